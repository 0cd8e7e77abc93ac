package com.evsanor.dravino.android.reading.nativeflow.model

/**
 * Posted once the smart flow configuration has been loaded and set.
 */
class SmartFlowConfigLoaded
