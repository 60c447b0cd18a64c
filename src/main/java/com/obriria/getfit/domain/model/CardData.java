/*
 * Immutable value that pairs a program id with a calories count and a seconds count. All three are
 * fixed at construction.
 */
package com.obriria.getfit.domain.model;

public class CardData {

	private String mProgramId;
	private int calories;
	private int seconds;

	public CardData(String programId, int calories, int seconds) {
		mProgramId = programId;
		this.calories = calories;
		this.seconds = seconds;
	}

	public String getProgramId() {
		return mProgramId;
	}

	public int getCalories() {
		return calories;
	}

	public int getSeconds() {
		return seconds;
	}

}
