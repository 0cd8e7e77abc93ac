/*
 * Immutable pairing of a scroll state with a coroutine dispatcher, both fixed at construction.
 */
package app.richtext;

import app.ui2.ScrollState2;

import coroutines.Dispatcher2;

public final class LayoutState {

    public final ScrollState2 scrollState;

    public final Dispatcher2 dispatcher;

    public LayoutState(ScrollState2 scrollState2, Dispatcher2 coroutineDispatcher) {
        this.scrollState = scrollState2;
        this.dispatcher = coroutineDispatcher;
    }
}
