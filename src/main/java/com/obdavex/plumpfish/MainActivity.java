/*
 * Initializes AppLogger when the activity is created, then brackets each foreground span with
 * AppLogger.onStart on resume and AppLogger.onEnd on pause, skipping both while AppLogger.loadOK
 * is false.
 */
package com.obdavex.plumpfish;

import android.app.Activity;
import android.os.Bundle;

import com.torsavik.AppLogger;

/**
 * The launcher; it joins the logger to its life cycle.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLogger.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppLogger.loadOK) {
			AppLogger.onStart();
		}
	}

	@Override
	protected void onPause() {
		if (AppLogger.loadOK) {
			AppLogger.onEnd();
		}
		super.onPause();
	}
}
