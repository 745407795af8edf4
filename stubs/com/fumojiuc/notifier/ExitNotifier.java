// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// told whether the player confirmed the exit.
package com.fumojiuc.notifier;

public interface ExitNotifier {
	void onSuccess();

	void onFailed(String code, String msg);
}
