// Stand-in for Google Mobile Ads (play-services-ads is not served): a blank ad has no media.
package com.google.android.gms.ads;

public interface MediaContent {
}
