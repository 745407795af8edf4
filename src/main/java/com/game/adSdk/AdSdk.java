/*
 * Connects Lua to a rewarded-ad library. Lua registers one callback handle, and showAd opens an ad
 * on the Android UI thread. When the ad closes, its outcome is posted to the GL thread and passed
 * to that Lua function as a JSON string such as {"event":1}. mFunc is the only shared state, and 0
 * means no callback is registered. The lifecycle hooks all have empty bodies.
 */
package com.game.adSdk;

import android.content.Intent;
import android.os.Bundle;

import com.adnetwork.RewardedAd;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AdSdk {
	private static final String TAG = "AdSdk";
	/**
	 * Handle of the registered Lua function. While it is 0, events are silently dropped.
	 */
	public static int mFunc;
	/**
	 * Code 1 is sent when the ad closes with rewarded true, and code 2 otherwise.
	 */
	private static final int EVENT_AWARD_SUCCESS 		= 1;//免费激励广告领奖成功
	private static final int EVENT_AWARD_FAIL 			= 2;//免费激励广告领奖失败

	public static void registerLuaFunc(int luaFunc) {
		// The old handle is released before it is overwritten, so only one Lua reference is held.
		// Passing 0 releases and clears it.
		if (mFunc != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(mFunc);
		}
		mFunc = luaFunc;
	}
	//以json[event=]的形式回调lua
	private static void onEvent(final int event){
		JSONObject jsonObject = new JSONObject();
		try{
			// If put throws, the error is only printed and an empty object is still sent.
			jsonObject.put("event", event);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onEvent(jsonObject);
	}

	private static void onEvent(final JSONObject jsonObject) {
		// mFunc is read inside run on the GL thread, so a handle cleared before the task runs
		// suppresses the call.
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (mFunc != 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mFunc, jsonObject.toString());
				}
			}
		});
	}

	public static void showAd(final String params) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// params is passed to the ad library unparsed. Closing without a reward, for
				// example rewarded false, yields {"event":2}.
				RewardedAd.show(Cocos2dxHelper.getActivity(), params, new RewardedAd.Listener() {
					@Override
					public void onClosed(boolean rewarded) {
						onEvent(rewarded ? EVENT_AWARD_SUCCESS : EVENT_AWARD_FAIL);
					}
				});
			}
		});
	}
	
	public static void onPause() {
	}

    public static void onResume() {
    }

    public static void onCreate(Bundle bundle) {
    }

	public static void onStart() {
	}

    public static void onDestroy() {
    }

	public static void onStop() {
	}

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
	}
}
