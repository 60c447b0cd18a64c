/*
 * Immutable video entry with id, title, URL and two preview strings, previewList and preview. All
 * are plain strings fixed at construction, and their formats are not checked.
 */
package com.obriria.getfit.domain.model;

public class Video {

	private String id;

	private String title;

	private String url;

	private String previewList;

	private String preview;

	public Video(String id, String title, String url, String previewList, String preview) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.previewList = previewList;
		this.preview = preview;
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

	public String getPreviewList() {
		return previewList;
	}

	public String getPreview() {
		return preview;
	}

}
