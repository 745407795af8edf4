/*
 * Drives AppActivity under Robolectric and checks what the SDK classes log and what reaches Lua.
 * The Lua bridge and the channel SDK write log lines, so each test reads ShadowLog by tag. Every
 * test begins with AppActivity launched, the account logged out and handler 7 registered with both
 * UserSdk and AdSdk. Lua answers are posted to the main looper, so the helpers idle that looper
 * before reading logs. Tests that log in under a real-name rule set system properties, and
 * clearSettings removes those properties after each test.
 */
package com.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.game.adSdk.AdSdk;
import com.game.userSdk.UserSdk;
import com.game.userSdk.UserSdkHelper;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The jobs of shared/JOBS.md, run through AppActivity as the game starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Lua function id that launch registers with UserSdk and AdSdk; expected answers embed it, as
	 * in "callLuaFunctionWithString(7)".
	 */
	private static final int LUA = 7;
	/**
	 * Answer to a logout (oper 2): status 0 on channel 13.
	 */
	private static final String LOGOUT = "callLuaFunctionWithString(7): {\"oper\":2,\"status\":0,\"channelId\":13}";
	/**
	 * Role fields without braces, so a test can prepend an oper and append ORDER to build one
	 * request.
	 */
	private static final String ROLE = "\"playerName\":\"hero\",\"account\":\"1001\",\"playerLevel\":12,\"createTime\":1700000000";
	/**
	 * Begins with a comma because it follows ROLE inside the same JSON object.
	 */
	private static final String ORDER = ",\"orderId\":\"order-1\",\"name\":\"60 gems\",\"price\":6.0,\"productId\":\"gems60\"";

	private ActivityController<AppActivity> controller;

	@Before
	public void launch() {
		// Statics outlive a test: start with no handler and no signed-in account.
		UserSdk.registerLuaFunc(0);
		AdSdk.registerLuaFunc(0);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		// Logs out an account that an earlier test left signed in, so the next oper 1 is a fresh
		// login and not an account switch. This runs while the handler is 0;
		// rewardedAdTellsLuaWhetherTheRewardWasEarned shows that a handler of 0 gets no answer.
		request("{\"oper\":2}");
		UserSdk.registerLuaFunc(LUA);
		AdSdk.registerLuaFunc(LUA);
	}

	/**
	 * Extend reads these properties on every real-name check, so one left set would change the
	 * next test's logins.
	 */
	@After
	public void clearSettings() {
		for (String key : new String[] {"fumojiuc.channelType", "fumojiuc.age", "fumojiuc.realName", "fumojiuc.resumeGame"}) {
			System.clearProperty(key);
		}
	}

	private static void request(String requestInfo) {
		UserSdk.request(requestInfo);
		// Runs the answers that UserSdk queued on the main looper, so their log lines exist before
		// the caller asserts.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Formats each entry as "tag:msg" and keeps log order, so tests can compare against sublists.
	 */
	private static List<String> logs(String... tags) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (Arrays.asList(tags).contains(item.tag)) {
				messages.add(item.tag + ":" + item.msg);
			}
		}
		return messages;
	}

	private static List<String> luaLog() {
		// Idles the looper first so that answers still queued are counted.
		shadowOf(getMainLooper()).idle();
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> lua() {
		List<String> calls = luaLog();
		// Drops releaseLuaFunction lines, leaving only the answers Lua would receive.
		calls.removeIf(message -> message.startsWith("releaseLuaFunction"));
		return calls;
	}

	private static JSONObject loginToken(String call) throws Exception {
		// Strips the "callLuaFunctionWithString(7): " prefix at the first space, leaving the JSON.
		// The token field is itself a JSON string, so it is parsed a second time.
		JSONObject answer = new JSONObject(call.substring(call.indexOf(' ') + 1));
		assertEquals(1, answer.getInt("oper"));
		assertEquals(0, answer.getInt("status"));
		assertEquals(13, answer.getInt("channelId"));
		return new JSONObject(answer.getString("token"));
	}

	@Test
	public void startInitsTheChannelSdk() {
		assertSame(controller.get(), Cocos2dxHelper.getActivity());
		// Only the first four entries are checked, in order: orientation, the SDK's onCreate, init
		// with the product code, then the init callback.
		assertEquals(Arrays.asList("Platform:setIsLandScape:false", "Sdk:onCreate", "Sdk:init:YOUR_PRODUCT_CODE",
				"UserSdk:InitNotifier.onSuccess"), logs("Platform", "Sdk", "UserSdk").subList(0, 4));
	}

	@Test
	public void lifecycleReachesEachSdkThatDeclaresIt() {
		// Drives each callback once. containsAll below ignores order, so the extra pause and stop
		// before destroy do not matter.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		controller.get().onActivityResult(1, 2, null);
		controller.get().onRequestPermissionsResult(3, new String[0], new int[0]);
		controller.pause().stop().destroy();
		assertTrue(logs("Sdk").containsAll(Arrays.asList("Sdk:onPause", "Sdk:onStop", "Sdk:onRestart", "Sdk:onStart",
				"Sdk:onResume", "Sdk:onNewIntent", "Sdk:onActivityResult:1,2", "Sdk:onDestroy")));
		// AdSdk has no onRestart and DataSdk has no onStop; the test expects a log line for each
		// rather than a crash.
		assertTrue(logs("CommonTask").containsAll(Arrays.asList("CommonTask:com.game.adSdk.AdSdkhas no method onRestart",
				"CommonTask:com.game.dataSdk.DataSdkhas no method onStop")));
	}

	@Test
	public void callByNameLogsFailuresInsteadOfThrowing() {
		// Four failures: an unknown class, a null argument, an argument that the empty type list
		// does not declare, and an unknown method. The test asserts only the last one's log line;
		// the others must simply not throw.
		UserSdkHelper.getMethodAndExcute("com.game.NoSuchSdk", "onStart", new Class[0], new Object[0]);
		UserSdkHelper.getMethodAndExcute("com.game.userSdk.UserSdk", "request", new Class[] {String.class}, new Object[] {null});
		UserSdkHelper.getMethodAndExcute("com.game.userSdk.UserSdk", "onStart", new Class[0], new Object[] {1});
		UserSdkHelper.getMethodAndExcute("com.game.userSdk.UserSdk", "onSomething", new Class[0], new Object[0]);
		assertTrue(logs("CommonTask").contains("CommonTask:com.game.userSdk.UserSdkhas no method onSomething"));
	}

	@Test
	public void getInfoReportsTheChannel() {
		assertEquals("{\"channel\":\"quick\",\"payChannel\":19,\"customExit\":true}", UserSdk.getInfo());
	}

	@Test
	public void replacedHandlersAreReleasedAndTheNewOnesAnswered() {
		UserSdk.registerLuaFunc(8);
		AdSdk.registerLuaFunc(9);
		request("{\"oper\":2}");
		watchAd(DialogInterface.BUTTON_POSITIVE);
		List<String> luaLog = luaLog();
		// Replacing handler 7 releases it once per SDK before the new ids 8 and 9 receive answers.
		// Only the last four entries are compared, after the release lines from launch.
		assertEquals(Arrays.asList("releaseLuaFunction(7)", "releaseLuaFunction(7)",
				"callLuaFunctionWithString(8): {\"oper\":2,\"status\":0,\"channelId\":13}",
				"callLuaFunctionWithString(9): {\"event\":1}"), luaLog.subList(luaLog.size() - 4, luaLog.size()));
	}

	@Test
	public void loginAnswersWithTheAccountToken() throws Exception {
		request("{\"oper\":1}");
		List<String> calls = lua();
		assertEquals(1, calls.size());
		JSONObject token = loginToken(calls.get(0));
		// User.login makes each token with UUID.randomUUID().toString(), which is always 36
		// characters.
		assertEquals(36, token.getString("token").length());
		assertTrue(token.getString("uid").length() > 0);
		assertEquals(0, token.getInt("channelCode"));
	}

	@Test
	public void logoutAnswersLua() {
		request("{\"oper\":1}");
		request("{\"oper\":2}");
		assertEquals(LOGOUT, lua().get(1));
	}

	@Test
	public void switchingAccountLogsOutThenLogsInTheNewOne() throws Exception {
		request("{\"oper\":1}");
		request("{\"oper\":1}");
		List<String> calls = lua();
		// A second login while signed in fires the switch-account notifier. The game answers
		// login, then logout, then login. The uids differ because User counts the accounts it
		// creates.
		assertEquals(3, calls.size());
		assertEquals(LOGOUT, calls.get(1));
		assertNotEquals(loginToken(calls.get(0)).getString("uid"), loginToken(calls.get(2)).getString("uid"));
	}

	@Test
	public void payHandsTheOrderToBillingWhichAnswersUnpaid() {
		request("{\"oper\":3," + ROLE + ORDER + "}");
		assertEquals(Collections.singletonList("Payment:pay:OrderInfo{cpOrderID=order-1, goodsName=60 gems, "
				+ "goodsDesc=60 gems, count=1, amount=6.0, price=6.0, goodsID=gems60, extrasParams=},GameRoleInfo{"
				+ "serverID=1, serverName=1, gameRoleName=hero, gameRoleID=1001, gameUserLevel=12, vipLevel=1, "
				+ "gameBalance=1, partyName=, roleCreateTime=1700000000}"), logs("Payment"));
		// Payment.pay answers every order through PayNotifier.onFailed with "unpaid", so Lua hears
		// nothing back.
		assertTrue(logs("UserSdk").contains("UserSdk:PayNotifier.onFailed:pay failed,cpOrderID:order-1,message:unpaid"));
		// A request without order fields never reaches pay, so the Payment log count stays at 1.
		request("{\"oper\":3," + ROLE + "}");
		assertEquals(1, logs("Payment").size());
		assertTrue(lua().isEmpty());
	}

	@Test
	public void playerInfoSetsTheRole() {
		// Fields the request does not supply are filled with fixed values such as "1" or "".
		// isCreateRole is false.
		request("{\"oper\":5," + ROLE + "}");
		assertEquals(Collections.singletonList("User:setGameRoleInfo:GameRoleInfo{serverID=1, serverName=1, gameRoleName=hero, "
				+ "gameRoleID=1001, gameUserLevel=12, vipLevel=1, gameBalance=1, partyName=, roleCreateTime=1700000000, "
				+ "partyId=1, gameRoleGender=, gameRolePower=1, partyRoleId=, partyRoleName=, professionId=1, profession=, "
				+ "friendlist=无},isCreateRole:false"), logs("User"));
		// A role without account, level or create time is not passed on, so the User log still
		// holds one entry.
		request("{\"oper\":5,\"playerName\":\"hero\"}");
		assertEquals(1, logs("User").size());
	}

	@Test
	public void exitFinishesTheActivityOnConfirmation() {
		request("{\"oper\":6}");
		// Sdk.exit confirms through the exit notifier at once, so the request alone finishes the
		// activity.
		assertTrue(controller.get().isFinishing());
	}

	private static List<String> loginWithRealName(int channelType, int age, boolean realName, boolean resumeGame) {
		// The logout makes the following oper 1 a fresh login, and clearing the log leaves lua()
		// with only this login's answers.
		request("{\"oper\":2}");
		ShadowLog.clear();
		System.setProperty("fumojiuc.channelType", String.valueOf(channelType));
		System.setProperty("fumojiuc.age", String.valueOf(age));
		System.setProperty("fumojiuc.realName", String.valueOf(realName));
		System.setProperty("fumojiuc.resumeGame", String.valueOf(resumeGame));
		request("{\"oper\":1}");
		return lua();
	}

	@Test
	public void realNameCheckLogsOutMinorsAndUnverifiedPlayersOnChannel23() {
		// On channel 23, age 17 fails the check: the login answer comes first, then a logout at
		// index 1 and a toast.
		assertEquals(LOGOUT, loginWithRealName(23, 17, true, true).get(1));
		assertEquals("未成年不可以继续游戏", ShadowToast.getTextOfLatestToast());
		assertEquals(LOGOUT, loginWithRealName(23, 0, false, false).get(1));
		assertEquals("未实名不可以继续游戏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void realNameCheckLetsAdultsAndOtherChannelsPlay() {
		assertEquals(1, loginWithRealName(23, 18, true, true).size());
		// Age 18 on channel 23 passes. Channel 0 skips the check even at age 17 with no real-name
		// flag, so Lua hears only the login and no toast appears.
		assertEquals(1, loginWithRealName(0, 17, true, false).size());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void badRequestsReachNeitherLuaNorTheSdk() {
		int sdkLogs = logs("Sdk", "User", "Payment").size();
		// Covers malformed JSON, JSON without an oper, oper 4 and an unknown oper 99.
		for (String bad : new String[] {"{oper", "{}", "{\"oper\":4}", "{\"oper\":99}"}) {
			request(bad);
		}
		assertEquals(sdkLogs, logs("Sdk", "User", "Payment").size());
		assertTrue(lua().isEmpty());
	}

	private static void watchAd(int button) {
		AdSdk.showAd("{\"placement\":\"free_gems\"}");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void rewardedAdTellsLuaWhetherTheRewardWasEarned() {
		watchAd(DialogInterface.BUTTON_POSITIVE);
		watchAd(DialogInterface.BUTTON_NEGATIVE);
		// event 1 means the reward was earned and event 2 means it was not.
		assertEquals(Arrays.asList("callLuaFunctionWithString(7): {\"event\":1}", "callLuaFunctionWithString(7): {\"event\":2}"), lua());
		// With a handler of 0, the next ad's result does not reach Lua, so the count stays at 2.
		AdSdk.registerLuaFunc(0);
		watchAd(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, lua().size());
	}
}
