/*
 * Unit tests for the evvotor codec and player helpers, run on the plain JVM. ByteStore must
 * round-trip strings and raw bytes, including an entry over 32767 bytes, and reject input that is
 * one byte off. Base64Encoder must match java.util.Base64 for every tail length and for a range.
 * SilenceDetector is fed 640-byte chunks of a square wave, and the wave's amplitude sets the
 * level.
 */
package org.evvotor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.evvotor.codec.Base64Encoder;
import org.evvotor.codec.ByteStore;
import org.evvotor.cues.Cue;
import org.evvotor.cues.CueList;
import org.evvotor.playback.SegmentList;
import org.evvotor.playback.TextSegment;
import org.evvotor.player.SilenceDetector;
import org.junit.Test;

import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.Vector;

public class CodecTest {

    @Test
    public void byteStoreRoundTripsAndRejectsAWrongSize() throws Exception {
        ByteStore store = new ByteStore();
        store.putString("text", "你好");
        store.put("raw", new byte[]{0, -1, 7});
        byte[] bytes = store.toBytes();

        ByteStore back = ByteStore.fromBytes(bytes);
        assertEquals("你好", back.getString("text"));
        assertArrayEquals(new byte[]{0, -1, 7}, back.getBytes("raw"));
        assertFalse(back.containsKey("missing"));
        assertNull(back.getString("missing"));

        ByteStore one = new ByteStore();
        one.put("a", new byte[3]);
        // One key of one character with three data bytes serializes to 14 bytes, so any change to
        // the layout shows here.
        assertEquals(14, one.toBytes().length);

        // One byte too many or too few gives null, not a partial store.
        assertNull(ByteStore.fromBytes(Arrays.copyOf(bytes, bytes.length + 1)));
        assertNull(ByteStore.fromBytes(Arrays.copyOf(bytes, bytes.length - 1)));

        // Data lengths are two bytes: an entry over 32767 bytes still comes back whole.
        byte[] big = new byte[40000];
        // A fixed seed gives the same bytes on every run.
        new Random(2).nextBytes(big);
        store.put("big", big);
        back = ByteStore.fromBytes(store.toBytes());
        assertArrayEquals(big, back.getBytes("big"));
        assertEquals("你好", back.getString("text"));
    }

    @Test
    public void cueAndSegmentListsGiveTheIndexOfTheirLastItem() {
        CueList cues = new CueList();
        // The last index is size minus one, so an empty list gives -1.
        cues.cues = new Vector<>(Arrays.asList(new Cue(), new Cue()));
        assertEquals(1, cues.getLastIndex());
        SegmentList segments = new SegmentList();
        segments.segments = new Vector<>();
        assertEquals(-1, segments.getLastIndex());
        segments.segments.add(new TextSegment());
        assertEquals(0, segments.getLastIndex());
    }

    @Test
    public void base64PadsEachLastGroupAsTheStandardDoes() {
        assertEquals("Zg==", new String(Base64Encoder.encode("f".getBytes())));
        assertEquals("Zm8=", new String(Base64Encoder.encode("fo".getBytes())));
        assertEquals("Zm9v", new String(Base64Encoder.encode("foo".getBytes())));
        assertEquals("", new String(Base64Encoder.encode(new byte[0])));
        Random random = new Random(1);
        // Lengths 1 to 39 hit every remainder of length mod 3 many times. encodeRange(data, 1,
        // length - 1) must match copyOfRange(data, 1, length), so it starts at offset 1 and takes
        // length - 1 bytes; at length 1 both are empty.
        for (int length = 1; length < 40; length++) {
            byte[] data = new byte[length];
            random.nextBytes(data);
            assertEquals(Base64.getEncoder().encodeToString(data), new String(Base64Encoder.encode(data)));
            assertEquals(Base64.getEncoder().encodeToString(Arrays.copyOfRange(data, 1, length)),
                    new String(Base64Encoder.encodeRange(data, 1, length - 1)));
        }
    }

    private static byte[] chunk(int amplitude) {
        // 640 bytes are 320 16-bit little-endian samples; i % 4 == 0 picks every other sample, so
        // the samples alternate +amplitude and -amplitude.
        byte[] data = new byte[640];
        for (int i = 0; i < data.length; i += 2) {
            short sample = (short) (i % 4 == 0 ? amplitude : -amplitude);
            data[i] = (byte) sample;
            data[i + 1] = (byte) (sample >> 8);
        }
        return data;
    }

    @Test
    public void silenceDetectorHearsSilenceOnlyAfterTenSteadyChunks() {
        SilenceDetector detector = new SilenceDetector();
        // For this square wave, the returned level equals the amplitude.
        assertEquals(1000, detector.processSamples(chunk(1000)));
        // Chunks alternating between 3000 and 200 never count as silence.
        for (int i = 0; i < 21; i++) {
            detector.processSamples(chunk(i % 2 == 0 ? 3000 : 200));
            assertFalse(detector.isSilent());
        }
        // Nine quiet chunks in a row are not yet enough.
        for (int i = 0; i < 9; i++) {
            detector.processSamples(chunk(100));
            assertFalse(detector.isSilent());
        }
        // The tenth quiet chunk is.
        detector.processSamples(chunk(100));
        assertTrue(detector.isSilent());
        // One loud chunk ends the silence at once.
        detector.processSamples(chunk(2500));
        assertFalse(detector.isSilent());
    }
}
