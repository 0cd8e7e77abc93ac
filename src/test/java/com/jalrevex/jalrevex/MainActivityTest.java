package com.jalrevex.jalrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import app.launch.SplashViewModel;
import com.evsanor.sdk.KitTestSupport;
import com.jalrevex.tools.LaunchApp;
import com.sun.net.httpserver.HttpServer;
import contentserver.ContentServer;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowResources;

/**
 * The launcher as Android starts it: the manifest's App, then MainActivity with its navigation graph at /splash; the
 * content screens against the content service's replacement (stubs/contentserver) on a free port, over a copy of its
 * data that a test may change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ContentServerUrl.class)
public class MainActivityTest {
    private static final String HEADLINE = "La cumbre del clima cierra con un acuerdo sobre financiación";

    /** The running content server, whose address the app's content_base_url setting answers. */
    static HttpServer content;

    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    private ActivityController<MainActivity> controller;

    /** Compose's recomposer is process-wide: a screen left alive would keep drawing in later tests. */
    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (content != null) content.stop(0);
        content = null;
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
        assertTrue(LaunchApp.texts(activity).toString(), LaunchApp.texts(activity).contains(activity.getString(R.string.app_name)));
    }

    /** After the splash wait, a first run (no stored version) leaves /splash for the first-installation route. */
    @Test
    public void firstRunLeavesSplashForFirstInstallation() {
        MainActivity activity = launch(100L);
        waitFor(() -> "/firstInstallation".equals(activity.navigationManager.currentDestination));
        assertEquals("/firstInstallation", activity.navigationManager.currentDestination);
    }

    /**
     * A first run ends on the front page after the language and alerts steps, the notification permission refused,
     * and the front page shows the content service's sections and headlines.
     */
    @Test
    public void firstRunEndsOnTheFrontPageWithTheServicesHeadlines() throws IOException {
        startContent(true);
        MainActivity activity = launch(100L);
        waitFor(() -> LaunchApp.texts(activity).contains("Continuar"));
        click(activity, "Continuar"); // the edition
        idle(500);
        click(activity, "Continuar"); // the alerts, which asks for the permission
        idle(500);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(HEADLINE)));
        assertEquals("/home/frontPage", activity.navigationManager.currentDestination);
        assertTrue(LaunchApp.texts(activity).containsAll(List.of("Portada", "España", "Internacional")));
    }

    /** A section's tab shows that section's page, with its own headlines. */
    @Test
    public void sectionTabShowsTheSectionsHeadlines() throws IOException {
        MainActivity activity = frontPage(true);
        click(activity, "Internacional");
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains("Japón lanza su primera sonda a un asteroide doble")));
        assertTrue(LaunchApp.texts(activity).contains("Elecciones en Portugal: el centro gana por estrecho margen"));
    }

    /** Pulling the front page down loads it again: a headline the service changed shows. */
    @Test
    public void pullingDownReloadsTheHeadlines() throws IOException {
        MainActivity activity = frontPage(true);
        Path article = data.getRoot().toPath().resolve("articles/i1.json");
        Files.writeString(article, Files.readString(article).replace("cierra con", "termina con"));
        View root = LaunchApp.composeRoot(activity.getWindow().getDecorView());
        long start = SystemClock.uptimeMillis();
        float x = root.getWidth() / 2f, y = root.getHeight() / 3f;
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            idle(16);
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + 16L * i, MotionEvent.ACTION_MOVE, x, y + 25 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 16L * 21, MotionEvent.ACTION_UP, x, y + 500, 0));
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(HEADLINE.replace("cierra con", "termina con"))));
    }

    /**
     * A headline's tap opens its article in the app, which the content service's detail fills; after the device's
     * back the same headline opens it again.
     */
    @Test
    public void aHeadlinesTapOpensItsArticle() throws IOException {
        MainActivity activity = frontPage(true);
        for (int i = 0; i < 2; i++) {
            click(activity, HEADLINE);
            assertTrue(waitFor(() -> LaunchApp.texts(activity).contains("Marta Sanz")));
            assertTrue(activity.navigationManager.currentDestination, activity.navigationManager.currentDestination.startsWith("/news/"));
            activity.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(waitFor(() -> !LaunchApp.texts(activity).contains("Marta Sanz") && LaunchApp.texts(activity).contains(HEADLINE)));
        }
    }

    /** The section tabs' search button opens the finder with its search field. */
    @Test
    public void theSearchButtonOpensTheFinder() throws IOException {
        MainActivity activity = frontPage(true);
        click(activity, activity.getString(R.string.search));
        assertTrue(waitFor(() -> "/home/section".equals(activity.navigationManager.currentDestination)));
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.search_field_label))));
    }

    /** The front page's My Zone button opens /myzone/home, whose editions row names the current edition; back closes it. */
    @Test
    public void myZoneButtonOpensMyZone() throws IOException {
        MainActivity activity = frontPage(true);
        click(activity, activity.getString(R.string.my_zone));
        waitFor(() -> "/myzone/home".equals(activity.navigationManager.currentDestination));
        assertEquals("/myzone/home", activity.navigationManager.currentDestination);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains("Edición España")));
        activity.getOnBackPressedDispatcher().onBackPressed(); // closes the zone: the front page comes back
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(HEADLINE) && !LaunchApp.texts(activity).contains("Edición España")));
    }

    /** The editions bar under the front page opens each edition in the front page's place; Portada brings it back. */
    @Test
    public void theEditionsBarOpensEachEdition() throws IOException {
        MainActivity activity = frontPage(true);
        click(activity, "Reels");
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains("Un paseo por los puestos renovados del mercado central.")));
        click(activity, "Juegos");
        assertTrue(waitFor(() -> LaunchApp.texts(activity).containsAll(List.of("Crucigrama", "Sudoku"))));
        click(activity, "Edición impresa");
        assertTrue(waitFor(() -> "/newspaper/home".equals(activity.navigationManager.currentDestination)));
        click(activity, "Portada");
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(HEADLINE)));
        assertEquals("/home/frontPage", activity.navigationManager.currentDestination);
    }

    /** Back on a bar tab brings the front page back in its place, and the bar marks Portada again. */
    @Test
    public void backOnABarTabReturnsToTheFrontPage() throws IOException {
        MainActivity activity = frontPage(true);
        click(activity, "Juegos");
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains("Crucigrama")));
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(HEADLINE) && !LaunchApp.texts(activity).contains("Crucigrama")));
        assertTrue(waitFor(() -> clickable(ArticleTest.root(activity), "Portada, seleccionado") != null));
        // Nothing is left under the front page: back does not bring the tab back.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(2000);
        assertEquals("/home/frontPage", activity.navigationManager.currentDestination);
    }

    /** An error answer of the content service (the page is not there) shows the front page's own error state. */
    @Test
    public void anErrorAnswerShowsTheErrorState() throws IOException {
        MainActivity activity = frontPage(false);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.error_generic))));
        assertEquals("/home/frontPage", activity.navigationManager.currentDestination);
        assertTrue(LaunchApp.texts(activity).contains(activity.getString(R.string.btn_try_again)));
    }

    /** After an error answer, "try again" once the service has the page again shows its headlines, not the error. */
    @Test
    public void tryAgainAfterAnErrorShowsTheHeadlines() throws IOException {
        MainActivity activity = frontPage(false);
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(activity.getString(R.string.btn_try_again))));
        Path pages = Files.createDirectories(data.getRoot().toPath().resolve("pages"));
        try (Stream<Path> files = Files.list(Paths.get("stubs/contentserver/data/pages"))) {
            for (Path file : (Iterable<Path>) files::iterator) Files.copy(file, pages.resolve(file.getFileName().toString()));
        }
        click(activity, activity.getString(R.string.btn_try_again));
        assertTrue(waitFor(() -> LaunchApp.texts(activity).contains(HEADLINE)));
        assertTrue(!LaunchApp.texts(activity).contains(activity.getString(R.string.error_generic)));
    }

    /**
     * A run after the first one (its version and edition stored, as the first run stores them) opens on the front
     * page; with [pages] false the service has the articles but no page.
     */
    private MainActivity frontPage(boolean pages) throws IOException {
        startContent(pages);
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
                .putString("last_version_code", "18.0.0").putBoolean("reelIntroShown", true)
                .putString("selectedEdition", "esES").commit();
        MainActivity activity = launch(100L);
        waitFor(() -> "/home/frontPage".equals(activity.navigationManager.currentDestination)
                && (!pages || LaunchApp.texts(activity).contains(HEADLINE)));
        return activity;
    }

    /** The content server over a copy of stubs/contentserver/data (without its pages when [pages] is false). */
    private void startContent(boolean pages) throws IOException {
        Path source = Paths.get("stubs/contentserver/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path relative = source.relativize(file);
                if (!pages && relative.startsWith("pages")) continue;
                Path target = data.getRoot().toPath().resolve(relative.toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target);
            }
        }
        content = ContentServer.start(data.getRoot().toPath(), 0);
    }

    /** Runs the main looper (and lets the app's background work run) until [done] holds, or 100 s of looper time pass; whether it holds. */
    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) idle(100);
        return done.getAsBoolean();
    }

    static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Clicks the first node that shows [label] (its text or content description), as a tap does. */
    static void click(MainActivity activity, String label) {
        SemanticsNode node = clickable(((ViewRootForTest) LaunchApp.composeRoot(activity.getWindow().getDecorView()))
                .getSemanticsOwner().getUnmergedRootSemanticsNode(), label);
        assertTrue(label + " in " + LaunchApp.texts(activity), node != null);
        ((kotlin.jvm.functions.Function0<?>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
    }

    private static SemanticsNode clickable(SemanticsNode node, String label) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        List<String> description = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if ((text != null && text.stream().anyMatch(t -> t.getText().equals(label))) || (description != null && description.contains(label))) {
            for (SemanticsNode n = node; n != null; n = n.getParent()) {
                if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) return n;
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = clickable(child, label);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Answers R.string.content_base_url, and the comment service's and its sign-in's urls, with the running content
     * server; every other id goes to the real method.
     */
    @Implements(Resources.class)
    public static class ContentServerUrl extends ShadowResources {
        @RealObject
        Resources real;

        @Implementation
        protected String getString(int id) {
            if (id == R.string.content_base_url && content != null) {
                return "http://127.0.0.1:" + content.getAddress().getPort() + "/";
            }
            if ((id == R.string.disqus_base_url || id == R.string.disqus_sign_url) && content != null) {
                return "http://127.0.0.1:" + content.getAddress().getPort() + (id == R.string.disqus_sign_url ? "/disqus/sign" : "/");
            }
            return reflector(KitTestSupport.KitServerUrl.ResourcesReflector.class, real).getString(id);
        }
    }
}
