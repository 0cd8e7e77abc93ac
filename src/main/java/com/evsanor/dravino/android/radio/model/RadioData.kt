package com.evsanor.dravino.android.radio.model

/**
 * What a radio data provider hands out once its articles are ready: an issue's RadioItem, or a
 * HomeFeedRadioItem for a feed of single articles.
 */
interface RadioData
