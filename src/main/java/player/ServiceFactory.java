/*
 * Supplies one object chosen by type, using the stored context. Type 0 gives the audio manager, 1
 * a RendererFactory, 2 a MediaSourceFactory with a fixed extractor config and 3 a TrackSelector.
 * Any other type gives a process-wide BandwidthMeter. Types 1 to 3 build a new object on every get
 * call, while the meter is created once and then shared.
 */
package player;

import android.content.Context;

import extract.ExtractorConfig;

import app.ui.helpers.ViewHelper;

import java.util.HashMap;

import lists.Outcome;

import measurement.IntOption;

import meter.BandwidthMeter;

import selection.TrackSelector;

import source.MediaSourceFactory;

import state.SerializableState;

public final class ServiceFactory implements SerializableState {
    public final int type;
    public final Context context;

    public ServiceFactory(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return ViewHelper.getAudioManager(this.context);
            case 1:
                return new RendererFactory(this.context);
            case 2:
                ExtractorConfig config = new ExtractorConfig();
                // The extractor config uses option value 15 and is enabled before being handed to
                // the factory.
                config.option = new IntOption(15);
                config.enabled = true;
                return new MediaSourceFactory(this.context, config);
            case 3:
                return new TrackSelector(this.context);
            default:
                Outcome lock = BandwidthMeter.defaults;
                // The null check and the assignment share the class lock, so concurrent first
                // calls all get the same meter.
                synchronized (BandwidthMeter.class) {
                    if (BandwidthMeter.instance == null) {
                        // The shared meter keeps the application context rather than the caller's
                        // context.
                        Context applicationContext = this.context.getApplicationContext();
                        HashMap hashMap = new HashMap(8);
                        // Key 0 maps to 1000000, and keys 2, 3, 4, 5, 7, 9 and 10 map to one
                        // shared constant. Keys 1, 6 and 8 get no entry.
                        hashMap.put(0, 1000000L);
                        hashMap.put(2, -9223372036854775807L);
                        hashMap.put(3, -9223372036854775807L);
                        hashMap.put(4, -9223372036854775807L);
                        hashMap.put(5, -9223372036854775807L);
                        hashMap.put(10, -9223372036854775807L);
                        hashMap.put(9, -9223372036854775807L);
                        hashMap.put(7, -9223372036854775807L);
                        BandwidthMeter.instance = new BandwidthMeter(applicationContext, hashMap);
                    }
                    return BandwidthMeter.instance;
                }
        }
    }
}
