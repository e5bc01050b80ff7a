package org.evvotor;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Vector;

import org.evvotor.SpeechSynthesisEvent.EventType;
import org.evvotor.codec.Utils2;
import org.evvotor.cues.CueList;
import org.evvotor.cues.CueListener;
import org.evvotor.error.InvalidKeyException;
import org.evvotor.error.NetworkException;
import org.evvotor.error.ServerException;
import org.evvotor.playback.PlaybackListener;
import org.evvotor.playback.SegmentList;

/**
 * Implementation wrapper that bridges the asynchronous nature of the media player and
 * our requirements for networking, and chunking text.
 * 
 */
public class SpeechPlayer {
	private org.evvotor.player.SpeechPlayer engine;
	private PlaybackListener primaryListener = null;
	private CueListener secondaryListener = null;
	private HighlightThread playbackThread;
	
	private String currentText;

	private SegmentList textSegments = null;
	private CueList segmentTimings = null;
	
	private boolean paused = false;
	private static SpeechPlayer instance = null;
	private Context context;
	private AudioManager audioManager;
	private String apiKey;

	private Vector<SpeechSynthesisEvent> listeners;
	

	private SpeechPlayer(Context context, String apiKey) throws InvalidKeyException {
		listeners = new Vector<SpeechSynthesisEvent>();
		// Keys must be exactly 32 characters. A null key or any other length throws before the
		// engine is created.
		if(apiKey == null || apiKey.length() != 32) {
			throw new InvalidKeyException();
		} else {
			this.apiKey = apiKey;
			this.context = context;
			
	        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

			engine = org.evvotor.player.SpeechPlayer.getInstance(org.evvotor.player.ApiConfig.getBaseUrl(context), apiKey);
			engine.setParams(Utils2.getPlayerParams(context));
			
		}
	}
	
	/**
	 * This method allows you to use the low level player for advance usage.  If you are unsure
	 * then do not use this method as it may cause unexpected results.
	 * 
	 * @return <a href="player/SpeechPlayer">org.evvotor.player.SpeechPlayer</a> 
	 */
	public org.evvotor.player.SpeechPlayer getEngine() {
		return engine;
	}

	/**
	 * Returns the shared speech player, creating it with the API key read from the context
	 * on first use. Later calls only replace the stored context.
 	 * 
 	 * @throws InvalidKeyException -- thrown if the key is invalid 
	 */
	public static SpeechPlayer obtain(Context context, Activity activity) throws InvalidKeyException {
		// Only the first call creates the player and sets the activity's volume stream. Later
		// calls replace only the context, keeping the existing key, engine and listeners.
		if(instance == null) {
			instance = new SpeechPlayer(context, Utils2.getApiKey(context));
			activity.setVolumeControlStream(org.evvotor.player.ApiConfig.STREAM_TYPE);
		} else {
			instance.context = context;
		}
		
		return instance;
	}
	
	/**
	 * Same as obtain, using the activity's application context.
	 * 
	 * @param activity
	 * @return
	 * @throws InvalidKeyException
	 */
	public static SpeechPlayer getInstance(Activity activity) throws InvalidKeyException {
		
		return SpeechPlayer.obtain(activity.getApplicationContext(), activity);
		
	}

	/**
	 * 
	 * Speaks the given text.  The audio is fetched on a background task; the result is
	 * reported to the listeners.
	 * 
	 * @param text
	 * @throws ServerException 
	 * @throws NetworkException 
	 */
	public void speak(final String text) throws NetworkException, ServerException {
		// A busy engine or empty text is reported to listeners as PLAY_FAILURE instead of being
		// thrown, and nothing is fetched.
		if(engine.isSpeaking()) {
        	notifyListeners(SpeechSynthesisEvent.EventType.PLAY_FAILURE, new NetworkException("Device is busy?"));
		} else {
			if(text == null || text.length() == 0) {
	        	notifyListeners(SpeechSynthesisEvent.EventType.PLAY_FAILURE, new IllegalArgumentException("Text is Empty."));
			} else {
				try {
	    			// Callbacks are attached before the task starts, so they are in place before
	    			// engine.speak can prepare the player.
	    			attachEngineListeners();
	    			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>()  
	    			{  
	    			@Override  
	    			protected Void doInBackground(Void... params)   
	    			{  
	    			    try {
	    			        engine.speak(context, text);
	    			    } catch (Exception e) {
	    			        notifyListeners(SpeechSynthesisEvent.EventType.PLAY_FAILURE, e);
	    			    }
	    			    return null;  
	    			}  
	    			};  
	    			// engine.speak runs off the calling thread. This catch covers only attaching
	    			// and launching the task; doInBackground reports its own failures.
	    			task.execute(); 
				} catch (Exception e) {
					e.printStackTrace();
					
					// Un-solo the stream on failure so other audio is not left muted.
					audioManager.setStreamSolo(org.evvotor.player.ApiConfig.STREAM_TYPE, false);
		        	
		        	notifyListeners(SpeechSynthesisEvent.EventType.PLAY_FAILURE, e);
				}
			}
		}
	}
	
