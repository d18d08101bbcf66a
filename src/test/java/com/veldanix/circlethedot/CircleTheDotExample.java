/*
 * Runs one scripted session in the order the game would call Helper, and prints the results
 * instead of asserting them.
 */
package com.veldanix.circlethedot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.GamesClient;

import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.nortaza.lib.Helper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric and plays the native game's part: it writes the screenshot,
 * presses the buttons and ends games, then prints the intents and log lines that came back.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTheDotExample
{
	@Test
	public void play() throws Exception
	{
		circlethedot activity = Robolectric.buildActivity(circlethedot.class).setup().get();
		System.out.println("started " + activity.getString(R.string.app_name));

		// The path exists only once setup has run the activity's onCreate, which initialises
		// Cocos2dxHelper; the PNG gives the share buttons a screenshot to attach.
		FileOutputStream out = new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath() + "/screenshot.png");
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		Helper.setButtonState(1);
		// Running the looper carries out the sign-in that button 1 posted; without it the game
		// ends below happen signed out.
		shadowOf(Looper.getMainLooper()).idle();
		Helper.setRecord(8, 12, 0, 0, 0, 0);
		// Five ends reach the fifth-end interstitial when the static counter starts from zero.
		for (int i = 0; i < 5; i++)
			Helper.setGameState(8);
		for (int button = 2; button <= 5; button++)
			Helper.setButtonState(button);

		Intent it;
		while ((it = shadowOf(activity).getNextStartedActivity()) != null) {
			// Share buttons start a chooser wrapping the send intent, so text and stream come from
			// the inner intent; the store intent has none and prints its URI.
			Intent inner = it.getParcelableExtra(Intent.EXTRA_INTENT);
			System.out.println("intent " + it.getAction() + " " + (inner == null ? it.getDataString()
					: inner.getStringExtra(Intent.EXTRA_TEXT) + " stream=" + inner.getParcelableExtra(Intent.EXTRA_STREAM)));
		}
		// The stubs record shown ads and submitted scores only as log lines under these tags.
		for (String tag : new String[] { GamesClient.TAG, InterstitialAd.TAG })
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
				System.out.println("log " + tag + ": " + item.msg);
	}
}
