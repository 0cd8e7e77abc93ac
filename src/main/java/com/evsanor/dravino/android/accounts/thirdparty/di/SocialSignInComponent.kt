package com.evsanor.dravino.android.accounts.thirdparty.di

import android.content.Context
import com.evsanor.dravino.android.core.repository.ClientConfigRepository

/**
 * The third-party sign-in module. DependencyLocator loads it by name outside simplified SDK mode;
 * it hands each native sign-in network to the client config through registerNativeNetwork. The
 * sign-in services (Google, Facebook, ...) are not part of this build, so no network is registered
 * and the client config offers the web sign-in providers only.
 */
object SocialSignInComponent {

    @JvmStatic
    fun init(context: Context, clientConfigRepository: ClientConfigRepository) {
    }
}
