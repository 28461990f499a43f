package com.startapp.android.publish.d;

import android.content.Context;

import com.startapp.android.publish.a_2;
import com.startapp.android.publish.e_2;
import com.startapp.android.publish.model.b;

/**
 * Stand-in for the ad SDK's ad load request of publish/a/a_2.java: c() requests no ad.
 */
public class l {

	public l(Context context, a_2 ad, b suggestedTemplate, e_2 adPreferences) {
	}

	public void c() {
	}
}
