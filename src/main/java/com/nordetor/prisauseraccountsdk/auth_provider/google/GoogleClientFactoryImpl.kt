package com.nordetor.prisauseraccountsdk.auth_provider.google

import android.content.Context
import android.os.Looper
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.i_2
import com.google.android.gms.common.api.k
import com.google.android.gms.common.internal.f0_2
import lo.a_2

object GoogleClientFactoryImpl : GoogleClientFactory {

    /**
     * Builds sign-in options on top of [GoogleSignInOptions.l] for the given server client id,
     * adding the birthday, plus.me and profile scopes.
     */
    private fun googleSignInOptions(webClientId: String): GoogleSignInOptions {
        val birthdayScope = Scope(1,"https://www.googleapis.com/auth/user.birthday.read")
        val meScope = Scope(1,"https://www.googleapis.com/auth/plus.me")
        val profileScope = Scope(1,"profile")

        val builder = GoogleSignInOptions.l.run {
            f0_2.i(this)
            // Copying into a HashSet merges duplicate scopes and leaves the shared
            // GoogleSignInOptions.l scope collection untouched.
            val set: MutableSet<Scope> = HashSet(this.c)
            val map = GoogleSignInOptions.u(this.j)
            f0_2.f(webClientId)
            // Passes only when the base options have no server client id or the same one as
            // webClientId.
            f0_2.b(this.h == null || this.h == webClientId,
                "two different server client ids provided")
            set.add(GoogleSignInOptions.m)
            set.add(GoogleSignInOptions.n)
            val scopes = arrayOf<Scope>(meScope, profileScope)
            set.add(birthdayScope)
            set.addAll(listOf(*scopes))
            // When q is present, p is dropped, so the two are never requested together.
            if (set.contains(GoogleSignInOptions.q)) {
                val scope1 = GoogleSignInOptions.p
                if (set.contains(scope1)) {
                    set.remove(scope1)
                }
            }
            // The adds above always leave the set non-empty, so o is always added here.
            if (this.d == null || !set.isEmpty()) {
                set.add(GoogleSignInOptions.o)
            }

            // The list is built from the HashSet, so scope order is not guaranteed.
            GoogleSignInOptions(3,
                ArrayList(set),
                this.d,
                true,
                this.f,
                this.g,
                webClientId,
                this.i,
                map,
                this.k)
        }
        return builder
    }


    override fun build(webClientId: String, context: Context): a_2 {
        val gso = googleSignInOptions(
            webClientId = webClientId
        )
        f0_2.i(gso)

        val apiClient: i_2 = ho.a_2.a
        val callbacks =  gc.a_2()
        val looper = Looper.getMainLooper()

        val call = k(callbacks, looper)
        return a_2(
            context,
            null,
            apiClient,
            gso,
            call
        )
    }
}
