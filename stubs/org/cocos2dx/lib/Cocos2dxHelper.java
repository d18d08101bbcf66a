/*
 * Stand-in for the cocos2d-x engine's helper: only the writable path that the game writes
 * screenshot.png into, the app's own files folder.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxHelper
{
	private static Context sContext = null;

	public static void init(Context pContext)
	{
		sContext = pContext;
	}

	public static String getCocos2dxWritablePath()
	{
		return sContext.getFilesDir().getAbsolutePath();
	}
}
