package com.startapp.android.publish.d;

import android.content.Context;

import com.startapp.android.publish.a_2;
import com.startapp.android.publish.e_2;
import com.startapp.android.publish.model.b;

/**
 * Stand-in for the ad SDK's native ad load request of publish/a/f.java: c() requests no ad.
 */
public class q {

	public q(Context context, a_2 ad, b suggestedTemplate, e_2 adPreferences,
			com.startapp.android.publish.nativead.d nativePreferences) {
	}

	public void c() {
	}
}
