/*
 * Static helpers for the speech library. They read the API key and debug flag from the app's
 * manifest data, convert dp to pixels and build the player's default request parameters. They also
 * Base64-encode bytes, collect device facts into a ByteStore for recognition requests and check
 * connectivity. Each call reads afresh from the Context, and nothing is cached between calls.
 */
package org.evvotor.codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.evvotor.player.ApiConfig;

public class Utils2 {

	/**
	 * Name of the application meta-data that holds the API key.
	 */
	public static final String API_KEY_META = "org.evvotor.API_KEY";

	/**
	 * The API key from the manifest's meta-data, or null when there is none.
	 */
	public static String getApiKey(Context context) {
		try {
			Bundle metaData = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// GET_META_DATA is needed for metaData to be filled. getString gives null when the key
			// is absent or holds a value that is not a string.
			return metaData == null ? null : metaData.getString(API_KEY_META);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isDebug(Context context) {
		// FLAG_DEBUGGABLE mirrors android:debuggable of the installed app, which debug builds set.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static float dpToPx(int dp, Context context) {
		// density is the scale relative to 160 dpi. For example, 8 dp at density 2.0 gives 16.0
		// px, returned unrounded.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Parameters the player sends with every request.
	 */
	public static Map<String, String> getPlayerParams(Context context) {
		// Each call builds a fresh map, so callers may add their own entries without affecting
		// later calls.
		Map<String, String> params = new HashMap<String, String>();
		params.put("speed", String.valueOf(ApiConfig.DEFAULT_SPEED));
		return params;
	}

	public static char[] encode(byte[] data) {
		return Base64Encoder.encode(data);
	}

	/**
	 * Device and app facts sent as meta with each recognition request.
	 */
	public static ByteStore getDeviceInfo(Context context) {
		ByteStore info = new ByteStore();
		// String.valueOf stores the text "null" rather than passing a null field to putString.
		info.putString("model", String.valueOf(Build.MODEL));
		info.putString("os", String.valueOf(Build.VERSION.RELEASE));
		info.putString("package", context.getPackageName());
		// If the lookup fails, only the version entry is left out and the other three are still
		// returned.
		try {
			info.putString("version", String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return info;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, and that counts as
		// unavailable.
		return info != null && info.isConnected();
	}
}
