/*
 * Slides panelContent into view when conteinerFotos is tapped and slides it back out on any key
 * press. It uses two animations from resources whose listeners switch the panel's visibility.
 */
package com.jalrevex.jalrevex;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class Test extends Activity{
	
	LinearLayout conteinerFotos ;
	LinearLayout panelContent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testpanel);
		conteinerFotos =(LinearLayout) findViewById(R.id.conteinerFotos);
		panelContent = (LinearLayout) findViewById(R.id.panelContent);
		conteinerFotos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(Test.this, R.anim.slide_top_to_bottom_rect);
				animation.setAnimationListener(new Animation.AnimationListener() {
					
		            public void onAnimationEnd(Animation animation) 
		            {
		                
		            } 
		 
		            public void onAnimationRepeat(Animation animation) 
		            {
		                
		            }
		 
		            public void onAnimationStart(Animation animation) 
		            {
		            	// Making the panel visible as the animation starts lets the slide-in be
		            	// drawn even if the panel was GONE.
		            	panelContent.setVisibility(View.VISIBLE);
		            }
				});
				panelContent.startAnimation(animation);
				panelContent.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// This runs for every key, even when the panel is already hidden. The start listener shows
		// the panel so the slide-out can be seen, and the end listener sets it GONE.
		Animation animation = AnimationUtils.loadAnimation(Test.this, R.anim.slide_bottom_to_top_rec);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
            public void onAnimationEnd(Animation animation) 
            {
                panelContent.setVisibility(View.GONE);
            } 
 
            public void onAnimationRepeat(Animation animation) 
            {
                
            }
 
            public void onAnimationStart(Animation animation) 
            {
            	panelContent.setVisibility(View.VISIBLE);
            }
		});
		panelContent.startAnimation(animation);
		
		// Returning false reports the key as not handled by this method.
		return false;
	}
	
}
