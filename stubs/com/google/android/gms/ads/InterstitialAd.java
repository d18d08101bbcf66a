/*
 * Stand-in for the ad SDK's interstitial. Ad services are not rebuilt: loading marks the ad
 * ready, and showing it logs that it was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd
{
	public static final String TAG = "InterstitialAd";
	private boolean mLoaded = false;

	public InterstitialAd(Context context)
	{
	}

	public void loadAd(AdRequest request)
	{
		// Ready at once here; the SDK loads asynchronously, so isLoaded starts false.
		mLoaded = true;
	}

	public boolean isLoaded()
	{
		return mLoaded;
	}

	public void show()
	{
		Log.i(TAG, "interstitial shown");
	}
}
