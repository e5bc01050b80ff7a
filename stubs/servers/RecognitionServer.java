/*
 * Stand-in for the speech SDK's recognition server (not part of these sources), run by hand
 * with the app's classes on the class path (for ByteStore):
 *
 *     java -cp target/classes stubs/servers/RecognitionServer.java 9000
 *
 * Reads the request head, then 4-byte big-endian lengths and Speex chunks up to the zero length,
 * and answers "HTTP/1.0 200 OK" with a ByteStore body: result=success, text and confidence. It
 * cannot recognize speech, so the text reports what it received: the number of audio bytes and
 * the locale of the request.
 */
import org.evvotor.codec.ByteStore;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class RecognitionServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Recognition stand-in on 127.0.0.1:" + port);
            while (true) {
                Socket socket = server.accept();
                new Thread(() -> answer(socket)).start();
            }
        }
    }

    private static void answer(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String requestLine = readHead(in);
            String locale = "en-us";
            int query = requestLine.indexOf('?');
            if (query > 0) {
                for (String pair : requestLine.substring(query + 1).split(" ")[0].split("&")) {
                    if (pair.startsWith("locale=")) {
                        locale = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                    }
                }
            }
            long audioBytes = 0;
            int length;
            while ((length = in.readInt()) != 0) {
                in.readFully(new byte[length]);
                audioBytes += length;
            }

            ByteStore reply = new ByteStore();
            reply.putString("result", "success");
            reply.putString("text", "received " + audioBytes + " bytes of audio, locale " + locale);
            reply.putString("confidence", "0.0");
            byte[] body = reply.toBytes();
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the head up to the blank line and returns its first line.
     */
    private static String readHead(DataInputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        byte[] end = {'\r', '\n', '\r', '\n'};
        while (matched < 4) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("Request head ended early");
            }
            head.write(b);
            matched = b == end[matched] ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString(StandardCharsets.UTF_8).split("\r\n")[0];
    }
}
