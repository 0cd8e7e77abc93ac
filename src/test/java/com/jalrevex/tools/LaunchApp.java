package com.jalrevex.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import app.dravino.download.DraviNoState;
import app.dravino.download.PdfLauncher;
import com.evsanor.sdk.KitTestSupport;

/**
 * Not a test (no *Test name): run by AppStart. Launches the LAUNCHER activity, prints its views, saves a PNG, and
 * prints where App's start of the edition-reader kit got to (its XML goes through the JDK's SAX parser, as in the
 * kit tests: Robolectric has no native Expat).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = KitTestSupport.JdkSaxXml.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("app.activity");
        if (name == null || name.isEmpty()) {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) {
                System.out.println("no launcher activity is declared in the manifest yet");
                return;
            }
            name = intent.getComponent().getClassName();
        } else {
            intent = new Intent().setClassName(ctx, name);
        }
        System.out.println("launching " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // The launcher's splash waits (2500 ms) before it routes on: the main looper runs on for app.wait ms, so the
        // screen shown is the one a user sees once the splash has passed (a first run's language choice).
        for (long t = 0; t < Long.getLong("app.wait", 4000); t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        View root = activity.getWindow().getDecorView();
        int w = Integer.getInteger("app.width", 480), h = Integer.getInteger("app.height", 800);
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        dump(root, "");
        System.out.println("texts: " + texts(activity));
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("app.screenshot", "target/app.png"));
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
        long end = System.currentTimeMillis() + 30_000;
        while (PdfLauncher.INSTANCE.getDownloadStates().getValue() == DraviNoState.Initializing
                && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("edition-reader kit: " + PdfLauncher.INSTANCE.getDownloadStates().getValue());
    }

    /** The texts of the activity's Compose screen, in drawing order (none when it has no Compose view). */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of a window's Compose content (a dialog's, say). */
    public static List<String> texts(View decor) {
        List<String> out = new ArrayList<>();
        View root = layOut(decor);
        if (root != null) collect(((ViewRootForTest) root).getSemanticsOwner().getUnmergedRootSemanticsNode(), out);
        return out;
    }

    /**
     * Robolectric draws no frames: Compose runs the measure and layout that content changes ask for (and with them a
     * lazy list's new items, or the rows of a view it hosts) from the draw, so they are run here, as the next frame
     * would run them. Returns the window's Compose root, or null.
     */
    public static View layOut(View decor) {
        View root = composeRoot(decor);
        if (root != null) ((ViewRootForTest) root).measureAndLayoutForTest();
        return root;
    }

    /** The Compose root view under v, or null. */
    public static View composeRoot(View v) {
        if (v instanceof ViewRootForTest) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = composeRoot(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString s : text) out.add(s.getText());
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String extra = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
