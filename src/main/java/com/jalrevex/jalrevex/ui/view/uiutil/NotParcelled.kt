/*
 * Turns objects into JSON strings and back with one shared pretty-printing Gson instance.
 * MediaElement values go through ElementSerializer, which writes photos and videos as flat JSON
 * objects and reads them back by checking for a "url" key for a photo or a "uri" key for a video.
 * Writer and reader share key names such as "mime-type" and "showCaption", so a key changed on one
 * side must be changed on the other.
 */
package com.jalrevex.jalrevex.ui.view.uiutil

import android.util.Log
import com.jalrevex.jalrevex.data.utils.clean
import com.jalrevex.jalrevex.domains.news.VideoAdditionalProperties
import com.jalrevex.jalrevex.domains.section.MediaElement
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class NotParcelled {
    companion object {
        /**
         * registerTypeAdapter binds ElementSerializer to the exact MediaElement type, so it
         * handles values whose declared type is MediaElement, while a field declared as a concrete
         * subtype goes through Gson's reflective handling.
         */
        val gson: Gson = GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(
                MediaElement::class.java,
                ElementSerializer()
            )
            .create()


        fun <T> fromNotParcelled(notParcelled: String, tClass: Class<T>): T {
            val result: T =  gson.fromJson(notParcelled, tClass)
            return result
        }

        fun <T> listFromNotParcelled(notParcelled: String, tClass: Class<T>): List<T> {
            // The parameterized List type tells Gson the element class; a raw List would give
            // generic map elements instead of T.
            val typeToken = TypeToken.getParameterized(List::class.java, tClass).type
            val result: List<T> =  gson.fromJson(notParcelled, typeToken)
            return result
        }

        fun <T> toNotParcelled(t: T): String {
            // The JSON is built once here only to log its byte size, and built again for the
            // return value.
            val json = gson.toJson(t)
            val size = json.toByteArray().size
            Log.d("NotParcelled", "toNotParcelled: $size bytes")
            return gson.toJson(t)
        }
    }

    /**
     * Maps MediaElement photos and videos to flat JSON objects and back, choosing the subtype on
     * read from which key is present.
     */
    class ElementSerializer : JsonSerializer<MediaElement>, JsonDeserializer<MediaElement> {

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MediaElement? {
            // asJsonObject throws for input that is not a JSON object, and every field read
            // without a safe call must be present, or the read throws.
            if (json != null &&
                json.asJsonObject != null &&
                json.asJsonObject.has("url")
            ) {
                // caption, author, agency and channel may be absent, so they are read with null
                // checks.
                return MediaElement.ElementPhoto(
                    json.asJsonObject["elementType"].asString,
                    json.asJsonObject["url"].asString,
                    json.asJsonObject["height"].asInt,
                    json.asJsonObject["width"].asInt,
                    json.asJsonObject["mime-type"].asString,
                    json.asJsonObject["align"]?.asString,
                    json.asJsonObject["sourceName"]?.asString,
                    json.asJsonObject["channel"]?.asString,
                    json.asJsonObject["caption"]?.asString.clean(),
                    json.asJsonObject["author"]?.asString.clean(),
                    json.asJsonObject["agency"]?.asString.clean(),
                    json.asJsonObject["showCaption"].asBoolean,
                    watermark = json.asJsonObject["watermark"]?.asString
                )
            }
            // Reached only when the object has no "url", so an object with both keys is read as a
            // photo; every video field except sourceName is required.
            if (json != null &&
                json.asJsonObject != null &&
                json.asJsonObject.has("uri")
            ) {
                return MediaElement.ElementVideo(
                    json.asJsonObject["uri"].asString,
                    json.asJsonObject["streamUri"].asString,
                    json.asJsonObject["idExternal"].asString,
                    json.asJsonObject["width"].asInt,
                    json.asJsonObject["height"].asInt,
                    json.asJsonObject["mime-type"].asString,
                    json.asJsonObject["accountNameId"].asString,
                    json.asJsonObject["isLive"].asBoolean,
                    json.asJsonObject["caption"].asString,
                    json.asJsonObject["title"].asString,
                    json.asJsonObject["author"].asString,
                    json.asJsonObject["agency"].asString,
                    VideoAdditionalProperties(
                        json.asJsonObject["showCaption"].asBoolean,
                        json.asJsonObject["showTitle"].asBoolean,
                        json.asJsonObject["showLogo"].asBoolean,
                        json.asJsonObject["creationBU"].asString,
                        json.asJsonObject["showAds"].asBoolean,
                        json.asJsonObject["creationSection"].asString,
                        json.asJsonObject["creationSite"].asString,
                        json.asJsonObject["watermark"].asString,
                        json.asJsonObject["isVideoLoop"].asBoolean
                    ),
                    json.asJsonObject["sourceName"]?.asString
                )
            }
            // Null input, or an object without "url" or "uri", yields null.
            return null
        }

        /**
         * Photos and videos are written with the keys the reader expects; null or any other
         * subtype becomes an empty object, which the reader turns back into null because it has
         * neither "url" nor "uri".
         */
        override fun serialize(src: MediaElement?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return when (src) {
                is MediaElement.ElementPhoto -> {
                    val result = JsonObject()

                    result.addProperty("url", src.url)
                    result.addProperty("align", src.align)
                    result.addProperty("elementType", src.elementType)
                    result.addProperty("height", src.height)
                    result.addProperty("width", src.width)
                    // A null mime type is written as an empty string because the reader calls
                    // asString on "mime-type" without a null check.
                    result.addProperty("mime-type", src.mimeType ?: "")
                    result.addProperty("watermark", src.watermark)
                    result.addProperty("sourceName", src.sourceName)
                    result.addProperty("showCaption", src.showCaption)
                    result.addProperty("channel", src.channel)
                    result.addProperty("caption", src.caption)
                    result.addProperty("author", src.author)
                    result.addProperty("agency", src.agency)

                    result
                }

                is MediaElement.ElementVideo -> {
                    val result = JsonObject()

                    result.addProperty("uri", src.uri)
                    result.addProperty("streamUri", src.streamUri)
                    result.addProperty("idExternal", src.idExternal)
                    result.addProperty("width", src.width)
                    result.addProperty("height", src.height)
                    result.addProperty("mime-type", src.mimeType ?: "")
                    result.addProperty("accountNameId", src.accountNameId)
                    result.addProperty("isLive", src.isLive)
                    result.addProperty("caption", src.caption)
                    result.addProperty("title", src.title)
                    result.addProperty("author", src.author)
                    result.addProperty("agency", src.agency)
                    result.addProperty("showCaption", src.additionalProperties.showCaption)
                    result.addProperty("showTitle", src.additionalProperties.showTitle)
                    result.addProperty("showLogo", src.additionalProperties.showLogo)
                    result.addProperty("creationBU", src.additionalProperties.creationBU)
                    result.addProperty("showAds", src.additionalProperties.showAds)
                    result.addProperty("creationSection", src.additionalProperties.creationSection)
                    result.addProperty("creationSite", src.additionalProperties.creationSite)
                    // Written as an empty string for the same reason: the video reader reads
                    // "watermark" without a null check.
                    result.addProperty("watermark", src.additionalProperties.watermark ?: "")
                    result.addProperty("isVideoLoop", src.additionalProperties.isVideoLoop)
                    result.addProperty("sourceName", src.sourceName)

                    result
                }

                else -> JsonObject()
            }
        }
    }
}
