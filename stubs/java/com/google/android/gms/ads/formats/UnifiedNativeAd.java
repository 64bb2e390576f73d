// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads.formats;

/**
 * Lacks the real class's accessors such as getHeadline.
 */
public abstract class UnifiedNativeAd {
}
