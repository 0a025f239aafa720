// Plain stand-in for Google Play services' analytics Tracker (not available here); it records nothing.
package com.google.android.gms.analytics;

public class Tracker {
}
