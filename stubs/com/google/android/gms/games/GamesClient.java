/*
 * Stand-in for the Play Games client. Leaderboards are not rebuilt: a submitted score is
 * logged with its leaderboard id, so a run can read what was submitted.
 */
package com.google.android.gms.games;

import android.util.Log;

public class GamesClient
{
	public static final String TAG = "GamesClient";

	public void submitScore(String leaderboardId, long score)
	{
		Log.i(TAG, "submitScore " + leaderboardId + " " + score);
	}
}
