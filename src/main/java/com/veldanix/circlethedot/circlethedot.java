/*
 * Sets up the engine, a sign-in helper and an interstitial that begins loading at once, then
 * registers them with Helper, which the game then uses for sign-in and for showing ads.
 */
package com.veldanix.circlethedot;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.example.games.basegameutils.GameHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.nortaza.lib.Helper;

/**
 * The launcher activity: starts the engine and hands Helper the activity, its sign-in helper and
 * the handler that Helper posts the sign-in to.
 */
public class circlethedot extends Cocos2dxActivity
{
	public static Handler handle;
	private GameHelper mHelper;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Built on the main thread in onCreate, so anything posted to it waits for the main
		// looper; the tests idle that looper before sign-in takes effect.
		handle = new Handler();
		mHelper = new GameHelper(this);
		interstitial = new InterstitialAd(this);
		interstitial.loadAd(new AdRequest.Builder().build());
		Helper.init(this, mHelper, this);
	}

	/**
	 * Helper calls this from the game's thread, so the ad is shown on the UI thread.
	 */
	public void displayInterstitial()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				if (interstitial.isLoaded())
					interstitial.show();
			}
		});
	}
}
