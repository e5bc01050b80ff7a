/*
 * Keeps one tracker per process, whose counters live in a private preferences file and so survive
 * restarts. trackRecordingStart must come before trackRecordingEnd. The start stamps the
 * wall-clock time, and the end adds the time since then to the running total and clears the stamp.
 */
package org.evvotor.player;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts requests and recordings, and the time recorded, in SharedPreferences.
 */
public class UsageTracker {

	private static UsageTracker instance;
	private SharedPreferences prefs;

	private UsageTracker(Context context) {
		// Keeping only the application's preferences stops the static instance from holding the
		// first caller's activity.
		prefs = context.getApplicationContext().getSharedPreferences("org.evvotor.usage", Context.MODE_PRIVATE);
	}

	public static synchronized UsageTracker getInstance(Context context) {
		if (instance == null) {
			instance = new UsageTracker(context);
		}
		return instance;
	}

	public synchronized void trackRequest() {
		// Reading and writing under the lock keeps two threads from counting from the same value;
		// apply writes to disk asynchronously.
		prefs.edit().putInt("requests", prefs.getInt("requests", 0) + 1).apply();
	}

	public synchronized void trackRecordingStart() {
		prefs.edit()
				.putInt("recordings", prefs.getInt("recordings", 0) + 1)
				.putLong("recordingStart", System.currentTimeMillis())
				.apply();
	}

	public synchronized void trackRecordingEnd() {
		long start = prefs.getLong("recordingStart", 0);
		// With no stored start, or one already cleared by an earlier end, nothing is added. A
		// start at 1000 ms and an end at 4000 ms add 3000 ms.
		if (start > 0) {
			prefs.edit()
					.putLong("recordedMillis", prefs.getLong("recordedMillis", 0) + System.currentTimeMillis() - start)
					.remove("recordingStart")
					.apply();
		}
	}
}
