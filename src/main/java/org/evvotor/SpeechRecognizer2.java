/*
 * A singleton records microphone audio, encodes it with Speex and streams it over a raw socket to
 * the recognition server as an HTTP/1.0 POST, then parses the reply and reports it. start checks
 * the network, builds the dialog handler, arms a timeout and launches a RecordingThread; that
 * thread opens the recorder, connects, sends the header and loops over audio frames, posting
 * volume to the dialog, encoding frames into length-prefixed chunks and optionally stopping on
 * sustained silence. When the recorder stops through stopRecording, the timer, silence or a failed
 * read, the thread flushes the buffer, sends a zero-length terminator and parses the response
 * body. Listener callbacks are posted to the main thread by notifyState. The thread's finally
 * block closes the socket, ends solo mode and cancels the timeout whatever the outcome.
 */
package org.evvotor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.http.client.ClientProtocolException;
import org.evvotor.PlayOptions.State;
import org.evvotor.codec.ByteStore;
import org.evvotor.codec.Utils2;
import org.evvotor.error.AuthException;
import org.evvotor.error.InvalidKeyException;
import org.evvotor.error.NetworkException;
import org.evvotor.error.ServerException;
import org.evvotor.player.ApiConfig;
import org.evvotor.player.PlaybackDialog;
import org.evvotor.player.SilenceDetector;
import org.evvotor.player.UsageTracker;
import org.evvotor.speex.BandMode;
import org.evvotor.speex.SpeexEncoder;

/**
 * Recognize speech by streaming Speex encoded audio to the recognition server.<br/><br/>
 * 
 * The audio stream is put in "solo" mode while recording.  Solo mode should never be
 * active unless recording is active, so it is switched off again when recording ends.
 *
 */
class SpeechRecognizer2 implements Recognizer {
    /**
     * Created by the first getInstance or getInstanceWithKey call and then returned to every
     * caller.
     */
    private static SpeechRecognizer2 instance = null;

    /**
     * Bound to the dialog's main looper, so messages sent from the recording thread touch the
     * dialog on the UI thread. Codes: 0 clear and dismiss, 1 show, 2 stop mode, 3 volume in arg1,
     * 4 start animation; other codes are ignored.
     */
    private static class UiHandler extends Handler {
        private PlaybackDialog dialog;

        public UiHandler(PlaybackDialog dialog) {
            super(dialog.getContext().getMainLooper());
            this.dialog = dialog;
        }

        @Override
        public void handleMessage(Message inputMessage) {
            if (inputMessage.what == 0) {
                dialog.clearViews();
                dialog.dismiss();
            } else if (inputMessage.what == 1) {
                dialog.show();
            } else if (inputMessage.what == 2) {
                /*
                 * Switch the dialog to its stop mode once recording is finished.
                 */
                dialog.showStopMode();
            } else if (inputMessage.what == 3) {
                dialog.setVolume(inputMessage.arg1);
            } else if (inputMessage.what == 4) {
                dialog.startCanvasAnimation();
            }
        }
    }
    
    /**
     * When false, no handler is created and every uiHandler call is skipped.
     */
    private boolean useUi = true;


    private UiHandler uiHandler;

    private Context appContext;

    private AudioRecord audioRecord;
    private int sampleRate = 16000;
    /**
     * Replaced in startAudio by the platform's minimum buffer size for 16 kHz mono 16-bit input.
     */
    private int bufferSize = 640;
    /**
     * Sent as the speexmode query parameter.
     */
    private int speexMode = 2;
    private RecognitionMode mode = RecognitionMode.FREEFORM_SMS;
    long resultTime = -1;
    private PlayOptions listener = null;
    /**
     * Recording is capped at this many milliseconds by startTimeout.
     */
    private long timeoutMillis = 60000;
    /**
     * Read timeout on the socket; a reply slower than this raises an IOException, which is
     * reported as ERROR.
     */
    private int socketTimeout = 60000;

    private RecordingThread recordingThread;
    /**
     * A Hashtable, so a null name or value passed to putParam throws NullPointerException; entries
     * persist across sessions until removed.
     */
    private Map<String, String> params = new Hashtable<String, String>();
    /**
     * Entries are removed while the query is built, so aliases apply to one session only.
     */
    private Map<String, List<String>> aliases = new HashMap<String, List<String>>();
    private Vector<String> commands = new Vector<String>();

