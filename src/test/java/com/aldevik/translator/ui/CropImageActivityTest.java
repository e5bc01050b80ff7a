/*
 * Robolectric tests of the crop screen against a MockWebServer. Before each test TranslationClient
 * is pointed at the server, and the stored settings are en to zh_chs on engine 2. A real JPEG
 * carrying an EXIF rotation is written to the cache directory and its path is passed as the
 * imagePath extra. The tests check that the photo shows upright and rotates, that recognizing
 * uploads the crop and fills the source text, and that translating posts that text. They also
 * check that empty recognition or a missing path shows a toast. Native graphics mode gives the
 * bitmaps real pixels, so JPEG encoding and decoding work.
 */
package com.aldevik.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.view.View;

import com.aldevik.translator.R;
import com.aldevik.translator.Ui;
import com.aldevik.translator.data.TranslationClient;
import com.aldevik.translator.data.UserPreferences;
import com.aldevik.translator.model.TranslateConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The server must be started before url() is called; the base URL it gives ends in "/".
        server.start();
        TranslationClient.setBaseUrl(server.url("/").toString());
        // Engine 2 answers with a trans_result list, the shape the translation test enqueues.
        new UserPreferences(app).saveSettings(new TranslateConfig("en", "zh_chs", 2));
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down frees the port; the next setUp points TranslationClient at a new server.
        server.shutdown();
    }

    /**
     * A 60x20 JPEG that a camera held upright marked as turned by 90 degrees.
     */
    private String photo() throws Exception {
        File file = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A wide 60x20 image makes any rotation show up as swapped sides.
            Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // Only the EXIF tag says the image is turned by 90; the pixels stay 60 wide.
        // saveAttributes rewrites the file in place.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file.getPath();
    }

    private static Bitmap shown(CropImageActivity activity) {
        // The shown bitmap is read from the view's drawable, so this cast needs the activity to
        // set a BitmapDrawable.
        return ((BitmapDrawable) activity.cropImageView.getDrawable()).getBitmap();
    }

    private CropImageActivity open(String imagePath) {
        Intent intent = new Intent(app, CropImageActivity.class).putExtra("imagePath", imagePath);
        // setup runs the whole lifecycle, so the image is already loaded and shown when this
        // returns.
        return Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
    }

    @Test
    public void photoIsShownUprightAndRotatesRight() throws Exception {
        CropImageActivity crop = open(photo());
        // The heading names the stored source and target languages.
        assertEquals("英语 -> 简体中文", crop.tranWayText.getText().toString());
        // The EXIF turn is applied on loading: the 60x20 file shows as 20x60.
        assertEquals(20, shown(crop).getWidth());
        assertEquals(60, shown(crop).getHeight());

        // Turning right by 90 degrees swaps the sides back to 60x20.
        Ui.click(crop.findViewById(R.id.rotateRightBtn));
        assertEquals(60, shown(crop).getWidth());
        assertEquals(20, shown(crop).getHeight());
    }

    @Test
    public void recognizedTextIsTranslatedAndCancelHidesIt() throws Exception {
        // The server answers requests in order: first the OCR upload, then the translation.
        server.enqueue(new MockResponse().setBody("Hello\n"));
        server.enqueue(new MockResponse().setBody("{\"trans_result\":[{\"src\":\"Hello\",\"dst\":\"你好\"}]}"));
        final CropImageActivity crop = open(photo());

        Ui.click(crop.recognizeBtn);
        Ui.until("the recognized text", () -> crop.translateLayer.getVisibility() == View.VISIBLE);
        // The OCR reply's trailing newline is dropped before the text is shown.
        assertEquals("Hello", crop.fromText.getText().toString());
        RecordedRequest ocr = server.takeRequest();
        // eng is the OCR code of the stored source language en.
        assertEquals("/ocr?lang=eng", ocr.getPath());
        assertEquals("image/jpeg", ocr.getHeader("Content-Type"));
        // The whole crop window, scaled by half.
        Bitmap sent = android.graphics.BitmapFactory.decodeByteArray(ocr.getBody().readByteArray(), 0, (int) ocr.getBodySize());
        // The upright 20x60 image halved gives 10 by 30.
        assertEquals(10, sent.getWidth());
        assertEquals(30, sent.getHeight());

        Ui.click(crop.translateBtn);
        Ui.until("the translation", () -> "你好".equals(crop.toText.getText().toString()));
        // The form body carries from, to, text and engine in that order, with the engine from
        // setUp.
        assertEquals("from=en&to=zh_chs&text=Hello&engine=2", server.takeRequest().getBody().readUtf8());

        // Cancel hides the translation layer but leaves the recognized text in place.
        Ui.click(crop.cancelBtn);
        assertEquals(View.GONE, crop.translateLayer.getVisibility());
        assertEquals("Hello", crop.fromText.getText().toString());
    }

    @Test
    public void nothingRecognizedOrAMissingPathShowToasts() throws Exception {
        // A reply of only whitespace counts as nothing recognized, so the layer stays hidden.
        server.enqueue(new MockResponse().setBody("  \n"));
        CropImageActivity crop = open(photo());
        Ui.click(crop.recognizeBtn);
        Ui.until("the toast", () -> ShadowToast.getTextOfLatestToast().startsWith("您选择的图片可能不够清晰"));
        assertEquals(View.GONE, crop.translateLayer.getVisibility());

        // An empty path fails to load before any upload, so the server has still seen only the
        // first request.
        open("");
        assertEquals("读取图片失败,请返回后再试一下", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRequestCount() == 1);
    }
}
