/*
 * Stores and reads the value as a keyed tag under tagKey on both paths. As in ViewTagCompatA,
 * isSameTag returns true only when the two values differ, compared null-safely with
 * Objects.equals.
 */
package view;

import android.view.View;

import java.util.Objects;

public final class ViewTagCompatB extends ViewTagCompat {
    public ViewTagCompatB() {
    }

    @Override
    public boolean isSameTag(Object value1, Object value2) {
        return !Objects.equals(value1, value2);
    }

    @Override
    public void setTag(View view, Object value) {
        view.setTag(this.tagKey, value);
    }

    @Override
    public Object getTag(View view) {
        return view.getTag(this.tagKey);
    }
}
