/*
 * Maps server-side program, workout, fast-workout and body-part models into the domain Program
 * tree of days, workouts, exercises, plays and actions. Each entry point walks the server lists in
 * order and copies fields one level at a time, nesting exercise, play and action conversion inside
 * each workout. Regular and personal programs keep their server day ids and goals, while single
 * workouts and body-part workouts get generated day ids and no goals. Every Program is built with
 * zeroed counters, fresh empty lists and a false flag, with type, status and intensity chosen by
 * the caller or fixed per entry point.
 */
package com.obriria.getfit.network.converters;

import com.obriria.getfit.domain.model.Action;
import com.obriria.getfit.domain.model.DailyGoal;
import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.Play;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.model._Exercise;
import com.obriria.getfit.network.model.BodyPart;
import com.obriria.getfit.network.model.BodyParts;
import com.obriria.getfit.network.model.Day;
import com.obriria.getfit.network.model.Exercise;
import com.obriria.getfit.network.model.FastWorkout;
import com.obriria.getfit.network.model.Workout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ProgramModelConverter {

    /**
     * Builds a Program that keeps the server day order: each day's goal strings become daily goals
     * and its workout is converted exercise by exercise, play by play, action by action. The type,
     * status and intensity come from the caller, not the server model. Every nested list (days,
     * goals, exercises, plays, actions) must be non-null, since each is iterated directly.
     */
    public static Program convertToDomainModel(com.obriria.getfit.network.model.Program serverModel, ProgramType type, ProgramStatus status, IntensityType intensityType) {
        String id = serverModel.getId();
        String title = serverModel.getTitle();
        String description = serverModel.getDescription();
        List<Day> serverDays = serverModel.getDays();
        List<com.obriria.getfit.domain.model.Day> domainDays = new ArrayList<>();

        for (Day serverDay : serverDays) {
            String dayId = serverDay.getId();
            List<String> serverGoals = serverDay.getGoals();
            List<DailyGoal> domainGoals = new ArrayList<>();
            // Goals arrive as plain strings and every one starts as OPEN, so a freshly converted
            // program has no completed goals.
            for (String serverGoal : serverGoals) {
                domainGoals.add(new DailyGoal(serverGoal, DailyGoal.Status.OPEN));
            }

            Workout serverWorkout = serverDay.getWorkout();
            String workoutId = serverWorkout.getId();
            int workoutDuration = serverWorkout.getDuration();
            String workoutTitle = serverWorkout.getTitle();
            List<Exercise> serverExercises = serverWorkout.getExercises();
            List<_Exercise> domainExercises = new ArrayList<>();
            for (Exercise serverExercise : serverExercises) {
                String exerciseId = serverExercise.getId();
                String exerciseTitle = serverExercise.getTitle();
                int exerciseDuration = serverExercise.getDuration();
                String exerciseVideo = serverExercise.getVideo();
                double exerciseCaloriesCoef = serverExercise.getCaloriesCoef();
                List<com.obriria.getfit.network.model.Play> serverPlays = serverExercise.getPlays();
                List<Play> domainPlays = new ArrayList<>();
                for (com.obriria.getfit.network.model.Play serverPlay : serverPlays) {
                    String playType = serverPlay.getType();
                    int playDuration = serverPlay.getDuration();
                    List<com.obriria.getfit.network.model.Action> serverActions = serverPlay.getActions();
                    List<Action> domainActions = new ArrayList<>();
                    for (com.obriria.getfit.network.model.Action serverAction : serverActions) {
                        String actionType = serverAction.getType();
                        int actionDuration = serverAction.getDuration();
                        int actionStart = serverAction.getStart();
                        String actionText = serverAction.getText();
                        String actionVoice = serverAction.getVoice();
                        // The Action constructor takes start before duration, the reverse of the
                        // order the getters are read above, so the arguments are reordered here.
                        domainActions.add(new Action(actionType, actionStart, actionDuration, actionText, actionVoice));
                    }

                    domainPlays.add(new Play(playType, playDuration, domainActions));
                }

                domainExercises.add(new _Exercise(exerciseId, exerciseTitle, exerciseDuration, exerciseVideo, exerciseCaloriesCoef, domainPlays));
            }

            // The workout description is passed as null here, whereas the single-workout and
            // body-part conversions copy it from the server.
            com.obriria.getfit.domain.model.Workout domainWorkout = new com.obriria.getfit.domain.model.Workout(workoutId, workoutTitle, workoutDuration, null, domainExercises);
            domainDays.add(new com.obriria.getfit.domain.model.Day(dayId, domainGoals, domainWorkout));
        }
        // The two int zeros, the three new empty lists, 0L and false are the fixed starting values
        // for a newly converted program.
        return new Program(id, title, description, domainDays, type, status, 0, 0, intensityType, new ArrayList<>(), new ArrayList<>(), 0L, new ArrayList<>(), false);
    }

    /**
     * Every program in the list becomes a NEW regular program at NORMAL intensity; the result
     * keeps the input order and size.
     */
    public static List<Program> convertListToDomainModel(List<com.obriria.getfit.network.model.Program> serverModels) {
        List<Program> domainModels = new ArrayList<>();
        for (com.obriria.getfit.network.model.Program serverModel : serverModels) {
            domainModels.add(convertToDomainModel(serverModel, ProgramType.PROGRAM, ProgramStatus.NEW, IntensityType.NORMAL));
        }

        return domainModels;
    }

    /**
     * Same conversion as convertToDomainModel, but typed PERSONAL, with the caller deciding the
     * status.
     */
    public static Program convertPersonalProgramToDomainModel(com.obriria.getfit.network.model.Program serverModel, ProgramStatus programStatus) {
        return convertToDomainModel(serverModel, ProgramType.PERSONAL, programStatus, IntensityType.NORMAL);
    }

    /**
     * Produces exactly two programs, HIIT first and 7 Minute second. The labels passed here must
     * match the strings checked in convertWorkoutToDomainModel so each program gets its fixed id
     * and the FAST_WORKOUT type.
     */
    public static List<Program> convertFastWorkoutToDomainModel(FastWorkout serverModel) {
        List<Program> domainModels = new ArrayList<>();
        Program hiitProgram = convertWorkoutToDomainModel(serverModel.getHiit(), "HIIT");
        Program sevenMinuteProgram = convertWorkoutToDomainModel(serverModel.getSevenMinute(), "7 Minute");

        domainModels.add(hiitProgram);
        domainModels.add(sevenMinuteProgram);

        return domainModels;
    }

    /**
     * Wraps one server workout as a one-day Program whose title is the given type label, not the
     * workout title; the workout's own id, title, duration and description live on the inner
     * Workout. The exercise tree is mapped the same way as in convertToDomainModel.
     */
    public static Program convertWorkoutToDomainModel(Workout serverModel, String type) {
        String id = serverModel.getId();
        String title = serverModel.getTitle();
        int duration = serverModel.getDuration();
        String description = serverModel.getDescription();
        List<Exercise> serverExercises = serverModel.getExercises();
        List<_Exercise> domainExercises = new ArrayList<>();

        for (Exercise serverExercise : serverExercises) {
            String exerciseId = serverExercise.getId();
            String exerciseTitle = serverExercise.getTitle();
            int exerciseDuration = serverExercise.getDuration();
            String exerciseVideo = serverExercise.getVideo();
            double exerciseCaloriesCoef = serverExercise.getCaloriesCoef();
            List<com.obriria.getfit.network.model.Play> serverPlays = serverExercise.getPlays();
            List<Play> domainPlays = new ArrayList<>();
            for (com.obriria.getfit.network.model.Play serverPlay : serverPlays) {
                String playType = serverPlay.getType();
                int playDuration = serverPlay.getDuration();
                List<com.obriria.getfit.network.model.Action> serverActions = serverPlay.getActions();
                List<Action> domainActions = new ArrayList<>();
                for (com.obriria.getfit.network.model.Action serverAction : serverActions) {
                    String actionType = serverAction.getType();
                    String actionText = serverAction.getText();
                    int actionStart = serverAction.getStart();
                    int actionDuration = serverAction.getDuration();
                    String actionVoice = serverAction.getVoice();
                    domainActions.add(new Action(actionType, actionStart, actionDuration, actionText, actionVoice));
                }

                domainPlays.add(new Play(playType, playDuration, domainActions));
            }

            domainExercises.add(new _Exercise(exerciseId, exerciseTitle, exerciseDuration, exerciseVideo, exerciseCaloriesCoef, domainPlays));
        }

        List<com.obriria.getfit.domain.model.Day> days = new ArrayList<>();
        com.obriria.getfit.domain.model.Workout domainWorkout = new com.obriria.getfit.domain.model.Workout(id, title, duration, description, domainExercises);
        // The single day gets a new random UUID on each call, so converting the same workout twice
        // yields different day ids; its goals are null rather than an empty list.
        days.add(new com.obriria.getfit.domain.model.Day(UUID.randomUUID().toString(), null, domainWorkout));

        // Only three labels are recognised, and any other type string leaves both the program id
        // and the program type null. For example, "HIIT" and "7 Minute" both map to FAST_WORKOUT
        // with different fixed ids, while "Workout of the Day" maps to WORKOUT_OF_THE_DAY.
        ProgramType programType = null;
        String programId = null;

        // The type label must be non-null, since equals is called on it.
        if (type.equals("HIIT")) {
            programType = ProgramType.FAST_WORKOUT;
            programId = "abc-1111";
        } else if (type.equals("7 Minute")) {
            programType = ProgramType.FAST_WORKOUT;
            programId = "abc-2222";
        } else if (type.equals("Workout of the Day")) {
            programType = ProgramType.WORKOUT_OF_THE_DAY;
            programId = "abc-3333";
        }

        return new Program(programId, type, null, days, programType,
                ProgramStatus.NONE, 0, 0, IntensityType.NORMAL, new ArrayList<>(), new ArrayList<>(), 0L, new ArrayList<>(), false);
    }

    /**
     * Null entries in the server list are skipped, so the result can be shorter than getAll(); the
     * remaining body parts keep their order.
     */
    public static List<Program> convertBodyPartsToDomainModel(BodyParts serverModel) {
        List<Program> programs = new ArrayList<>();

        List<BodyPart> bodyParts = serverModel.getAll();
        for (BodyPart bodyPart : bodyParts) {
            if (bodyPart != null) {
                programs.add(convertBodyPartWorkoutToDomainModel(bodyPart));
            }
        }

        return programs;
    }

    /**
     * Converts a body part into a program with one day per server workout, in server order. A null
     * or empty workouts list still yields a program, just with no days.
     */
    public static Program convertBodyPartWorkoutToDomainModel(BodyPart serverModel) {
        String id = serverModel.getId();
        String title = serverModel.getTitle();
        String description = serverModel.getDescription();
        List<Workout> serverWorkouts = serverModel.getWorkouts();
        List<com.obriria.getfit.domain.model.Day> domainDays = new ArrayList<>();

        if (serverWorkouts != null && !serverWorkouts.isEmpty()) {
            for (Workout workout : serverWorkouts) {
                String workoutId = workout.getId();
                String workoutTitle = workout.getTitle();
                int workoutDuration = workout.getDuration();
                String workoutDescription = workout.getDescription();
                List<Exercise> serverExercises = workout.getExercises();
                List<_Exercise> domainExercises = new ArrayList<>();
                for (Exercise serverExercise : serverExercises) {
                    String exerciseId = serverExercise.getId();
                    String exerciseTitle = serverExercise.getTitle();
                    int exerciseDuration = serverExercise.getDuration();
                    String exerciseVideo = serverExercise.getVideo();
                    double exerciseCaloriesCoef = serverExercise.getCaloriesCoef();
                    List<com.obriria.getfit.network.model.Play> serverPlays = serverExercise.getPlays();
                    List<Play> domainPlays = new ArrayList<>();
                    for (com.obriria.getfit.network.model.Play serverPlay : serverPlays) {
                        String playType = serverPlay.getType();
                        int playDuration = serverPlay.getDuration();
                        List<com.obriria.getfit.network.model.Action> serverActions = serverPlay.getActions();
                        List<Action> domainActions = new ArrayList<>();
                        for (com.obriria.getfit.network.model.Action serverAction : serverActions) {
                            String actionType = serverAction.getType();
                            String actionText = serverAction.getText();
                            int actionStart = serverAction.getStart();
                            int actionDuration = serverAction.getDuration();
                            String actionVoice = serverAction.getVoice();
                            domainActions.add(new Action(actionType, actionStart, actionDuration, actionText, actionVoice));
                        }

                        domainPlays.add(new Play(playType, playDuration, domainActions));
                    }

                    domainExercises.add(new _Exercise(exerciseId, exerciseTitle, exerciseDuration, exerciseVideo, exerciseCaloriesCoef, domainPlays));
                }

                com.obriria.getfit.domain.model.Workout domainWorkout = new com.obriria.getfit.domain.model.Workout(workoutId, workoutTitle, workoutDuration, workoutDescription, domainExercises);
                // Each day gets a random UUID and null goals, as in convertWorkoutToDomainModel.
                domainDays.add(new com.obriria.getfit.domain.model.Day(UUID.randomUUID().toString(), null, domainWorkout));
            }
        }

        // Every body-part program is typed BODY_PART with status NONE and NORMAL intensity.
        return new Program(id, title, description, domainDays, ProgramType.BODY_PART, ProgramStatus.NONE, 0, 0, IntensityType.NORMAL, new ArrayList<>(), new ArrayList<>(), 0L, new ArrayList<>(), false);
    }
}