    private boolean trackUsage = true;
    // Parameters to monitor silence while recording
    private boolean autoStopEnabled;
    /**
     * Accumulated silent milliseconds, reset to 0 by any non-silent frame.
     */
    private int silenceMillis;
    /**
     * Timestamp of the previous frame, used to measure how much time each silent frame adds.
     */
    private long silenceStartTime = 0;

    /**
     * Set when recording starts; silence is ignored during the first 2000 ms after it.
     */
    private long recordStartTime = 0;

    int retryCount = 0;

    /**
     * Built once in the constructor and sent, encoded, as the meta query parameter.
     */
    private ByteStore deviceInfo;
    private TimerTask timeoutTask;
    /**
     * A daemon timer, so a pending timeout does not keep the process alive; one timer serves every
     * session.
     */
    private final Timer timer = new Timer("RecordingTimeout", true);
    private AudioManager audioManager;
    private String apiKey;


    /*
	 * Internal class for sending data over the socket.
	 */
    private class RecordingThread extends Thread {
        private OutputStream output = null;
        private InputStream input = null;
        /**
         * Encoded frames collect here until at least chunkSize bytes are buffered, then go out as
         * one chunk.
         */
        private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        private final int chunkSize = 1000;
        private Socket socket;
        /**
         * stopped ends the read loop and makes isBusy false; cancelled keeps parseResult from
         * delivering a result.
         */
        private boolean stopped = false;
        private boolean cancelled = false;

        public RecordingThread() {
            super("VoiceDataTransporter");
        }

        /**
         * Sends whatever is buffered as one chunk and empties the buffer for the next one.
         */
        private void commit() throws IOException {
            sendChunk(buffer.toByteArray(), false);
            buffer.reset();
        }

        /**
         * Whole frames are appended, so a chunk can exceed chunkSize: with 70-byte frames, the
         * 15th frame brings the buffer to 1050 bytes and triggers the send.
         */
        private synchronized void write(byte[] data, int off, int len) throws IOException {
            buffer.write(data, off, len);

            if (buffer.size() >= chunkSize) {
                commit();
            }
        }

        private void finishStream() throws IOException {
            commit();
            buffer.close();
        }

        /**
         * True from construction until stopped is set; start uses it to refuse a second session.
         */
        public boolean isBusy() {
            return !stopped;
        }

        /**
         * Only the recorder is stopped; the loop in run ends when a read returns zero or less,
         * after which the stream is still finished and the response read.
         */
        public void stopRecording() {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            }
        }

        /**
         * Also sets stopped and cancelled, so the loop exits at its next check and no result is
         * delivered.
         */
        public void requestStop() {
            stopRecording();

            stopped = true;
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * The query is built at this moment, so params, commands and aliases must be set before
         * the thread connects; without an output stream nothing is sent.
         */
        private synchronized void sendHeader() throws IOException {
            String data = "";

            if (output != null) {
                data += "POST /api/rest?" + buildQuery() + " HTTP/1.0\r\n";
                data += "Host:" + ApiConfig.RECOGNIZER_HOST + "\r\n";
                data += "X-Stream: http\r\n";
                data += "Content-Length: 10000000\r\n";
                data += "Content-Type: audio/speex\r\n";
                data += "\r\n";

                output.write(data.getBytes("utf8"));
            }
        }

        /**
         * Each chunk goes out as a 4-byte big-endian length followed by its bytes.
         */
        private synchronized void sendChunk(byte[] data, boolean force) throws UnsupportedEncodingException, IOException {
            if (output != null) {
                // length
                output.write(intToBytes(data.length));

                // data
                output.write(data);
            }
        }

        /**
         * A zero length marks the end of the audio; flushing pushes everything out before the
         * reply is awaited.
         */
        private void sendEnd() throws IOException {

            // length
            output.write(intToBytes(0));
            output.flush();
        }

        /**
         * Big-endian: 1000 becomes 00 00 03 E8.
         */
        private byte[] intToBytes(int value) {
            byte[] data = new byte[4];

            data[0] = (byte)((value >> 24) & 0xFF);
            data[1] = (byte)((value >> 16) & 0xFF);
            data[2] = (byte)((value >> 8) & 0xFF);
            data[3] = (byte)((value) & 0xFF);

            return data;
        }

        /**
         * Reads until 4096 bytes or end of stream, so headers plus body must fit in 4096 bytes.
         * Example: if the body starts at 120 with length 50 and 200 bytes were read, the body is
         * bytes 120..169; with only 150 bytes read, 50 exceeds the 30 available and the length is
         * rejected.
         */
        private ByteStore readResponse() throws IOException {
            int count = 0;
            byte[] data = new byte[4096];
            int readCount = 0;

            while (readCount < data.length) {
                count = input.read(data, readCount, data.length - readCount);
                if (count == -1) {
                    break;
                }
                readCount += count;
            }

            int startIndex = findHeaderEnd(data, 0, readCount);
            if (startIndex < 0) {
                throw new IOException("Malformed response");
            }
            int contentLength = parseContentLength(data, startIndex);
            if (contentLength < 0 || contentLength > readCount - startIndex) {
                throw new IOException("Invalid response length");
            }
            byte[] body = copyRange(data, startIndex, startIndex + contentLength);

            return ByteStore.fromBytes(body);
        }

        /**
         * Both branches return the bytes from start up to but not including end; the loop serves
         * platforms without Arrays.copyOfRange.
         */
        @SuppressLint("NewApi")
        private byte[] copyRange(byte data[], int start, int end) {
            byte result[];
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
                result = Arrays.copyOfRange(data, start, end);
            } else {
                result = new byte[end - start];
                for (int i = 0; i < end - start; i++) {
                    result[i] = data[start + i];
                }
            }
            return result;
        }

