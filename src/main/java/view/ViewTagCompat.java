/*
 * Base for writing a value onto a View, either through the subclass's setTag on platform levels at
 * or above minSdk or, below that, as a keyed view tag. Below minSdk, applyTag reads the keyed tag
 * and keeps it only if it is an instance of the Class in holder. When isSameTag returns true for
 * the old and new values, it installs an accessibility delegate, writes the tag and calls
 * TypefaceProvider.notifyChanged. In both subclasses shown, isSameTag returns true when the values
 * differ.
 */
package view;

import android.os.Build;
import android.view.View;

import compat.DelegateAdapter;
import compat.DelegateCompat;
import compat.TypefaceProvider;

import java.nio.ByteBuffer;

import app.ui.appearance.ItemRenderer;

public abstract class ViewTagCompat {
    // Either the expected tag type or the buffer read by readShort.
    public Object holder;
    /**
     * Upper bound for readShort offsets and the value passed to notifyChanged.
     */
    public int length;
    /**
     * applyTag defers to setTag at this platform level and above; readShort also uses it as a base
     * offset into the buffer.
     */
    public int minSdk;
    /**
     * Resource-id key for the keyed view tag.
     */
    public int tagKey;

    public abstract Object getTag(View view);

    public abstract boolean isSameTag(Object value1, Object value2);

    public abstract void setTag(View view, Object value);

    public ViewTagCompat() {
        // Creates the shared ItemRenderer the first time this constructor runs and it is still
        // null.
        if (ItemRenderer.instance == null) {
            ItemRenderer.instance = new ItemRenderer();
        }
    }

    public int readShort(int offset) {
        // Offsets at or past length read as 0 without touching the buffer. With minSdk 4 and
        // length 10, offset 2 reads the short at byte 6.
        return offset < this.length ? ((ByteBuffer) this.holder).getShort(this.minSdk + offset) : 0;
    }

    public void applyTag(View view, Object tagValue) {
        Object fetchedTag;
        if (Build.VERSION.SDK_INT >= this.minSdk) {
            setTag(view, tagValue);
            return;
        }
        if (Build.VERSION.SDK_INT >= this.minSdk) {
            fetchedTag = getTag(view);
        } else {
            Object tag = view.getTag(this.tagKey);
            fetchedTag = ((Class) this.holder).isInstance(tag) ? tag : null;
        }
        if (isSameTag(fetchedTag, tagValue)) {
            View.AccessibilityDelegate delegate = TypefaceProvider.getDelegate(view);
            DelegateCompat wrapped;
            // Reuses the compat inside an existing DelegateAdapter, wraps any other delegate, and
            // installs a new DelegateCompat when the view has none.
            if (delegate == null) {
                wrapped = null;
            } else if (delegate instanceof DelegateAdapter) {
                wrapped = ((DelegateAdapter) delegate).compat;
            } else {
                wrapped = new DelegateCompat(delegate);
            }
            TypefaceProvider.setDelegate(view, wrapped == null ? new DelegateCompat() : wrapped);
            view.setTag(this.tagKey, tagValue);
            TypefaceProvider.notifyChanged(this.length, view);
        }
    }

    /**
     * This constructor skips the ItemRenderer setup.
     */
    public ViewTagCompat(int variant) {
    }
}
