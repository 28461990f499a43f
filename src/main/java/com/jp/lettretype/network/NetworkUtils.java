/*
 * Treats the network as available whenever ConnectivityManager reports any non-null active network
 * info.
 */
package com.jp.lettretype.network;

import android.net.ConnectivityManager;

public class NetworkUtils {

	public static boolean isNetworkAvailable(final ConnectivityManager connectivityManager) {
		return connectivityManager.getActiveNetworkInfo() != null;
	}

}
