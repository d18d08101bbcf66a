/*
 * Checks Helper's static entry points against a fresh activity for each test, reading results from
 * started intents and from the stubs' log lines. Helper is driven only through static calls, so
 * its state carries between tests, and each test sets the record it relies on before pressing
 * buttons or ending games.
 */
package org.nortaza.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.GamesClient;
import com.veldanix.circlethedot.circlethedot;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelperTest
{
	private circlethedot activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(circlethedot.class).setup().get();
	}

	/**
	 * Presses a share button, fails unless a chooser was started, and returns the send intent
	 * wrapped inside it.
	 */
	private Intent shared(int button)
	{
		Helper.setButtonState(button);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * The GamesClient stub writes one log line per submitted score, so the count of lines is the
	 * count of submissions.
	 */
	private int submissions()
	{
		return ShadowLog.getLogsForTag(GamesClient.TAG).size();
	}

	@Test
	public void rateButtonOpensTheStorePage()
	{
		Helper.setButtonState(2);
		Intent it = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("market://details?id=com.veldanix.circlethedot", it.getDataString());
	}

	@Test
	public void shareTextFollowsTheRecordedResult()
	{
		// Result 8 reads as a capture and 4 as an escape; buttons 3, 4 and 5 give the English,
		// Chinese and French texts, and 12.7 steps shows as 12, so the count is truncated.
		Helper.setRecord(8, 12.7f, 0, 0, 0, 0);
		assertTrue(shared(3).getStringExtra(Intent.EXTRA_TEXT).contains("captured the dot in 12 steps"));
		assertTrue(shared(4).getStringExtra(Intent.EXTRA_TEXT).contains("我用了12步抓住蓝点"));
		assertTrue(shared(5).getStringExtra(Intent.EXTRA_TEXT).contains("encerclé le point en 12 pas"));
		Helper.setRecord(4, 12.7f, 0, 0, 0, 0);
		assertTrue(shared(3).getStringExtra(Intent.EXTRA_TEXT).contains("slipped away"));
		assertTrue(shared(4).getStringExtra(Intent.EXTRA_TEXT).contains("我让点点跑了"));
		assertTrue(shared(5).getStringExtra(Intent.EXTRA_TEXT).contains("laissé le point s'enfuir"));
	}

	@Test
	public void shareAttachesTheScreenshotOnlyWhenItWasCopied() throws Exception
	{
		File source = new File(Cocos2dxHelper.getCocos2dxWritablePath(), "screenshot.png");
		// With no screenshot in the engine's writable path, the share carries no stream.
		source.delete();
		assertNull(shared(3).getParcelableExtra(Intent.EXTRA_STREAM));

		FileOutputStream out = new FileOutputStream(source);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The share copies the screenshot here; making this path a directory makes that copy fail,
		// and the share then carries no stream.
		File target = new File("/sdcard/Veldanix_Ctd/screenshot.png");
		target.delete();
		assertTrue(target.mkdirs());
		assertNull("copy failed", shared(3).getParcelableExtra(Intent.EXTRA_STREAM));
		// Once the directory is gone the copy succeeds, and the stream is a file URI for the copy,
		// not for the source in the files folder.
		target.delete();
		Uri stream = shared(3).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file:///sdcard/Veldanix_Ctd/screenshot.png", stream.toString());
	}

	@Test
	public void gameStateThreeSetsPhoneStateUntilOverridden()
	{
		// State 3 sets the phone state to 103, and a later setPhoneState replaces it.
		Helper.setGameState(3);
		assertEquals(103, Helper.getPhoneState());
		Helper.setPhoneState(7);
		assertEquals(7, Helper.getPhoneState());
	}

	@Test
	public void urlEncodeEscapesSpaceAndAmpersand()
	{
		// Space becomes + and & becomes %26.
		assertEquals("circle+the%26dot", Helper.urlEncode("circle the&dot"));
	}

	@Test
	public void signInButtonSignsInOnceTheLooperRuns()
	{
		Helper.setRecord(8, 30, 0, 0, 0, 0);
		Helper.setButtonState(1);
		Helper.setGameState(8);
		// The sign-in was only posted, so this end still counts as signed out.
		assertEquals(0, submissions());
		shadowOf(Looper.getMainLooper()).idle();
		// Once the looper has run the sign-in, the same end submits.
		Helper.setGameState(8);
		assertEquals(1, submissions());
	}

	@Test
	public void scoresAreSubmittedByTheLeaderboardRules()
	{
		Helper.setRecord(8, 30, 0, 0, 0, 0);
		Helper.setGameState(8);
		assertEquals("signed out", 0, submissions());

		Helper.setButtonState(1);
		shadowOf(Looper.getMainLooper()).idle();
		Helper.setGameState(8);
		// 100.9 goes in as 100, and both results are logged under the same leaderboard id; the
		// later escape with 101 adds no submission, so not every end submits.
		Helper.setRecord(4, 100.9f, 0, 0, 0, 0);
		Helper.setGameState(4);
		Helper.setRecord(4, 101, 0, 0, 0, 0);
		Helper.setGameState(4);
		assertEquals(2, submissions());
		assertEquals("submitScore CgkIycaa1P0QEAIQAA 30", ShadowLog.getLogsForTag(GamesClient.TAG).get(0).msg);
		assertEquals("submitScore CgkIycaa1P0QEAIQAA 100", ShadowLog.getLogsForTag(GamesClient.TAG).get(1).msg);
	}

	@Test
	public void interstitialShowsOnEveryFifthGameEnd()
	{
		// The counter is static: end games until one shows, so the count starts from zero.
		for (int i = 0; i < 5 && ShadowLog.getLogsForTag(InterstitialAd.TAG).isEmpty(); i++)
			Helper.setGameState(8);
		// One show within at most five ends means the counter has just wrapped.
		assertEquals(1, ShadowLog.getLogsForTag(InterstitialAd.TAG).size());
		String shown = "";
		for (int end = 1; end <= 10; end++) {
			int before = ShadowLog.getLogsForTag(InterstitialAd.TAG).size();
			// Alternating capture and escape ends shows that both results count toward the
			// interstitial.
			Helper.setGameState(end % 2 == 0 ? 8 : 4);
			if (ShadowLog.getLogsForTag(InterstitialAd.TAG).size() > before)
				shown += end + " ";
		}
		// After the wrap, shows fall on the 5th and 10th ends whatever the result.
		assertEquals("5 10 ", shown);
	}
}
