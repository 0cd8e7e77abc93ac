// Stand-in for Volley's Header (com.android.volley, not served): one HTTP header, name and value.
package com.android.volley

data class Header(val name: String, val value: String)
