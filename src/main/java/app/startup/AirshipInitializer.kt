/*
 * Adapts one context-holding object to three library hooks: EmojiCompat metadata loading, media3
 * codec adapter creation, and Glide resource loading into AssetFileDescriptor, the type that open,
 * close and getDataClass all work with. Both constructors set context from a non-null argument.
 * The companion keeps no state; its push and tag helpers go straight to Airship, and each tag edit
 * commits its own ChannelTagEditor.
 */
package app.startup

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.os.Build
import app.channel.ChannelTagEditor
import androidx.emoji2.text.EmojiCompat
import androidx.media3.common.MimeTypes
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import com.bumptech.glide.load.model.DirectResourceLoader
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import app.media.util.NamedThreadFactory
import app.push.await.EnablePushTask
import app.tasks2.LoaderRunnable
import com.evsanor.dravino.android.reading.nativeflow.vh.TaskDispatchRunnable
import com.urbanairship.Airship
import com.urbanairship.push.PushManager
import kotlinx.coroutines.launch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AirshipInitializer : EmojiCompat.MetadataRepoLoader, MediaCodecAdapter.Factory,
    ModelLoaderFactory<Int, AssetFileDescriptor> {

    val context: Context?

    constructor(context: Context, marker: Byte) {
        this.context = context
    }

    // Mode 2 keeps the given context; any other mode uses the application context.
    constructor(context: Context, mode: Int) {
        this.context = when (mode) {
            2 -> context
            else -> context.applicationContext
        }
    }

    override fun load(options: EmojiCompat.MetadataRepoLoaderCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 1)
        // Zero core threads, one worker at most, a 15-second keep-alive and an unbounded queue.
        val executor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        // The runnable receives this loader, the callback and the executor itself, and load
        // returns at once without waiting.
        executor.execute(LoaderRunnable(this, options, executor, 2))
    }

    fun close(obj: Any?) {
        // Any value not produced by open makes this cast throw ClassCastException.
        obj as AssetFileDescriptor
        obj.close()
    }

    // Glide's loader opens and closes the descriptors the same way as open and close below.
    override fun build(registry: MultiModelLoaderFactory): ModelLoader<Int, AssetFileDescriptor> {
        return DirectResourceLoader.assetFileDescriptorFactory(context!!).build(registry)
    }

    override fun teardown() {
    }

    override fun createAdapter(config: MediaCodecAdapter.Configuration): MediaCodecAdapter {
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 31 the asynchronous adapter is only used on Amazon TV devices running API 28+.
        if (sdkInt < 31) {
            val context = this.context
            // A null context or an API below 28 returns before the package manager is queried; for
            // example, API 29 on a phone gets the default adapter and API 29 on an Amazon TV gets
            // the asynchronous one.
            if (context == null || sdkInt < 28 || !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")) {
                return DefaultMediaCodecAdapterFactory().createAdapter(config)
            }
        }
        // The track type comes from the format's MIME type; media3's asynchronous adapter names both
        // codec threads after it.
        val trackType = MimeTypes.getTrackType(config.format.sampleMimeType)
        Log.d("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType))
        return DefaultMediaCodecAdapterFactory().forceEnableAsynchronous().createAdapter(config)
    }

    fun open(resId: Int, theme: Resources.Theme?, resources: Resources): Any? {
        // The theme argument is unused, and the descriptor returned here must later be released
        // through close.
        return resources.openRawResourceFd(resId)
    }

    fun getDataClass(): Class<*> {
        return AssetFileDescriptor::class.java
    }

    companion object {

        fun removeLegacyTags() {
            // Takes a list copy of the current tags and removes each one containing a pipe, with
            // one editTag commit per tag.
            Airship.b().currentTags().toList()
                .filter { tag ->
                    tag.contains("|")
                }.map { tag ->
                    editTag(tag, false)
                }
        }

        fun setPushEnabled(enabled: Boolean) {
            with(Airship.e()) {
                // Returns early when i() already equals enabled, so repeated calls write nothing.
                if (i() == enabled) return
                c.put(PushManager.E, enabled)
                // Enabling also puts true under PushManager.I and launches EnablePushTask on t,
                // while disabling calls g.j() instead; p() runs after either branch.
                if (enabled) {
                    c.put(PushManager.I, true)
                    t.launch(block = EnablePushTask(this, TaskDispatchRunnable(this, 27), null))
                } else {
                    g.j()
                }
                p()
            }
        }

        /**
         * A null channel id comes back as an empty string.
         */
        fun getChannelId(): String = Airship.b().registrar.channelId() ?: ""

        fun editTag(tag: String, append: Boolean) {
            // Dropping the tag from the opposite pending set first keeps it out of both sets in
            // one commit; for example, editTag("news", true) leaves tagsToAdd as {news} and
            // tagsToRemove without it.
            if (append) {
                with(ChannelTagEditor(Airship.b())) {
                    tagsToRemove.remove(tag)
                    tagsToAdd.add(tag)
                    commit()
                }
            } else {
                with(ChannelTagEditor(Airship.b())) {
                    tagsToAdd.remove(tag)
                    tagsToRemove.add(tag)
                    commit()
                }
            }
        }

        fun editTags(tags: List<String>, append: Boolean) {
            if (append) {
                with(ChannelTagEditor(Airship.b())) {
                    // toSet drops duplicates, so ["a", "a", "b"] becomes {a, b}, and one commit
                    // covers the whole batch.
                    addTags(tags.toSet())
                    commit()
                }
            } else {
                with(ChannelTagEditor(Airship.b())) {
                    removeTags(tags.toSet())
                    commit()
                }
            }
        }
    }
}
