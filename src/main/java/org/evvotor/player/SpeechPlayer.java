/*
 * Turns text into speech by building a request URL with the API key, the text, a fixed device type
 * and action, and optionally the voice, the encoded metadata and any extra parameters. A shared
 * MediaPlayer then streams that URL. Both the player object and the MediaPlayer are static
 * singletons that getInstance creates on first use. Any setter that touches the MediaPlayer only
 * works after getInstance has run. speak blocks the calling thread until prepare returns.
 */
package org.evvotor.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.evvotor.codec.ByteStore;
import org.evvotor.codec.UrlBuilder;
import org.evvotor.codec.Utils2;

public class SpeechPlayer {
	
	private static MediaPlayer mediaPlayer;

	private boolean volumeBoosted = false, busy;
	private int savedVolume;
	
	private String apiKey, voice, url;
	private int streamType = ApiConfig.STREAM_TYPE, timeout = 60000;
	private ByteStore metadata = new ByteStore();
	private Map<String, String> extraParams = new HashMap<String, String>();
	private PlayerListener listener;
	
	public interface PlayerListener {
		
	}
	
	private static volatile SpeechPlayer instance;
	
	private SpeechPlayer(String url, String apiKey) {
		this.apiKey = apiKey;
		this.url = url;
	}
	
	public static SpeechPlayer getInstance(String url, String apiKey) {
		// Only the first call's url and apiKey are used; later calls return the existing instance
		// unchanged.
		if (instance == null) instance = new SpeechPlayer(url, apiKey);
		if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
		return instance;
	}
	
	public void setVoice(String voice) {
		this.voice = voice;
	}
	
	public void setAudioStreamType(int streamType) {
		this.streamType = streamType;
	}
	
	public void setMeta(ByteStore metadata) {
		this.metadata = metadata;
	}
	
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	public void setParams(Map<String, String> params) {
		this.extraParams = params;
	}
	
	public void setOnCompletionListener(OnCompletionListener l) {
		mediaPlayer.setOnCompletionListener(l);
	}
	
	public void setOnPreparedListener(OnPreparedListener l) {
		mediaPlayer.setOnPreparedListener(l);
	}
	
	public boolean isSpeaking() {
		// Locking on the singleton serialises this check with stop and with speak's
		// reset-to-prepare sequence, so isPlaying is never read while the source is being swapped.
		synchronized(instance) {
			if (mediaPlayer != null) {
				return mediaPlayer.isPlaying();
			} return false;
		}
	}
	
	public void stop() {
		synchronized(instance) {
			if (mediaPlayer.isPlaying()) 
				mediaPlayer.stop();
		}
	}
	
	public void speak(Context context, String text) throws IOException {
		busy = true;
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume, currentVolume = am.getStreamVolume(ApiConfig.STREAM_TYPE);
		if ( ApiConfig.FORCE_AUDIBLE ) { 
			// The volume is raised only if the stream is fully muted, and then to half of the
			// maximum; for example, a maximum of 15 gives 7 by integer division.
			if (currentVolume <= 0) {
				volumeBoosted = true;
				am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				// Read after the ringer change; restored once prepare returns or fails.
				savedVolume = am.getStreamVolume(ApiConfig.STREAM_TYPE);
				maxVolume = am.getStreamMaxVolume(ApiConfig.STREAM_TYPE);
				am.setStreamVolume(ApiConfig.STREAM_TYPE, maxVolume / 2, AudioManager.FLAG_SHOW_UI);
			}
		}
		
		try {
			List<NameValuePair> pairs = new CopyOnWriteArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("apikey", apiKey));
			pairs.add(new BasicNameValuePair("text", text));
			pairs.add(new BasicNameValuePair("deviceType", "android"));
			pairs.add(new BasicNameValuePair("action", "convert"));
			if (voice != null) pairs.add(new BasicNameValuePair("voice", voice));
			// metadata starts as an empty ByteStore, so a meta parameter is always sent unless
			// setMeta(null) was called.
			if (metadata != null) pairs.add(new BasicNameValuePair("meta", new String(Utils2.encode(metadata.toBytes()))));
			if (extraParams != null && extraParams.size() > 0) {
				// Extra parameters are added after the fixed ones, and a key that repeats a fixed
				// name is sent twice rather than replacing it.
				for (String k : extraParams.keySet()) {
					pairs.add(new BasicNameValuePair(k, extraParams.get(k)));
				}
			}
			String formattedUrl = UrlBuilder.build(url, pairs);
			synchronized(instance) {
				// reset returns the MediaPlayer to its idle state, which setDataSource requires
				// whatever the previous playback state was.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(formattedUrl);
				mediaPlayer.setAudioStreamType(streamType);
				mediaPlayer.prepare();
			}
			// start runs outside the lock, after prepare has already succeeded.
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if ( volumeBoosted ) {
				am.setStreamVolume(ApiConfig.STREAM_TYPE, savedVolume, AudioManager.FLAG_SHOW_UI);
				volumeBoosted = false;
			}
			busy = false;
		}
	}
	
	public void setOnErrorListener(OnErrorListener l) {
		mediaPlayer.setOnErrorListener(l);
	}
	
	/**
	 * @return in milliseconds
	 */
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}
	
}
