/*
 * Gives a clicked view the system key-click sound and a virtual-key haptic pulse together.
 */
package com.aldevik.translator.util;

import android.content.Context;
import android.media.AudioManager;
import android.view.HapticFeedbackConstants;
import android.view.View;

public class ClickFeedbackUtil {
    /**
     * Plays the system click sound and a short vibration on the clicked view.
     */
    public static void playClickFeedback(Context context, View view) {
        // The sound goes through the audio service of context and the vibration through the view,
        // so the user's sound and haptic settings still govern each one.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
