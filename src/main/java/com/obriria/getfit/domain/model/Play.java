/*
 * A typed sequence holding a type string, an int duration and an ordered list of Action steps. The
 * list is stored and returned by reference.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class Play {
	private String type;
	private int duration;
	private List<Action> actions;

	public Play(String type, int duration, List<Action> actions) {
		this.type = type;
		this.duration = duration;
		this.actions = actions;
	}

	public String getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}

	public List<Action> getActions() {
		return actions;
	}
}
