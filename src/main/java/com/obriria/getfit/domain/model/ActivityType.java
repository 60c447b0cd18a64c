package com.obriria.getfit.domain.model;

//Activity type by sport
public enum ActivityType {
	REGULAR,
	SOMETIMES,
	NEVER,
	/**
	 * Treated as unanswered: TutorialAnswers.isCompleted rejects it just like null.
	 */
	NONE
}
