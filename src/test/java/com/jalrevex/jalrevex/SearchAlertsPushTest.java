package com.jalrevex.jalrevex;

import static com.jalrevex.jalrevex.ArticleTest.first;
import static com.jalrevex.jalrevex.ArticleTest.root;
import static com.jalrevex.jalrevex.ArticleTest.text;
import static com.jalrevex.jalrevex.ArticleTest.withAction;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.state.ToggleableState;
import app.animation.TransitionType;
import app.dispatch5.NotificationConfig;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import app.launch.SplashViewModel;
import app.navigation.NavCommand;
import com.jalrevex.tools.LaunchApp;
import com.nordetor.prisauseraccountsdk.AccountServerRule;
import com.nordetor.prisauseraccountsdk.Screen;
import com.nordetor.prisauseraccountsdk.main.LoginActivity;
import com.urbanairship.Airship;
import contentserver.ContentServer;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.annotation.Config;

/** The search, the alerts and the push, as a user reaches them from the launcher, with the content server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ContentServerUrl.class)
public class SearchAlertsPushTest {

    private static final String HOUSING = "El Congreso aprueba la reforma de la ley de vivienda";

    private ActivityController<MainActivity> controller;
    private ActivityController<LoginActivity> login;

    @Rule
    public final AccountServerRule accounts = new AccountServerRule(false, true);

    /** One content server for the class, on a free port, answering the app's content_base_url. */
    @BeforeClass
    public static void startContent() throws IOException {
        MainActivityTest.content = ContentServer.start(Paths.get("stubs/contentserver/data"), 0);
    }

    @AfterClass
    public static void stopContent() {
        MainActivityTest.content.stop(0);
    }

    @After
    public void destroy() {
        if (controller != null) controller.pause().stop().destroy();
        if (login != null) login.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A query under three letters is refused (no results); a word lists its articles, and a result opens. */
    @Test
    public void searchListsTheMatchingArticlesAndOpensOne() {
        MainActivity activity = launch(new Intent());
        go(activity, "//search/ab");
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("No hay resultados")));
        go(activity, "//search/vivienda");
        // A result card tells its kicker, headline, author and subtitle as its description.
        assertTrue(texts(activity).toString(), waitFor(() -> card(root(activity), HOUSING) != null));
        ((Function0<?>) card(root(activity), HOUSING).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        assertTrue(activity.navigationManager.currentDestination,
                waitFor(() -> String.valueOf(activity.navigationManager.currentDestination).startsWith("/news/")));
    }

    /**
     * A push without an alert (tags only, no signed-in user whose saved tags it names) shows nothing; an alert
     * shows the app's notification, and opening it starts the app on its article.
     */
    @Test
    public void pushShowsTheNotificationAndOpensItsArticle() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = launch(new Intent());
        Bundle quiet = new Bundle();
        quiet.putString("site", "news.example");
        quiet.putString("tags", "vivienda");
        assertNull(Airship.e().deliver(activity, quiet));

        Bundle alert = new Bundle();
        alert.putString("com.urbanairship.push.ALERT", HOUSING);
        alert.putString("com.urbanairship.actions", "{\"open_external_url_action\": \"https://news.example/espana/e1.html\"}");
        Notification notification = Airship.e().deliver(activity, alert);
        assertNotNull(notification);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, Shadows.shadowOf(manager).getAllNotifications().size());
        assertEquals(HOUSING, String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        destroy();
        Intent open = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity opened = launch(open);
        waitFor(() -> String.valueOf(opened.navigationManager.currentDestination).startsWith("/news/"));
        assertEquals("/news/" + Uri.encode("https://news.example/espana/e1.html"), opened.navigationManager.currentDestination);
    }

    /**
     * A signed-in user (the session the account's login saves) follows a tag from its news list, which keeps it
     * in the user's alerts in Firestore, where the followed topics' switch keeps its notifications; unfollowing
     * removes it.
     */
    @Test
    public void followingATagKeepsItInTheUsersAlerts() {
        signIn();
        MainActivity activity = launch(new Intent());
        go(activity, "/alerts/tag/vivienda");
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("SEGUIR")));
        DocumentReference alert = FirebaseFirestore.getInstance()
                .document(NotificationConfig.alertsCollectionPath("reader-1") + "/vivienda");
        assertFalse(alert.get().getResult().exists());

        click(activity, "SEGUIR");
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("SIGUIENDO")));
        assertEquals("Vivienda", alert.get().getResult().getString("name"));

        // the followed topics list it, on, and its row turns this device's notifications of it off in the same
        // document, which the list shows when it is opened again
        go(activity, "notifications/notifications/follow/tag");
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("Vivienda")));
        assertEquals(ToggleableState.On, state(activity, "Vivienda"));
        click(activity, "Vivienda");
        assertTrue(waitFor(() -> String.valueOf(alert.get().getResult().get("notifications")).contains("active=false")));
        go(activity, "notifications/notifications");
        go(activity, "notifications/notifications/follow/tag");
        assertTrue(waitFor(() -> texts(activity).contains("Vivienda") && state(activity, "Vivienda") == ToggleableState.Off));

        go(activity, "/alerts/tag/vivienda");
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("SIGUIENDO")));
        click(activity, "SIGUIENDO");
        assertTrue(waitFor(() -> texts(activity).contains("SEGUIR")));
        assertFalse(alert.get().getResult().exists());
    }

    /**
     * The notifications centre lists the edition's alert categories (the bundled notification config), on where the
     * config's default says "check"; a category's switch takes its push tag off the device's Airship channel and puts
     * it on again; a signed-in user's "Tema" row opens the followed topics.
     */
    @Test
    public void notificationsCentreSwitchesACategorysChannelTag() {
        signIn();
        MainActivity activity = launch(new Intent());
        go(activity, "notifications/notifications");
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("Última hora")));
        assertEquals(ToggleableState.On, state(activity, "Última hora")); // on by default ("default": "check")
        click(activity, "Última hora");
        assertTrue(waitFor(() -> state(activity, "Última hora") == ToggleableState.Off));
        assertFalse(Airship.b().currentTags().contains("breaking"));
        click(activity, "Última hora");
        assertTrue(waitFor(() -> Airship.b().currentTags().contains("breaking")));

        click(activity, "Tema");
        assertTrue(waitFor(() -> "notifications/notifications/follow/tag".equals(activity.navigationManager.currentDestination)));
    }

    /**
     * A signed-in reader who follows nothing is offered, after the alerts' introduction, the front page's authors and
     * the tags of its stories' articles; a suggested tag switched on is among the reader's tags, and opening it there
     * lists its articles (its page is asked for by the tag's id).
     */
    @Test
    public void theAlertsIntroductionEndsOnTheSuggestedAuthorsAndTags() {
        signIn();
        MainActivity activity = launch(new Intent());
        startAlerts(activity, R.string.commence);
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).stream().anyMatch(t -> t.contains("Ana Ruiz"))));
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("Clima")));
        // Five different tags, though two of the stories' articles share one (Clima); the later ones show once scrolled.
        ((Function2<Float, Float, ?>) text(root(activity), "Clima").getParent().getConfig()
                .get(SemanticsActions.INSTANCE.getScrollBy()).getAction()).invoke(0f, 500f);
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).containsAll(
                List.of("Clima", "Política", "Vivienda", "Transporte", "Elecciones"))));

        SemanticsNode tag = text(root(activity), "Clima");
        click(activity, "Clima"); // the switch beside it
        String mine = activity.getString(R.string.alerts_my_tags);
        ((Function2<Float, Float, ?>) tag.getParent().getConfig()
                .get(SemanticsActions.INSTANCE.getScrollBy()).getAction()).invoke(0f, 5000f);
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains(mine)));
        click(activity, mine); // the alerts load again, the front page's walk included
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains(activity.getString(R.string.following)), 1000));
        click(activity, "Clima");
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains("Los países ricos aportarán un fondo común para la adaptación")));
    }

    /** A reader who is not signed in signs in from the alerts' introduction, and goes on to the suggested authors. */
    @Test
    public void signingInFromTheAlertsIntroductionGoesOnToTheAlerts() {
        MainActivity activity = launch(new Intent());
        startAlerts(activity, R.string.log_in);
        login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup();
        Activity account = login.get();
        Screen.INSTANCE.waitFor(() -> !Screen.INSTANCE.texts(account).isEmpty());
        Screen.INSTANCE.type(account, 0, "ana@example.com");
        Screen.INSTANCE.type(account, 1, "Secreto123");
        Screen.INSTANCE.click(account, account.getString(com.nordetor.prisauseraccountsdk.R.string.init_sesion).toUpperCase());
        assertTrue(waitFor(account::isFinishing));
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).stream().anyMatch(t -> t.contains("Ana Ruiz"))));
        // signed out again, as the next test's app starts
        go(activity, "/myzone/home");
        click(activity, activity.getString(R.string.my_zone_logout));
        assertTrue(waitFor(() -> texts(activity).contains(activity.getString(R.string.my_zone_login))));
    }

    /** The alerts' introduction, paged to its end, and its last page's button ([button]) pressed. */
    private static void startAlerts(MainActivity activity, int button) {
        go(activity, "/alerts/home/tag");
        String start = activity.getString(button).toUpperCase();
        for (int i = 0; i < 2; i++) {
            assertTrue(waitFor(() -> withAction(root(activity), SemanticsActions.INSTANCE.getPageRight()) != null));
            ((Function0<?>) withAction(root(activity), SemanticsActions.INSTANCE.getPageRight())
                    .getConfig().get(SemanticsActions.INSTANCE.getPageRight()).getAction()).invoke();
            MainActivityTest.idle(500);
        }
        assertTrue(texts(activity).toString(), waitFor(() -> texts(activity).contains(start)));
        click(activity, start);
    }

    /** My Zone's "Newsletters" opens the newsletters page (remote config's newsletters_link) in the device's browser. */
    @Test
    public void newslettersOpensTheNewslettersPageInTheBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        MainActivity activity = launch(new Intent());
        go(activity, "/myzone/home");
        click(activity, activity.getString(R.string.my_zone_newsletters));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("org.example.browser", opened.getPackage());
        assertEquals("/newsletters/", opened.getData().getPath());
    }

    /** A signed-in reader: the session the account's login saves. */
    private static void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("EP-configPrefs", Context.MODE_PRIVATE).edit()
                .putString("arcId", "reader-1").putString("idEPAuth", "reader-1").putString("name", "Marta").commit();
    }

    private MainActivity launch(Intent intent) {
        SplashViewModel.Companion.setHasShownSplash(false);
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("splashTimer", 100L);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        waitFor(() -> {
            String at = controller.get().navigationManager.currentDestination;
            return at != null && !"no".equals(at) && !"/splash".equals(at);
        });
        return controller.get();
    }

    private static void go(MainActivity activity, String route) {
        activity.navigationManager.navigateTo(new NavCommand(route, new Bundle()), TransitionType.Fade);
        waitFor(() -> false, 10);
    }

    /** Runs the main looper until [done] holds, or 20 seconds pass. */
    private static boolean waitFor(BooleanSupplier done) {
        return waitFor(done, 200);
    }

    private static boolean waitFor(BooleanSupplier done, int steps) {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    private static List<String> texts(MainActivity activity) {
        return LaunchApp.texts(activity);
    }

    /**
     * Clicks the nearest clickable node around the first one showing [text]: its own or its clickable parent's, or one
     * after it among its siblings (a row's switch, where the row has no node of its own), else the first under an
     * ancestor.
     */
    private static void click(MainActivity activity, String text) {
        SemanticsNode node = clickable(root(activity), text);
        assertNotNull(text, node);
        ((Function0<?>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
    }

    /** The state of the switch beside [text]: the clickable's own, or the first under it (a clickable row's). */
    private static ToggleableState state(MainActivity activity, String text) {
        SemanticsNode toggle = first(clickable(root(activity), text), n -> n.getConfig().contains(SemanticsProperties.INSTANCE.getToggleableState()));
        return toggle == null ? null : toggle.getConfig().get(SemanticsProperties.INSTANCE.getToggleableState());
    }

    private static SemanticsNode clickable(SemanticsNode node, String text) {
        for (SemanticsNode at = text(node, text); at != null; at = at.getParent()) {
            SemanticsNode inside = withAction(at, SemanticsActions.INSTANCE.getOnClick());
            if (inside != null) return inside;
            SemanticsNode parent = at.getParent();
            if (parent == null || parent.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) return parent;
            boolean after = false;
            for (SemanticsNode sibling : parent.getChildren()) {
                if (after && (inside = withAction(sibling, SemanticsActions.INSTANCE.getOnClick())) != null) return inside;
                after |= sibling.getId() == at.getId();
            }
        }
        return null;
    }

    /** The clickable node whose description holds [text]. */
    private static SemanticsNode card(SemanticsNode node, String text) {
        return first(node, n -> n.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> List.<String>of())
                .stream().anyMatch(d -> d.contains(text)) && n.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()));
    }
}