        /**
         * Tracks CR LF CR LF and returns the index just past the final LF, which is where the body
         * starts; any other byte resets the match, and -1 means no blank line was found within
         * length bytes.
         */
        private int findHeaderEnd(byte[] data, int start, int length) {
            int state = 0;
            for (int i = start; i < start + length && i < data.length; i++) {
                //if at the start or after '\r\n' and data == '\r'
                if ((state == 0 || state == 2) && data[i] == 13) {
                    state++;
                }
                //else if after '\r' and data == '\n'
                else if (state == 1 && data[i] == 10) {
                    state++;
                } else if (state == 3 && data[i] == 10) {
                    return i + 1;
                } else {
                    state = 0;
                }
            }
            return -1;
        }

        /**
         * The length argument is the body start, so only the header region is scanned; the bytes
         * of key must match in order and case, and a mismatch restarts from the first key byte
         * without re-testing the current one.
         */
        private int parseContentLength(byte[] data, int length) {
            int state = 0;
            int lengthStart = -1;
            byte[] key = new byte[]{67,111,110,116,101,110,116,45,76,101,110,103,116,104,58,32};
            for (int i = 0; i < length; i++) {
                // Once every key byte has matched, the value starts at this byte and runs up to
                // the next CR, trimmed before parsing.
                if (state == key.length) {
                    if (lengthStart == -1)
                        lengthStart = i;
                    if (data[i] == 13) {
                        try {
                            return Integer.parseInt(new String(data, lengthStart, i - lengthStart).trim());
                        } catch (NumberFormatException e) {
                            return -1;
                        }
                    }
                } else if (data[i] == key[state]) {
                    state++;
                } else {
                    state = 0;
                }
            }
            // No matched key, no CR after the value, or a non-numeric value all give -1, which
            // readResponse rejects.
            return -1;
        }

        private void startAudio() {
            // Solo mode is switched on only here, and the finally block in run always switches it
            // off again.
            audioManager.setStreamSolo(ApiConfig.STREAM_TYPE, true);

            bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);

