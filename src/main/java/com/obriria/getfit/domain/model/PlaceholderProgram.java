/*
 * Program subtype with no state or behaviour of its own; both constructors pass straight to
 * Program. Only its type sets it apart from a plain Program.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class PlaceholderProgram extends Program {
	public PlaceholderProgram(String id,
									 String title,
									 String description,
									 List<Day> days,
									 ProgramType programType,
									 ProgramStatus programStatus,
									 int caloriesBurned,
									 int timeElapsed,
									 IntensityType intensityType,
									 List<Long> trainingDays,
									 List<Long> completedDays,
									 long dateRestart,
									 List<FreeDay> completedFreeDays,
									 boolean isPreview) {
		super(id, title, description, days, programType, programStatus, caloriesBurned, timeElapsed, intensityType, trainingDays, completedDays, dateRestart, completedFreeDays, isPreview);
	}

	/**
	 * Id-only form. Every other field keeps Java defaults: null lists and enums, zero counts and
	 * dateRestart, and false isPreview.
	 */
	public PlaceholderProgram(String id) {
		super(id);
	}
}
