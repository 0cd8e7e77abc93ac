// Stand-in for the APS ad SDK's ApsAd: the ad a controller's listener callbacks are about, with the bundle it is rendered from.
package aps;

import android.os.Bundle;

public class AdResponse {
    private final Bundle renderingBundle;

    public AdResponse(Bundle renderingBundle) {
        this.renderingBundle = renderingBundle;
    }

    public Bundle renderBundle() {
        return renderingBundle;
    }
}
