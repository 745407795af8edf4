/*
 * Plays one full session for a reader to watch rather than to check: launch, then login, role,
 * purchase and logout requests, a rewarded ad and an exit. ShadowLog is routed to standard output,
 * so each "Lua" line printed is an answer the script would receive. The session makes no
 * assertions and only prints.
 */
package com.game;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.game.adSdk.AdSdk;
import com.game.userSdk.UserSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity under Robolectric, the Android host, and plays the Lua script's
 * part; the log goes to standard output, so what Lua receives prints ("Lua" lines).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		// Different ids, 1 and 2, show in the output whether an answer came from UserSdk or from
		// AdSdk.
		UserSdk.registerLuaFunc(1);
		AdSdk.registerLuaFunc(2);
		System.out.println("getInfo: " + UserSdk.getInfo());
		request("{\"oper\":1}");
		String role = "\"playerName\":\"hero\",\"account\":\"1001\",\"playerLevel\":12,\"createTime\":1700000000";
		request("{\"oper\":5," + role + "}");
		request("{\"oper\":3," + role + ",\"orderId\":\"order-1\",\"name\":\"60 gems\",\"price\":6.0,\"productId\":\"gems60\"}");
		request("{\"oper\":2}");

		AdSdk.showAd("{\"placement\":\"free_gems\"}");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();

		request("{\"oper\":6}");
		System.out.println("activity finishing: " + activity.isFinishing());
	}

	private static void request(String requestInfo) {
		// Idling after each request prints its answers before the next request, so the output
		// follows the order of the script.
		UserSdk.request(requestInfo);
		shadowOf(getMainLooper()).idle();
	}
}
