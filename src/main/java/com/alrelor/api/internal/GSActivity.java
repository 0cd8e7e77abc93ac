/*
 * Shows the scene held by the scheduler's current context, rendering it when the activity is
 * created. When the device orientation stops matching that scene, it swaps to the context's other
 * scene. It registers itself on the shared context and relies on the shared renderer for drawing,
 * clearing and scene timing. Volume key presses are mirrored onto the shared volume bar. The
 * renderer is cleared whenever the activity pauses with a scene showing.
 */
package com.alrelor.api.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class GSActivity extends Activity {

    private CurrentContext curContext;
    private GSScheduler scheduler;
    private Renderer renderer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scheduler = GSScheduler.getInstance();
        renderer = Renderer.getInstance();

        curContext = scheduler.getCurrentContext();
        // The activity is registered on the shared context before rendering, since the renderer is
        // given that context.
        curContext.setActivity(this);

        int curOrientation = this.getResources().getConfiguration().orientation;
        // When orientation changes are followed and the scene's type equals the current
        // configuration orientation value, the two scenes are swapped before the first render.
        if (curContext.listenToOrientationChange()
                && curContext.getScene().getType() == curOrientation) {
            curContext.swapScenes();
        }

        renderer.render(curContext);

        // The requested orientation is released only after rendering, and only when orientation
        // changes are followed.
        if (curContext.listenToOrientationChange())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Scene orientation 0 must meet landscape and 1 must meet portrait, and any other value counts
     * as a mismatch. For example, (1, ORIENTATION_LANDSCAPE) and (2, anything) both give false.
     */
    private static boolean sameOrientation(int sceneOrientation,
                                           int configOrientation) {

        boolean sameOrientation = true;

        if (sceneOrientation == 0) {
            if (configOrientation != Configuration.ORIENTATION_LANDSCAPE)
                sameOrientation = false;
        } else if (sceneOrientation == 1) {
            if (configOrientation != Configuration.ORIENTATION_PORTRAIT)
                sameOrientation = false;
        } else
            sameOrientation = false;

        return sameOrientation;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        if (curContext.getScene() != null) {
            int scOrient = GSDefines.getSceneOrientation(curContext.getScene()
                    .getType());

            boolean isDiff = !sameOrientation(scOrient, newConfig.orientation);

            if (isDiff) {
                // On a mismatch, the other scene is used only for full-screen opportunities. The
                // time spent on the current scene is added to it before swapping, then the
                // renderer's orientation and scene are updated. In every other case the renderer
                // is cleared.
                Scene otherScene = curContext.getOtherScene();

                // if other scene found
                if (otherScene != null
                        && GSDefines.isFullScreenOpportunity(curContext
                        .getOpportunity())) {
                    curContext.getScene().addDuration(
                            renderer.getSceneDuration());
                    curContext.swapScenes();
                    renderer.setOrientation();
                    renderer.changeScene(curContext);

                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                } else {
                    renderer.clear(true);
                }
            }
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Each press moves the music volume one step in the key's direction and pushes it to the
     * volume bar, so volume 5 with volume up gives setVolume(6). Other keys push the unchanged
     * volume. The event still goes to the superclass, so the system handles the key too.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        int currentVolume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                currentVolume -= 1;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                currentVolume += 1;
            }
            GSAdVolumeControl.getInstance().setVolume(currentVolume);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {

        // These null checks let a pause that happens before any scene is set skip the clear.
        if (curContext != null && curContext.getScene() != null)
            renderer.clear(true);

        super.onPause();
    }

}
