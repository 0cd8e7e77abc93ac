/*
 * Wraps one of three NewspaperView loading methods as a Callable and returns whatever that method
 * returns. Action 0 loads the comments count, 1 the page data, and any other value the issue data.
 * The Callable is raw, so callers receive a plain Object.
 */
package com.evsanor.dravino.android;

import java.util.concurrent.Callable;

public final class NewspaperViewCallable implements Callable {
    public final int action;
    public final NewspaperView newspaperView;

    public NewspaperViewCallable(NewspaperView newspaperView, int action) {
        this.action = action;
        this.newspaperView = newspaperView;
    }

    @Override
    public final Object call() {
        switch (this.action) {
            case 0:
                return NewspaperView.loadCommentsCount(this.newspaperView);
            case 1:
                return NewspaperView.loadPageData(this.newspaperView);
            default:
                return NewspaperView.loadIssueData(this.newspaperView);
        }
    }
}
