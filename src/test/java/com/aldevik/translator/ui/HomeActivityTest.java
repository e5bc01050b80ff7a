/*
 * Robolectric tests of the home screen against a MockWebServer that TranslationClient is pointed
 * at in setUp. Each test saves its settings through UserPreferences before building the activity,
 * then acts through views. The tests cover a translation and its history row, empty input and a
 * server error, saved spinner and engine choices, and swapping languages, including the pairs that
 * refuse to swap. They also cover clipboard copy and clear, the camera capture that leads to the
 * crop screen, and the banner's ad request. Results of background work are awaited with Ui.until,
 * which keeps the main looper running until they appear.
 */
package com.aldevik.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.aldevik.translator.R;
import com.aldevik.translator.Ui;
import com.aldevik.translator.data.HistoryModel;
import com.aldevik.translator.data.HistoryRepository;
import com.aldevik.translator.data.TranslationClient;
import com.aldevik.translator.data.UserPreferences;
import com.aldevik.translator.language.LanguageTables;
import com.aldevik.translator.model.TranslateConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Made in setUp, because each test runs against a fresh Application.
     */
    private UserPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server.start();
        TranslationClient.setBaseUrl(server.url("/").toString());
        prefs = new UserPreferences(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private HomeActivity startHome(String fromLng, String toLng, int engine) {
        // Settings go in before the activity is built, because the spinners and engine buttons
        // start from them.
        prefs.saveSettings(new TranslateConfig(fromLng, toLng, engine));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets anything the activity posted during setup run before the test acts.
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void translationFillsResultAndIsSavedToHistory() throws Exception {
        // Engine 3's reply is an object holding a translation array.
        server.enqueue(new MockResponse().setBody("{\"translation\":[\"hello\"]}"));
        final HomeActivity home = startHome("zh_chs", "en", 3);
        home.fromText.setText("你好");
        Ui.click(home.translateBtn);

        Ui.until("the translation", () -> "hello".equals(home.toText.getText().toString()));
        RecordedRequest request = server.takeRequest();
        assertEquals("/translate", request.getPath());
        // The text travels percent-encoded as UTF-8 in a form body, in the order from, to, text,
        // engine.
        assertEquals("from=zh_chs&to=en&text=%E4%BD%A0%E5%A5%BD&engine=3", request.getBody().readUtf8());
        // One successful translation adds exactly one history row holding both texts and both
        // languages.
        List<HistoryModel> history = HistoryRepository.queryPage(10, 1);
        assertEquals(1, history.size());
        assertEquals("你好", history.get(0).fromText);
        assertEquals("zh_chs", history.get(0).fromLng);
        assertEquals("hello", history.get(0).toText);
        assertEquals("en", history.get(0).toLng);
    }

    @Test
    public void translationErrorsShowToastsAndSaveNothing() throws Exception {
        HomeActivity home = startHome("zh_chs", "en", 3);
        // With empty input the toast appears at once and no request is sent.
        Ui.click(home.translateBtn);
        assertEquals("请先输入要翻译的内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // A 500 status counts as a failed translation, so a failure toast shows and history stays
        // empty.
        server.enqueue(new MockResponse().setResponseCode(500));
        home.fromText.setText("你好");
        Ui.click(home.translateBtn);
        Ui.until("the failure toast", () -> "抱歉，翻译失败，请再试一次".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, HistoryRepository.queryPage(10, 1).size());
    }

    @Test
    public void choicesOfLanguagesAndEngineAreSaved() {
        HomeActivity home = startHome("zh_chs", "en", 3);
        // Spinner positions index the language tables. In the source list zh_chs is 1 and fr is 3.
        // In the target list zh_chs is 0, en is 1 and tlh is 25.
        assertEquals(1, home.fromLngSpn.getSelectedItemPosition());
        assertEquals(1, home.toLngSpn.getSelectedItemPosition());
        // Engine 3 checks this radio button.
        assertTrue(home.youdaoRb.isChecked());

        // The button clicked here stands for engine 1, as the saved engine shows.
        Ui.click(home.bingRb);
        home.fromLngSpn.setSelection(3);
        home.toLngSpn.setSelection(25);
        // Spinner selection listeners are delivered through the looper, so it must run before the
        // preferences are read.
        ShadowLooper.idleMainLooper();
        assertEquals(LanguageTables.FR, prefs.getFromLng());
        assertEquals(LanguageTables.TLH, prefs.getToLng());
        assertEquals(1, prefs.getTranEngine());
    }

    @Test
    public void exchangeSwapsLanguagesAndTextsUnlessOneSideCannot() {
        HomeActivity home = startHome("zh_chs", "fr", 0);
        home.fromText.setText("你好");
        home.toText.setText("bonjour");
        // A swap exchanges both languages and both texts and leaves the engine unchanged.
        Ui.click(home.exchangeBtn);
        ShadowLooper.idleMainLooper();
        assertEquals("fr", prefs.getFromLng());
        assertEquals("zh_chs", prefs.getToLng());
        assertEquals(0, prefs.getTranEngine());
        assertEquals(3, home.fromLngSpn.getSelectedItemPosition());
        assertEquals(0, home.toLngSpn.getSelectedItemPosition());
        assertEquals("bonjour", home.fromText.getText().toString());
        assertEquals("你好", home.toText.getText().toString());

        // auto cannot be a target, so the swap is refused with a toast and the settings stay as
        // they were.
        home = startHome("auto", "en", 0);
        Ui.click(home.exchangeBtn);
        assertEquals("自动识别不能作为目标语言", ShadowToast.getTextOfLatestToast());
        assertEquals("auto", prefs.getFromLng());

        // tlh exists only as a target, so it cannot become the source.
        home = startHome("en", "tlh", 0);
        Ui.click(home.exchangeBtn);
        assertEquals("克林贡语不能作为源语言", ShadowToast.getTextOfLatestToast());
        assertEquals("tlh", prefs.getToLng());
    }

    @Test
    public void copyPutsResultOnClipboardAndClearEmptiesTexts() {
        HomeActivity home = startHome("zh_chs", "en", 3);
        home.fromText.setText("你好");
        home.toText.setText("hello");
        Ui.click(home.copyBtn);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the translated text, not the source text, in the clip's first item.
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Ui.click(home.clearTxtBtn);
        assertEquals("", home.fromText.getText().toString());
        assertEquals("", home.toText.getText().toString());
    }

    /**
     * Android 11+ hands a file uri for the camera to the media scanner, which the host lacks.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call gets the same fixed media content uri under EXTRA_STREAM, and the other
            // operations do nothing.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void takingAPictureOpensCropScreenWithItsPath() {
        // Registering under the media authority gives the media scan made for the camera file an
        // answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        HomeActivity home = startHome("en", "zh_chs", 3);
        Ui.click(home.cameraBtn);
        // The camera button opens a popup, and choosing its camera item closes it and starts the
        // capture.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Ui.click(popup.getContentView().findViewById(R.id.photo_camera_photo));
        assertTrue(!popup.isShowing());

        ShadowActivity shadowHome = shadowOf(home);
        ShadowActivity.IntentForResult capture = shadowHome.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture is started for a result, with an EXTRA_OUTPUT location where the camera
        // writes the photo.
        assertEquals(1112, capture.requestCode);
        assertTrue(capture.intent.hasExtra(MediaStore.EXTRA_OUTPUT));

        // RESULT_OK is fed back with no data, since the photo is at the output location, and the
        // home screen then opens the crop screen with that file's path.
        shadowHome.receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent crop = shadowHome.getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        String imagePath = crop.getStringExtra("imagePath");
        // The path must lie in the camera directory and end in .jpg.
        assertTrue(imagePath, imagePath.startsWith(LanguageTables.cameraDirectory) && imagePath.endsWith(".jpg"));
    }

    @Test
    public void bannerRequestsAnAdAndLogsNoFill() {
        startHome("zh_chs", "en", 3);
        // The no-fill failure is logged only after an ad request, so finding that line shows the
        // banner asked for an ad.
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.equals("onAdFailedToLoad: ERROR_CODE_NO_FILL");
        }
        assertTrue(logged);
    }
}
