package com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model;

/**
 * A news monitor: a server-side topic feed, known by its numeric id (the part after "_" of a home
 * feed section id, or of a search result id) and shown under its title.
 */
public class Monitor {

    private final long mId;
    private final String mTitle;

    public Monitor(long id, String title) {
        mId = id;
        mTitle = title;
    }

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
