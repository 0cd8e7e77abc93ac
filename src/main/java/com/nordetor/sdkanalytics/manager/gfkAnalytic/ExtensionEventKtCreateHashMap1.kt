/*
 * Captures HashMap<String, String?> as a Gson TypeToken, keeping its generic type.
 */
package com.nordetor.sdkanalytics.manager.gfkAnalytic

import com.google.gson.reflect.TypeToken

private class CreateHashMap : TypeToken<java.util.HashMap<String, String?>?>() {
}
