// Stand-in for the channel's sign-in and billing SDK (the SDK is not rebuilt):
// pay logs the order and role that it got and answers unpaid; nothing is charged.
package com.fumojiuc;

import android.app.Activity;
import android.util.Log;

import com.fumojiuc.entity.GameRoleInfo;
import com.fumojiuc.entity.OrderInfo;

public class Payment {
	private static final Payment INSTANCE = new Payment();

	public static Payment getInstance() {
		return INSTANCE;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
		Log.i("Payment", "pay:" + orderInfo + "," + gameRoleInfo);
		Platform.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "the billing stand-in charges nothing");
	}
}
