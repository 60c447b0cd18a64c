/*
 * Converts fitness programs between the domain model and the Realm storage entities, in both
 * directions, by walking the nested tree program → days → daily goals and workout → exercises →
 * plays → actions and rebuilding every level with the other side's types. Enum values cross into
 * storage as their name() strings and come back through valueOf, so a stored string has to match a
 * constant name exactly. The lists of Long days are copied as they stand, and free days are
 * rebuilt object by object. A lighter main-screen variant rebuilds days and goals but gives every
 * workout an empty exercise list. All methods are static and share no state.
 */
package com.obriria.getfit.storage.converters;

import com.obriria.getfit.domain.model.IntensityType;
import com.obriria.getfit.domain.model.Program;
import com.obriria.getfit.domain.model.ProgramStatus;
import com.obriria.getfit.domain.model.ProgramType;
import com.obriria.getfit.domain.model.Workout;
import com.obriria.getfit.storage.entity.Action;
import com.obriria.getfit.storage.entity.DailyGoal;
import com.obriria.getfit.storage.entity.Day;
import com.obriria.getfit.storage.entity.FreeDay;
import com.obriria.getfit.storage.entity.Play;
import com.obriria.getfit.storage.entity._Exercise;
import com.obriria.getfit.storage.entity._Program;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ProgramModelConverter {

    /**
     * Converts each program through convertToStorageModel into a new list in the same order; an
     * empty input list gives an empty result.
     */
    public static List<_Program> convertListToStorageModel(List<Program> programs) {
        List<_Program> storageObjects = new ArrayList<>();
        for (Program program : programs) {
            _Program storageProgram = convertToStorageModel(program);
            storageObjects.add(storageProgram);
        }
        return storageObjects;
    }

    /**
     * Builds the storage program bottom-up, finishing each child list before the parent that holds
     * it is created, and sets the top-level fields last.
     */
    public static _Program convertToStorageModel(Program program) {
        RealmList<Day> daysStorage = new RealmList<>();
        RealmList<Long> trainingDaysStorage = new RealmList<>();
        RealmList<Long> completedDaysStorage = new RealmList<>();
        RealmList<FreeDay> completedFreeDaysStorage = new RealmList<>();
        // Copies the Long values of the domain lists into new RealmLists, so later changes to the
        // domain lists do not reach the storage object.
        trainingDaysStorage.addAll(program.getTrainingDays());
        completedDaysStorage.addAll(program.getCompletedDays());
        // Each completed free day becomes a new storage FreeDay that carries programId, time and
        // position.
        for (com.obriria.getfit.domain.model.FreeDay completedFreeDay : program.getCompletedFreeDays()) {
            completedFreeDaysStorage.add(new FreeDay(completedFreeDay.getProgramId(), completedFreeDay.getTime(), completedFreeDay.getPosition()));
        }
        for (com.obriria.getfit.domain.model.Day day : program.getDays()) {
            Day dayStorage = new Day();
            dayStorage.setId(day.getId());
            RealmList<DailyGoal> goalsStorage = new RealmList<>();
            // When the domain day has no goals list (null), setDailyGoals is never called and the
            // storage Day keeps its own default; an empty list is stored as an empty RealmList.
            if (day.getDailyGoals() != null) {
                for (com.obriria.getfit.domain.model.DailyGoal dailyGoal : day.getDailyGoals()) {
                    DailyGoal dailyGoalStorage = new DailyGoal();
                    dailyGoalStorage.setTitle(dailyGoal.getTitle());
                    // Stores the status as its constant name, which convertToDomainModel reads
                    // back with DailyGoal.Status.valueOf.
                    dailyGoalStorage.setStatus(dailyGoal.getStatus().name());
                    goalsStorage.add(dailyGoalStorage);
                }
                dayStorage.setDailyGoals(goalsStorage);
            }


            // The workout's own fields are read first and applied only after exercisesStorage is
            // filled, so the storage Workout gets its finished exercise list in one call.
            Workout w = day.getWorkout();

            String workoutId = w.getId();
            String workoutTitle = w.getTitle();
            String workoutDescription = w.getDescription();
            int workoutDuration = w.getDuration();

            RealmList<_Exercise> exercisesStorage = new RealmList<>();

            // Exercises are built from the inside out: each Action is created before its Play and
            // each Play before its Exercise, so every parent receives a complete child list.
            for (com.obriria.getfit.domain.model._Exercise exercise : w.getExercises()) {
                String id = exercise.getId();
                String title = exercise.getTitle();
                int duration = exercise.getDuration();
                String video = exercise.getVideo();
                double caloriesCoef = exercise.getCaloriesCoef();


                RealmList<Play> playsStorage = new RealmList<>();
                for (com.obriria.getfit.domain.model.Play play : exercise.getPlays()) {
                    String type = play.getType();
                    int playDuration = play.getDuration();

                    RealmList<Action> actionsStorage = new RealmList<>();
                    for (com.obriria.getfit.domain.model.Action action : play.getActions()) {
                        String actionType = action.getType();
                        int actionDuration = action.getDuration();
                        int start = action.getStart();
                        String actionVoice = action.getVoice();
                        String actionText = action.getText();
                        // Copies the five action fields (type, duration, start, voice, text) one
                        // to one.
                        Action actionStorage = new Action();
                        actionStorage.setDuration(actionDuration);
                        actionStorage.setStart(start);
                        actionStorage.setText(actionText);
                        actionStorage.setVoice(actionVoice);
                        actionStorage.setType(actionType);
                        actionsStorage.add(actionStorage);
                    }
                    Play playStorage = new Play();
                    playStorage.setDuration(playDuration);
                    playStorage.setType(type);
                    playStorage.setActions(actionsStorage);
                    playsStorage.add(playStorage);
                }
                _Exercise storageExercise = new _Exercise();
                storageExercise.setId(id);
                storageExercise.setTitle(title);
                storageExercise.setDuration(duration);
                storageExercise.setVideo(video);
                storageExercise.setPlays(playsStorage);
                // The calorie coefficient is copied unchanged as a double.
                storageExercise.setCaloriesCoef(caloriesCoef);
                exercisesStorage.add(storageExercise);
            }

            com.obriria.getfit.storage.entity.Workout workoutStorage = new com.obriria.getfit.storage.entity.Workout();
            workoutStorage.setId(workoutId);
            workoutStorage.setTitle(workoutTitle);
            workoutStorage.setDescription(workoutDescription);
            workoutStorage.setDuration(workoutDuration);
            workoutStorage.setExercises(exercisesStorage);
            dayStorage.setWorkout(workoutStorage);
            daysStorage.add(dayStorage);
        }

        _Program programStorage = new _Program();
        programStorage.setId(program.getId());
        programStorage.setTitle(program.getTitle());
        programStorage.setDescription(program.getDescription());
        programStorage.setDays(daysStorage);
        // The program type goes into the storage field named workoutType, and convertToDomainModel
        // reads it back from there through getWorkoutType.
        programStorage.setWorkoutType(program.getProgramType().name());
        programStorage.setProgramStatus(program.getProgramStatus().name());
        // Calories burned and time elapsed are written as 0 here and are not read from the domain
        // program.
        programStorage.setCaloriesBurned(0);
        programStorage.setTimeElapsed(0);
        programStorage.setTrainingDays(trainingDaysStorage);
        programStorage.setCompletedDays(completedDaysStorage);
        programStorage.setCompletedFreeDays(completedFreeDaysStorage);
        programStorage.setIntensityType(program.getIntensityType().name());
        // The domain getDateRestart value is stored as the restart date, which
        // convertToDomainModel returns as a long.
        programStorage.setRestartDate(program.getDateRestart());
        programStorage.setPreview(program.isPreview());

        return programStorage;

    }

    /**
     * Walks the Realm query results in their iteration order and converts each one fully through
     * convertToDomainModel, including every exercise, play and action.
     */
    public static List<Program> convertListToDomainModel(RealmResults<_Program> programsStorage) {
        List<Program> programDm = new ArrayList<>();
        for (_Program program : programsStorage) {
            Program converted = convertToDomainModel(program);
            programDm.add(converted);
        }
        return programDm;
    }

    /**
     * Mirrors convertToStorageModel: it reads the scalar fields first, copies the day lists, then
     * rebuilds each day with its goals and its full workout tree.
     */
    public static Program convertToDomainModel(_Program program) {
        List<com.obriria.getfit.domain.model.Day> daysDm = new ArrayList<>();
        List<Long> trainingDays;
        List<Long> completedDays;
        List<com.obriria.getfit.domain.model.FreeDay> freeDays;


        String id = program.getId();
        String title = program.getTitle();
        String description = program.getDescription();
        String programType = program.getWorkoutType();
        String programStatus = program.getProgramStatus();
        int caloriesBurned = program.getCaloriesBurned();
        int timeElapsed = program.getTimeElapsed();
        String intensityType = program.getIntensityType();
        // Copies into new ArrayLists so the returned Program holds plain Java lists and not the
        // storage RealmLists.
        trainingDays = new ArrayList<>(program.getTrainingDays());
        completedDays = new ArrayList<>(program.getCompletedDays());
        freeDays = new ArrayList<>();
        for (FreeDay freeDay : program.getCompletedFreeDays()) {
            freeDays.add(new com.obriria.getfit.domain.model.FreeDay(freeDay.getProgramId(), freeDay.getTime(), freeDay.getPosition()));
        }
        long restartDate = program.getRestartDate();


        for (Day storageDay : program.getDays()) {
            String dayId = storageDay.getId();
            RealmList<DailyGoal> dailyGoals = storageDay.getDailyGoals();
            List<com.obriria.getfit.domain.model.DailyGoal> dailyGoalsDm = new ArrayList<>();
            // Each stored status string must match a DailyGoal.Status constant name, or valueOf
            // throws IllegalArgumentException.
            for (DailyGoal dailyGoal : dailyGoals) {
                dailyGoalsDm.add(new com.obriria.getfit.domain.model.DailyGoal(dailyGoal.getTitle(),
                        com.obriria.getfit.domain.model.DailyGoal.Status.valueOf(dailyGoal.getStatus())));
            }
            com.obriria.getfit.storage.entity.Workout storageWorkout = storageDay.getWorkout();

            String workoutId = storageWorkout.getId();
            String workoutTitle = storageWorkout.getTitle();
            String workoutDescription = storageWorkout.getDescription();
            int workoutDuration = storageWorkout.getDuration();

            List<com.obriria.getfit.domain.model._Exercise> exercises = new ArrayList<>();

            // Rebuilds exercises, plays and actions as nested loops in the same order as they are
            // stored.
            for (_Exercise exercise : storageWorkout.getExercises()) {
                String exerciseId = exercise.getId();
                String exerciseTitle = exercise.getTitle();
                int exerciseDuration = exercise.getDuration();
                String video = exercise.getVideo();
                double caloriesCoef = exercise.getCaloriesCoef();


                List<com.obriria.getfit.domain.model.Play> plays = new ArrayList<>();
                for (Play play : exercise.getPlays()) {
                    String type = play.getType();
                    int duration = play.getDuration();

                    List<com.obriria.getfit.domain.model.Action> actions = new ArrayList<>();
                    for (Action action : play.getActions()) {
                        String actionType = action.getType();
                        int actionDuration = action.getDuration();
                        int start = action.getStart();
                        String actionVoice = action.getVoice();
                        String actionText = action.getText();
                        // The domain Action constructor takes (type, start, duration, text,
                        // voice), which differs from the order the getters are read above.
                        actions.add(new com.obriria.getfit.domain.model.Action(actionType, start, actionDuration, actionText, actionVoice));
                    }
                    plays.add(new com.obriria.getfit.domain.model.Play(type, duration, actions));
                }
                exercises.add(new com.obriria.getfit.domain.model._Exercise(exerciseId, exerciseTitle, exerciseDuration,
                        video, caloriesCoef, plays));
            }


            // The Workout constructor puts duration before description.
            Workout workoutDm = new Workout(workoutId, workoutTitle, workoutDuration, workoutDescription, exercises);

            daysDm.add(new com.obriria.getfit.domain.model.Day(dayId, dailyGoalsDm, workoutDm));
        }

        // The type, status and intensity strings go through valueOf. An unknown name throws
        // IllegalArgumentException and a null one throws NullPointerException, so the whole
        // program fails to convert.
        return new Program(id, title, description, daysDm, ProgramType.valueOf(programType),
                ProgramStatus.valueOf(programStatus), caloriesBurned, timeElapsed, IntensityType.valueOf(intensityType),
                trainingDays, completedDays, restartDate, freeDays, program.isPreview());

    }

    /**
     * Converts one storage workout on its own, with the same exercise, play and action loops as
     * the per-day path in convertToDomainModel, but with no day or goals around it.
     */
    public static Workout convertToDomainModel(com.obriria.getfit.storage.entity.Workout storageObject) {
        List<_Exercise> storageExercises = storageObject.getExercises();
        Workout workout;
        List<com.obriria.getfit.domain.model._Exercise> exercises = new ArrayList<>();
        for (_Exercise exercise : storageExercises) {
            String exerciseId = exercise.getId();
            String exerciseTitle = exercise.getTitle();
            int exerciseDuration = exercise.getDuration();
            String video = exercise.getVideo();
            double caloriesCoef = exercise.getCaloriesCoef();


            List<com.obriria.getfit.domain.model.Play> plays = new ArrayList<>();
            for (Play play : exercise.getPlays()) {
                String type = play.getType();
                int duration = play.getDuration();

                List<com.obriria.getfit.domain.model.Action> actions = new ArrayList<>();
                for (Action action : play.getActions()) {
                    String actionType = action.getType();
                    int actionDuration = action.getDuration();
                    int start = action.getStart();
                    String actionVoice = action.getVoice();
                    String actionText = action.getText();
                    actions.add(new com.obriria.getfit.domain.model.Action(actionType, start, actionDuration, actionText, actionVoice));
                }
                plays.add(new com.obriria.getfit.domain.model.Play(type, duration, actions));
            }
            exercises.add(new com.obriria.getfit.domain.model._Exercise(exerciseId, exerciseTitle, exerciseDuration,
                    video, caloriesCoef, plays));
        }


        // Passes id, title, duration, description and exercises in that order, matching the
        // Workout constructor used for days.
        workout = new Workout(
                storageObject.getId(),
                storageObject.getTitle(),
                storageObject.getDuration(),
                storageObject.getDescription(),
                exercises);
        return workout;
    }

    /**
     * Converts each stored exercise through convertExerciseToDomainModel, keeping list order.
     */
    public static List<com.obriria.getfit.domain.model._Exercise> convertExerciseListToDomainModel(RealmList<_Exercise> exercisesStorage) {
        List<com.obriria.getfit.domain.model._Exercise> exercisesDm = new ArrayList<>();
        for (_Exercise exercise : exercisesStorage) {
            exercisesDm.add(convertExerciseToDomainModel(exercise));
        }
        return exercisesDm;
    }

    /**
     * Rebuilds one exercise with its plays and actions; the result matches what the nested loops
     * in convertToDomainModel produce for the same exercise.
     */
    public static com.obriria.getfit.domain.model._Exercise convertExerciseToDomainModel(_Exercise exercise) {
        String id = exercise.getId();
        String title = exercise.getTitle();
        int duration = exercise.getDuration();
        String video = exercise.getVideo();
        double caloriesCoef = exercise.getCaloriesCoef();
        List<Play> playsStorage = exercise.getPlays();
        List<com.obriria.getfit.domain.model.Play> plays = new ArrayList<>();
        for (Play play : playsStorage) {
            String type = play.getType();
            int playDuration = play.getDuration();

            List<com.obriria.getfit.domain.model.Action> actions = new ArrayList<>();
            List<Action> actionsStorage = play.getActions();
            for (Action action : actionsStorage) {
                String actionType = action.getType();
                int actionDuration = action.getDuration();
                int actionStart = action.getStart();
                String actionVoice = action.getVoice();
                String actionText = action.getText();

                actions.add(new com.obriria.getfit.domain.model.Action(actionType, actionStart
                        , actionDuration, actionText, actionVoice));
            }
            plays.add(new com.obriria.getfit.domain.model.Play(type, playDuration, actions));
        }
        return new com.obriria.getfit.domain.model._Exercise(id, title, duration, video, caloriesCoef, plays);
    }

    /**
     * Wraps the day values in a new RealmList so a plain list can be handed to a storage entity.
     */
    public static RealmList<Long> convertTrainingDaysToStorageModel(List<Long> domainDays) {
        RealmList<Long> storageDays = new RealmList<>();
        storageDays.addAll(domainDays);
        return storageDays;
    }

    /**
     * Copies the RealmList into an ArrayList, the reverse of convertTrainingDaysToStorageModel.
     */
    public static List<Long> convertTrainingDaysToDomainModel(RealmList<Long> storageDays) {
        return new ArrayList<>(storageDays);
    }


    /**
     * Same as convertListToDomainModel, but each program goes through the lighter
     * convertToDomainModelForMainScreen.
     */
    public static List<Program> convertListToDomainModelForMainScreen(RealmResults<_Program> programsStorage) {
        List<Program> programDm = new ArrayList<>();
        for (_Program program : programsStorage) {
            Program converted = convertToDomainModelForMainScreen(program);
            programDm.add(converted);
        }
        return programDm;
    }

    /**
     * Matches convertToDomainModel for the program fields, day lists, free days and daily goals,
     * but stops at each workout's own fields.
     */
    public static Program convertToDomainModelForMainScreen(_Program program) {
        List<com.obriria.getfit.domain.model.Day> daysDm = new ArrayList<>();
        List<Long> trainingDays;
        List<Long> completedDays;
        List<com.obriria.getfit.domain.model.FreeDay> freeDays;

        String id = program.getId();
        String title = program.getTitle();
        String description = program.getDescription();
        String programType = program.getWorkoutType();
        String programStatus = program.getProgramStatus();
        int caloriesBurned = program.getCaloriesBurned();
        int timeElapsed = program.getTimeElapsed();
        String intensityType = program.getIntensityType();
        trainingDays = new ArrayList<>(program.getTrainingDays());
        completedDays = new ArrayList<>(program.getCompletedDays());
        freeDays = new ArrayList<>();
        for (FreeDay freeDay : program.getCompletedFreeDays()) {
            freeDays.add(new com.obriria.getfit.domain.model.FreeDay(freeDay.getProgramId(), freeDay.getTime(), freeDay.getPosition()));
        }
        long restartDate = program.getRestartDate();

        for (Day storageDay : program.getDays()) {
            String dayId = storageDay.getId();
            RealmList<DailyGoal> dailyGoals = storageDay.getDailyGoals();
            List<com.obriria.getfit.domain.model.DailyGoal> dailyGoalsDm = new ArrayList<>();
            for (DailyGoal dailyGoal : dailyGoals) {
                dailyGoalsDm.add(new com.obriria.getfit.domain.model.DailyGoal(dailyGoal.getTitle(),
                        com.obriria.getfit.domain.model.DailyGoal.Status.valueOf(dailyGoal.getStatus())));
            }
            com.obriria.getfit.storage.entity.Workout storageWorkout = storageDay.getWorkout();

            String workoutId = storageWorkout.getId();
            String workoutTitle = storageWorkout.getTitle();
            String workoutDescription = storageWorkout.getDescription();
            int workoutDuration = storageWorkout.getDuration();

            // The list stays empty, so no exercise, play or action entity is read. Each workout
            // carries only id, title, duration and description; code that needs exercises must use
            // convertToDomainModel.
            List<com.obriria.getfit.domain.model._Exercise> exercises = new ArrayList<>();

            Workout workoutDm = new Workout(workoutId, workoutTitle, workoutDuration, workoutDescription, exercises);

            daysDm.add(new com.obriria.getfit.domain.model.Day(dayId, dailyGoalsDm, workoutDm));
        }

        return new Program(id, title, description, daysDm, ProgramType.valueOf(programType),
                ProgramStatus.valueOf(programStatus), caloriesBurned, timeElapsed, IntensityType.valueOf(intensityType),
                trainingDays, completedDays, restartDate, freeDays, program.isPreview());

    }
}
