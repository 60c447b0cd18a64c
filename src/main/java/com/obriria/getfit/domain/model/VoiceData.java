/*
 * Pairs a voice id with its URL. The constructor's id and url parameters map to voiceId and
 * voiceUrl.
 */
package com.obriria.getfit.domain.model;

public class VoiceData {
	private String voiceId;
	private String voiceUrl;

	public VoiceData(String id, String url) {
		this.voiceId = id;
		this.voiceUrl = url;
	}

	public String getVoiceId() {
		return voiceId;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}
}
