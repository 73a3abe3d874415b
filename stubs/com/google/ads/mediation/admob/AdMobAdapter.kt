// Stand-in for Google Mobile Ads' own mediation adapter, whose class names the extras of an ad request.
package com.google.ads.mediation.admob

class AdMobAdapter
