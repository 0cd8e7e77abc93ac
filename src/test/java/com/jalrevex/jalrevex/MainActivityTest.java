package com.jalrevex.jalrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.compose.ui.platform.ViewRootForTest;
import app.launch.SplashViewModel;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The launcher as Android starts it: the manifest's App, then MainActivity with its navigation graph at /splash. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    /** Compose's recomposer is process-wide: a screen left alive would keep drawing in later tests. */
    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity launch(long splashTimer) {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashViewModel.Companion.setHasShownSplash(false); // a fresh process: tests share the class's static state
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("splashTimer", splashTimer);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** The splash, drawn in the real activity, shows the app's name from its resources. */
    @Test
    public void splashShowsAppNameFromResources() {
        MainActivity activity = launch(60_000L);
        List<String> texts = new ArrayList<>();
        collect(((ViewRootForTest) find(activity.getWindow().getDecorView()))
                .getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.app_name)));
    }

    /** After the splash wait, a first run (no stored version) leaves /splash for the first-installation route. */
    @Test
    public void firstRunLeavesSplashForFirstInstallation() throws InterruptedException {
        MainActivity activity = launch(100L);
        for (int i = 0; i < 100 && !"/firstInstallation".equals(activity.navigationManager.currentDestination); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("/firstInstallation", activity.navigationManager.currentDestination);
    }

    static View find(View v) {
        if (v instanceof ViewRootForTest) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    static void collect(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString s : text) out.add(s.getText());
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }
}
