// Stand-in for AndroidX View Binding's ViewBinding (androidx.databinding:viewbinding is not served): the type every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
