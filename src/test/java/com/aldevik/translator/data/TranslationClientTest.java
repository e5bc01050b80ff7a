/*
 * Unit tests of TranslationClient's reply parsing and photo request building, with no server.
 * Replies are built in memory as OkHttp Response objects. parseResult gets one reply shape per
 * engine, 0 to 3, and must pull out the translated text. It must reject an error status with
 * IOException and a shape that fits another engine with JSONException. For requestPhotoTranslation
 * only the lang query of the built request is checked.
 */
package com.aldevik.translator.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class TranslationClientTest {

    /**
     * Response.Builder requires a request, protocol, code and message, so fixed values fill the
     * fields these tests never look at.
     */
    private static Response reply(int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/translate").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("")
                .body(ResponseBody.create(MediaType.get("application/json"), body))
                .build();
    }

    @Test
    public void parseResultReadsEachEnginesReply() throws Exception {
        // In engine 0's nested array each sentence entry holds the translation first, and the
        // pieces are joined with no separator: "Hello " plus "world." gives "Hello world.".
        assertEquals("Hello world.", TranslationClient.parseResult(
                reply(200, "[[[\"Hello \",\"你好\",null,null,1],[\"world.\",\"世界。\",null,null,1]],null,\"zh-CN\"]"), 0));
        // Engine 1 replies with a bare JSON string, whose escaped quotes must come back as plain
        // quotes.
        assertEquals("Hello \"world\"", TranslationClient.parseResult(reply(200, "\"Hello \\\"world\\\"\""), 1));
        // The dst values of engine 2's trans_result entries are joined with a newline.
        assertEquals("Hello\nworld", TranslationClient.parseResult(reply(200,
                "{\"from\":\"zh\",\"to\":\"en\",\"trans_result\":[{\"src\":\"你好\",\"dst\":\"Hello\"},"
                        + "{\"src\":\"世界\",\"dst\":\"world\"}]}"), 2));
        assertEquals("Hello", TranslationClient.parseResult(
                reply(200, "{\"translation\":[\"Hello\"],\"errorCode\":\"0\"}"), 3));
    }

    @Test
    public void parseResultThrowsOnErrorStatusOrAnotherShape() throws Exception {
        try {
            // The status is checked before the body is read: a 502 whose body engine 3 would
            // accept still throws IOException.
            TranslationClient.parseResult(reply(502, "{\"translation\":[\"Hello\"]}"), 3);
            fail();
        } catch (IOException expected) {
        }
        // Each shape is either one that fits a different engine or fits none, never the one for
        // the engine it is given. For example, engine 0 gets engine 3's object and engine 3 gets
        // engine 0's nested array.
        String[] wrongShapes = {"{\"translation\":[\"Hello\"]}", "[\"Hello\"]", "\"Hello\"", "[[[\"Hello\"]]]"};
        for (int engine = 0; engine < 4; engine++) {
            try {
                TranslationClient.parseResult(reply(200, wrongShapes[engine]), engine);
                fail("engine " + engine);
            } catch (JSONException expected) {
            }
        }
    }

    @Test
    public void photoRequestCarriesTheOcrCodeOfTheSourceLanguage() {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Source codes map to OCR language codes, for example zh_chs to chi_sim and en to eng.
        String[][] pairs = {{"zh_chs", "chi_sim"}, {"en", "eng"}, {"el", "ell"}, {"lt", "lit"}, {"cy", "cym"}};
        for (String[] pair : pairs) {
            assertEquals(pair[1], TranslationClient.requestPhotoTranslation(pair[0], image).request().url().queryParameter("lang"));
        }
        // auto has no OCR code, so the lang parameter is left off entirely rather than sent empty.
        assertNull(TranslationClient.requestPhotoTranslation("auto", image).request().url().queryParameter("lang"));
    }
}
