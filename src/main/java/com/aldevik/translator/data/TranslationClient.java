/*
 * Builds OkHttp calls to the backend and decodes their replies. requestTranslation posts a form
 * with the languages, text and engine number to baseUrl plus translate. requestPhotoTranslation
 * posts the bitmap as JPEG to baseUrl plus ocr, adding a lang query parameter when the source
 * language has an OCR code. Callers enqueue the returned Call themselves and then pass the
 * Response to parseResult with the same engine number, or to readBody; both close it. All calls
 * share one OkHttpClient, and baseUrl is read when each request is built, so setBaseUrl affects
 * only later requests.
 */
package com.aldevik.translator.data;

import android.graphics.Bitmap;

import com.aldevik.translator.language.LanguageTables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the app's backend: POST translate relays the chosen engine's own reply, POST ocr
 * returns the text recognized in a JPEG.
 */
public class TranslationClient {
    private static String baseUrl = "http://localhost:8080/";
    /**
     * Shared so that every call reuses one connection pool and one dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The backend's address, ending in "/".
     */
    public static void setBaseUrl(String url) {
        // The value is not checked. The endpoint name is appended directly, so without a trailing
        // slash, /api becomes /apitranslate.
        baseUrl = url;
    }

    public static Call requestTranslation(String from, String to, String text, int engine) {
        // Sent as a url-encoded form. The engine number travels as its decimal string, for example
        // 3 as "3".
        RequestBody body = new FormBody.Builder()
                .add("from", from)
                .add("to", to)
                .add("text", text)
                .add("engine", String.valueOf(engine))
                .build();
        return client.newCall(new Request.Builder().url(baseUrl + "translate").post(body).build());
    }

    public static Call requestPhotoTranslation(String fromLng, Bitmap bitmap) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Uses JPEG quality 90 of 100. The whole encoded image is held in memory as bytes before
        // the upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // HttpUrl.get throws IllegalArgumentException when baseUrl plus ocr is not a valid http or
        // https url.
        HttpUrl.Builder url = HttpUrl.get(baseUrl + "ocr").newBuilder();
        String ocrLng = getOcrLanguageCode(fromLng);
        // For auto or an unknown source language the request carries no lang parameter.
        if (ocrLng != null) {
            url.addQueryParameter("lang", ocrLng);
        }
        RequestBody body = RequestBody.create(MediaType.get("image/jpeg"), jpeg.toByteArray());
        return client.newCall(new Request.Builder().url(url.build()).post(body).build());
    }

    /**
     * The OCR code paired with a source language; null for auto or an unknown code.
     */
    static String getOcrLanguageCode(String fromLng) {
        // ocrLanguageCodes has no entry for AUTO, so source index i pairs with OCR index i - 1.
        for (int i = 1; i < LanguageTables.translateSourceCodes.length; i++) {
            // The search starts at 1, which skips the auto entry. A code found at source index 5
            // returns ocrLanguageCodes[4], so the two tables must stay aligned with this offset of
            // one.
            if (LanguageTables.translateSourceCodes[i].equals(fromLng)) {
                return LanguageTables.ocrLanguageCodes[i - 1];
            }
        }
        return null;
    }

    /**
     * The translation out of the reply of engine 0 google, 1 bing, 2 baidu or 3 youdao.
     */
    public static String parseResult(Response response, int engine) throws IOException, JSONException {
        // readBody has already thrown on a non-2xx status and closed the response, so only the
        // text is parsed below.
        String body = readBody(response);
        StringBuilder result = new StringBuilder();
        switch (engine) {
            case 0:
                // [[["<t>","<src>",...],...],...]
                JSONArray parts = new JSONArray(body).getJSONArray(0);
                for (int i = 0; i < parts.length(); i++) {
                    // The first element of each segment is its translated piece. Pieces are joined
                    // with no separator, so segments "Hello " and "world" give "Hello world".
                    result.append(parts.getJSONArray(i).getString(0));
                }
                break;
            case 1:
                // The body must be a single JSON string literal. nextValue removes the quotes and
                // unescapes it, so "Hallo" in quotes yields Hallo.
                Object value = new JSONTokener(body).nextValue();
                if (!(value instanceof String)) {
                    throw new JSONException("Not a string: " + body);
                }
                result.append((String) value);
                break;
            case 2:
                // Each entry's dst is one translated line, and lines are joined with newlines, so
                // two entries a and b give "a\nb".
                JSONArray transResult = new JSONObject(body).getJSONArray("trans_result");
                for (int i = 0; i < transResult.length(); i++) {
                    if (i > 0) result.append('\n');
                    result.append(transResult.getJSONObject(i).getString("dst"));
                }
                break;
            case 3:
                // An array of plain strings, joined with newlines as in case 2.
                JSONArray translation = new JSONObject(body).getJSONArray("translation");
                for (int i = 0; i < translation.length(); i++) {
                    if (i > 0) result.append('\n');
                    result.append(translation.getString(i));
                }
                break;
            default:
                // By the time this throws for an engine outside 0 to 3, the reply has already been
                // read and closed.
                throw new IllegalArgumentException("Unknown engine " + engine);
        }
        return result.toString();
    }

    /**
     * The reply's text, trimmed; a reply that is not 2xx throws.
     */
    public static String readBody(Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // body() is non-null for a response passed to a callback or returned from execute.
            // string() reads the whole body into memory, and trim drops surrounding whitespace
            // such as a trailing newline.
            return response.body().string().trim();
        } finally {
            // Closing in finally frees the connection both when the status check throws and after
            // the body is read.
            response.close();
        }
    }
}
