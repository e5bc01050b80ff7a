package org.evvotor.player;

import android.content.Context;
import android.media.AudioManager;

import org.evvotor.codec.Utils2;

public class ApiConfig {

	public static int DEFAULT_SPEED = 1;
	public static int STREAM_TYPE = AudioManager.STREAM_MUSIC;
	public static boolean FORCE_AUDIBLE = false;
	public static boolean LOGGING_ENABLED = false;
	public static String RECOGNIZER_HOST = "api.recognizer.example";
	public static int RECOGNIZER_PORT = 80;
	
	/**
	 * Returns the REST endpoint, using the development server when the app is in debug mode.
	 */
	public static String getBaseUrl( Context context )
	{
		// Debug builds, as reported by Utils2.isDebug, use the development host; all others use
		// production.
		if( !Utils2.isDebug(context))
			return  "https://api.voiceservice.example/api/rest";
		else
			return  "https://dev.voiceservice.example/api/rest";
	}
}
