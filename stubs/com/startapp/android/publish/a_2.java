package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the ad SDK's ad base class that the classes in publish/a extend: it keeps the
 * context and leaves loading to b.
 */
public abstract class a_2 {

	protected Context a;

	public a_2(Context context) {
		this.a = context;
	}

	protected abstract void b(com.startapp.android.publish.model.b suggestedTemplate, e_2 adPreferences);
}
