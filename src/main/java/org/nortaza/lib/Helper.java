/*
 * Bridges the game and the Android side through static state that init must fill first, since
 * setGameState and setButtonState use the stored game helper and activity without null checks.
 * setGameState reacts to an outcome code: it posts score to a leaderboard when signed in and shows
 * an interstitial on every fifth finished game. setButtonState dispatches sign-in, store rating
 * and sharing. setRecord supplies the game_result and score that the share methods read. Each
 * share method builds an ACTION_SEND intent with localized text and, when ScreenShot succeeds, the
 * copied image.
 */
package org.nortaza.lib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.example.games.basegameutils.GameHelper;
import com.veldanix.circlethedot.circlethedot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Helper
{
	/**
	 * These three stay null until init runs, so any setGameState or setButtonState path that
	 * dereferences them before then throws NullPointerException.
	 */
	private static Context sContext = null;
	private static GameHelper GHelper_ = null;
	private static circlethedot activity_ = null;
	public static int gameresult;
	/**
	 * Starts at 10000 and is replaced by setRecord; win share texts truncate it to an int step
	 * count.
	 */
	public static float score = 10000; 
	private static int phonestate;
	/**
	 * Shared by cases 4 and 8, so their finished games count together: an interstitial appears at
	 * counts 5, 10, 15 and so on.
	 */
	private static int ads_counter = 0;
	public static int buttonstate;
	
	/**
	 * Separate from gameresult and written only by setRecord; the share dispatch treats 8 as a
	 * win, so the initial -1 selects the losing texts.
	 */
	private static int game_result = -1;
	
	public static void init(Context pContext,GameHelper GHelper, circlethedot act)
	{
		sContext = pContext;
		GHelper_ = GHelper;
		activity_ = act;
	}
	public static void setGameState(int value){
		gameresult = value;

		// Values other than 3, 4 and 8 are only stored, readable through getGameState.
		switch(gameresult){
		case 3:
			phonestate = 103;
			break;
			
		case 8:
			if (GHelper_.isSignedIn()) {
				GHelper_.getGamesClient().submitScore("CgkIycaa1P0QEAIQAA", (long)score);
			}
			ads_counter++;
			if (ads_counter % 5 == 0)
				activity_.displayInterstitial();
			break;	
			
		// Submits only when score truncated to long is at most 100, e.g. 100.9 becomes 100 and is
		// posted while 101.0 is not; the ad counter advances either way.
		case 4:
			if (GHelper_.isSignedIn() ) {
				if ((long)score <=100)
		GHelper_.getGamesClient().submitScore("CgkIycaa1P0QEAIQAA", (long)score);
			}
			ads_counter++;
			if (ads_counter % 5 == 0)
				activity_.displayInterstitial();
			break;
		}
	}
	
	public static void setButtonState(int value){
		buttonstate = value;
		
		switch(buttonstate){
		case 1: // Google Play sign-in button
			// Sign-in is posted through the activity's static handler so it runs on that handler's
			// thread instead of the caller's.
			circlethedot.handle.post(new Runnable() { 
		           public void run() {
		        	   GHelper_.beginUserInitiatedSignIn();
		           } 
		         }); 
			break;
			
		case 2: // Google Play rate button
			Uri uri = Uri.parse("market://details?id=com.veldanix.circlethedot"); 
			Intent it = new Intent(Intent.ACTION_VIEW,uri); 
			activity_.startActivity(it); 
			break;
			
		case 3:  // English, Share
			// Only a recorded result of 8 gives the win text with steps; every other value,
			// including the initial -1, gives the lose text.
			if(game_result == 8){
				share_en_win();
			}else{
				share_en_lose();
			}
			break;
		case 4:  // Chinese, Share
			if(game_result == 8){
				share_zh_win();
			}else{
				share_zh_lose();
			}
			break;
		case 5:  //  French, Share
			if(game_result == 8){
				share_fr_win();
			}else{
				share_fr_lose();
			}
			break;
		}
	}
	
	public static void share_fr_win() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		// The cast truncates toward zero, so a score of 23.7 is shown as 23 steps.
		int steps = (int)score;
		String url = "https://play.google.com/store/apps/details?id=com.veldanix.circlethedot";
		String text = " OMG ! J'ai encerclé le point en " + steps + " pas à Circle The Dot " + url;
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (ScreenShot()) {
			File file = new File("/sdcard/Veldanix_Ctd/screenshot.png");
			Uri photoUri = Uri.fromFile(file);

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		}
		// A chooser makes the user pick the target app each time instead of reusing a default.
		activity_.startActivity(Intent.createChooser(intent, "Share"));
	}
	
	public static void share_fr_lose() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		String url = "https://play.google.com/store/apps/details?id=com.veldanix.circlethedot";
		String text = " OMG ! J'ai laissé le point s'enfuir dans Circle The Dot... "  + url;
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (ScreenShot()) {
			File file = new File("/sdcard/Veldanix_Ctd/screenshot.png");
			Uri photoUri = Uri.fromFile(file);
			
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		}
		activity_.startActivity(Intent.createChooser(intent, "Share"));
	}
	
	public static void share_zh_win() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		int steps = (int)score;
		String url = "https://play.google.com/store/apps/details?id=com.veldanix.circlethedot";
		String text = " 我用了" + steps + "步抓住蓝点！" +  url ;
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (ScreenShot()) {
			File file = new File("/sdcard/Veldanix_Ctd/screenshot.png");
			Uri photoUri = Uri.fromFile(file);

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		}
		activity_.startActivity(Intent.createChooser(intent, "分享好友"));
	}
	
	public static void share_zh_lose() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		String url = "https://play.google.com/store/apps/details?id=com.veldanix.circlethedot";
		String text = " 我让点点跑了！ " + url;
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (ScreenShot()) {
			File file = new File("/sdcard/Veldanix_Ctd/screenshot.png");
			Uri photoUri = Uri.fromFile(file);
			
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		}
		activity_.startActivity(Intent.createChooser(intent, "分享好友"));
	}
	
	public static void share_en_win() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		int steps = (int)score;
		String url = "https://play.google.com/store/apps/details?id=com.veldanix.circlethedot";
		String text = " OMG!I have captured the dot in " + steps + " steps in Circle The Dot " + url;
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (ScreenShot()) {
			File file = new File("/sdcard/Veldanix_Ctd/screenshot.png");
			Uri photoUri = Uri.fromFile(file);

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		}
		activity_.startActivity(Intent.createChooser(intent, "Share"));
	}
	
	public static void share_en_lose() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		String url = "https://play.google.com/store/apps/details?id=com.veldanix.circlethedot";
		String text = " OMG! The dot has slipped away from me in Circle The Dot "  + url;
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (ScreenShot()) {
			File file = new File("/sdcard/Veldanix_Ctd/screenshot.png");
			Uri photoUri = Uri.fromFile(file);
			
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		}
		activity_.startActivity(Intent.createChooser(intent, "Share"));
	}
    
	/**
	 * Decodes screenshot.png from the cocos2d-x writable path and re-encodes it as PNG at the
	 * fixed path the share methods attach. It returns false when that source file cannot be
	 * decoded or the copy cannot be written.
	 */
	public static boolean ScreenShot() {
		boolean success = false;
		Bitmap imageBitmap = BitmapFactory.decodeFile(
				Cocos2dxHelper.getCocos2dxWritablePath() + "/screenshot.png");
		String folderName = "Veldanix_Ctd";
		File folder;
		File file = null;
		if (imageBitmap != null) {
			folder = new File("/sdcard/" + folderName);
			// The result of mkdirs is ignored; if the folder cannot be made, the file calls below
			// throw, the catch swallows it and false is returned.
			if (folder != null) {
				if (!folder.exists()) {
					folder.mkdirs();
				}
				file = new File("/sdcard/" + folderName + "/screenshot.png");
				if (file != null) {
					try {
						file.createNewFile();
						FileOutputStream ostream = new FileOutputStream(file);
						// PNG is lossless, so the quality value 100 has no effect on the output.
						imageBitmap.compress(Bitmap.CompressFormat.PNG, 100,
								ostream);
						ostream.close();
						// Set only after the stream closes without an exception; a failure during
						// compress leaves false and leaves the stream unclosed.
						success = true;
					} catch (Exception e) {
			
					}
				}
			}
		}
		return success;
	}
	
	public static int getGameState(){
		return gameresult;
	}
	
	public static int getPhoneState(){
		return phonestate;
	}
	
	public static void setPhoneState(int state) {
		Helper.phonestate = state;
	}
	
	/**
	 * Stores the outcome and score that the share dispatch and the leaderboard cases read later,
	 * so it must be called before sharing for the text to match the last game.
	 */
	public static void setRecord(int game_result, float score, float coin, float x, float y, float z){
		Helper.game_result = game_result;
		Helper.score = score;
	}
		
	public static String urlEncode(String content)
    {
		try
		{
			// Uses form encoding, so "a b&c" becomes "a+b%26c"; UTF-8 is a charset every Java
			// platform must support, so the checked exception is rethrown unchecked.
			return URLEncoder.encode(content, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException("URLEncoder.encode() failed for " + content);
		}
    }
}
