package com.evsanor.dravino.android.core.graphics;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.view.AvatarView;

/** The address of a service user's profile photo at the size it is shown. */
public final class ProfileAvatarParams {

    private ProfileAvatarParams() {
    }

    /** The service's profile photo URL, made absolute and sized to width as AvatarView loads it. */
    public static String getAvatarUrl(Service service, int width) {
        return AvatarView.buildProfileUrl(service.getProfilePhotoUrl(), width);
    }
}
