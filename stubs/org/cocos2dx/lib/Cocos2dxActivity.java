/*
 * Stand-in for the cocos2d-x engine's activity. The engine (GL view, renderer and the game's
 * native library) is not rebuilt: this only hands the activity to Cocos2dxHelper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
	}
}
