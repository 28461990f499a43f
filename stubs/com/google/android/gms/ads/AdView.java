package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view: a view that the layout can hold. It loads and shows
 * no ad.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty in this stub, while the real AdView fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
