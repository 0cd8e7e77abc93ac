package com.jalrevex.jalrevex.domains.news

/**
 * Empty open base class; SoccerScore extends it and adds all fields.
 */
open class Score
