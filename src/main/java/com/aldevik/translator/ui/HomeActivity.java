/*
 * Runs the main translation screen. onCreate binds the views, creates the preference helpers and
 * restores the saved languages and engine into two spinners and a radio group; after that, each
 * widget change is written back to UserPreferences. translate, exchange and read take their
 * languages and engine from those saved preferences, not from the widgets. Translation is an
 * asynchronous OkHttp call whose callback runs off the UI thread, saves the result to history and
 * posts it to the screen with runOnUiThread. Photos, whether picked or taken, go to
 * CropImageActivity by file path, and speech input and reading aloud use the speech engine and
 * player singletons.
 */
package com.aldevik.translator.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldevik.translator.R;
import com.aldevik.translator.data.HistoryRepository;
import com.aldevik.translator.data.TranslationClient;
import com.aldevik.translator.data.UserPreferences;
import com.aldevik.translator.data.VoiceSettings;
import com.aldevik.translator.language.LanguageTables;
import com.aldevik.translator.model.TranslateConfig;
import com.aldevik.translator.ui.custom.ICommonCallback;
import com.aldevik.translator.ui.custom.PopWindowUtil;
import com.aldevik.translator.ui.setting.AppSettingActivity;
import com.aldevik.translator.ui.setting.HistoryActivity;
import com.aldevik.translator.util.ClickFeedbackUtil;
import com.aldevik.translator.util.ToastUtil;

import org.evvotor.KeyedSpeechEngine;
import org.evvotor.PlayOptions;
import org.evvotor.RecognitionMode;
import org.evvotor.RecognitionResult;
import org.evvotor.SpeechPlayer;
import org.evvotor.SpeechSynthesisEvent;
import org.evvotor.codec.Utils2;
import org.evvotor.error.InvalidKeyException;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Main screen: language pair and engine, typed, spoken or photographed text, translation, reading
 * aloud, and the ad banner.
 */
public class HomeActivity extends AppCompatActivity {
    @BindView(R.id.settingBtn)
    ImageButton settingBtn;
    @BindView(R.id.historyBtn)
    ImageButton historyBtn;
    @BindView(R.id.lngEngineRg)
    RadioGroup lngEngineRg;
    @BindView(R.id.googleRb)
    RadioButton googleRb;
    @BindView(R.id.bingRb)
    RadioButton bingRb;
    @BindView(R.id.baiduRb)
    RadioButton baiduRb;
    @BindView(R.id.youdaoRb)
    RadioButton youdaoRb;
    @BindView(R.id.voiceBtn)
    ImageButton voiceBtn;
    @BindView(R.id.cameraBtn)
    ImageButton cameraBtn;
    @BindView(R.id.translateBtn)
    ImageButton translateBtn;
    @BindView(R.id.exchangeBtn)
    ImageButton exchangeBtn;
    @BindView(R.id.copyBtn)
    ImageButton copyBtn;
    @BindView(R.id.readBtn)
    ImageButton readBtn;
    @BindView(R.id.fromText)
    EditText fromText;
    @BindView(R.id.toText)
    EditText toText;
    @BindView(R.id.fromLng)
    Spinner fromLngSpn;
    @BindView(R.id.toLng)
    Spinner toLngSpn;
    @BindView(R.id.clearTxtBtn)
    ImageButton clearTxtBtn;
    @BindView(R.id.admobLayout)
    LinearLayoutCompat admobLayout;

    /**
     * Serve both as the what values from the photo popup and as request codes, so onActivityResult
     * can tell the two sources apart.
     */
    private static final int PICK_PHOTO = 1111;
    private static final int TAKE_PHOTO = 1112;

    private UserPreferences userCacheData;
    private VoiceSettings voiceSettings;
    private ToastUtil toastUtil;
    /**
     * Engines in the radio group's order: 0 google, 1 bing, 2 baidu, 3 youdao.
     */
    private RadioButton[] engineButtons;
    /**
     * Set just before the camera intent starts and read by onActivityResult. It stays null if no
     * photo was started in this activity instance.
     */
    private File cameraFile;
    /**
     * Makes sure the play-failure listener is added to the shared player once, not on every read.
     */
    private boolean listeningToPlayer = false;

