/*
 * Compound control that inflates pr_button_ex into itself and wraps two alternative button views,
 * an icon, a label and a progress indicator. Clicks on either inner button go to the single
 * listener kept by the overridden setOnClickListener, and setEnabled passes its state to both.
 * updateState decides which of the two buttons is visible and sets the label and icon to match.
 */
package com.evsanor.dravino.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.R;

public class ButtonEx extends RelativeLayout{	
	public ImageView icon;
	private TextView text;
	/**
	 * Index 0 is btnGreen and index 1 is btnWhite; updateState chooses between them by this order.
	 */
	private View btn[];
	private View.OnClickListener mClickListener;
	private View status_progress;
	
	public ButtonEx(Context context, AttributeSet attrs) {
		super(context, attrs);
			
		View view = LayoutInflater.from(context).inflate(R.layout.pr_button_ex, this);
		btn = new View[]{ view.findViewById(R.id.btnGreen), view.findViewById(R.id.btnWhite) };
		
		for(View v : btn){	
			v.setOnClickListener(clickListener);
		}
		
		status_progress = view.findViewById(R.id.status_progress);
		icon = (ImageView)view.findViewById(R.id.icon);
		text = (TextView)view.findViewById(R.id.text);
	}	
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		for(View b : btn){
			b.setEnabled(enabled);
		}
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		mClickListener = l;		
	}
	
	// Forwards clicks on the inner buttons to the listener set on this view
	private final View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View view) {
			if(mClickListener != null)
				mClickListener.onClick(view);
		}
	};

	/**
	 * With highlight true the white button shows with black text; otherwise the green one shows
	 * with white text.
	 */
	public void updateState(final int resId_text, final int resId_icon, final boolean highlight){
		text.setText(resId_text);
		text.setTextColor(highlight?Color.BLACK:Color.WHITE);
		// Only one of the two button backgrounds is shown at a time
		for(View b : btn){
			b.setVisibility(View.GONE);
		}
		btn[highlight? 1 : 0].setVisibility(View.VISIBLE);

		icon.setImageResource(resId_icon);
	}
	
	
	public void setTextAllCaps (boolean allCaps) {
		text.setAllCaps(allCaps);
	}
	
	public void showProgress(boolean show){
		// INVISIBLE rather than GONE keeps the indicator's space in the layout, so nearby children
		// do not shift when it toggles.
		status_progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
}
