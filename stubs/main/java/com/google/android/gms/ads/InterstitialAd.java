package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for Google's legacy interstitial ad (not in any reachable registry): only the
 * members AdServiceImpl calls. A load makes the unit loaded at once; show logs the unit and clears
 * it. Nothing is fetched or shown.
 */
public class InterstitialAd {
	private String adUnitId;

	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("InterstitialAd", "show " + adUnitId);
		loaded = false;
	}
}
