package app.splash;

import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import com.jalrevex.jalrevex.R;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The splash composable, called in compiled form on the real runtime, draws the app's name. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SplashScreenTest {
    @Test
    public void splashShowsAppNameFromResources() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        Function2<Composer, Integer, Unit> content = (composer, changed) -> {
            SplashScreenKt.SplashScreen(composer, 0);
            return Unit.INSTANCE;
        };
        ComponentActivityKt.setContent(activity, null,
                (Function2) ComposableLambdaKt.composableLambdaInstance(-1, true, content));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collect(((ViewRootForTest) find(activity.getWindow().getDecorView()))
                .getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.app_name)));
    }

    private static View find(View v) {
        if (v instanceof ViewRootForTest) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void collect(SemanticsNode node, List<String> out) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString s : text) out.add(s.getText());
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }
}
