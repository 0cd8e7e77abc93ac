package com.jalrevex.jalrevex;

import static com.jalrevex.jalrevex.ArticleTest.root;
import static com.jalrevex.jalrevex.ArticleTest.withAction;
import static com.jalrevex.jalrevex.MainActivityTest.click;
import static com.jalrevex.jalrevex.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import app.animation.TransitionType;
import app.launch.SplashViewModel;
import app.navigation.NavCommand;
import app.remoteconfig2.RemoteConfigDefaults;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.android.gms.tasks.Task;
import com.jalrevex.tools.LaunchApp;
import contentserver.ContentServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;

/**
 * Express, onboarding and My Zone's privacy rows from the launcher (MainActivity under App), against the content
 * service's replacement (stubs/contentserver) on a free port; remote config values as a test sets its defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.ContentServerUrl.class, ExpressOnboardingTest.PageLoadingWebView.class})
public class ExpressOnboardingTest {
    private ActivityController<MainActivity> controller;

    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (MainActivityTest.content != null) MainActivityTest.content.stop(0);
        MainActivityTest.content = null;
        Task<Void> reset = FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        waitFor(reset::isComplete);
    }

    /**
     * A run after the first (its version and edition stored as the first run stores them; the reel intro seen when
     * [introSeen]) that opens [link] when it is not null.
     */
    private MainActivity launch(String link, boolean introSeen) throws IOException {
        MainActivityTest.content = ContentServer.start(Paths.get("stubs/contentserver/data"), 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
                .putString("last_version_code", "18.0.0").putBoolean("reelIntroShown", introSeen)
                .putString("selectedEdition", "esES").commit();
        SplashViewModel.Companion.setHasShownSplash(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("splashTimer", 100L);
        if (link != null) intent.setData(Uri.parse(link));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    /** Remote config answers [key] with [json], beside the app's own defaults (as a fetched value would). */
    private static void remoteConfig(String key, String json) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        RemoteConfigDefaults.awaitAppDefaults(config);
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : config.getAll().entrySet()) {
            values.put(entry.getKey(), entry.getValue().asString());
        }
        values.put(key, json);
        RemoteConfigDefaults.setUntilHeld(config, values, key, json);
        assertEquals(json, config.getString(key));
    }

    /** An express link opens the preview of the server's express page; a news of it opens the digest at that news. */
    @Test
    public void expressLinkShowsThePreviewAndANewsOpensTheDigest() throws IOException {
        MainActivity activity = launch("https://news.example/expres", true);
        String title = "El Congreso aprueba la reforma de la ley de vivienda";
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(title)));
        assertEquals("/express/preview", activity.navigationManager.currentDestination);
        assertTrue(LaunchApp.texts(activity).containsAll(
                java.util.List.of("Tu Express", "El museo de la ciudad abre una sala dedicada al cómic")));
        click(activity, title);
        assertTrue(waitFor(() -> String.valueOf(activity.navigationManager.currentDestination).startsWith("/express/http")
                && LaunchApp.texts(activity).contains("La norma limita las subidas del alquiler en las zonas tensionadas")));
    }

    /** Back on the preview that a link opened brings the front page under it back. */
    @Test
    public void backOnThePreviewReturnsToTheFrontPage() throws IOException {
        MainActivity activity = launch("https://news.example/expres", true);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains("Tu Express")));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> !LaunchApp.texts(activity).contains("Tu Express")
                && LaunchApp.texts(activity).contains("La cumbre del clima cierra con un acuerdo sobre financiación")));
        assertEquals("/home/frontPage", activity.navigationManager.currentDestination);
    }

    /** When remote config names the running version as blocked, the start asks for the update and offers no skip. */
    @Test
    public void blockedVersionRequiresTheUpdate() throws IOException {
        remoteConfig("config_blocked_versions", "[{\"android_version\":\"18.0.0\",\"block\":true}]");
        MainActivity activity = launch(null, true);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.require_update_title))));
        assertEquals("onboarding/requireUpdate/false", activity.navigationManager.currentDestination);
        assertFalse(LaunchApp.texts(activity).contains(activity.getString(R.string.require_update_later)));
    }

    /** An optional update is offered with a skip, which opens the front page; the next start asks no more for it. */
    @Test
    public void skippedOptionalUpdateIsNotAskedAgain() throws IOException {
        remoteConfig("config_blocked_versions", "[{\"android_version\":\"18.0.0\",\"block\":false}]");
        MainActivity activity = launch(null, true);
        String later = activity.getString(R.string.require_update_later);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(later)));
        assertEquals("onboarding/requireUpdate/true", activity.navigationManager.currentDestination);
        click(activity, later);
        assertTrue(waitFor(() -> "/home/frontPage".equals(activity.navigationManager.currentDestination)));
        destroy();
        remoteConfig("config_blocked_versions", "[{\"android_version\":\"18.0.0\",\"block\":false}]");
        MainActivity again = launch(null, true);
        assertTrue(waitFor(() -> "/home/frontPage".equals(again.navigationManager.currentDestination)));
        assertFalse(LaunchApp.texts(again).contains(later));
    }

    /** With the sign-up screen active in remote config, a logged-out reader's start asks for the login. */
    @Test
    public void activeSignUpScreenRequiresTheLogin() throws IOException {
        remoteConfig("signup_screen", "{\"active\":true,\"daily_recurrency\":1}");
        MainActivity activity = launch(null, true);
        assertTrue(waitFor(() -> "onboarding/requireLogin".equals(activity.navigationManager.currentDestination)));
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.require_login_log_in))));
    }

    /**
     * A reader coming from an earlier version, whose edition has a reels tab (the bundled front-page config), starts on
     * the new-feature screen; its animation loops for ever, so frames run as the clock advances (a paused
     * choreographer) rather than all at once. Its button opens the front page.
     */
    @Test
    public void aReelsEditionStartsOnTheNewFeatureScreen() throws IOException {
        ShadowChoreographer.setPaused(true);
        MainActivity activity = launch(null, false);
        String start = activity.getString(R.string.start_now).toUpperCase(java.util.Locale.ROOT);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(start)));
        assertEquals("onboarding/newFeature", activity.navigationManager.currentDestination);
        click(activity, start);
        assertTrue(waitFor(() -> "/home/frontPage".equals(activity.navigationManager.currentDestination)));
    }

    /** The onboarding pager pages through its intro pages; its button opens the front page. */
    @Test
    public void onboardingPagerPagesAndOpensTheFrontPage() throws IOException {
        MainActivity activity = launch(null, true);
        assertTrue(waitFor(() -> "/home/frontPage".equals(activity.navigationManager.currentDestination)));
        activity.navigationManager.navigateTo(new NavCommand("onboarding/onboardingPager", new Bundle()), TransitionType.Fade);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.onboarding_title_screen_1))));
        SemanticsNode pager = withAction(root(activity), SemanticsActions.INSTANCE.getPageRight());
        ((Function0<?>) pager.getConfig().get(SemanticsActions.INSTANCE.getPageRight()).getAction()).invoke();
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.onboarding_title_screen_2))));
        click(activity, activity.getString(R.string.onboarding_button_try_now));
        assertTrue(waitFor(() -> "/home/frontPage".equals(activity.navigationManager.currentDestination)));
    }

    /**
     * My Zone's legal conditions open the edition's legal page of the server in the web-view route; its privacy
     * settings open the consent preferences.
     */
    @Test
    public void myZoneLegalPagesAndPrivacySettings() throws IOException {
        MainActivity activity = launch(null, true);
        String legal = "http://127.0.0.1:" + MainActivityTest.content.getAddress().getPort() + "/legal/";
        remoteConfig("config_bussiness", "{\"esES\": {\"settings_legal\": \"" + legal + "aviso-legal/\", "
                + "\"settings_privacy\": \"" + legal + "privacidad/\"}}");
        assertTrue(waitFor(() -> "/home/frontPage".equals(activity.navigationManager.currentDestination)));
        click(activity, activity.getString(R.string.my_zone));
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.my_zone_privacy_settings))));
        click(activity, activity.getString(R.string.my_zone_privacy_settings));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, activity.getString(R.string.my_zone_legal_conditions));
        assertTrue(waitFor(() -> String.valueOf(activity.navigationManager.currentDestination).startsWith("/webview/")
                && String.valueOf(activity.navigationManager.currentDestination).contains("aviso-legal")));
        assertEquals(legal + "aviso-legal/", PageLoadingWebView.url);
        assertTrue(PageLoadingWebView.page.contains("<h1>Aviso legal</h1>"));
    }

    /**
     * A web view that fetches the page it is asked to load and reports the load finished as a browser would (Robolectric's own web view fetches nothing and reports no load).
     */
    @Implements(WebView.class)
    public static class PageLoadingWebView extends ShadowWebView {
        static String url;
        static String page;

        @Implementation
        @Override
        protected void loadUrl(String address) {
            url = address;
            try (InputStream in = new URL(address).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                page = "";
            }
            performSuccessfulPageLoadClientCallbacks(); // a browser ends the load, answered or not
            super.loadUrl(address);
        }
    }
}
