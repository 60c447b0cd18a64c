/*
 * Immutable step with a type string, int start and duration, display text and a voice string. Play
 * groups these into its list of actions. Values are fixed in the constructor, and no units are
 * enforced.
 */
package com.obriria.getfit.domain.model;

public class Action {
	private String type;
	private int start;
	private int duration;
	private String text;
	private String voice;

	public Action(
			String type,
			int start,
			int duration,
			String text,
			String voice
	) {
		this.type = type;
		this.start = start;
		this.duration = duration;
		this.text = text;
		this.voice = voice;
	}

	public String getType() {
		return type;
	}

	public int getStart() {
		return start;
	}

	public int getDuration() {
		return duration;
	}

	public String getText() {
		return text;
	}

	public String getVoice() {
		return voice;
	}
}
