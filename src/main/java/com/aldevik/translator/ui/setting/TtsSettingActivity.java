/*
 * Screen for the speech settings: it restores the stored recognition language, two voicer choices,
 * speed and pitch from a VoiceSettings object into three spinners and two seek bars, then writes
 * each later change straight back. Each spinner position indexes a parallel string array loaded
 * from resources, and the entry at that position is what gets stored.
 */
package com.aldevik.translator.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldevik.translator.R;
import com.aldevik.translator.data.VoiceSettings;

public class TtsSettingActivity extends AppCompatActivity {

    @BindView(R.id.chinaVoicer)
    Spinner chinaVoicerSpn;
    @BindView(R.id.englishVoicer)
    Spinner englishVoicerSpn;
    @BindView(R.id.iatLng)
    Spinner iatLngSpn;

    @BindView(R.id.ttsPitchSeek)
    SeekBar ttsPitchSeek;
    @BindView(R.id.ttsSpeedSeek)
    SeekBar ttsSpeedSeek;
    @BindView(R.id.tb_backBtn)
    TextView backBtn;
    /**
     * These arrays are indexed by spinner position, so each must match its spinner's order and
     * have at least as many entries.
     */
    private String[] iatLngValues;
    private String[] chinaVoicersValues;
    private String[] englishVoicersValues;
    private VoiceSettings iflytekSettingData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tts_setting);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        iatLngValues =  getResources().getStringArray(R.array.language_values);
        chinaVoicersValues =  getResources().getStringArray(R.array.voicer_china_values);
        englishVoicersValues =  getResources().getStringArray(R.array.voicer_engish_values);
        // Arrays and settings are loaded before initLayout, which reads both.
        iflytekSettingData = new VoiceSettings(this);
        initLayout();
    }

    private void initLayout() {
        // Speed and pitch are stored as strings; Integer.decode reads them, so "50" gives progress
        // 50, and the listeners below write progress back as decimal with Integer.toString.
        ttsSpeedSeek.setProgress(Integer.decode(iflytekSettingData.getSpeed()));
        ttsPitchSeek.setProgress(Integer.decode(iflytekSettingData.getPitch()));

        String iatlng=iflytekSettingData.getIatLanguage();
        String china=iflytekSettingData.getChinaVoicer();
        String eng=iflytekSettingData.getEnglishVoicer();
        // Selects the first array entry equal to the stored value; when nothing matches, the
        // spinner keeps its default selection.
        for (int i=0,len=iatLngValues.length;i<len;i++) {
            if(iatlng.equals(iatLngValues[i])) {
                iatLngSpn.setSelection(i);
                break;
            }
        }
        for (int i=0,len=chinaVoicersValues.length;i<len;i++) {
            if(china.equals(chinaVoicersValues[i])) {
                chinaVoicerSpn.setSelection(i);
                break;
            }
        }
        for (int i=0,len=englishVoicersValues.length;i<len;i++) {
            if(eng.equals(englishVoicersValues[i])) {
                englishVoicerSpn.setSelection(i);
                break;
            }
        }
        // Listeners are attached only after the selections and progress are restored, so the
        // setProgress calls above do not write back to the settings.
        iatLngSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                iflytekSettingData.setIatLanguage(iatLngValues[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        chinaVoicerSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                iflytekSettingData.setChinaVoicer(chinaVoicersValues[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        englishVoicerSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                iflytekSettingData.setEnglishVoicer(englishVoicersValues[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Saves on every progress change, whether from the user or not, without waiting for the
        // drag to stop; the start and stop callbacks are left empty.
        ttsSpeedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                iflytekSettingData.setSpeed(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ttsPitchSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                iflytekSettingData.setPitch(Integer.toString(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Only the back button is bound to this handler; it closes the screen, and since each change
     * is already saved there is nothing to commit on exit.
     */
    @OnClick({R.id.tb_backBtn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tb_backBtn:
                finish();
                break;
            default:
                break;
        }
    }
}
