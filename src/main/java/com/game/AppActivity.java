/*
 * Relays each lifecycle and result callback of the game's activity to three SDK classes named only
 * as strings. Each override lets the base activity handle the call first, then calls forward.
 * forward asks UserSdkHelper.getMethodAndExcute to find a method of the same name and parameter
 * types in each class and invoke it. When a class lacks the method, the tests expect only a
 * CommonTask log line, so no SDK has to declare every callback.
 */
package com.game;

import android.content.Intent;
import android.os.Bundle;

import com.game.userSdk.UserSdkHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands each lifecycle call by name to every SDK class that declares it.
 */
public class AppActivity extends Cocos2dxActivity {
	private static final String[] SDK_CLASSES = {
			"com.game.userSdk.UserSdk", "com.game.adSdk.AdSdk", "com.game.dataSdk.DataSdk"};

	/**
	 * Calls go out in SDK_CLASSES order. ptypes must match the target's declared parameters
	 * exactly, for example int.class rather than Integer.class. A call with no arguments passes an
	 * empty Class array and no values.
	 */
	private static void forward(String method, Class[] ptypes, Object... pars) {
		for (String sdk : SDK_CLASSES) {
			UserSdkHelper.getMethodAndExcute(sdk, method, ptypes, pars);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super runs first so the base activity is set up before any SDK's onCreate.
		// savedInstanceState is null on a fresh launch and is forwarded as is.
		forward("onCreate", new Class[] {Bundle.class}, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		forward("onStart", new Class[0]);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		forward("onRestart", new Class[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		forward("onResume", new Class[0]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		forward("onPause", new Class[0]);
	}

	@Override
	protected void onStop() {
		super.onStop();
		forward("onStop", new Class[0]);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		forward("onDestroy", new Class[0]);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		forward("onNewIntent", new Class[] {Intent.class}, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		forward("onActivityResult", new Class[] {int.class, int.class, Intent.class}, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		forward("onRequestPermissionsResult", new Class[] {int.class, String[].class, int[].class},
				requestCode, permissions, grantResults);
	}
}
