/*
 * Row view for search results that inflates its layout into itself and exposes the title, avatar,
 * avatar container, content and divider views as public fields for callers to fill. The avatar is
 * cleared whenever the row starts a temporary detach.
 */
package com.evsanor.dravino.android.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.view.AvatarView;

public class SearchListItem extends RelativeLayout {

    public final View imageParent;
    public final TextView txtTitle;
    public final AvatarView image;
    public View contentView;
    public View divider;

    public SearchListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children, so the lookups below
        // must come after it to find them.
        LayoutInflater.from(context).inflate(R.layout.search_list_item, this);

        imageParent = findViewById(R.id.imageParent);
        txtTitle = (TextView) findViewById(R.id.title);
        image = (AvatarView) findViewById(R.id.avatar);
        contentView = findViewById(R.id.contentView);
        divider = findViewById(R.id.divider);
    }

    /**
     * Releases the avatar's current image so the row does not keep showing it while detached.
     */
    public void clean() {
        image.clear();
    }

    @Override
    public void onStartTemporaryDetach() {
        clean();
        super.onStartTemporaryDetach();
    }
}
