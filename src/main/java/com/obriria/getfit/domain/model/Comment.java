package com.obriria.getfit.domain.model;

import com.google.firebase.firestore.Exclude;

import java.util.Date;

/**
 * A comment on a blog post; name, text, date (epoch seconds) and avatar are read from the comment
 * document, mine is kept locally.
 */
public class Comment extends FirestoreModel {

	private String text;

	private String name;

	private double date;

	private String avatar;

	@Exclude private boolean mine;

	public Comment() {
	}

	public Comment(String id, String text, String name, double date, String avatarUrl) {
		this.id = id;
		this.text = text;
		this.name = name;
		this.date = date;
		this.avatar = avatarUrl;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getName() {
		return name;
	}

	public double getDate() {
		return date;
	}

	public String getAvatar() {
		return avatar;
	}

	public Date getDateFormat() {
		return new Date((long) (date * 1000));
	}

	public boolean isMine() {
		return mine;
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}

}
