/*
 * Runs one small callback chosen by the kind fixed at construction, casting its single input to
 * the type that branch expects and returning either Unit or a computed value. Branches push saved
 * tag states to AirshipInitializer, step SQLite statements, build a list of authenticators, format
 * map entries and capitalize text.
 */
package app.ads5

import app.callbacks3.SavedTags
import app.startup.AirshipInitializer
import com.nordetor.prisauseraccountsdk.auth_provider.AuthProvider
import com.nordetor.prisauseraccountsdk.user_account.AccountManager
import com.nordetor.prisauseraccountsdk.user_account.AuthenticatorFactory
import androidx.sqlite.SQLiteStatement
import java.util.Arrays
import app.auth2.SessionManager as SessionManager2

/** Runs one of several small callbacks, selected by [kind]. */
public class SwitchFunction1(public val kind: Int) : Function1<Any?, Any?> {
    /**
     * This constructor always selects kind 3 and does not keep the session manager.
     */
    public constructor(sessionManager: SessionManager2) : this(3)

    public override operator fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0, 1, 6 and 7 only check the input's type and return Unit, so a wrong type
                // throws ClassCastException.
                input as Int
                Unit
            }
            1 -> {
                input as Boolean
                Unit
            }
            2 -> {
                input as AccountManager
                // The account manager input is not used; the result always holds three providers:
                // email, Google and one-tap.
                listOf<AuthProvider<*>>(AuthenticatorFactory.createEmailAuthenticator(),
                        AuthenticatorFactory.createGoogleAuthenticator("YOUR_GOOGLE_CLIENT_ID",
                        "YOUR_AUTH_APP_ID"),
                        AuthenticatorFactory.createOneTapAuthenticator("YOUR_GOOGLE_CLIENT_ID",
                        "YOUR_AUTH_APP_ID"))
            }
            3 -> {
                val savedTags = input as SavedTags
                // Authors are applied before tags, and a null list counts as empty.
                val authors = savedTags.authors ?: emptyList()
                for (author in authors) {
                    AirshipInitializer.editTag(author.idNotification, author.active)
                }
                val tags = savedTags.tags ?: emptyList()
                for (tag in tags) {
                    AirshipInitializer.editTag(tag.idNotification, tag.active)
                }
                Unit
            }
            4 -> {
                val statement = input as SQLiteStatement
                // Returns whether step produced a row.
                statement.step()
            }
            5 -> {
                val statement = input as SQLiteStatement
                buildSet<Int> {
                    // Collects the first column of every row as an Int.
                    while (statement.step()) {
                        // Long values outside Int range are truncated, and duplicates collapse, so
                        // rows 3, 3, 7 give {3, 7}.
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            6 -> {
                input as Boolean
                Unit
            }
            7 -> {
                input as Boolean
                Unit
            }
            8 -> {
                val (key, value) = input as Map.Entry<*, *>
                val name = key as String
                var shown = value
                // Arrays print their elements, so key "ids" with arrayOf(1, 2) gives "ids : [1,
                // 2]".
                if (shown is Array<*>) {
                    shown = Arrays.toString(shown)
                }
                "$name : $shown"
            }
            else -> {
                // Any other kind, including negatives, capitalizes the first character, so "news"
                // becomes "News", and an empty string is returned unchanged.
                var text = input as String
                if (text.isNotEmpty()) {
                    text = text[0].uppercaseChar().toString() + text.substring(1)
                }
                text
            }
        }
    }
}
