package com.startapp.android.publish.a;

/**
 * Stand-in for the ad SDK's ad class that publish/a/b.java extends, with no context of its own.
 */
public abstract class c extends com.startapp.android.publish.a_2 {

	public c() {
		super(null);
	}
}
