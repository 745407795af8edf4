// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// told of a logout.
package com.fumojiuc.notifier;

public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String error, String msg);
}
