package com.evsanor.dravino.android.radio.provider

import com.evsanor.dravino.android.radio.model.RadioData

/**
 * The radio data of a single article: the article lives in its provider, so there is nothing to
 * carry.
 */
class SingleArticleRadioItem : RadioData
