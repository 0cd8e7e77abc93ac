// Stand-in for the Compass analytics SDK: com.galrerel.compass.core.model.multimedia.Type
package com.galrerel.compass.core.model.multimedia

enum class Type { AUDIO, VIDEO }
