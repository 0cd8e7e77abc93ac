// Stand-in for Cloud Firestore's internal OnlineStateTracker (not served): f is the pending online-state timer, e the current state.
package iu;

import bu.a0_2;

public class o_2 {
    public Object f;
    public Object e = a0_2.UNKNOWN;

    /** Logs why the client goes offline. */
    public void s(String reason) {
        ju.u_2.a("OnlineStateTracker", reason);
    }

    /** Sets the online state. */
    public void v(a0_2 state) {
        e = state;
    }
}
