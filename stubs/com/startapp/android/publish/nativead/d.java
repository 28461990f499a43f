package com.startapp.android.publish.nativead;

/**
 * Stand-in for the ad SDK's native ad preferences: it holds none.
 */
public class d {
}
