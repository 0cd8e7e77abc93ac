/*
 * Callbacks for player start and stop, the ad timer and the navigation bar.
 */
package com.alrelor.api.internal;

interface GSAdInterface {

    public void playerStarted();

    public void playerStopped();

    public void displayAdTimer(int current, int repeatTimes);

    public void toggleNavBar();

    public void stopAdTimer();

}
