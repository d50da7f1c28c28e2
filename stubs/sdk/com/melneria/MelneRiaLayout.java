package com.melneria;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the MelneRia ad SDK's banner view (no ad network here): shows a placeholder ad
 * for its key, filling the maximum sizes set on it as far as its parent allows.
 */
public class MelneRiaLayout extends FrameLayout {
	public interface MelneRiaInterface {
		void melneRiaGeneric();
		void melneRiaDidPushAdSubView(MelneRiaLayout adView);
	}

	private MelneRiaInterface melneRiaInterface;
	private int maxWidth;
	private int maxHeight;
	private final TextView ad;

	public MelneRiaLayout(Activity context, String key) {
		super(context);
		ad = new TextView(context);
		ad.setText((MelneRiaTargeting.testMode ? "Test ad " : "Ad ") + key + ": " + MelneRiaTargeting.keywords);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.DKGRAY);
		ad.setGravity(Gravity.CENTER);
	}

	public void setMelneRiaInterface(MelneRiaInterface melneRiaInterface) {
		this.melneRiaInterface = melneRiaInterface;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
		requestLayout();
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
		requestLayout();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (ad.getParent() == null) {
			addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if (melneRiaInterface != null) {
				melneRiaInterface.melneRiaDidPushAdSubView(this);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(limit(widthMeasureSpec, maxWidth), limit(heightMeasureSpec, maxHeight));
	}

	private static int limit(int spec, int max) {
		if (max <= 0) {
			return spec;
		}
		int mode = MeasureSpec.getMode(spec);
		int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(spec));
		return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
	}
}