	/**
	 * Attaches the media player callbacks. The audio stream is soloed once playback starts
	 * and released again when it ends or fails.
	 *  
	 */
	private void attachEngineListeners() {
		
		engine.setListener(new org.evvotor.player.SpeechPlayer.PlayerListener() {
			
		});
		engine.setOnCompletionListener(completionListener);
		engine.setOnErrorListener(errorListener);
		
		engine.setAudioStreamType(org.evvotor.player.ApiConfig.STREAM_TYPE);
		engine.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				// The stream is soloed only once playback has started. Completion, error and stop
				// each release it again.
				audioManager.setStreamSolo(org.evvotor.player.ApiConfig.STREAM_TYPE, true);
				
	        	notifyListeners(SpeechSynthesisEvent.EventType.PLAY_STARTED, null);
			}
		});
		
	}
	
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			audioManager.setStreamSolo(org.evvotor.player.ApiConfig.STREAM_TYPE, false);
			
	    	notifyListeners(SpeechSynthesisEvent.EventType.PLAY_SUCCESSFUL, null);
		}
		
	};
	
	private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			audioManager.setStreamSolo(org.evvotor.player.ApiConfig.STREAM_TYPE, false);
			
	    	notifyListeners(SpeechSynthesisEvent.EventType.PLAY_FAILURE, new Exception("MediaPlayer Error: (" + what + "," + extra + ")"));
		
			// Returning true marks the error as handled, so MediaPlayer does not also call
			// onCompletion and report PLAY_SUCCESSFUL after PLAY_FAILURE.
			return true;
		}
		
	};
	
	/**
	 * In order to get more than on event or listener for a single play method then
	 * use this method.
	 * 
	 * @param listener
	 */
	public void addListener(SpeechSynthesisEvent listener) {
		listeners.add(listener);
	}
	
	/**
	 * Sets the voice used for speech.
	 * 
	 * @param voice
	 */
	public void setVoice(String voice) {
		engine.setVoice(voice);
	}
	
	/**
	 * Get the current position of the MediaPlayer.
	 * Only valid after play is started.
	 * @return int
	 */
	public int getCurrentPosition() {
		return engine.getCurrentPosition();
	}
	
	/**
	 * Listeners are always run on the context's main looper, whatever thread raised the event
	 * (MediaPlayer callback, background task or caller). For PLAY_FAILURE, result must be an
	 * Exception because both listener paths cast it.
	 */
	private void notifyListeners(final EventType type, final Object result) {
		Runnable notifyListenersTask = new Runnable(){
			@Override
			public void run() {
				if(null != listeners){
					for(SpeechSynthesisEvent listener : listeners) {
						listener.stateChanged(type, result);
					}
				}
				
				if (null != primaryListener) {
						switch (type) {
						case PLAY_STARTED:
							playbackThread = new HighlightThread(currentText, 1);
							primaryListener.onPlayStart();
							playbackThread.start();
							break;
		
						case PLAY_SUCCESSFUL:
							primaryListener.onPlaySuccessful();
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
		
						case PLAY_STOPPED:
							primaryListener.onPlayStopped();
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
		
						case PLAY_FAILURE:
							primaryListener.onPlayFailed((Exception) result);
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
		
						case PLAY_CANCELED:
							primaryListener.onPlayCanceled();
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
						}
				}
				
				if (null != secondaryListener) {
					switch (type) {
						case PLAY_STARTED:
							playbackThread = new HighlightThread(currentText, 0);
							secondaryListener.onPlayStart();
							playbackThread.start();
							break;
		
						case PLAY_SUCCESSFUL:
							secondaryListener.onPlaySuccessful();
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
		
						case PLAY_STOPPED:
							secondaryListener.onPlayStopped();
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
		
						case PLAY_FAILURE:
							secondaryListener.onPlayFailed((Exception) result);
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
		
						case PLAY_CANCELED:
							secondaryListener.onPlayCanceled();
							if (playbackThread != null) {
								playbackThread.setRunning(false);
							}
							break;
					}
				}
			}
		};
		Handler notifyHandler = new Handler(context.getMainLooper());
		notifyHandler.post(notifyListenersTask);
	}
	
	public void stop() {
		if(engine.isSpeaking()) {
			engine.stop();
			// The completion listener is cleared before notifying, so a late completion callback
			// cannot report PLAY_SUCCESSFUL after PLAY_STOPPED. The next speak reattaches it.
			engine.setOnCompletionListener(null);
			notifyListeners(EventType.PLAY_STOPPED, null);
		}	
		
		// The stream is un-soloed even when nothing was playing.
		audioManager.setStreamSolo(org.evvotor.player.ApiConfig.STREAM_TYPE, false);
	}
	


	/**
	 * An inner class to handle text highlighting.
	 * 
	 */
	private class HighlightThread extends Thread {
		/**
		 * Used to stop the thread cleanly
		 * TODO: Change to use interrupts
		 */
		boolean running = true;

		/**
		 * The text being played.
		 */
		String text;
		
		/**
		 * The type of playback -- options are
		 * 0: cue markers
		 * 1: text progress
		 */
		int type;
		
		/**
		 * The constructor requires the text being played that we can do marker resolution
		 * @param text, type
		 */
		public HighlightThread(String text, int type) {
			this.text = text;
			this.type = type;
		}
		
		/**
		 * Used internally
		 * @param status
		 */
		public void setRunning(boolean status) {
			running = status;
		}
		
		/**
		 * How we sleep and wake up to poll the MediaPlayer for it's position
		 */
		public static final int DELAY = 100;
		
		/**
		 * Note: We can assume that the markers are well behaved (i.e., in order)
		 */
		public void run() {
			// Type 1 walks textSegments and reports character ranges to primaryListener. Type 0
			// walks segmentTimings and reports markers to secondaryListener.
			if (type == 1) {
				int i, segmentStart;
				int nSegments = textSegments.getLastIndex();
				String currentSegment;
				int position;
				int timeOffset = 0, textOffset = 0;
				
				try {
					// A failed first read is seeded with 300000 ms (5 × 60 × 1000), which forces
					// the wait loop below to run.
					position = getCurrentPosition();
				} catch (Exception e) {
					e.printStackTrace();
					// TODO Signal that the thread must die somehow?
					position = 5 * 60 * 1000;
				}

				// Busy wait until the player reports a valid position.
				while (position >= 5 * 60 * 1000) {
					try {
						sleep(DELAY);
						position = getCurrentPosition();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Each segment is searched for from the end of the previous match, so repeated
				// words map to successive occurrences. Durations accumulate into a running end
				// time: with durations 1200 and 800, the second highlight holds until the position
				// reaches 2000 ms.
				for (i = 0; i < nSegments; i++) {
					currentSegment = textSegments.getText(i);
					segmentStart = text.indexOf(currentSegment, textOffset);
					textOffset = segmentStart + currentSegment.length();
					timeOffset += textSegments.getDuration(i);

					if (!running)
						return;
					// A range is reported as soon as its segment begins. For the text "Hello
					// world." split into "Hello" and "world.", the calls are (0, 5) and then (6,
					// 12).
					primaryListener.onPlayProgress(segmentStart, textOffset);

					try {
						position = getCurrentPosition();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					
					int counter = 0;
					float start = System.nanoTime();
					while (position < timeOffset) {
						try {
							position = getCurrentPosition();
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						// Milliseconds spent waiting on this segment. Once 5000 ms pass, running
						// is cleared, so the whole thread ends at the next segment rather than
						// only skipping this one.
						counter = (int)((System.nanoTime() - start) / 1000000f);
						
						// Don't fetch too much for too long...
						if(counter >= 5000){
							running = false;
						}
						if(!running) {
							break;
						}
						
					}

				}
			} else if (type == 0) {
				int i;
				int nSegments = segmentTimings.getLastIndex();
				int position;
				int timeOffset = 0;

				try {
					position = getCurrentPosition();
				} catch (Exception e) {
					e.printStackTrace();
					// TODO Signal that the thread must die somehow?
					position = 5 * 60 * 1000;
				}

				// Busy wait until the player reports a valid position.
				while (position >= 5 * 60 * 1000) {
					try {
						sleep(DELAY);
						position = getCurrentPosition();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				for (i = 0; i < nSegments; i++) {
					// The marker end times are cumulative sums of segment durations, as in the
					// text-progress branch.
					timeOffset += segmentTimings.getDuration(i);

					if (!running)
						return;
					// Each marker is delivered when its segment starts. The thread then polls
					// until the position reaches that segment's end time.
					secondaryListener.onPlayMarker(segmentTimings.getMarkerAt(i));

					try {
						position = getCurrentPosition();
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					int counter = 0;
					float start = System.nanoTime();
					while (position < timeOffset) {
						try {
							position = getCurrentPosition();
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						counter = (int)((System.nanoTime() - start) / 1000000f);
						
						// Don't fetch too much for too long...
						if(counter >= 5000){
							running = false;
						}
						if(!running) {
							break;
						}
					}

				}
			}
		}

	}

}
