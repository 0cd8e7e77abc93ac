// Stand-in for play-services-measurement's event-logging task (the Runnable the service worker runs for one logged event): with no measurement backend served, the event goes nowhere.
package tasks;

import android.os.Bundle;

public class LogEventTask implements Runnable {
    public final Object owner;
    public final String appId;
    public final String eventName;
    public final Bundle params;

    public LogEventTask(Object owner, String appId, String eventName, Bundle params) {
        this.owner = owner;
        this.appId = appId;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
    }
}
