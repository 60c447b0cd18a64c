/*
 * Program categories stored in Program.programType; the enum adds no behaviour.
 */
package com.obriria.getfit.domain.model;

public enum ProgramType {
	PERSONAL,

	PROGRAM,

	WORKOUT_OF_THE_DAY,

	FAST_WORKOUT,

	BODY_PART
}
