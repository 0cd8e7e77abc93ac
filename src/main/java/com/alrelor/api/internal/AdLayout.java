/*
 * Hosts a single MiAPILayout that holds call-to-action views, and forwards layout params and CTA
 * adds and removes to it; when detached from the window, it clears the scheduler's current ad.
 */
package com.alrelor.api.internal;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

class AdLayout extends RelativeLayout {

	private MiAPILayout sceneLayout = null;
	AdLayout(Context context) {
		super(context);
		sceneLayout = new MiAPILayout(context);
		addView(sceneLayout);
	}
	
	void setSceneLayoutParams (LayoutParams lp) {
		sceneLayout.setLayoutParams(lp);
	}
	
	void addCta(View cta) {
		sceneLayout.addView(cta);
	}
	
	void removeCta(View cta) {
		sceneLayout.removeView(cta);
	}

	
	@Override
	protected void onDetachedFromWindow() {

		GSScheduler.getInstance().clearAd();
		super.onDetachedFromWindow();
	}
}
