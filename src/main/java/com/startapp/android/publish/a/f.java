/*
 * b builds a q from a, this instance, the template, the preferences and the field f, then calls
 * its c; the constructor passes a null context up.
 */
package com.startapp.android.publish.a;

import com.startapp.android.publish.d.q;
import com.startapp.android.publish.e_2;

public class f extends e {


	private com.startapp.android.publish.nativead.d f;
	
	@Override
	protected void b(com.startapp.android.publish.model.b suggestedTemplate,
			e_2 adPreferences) {
		new q(a, this, suggestedTemplate, adPreferences, f).c();
	}

	protected f() {
		super(null);	
	}


}
