package com.amazon.device.ads;

import com.iab.omid.library.amazon.adsession.AdEvents;
import com.iab.omid.library.amazon.adsession.AdSession;
import com.iab.omid.library.amazon.adsession.AdSessionConfiguration;
import com.iab.omid.library.amazon.adsession.Partner;

/**
 * Holds the OM SDK ad session state.
 */
public final class OmidSessionHolder {

    public Partner partner;
    public AdSession adSession;
    public AdEvents adEvents;
    public AdSessionConfiguration adSessionConfig;

    /**
     * These static flags are shared by all holders, not kept per session.
     */
    public static boolean omidActive = false;

    public static boolean omidInitialized = false;

    public OmidSessionHolder() {
    }

    /**
     * Ends the session through a task handed to the executor.
     */
    public final synchronized void endSession()
    {
        // The lock covers only handing the task to TaskExecutor.
        TaskExecutor.execute(new OmidSessionTask(this, 3));
    }
}
