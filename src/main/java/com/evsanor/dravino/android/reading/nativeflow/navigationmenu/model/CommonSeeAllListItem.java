package com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model;

import android.content.Context;

/**
 * An item of a "see all" list: a title and a subtitle (Locale shows the country and the language).
 */
public interface CommonSeeAllListItem {
    String getTitle();

    String getSubTitle(Context context);
}
