/*
 * Tracks a nesting path in a shared deque: each constructor call with a non-null object pushes one
 * frame and may log it, indented by depth; close pops the head frame; dump prints the path from
 * outermost to innermost. Scopes must close in reverse order of opening, because close removes
 * whatever frame is at the head.
 */
package app.bundle;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * The deque's head is the innermost frame, and close removes that head when this stack added a frame.
 */
public final class BundleStack implements AutoCloseable {

    public final ArrayDeque<BundleFrame> frames;
    public String[] indentCache;
    private final boolean pushed;

    public BundleStack(
        final Object inst,
        final String name,
        final ArrayDeque<BundleFrame> bundleFrames
    ) {
        this.frames = bundleFrames;
        // Remembered so that close pops only when this instance pushed; a null object leaves the
        // deque untouched.
        this.pushed = inst != null;
        if (inst != null) {
            bundleFrames.addFirst(new BundleFrame(inst, name));
            if(Log.isLoggable("CarApp.Bun", Log.VERBOSE)) {
                var builder = new StringBuilder();
                // Indent by nesting depth, capped at 11 columns.
                var i = Math.min(bundleFrames.size(), 11);

                // Indents are cached by depth from 0 to 11. With 3 frames the indent is 3 spaces;
                // at 11 or more frames it is 11 spaces followed by "...".
                if (indentCache == null) indentCache = new String[12];

                String indent = indentCache[i];

                if (indent == null) {
                    var charArray = new char[i];
                    Arrays.fill(charArray, ' ');
                    indent = new String(charArray);
                    if (i == 11)
                        indent = indent.concat("...");

                    indentCache[i] = indent;
                }

                Log.v(
                    "CarApp.Bun",
                    builder.append(indent)
                        .append(
                            ClassNames.simpleName(inst.getClass()) +
                                " " + name
                        )
                        .toString()
                );
            }
        }
    }

    public final String dump() {

        var builder = new StringBuilder();

        // Describes at most 8 frames, starting from the tail, which is the outermost frame. With
        // 10 frames the output is 8 descriptions followed by "[...]".
        var i = Math.min(frames.size(), 8);
        var it = frames.descendingIterator();

        while(it.hasNext() && i > 0) {

            builder.append(it.next().describe());
            i--;
        }

        if (it.hasNext())
            builder.append("[...]");

        return builder.toString();
    }

    @Override
    public final void close() {
        if (pushed) frames.removeFirst();
    }
}