    /**
     * Written on the OkHttp callback thread and read inside the runOnUiThread runnable that
     * follows.
     */
    private String tranResultStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().hide();
        // Must follow setContentView so the @BindView fields and the @OnClick handler find their
        // views.
        ButterKnife.bind(this);

        toastUtil = new ToastUtil(this);
        userCacheData = new UserPreferences(this);
        voiceSettings = new VoiceSettings(this);
        // The order must match the engine numbers, because the saved engine is used as an index
        // into this array.
        engineButtons = new RadioButton[]{googleRb, bingRb, baiduRb, youdaoRb};
        initLayout();
    }

    private void initLayout() {
        fromLngSpn.setAdapter(languageAdapter(LanguageTables.translateSourceNames));
        toLngSpn.setAdapter(languageAdapter(LanguageTables.translateTargetNames));
        // Saved codes are mapped back to positions. An unset or unknown code selects position 0.
        fromLngSpn.setSelection(indexOf(LanguageTables.translateSourceCodes, userCacheData.getFromLng()));
        toLngSpn.setSelection(indexOf(LanguageTables.translateTargetCodes, userCacheData.getToLng()));
        // This runs before the radio group listener is attached, so restoring the engine triggers
        // no save. A saved engine outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        engineButtons[userCacheData.getTranEngine()].setChecked(true);

        // Each change is saved at once; the spinners also report their first selection after
        // layout, which saves the same values again.
        AdapterView.OnItemSelectedListener lngListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                saveSettings();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };
        fromLngSpn.setOnItemSelectedListener(lngListener);
        toLngSpn.setOnItemSelectedListener(lngListener);
        lngEngineRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                saveSettings();
            }
        });
    }

    /**
     * Spinner positions equal array indices, which lets saveSettings look up a selected position
     * in the matching code table.
     */
    private ArrayAdapter<String> languageAdapter(String[] names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * Position of code in codes; 0 when it is not there.
     */
    private int indexOf(String[] codes, String code) {
        // Linear scan where the first match wins, so duplicate codes resolve to the lowest index.
        // A null code matches nothing and gives 0.
        for (int i = 0, len = codes.length; i < len; i++) {
            if (codes[i].equals(code)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the checked button in engineButtons order, so a checked baiduRb gives
     * 2. If no button is checked, the saved engine is kept.
     */
    private int checkedEngine() {
        for (int i = 0; i < engineButtons.length; i++) {
            if (engineButtons[i].isChecked()) {
                return i;
            }
        }
        return userCacheData.getTranEngine();
    }

    private void saveSettings() {
        // Source and target use different tables, so each position is looked up in its own code
        // table. All three widgets are read, so a change to one rewrites the other two unchanged.
        String fromLng = LanguageTables.translateSourceCodes[fromLngSpn.getSelectedItemPosition()];
        String toLng = LanguageTables.translateTargetCodes[toLngSpn.getSelectedItemPosition()];
        userCacheData.saveSettings(new TranslateConfig(fromLng, toLng, checkedEngine()));
    }

    @OnClick({R.id.settingBtn, R.id.historyBtn, R.id.voiceBtn, R.id.cameraBtn, R.id.translateBtn,
            R.id.exchangeBtn, R.id.copyBtn, R.id.readBtn, R.id.fromText, R.id.toText, R.id.clearTxtBtn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.settingBtn:
                startActivity(new Intent(this, AppSettingActivity.class));
                break;
            case R.id.historyBtn:
                startActivity(new Intent(this, HistoryActivity.class));
                break;
            case R.id.translateBtn:
                // Only this button plays click feedback before acting.
                ClickFeedbackUtil.playClickFeedback(HomeActivity.this, view);
                translate();
                break;
            case R.id.exchangeBtn:
                exchange();
                break;
            case R.id.copyBtn:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the whole target field as plain text, even when it is empty, and then
                // confirms with a toast.
                clipboard.setPrimaryClip(ClipData.newPlainText("translation", toText.getText().toString()));
                toastUtil.showShort("已复制到剪贴板");
                break;
            case R.id.clearTxtBtn:
                fromText.setText("");
                toText.setText("");
                break;
            case R.id.readBtn:
                read();
                break;
            case R.id.voiceBtn:
                listen();
                break;
            case R.id.cameraBtn:
                // The popup reports the choice through what, and choosePhoto compares it with
                // PICK_PHOTO and TAKE_PHOTO. Any other value does nothing.
                PopWindowUtil.showPhotoChoose(this, view, new ICommonCallback() {
                    @Override
                    public boolean callBack(Context context, Object obj, int what) {
                        choosePhoto(what);
                        return true;
                    }
                });
                break;
            default:
                break;
        }
    }

    private void translate() {
        final String text = fromText.getText().toString();
        // Input with only whitespace counts as empty. The text is sent and saved untrimmed.
        if (text.trim().isEmpty()) {
            toastUtil.showLong("请先输入要翻译的内容");
            return;
        }
        // Cleared before the request, so a failed request leaves the target empty instead of
        // showing the previous result.
        toText.setText("");
        // Languages and engine come from the saved preferences, which the listeners keep in step
        // with the widgets. They are captured as finals, so the callback uses the values from the
        // moment of the click.
        final String fromLng = userCacheData.getFromLng();
        final String toLng = userCacheData.getToLng();
        final int translateWay = userCacheData.getTranEngine();

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so every view or
        // toast change is posted with runOnUiThread.
        TranslationClient.requestTranslation(fromLng, toLng, text, translateWay).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastUtil.showLong("抱歉，后台君可能开小差了，请再给它一次机会");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // parseResult closes the response. It throws on a non-2xx status or an
                    // unexpected body shape, which lands in the catch below.
                    tranResultStr = TranslationClient.parseResult(response, translateWay);
                    // Saved on the worker thread before the result is posted, so an exception here
                    // skips the display and goes to the catch.
                    HistoryRepository.save(text, fromLng, tranResultStr, toLng);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toText.setText(tranResultStr);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toastUtil.showLong("抱歉，翻译失败，请再试一次");
                        }
                    });
                }
            }
        });
    }

    /**
     * Swaps the languages and the texts. Auto can only be a source and Klingon only a target.
     */
    private void exchange() {
        String fromLng = userCacheData.getFromLng();
        String toLng = userCacheData.getToLng();
        // Auto is checked on the saved source, because the swap would make it the target.
        if (LanguageTables.AUTO.equals(fromLng)) {
            toastUtil.showLong("自动识别不能作为目标语言");
            return;
        }
        // The same check for TLH, which the swap would make the source.
        if (LanguageTables.TLH.equals(toLng)) {
            toastUtil.showLong("克林贡语不能作为源语言");
            return;
        }
        // Saved directly, so the preferences are swapped at once. The listener fired later by the
        // setSelection calls saves the same values again.
        userCacheData.saveSettings(new TranslateConfig(toLng, fromLng, userCacheData.getTranEngine()));
        // Swapping en and zh moves the source spinner to zh's index in the source table and the
        // target spinner to en's index in the target table. A code missing from either table lands
        // on position 0.
        fromLngSpn.setSelection(indexOf(LanguageTables.translateSourceCodes, toLng));
        toLngSpn.setSelection(indexOf(LanguageTables.translateTargetCodes, fromLng));
        String text = fromText.getText().toString();
        fromText.setText(toText.getText().toString());
        toText.setText(text);
    }

    private void read() {
        String toLng = userCacheData.getToLng();
        String voice = null;
        // The two languages with configurable voices use the user's choice. Any other target uses
        // the voice at the same index in ttsVoiceNames, so that table must stay aligned with
        // ttsLanguageCodes.
        if (LanguageTables.ZH_CHS.equals(toLng)) {
            voice = voiceSettings.getChinaVoicer();
        } else if (LanguageTables.EN.equals(toLng)) {
            voice = voiceSettings.getEnglishVoicer();
        } else {
            for (int i = 0, len = LanguageTables.ttsLanguageCodes.length; i < len; i++) {
                if (LanguageTables.ttsLanguageCodes[i].equals(toLng)) {
                    voice = LanguageTables.ttsVoiceNames[i];
                    break;
                }
            }
        }
        // A null voice means the target matched neither branch nor any entry in the table.
        if (voice == null) {
            toastUtil.showLong("暂不支持朗读这种语言");
            return;
        }
        try {
            // getInstance returns the shared player, so a listener added once stays in effect for
            // later reads.
            SpeechPlayer player = SpeechPlayer.getInstance(this);
            if (!listeningToPlayer) {
                player.addListener(new SpeechSynthesisEvent() {
                    @Override
                    public void stateChanged(EventType type, Object result) {
                        if (type == EventType.PLAY_FAILURE) {
                            toastUtil.showLong("朗读失败，请再试一次");
                        }
                    }
                });
                listeningToPlayer = true;
            }
            // Fresh player parameters are built on each read, overridden with the saved speed and
            // pitch strings such as "50", and applied before the voice and text are set.
            Map<String, String> params = Utils2.getPlayerParams(this);
            params.put("speed", voiceSettings.getSpeed());
            params.put("pitch", voiceSettings.getPitch());
            player.getEngine().setParams(params);
            player.setVoice(voice);
            // Speaks whatever the target field shows, including text typed or swapped into it.
            player.speak(toText.getText().toString());
        } catch (InvalidKeyException e) {
            toastUtil.showLong("语音服务的密钥无效");
        } catch (Exception e) {
            e.printStackTrace();
            toastUtil.showLong("朗读失败，请再试一次");
        }
    }

    private void listen() {
        try {
            KeyedSpeechEngine engine = KeyedSpeechEngine.getInstance(this);
            engine.setMode(RecognitionMode.FREEFORM_SMS);
            // Uses the saved recognition language, which defaults to the first entry of
            // language_values.
            engine.setLanguage(voiceSettings.getIatLanguage());
            engine.start(this, new PlayOptions() {
                @Override
                public void stateChanged(State state, Object data) {
                    // A recognized result replaces the source field. A completed recognition with
                    // null data changes nothing.
                    if (state == State.RECOGNITION_COMPLETE && data != null) {
                        fromText.setText(((RecognitionResult) data).getText());
                    } else if (state == State.ERROR) {
                        toastUtil.showLong("语音识别出错，请再试一次");
                    }
                }
            });
        } catch (InvalidKeyException e) {
            toastUtil.showLong("语音服务的密钥无效");
        } catch (Exception e) {
            e.printStackTrace();
            toastUtil.showLong("语音识别出错，请再试一次");
        }
    }

    private void choosePhoto(int what) {
        if (what == PICK_PHOTO) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_PHOTO);
        } else if (what == TAKE_PHOTO) {
            File dir = new File(LanguageTables.cameraDirectory);
            dir.mkdirs();
            // Named by the current time in milliseconds, so each capture gets a new file in the
            // camera directory.
            cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the camera writes to cameraFile, and the data intent may then be
            // null, so onActivityResult takes the path from cameraFile instead.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures end here.
        if (resultCode != RESULT_OK) {
            return;
        }
        String imagePath = "";
        // Each source needs its own input. A pick without a uri, or a capture with no cameraFile,
        // returns without opening the crop screen.
        if (requestCode == PICK_PHOTO && data != null && data.getData() != null) {
            imagePath = pickedImagePath(data.getData());
        } else if (requestCode == TAKE_PHOTO && cameraFile != null) {
            imagePath = cameraFile.getPath();
        } else {
            return;
        }
        // Both sources lead to CropImageActivity, passing a file path under the imagePath extra.
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("imagePath", imagePath);
        startActivity(intent);
    }

    /**
     * The file path behind a picked image's content uri; the uri's own path when it has none.
     */
    private String pickedImagePath(Uri uri) {
        String path = uri.getPath();
        // Asks the media provider for the DATA column. A null cursor, an empty cursor or a null
        // value leaves the uri's own path.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
