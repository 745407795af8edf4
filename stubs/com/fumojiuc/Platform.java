// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// Platform keeps the notifiers that the game sets, and Sdk, User and Payment answer through them.
package com.fumojiuc;

import android.util.Log;

import com.fumojiuc.notifier.ExitNotifier;
import com.fumojiuc.notifier.InitNotifier;
import com.fumojiuc.notifier.LoginNotifier;
import com.fumojiuc.notifier.LogoutNotifier;
import com.fumojiuc.notifier.PayNotifier;
import com.fumojiuc.notifier.SwitchAccountNotifier;

public class Platform {
	private static final Platform INSTANCE = new Platform();
	InitNotifier initNotifier;
	LoginNotifier loginNotifier;
	LogoutNotifier logoutNotifier;
	SwitchAccountNotifier switchAccountNotifier;
	PayNotifier payNotifier;
	ExitNotifier exitNotifier;

	public static Platform getInstance() {
		return INSTANCE;
	}

	public void setIsLandScape(boolean isLandScape) {
		Log.i("Platform", "setIsLandScape:" + isLandScape);
	}

	public Platform setInitNotifier(InitNotifier notifier) {
		initNotifier = notifier;
		return this;
	}

	public Platform setLoginNotifier(LoginNotifier notifier) {
		loginNotifier = notifier;
		return this;
	}

	public Platform setLogoutNotifier(LogoutNotifier notifier) {
		logoutNotifier = notifier;
		return this;
	}

	public Platform setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
		switchAccountNotifier = notifier;
		return this;
	}

	public Platform setPayNotifier(PayNotifier notifier) {
		payNotifier = notifier;
		return this;
	}

	public Platform setExitNotifier(ExitNotifier notifier) {
		exitNotifier = notifier;
		return this;
	}
}
