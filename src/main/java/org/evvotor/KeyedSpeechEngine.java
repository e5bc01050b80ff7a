package org.evvotor;

import android.app.Activity;
import android.content.Context;

import org.evvotor.codec.Utils2;
import org.evvotor.error.InvalidKeyException;
import org.evvotor.error.NetworkException;
import org.evvotor.error.ServerException;

public class KeyedSpeechEngine implements Recognizer {

	private static KeyedSpeechEngine instance;
	private String apiKey;

	private SpeechRecognizer2 localEngine;
	private Recognizer activeEngine;
	
	/**
	 * Internal use only
	 */
	private KeyedSpeechEngine(Context context, String apiKey) throws InvalidKeyException {
		// Keys must be exactly 32 characters. A null key or a key of any other length is rejected
		// before any engine is created.
		if(apiKey == null || apiKey.length() != 32) {
			throw new InvalidKeyException();
		} else {
			this.apiKey = apiKey;
			
			localEngine = SpeechRecognizer2.getInstance(context);
		}
		
	}
	
	public static KeyedSpeechEngine getInstance(Context context) throws InvalidKeyException {
		String apiKey = Utils2.getApiKey(context);
		
		// Only the first call constructs the instance. Later calls keep the existing local engine
		// and only swap in the key just read from the context.
		if(instance == null) {
			instance = new KeyedSpeechEngine(context, apiKey);
		} else {
			SpeechRecognizer2.getInstanceWithKey(context, apiKey);
			instance.apiKey = apiKey;
		}
			
		return instance;
	}

	
	@Override
	public void start(Activity activity, PlayOptions playOptions) throws ServerException, NetworkException {
		// Any exception from the delegate is printed and rethrown to the caller.
		try {
		activeEngine.start(activity, playOptions);
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

    @Override
    public void stopRecording() {
    	activeEngine.stopRecording();
    }
    
    @Override
    public void cancelRecording() {
    	activeEngine.cancelRecording();
    }

    @Override
    public void cancelRecognition() {
    	activeEngine.cancelRecognition();
    }

	@Override
	public void setMode(RecognitionMode mode) {
		// activeEngine is assigned only here, so setMode must run before start, stopRecording or
		// either cancel call.
		activeEngine = localEngine;
		activeEngine.setMode(mode);
	}

	
	/**
	 * TODO: Change this one to use supported languages as opposed to free form strings!
	 * @param iso
	 */
	public void setLanguage(String iso) {
		localEngine.setLocale(iso);
	}
}
