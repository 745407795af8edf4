/*
 * Declares three static lifecycle hooks whose bodies are all empty.
 */
package com.game.dataSdk;

import android.os.Bundle;

public class DataSdk {
	public static void onPause() {}

    public static void onResume() {}

    public static void onCreate(Bundle bundle) {}
}
