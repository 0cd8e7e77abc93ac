/*
 * An AbsoluteLayout container, plus a helper that builds its LayoutParams from width, height, x
 * and y, in that argument order.
 */
package com.alrelor.api.internal;

import android.content.Context;
import android.widget.AbsoluteLayout;

public class MiAPILayout extends AbsoluteLayout {

	public MiAPILayout(Context currentContext) {
		super(currentContext);
	}
	
	public static AbsoluteLayout.LayoutParams getLayoutParams(int width, int height, int xpos, int ypos) {
		 return new AbsoluteLayout.LayoutParams(width, height, xpos, ypos);
	}
	
}
