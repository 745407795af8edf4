// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// the channel type and the real-name answer come from system properties (see the README), and the
// real-name check, function 105, is the one function it supports.
package com.fumojiuc;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
	private static final Extend INSTANCE = new Extend();
	private static final int FUNC_REAL_NAME = 105;

	public static Extend getInstance() {
		return INSTANCE;
	}

	public int getChannelType() {
		return Integer.getInteger("fumojiuc.channelType", 0);
	}

	public boolean isFunctionSupported(int functionId) {
		return functionId == FUNC_REAL_NAME;
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack) {
		if (!isFunctionSupported(functionId)) {
			callBack.onFailed("unsupported function " + functionId);
			return;
		}
		try {
			JSONObject answer = new JSONObject();
			answer.put("uid", User.getInstance().signedIn.getUID());
			answer.put("age", Integer.getInteger("fumojiuc.age", 18));
			answer.put("realName", Boolean.parseBoolean(System.getProperty("fumojiuc.realName", "true")));
			answer.put("resumeGame", Boolean.parseBoolean(System.getProperty("fumojiuc.resumeGame", "true")));
			answer.put("other", "");
			callBack.onSuccess(answer);
		} catch (JSONException e) {
			callBack.onFailed(e.getMessage());
		}
	}
}
