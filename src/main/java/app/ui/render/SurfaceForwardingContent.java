/*
 * Stores the arguments of a TopBar call so the composer can run it again, forwarding the stored
 * flags with their lowest bit set.
 */
package app.ui.render;

import composition.m_2;
import composition.x_2;
import imaging.ContentState;
import j1.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import aps.ads.CommonUtils;

/**
 * Recomposition body that calls {@link CommonUtils#TopBar} again with the captured arguments.
 */
public final class SurfaceForwardingContent implements Function2 {

    public final b_2 background;
    public final b_2 foreground;
    public final long color;
    public final float elevation;
    public final ContentState shape;
    /**
     * The original changed flags, which are reused on every replay.
     */
    public final int flags;

    public SurfaceForwardingContent(b_2 background, b_2 foreground,
                                     long color, float elevation, ContentState shape, int flags) {
        this.background = background;
        this.foreground = foreground;
        this.color = color;
        this.elevation = elevation;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerO, Object flagsO) {
        // A first argument that is not an m_2 composer throws a ClassCastException here.
        m_2 composer = (m_2) composerO;
        // ORing with 1 forces the lowest bit. For example, flags 2 becomes 3, and other bits are
        // kept.
        int updateChangedFlags = x_2.J(flags | 1);
        // Background and foreground are both b_2, so their order must match TopBar's parameters or
        // the two would be swapped silently.
        CommonUtils.TopBar(background, foreground, color, elevation, shape, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
