// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// login signs in an account that it makes, a login while signed in switches to a new account,
// logout signs out, and the role is logged.
package com.fumojiuc;

import android.app.Activity;
import android.util.Log;

import com.fumojiuc.entity.GameRoleInfo;
import com.fumojiuc.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User INSTANCE = new User();
	private int accounts;
	UserInfo signedIn;

	public static User getInstance() {
		return INSTANCE;
	}

	public void login(Activity activity) {
		UserInfo previous = signedIn;
		accounts++;
		signedIn = new UserInfo(String.valueOf(accounts), "player" + accounts, UUID.randomUUID().toString());
		if (previous == null) {
			Platform.getInstance().loginNotifier.onSuccess(signedIn);
		} else {
			Platform.getInstance().switchAccountNotifier.onSuccess(signedIn);
		}
	}

	public void logout(Activity activity) {
		signedIn = null;
		Platform.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
		Log.i("User", "setGameRoleInfo:" + gameRoleInfo + ",isCreateRole:" + isCreateRole);
	}
}
