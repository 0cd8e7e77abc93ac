package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.evsanor.dravino.android.core.Service;

/**
 * A titled feed read page by page. A subclass sets atEnd once its source has no more pages.
 */
public abstract class AbstractDataProvider extends DataProvider {
    protected boolean atEnd = false;
    /** The server's token for the next page (MonitorDataProvider, ProfileFeedDataProvider); null asks for the first. */
    protected String tailToken;

    public AbstractDataProvider(Service service) {
        super(service);
    }

    public abstract String getTitle();

    /**
     * Starts the feed over: the loaded blocks and articles are dropped and paging may go on again.
     */
    @Override
    public void reset() {
        atEnd = false;
        tailToken = null;
        resetData();
    }

    @Override
    public boolean isAtEnd() {
        return atEnd;
    }
}
