package com.startapp.android.publish.d;

import android.content.Context;

import com.startapp.android.publish.a_2;
import com.startapp.android.publish.e_2;
import com.startapp.android.publish.model.b;

/**
 * Stand-in for the ad SDK's numbered ad load request of publish/a/b.java: c() requests no ad.
 */
public class m {

	public m(Context context, a_2 ad, int index, b suggestedTemplate, e_2 adPreferences) {
	}

	public void c() {
	}
}
