package com.startapp.android.publish.model;

/**
 * Stand-in for the ad SDK's suggested ad template: it holds nothing.
 */
public class b {
}
