/*
 * Builds ArticleItem entries, each pairing a field name with two helpers chosen by field kind:
 * plain string, JSON, mapped through a caller's function, or boolean.
 */
package app.continuation

import app.dispatch4.DispatchFunction
import app.player.ui.ArgsSupplierK
import com.urbanairship.json.JsonValue
import velritra.DeferredCallback

object FilterFactory {
    fun stringField(name: String): ArticleItem {
        return ArticleItem(name, ExpressPreviewState, DeferredRenderer)
    }

    fun jsonField(s: String): ArticleItem {
        // The third argument refers to JsonValue.parseString on the companion object.
        return ArticleItem(
            s, TextFormatter, DispatchFunction(
                1, JsonValue.Companion,
                JsonValue.Companion::class.java, "parseString",
                "parseString(Ljava/lang/String;)Lcom/urbanairship/json/JsonValue;",
                0, 8
            )
        )
    }

    fun mappedField(name: String, function: Function1<Any?, Any?>): ArticleItem {
        // The caller's function is wrapped in a DeferredCallback rather than passed directly.
        return ArticleItem(name, RetryPolicy(1), DeferredCallback(function))
    }

    fun boolField(s: String): ArticleItem {
        return ArticleItem(s, ArgsSupplierK(29), RetryPolicy(0))
    }
}
