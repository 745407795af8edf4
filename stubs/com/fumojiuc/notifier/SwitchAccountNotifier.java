// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// told when the signed-in account is switched for another.
package com.fumojiuc.notifier;

import com.fumojiuc.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String error, String msg);

	void onCancel();
}
