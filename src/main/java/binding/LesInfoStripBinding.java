/*
 * Wraps the les_info_strip tree. bind looks up the close text and the info text in that order and
 * throws a NullPointerException naming the first one missing; the root must be a LinearLayout.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalrevex.jalrevex.R;

/**
 * View binding of les_info_strip: the reversed-feed notice, its text and its close button.
 */
public final class LesInfoStripBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView closeText;
    public final TextView infoText;

    private LesInfoStripBinding(LinearLayout rootView, TextView closeText, TextView infoText) {
        this.rootView = rootView;
        this.closeText = closeText;
        this.infoText = infoText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LesInfoStripBinding bind(View rootView) {
        // id is moved on before each lookup, so the error message names the view that was not
        // found.
        int id = R.id.close_text;
        TextView closeText = rootView.findViewById(id);
        if (closeText != null) {
            id = R.id.info_text;
            TextView infoText = rootView.findViewById(id);
            if (infoText != null) {
                return new LesInfoStripBinding((LinearLayout) rootView, closeText, infoText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
