/*
 * Bridges the game's Lua layer to a channel login and payment SDK. Lua sends JSON strings to
 * request, which dispatches on "oper" to login, logout, pay, role-info upload or exit, each run on
 * the Android UI thread. Results come back through notifiers that initQkNotifiers installs during
 * onCreate. Login, logout and account-switch successes are turned into JSON and forwarded to Lua
 * through UserSdkHelper.onResponses, while pay outcomes are only logged. Activity lifecycle calls
 * are forwarded to Sdk with the current Cocos2dx activity, so onCreate must run before any other
 * call.
 */
package com.game.userSdk;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fumojiuc.BaseCallBack;
import com.fumojiuc.Extend;
import com.fumojiuc.Payment;
import com.fumojiuc.Platform;
import com.fumojiuc.Sdk;
import com.fumojiuc.User;
import com.fumojiuc.entity.GameRoleInfo;
import com.fumojiuc.entity.OrderInfo;
import com.fumojiuc.entity.UserInfo;
import com.fumojiuc.notifier.ExitNotifier;
import com.fumojiuc.notifier.InitNotifier;
import com.fumojiuc.notifier.LoginNotifier;
import com.fumojiuc.notifier.LogoutNotifier;
import com.fumojiuc.notifier.PayNotifier;
import com.fumojiuc.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSdk {
	private static final String TAG = "UserSdk";
	public static final String channel  = "quick";
	/**
	 * This is a compile-time constant resolving to 19, which getInfo reports as "payChannel".
	 */
	private static final int payChannel = UserSdk.PAY_CHANNEL_QUICK;

	/**
	 * verifyRealName runs its check only when the SDK's channel type equals this value.
	 */
	private static final int CHANNEL_TYPE_OPPO = 23;

	private static final int PAY_CHANNEL_QUICK = 19;
	/**
	 * Sent as "channelId" in every login and logout response to Lua.
	 */
	public static final int CHANNEL_QUICK = 13;

	/**
	 * The product key and code are both passed to Sdk.init in onCreate.
	 */
	private static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";//产品Key
	private static final String PRODUCT_CODE = "YOUR_PRODUCT_CODE";//产品代码

	public static void onCreate(Bundle bundle) {
		//竖屏
		Platform.getInstance().setIsLandScape(false);
		Sdk.getInstance().onCreate(Cocos2dxHelper.getActivity());
		// The notifiers are installed before init is called on the next line.
		initQkNotifiers();
		//初始化sdk
		Sdk.getInstance().init(Cocos2dxHelper.getActivity(), PRODUCT_CODE, PRODUCT_KEY);
	}

	public static void onStart() {
		Sdk.getInstance().onStart(Cocos2dxHelper.getActivity());
	}

	public static void onRestart() {
		Sdk.getInstance().onRestart(Cocos2dxHelper.getActivity());
	}

    public static void onResume() {
        Sdk.getInstance().onResume(Cocos2dxHelper.getActivity());
        
    }

    public static void onPause() {
        Sdk.getInstance().onPause(Cocos2dxHelper.getActivity());
    }

	public static void onStop() {
		Sdk.getInstance().onStop(Cocos2dxHelper.getActivity());
	}

    public static void onDestroy() {
        Sdk.getInstance().onDestroy(Cocos2dxHelper.getActivity());
    }

    /**
     * Empty body, so permission results are not forwarded to Sdk.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
	}//>=android 6.0

	public static void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);}

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(Cocos2dxHelper.getActivity(), requestCode,resultCode, data);
    }

	public static String getInfo() {
		// Returns a JSON string with channel, payChannel and customExit. If building it throws,
		// the empty string is returned instead.
		String info = "";
		try {
			JSONObject infoJson = new JSONObject();
			infoJson.put("channel", channel);
			infoJson.put("payChannel", payChannel);
			// customExit carries whatever isSDKShowExitDialog reports at call time.
			infoJson.put("customExit", Sdk.getInstance().isSDKShowExitDialog());
			info = infoJson.toString();
		} catch(JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public static void registerLuaFunc(int luaFunc) {
		UserSdkHelper.registerLuaFunc(luaFunc);
	}

	/**
	 * Parses requestInfo and dispatches on its integer "oper". For example, {"oper":1} starts
	 * login. Malformed JSON or a missing "oper" only prints the exception. OPER_SHARE and unknown
	 * codes do nothing.
	 */
	public static void request(String requestInfo){
		Log.i(TAG, "request:" + requestInfo);
		try {
			final JSONObject infoJson = new JSONObject(requestInfo);
			switch(infoJson.getInt(UserSdkHelper.KEY_OPER)) {
				case UserSdkHelper.OPER_LOGIN:
					login();
					break;
				case UserSdkHelper.OPER_LOGOUT:
					logout();
					break;
				case UserSdkHelper.OPER_PAY:
					pay(infoJson);
					break;
				case UserSdkHelper.OPER_SHARE:
					break;
				case UserSdkHelper.OPER_PLAYER_INFO:
					setPlayerInfo(infoJson);
					break;
				case UserSdkHelper.OPER_EXIT:
					exit();
					break;
				default:
					break;
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	private static void login() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				//使用SDK登录接口
				User.getInstance().login(Cocos2dxHelper.getActivity());
			}
		});
	}

	private static void logout() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				//使用SDK注销接口
				User.getInstance().logout(Cocos2dxHelper.getActivity());
			}
		});	
	}

	/**
	 * Reads playerName, account, playerLevel, createTime, orderId, name, price and productId from
	 * the request. The JSON is read inside the UI-thread task, so a missing or mistyped key throws
	 * there, is printed, and Payment.pay is skipped. playerLevel and createTime must be integers
	 * and are turned into strings.
	 */
	private static void pay(final JSONObject infoJson) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					GameRoleInfo gameRole = new GameRoleInfo();
					//以下参数均为必传字段
					gameRole.setServerID("1");//游戏服务器的ID（数字），必传，若游戏没有则赋值为1
					// The server ID and name, VIP level and balance are fixed at "1", and the
					// party name is empty, whatever the request holds.
					gameRole.setServerName("1");//游戏服务器的名称，必传，若游戏没有则赋值为1
					gameRole.setGameRoleName(infoJson.getString("playerName"));//游戏角色名称，必传
					gameRole.setGameRoleID(infoJson.getString("account"));//游戏角色ID（数字），必传，若游戏没有则赋值为1
					gameRole.setGameUserLevel(String.valueOf(infoJson.getInt("playerLevel")));//游戏角色等级，必传，若游戏没有则赋值为1
					gameRole.setVipLevel("1");//vip等级（必传且赋值为数字，若游戏没有请赋值为1）,必传，若游戏没有则赋值为1
					gameRole.setGameBalance("1");//游戏币金额，必传，若游戏没有则赋值为1
					gameRole.setPartyName("");//玩家所在帮派
					gameRole.setRoleCreateTime(String.valueOf(infoJson.getInt("createTime")));//游戏角色创建时间，必传

					OrderInfo order = new OrderInfo();
					//以下参数均为必传字段
					order.setCpOrderID(infoJson.getString("orderId"));//游戏订单号，必传
					order.setGoodsName(infoJson.getString("name"));//游戏物品名称，必传
					order.setGoodsDesc(infoJson.getString("name"));//游戏物品描述，必传
					order.setCount(1);//游戏物品的数量，必传且赋值为数字，若游戏没有则赋值为1
					// Count is fixed at 1, and both amount and unit price take "price". For
					// example, price 6.0 gives amount 6.0 and price 6.0.
					order.setAmount(infoJson.getDouble("price"));//该笔订单的总金额，必传且赋值为数字
					order.setPrice(infoJson.getDouble("price"));//物品单价，必传且赋值为数字
					order.setGoodsID(infoJson.getString("productId"));//该游戏物品的id,必传（传和道具对应的id即可）
					order.setExtrasParams("");//透传参数，必传，若无，请填写""

					Payment.getInstance().pay(Cocos2dxHelper.getActivity(), order, gameRole);
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Uploads the same required role fields that pay builds, plus optional fields that are fixed
	 * here and not read from the request. A missing playerName, account, playerLevel or createTime
	 * key skips the upload.
	 */
	private static void setPlayerInfo(final JSONObject infoJson) {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				try {
					//以下参数均为必传字段
					GameRoleInfo gameRole = new GameRoleInfo();
					gameRole.setServerID("1");//游戏服务器的ID（数字），必传，若游戏没有则赋值为1
					gameRole.setServerName("1");//游戏服务器的名称，必传，若游戏没有则赋值为1
					gameRole.setGameRoleName(infoJson.getString("playerName"));//游戏角色名称，必传
					gameRole.setGameRoleID(infoJson.getString("account"));//游戏角色ID（数字），必传，若游戏没有则赋值为1
					gameRole.setGameUserLevel(String.valueOf(infoJson.getInt("playerLevel")));//游戏角色等级，必传，若游戏没有则赋值为1
					gameRole.setVipLevel("1");//vip等级（必传且赋值为数字，若游戏没有请赋值为1）,必传，若游戏没有则赋值为1
					gameRole.setGameBalance("1");//游戏币金额，必传，若游戏没有则赋值为1
					gameRole.setPartyName("");//玩家所在帮派
					gameRole.setRoleCreateTime(String.valueOf(infoJson.getInt("createTime")));//游戏角色创建时间，必传

					//以下字段非必传
					gameRole.setPartyId("1");//所在联盟id，若无，请设置为1
					gameRole.setGameRoleGender("");//角色性别
					gameRole.setGameRolePower("1");//角色战力，若无，请设置为1
					gameRole.setPartyRoleId("");//所在帮派中的角色ID
					gameRole.setPartyRoleName("");//所在帮派中的角色名称
					gameRole.setProfessionId("1");//职业ID,若无，请设置为1
					gameRole.setProfession("");//职业名称
					gameRole.setFriendlist("无");//好友列表，若无，请设置为“无”

					User.getInstance().setGameRoleInfo(Cocos2dxHelper.getActivity(), gameRole, false);
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Only asks the SDK to exit. The process ends later in ExitNotifier.onSuccess.
	 */
	private static void exit() {
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				Sdk.getInstance().exit(Cocos2dxHelper.getActivity());
			}
		});			
	}
	/**
	 * 初始化回调通知，包括callback的注册。
	 */
	private static void initQkNotifiers() {
		//初始化成功通知
		Platform.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "InitNotifier.onSuccess");
			}

			@Override
			public void onFailed(String error, String msg) {
				Log.i(TAG, "InitNotifier.onFailed:" + error);
			}
		}).setLoginNotifier(new LoginNotifier() {//登录成功通知
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null userInfo sends nothing to Lua and skips the real-name check.
				if (null != userInfo) {
					Log.i(TAG, "LoginNotifier.onSuccess:" + "UserID=" + userInfo.getUID() + ",UserName=" + userInfo.getUserName());
					// Lua receives the login first, and may later receive a logout if
					// verifyRealName rejects the player.
					onLoginSuccess(userInfo);	
					verifyRealName();
				}
			}

			@Override
			public void onCancel() {
				Log.i(TAG, "LoginNotifier.onCancel");
			}

			@Override
			public void onFailed(String error, String msg) {
				Log.i(TAG, "LoginNotifier.onFailed:" + error);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				//游戏收到登出成功通知后的逻辑处理，例如：把角色退出游戏，返回登录界面
				Log.i(TAG, "LogoutNotifier.setLogoutNotifier");
				onLogoutSuccess();	
			}

			@Override
			public void onFailed(String error, String msg) {
				Log.i(TAG, "注销失败:" + error);
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A switch always sends Lua a logout first. A login follows only when userInfo is
				// non-null, so a null userInfo leaves the game logged out.
				onLogoutSuccess();
				if(null != userInfo) {
					Log.i(TAG, "SwitchAccountNotifier.onSuccess:" + "UserID=" + userInfo.getUID() + ",UserName=" + userInfo.getUserName());
					onLoginSuccess(userInfo);
				}
			}

			@Override
			public void onFailed(String error,String msg) {
				Log.i(TAG, "SwitchAccountNotifier.onFailed:" + error);
			}

			@Override
			public void onCancel() {
				Log.i(TAG, "SwitchAccountNotifier.onCancel");
			}

		}).setPayNotifier(new PayNotifier() {
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String cpOrderExtrasParams) {
				// Pay outcomes are only logged, and no response goes back to Lua from this
				// notifier.
				Log.i(TAG, "PayNotifier.onSuccess，" + "sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
			}

			@Override
			public void onCancel(String cpOrderID) {
				Log.i(TAG, "PayNotifier.onCancel，" + "cpOrderID:" + cpOrderID);
			}

			@Override
			public void onFailed(String cpOrderID, String error, String msg) {
				Log.i(TAG, "PayNotifier.onFailed:pay failed," + "cpOrderID:" + cpOrderID + ",message:" + error);
			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.i(TAG, "ExitNotifier.onSuccess");
				// 进行真正的退出
				Cocos2dxHelper.getActivity().finish();
				// The activity is finished and then the app's own process is killed.
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onFailed(String code, String msg) {
				Log.i(TAG, "ExitNotifier.onFailed:" + code);
			}
		});
	}
	/**
	 * Builds, for example, {"oper":1,"status":0,"channelId":13,"token":"{...}"}. Here "token"
	 * holds a second JSON object, with token, uid and channelCode, already serialised to a string,
	 * so Lua must decode it separately.
	 */
	private static void onLoginSuccess(UserInfo userInfo) {
		try {
			JSONObject info = new JSONObject();
			info.put(UserSdkHelper.KEY_OPER, UserSdkHelper.OPER_LOGIN);
			info.put(UserSdkHelper.KEY_STATUS, UserSdkHelper.STATUS_SUCCESS);
			info.put(UserSdkHelper.KEY_CHANNEL, CHANNEL_QUICK);
			JSONObject tokenJson = new JSONObject();
			tokenJson.put(UserSdkHelper.KEY_TOKEN, userInfo.getToken());
			tokenJson.put("uid", userInfo.getUID());
			tokenJson.put("channelCode", Extend.getInstance().getChannelType());
			info.put(UserSdkHelper.KEY_TOKEN, tokenJson.toString());
			UserSdkHelper.onResponses(info);
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends {"oper":2,"status":0,"channelId":13}. It is used for a normal logout, before an
	 * account switch, and when the real-name check rejects the player.
	 */
	private static void onLogoutSuccess() {
		try {
			JSONObject info = new JSONObject();
			info.put(UserSdkHelper.KEY_OPER, UserSdkHelper.OPER_LOGOUT);
			info.put(UserSdkHelper.KEY_STATUS, UserSdkHelper.STATUS_SUCCESS);
			info.put(UserSdkHelper.KEY_CHANNEL, CHANNEL_QUICK);
			UserSdkHelper.onResponses(info);
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Runs on the UI thread because its callback may show Toasts. The check happens only for
	 * channel type 23, and only when the SDK reports function 105 as supported.
	 */
	private static void verifyRealName(){
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// oppo渠道的实名认证，放在游戏登录成功的回调里面处理
				if(CHANNEL_TYPE_OPPO == Extend.getInstance().getChannelType()){
					// 先判断该渠道是否支持实名认证（105）
					if(Extend.getInstance().isFunctionSupported(105)){
						Extend.getInstance().callFunctionWithParamsCallBack(Cocos2dxHelper.getActivity(),105, new BaseCallBack() {
							@Override
							public void onSuccess(Object... objects) {
								Log.i(TAG,"REAL_NAME_REGISTER onSuccess");
								// An empty or null result array skips the check, and the player
								// stays logged in.
								if (objects != null && objects.length > 0){
									try {
										JSONObject jsonObject = (JSONObject) objects[0];
										Log.i(TAG,"==========" + jsonObject.toString());
										// All five keys must be present. Any missing key throws,
										// is printed, and leaves the player logged in.
										String uid = jsonObject.getString("uid");
										int age = jsonObject.getInt("age");
										boolean realName = jsonObject.getBoolean("realName");
										boolean resumeGame = jsonObject.getBoolean("resumeGame");
										String other = jsonObject.getString("other");
										// Verified players aged 1 to 17 are logged out. Otherwise
										// a false resumeGame logs out. For example, realName true
										// with age 16 logs out; age 20 with resumeGame true
										// continues; age 0 falls through to the resumeGame test.
										if (realName && age > 0 &&  18 > age){
											Toast.makeText(Cocos2dxHelper.getActivity(),"未成年不可以继续游戏",Toast.LENGTH_SHORT).show();
											onLogoutSuccess();
										} else {
											if (! resumeGame){
												Toast.makeText(Cocos2dxHelper.getActivity(),"未实名不可以继续游戏",Toast.LENGTH_SHORT).show();
												onLogoutSuccess();
											}
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onFailed(Object... objects) {
								// A failure is only logged, so the login stands.
								Log.i(TAG,"REAL_NAME_REGISTER onFailed");
							}
						});
					}
				}

			}
		});
	}

}
