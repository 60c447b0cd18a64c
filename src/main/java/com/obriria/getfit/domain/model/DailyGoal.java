/*
 * Pairs a fixed title with a status that callers can switch between OPEN and COMPLETED after
 * construction.
 */
package com.obriria.getfit.domain.model;

public class DailyGoal {

	public enum Status {
		OPEN, COMPLETED
	}

	private String title;

	private Status status;

	public DailyGoal(String title, Status status) {
		this.title = title;
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

}
