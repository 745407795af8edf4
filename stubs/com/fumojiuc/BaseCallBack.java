// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// the answer of an extended function.
package com.fumojiuc;

public interface BaseCallBack {
	void onSuccess(Object... objects);

	void onFailed(Object... objects);
}