            audioRecord.startRecording();
            recordStartTime = System.currentTimeMillis();
        }

        /**
         * Samples are 16-bit little-endian: 4 bytes give 2 shorts, and an odd trailing byte would
         * be dropped.
         */
        private short[] toShorts(byte[] bytes) {
            short[] shorts = new short[bytes.length / 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
            return shorts;
        }

        @Override
        public void run() {
            try {
                if (trackUsage) {
                    UsageTracker.getInstance(appContext).trackRequest();
                    UsageTracker.getInstance(appContext).trackRecordingStart();
                }

                startAudio();

                if (useUi) {
                    // The meter animation starts before connecting, so the dialog responds while
                    // the socket opens.
                    uiHandler.sendEmptyMessage(4);
                }

                connect();

                // If an interrupt was fired during connect, stop everything and return
                if (isInterrupted()) {
                    audioRecord.stop();
                    audioRecord.release();
                    return;
                }

                SpeexEncoder encoder = new SpeexEncoder(BandMode.WIDE_BAND, 9);
                SilenceDetector detector = new SilenceDetector();
                // One encoder frame of 16-bit samples, two bytes per sample.
                byte[] audioBuffer = new byte[encoder.getFrameLength() * 2];

                while (!stopped) {
                    int readCount = 0;
                    // Keeps reading until one whole frame is in the buffer, since a single read
                    // may return less.
                    while (readCount < audioBuffer.length) {
                        int read = audioRecord.read(audioBuffer, readCount, audioBuffer.length - readCount);
                        if (read <= 0) {
                            stopped = true;
                            break;
                        }
                        readCount += read;
                    }

                    // A failed read ends recording without processing the partial frame
                    if (readCount < audioBuffer.length) {
                        break;
                    }

                    int amplitude = detector.processSamples(audioBuffer);

                    if (useUi) {
                        Message vol = Message.obtain();
                        vol.what = 3;
                        vol.arg1 = amplitude;
                        uiHandler.sendMessage(vol);
                    }

                    short[] shorts = toShorts(audioBuffer);

                    byte[] encodedFrame = encoder.encodeFrame(shorts);
                    write(encodedFrame, 0, encodedFrame.length);

                    // With frames arriving about 20 ms apart, each silent frame adds about 20 ms;
                    // once more than 1000 ms has built up, the next silent frame stops recording.
                    if (autoStopEnabled) {
                        if (silenceStartTime == 0) {
                            silenceStartTime = System.currentTimeMillis();
                        }

                        boolean isSilent = detector.isSilent() && (System.currentTimeMillis() - recordStartTime) > 2000L;

                        if (isSilent && silenceMillis > 1000) {
                            // The outer stopRecording cancels the timeout and stops the recorder;
                            // the loop then ends at its next failed read.
                            SpeechRecognizer2.this.stopRecording();
                        } else if (isSilent) {
                            silenceMillis += System.currentTimeMillis() - silenceStartTime;
                        } else {
                            silenceMillis = 0;
                        }

                        silenceStartTime = System.currentTimeMillis();
                    }
                }

                // Normal end: the recorder is freed, the last partial chunk is sent, then the
                // terminator.
                audioRecord.stop();
                audioRecord.release();

                finishStream();
                sendEnd();

                if (trackUsage) {
                    UsageTracker.getInstance(appContext).trackRecordingEnd();
                }

                if (useUi) {
                    uiHandler.sendEmptyMessage(2);
                }

                // Posted before the response is read, and each read of the response can block up
                // to socketTimeout.
                notifyState(PlayOptions.State.RECORDING_COMPLETE, null);
                parseResult(readResponse());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                notifyState(PlayOptions.State.ERROR, e);
            } catch (IOException e) {
                e.printStackTrace();
                notifyState(PlayOptions.State.ERROR, e);
            } catch (AuthException e) {
                e.printStackTrace();
                notifyState(PlayOptions.State.ERROR, e);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                if (useUi) {
                    uiHandler.sendEmptyMessage(0);
                }
                notifyState(PlayOptions.State.ERROR, e);
            } finally {
                // Left before the read loop ended (no connection, a failed write): free this
                // session's recorder and mark the session ended, so the next one can start.
                if (!stopped) {
                    stopped = true;
                    if (audioRecord != null) {
                        audioRecord.release();
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                audioManager.setStreamSolo(ApiConfig.STREAM_TYPE, false);
                timeoutTask.cancel();
                retryCount = 0;
            }
        }

        /**
         * The socket timeout covers reads only, since connect is called without a timeout
         * argument.
         */
        private void connect() throws UnsupportedEncodingException, IOException, AuthException {
            socket = new Socket();
            socket.setSoTimeout(socketTimeout);
            socket.connect(new InetSocketAddress(ApiConfig.RECOGNIZER_HOST, ApiConfig.RECOGNIZER_PORT));

            if (socket.isConnected()) {
                output = socket.getOutputStream();
                input = socket.getInputStream();
                sendHeader();
            } else {
                throw new AuthException("Could not connect to host");
            }
        }

        /**
         * Success yields text and confidence. An error with code 999 throws InvalidKeyException,
         * an unlisted code throws IOException, and codes 1, 3 and 101 or a missing code end in
         * AuthException with the server message; code 1 also dismisses the dialog. Any other reply
         * delivers a null result.
         */
        private void parseResult(ByteStore form) throws InvalidKeyException, IOException, AuthException {
            RecognitionResult result = null;

            if (form.containsKey("result") && form.getString("result").equals("success")) {

                result = new RecognitionResult(form.getString("text"), Float.parseFloat(form.getString("confidence")));
            } else if (form.containsKey("result") && form.getString("result").equals("error")) {
                if (form.containsKey("code")) {

                    switch (Integer.parseInt(form.getString("code"))) {
                        case 1:
                            if (useUi) {
                                uiHandler.sendEmptyMessage(0);
                            }
                            break;
                        case 3:
                        case 101:
                            break;
                        case 999:
                            throw new InvalidKeyException();
                        default:
                            throw new IOException();
                    }
                }

                throw new AuthException(form.getString("message"));
            }

            // A result is delivered, and the dialog dismissed, only when the session was neither
            // interrupted nor cancelled.
            if (!isInterrupted() && !recordingThread.isCancelled()) {
                notifyState(PlayOptions.State.RECOGNITION_COMPLETE, result);
                if (useUi) {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        }

        private String buildQuery() throws UnsupportedEncodingException {
            String query = "apikey=" + apiKey;
            query += "&action=recognize";
            query += "&speexmode=" + speexMode;
            query += "&content-type=speex";
            query += "&freeform=1";
            query += "&deviceType=Android";
            query += "&output=hash";

            // add device information
            try {
                query += "&meta=" + new String(Utils2.encode(deviceInfo.toBytes()));
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The en-us default is used only when no locale param is set; a set locale is appended
            // later with the other params.
            if (!params.containsKey("locale")) {
                query += "&locale=en-us";
            }


            // Build list of keyword aliases
            List<String> aliasList = new ArrayList<String>();

            // Add command params to query string and keep track of alias names
            for (int i = 0, len = commands.size(); i < len; i++) {
                // Commands are numbered from 1, so two commands give command1 and command2, and
                // those names also go into the alias list.
                query += "&command" + (i + 1) + "=" + URLEncoder.encode(commands.get(i), "UTF-8");

                aliasList.add("command" + (i + 1));
            }


            // Add each keyword alias to query, then clear the collection
            if (aliases.size() > 0) {
                Iterator<Map.Entry<String, List<String>>> it = aliases.entrySet().iterator();

                while (it.hasNext()) {
                    Map.Entry<String, List<String>> entry = it.next();
                    // Alias keys are upper-cased with Locale.US and their terms joined with '|';
                    // removing the entry consumes it for this session.
                    query += "&" + entry.getKey().toUpperCase(Locale.US) + "=" + joinEncoded(entry.getValue().toArray(new String[entry.getValue().size()]));
                    aliasList.add(entry.getKey().toUpperCase(Locale.US));
                    it.remove();
                }
            }

            // Add the alias parameter based on all the alias names
            if (aliasList.size() > 0) {
                // Lists every command name and alias key, for example command1|COLORS.
                query += "&alias=" + joinEncoded(aliasList.toArray(new String[aliasList.size()]));
            }

            for (String key : params.keySet()) {
                String value = params.get(key);
                query += "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
            }

            return query;
        }

        /**
         * Needs at least one term, or terms[0] throws. Example: ["a b", "c"] gives "a+b|c", since
         * URLEncoder turns spaces into '+' and the '|' separators stay unencoded.
         */
        private String joinEncoded(String[] terms) throws UnsupportedEncodingException {
            String phrases = URLEncoder.encode(terms[0], "UTF-8");

            for (int i = 1, len = terms.length; i < len; i++) {
                phrases += "|" + URLEncoder.encode(terms[i], "UTF-8");
            }

            return phrases;
        }
    }

    private SpeechRecognizer2(Context context) throws InvalidKeyException {
        String key = Utils2.getApiKey(context);

        // The key must be exactly 32 characters; any other length, or none, throws
        // InvalidKeyException.
        if (key == null || key.length() != 32) {
            throw new InvalidKeyException();
        }

        apiKey = key;
        // The application context is kept, so the singleton does not hold on to an activity.
        appContext = context.getApplicationContext();
        deviceInfo = Utils2.getDeviceInfo(context);
        UsageTracker.getInstance(context);
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
    }

    private void notifyState(final State state, final Object data) {
        // Runs the listener on the main thread; the listener is read when the runnable runs, not
        // when the state is posted.
        new Handler(appContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.stateChanged(state, data);
                }
            }
        });
    }

    /**
     * Gets the singleton instance of the recognizer or creates a new one.
     * @throws InvalidKeyException if no valid api key is available
     */
    public static SpeechRecognizer2 getInstance(Context context) throws InvalidKeyException {
        // The context is used only on the first call; later calls return the existing instance.
        if (instance == null) {
            instance = new SpeechRecognizer2(context);
        }

        return instance;
    }

    /**
     * Gets the singleton instance of the recognizer or creates a new one.
     * The given key is not used.
     * @throws InvalidKeyException if no valid api key is available
     */
    public static SpeechRecognizer2 getInstanceWithKey(Context context, String key) throws InvalidKeyException {
        if (instance == null) {
            instance = new SpeechRecognizer2(context);
        }

        return instance;
    }

    public void putParam(String name, String value) {
        params.put(name, value);
    }

    private void removeParam(String name) {
        if (params.containsKey(name)) {
            params.remove(name);
        }
    }

    @Override
    public void setMode(RecognitionMode mode) {
        this.mode = mode;
    }

    @Override
    public void stopRecording() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }

        if (recordingThread != null) {
            recordingThread.stopRecording();
        }
    }

    @Override
    public void cancelRecording() {
        // requestStop marks the session cancelled so no result is delivered; RECORDING_CANCELED is
        // posted at once, without waiting for the thread.
        stopRecording();

        if (recordingThread != null) {
            recordingThread.requestStop();
            recordingThread.interrupt();
        }

        notifyState(State.RECORDING_CANCELED, null);
    }

    @Override
    public void cancelRecognition() {
        // Only interrupts; parseResult checks isInterrupted and so withholds the result, while the
        // recorder keeps its state.
        if (recordingThread != null) {
            recordingThread.interrupt();
        }

        notifyState(State.RECOGNITION_CANCELED, null);
    }

    private void setDialog(PlaybackDialog dialog) {
        uiHandler = new UiHandler(dialog);
    }

    private void startTimeout() {
        // Fires after timeoutMillis and stops recording only if the recorder is initialized and
        // recording, so a late firing after the session ended does nothing.
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    stopRecording();
                }
            }
        };

        timer.schedule(timeoutTask, timeoutMillis);
    }

    @Override
    public synchronized void start(Activity activity, PlayOptions listener) throws NetworkException, ServerException {
        // Checked first, so with no network neither the listener nor the session state changes.
        if (!Utils2.isNetworkAvailable(appContext)) {
            throw new NetworkException("Network is not available.");
        }

        // Replaced before the busy check, so the busy ERROR goes to the new listener.
        this.listener = listener;

        // A running session is cancelled rather than replaced; the caller must call start again to
        // begin a new one.
        if (recordingThread != null && recordingThread.isBusy()) {
            // Something is going on?  Cancel.
            notifyState(State.ERROR, new IllegalStateException("Device is busy?"));

            recordingThread.requestStop();
            recordingThread.interrupt();
        } else {
            resultTime = -1;
            if (useUi) {
                setDialog(new PlaybackDialog(activity));
            }
            startTimeout();
            recordingThread = new RecordingThread();
            recordingThread.start();
            
            if(useUi){
                // Sent after the thread starts; the dialog is shown from the main looper.
                uiHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Sets the recognition language, or removes it when null.
     * @param locale
     */
    public void setLocale(String locale) {
        // A set locale is sent among the params, which also suppresses the en-us default in
        // buildQuery.
        if (locale != null) {
            putParam("locale", locale);
        } else {
            removeParam("locale");
        }
    }
}
