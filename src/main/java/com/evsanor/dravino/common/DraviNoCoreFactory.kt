package com.evsanor.dravino.common

import android.content.Context

object DraviNoCoreFactory {

    /**
     * Every call builds a new DraviNoCoreImpl; nothing is cached or shared between calls.
     */
    fun create(context: Context): DraviNoCore = DraviNoCoreImpl(context)
}
