/*
 * Only onAdLoaded here; the SDK's listener has more callbacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener: the stand-in AdView calls onAdLoaded when asked to load.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
