package app.tasks2

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig

/**
 * The emoji font of the system's emoji font provider (the one AndroidX's default configuration
 * asks for). As a subclass it may hand on its metadata loader, which the configuration keeps
 * protected.
 */
class SystemEmojiFontConfig(context: Context, request: FontRequest) : FontRequestEmojiCompatConfig(context, request) {

    val repoLoader: EmojiCompat.MetadataRepoLoader
        get() = metadataRepoLoader

    companion object {
        /** The request for the installed system provider's emoji font, or null without one. */
        fun request(context: Context): FontRequest? {
            val packageManager = context.packageManager
            val provider = packageManager
                .queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
                .mapNotNull { it.providerInfo }
                .firstOrNull { (it.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM != 0 }
                ?: return null
            @Suppress("DEPRECATION")
            val signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES)
                .signatures.orEmpty().map { it.toByteArray() }
            return FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", listOf(signatures))
        }
    }
}
