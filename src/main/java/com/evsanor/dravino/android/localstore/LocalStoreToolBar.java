/*
 * Builds the local store toolbar from its layout, picking tablet or phone variants of the back and
 * more buttons. It offers calls that set the title, tint the edit icon and switch between a bottom
 * state and a normal state. Both back targets forward to the hosting activity's back handling. It
 * starts in the bottom state with no back button.
 */
package com.evsanor.dravino.android.localstore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.publications.R;

public class LocalStoreToolBar extends RelativeLayout {

    private View mLine;
    private ViewGroup mTitle;
    private TextView mTitleCenter;
    private ImageView mBack;
    private ImageView mEdit;
    private ImageView mHome;
    private View mMore;
    private ImageView mTitleCenterIcon;
    private View mTitleCenterParent;

    public LocalStoreToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.local_store_toolbar, this);

        mLine = findViewById(R.id.toolbar_line);
        mTitle = (ViewGroup) findViewById(R.id.toolbar_title);

        mTitleCenter = (TextView) findViewById(R.id.titleCenter);

        // Tablet and phone layouts use separate back and more views, and only the chosen ones are
        // touched afterwards.
        final int backId = GlobalConfiguration.isTablet() ? R.id.toolbar_back_tablet : R.id.toolbar_back;
        mBack = (ImageView) findViewById(backId);
        final int moreId = GlobalConfiguration.isTablet() ? R.id.moreTablet : R.id.morePhoneParent;
        mMore = findViewById(moreId);

        mHome = (ImageView) findViewById(R.id.toolbar_home_tablet);
        mEdit = (ImageView) findViewById(R.id.editTablet);
        mEdit.setImageResource(R.drawable.i_edit_dark);

        // The home button shows only on tablets.
        mHome.setVisibility(GlobalConfiguration.isTablet() ? VISIBLE : GONE);

        mBack.setOnClickListener(this::onBackButtonClick);
        mTitleCenterIcon = (ImageView) findViewById(R.id.titleCenterIcon);
        mTitleCenterIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        mTitleCenterParent = findViewById(R.id.titleCenterParent);
        // Starts as a bottom toolbar with no back button: the title is cleared, the more button is
        // gone and the line is hidden.
        setState(true, false);
        if (GlobalConfiguration.isTablet())
            findViewById(R.id.localStoreToolbarRoot).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.backParent).setOnClickListener(this::onBackParentClick);
    }

    private void onBackButtonClick(View v) {
        // Behaves the same as onBackParentClick, so the back icon and its parent area act alike.
        Activity activity = NavigationController.getActivity(getContext());
        activity.onBackPressed();
    }

    private void onBackParentClick(View view) {
        Activity activity = NavigationController.getActivity(getContext());
        activity.onBackPressed();
    }

    public void clearTitle() {
        mTitle.removeAllViews();
        mTitleCenter.setText("");
    }


    public void setCenterTitle(String text) {
        mTitleCenter.setText(text);
    }

    public void setEditEnabled(boolean isEnabled) {
        // Enabled draws the icon white; disabled draws it in the disabled menu text color.
        mEdit.setColorFilter(isEnabled ? Color.WHITE : getResources().getColor(R.color.menu_list_item_text_disabled), PorterDuff.Mode.SRC_ATOP);
    }

    public void setState(boolean isBottom, boolean needBack) {
        // The divider line shows only on tablets in the normal state.
        mLine.setVisibility(isBottom || !GlobalConfiguration.isTablet() ? INVISIBLE : VISIBLE);

        mBack.setVisibility(needBack ? VISIBLE : INVISIBLE);

        if (isBottom) {
            clearTitle();
        }

        mMore.setVisibility(isBottom ? GONE : VISIBLE);

        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mTitleCenterParent.getLayoutParams();
        // Moves the centered title right to clear the back button when it is shown (61 versus 14
        // units), changing the existing layout params object in place.
        lp.leftMargin = GlobalConfiguration.getDimensionSize(needBack ? 61 : 14);
    }
}
