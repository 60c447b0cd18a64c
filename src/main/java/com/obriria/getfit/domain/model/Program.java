/*
 * Mutable training program with an id, title and description, days, type, status and intensity. It
 * also holds calories and time totals, training days, completed days and completed free days, a
 * restart date and a preview flag. No list is copied, so a list changed through a getter is
 * changed for every holder of this Program.
 */
package com.obriria.getfit.domain.model;

import java.util.List;

public class Program {

	/**
	 * id has no setter, so it stays as given at construction.
	 */
	private String id;

	private String title;

	private String description;

	private List<Day> days;

	/**
	 * programType has no setter, so it stays fixed after construction.
	 */
	private ProgramType programType;

	private ProgramStatus programStatus;

	/**
	 * caloriesBurned and timeElapsed have no setters and cannot change after construction. They
	 * are 0 in the id-only form.
	 */
	private int caloriesBurned;

	private int timeElapsed;

	private IntensityType intensityType;

	/**
	 * Training days as Longs, the same element type SaveTrainingDaysInteractorImpl sends to the
	 * repository.
	 */
	private List<Long> trainingDays;

	private List<Long> completedDays;

	private long dateRestart;

	private List<FreeDay> completedFreeDays;

	/**
	 * Read through isPreview() and written through setPreview().
	 */
	private boolean isPreview;

	public Program(String id,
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
		this.id = id;
		this.title = title;
		this.description = description;
		this.days = days;
		this.programType = programType;
		this.programStatus = programStatus;
		this.caloriesBurned = caloriesBurned;
		this.timeElapsed = timeElapsed;
		this.intensityType = intensityType;
		this.trainingDays = trainingDays;
		this.completedDays = completedDays;
		this.dateRestart = dateRestart;
		this.completedFreeDays = completedFreeDays;
		this.isPreview = isPreview;
	}

	/**
	 * Id-only form. Title, description, lists and enums stay null, and numbers and the flag stay
	 * at zero or false. Callers must set these fields or null-check them before use.
	 */
	public Program(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public List<Day> getDays() {
		return days;
	}

	public ProgramType getProgramType() {
		return programType;
	}

	public ProgramStatus getProgramStatus() {
		return programStatus;
	}

	public int getCaloriesBurned() {
		return caloriesBurned;
	}

	public int getTimeElapsed() {
		return timeElapsed;
	}

	public IntensityType getIntensityType() {
		return intensityType;
	}

	public List<Long> getTrainingDays() {
		return trainingDays;
	}

	public List<Long> getCompletedDays() {
		return completedDays;
	}

	/**
	 * Replaces the list reference; the old list's contents are not merged in.
	 */
	public void setCompletedDays(List<Long> completedDays) {
		this.completedDays = completedDays;
	}

	public void setIntensityType(IntensityType intensityType) {
		this.intensityType = intensityType;
	}

	public long getDateRestart() {
		return dateRestart;
	}

	public void setDateRestart(long dateRestart) {
		this.dateRestart = dateRestart;
	}

	public List<FreeDay> getCompletedFreeDays() {
		return completedFreeDays;
	}

	public void setCompletedFreeDays(List<FreeDay> completedFreeDays) {
		this.completedFreeDays = completedFreeDays;
	}

	public void setDays(List<Day> days) {
		this.days = days;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setProgramStatus(ProgramStatus programStatus) {
		this.programStatus = programStatus;
	}

	public void setTrainingDays(List<Long> trainingDays) {
		this.trainingDays = trainingDays;
	}

	public boolean isPreview() {
		return isPreview;
	}

	public void setPreview(boolean preview) {
		isPreview = preview;
	}
}
