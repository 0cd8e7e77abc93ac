/*
 * Event that carries a RadioDataProvider instance to whoever receives it.
 */
package com.evsanor.dravino.android.radio.events

import com.evsanor.dravino.android.radio.provider.RadioDataProvider

data class DataProviderEvent(val provider : RadioDataProvider)
