package com.google.android.gms.ads;

/**
 * Plain stand-in for Google's legacy ad request (not in any reachable registry): only the members
 * AdServiceImpl calls. It carries nothing; no ad is fetched.
 */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
