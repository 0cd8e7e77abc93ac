package com.evsanor.dravino.android.navigation;

import android.content.Intent;

import com.evsanor.dravino.android.core.RouterFragment;

/**
 * An activity that hosts the fragment routers screens open in, and takes the results of the
 * screens it started.
 */
public interface NavigationActivity {
    RouterFragment getMainRouter();

    RouterFragment getDialogRouter();

    void onNavigationActivityResult(int requestCode, int resultCode, Intent data);
}
