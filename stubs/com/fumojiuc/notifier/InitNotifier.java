// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// told whether init succeeded.
package com.fumojiuc.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String error, String msg);
}
