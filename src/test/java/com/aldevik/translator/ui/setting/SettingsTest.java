/*
 * Drives AppSettingActivity and TtsSettingActivity under Robolectric. The app settings open the
 * TTS settings, a share chooser and the market page, and they ask before clearing history; results
 * are read from the queue of started intents, from toasts and from HistoryRepository. The TTS
 * settings write each spinner and seek bar change to VoiceSettings at once, and a new activity
 * shows the saved values.
 */
package com.aldevik.translator.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.aldevik.translator.R;
import com.aldevik.translator.Ui;
import com.aldevik.translator.data.HistoryRepository;
import com.aldevik.translator.data.VoiceSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appSettingsShowVersionAndOpenTtsShareAndRate() {
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        assertEquals("版本：V1.0", settings.versionText.getText().toString());

        Ui.click(settings.ttsSetting);
        // getNextStartedActivity takes intents off the queue in start order, so each check reads
        // the intent of the click just before it.
        assertEquals(TtsSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Ui.click(settings.findViewById(R.id.share_me));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("发现一个翻译神器，真的很好用~", share.getStringExtra(Intent.EXTRA_TEXT));

        // With checking on, starting an intent that no activity handles throws
        // ActivityNotFoundException, and the rate option then shows the toast checked below.
        shadowOf(app).checkActivities(true);
        Ui.click(settings.findViewById(R.id.evaluate_me));
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingHistoryAsksFirst() {
        HistoryRepository.save("hello", "en", "你好", "zh_chs");
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();

        Ui.click(settings.findViewById(R.id.clearHistory));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling leaves the one saved entry in place.
        Ui.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(1, HistoryRepository.queryPage(10, 1).size());

        Ui.click(settings.findViewById(R.id.clearHistory));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes it and toasts success.
        Ui.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, HistoryRepository.queryPage(10, 1).size());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ttsSettingsAreSavedAtOnceAndRestored() {
        // Made before the activity, yet its getters return the activity's later saves without a
        // new instance.
        VoiceSettings voice = new VoiceSettings(app);
        TtsSettingActivity tts = Robolectric.buildActivity(TtsSettingActivity.class).setup().get();
        // Lets the posted spinner and seek bar callbacks run before the defaults are read.
        ShadowLooper.idleMainLooper();
        assertEquals(50, tts.ttsSpeedSeek.getProgress());
        assertEquals("zh-cn", voice.getIatLanguage());
        assertEquals("chchinesefemale", voice.getChinaVoicer());
        assertEquals("usenglishfemale", voice.getEnglishVoicer());

        // Positions map to values: language 1 is en-us, Chinese voice 2 is twchinesefemale,
        // English voice 1 is usenglishmale.
        tts.iatLngSpn.setSelection(1);
        tts.chinaVoicerSpn.setSelection(2);
        tts.englishVoicerSpn.setSelection(1);
        tts.ttsSpeedSeek.setProgress(80);
        tts.ttsPitchSeek.setProgress(20);
        // Selection changes reach their listeners only when the main looper runs.
        ShadowLooper.idleMainLooper();
        assertEquals("en-us", voice.getIatLanguage());
        assertEquals("twchinesefemale", voice.getChinaVoicer());
        assertEquals("usenglishmale", voice.getEnglishVoicer());
        // Speed and pitch are stored as strings of the seek bar progress.
        assertEquals("80", voice.getSpeed());
        assertEquals("20", voice.getPitch());

        // A fresh activity must select the saved positions, not the defaults.
        tts = Robolectric.buildActivity(TtsSettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tts.iatLngSpn.getSelectedItemPosition());
        assertEquals(2, tts.chinaVoicerSpn.getSelectedItemPosition());
        assertEquals(1, tts.englishVoicerSpn.getSelectedItemPosition());
        assertEquals(80, tts.ttsSpeedSeek.getProgress());
        assertEquals(20, tts.ttsPitchSeek.getProgress());
    }
}
