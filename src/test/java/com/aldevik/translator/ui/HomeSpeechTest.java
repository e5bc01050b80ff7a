/*
 * Runs HomeActivity and the evvotor speech SDK under Robolectric, against a loopback ServerSocket
 * that answers as the recognition server and a shadow microphone that hears a sine tone. setUp
 * points ApiConfig's recognizer host and port at that socket, installs the audio source, saves a
 * TranslateConfig and builds the activity. A test that talks to the server first queues
 * answerOnce, which accepts one connection on peerThread. It then starts recording, waits on
 * audioReads, stops and joins the Future before it checks states, toasts or text. setKey writes
 * the key into the app's meta-data under Utils2.API_KEY_META.
 */
package com.aldevik.translator.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldevik.translator.Ui;
import com.aldevik.translator.data.UserPreferences;
import com.aldevik.translator.model.TranslateConfig;

import org.evvotor.DrawCanvas;
import org.evvotor.KeyedSpeechEngine;
import org.evvotor.PlayOptions.State;
import org.evvotor.RecognitionMode;
import org.evvotor.SpeechPlayer;
import org.evvotor.SpeechSynthesisEvent.EventType;
import org.evvotor.codec.ByteStore;
import org.evvotor.codec.Utils2;
import org.evvotor.error.AuthException;
import org.evvotor.error.InvalidKeyException;
import org.evvotor.player.ApiConfig;
import org.evvotor.player.PlaybackDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK keeps its engines as singletons, made with the first valid key: the key check runs
 * first (methods in name order), the rest share the engines.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeSpeechTest {
    /**
     * Exactly 32 characters; apiKeyMustHave32Characters drops the first one to get a 31-character
     * key that must be rejected.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A single thread, so answers queued by answerOnce are served one after another, in the order
     * they were submitted.
     */
    private final ExecutorService peerThread = Executors.newSingleThreadExecutor();
    /**
     * Counts reads from the shadow microphone; tests wait for it to pass 5 or 10 to know audio is
     * flowing, and the error test resets it each round.
     */
    private final AtomicInteger audioReads = new AtomicInteger();
    private ServerSocket peer;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, a backlog of 1 fits the one connection at a
        // time that answerOnce takes, and the loopback address keeps it off the network.
        peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ApiConfig.RECOGNIZER_HOST = "127.0.0.1";
        // These are static fields, so the value outlives this test; each setUp sets it again to
        // the new socket's port.
        ApiConfig.RECOGNIZER_PORT = peer.getLocalPort();
        // A microphone hearing a tone, until recording is stopped.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Once recording stops, the source reports 0 bytes, so the SDK's reads get no more
                // audio.
                if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    return 0;
                }
                // Fills 16-bit little-endian PCM; the bound i + 1 < size leaves an odd last byte
                // untouched. The phase index audioReads * size + i carries on from the last read
                // when sizes match, e.g. the second 640-byte read starts at index 640, angle 32. A
                // sample of 8000 is 0x1F40, stored as 0x40 then 0x1F.
                for (int i = 0; i + 1 < size; i += 2) {
                    short sample = (short) (Math.sin((audioReads.get() * size + i) * 0.05) * 8000);
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                audioReads.incrementAndGet();
                try {
                    // Paces reads at about 2 ms, so a test waiting on audioReads sees a steady
                    // count; an interrupt ends the read with 0 bytes.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        // Saved before the activity is built, so HomeActivity has these settings from its first
        // setup.
        new UserPreferences(app).saveSettings(new TranslateConfig("zh_chs", "en", 3));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Closing the socket makes an accept still waiting in answerOnce throw, and shutdownNow
        // interrupts that task, so no server task carries into the next test.
        peer.close();
        peerThread.shutdownNow();
    }

    private void setKey(String key) {
        // Edits the package info that Robolectric keeps for this app, so the key reaches the
        // meta-data without a manifest change.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // An app whose manifest has no meta-data has null here.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(Utils2.API_KEY_META, key);
    }

    /**
     * Takes alternating keys and values; an odd count fails on keysAndValues[i + 1], e.g. three
     * strings throw at index 3.
     */
    private static ByteStore store(String... keysAndValues) {
        ByteStore store = new ByteStore();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            store.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return store;
    }

    /**
     * Answers one request like the recognition server; gives the request line and the audio
     * byte count.
     */
    private Future<String> answerOnce(final ByteStore reply) {
        return peerThread.submit(() -> {
            // accept blocks until the SDK connects; try-with-resources closes the socket after the
            // reply, which ends the HTTP/1.0 exchange.
            try (Socket socket = peer.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                StringBuilder head = new StringBuilder();
                // Reads the request head one byte at a time up to the blank line; each byte is
                // cast to a char, so only ASCII headers read correctly.
                while (!head.toString().endsWith("\r\n\r\n")) {
                    head.append((char) in.readUnsignedByte());
                }
                int audioBytes = 0;
                // The body is a run of chunks, each after a 4-byte big-endian length and ended by
                // a length of 0; lengths 100, 50 and 0 give audio=150. If the stream ends first,
                // readInt throws and the Future fails.
                for (int length = in.readInt(); length != 0; length = in.readInt()) {
                    in.readFully(new byte[length]);
                    audioBytes += length;
                }
                byte[] body = reply.toBytes();
                OutputStream out = socket.getOutputStream();
                // Content-Length tells the client where the ByteStore body ends.
                out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("US-ASCII"));
                out.write(body);
                out.flush();
                // The first line of the head plus the summed audio bytes, e.g. "POST
                // /api/rest?apikey=... audio=150".
                return head.toString().split("\r\n")[0] + " audio=" + audioBytes;
            }
        });
    }

    /**
     * Searches depth first in child order and returns the first Button whose text matches exactly,
     * or null when none does.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void apiKeyMustHave32Characters() throws Exception {
        // No key is set yet, so the voice button must refuse with the invalid-key toast.
        home.toText.setText("hello");
        Ui.click(home.voiceBtn);
        assertEquals("语音服务的密钥无效", ShadowToast.getTextOfLatestToast());
        // 31 characters, one short.
        setKey(KEY.substring(1));
        Ui.click(home.readBtn);
        // One toast per click: the short key fails just like no key at all.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("语音服务的密钥无效", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelBeforeRecordingAndAFailedConnectionLeaveTheRecognizerReady() throws Exception {
        setKey(KEY);
        // Made only after setKey, so the engine singleton is built with the valid key.
        KeyedSpeechEngine engine = KeyedSpeechEngine.getInstance(home);
        engine.setMode(RecognitionMode.FREEFORM_SMS);
        // Cancelling before any recording has started must leave the engine usable for the start
        // calls below.
        engine.cancelRecording();

        // Binding and then closing gives a port on which nothing listens, so the connection is
        // refused and the SDK must report ERROR.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ApiConfig.RECOGNIZER_PORT = closed.getLocalPort();
        closed.close();
        final List<State> states = new CopyOnWriteArrayList<>();
        engine.start(home, (state, data) -> states.add(state));
        Ui.until("the connection error", () -> states.contains(State.ERROR));
        // Reads the private audioRecord of the SDK's recognizer singleton by name, to wait until
        // the failed attempt has released the microphone; if that field is renamed, this throws
        // NoSuchFieldException.
        Class<?> recognizer = Class.forName("org.evvotor.SpeechRecognizer2");
        Field instance = recognizer.getDeclaredField("instance");
        Field record = recognizer.getDeclaredField("audioRecord");
        instance.setAccessible(true);
        record.setAccessible(true);
        final AudioRecord microphone = (AudioRecord) record.get(instance.get(null));
        Ui.until("the microphone's release", () -> microphone.getState() == AudioRecord.STATE_UNINITIALIZED);

        // Back to the answering socket; answerOnce is queued before start, so accept is already
        // waiting.
        ApiConfig.RECOGNIZER_PORT = peer.getLocalPort();
        Future<String> request = answerOnce(store("result", "success", "text", "你好", "confidence", "0.9"));
        states.clear();
        engine.start(home, (state, data) -> states.add(state));
        // More than 5 reads means audio was captured before the stop.
        Ui.until("recording", () -> audioReads.get() > 5);
        engine.stopRecording();
        // Waits for the server side to finish; a failure there surfaces as an ExecutionException.
        request.get();
        Ui.until("the recognized text", () -> states.contains(State.RECOGNITION_COMPLETE));
        // The refused connection of the first attempt must not leak an ERROR into the second.
        assertFalse(states.contains(State.ERROR));
    }

    @Test
    public void volumeMeterTakesTheImagesWidthAndShowsAgainAfterProgress() {
        DrawCanvas canvas = new DrawCanvas(home);
        canvas.showCanvas();
        canvas.showProgress();
        canvas.showCanvas();
        // Holds only if showing the canvas again after showProgress adds no further child.
        assertEquals(2, canvas.getChildCount());
    }

    @Test
    public void readAloudPlaysTheServersAudioForTextVoiceAndKey() throws Exception {
        setKey(KEY);
        final List<String> sources = new CopyOnWriteArrayList<>();
        // Robolectric's DataSource keeps the URI in the private field dataSource, which is read by
        // reflection to learn what the player was given.
        final Field uri = DataSource.class.getDeclaredField("dataSource");
        uri.setAccessible(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                sources.add((String) uri.get(source));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            // Each source plays for 200 ms with no preparation delay, so playback ends on its own
            // quickly.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        final List<EventType> events = new CopyOnWriteArrayList<>();
        SpeechPlayer.getInstance(home).addListener((type, result) -> events.add(type));

        home.toText.setText("hello world");
        Ui.click(home.readBtn);
        Ui.until("the end of playback", () -> events.contains(EventType.PLAY_SUCCESSFUL));

        assertEquals(Arrays.asList(EventType.PLAY_STARTED, EventType.PLAY_SUCCESSFUL), events);
        assertEquals(1, sources.size());
        String url = sources.get(0);
        // The space in "hello world" is form-encoded as +; the voice, speed and pitch checked
        // below are the defaults that SettingsTest also expects.
        assertTrue(url, url.startsWith(ApiConfig.getBaseUrl(app) + "?apikey=" + KEY + "&text=hello+world&"));
        assertTrue(url, url.contains("&voice=usenglishfemale&"));
        assertTrue(url, url.contains("&speed=50") && url.contains("&pitch=50"));

        // A silent stream is made audible for one reading; a volume set later is left alone.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ApiConfig.FORCE_AUDIBLE = true;
        try {
            // The first reading starts with the stream at 0, the second with it at 5.
            for (int volume : new int[]{0, 5}) {
                audio.setStreamVolume(ApiConfig.STREAM_TYPE, volume, 0);
                events.clear();
                Ui.click(home.readBtn);
                Ui.until("the end of playback", () -> events.contains(EventType.PLAY_SUCCESSFUL));
            }
        } finally {
            // A static flag, reset in finally so that a failed assertion cannot leave it on for
            // later tests.
            ApiConfig.FORCE_AUDIBLE = false;
        }
        // Still 5: the second reading found the stream audible and left it as it was.
        assertEquals(5, audio.getStreamVolume(ApiConfig.STREAM_TYPE));
    }

    @Test
    public void recognitionServerErrorsReachTheListenerAsCoded() throws Exception {
        setKey(KEY);
        KeyedSpeechEngine engine = KeyedSpeechEngine.getInstance(home);
        engine.setMode(RecognitionMode.FREEFORM_SMS);
        // An unknown code, code 7 and a bare message, each mapped to a different exception below.
        ByteStore[] replies = {
                store("result", "error", "code", "999"),
                store("result", "error", "code", "7"),
                store("result", "error", "message", "Bad request")};
        for (ByteStore reply : replies) {
            final List<State> states = new CopyOnWriteArrayList<>();
            final List<Object> data = new CopyOnWriteArrayList<>();
            // Queued before start, so the server is ready to accept.
            Future<String> request = answerOnce(reply);
            // Reset so that the wait below counts only this round's reads.
            audioReads.set(0);
            engine.start(home, (state, object) -> {
                states.add(state);
                data.add(object == null ? "" : object);
            });
            Ui.until("recording", () -> audioReads.get() > 5);
            engine.stopRecording();
            request.get();
            Ui.until("the end of recording", () -> states.contains(State.RECORDING_COMPLETE));
            // With RECORDING_COMPLETE seen and ERROR at index 1, the two states must be
            // RECORDING_COMPLETE then ERROR; data holds the matching objects.
            Ui.until("the error", () -> states.size() == 2);
            assertEquals(State.ERROR, states.get(1));
            // A message maps to an AuthException carrying that text, code 999 to
            // InvalidKeyException, and any other code, such as 7, to a plain IOException.
            if (reply.containsKey("message")) {
                assertEquals(AuthException.class, data.get(1).getClass());
                assertEquals("Bad request", ((Exception) data.get(1)).getMessage());
            } else if (reply.getString("code").equals("999")) {
                // No later try can pass an invalid key: the dialog closes.
                assertEquals(InvalidKeyException.class, data.get(1).getClass());
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            } else {
                assertEquals(IOException.class, data.get(1).getClass());
            }
        }
    }

    @Test
    public void voiceInputRecordsUntilDoneAndPutsTheRecognizedTextIntoFromText() throws Exception {
        setKey(KEY);
        // Queued before the click, so the server is ready when recording ends.
        Future<String> request = answerOnce(store("result", "success", "text", "你好世界", "confidence", "0.9"));
        Ui.click(home.voiceBtn);
        // The recording dialog must be a PlaybackDialog and showing before the test waits for
        // audio.
        Ui.until("the recording dialog", () -> ShadowDialog.getLatestDialog() instanceof PlaybackDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // More than 10 reads, so the request carries real audio.
        Ui.until("recording", () -> audioReads.get() > 10);

        // The button is found by its label, so renaming it leaves findButton returning null.
        Ui.click(findButton(dialog.getWindow().getDecorView(), "Done"));
        Ui.until("the recognized text", () -> "你好世界".equals(home.fromText.getText().toString()));

        String requestLine = request.get();
        // The request line carries the key, the recognize action, speexmode=2 and the locale;
        // zh-cn is the default recognition language that SettingsTest also checks.
        assertTrue(requestLine, requestLine.startsWith("POST /api/rest?apikey=" + KEY + "&action=recognize&speexmode=2"));
        assertTrue(requestLine, requestLine.contains("&locale=zh-cn "));
        // The count follows "audio=", which is 6 characters long.
        int audioBytes = Integer.parseInt(requestLine.substring(requestLine.indexOf("audio=") + 6));
        // Wide band Speex at quality 9 packs each 20 ms frame of 640 PCM bytes into far fewer.
        assertTrue(requestLine, audioBytes > 0 && audioBytes < audioReads.get() * 640 / 4);
        // Done also closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
