/*
 * Shows interstitial ads from four ad units in turn. Only the current slot is loaded, and each
 * successful show advances to the next slot and starts loading it.
 */
package com.zenvotor.game.racing;

import android.app.Activity;
import android.util.Log;

import com.zenvotor.game.plat.IDNAdService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdServiceImpl implements IDNAdService {
	private Activity activity = null;

	private InterstitialAd[] interstitials = new InterstitialAd[4];

	private String[] adUnitIds = {"YOUR_AD_UNIT_ID_1",
	"YOUR_AD_UNIT_ID_2",
	"YOUR_AD_UNIT_ID_3",
	"YOUR_AD_UNIT_ID_4"
	};
	
	private int index = 0;
	
	public AdServiceImpl(Activity activity) {
		this.activity = activity;
		// Replaces the initial array with one sized to the number of unit ids.
		interstitials = new InterstitialAd[adUnitIds.length];
		for(int i = 0;i < adUnitIds.length;i++) {
			InterstitialAd interstitial = new InterstitialAd(this.activity);
	        interstitial.setAdUnitId(adUnitIds[i]);
	        interstitials[i] = interstitial;
		}
		
		index = 0;
		loadAd();
	}
	
	public void loadAd() {
		if(this.index < 0) this.index = 0;
		
		AdRequest adRequest = new AdRequest.Builder().build();
        interstitials[this.index].loadAd(adRequest);
	}
	
	@Override
	public void onShowScreen(final int screen) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(getClass().getName(), "ShowScreen:" + screen);
				// If the current ad has not finished loading, nothing is shown and the slot stays
				// the same, so the next screen tries it again.
				if(interstitials[index].isLoaded()) {
					Log.e(getClass().getName(), "ShowAd:" + index);
					interstitials[index].show();
					index++;
					// Wraps around, so after slot 3 the index returns to 0.
					index = index % (interstitials.length);
					loadAd();
				}
			}
		});
	}

}
