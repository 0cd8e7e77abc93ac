// Stand-in for an internal class of the Ogury ad SDK (com.ogury.ed.internal, not served): the ad controller that internal runs and event callbacks are posted for; only its type is named.
package com.ogury.ed.internal;

public class nq_2 {
}
