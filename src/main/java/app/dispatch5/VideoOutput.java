/*
 * Final AppBase subclass whose only behavior is passing its int id upward.
 */
package app.dispatch5;

import animation.AppBase;

public final class VideoOutput extends AppBase {

    public VideoOutput(int id) {
        super(id);
    }
}
