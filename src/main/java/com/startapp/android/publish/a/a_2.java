/*
 * Subclass of e whose b hook builds an l from the inherited field a, this instance, the template
 * and the preferences, then calls its c.
 */
package com.startapp.android.publish.a;

import android.content.Context;

import com.startapp.android.publish.d.l;
import com.startapp.android.publish.e_2;

public class a_2 extends e {
	public a_2(Context context) {
		super(context);
	}

	@Override
	protected void b(com.startapp.android.publish.model.b suggestedTemplate, e_2 adPreferences) {
		new l(a, this, suggestedTemplate, adPreferences).c();	
	}
}
