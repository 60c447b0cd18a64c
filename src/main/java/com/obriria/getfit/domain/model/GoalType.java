/*
 * Goal types, each mapped to a display label by getPresentationIdentifier.
 */
package com.obriria.getfit.domain.model;

public enum GoalType {
	TO_LOSE_WEIGHT,
	TO_STAY_IN_SHAPE,
	TO_GAIN_MUSCLES,
	TO_GET_STRONG_CURVY,
	@Deprecated
	TO_GET_WEIGHT,
	NONE;

	public String getPresentationIdentifier() {
		switch (this) {
			case TO_LOSE_WEIGHT:
				return "Lose weight";
			case TO_STAY_IN_SHAPE:
				return "Stay in shape";
			case TO_GAIN_MUSCLES:
				return "Gain muscles";
			case TO_GET_STRONG_CURVY:
				return "Get strong & curvy";
			case NONE:
				return "None";
		}
		// TO_GET_WEIGHT has no case, so it falls through to here and gets "-", whereas NONE gets
		// "None".
		return "-";
	}
}
