package app.startup

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.os.Build
import app.channel.ChannelTagEditor
import app.coroutines.CoroutineLauncher
import app.dispatch2.AppUtils
import app.loader.LoaderRegistry
import app.loader.RawResourceModelLoader
import app.loader.RawResourceOpener
import app.loader.ResourceLoader
import app.loader.ViewModelFactory2
import app.media.async.AsyncCodecAdapterFactory
import app.media.codec.CodecAdapter
import app.media.codec.CodecAdapterFactory
import app.media.codec.CodecThreadSupplier
import app.media.config.CodecConfiguration
import app.media.defaults.DefaultCodecAdapterFactory
import app.media.mime.MimeTypeUtils
import app.media.util.MediaLog
import app.media.util.NamedThreadFactory
import app.media.util.RangeUtils
import app.push.await.EnablePushTask
import app.tasks2.LoaderRunnable
import com.evsanor.dravino.android.reading.nativeflow.vh.TaskDispatchRunnable
import com.urbanairship.Airship
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class AirshipInitializer : RepoLoader, CodecAdapterFactory, ViewModelFactory2, RawResourceOpener {

    val context: Context?

    constructor(context: Context, marker: Byte) {
        // The marker only selects this overload; the context is stored as given.
        this.context = context
    }

    // Mode 2 keeps the given context; any other mode uses the application context.
    constructor(context: Context, mode: Int) {
        // Mode 2 may keep an activity context; other modes avoid holding one.
        this.context = when (mode) {
            2 -> context
            else -> context.applicationContext
        }
    }

    override fun load(options: AppUtils) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer", 1)
        // Core size 0 and max 1 give at most one worker, which exits after 15 s idle. Extra tasks
        // wait on the unbounded deque.
        val executor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(LoaderRunnable(this, options, executor, 2))
    }

    override fun close(obj: Any?) {
        // Anything other than an AssetFileDescriptor throws ClassCastException, matching
        // getDataClass.
        obj as AssetFileDescriptor
        obj.close()
    }

    override fun build(registry: LoaderRegistry): ResourceLoader {
        return RawResourceModelLoader(context, this)
    }

    override fun createAdapter(config: CodecConfiguration): CodecAdapter {
        val sdkInt = Build.VERSION.SDK_INT
        // Below API 31 the asynchronous adapter is only used on Amazon TV devices running API 28+.
        if (sdkInt < 31) {
            val context = this.context
            // Below API 31, a null context, API below 28 or a missing tv_screen feature all fall
            // back to the default adapter.
            if (context == null || sdkInt < 28 || !context.packageManager.hasSystemFeature("com.amazon.hardware.tv_screen")) {
                return DefaultCodecAdapterFactory(3).createAdapter(config)
            }
        }
        // The track type comes from the format's MIME type and is passed to both codec thread
        // suppliers.
        val trackType = MimeTypeUtils.trackTypeOf((config.format as androidx.media3.common.b_2).n)
        MediaLog.log("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + RangeUtils.trackTypeName(trackType))
        return AsyncCodecAdapterFactory(2, CodecThreadSupplier(trackType, 0), CodecThreadSupplier(trackType, 1)).createAdapter(config)
    }

    override fun open(resId: Int, theme: Resources.Theme?, resources: Resources): Any? {
        // The caller owns the returned descriptor and releases it through close.
        return resources.openRawResourceFd(resId)
    }

    override fun getDataClass(): Class<*> {
        return AssetFileDescriptor::class.java
    }

    companion object {

        /**
         * Removes every current tag containing '|', each with its own editor and commit.
         */
        fun removeLegacyTags() {
            Airship.b().currentTags().toList()
                .filter { tag ->
                    tag.contains("|")
                }.map { tag ->
                    editTag(tag, false)
                }
        }

        fun setPushEnabled(enabled: Boolean) {
            with(Airship.e()) {
                // When i() already equals enabled, nothing is written or updated.
                if (i() == enabled) return
                c.put(com.urbanairship.push.b_2.E, enabled)
                if (enabled) {
                    c.put(com.urbanairship.push.b_2.I, true)
                    CoroutineLauncher.launch(t, null, null, EnablePushTask(this, TaskDispatchRunnable(this, 27), null), 3)
                } else {
                    g.j()
                }
                p()
            }
        }

        /**
         * Returns an empty string when channelId() is null.
         */
        fun getChannelId(): String = Airship.b().registrar.channelId() ?: ""

        /**
         * The tag is dropped from the opposite set first, so it is never both added and removed in
         * one commit.
         */
        fun editTag(tag: String, append: Boolean) {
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

        /**
         * toSet drops duplicate tags. An empty list still commits.
         */
        fun editTags(tags: List<String>, append: Boolean) {
            if (append) {
                with(ChannelTagEditor(Airship.b())) {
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
