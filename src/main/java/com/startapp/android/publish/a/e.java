/*
 * Holds a List stored by a(List) and returned unchanged by c(); c returns null until a is called.
 */
package com.startapp.android.publish.a;

import android.content.Context;

import java.util.List;

public abstract class e  extends com.startapp.android.publish.a_2 {
	private List f = null;
	
	public e(Context context) {
		super(context);
	}
	
	public void a(List l) {
		this.f = l;
	}
	
	public List c() {
		return f;
	}
	
}
