/*
 * Holds two strings that init fills: the ANDROID_ID setting, and the path of torsavik.log in the
 * app's files directory.
 */
package com.torsavik.util;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

/**
 * The device id and debug log file that liblogger's setEnv reads.
 */
public class DeviceInfo {
	private static String deviceId, logFile;

	public static void init(Context context) {
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		logFile = new File(context.getFilesDir(), "torsavik.log").getPath();
	}
}
