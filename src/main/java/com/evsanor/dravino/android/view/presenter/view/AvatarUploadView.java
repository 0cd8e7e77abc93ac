package com.evsanor.dravino.android.view.presenter.view;

import android.content.Intent;
import android.widget.ImageView;

/**
 * The screen that AvatarUploadPresenter drives: it shows the avatar (the pick menu's anchor and the
 * upload's target) and starts the picker, camera and crop activities, whose results it hands back
 * to the presenter's handleActivityResult.
 */
public interface AvatarUploadView {

    ImageView getAvatarView();

    void startActivityForResult(Intent intent, int requestCode);
}
