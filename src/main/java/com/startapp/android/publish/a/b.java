/*
 * Each b call passes the current counter to a new m and then increments it, so successive calls
 * pass 0, 1, 2 and so on.
 */
package com.startapp.android.publish.a;

import com.startapp.android.publish.d.m;
import com.startapp.android.publish.e_2;

public class b extends c {
	private int i = 0;
	@Override
	protected void b(com.startapp.android.publish.model.b suggestedTemplate, e_2 adPreferences) {
		new m(a, this, i,suggestedTemplate,adPreferences).c();
		i++;
	}
}
