// Stand-in for Google Mobile Ads' AdMob mediation adapter (not served here): only a key for the
// network extras of an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
