// Stand-in for Google Mobile Ads written for this app (called members only).
package com.google.android.gms.ads;

public class LoadAdError {
}
