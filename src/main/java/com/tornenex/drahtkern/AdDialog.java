/*
 * Hosts a MelneRiaLayout ad in a non-cancelable dialog anchored to the bottom of the screen, so
 * the game behind it stays visible and still gets touches. The constructor stores the owning
 * AdManager, and onCreate builds a black container sized in density-independent units. It then
 * calls setupViews, which adds a title line and the ad view, with the AdManager as the ad's
 * callback interface. The dialog only closes when other code dismisses it, because back presses
 * are forwarded to the activity and outside touches are ignored.
 */
package com.tornenex.drahtkern;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melneria.MelneRiaLayout;

/**
 * Android dialog window subclass used to hold an embedded
 * MelneRiaView.
 */
@SuppressWarnings("unused")
public class AdDialog extends Dialog {
	final AdManager adManager;
	private TextView titleView = null;
	private RelativeLayout adContainer = null;
	
	/**
	 * Creates a new AdDialog controlled by the given AdManager.
	 */
	public AdDialog(AdManager adManager, Context context) {
		super(context);
		this.adManager = adManager;
		// With both cancel paths off, neither the back key nor a touch outside the window closes
		// the dialog, so it stays until something calls dismiss.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}
	
	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Window window = getWindow();
		// FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it, and
		// clearing FLAG_DIM_BEHIND keeps the game undimmed.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		float scale = adManager.activity.getResources().getDisplayMetrics().density;
		// Sizes are in dp, converted by display density; at density 2.0 the container is 960 by
		// 300 pixels.
		int adWidth = (int) (480 * scale);
		int adHeight = (int) (150 * scale);
		
		adContainer = new RelativeLayout(getContext());
		adContainer.setBackgroundColor(Color.BLACK);
		adContainer.setPadding(0, 0, 0, 0);
		
		FrameLayout.LayoutParams adContainerParams = new FrameLayout.LayoutParams(
			adWidth,
			adHeight,
			Gravity.BOTTOM
		);
		adContainerParams.setMargins(0, 0, 0, 0);
		addContentView(adContainer, adContainerParams);
		
		// setupViews adds children to adContainer, so it must run after the container exists.
		setupViews();
	}
	
	/**
	 * Sets up dialog sub-views and their layout.
	 */
	private void setupViews() {
		// set up title/instruction text
		titleView = new TextView(getContext());
		titleView.setText(StringIds.f);
		titleView.setTextColor(Color.WHITE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setBackgroundColor(0x333333);
		titleView.setPadding(7, 5, 5, 5);
		titleView.setCompoundDrawablePadding(7);
		adContainer.addView(titleView);
		
		// set up ad view
		MelneRiaLayout adView = new MelneRiaLayout(adManager.activity, adManager.melneRiaKey);
		
		// Scaled in the same way as in onCreate, so the ad fits within the 150 unit container
		// height alongside the title.
		float scale = adManager.activity.getResources().getDisplayMetrics().density;
		adView.setMelneRiaInterface(adManager);
		adView.setMinimumWidth((int) (480 * scale));
		// Between these bounds the ad is 75 to 125 dp tall, leaving room in the 150 dp container
		// for the title.
		adView.setMinimumHeight((int) (75 * scale));
		adView.setMaxWidth((int) (480 * scale));
		adView.setMaxHeight((int) (125 * scale));
		adView.setPadding(0, 0, 0, 0);
		
		RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT
		);
		adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Anchored to the container's bottom edge and centred, so the title sits above the ad.
		adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adLayoutParams.setMargins(0, 0, 0, 0);
		
		// set up ad container view
		adContainer.addView(adView, adLayoutParams);
		adContainer.invalidate();
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean onSearchRequested() {
		// Returning false means the search key does not start a search while the ad is up.
		return false;
	}
	
	/** {@inheritDoc} */
	@Override
	public void onBackPressed() {
		// Back presses go to the main activity's handling instead of closing this dialog.
		DrahtkernActivity.getActivity().onBackPressed();
	}
}
