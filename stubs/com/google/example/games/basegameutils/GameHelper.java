/*
 * Stand-in for the Play Games sign-in helper. There is no sign-in service to ask: a
 * user-initiated sign-in completes at once, and the games client only logs what it is given.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

public class GameHelper
{
	private final GamesClient mGamesClient = new GamesClient();
	private boolean mSignedIn = false;

	public GameHelper(Activity activity)
	{
	}

	public void beginUserInitiatedSignIn()
	{
		mSignedIn = true;
	}

	public boolean isSignedIn()
	{
		return mSignedIn;
	}

	public GamesClient getGamesClient()
	{
		return mGamesClient;
	}
}
