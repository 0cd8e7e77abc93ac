/*
 * With Any as target, Gson yields its default maps, lists, strings, doubles and booleans.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
