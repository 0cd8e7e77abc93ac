/*
 * Lets Gson parse a JSON array into a List of FileType entries.
 */
package com.jalrevex.remoteconfig.data.datasource

import com.jalrevex.remoteconfig.data.entities.FileType
import com.google.gson.reflect.TypeToken

internal class PrintedEditionConfigTypeToken : TypeToken<List<FileType>>()
