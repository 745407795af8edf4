// Stand-in for a rewarded-ad network (the ad service is not rebuilt): the ad is a dialog with one
// button that grants the reward and one that closes it without.
package com.adnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class RewardedAd {
	public interface Listener {
		void onClosed(boolean rewarded);
	}

	public static void show(Activity activity, String params, final Listener listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Rewarded ad")
				.setMessage(params)
				.setCancelable(false)
				.setPositiveButton("Get reward", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClosed(true);
					}
				})
				.setNegativeButton("Close", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClosed(false);
					}
				})
				.show();
	}
}
