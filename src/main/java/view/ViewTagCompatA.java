/*
 * Stores the value as the view's plain, unkeyed tag. isSameTag returns true exactly when the two
 * values differ under Objects.equals, including when one is null and the other is not.
 */
package view;

import android.view.View;

import java.util.Objects;

public final class ViewTagCompatA extends ViewTagCompat {
    public ViewTagCompatA() {
    }

    @Override
    public boolean isSameTag(Object value1, Object value2) {
        return !Objects.equals(value1, value2);
    }

    @Override
    public void setTag(View view, Object value) {
        view.setTag(value);
    }

    @Override
    public Object getTag(View view) {
        return view.getTag();
    }
}
