/*
 * Lets Gson read a list-typed value whose JSON holds either an array or a single object, turning a
 * lone object into a one-element list. The factory takes the element type from the requested type
 * and wraps an element adapter and Gson's own list adapter in a TeamTypeAdapter. Writing always
 * goes through the list adapter.
 */
package com.nordetor.les.data.retrofitadapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.stream.MalformedJsonException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal class TeamTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        val actualType: Type = type.type
        // For a parameterized type such as List<X> the element type is X; a non-parameterized type
        // falls back to Object.
        val parametrizedType = when (actualType) {
            is ParameterizedType -> actualType.actualTypeArguments[0]
            else -> Object::class.java
        }

        val elementAdapter = gson.getAdapter(TypeToken.get(parametrizedType)) as TypeAdapter<Any>
        val listAdapter = gson.getAdapter(type) as TypeAdapter<List<Any>>

        return TeamTypeAdapter<T>(elementAdapter, listAdapter) as TypeAdapter<T>
    }

    class TeamTypeAdapter<T>(
        private val elementAdapter: TypeAdapter<Any>,
        private val listAdapter: TypeAdapter<List<Any>>
    ) : TypeAdapter<List<Any>>() {
        override fun read(reader: JsonReader?): List<Any> {
            // An array is read as a whole list and an object becomes a one-element ArrayList; any
            // other token, or a null reader, throws MalformedJsonException.
            return when (val token = reader?.peek()) {
                JsonToken.BEGIN_ARRAY -> listAdapter.read(reader)
                JsonToken.BEGIN_OBJECT -> arrayListOf(elementAdapter.read(reader))
                else -> throw MalformedJsonException("Unexpected token: $token at $reader")
            }
        }

        override fun write(writer: JsonWriter?, value: List<Any>) {
            listAdapter.write(writer, value)
        }

    }
}
