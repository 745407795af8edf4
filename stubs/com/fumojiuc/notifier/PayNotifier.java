// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// told how a payment ended.
package com.fumojiuc.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String cpOrderExtrasParams);

	void onCancel(String cpOrderID);

	void onFailed(String cpOrderID, String error, String msg);
}
