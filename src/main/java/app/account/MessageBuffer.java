/*
 * Holds a list that starts empty and is never replaced, plus a text string that is null until
 * assigned.
 */
package app.account;

import java.util.ArrayList;

public final class MessageBuffer {
    public final ArrayList items;
    public String text;

    public MessageBuffer() {
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
    }
}
