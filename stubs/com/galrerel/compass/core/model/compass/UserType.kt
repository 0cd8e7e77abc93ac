// Stand-in for the Compass analytics SDK: com.galrerel.compass.core.model.compass.UserType
package com.galrerel.compass.core.model.compass

sealed class UserType(val numericValue: Int) {
    object Anonymous : UserType(1)
    object Logged : UserType(2)
    object Paid : UserType(3)
}
