/*
 * Binds the local_store_toolbar layout, a RelativeLayout root holding twenty views. These include
 * ImageView icons, FloatingActionButton children, title text and icon, several nested LinearLayout
 * and RelativeLayout containers, a divider view and a horizontal title scroller. inflate builds
 * the tree and passes its root to bind, which looks up nineteen children by id and reuses the root
 * for the twentieth field. bind returns a binding only if every lookup succeeds, and otherwise
 * throws with the resource name of the first child not found. Callers then use the public final
 * fields instead of searching the tree.
 */
package com.evsanor.dravino.android.publications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.evsanor.dravino.android.publications.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class LocalStoreToolbarBinding implements ViewBinding {
  /**
   * Reached only through getRoot; the same object is also exposed publicly as
   * localStoreToolbarRoot.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout backParent;

  public final FloatingActionButton editTablet;

  public final RelativeLayout hotSpotParent;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot always
   * return the same RelativeLayout.
   */
  public final RelativeLayout localStoreToolbarRoot;

  public final ImageView more;

  public final RelativeLayout morePhoneParent;

  public final FloatingActionButton moreTablet;

  public final LinearLayout rightLayout;

  public final TextView titleCenter;

  public final ImageView titleCenterIcon;

  public final LinearLayout titleCenterParent;

  public final ImageView titleMore;

  public final ImageView toolbarBack;

  public final FloatingActionButton toolbarBackTablet;

  public final FloatingActionButton toolbarHomeTablet;

  public final LinearLayout toolbarIconsLeft;

  /**
   * Typed as plain View, so bind accepts any view class with the toolbar_line id.
   */
  public final View toolbarLine;

  public final LinearLayout toolbarTitle;

  public final LinearLayout toolbarTitleRoot;

  public final HorizontalScrollView toolbarTitleScroll;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private LocalStoreToolbarBinding(RelativeLayout rootView,
      RelativeLayout backParent, FloatingActionButton editTablet,
      RelativeLayout hotSpotParent, RelativeLayout localStoreToolbarRoot,
      ImageView more, RelativeLayout morePhoneParent,
      FloatingActionButton moreTablet, LinearLayout rightLayout,
      TextView titleCenter, ImageView titleCenterIcon,
      LinearLayout titleCenterParent, ImageView titleMore,
      ImageView toolbarBack, FloatingActionButton toolbarBackTablet,
      FloatingActionButton toolbarHomeTablet, LinearLayout toolbarIconsLeft,
      View toolbarLine, LinearLayout toolbarTitle,
      LinearLayout toolbarTitleRoot, HorizontalScrollView toolbarTitleScroll) {
    this.rootView = rootView;
    this.backParent = backParent;
    this.editTablet = editTablet;
    this.hotSpotParent = hotSpotParent;
    this.localStoreToolbarRoot = localStoreToolbarRoot;
    this.more = more;
    this.morePhoneParent = morePhoneParent;
    this.moreTablet = moreTablet;
    this.rightLayout = rightLayout;
    this.titleCenter = titleCenter;
    this.titleCenterIcon = titleCenterIcon;
    this.titleCenterParent = titleCenterParent;
    this.titleMore = titleMore;
    this.toolbarBack = toolbarBack;
    this.toolbarBackTablet = toolbarBackTablet;
    this.toolbarHomeTablet = toolbarHomeTablet;
    this.toolbarIconsLeft = toolbarIconsLeft;
    this.toolbarLine = toolbarLine;
    this.toolbarTitle = toolbarTitle;
    this.toolbarTitleRoot = toolbarTitleRoot;
    this.toolbarTitleScroll = toolbarTitleScroll;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LocalStoreToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LocalStoreToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from parent and
    // returns the layout root for bind; addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.local_store_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LocalStoreToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      // Each step stores its id before searching, so a null result breaks out of the labeled block
      // with id naming the first absent view. The order matters only for which view is reported: a
      // layout lacking both moreTablet and toolbarLine reports moreTablet.
      id = R.id.backParent;
      RelativeLayout backParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backParent == null) {
        break missingId;
      }

      id = R.id.editTablet;
      // Every looked-up child is required, the FloatingActionButton ones included. A layout that
      // leaves any of them out makes bind throw instead of returning a partial binding.
      FloatingActionButton editTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (editTablet == null) {
        break missingId;
      }

      id = R.id.hotSpotParent;
      RelativeLayout hotSpotParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (hotSpotParent == null) {
        break missingId;
      }

      // The root is cast rather than searched, so it cannot be absent. A root that is not a
      // RelativeLayout throws ClassCastException here, after backParent, editTablet and
      // hotSpotParent have already been found.
      RelativeLayout localStoreToolbarRoot = (RelativeLayout) rootView;

      id = R.id.more;
      ImageView more = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.morePhoneParent;
      RelativeLayout morePhoneParent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (morePhoneParent == null) {
        break missingId;
      }

      id = R.id.moreTablet;
      FloatingActionButton moreTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (moreTablet == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.titleCenter;
      TextView titleCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.titleCenterIcon;
      ImageView titleCenterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleCenterIcon == null) {
        break missingId;
      }

      id = R.id.titleCenterParent;
      LinearLayout titleCenterParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleCenterParent == null) {
        break missingId;
      }

      id = R.id.titleMore;
      ImageView titleMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      // From here the resource ids use underscores while the fields stay camelCase, so the layout
      // must declare names such as toolbar_back and toolbar_titleScroll, not toolbarBack.
      id = R.id.toolbar_back;
      ImageView toolbarBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_back_tablet;
      FloatingActionButton toolbarBackTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackTablet == null) {
        break missingId;
      }

      id = R.id.toolbar_home_tablet;
      FloatingActionButton toolbarHomeTablet = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (toolbarHomeTablet == null) {
        break missingId;
      }

      id = R.id.toolbar_icons_left;
      LinearLayout toolbarIconsLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarIconsLeft == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      // Kept as a plain View with no cast, so the divider may be any view class.
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      LinearLayout toolbarTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_titleRoot;
      LinearLayout toolbarTitleRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleRoot == null) {
        break missingId;
      }

      id = R.id.toolbar_titleScroll;
      // This is the last lookup; reaching the constructor means all nineteen searched ids were
      // found.
      HorizontalScrollView toolbarTitleScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleScroll == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Adjacent parameters of the same
      // type, such as backParent and hotSpotParent or the four FloatingActionButton arguments,
      // would compile if swapped but bind the wrong views.
      return new LocalStoreToolbarBinding((RelativeLayout) rootView, backParent, editTablet,
          hotSpotParent, localStoreToolbarRoot, more, morePhoneParent, moreTablet, rightLayout,
          titleCenter, titleCenterIcon, titleCenterParent, titleMore, toolbarBack, toolbarBackTablet,
          toolbarHomeTablet, toolbarIconsLeft, toolbarLine, toolbarTitle, toolbarTitleRoot,
          toolbarTitleScroll);
    }
    // getResourceName turns the id from the failed step into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
