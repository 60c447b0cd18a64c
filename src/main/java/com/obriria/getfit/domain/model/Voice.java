/*
 * Carries a voice's id, title and url, which are set once in the constructor and only read
 * afterwards.
 */
package com.obriria.getfit.domain.model;

public class Voice {

	private String id;

	private String title;

	private String url;

	public Voice(String id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

}
