package com.evsanor.dravino.android.radio.model

/**
 * The radio data of a feed: the articles live in the provider itself, so there is nothing to carry.
 */
class HomeFeedRadioItem : RadioData
