package com.a.a;

import android.content.Context;

/**
 * Stand-in for the third-party SDK that the list screen initialises with its app id: it does
 * nothing.
 */
public class b {

	public static void a(Context context, String appId) {
	}
}
