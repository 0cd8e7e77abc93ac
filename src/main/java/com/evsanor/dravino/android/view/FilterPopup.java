/*
 * A popup with a title bar and a vertical recycler list that starts hidden and slides in from a
 * full screen height below, or back out, over 300 ms. Callers fill the list through getList and
 * setTitle; tapping the title bar hides it.
 */
package com.evsanor.dravino.android.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evsanor.dravino.android.R;

public class FilterPopup extends RelativeLayout {
	private ListLayoutRecyclerView mList;
	private TextView mTxtTitle;
	
	/**
	 * Holds the requested state, set before the animation runs, so it changes as soon as
	 * setShowPopup is called.
	 */
	private boolean				mIsShow;
	/**
	 * The running slide, kept so the next call can cancel it.
	 */
	private ObjectAnimator		mTranslationY;
	
	public FilterPopup(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater.from(context).inflate(R.layout.local_store_filter_popup, this);
		// Hidden until setShowPopup(true) is called.
		setVisibility(GONE);
		
		mTxtTitle = (TextView)findViewById(R.id.txtTitle);
		mList = (ListLayoutRecyclerView)findViewById(R.id.list);

		// A vertical, non-reversed layout manager on the inner recycler list.
		mList.getCurrentList().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		
		findViewById(R.id.titleLayout).setOnClickListener(this::hidePopup);
		
		// swallow clicks so they don't pass through the popup
		setOnClickListener(view -> { });
	}
	
	public ListLayoutRecyclerView getList() {
		return mList;
	}
	
	public boolean isShowPopup() {
		return mIsShow;
	}

	public void setShowPopup(boolean show) {
		// Cancelling a running hide also fires its onAnimationEnd and sets GONE; this happens
		// before VISIBLE is set below, so a show during a hide still ends visible.
		if(mTranslationY != null) {
			mTranslationY.cancel();
			mTranslationY = null;
		}
		
		mIsShow = show;
		
		// The screen height from the default display is the offset that puts the popup out of
		// view.
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		
		if(show) {
			setVisibility(VISIBLE);
			
			// Showing always starts a full screen height down, even if a hide was partway through.
			mTranslationY = ObjectAnimator.ofFloat(this, "translationY", metrics.heightPixels, 0);
		} else {
			// Hiding starts from the current offset, so an interrupted show slides back from where
			// it stopped.
			mTranslationY = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), metrics.heightPixels);
			mTranslationY.addListener(new Animator.AnimatorListener() {
				
				@Override public void onAnimationStart(Animator animation) { }
				@Override public void onAnimationRepeat(Animator animation) { }
				@Override public void onAnimationCancel(Animator animation) { }
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// The view stays drawn during the slide and is set GONE only when it ends.
					setVisibility(GONE);
				}
			});
		}
		mTranslationY.setInterpolator(new AccelerateDecelerateInterpolator());
		mTranslationY.setDuration(300);
		mTranslationY.start();
	}
	public void setTitle(String title){
		this.mTxtTitle.setText(title);
	}

	private void hidePopup(View sender) {
		setShowPopup(false);
	}
}
