package com.jalrevex.jalrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import app.launch.SplashViewModel;
import app.navigation.AppRoute;
import app.navigation.NavCommand;
import app.news.ui.AppUiUtils;
import com.jalrevex.tools.LaunchApp;
import contentserver.ContentServer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** An article as a reader opens it in the launcher's activity, against the content service's local replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ContentServerUrl.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ArticleTest {

    private static final String TITLE = "La cumbre del clima cierra con un acuerdo sobre financiación";
    private String base;
    private ActivityController<MainActivity> controller;

    /**
     * The native graphics' system fonts: Robolectric copies the first "fonts/" folder of the class path, which under
     * Maven is the app's package `fonts` in target/classes, not the native runtime's; before the runtime loads (the
     * first test), the test's class loader answers "fonts/" with the runtime's folder.
     */
    @BeforeClass
    public static void runtimeFonts() throws java.io.IOException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        java.net.URL runtime = null;
        for (java.net.URL url : java.util.Collections.list(loader.getResources("fonts/"))) {
            if (runtime == null && url.toString().contains("nativeruntime")) runtime = url;
        }
        java.net.URL fonts = runtime;
        Thread.currentThread().setContextClassLoader(new ClassLoader(loader) {
            @Override
            public java.net.URL getResource(String name) {
                return "fonts/".equals(name) && fonts != null ? fonts : super.getResource(name);
            }
        });
    }

    @Before
    public void startServer() throws Exception {
        MainActivityTest.content = ContentServer.start(Paths.get("stubs/contentserver/data"), 0);
        base = "http://127.0.0.1:" + MainActivityTest.content.getAddress().getPort() + "/";
    }

    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (MainActivityTest.content != null) MainActivityTest.content.stop(0);
        MainActivityTest.content = null;
    }

    /** A headline's link opens its article with its headline, author, date and body; one the service lacks shows the error. */
    @Test
    public void aHeadlineOpensItsArticleFromTheService() {
        MainActivity activity = launch(null);
        open(activity, base + "cultura/g1.html");
        List<String> texts = waitFor(activity, t -> t.contains("Elena Torres"));
        assertTrue(texts.toString(), texts.contains("El museo reabre sus salas con una muestra de pintura del siglo XX"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains(" 2025 ")));
        scrollTo(activity, 3);
        waitFor(activity, t -> t.contains("El museo abrió el martes sus salas tras dieciocho meses de obras, con una muestra de pintura del siglo XX."));
        open(activity, base + "internacional/no-such-article.html");
        waitFor(activity, t -> t.contains(activity.getString(R.string.error_generic)));
    }

    /** An article's photo opens the photo viewer, which pages between the article's photos. */
    @Test
    public void aPhotoOpensTheViewerOverTheArticlesPhotos() {
        MainActivity activity = launch(null);
        open(activity, base + "cultura/g1.html");
        waitFor(activity, t -> t.contains("Elena Torres"));
        click(activity, "La fachada del museo, el día de la reapertura.");
        waitFor(activity, t -> t.contains("1 / 5"));
        assertTrue(activity.navigationManager.currentDestination, activity.navigationManager.currentDestination.contains("/photo/"));
        SemanticsNode pager = withAction(root(activity), SemanticsActions.INSTANCE.getPageRight());
        assertNotNull("the viewer pages", pager);
        ((kotlin.jvm.functions.Function0<?>) pager.getConfig().get(SemanticsActions.INSTANCE.getPageRight()).getAction()).invoke();
        waitFor(activity, t -> t.contains("2 / 5"));
    }

    /** A photo gallery's photos are reported to the analytics as they come into view (the first one on opening). */
    @Test
    public void aGalleryReportsItsPhotosInView() {
        MainActivity activity = launch(null);
        String url = base + "cultura/f1.html";
        open(activity, url);
        waitFor(activity, t -> t.stream().anyMatch(s -> s.startsWith("La compañía de zancos")));
        app.detail.ArticleDetailViewModel[] model = new app.detail.ArticleDetailViewModel[1];
        activity.navigationManager.enqueue(controller -> {
            model[0] = (app.detail.ArticleDetailViewModel) ((androidx.navigation.NavController) controller)
                    .getCurrentBackStackEntry().getViewModelStore().get(url);
            return kotlin.Unit.INSTANCE;
        });
        assertTrue("the first photo is reported", MainActivityTest.waitFor(() -> model[0] != null
                && Integer.valueOf(1).equals(model[0].getArticleParams$jalrevex().getLastTrackedGalleryPhoto())));
    }

    /** The comments link shows the thread's count from the comment service and opens the article's comments under its title. */
    @Test
    public void theCommentsLinkOpensTheArticlesComments() {
        MainActivity activity = launch(null);
        // App sets the remote config's defaults (comments on) asynchronously.
        for (int i = 0; i < 100 && !com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("active_comments"); i++) idle(100);
        open(activity, base + "internacional/i1.html");
        waitFor(activity, t -> t.contains("3 comentarios"));
        click(activity, "3 comentarios");
        // The comments page is headed by the article's title, not its subtitle.
        List<String> texts = waitFor(activity, t -> t.contains(activity.getString(R.string.disqus_rules))
                && !t.contains("Los países ricos aportarán un fondo común para la adaptación"));
        assertTrue(texts.toString(), texts.contains(TITLE));
        // The title row leaves room below it: the rules link is laid out under the title.
        assertTrue(height(text(root(activity), activity.getString(R.string.disqus_rules))) > 0);
        assertTrue(activity.navigationManager.currentDestination, activity.navigationManager.currentDestination.endsWith("/comments/i1"));
    }

    /** The article's footer shows its author's box from the author service, which opens the author's page. */
    @Test
    public void theFooterShowsTheAuthorsBox() {
        MainActivity activity = launch(null);
        open(activity, base + "internacional/i1.html");
        String bio = "Periodista especializada en clima y ciencia. Cubre las cumbres del clima desde 2015.";
        waitFor(activity, t -> t.contains(bio));
        click(activity, bio);
        assertEquals("/alerts/author/marta-sanz", activity.navigationManager.currentDestination);
    }

    /** A signed-in reader saves an article, finds it in read later, opens it from there and takes it off again. */
    @Test
    public void aSavedArticleIsReadLater() {
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
                .putString("arcId", "arc-ana").putString("idEPAuth", "ana").putString("name", "Ana").commit();
        MainActivity activity = launch(null);
        open(activity, base + "internacional/i1.html");
        waitFor(activity, t -> t.contains(TITLE));
        click(activity, activity.getString(R.string.save_article));
        waitForNode(activity, activity.getString(R.string.article_saved));
        AppUiUtils.navigateWithTransition(null, new NavCommand("readlater", new Bundle()), activity.navigationManager, 6);
        MainActivityTest.waitFor(() -> "readlater".equals(activity.navigationManager.currentDestination));
        idle(1000);
        // The card names the author as the article shows them, not by the author's id.
        waitFor(activity, t -> t.stream().anyMatch(d -> d.contains(TITLE) && d.contains("Marta Sanz")));
        click(activity, TITLE);
        waitFor(activity, t -> t.contains("Marta Sanz"));
        activity.getOnBackPressedDispatcher().onBackPressed();
        MainActivityTest.waitFor(() -> "readlater".equals(activity.navigationManager.currentDestination));
        idle(1000);
        waitFor(activity, t -> t.stream().anyMatch(d -> d.contains(TITLE)));
        tap(activity, activity.getString(R.string.remove_favorite));
        waitFor(activity, t -> t.contains(activity.getString(R.string.read_later_empty)));
    }

    /** My Zone's "Leer sin conexión" opens the front page kept for reading offline; a reader without the download permission sees how it works. */
    @Test
    public void readOfflineOpensTheKeptFrontPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
                .putString("last_version_code", "18.0.0").putBoolean("reelIntroShown", true).putString("selectedEdition", "esES").commit();
        MainActivity activity = launch(null);
        waitFor(activity, t -> t.contains(TITLE));
        click(activity, activity.getString(R.string.my_zone));
        waitFor(activity, t -> t.contains(activity.getString(R.string.read_offline)));
        click(activity, activity.getString(R.string.read_offline));
        waitFor(activity, t -> t.contains(activity.getString(R.string.how_work_mode_offline)));
        assertTrue(activity.navigationManager.currentDestination, activity.navigationManager.currentDestination.startsWith("OFFLINE/frontPage/"));
    }

    /** The colour mode and the text size chosen in /myzone/darkMode apply to the article. */
    @Test
    public void theChosenModeAndTextSizeApplyToTheArticle() {
        MainActivity start = launch(null);
        open(start, base + "internacional/i1.html");
        waitFor(start, t -> t.contains("Marta Sanz"));
        float before = height(text(root(start), "Marta Sanz"));
        String dark = start.getString(R.string.dark_mode_dark);
        AppUiUtils.navigateWithTransition(null, new NavCommand("/myzone/darkMode", new Bundle()), start.navigationManager, 6);
        waitFor(start, t -> t.contains(dark));
        click(start, dark);
        MainActivity activity = controller.get();
        List<SemanticsNode> larger = new ArrayList<>();
        texts(root(activity), "A", larger);
        click(larger.get(larger.size() - 1));
        open(activity, base + "internacional/i1.html");
        waitFor(activity, t -> t.contains("Marta Sanz"));
        float after = height(text(root(activity), "Marta Sanz"));
        assertTrue(before + " -> " + after, after > before);

        android.view.View decor = activity.getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(shot));
        int background = shot.getPixel(decor.getWidth() / 2, decor.getHeight() - 10);
        assertTrue(Integer.toHexString(background), android.graphics.Color.luminance(background) < 0.2f);
    }

    private static float height(SemanticsNode node) {
        return node.getBoundsInRoot().getBottom() - node.getBoundsInRoot().getTop();
    }

    /** Share hands the article's headline and link to the system's share sheet. */
    @Test
    public void shareHandsTheLinkToTheShareSheet() {
        MainActivity activity = launch(null);
        open(activity, base + "internacional/i1.html");
        waitFor(activity, t -> t.contains(TITLE));
        click(activity, activity.getString(R.string.share_article));
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(TITLE + "\n" + base + "internacional/i1.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A link of the site opens its article in the app; another site's link opens outside it. */
    @Test
    public void aLinkOfTheSiteOpensItsArticle() {
        MainActivity activity = launch("https://news.example/internacional/i1.html");
        waitFor(activity, t -> t.contains("Marta Sanz"));
        controller.pause().stop().destroy();
        // A browser on the device, for the other site's link.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/a.html")), browser);
        launch("https://other.example/a.html");
        Intent started;
        do {
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started != null && !Uri.parse("https://other.example/a.html").equals(started.getData()));
        assertNotNull("the link opens outside the app", started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
    }

    private MainActivity launch(String link) {
        SplashViewModel.Companion.setHasShownSplash(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("splashTimer", 100L);
        if (link != null) intent.setData(Uri.parse(link));
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle(1000);
        return controller.get();
    }

    /** As a headline's click does (a card's url through AppRoute.newsRoute). */
    private static void open(MainActivity activity, String url) {
        AppUiUtils.navigateWithTransition(null, AppRoute.newsRoute(url), activity.navigationManager, 6);
    }

    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) MainActivityTest.idle(100);
    }

    static SemanticsNode root(MainActivity activity) {
        return ((ViewRootForTest) LaunchApp.composeRoot(activity.getWindow().getDecorView()))
                .getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    /** Waits until the screen's texts and descriptions satisfy [done], and returns them. */
    private static List<String> waitFor(MainActivity activity, Predicate<List<String>> done) {
        MainActivityTest.waitFor(() -> done.test(labels(activity)));
        List<String> labels = labels(activity);
        assertTrue(labels.toString(), done.test(labels));
        return labels;
    }

    private static List<String> labels(MainActivity activity) {
        List<String> labels = LaunchApp.texts(activity);
        descriptions(root(activity), labels);
        return labels;
    }

    private static void descriptions(SemanticsNode n, List<String> out) {
        List<String> description = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (description != null) for (String d : description) out.add("[" + d + "]");
        for (SemanticsNode child : n.getChildren()) descriptions(child, out);
    }

    private static void waitForNode(MainActivity activity, String label) {
        MainActivityTest.waitFor(() -> node(root(activity), label) != null);
        assertNotNull(label, node(root(activity), label));
    }

    /** Clicks the nearest clickable node around the one showing [label] (its text or its description). */
    private static void click(MainActivity activity, String label) {
        SemanticsNode node = node(root(activity), label);
        assertNotNull(label, node);
        click(node);
    }

    @SuppressWarnings("unchecked")
    private static void click(SemanticsNode node) {
        for (SemanticsNode n = node; n != null; n = n.getParent()) {
            if (n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                ((kotlin.jvm.functions.Function0<Boolean>) n.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
                idle(500);
                return;
            }
        }
        throw new AssertionError("nothing to click around " + node);
    }

    /** Taps the screen where [label] shows (for a control whose own semantics are cleared). */
    private static void tap(MainActivity activity, String label) {
        SemanticsNode node = text(root(activity), label);
        assertNotNull(label, node);
        androidx.compose.ui.geometry.Rect bounds = node.getBoundsInRoot();
        android.view.View view = LaunchApp.composeRoot(activity.getWindow().getDecorView());
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now, action,
                    (bounds.getLeft() + bounds.getRight()) / 2, (bounds.getTop() + bounds.getBottom()) / 2, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(500);
    }

    /** Scrolls the article's list (the vertical one) to its item [index]. */
    @SuppressWarnings("unchecked")
    private static void scrollTo(MainActivity activity, int index) {
        SemanticsNode list = withAction(root(activity), SemanticsProperties.INSTANCE.getVerticalScrollAxisRange());
        assertNotNull("a list to scroll", list);
        ((kotlin.jvm.functions.Function1<Integer, Boolean>) list.getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction()).invoke(index);
        idle(500);
    }

    static SemanticsNode withAction(SemanticsNode n, androidx.compose.ui.semantics.SemanticsPropertyKey<?> action) {
        return first(n, node -> node.getConfig().contains(action));
    }

    private static void texts(SemanticsNode n, String label, List<SemanticsNode> out) {
        List<AnnotatedString> text = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString s : text) if (s.getText().equals(label)) out.add(n);
        for (SemanticsNode child : n.getChildren()) texts(child, label, out);
    }

    /** The first node, [n] or one under it, showing [label]. */
    static SemanticsNode text(SemanticsNode n, String label) {
        return first(n, node -> shows(node, label));
    }

    private static SemanticsNode node(SemanticsNode n, String label) {
        return first(n, node -> shows(node, label) || node.getConfig().getOrElseNullable(
                SemanticsProperties.INSTANCE.getContentDescription(), () -> List.<String>of()).stream().anyMatch(d -> d.contains(label)));
    }

    private static boolean shows(SemanticsNode n, String label) {
        List<AnnotatedString> text = n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> List.of());
        return text.stream().anyMatch(s -> s.getText().equals(label));
    }

    /** The first node, [node] or one under it (depth first), that [matches]. */
    static SemanticsNode first(SemanticsNode node, Predicate<SemanticsNode> matches) {
        if (matches.test(node)) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = first(child, matches);
            if (found != null) return found;
        }
        return null;
    }

}
