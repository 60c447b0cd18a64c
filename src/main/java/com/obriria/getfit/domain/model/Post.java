/*
 * Maps a post document to an object in both directions. The underscored fields and getters carry
 * the document's own field names, such as comments_count and time_read. The loaded comments and
 * the liked state are added afterwards through setters and are kept out of the mapping.
 */
package com.obriria.getfit.domain.model;

import com.google.firebase.firestore.Exclude;

import java.util.List;

/**
 * A blog post; the fields other than comments and liked are read from the post document.
 */
public class Post extends FirestoreModel {

	/**
	 * Firestore matches fields by the getter names, so renaming these getters would stop them from
	 * being read.
	 */
	private int comments_count;

	private double date;

	private String html;

	private int likes;

	private String picture;

	private List<String> tags;

	private String time_read;

	private String title;

	private String type;

	@Exclude private List<Comment> comments;

	@Exclude private boolean liked;

	/**
	 * Firestore's toObject needs this no-argument constructor to build posts from documents.
	 */
	public Post() {
	}

	/**
	 * This constructor leaves id unset, so getId returns null until something sets id.
	 */
	public Post(int commentsCount, double date, String html, int likes, String picture, List<String> tags,
				String timeRead, String title, String type, List<Comment> comments, boolean isLiked) {
		this.comments_count = commentsCount;
		this.date = date;
		this.html = html;
		this.likes = likes;
		this.picture = picture;
		this.tags = tags;
		this.time_read = timeRead;
		this.title = title;
		this.type = type;
		this.comments = comments;
		this.liked = isLiked;
	}

	public String getId() {
		return id;
	}

	public int getComments_count() {
		return comments_count;
	}

	public double getDate() {
		return date;
	}

	public String getHtml() {
		return html;
	}

	public int getLikes() {
		return likes;
	}

	public String getPicture() {
		return picture;
	}

	public List<String> getTags() {
		return tags;
	}

	public String getTime_read() {
		return time_read;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public List<Comment> getComments() {
		return comments;
	}

	public void setComments(List<Comment> comments) {
		this.comments = comments;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

}
