// Stand-in for Airship's AirshipConfigOptions: the app's Airship configuration; no member is read here.
package com.urbanairship

class AirshipConfigOptions
