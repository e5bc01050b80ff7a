package org.evvotor;

/**
 * A recognized text together with its confidence.
 */
public class RecognitionResult {
	private String text = null;
	private float confidence;

	/**
	 * The text is stored as given, so a null text is returned unchanged.
	 */
	public RecognitionResult(String text, float confidence) {
		this.text = text;
		this.confidence = confidence;
	}
	
	public String getText() {
		return this.text;
	}
}
