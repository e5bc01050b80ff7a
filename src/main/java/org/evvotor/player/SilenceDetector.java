/*
 * Reads each buffer as 16-bit little-endian PCM and reduces it to a mean absolute amplitude. It
 * tracks the lifetime minimum, maximum and running average, plus the last ten amplitudes. isSilent
 * is true when the recent spread is below 40% of the lifetime spread.
 */
package org.evvotor.player;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class SilenceDetector {
	
	private int n = 0, min, max, amplitudeRange;
	long averageAmplitude;
	private SampleWindow window = new SampleWindow(10);
	
	public int processSamples(byte[] data) {
		int amplitude = computeAmplitude(data);
		window.addSample(amplitude);
		if (n == 0) {
			min = amplitude;
			max = amplitude;
		}
		if (min > amplitude) min = amplitude;
		if (max < amplitude) max = amplitude;
		amplitudeRange = max - min;
		// Running mean with integer division, for example an average of 100 over n=1 and a new
		// amplitude of 200 gives (100+200)/2=150.
		averageAmplitude = (averageAmplitude * n + amplitude) / (n + 1);
		n++;
		return amplitude;
	}
	
	private short[] toShortArray(byte[] data) {
		ShortBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		short[] samples = new short[data.length / 2];
		buf.get(samples);
		return samples;
	}
	
	private int computeAmplitude(byte[] data) {
		short[] samples = toShortArray(data);
		int sum = 0;
		for (short s : samples) {
			sum += Math.abs(s);
		}
		// A buffer shorter than two bytes yields zero samples, so this divides by zero and throws
		// ArithmeticException.
		return sum / samples.length;
	}
	
	public boolean isSilent() {
		// Until ten buffers have arrived, the unfilled slots hold 0 and widen the window range.
		return window.getRange() < amplitudeRange * 0.4f;
	}
	
	private class SampleWindow {
		
		int[] samples;
		int index = 0;
		
		public SampleWindow(int windowSize) {
			samples = new int[windowSize];
		}
		
		public void addSample(int s) {
			samples[index] = s;
			index++;
			if (index == samples.length) index = 0;
		}
		
		public int getRange() {
			int min = samples[0], max = samples[0];
			for (int i=0; i<samples.length; i++) {
				if (min > samples[i]) min = samples[i];
				if (max < samples[i]) max = samples[i];
			} return Math.abs(max - min);
		}
	}
}
