package com.startapp.android.publish;

/**
 * Stand-in for the ad SDK's ad preferences: it holds none.
 */
public class e_2 {
}
