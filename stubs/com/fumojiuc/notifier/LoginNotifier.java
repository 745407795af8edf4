// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// told of a login.
package com.fumojiuc.notifier;

import com.fumojiuc.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onCancel();

	void onFailed(String error, String msg);
}
