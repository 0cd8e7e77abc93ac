// Stand-in for the Compass analytics SDK: com.galrerel.compass.core.model.multimedia.Event
package com.galrerel.compass.core.model.multimedia

enum class Event {
    PLAY, PAUSE, END, UPDATE_CURRENT_TIME, AD_PLAY, MUTE, UNMUTE, FULL_SCREEN, BACK_SCREEN, ENTER_VIEWPORT, LEAVE_VIEWPORT
}
