/*
 * Fetches the signed-in Google user's birthday as a date string. fetchGoogleBirthday first gets an
 * access token for the birthday-read scope from requestAccessToken, then calls the People API on
 * the IO dispatcher and hands the JSON body to parseBirthday. When consent is needed, the token
 * request shows a screen through an IntentSenderLauncher, which registers on the activity's result
 * registry under its own RegistryOwner lifecycle. A missing token, a failed authorization or an
 * unsuccessful response gives an empty string.
 */
package com.nordetor.prisauseraccountsdk.auth_provider.google

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume

internal object GoogleBirthdayFetcher {

    private val PEOPLE_BDAY_SCOPE =
        "https://www.googleapis.com/auth/user.birthday.read"

    /**
     * Returns "MM/DD" or "YYYY/MM/DD" because dashes from parseBirthday become slashes, so
     * "1990-07-04" ends up as "1990/07/04".
     */
    suspend fun fetchGoogleBirthday(componentActivity: ComponentActivity): String {
        val token = requestAccessToken(componentActivity)
        // With no token there is nothing to authorize the request, so the network call is skipped.
        if (token.isBlank()) return ""

        return withContext(Dispatchers.IO) {
            val req = okhttp3.Request.Builder()
                .url("https://people.googleapis.com/v1/people/me?personFields=birthdays")
                .addHeader("Authorization", "Bearer $token")
                .build()

            // `use` closes the response. `return@use` leaves only the lambda, so the empty string
            // still passes through the dash replacement.
            okhttp3.OkHttpClient().newCall(req).execute().use { resp ->
                val body = resp.body?.string().orEmpty()
                if (!resp.isSuccessful || body.isBlank()) return@use ""
                parseBirthday(body)
            }
        }.replace("-", "/")
    }

    private suspend fun requestAccessToken(activity: ComponentActivity): String {
        // Runs on Main because it registers with the activity's result registry and may launch UI.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                val client = Identity.getAuthorizationClient(activity)
                val request = AuthorizationRequest.builder()
                    .setRequestedScopes(listOf(Scope(PEOPLE_BDAY_SCOPE)))
                    .build()

                // Declared before it is assigned so the result callback can dispose of the
                // launcher and clear it.
                var launcher: IntentSenderLauncher? = null
                launcher = IntentSenderLauncher(activity) { res ->
                    runCatching {
                        val result = client.getAuthorizationResultFromIntent(res.data)
                        val token = result.accessToken ?: ""
                        // The isActive check stops a second resume if the coroutine was already
                        // cancelled.
                        if (cont.isActive) cont.resume(token)
                    }.onFailure { _ ->
                        if (cont.isActive) cont.resume("")
                    }
                    // Moving the owner to DESTROYED unregisters the launcher from the registry
                    // once the result has been handled.
                    launcher?.dispose()
                    launcher = null
                }

                client.authorize(request)
                    .addOnSuccessListener { result ->
                        // Si ya está autorizado, devuelve token; si no, lanza UI con PendingIntent
                        if (result.hasResolution()) {
                            // A result with a resolution carries the consent PendingIntent.
                            // Launching it sends the outcome to the callback above.
                            val pi = result.pendingIntent!!
                            launcher?.launch(IntentSenderRequest.Builder(pi.intentSender).build())
                        } else {
                            val token = result.accessToken ?: ""
                            // The user is already authorized, so the token arrives directly and
                            // the launcher is never used.
                            cont.resume(token)
                            launcher?.dispose()
                            launcher = null
                        }
                    }
                    .addOnFailureListener {
                        cont.resume("")
                        launcher?.dispose()
                        launcher = null
                    }

                // On cancellation the launcher is disposed so its registry entry does not outlive
                // the request.
                cont.invokeOnCancellation {
                    launcher?.dispose()
                    launcher = null
                }
            }
        }
    }

    /**
     * Prefers the entry whose metadata is marked primary, otherwise takes the first object in
     * "birthdays".
     */
    private fun parseBirthday(json: String): String {
        val root = JSONObject(json)
        val arr = root.optJSONArray("birthdays") ?: return ""

        fun isPrimary(b: JSONObject): Boolean =
            b.optJSONObject("metadata")?.optBoolean("primary", false) == true

        val selected = (0 until arr.length())
            .mapNotNull { idx -> arr.optJSONObject(idx) }
            .firstOrNull(::isPrimary)
            ?: (0 until arr.length()).mapNotNull { idx -> arr.optJSONObject(idx) }.firstOrNull()

        val date = selected?.optJSONObject("date") ?: return ""
        // The year is optional, so `has` separates a missing year from optInt's default of 0.
        val y = if (date.has("year")) date.optInt("year") else null
        val m = date.optInt("month", 0)
        val d = date.optInt("day", 0)
        // A month or day of 0 counts as incomplete, and no date is returned.
        if (m == 0 || d == 0) return ""

        // Month 7 and day 4 give "07-04", and with year 1990 the result is "1990-07-04".
        return if (y == null) String.format("%02d-%02d", m, d)
        else String.format("%04d-%02d-%02d", y, m, d)
    }

    /**
     * Usa ActivityResultRegistry del ComponentActivity.
     */
    class IntentSenderLauncher(
        activity: ComponentActivity,
        private val onResult: (ActivityResult) -> Unit
    ) {
        private val owner = RegistryOwner()

        /**
         * The hashCode in the key keeps concurrent instances apart. Registering while the owner is
         * only CREATED is allowed, and results are delivered once launch starts it.
         */
        private val launcher: ActivityResultLauncher<IntentSenderRequest> =
            activity.activityResultRegistry.register(
                "google-authz-${hashCode()}",
                owner,
                ActivityResultContracts.StartIntentSenderForResult(),
                onResult
            )

        fun dispose() {
            owner.destroy()
        }

        fun launch(req: IntentSenderRequest) {
            owner.start()
            launcher.launch(req)
        }
    }

    /**
     * LifecycleOwner propio para registrar el launcher fuera del ciclo de vida de la actividad.
     */
    class RegistryOwner : LifecycleOwner {
        private val reg = LifecycleRegistry(this)

        init {
            // Starts at CREATED, not STARTED, so registering with this owner is accepted.
            reg.currentState = Lifecycle.State.CREATED
        }

        fun destroy() {
            reg.currentState = Lifecycle.State.DESTROYED
        }

        override val lifecycle: Lifecycle
            get() = reg

        fun start() {
            reg.currentState = Lifecycle.State.STARTED
        }
    }
}
