package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obriria.getfit.BuildConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stands in for the GetFit content server that com.obriria.getfit.network.ApiClient (GetFitService)
 * talks to. Serves the catalogue in stubs/resources/content:
 * <ul>
 * <li>GET {gender}/list: program ids, body-part programs, fast workouts, all videos and voices;</li>
 * <li>GET {gender}/program/{id}/{easy|medium|hard}: one program at that intensity;</li>
 * <li>GET {gender}/daily_workout/{yyyyMMdd}: the workout of that day;</li>
 * <li>POST {gender}/personal_program: a personal program built from the posted tutorial answers;</li>
 * <li>GET voices/{id}.mp3: a short silent mp3 for each voice the content names.</li>
 * </ul>
 * The JSON answers have the shapes of com.obriria.getfit.network.model; each carries an ETag, and
 * a request whose If-None-Match equals it gets 304. In the data files a workout names its exercises
 * by id (exercises.json), the answers carry the whole exercise with its plays, scaled to the
 * intensity, and "{server}" in a url stands for this server's address as the client called it.
 * Start it with main() (address and port from BuildConfig.CONTENT_SERVER_URL) or start(port).
 */
public class ContentServer {

    private static final Gson GSON = new Gson();
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        URI uri = URI.create(BuildConfig.CONTENT_SERVER_URL);
        start(uri.getPort());
        System.out.println("Content server listening on " + BuildConfig.CONTENT_SERVER_URL);
    }

    public static synchronized void start(int port) throws IOException {
        if (sServer != null) return;
        sServer = HttpServer.create(new InetSocketAddress(URI.create(BuildConfig.CONTENT_SERVER_URL).getHost(), port), 0);
        sServer.createContext("/", ContentServer::handle);
        sServer.setExecutor(Executors.newCachedThreadPool());
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer == null) return;
        sServer.stop(0);
        sServer = null;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
            boolean post = "POST".equals(exchange.getRequestMethod());
            if (path.length == 2 && path[0].equals("voices") && path[1].endsWith(".mp3") && !post) {
                send(exchange, 200, silentMp3(), "audio/mpeg", null);
                return;
            }
            if (!path[0].equals("female") && !path[0].equals("male")) {
                send(exchange, 404, new byte[0], "text/plain", null);
                return;
            }
            Content content = new Content(path[0]);
            JsonObject answer = null;
            if (path.length == 2 && path[1].equals("list") && !post) {
                answer = content.list();
            } else if (path.length == 4 && path[1].equals("program") && !post) {
                answer = content.program(path[2], path[3]);
            } else if (path.length == 3 && path[1].equals("daily_workout") && !post) {
                answer = content.dailyWorkout(path[2]);
            } else if (path.length == 2 && path[1].equals("personal_program") && post) {
                try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    answer = content.personalProgram(GSON.fromJson(body, JsonObject.class));
                }
            }
            if (answer == null) {
                send(exchange, 404, new byte[0], "text/plain", null);
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            byte[] json = GSON.toJson(answer).replace("{server}", "http://" + host + "/").getBytes(StandardCharsets.UTF_8);
            String eTag = "\"" + Integer.toHexString(Arrays.hashCode(json)) + "\"";
            if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                send(exchange, 304, null, null, eTag);
            } else {
                send(exchange, 200, json, "application/json; charset=utf-8", eTag);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain", null);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type, String eTag) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type);
        if (eTag != null) exchange.getResponseHeaders().set("ETag", eTag);
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    /**
     * A few MPEG-1 layer III frames of silence (128 kbit/s, 44.1 kHz, mono), made here.
     */
    private static byte[] silentMp3() {
        int frame = 417, frames = 4;
        byte[] mp3 = new byte[frame * frames];
        for (int i = 0; i < frames; i++) {
            mp3[i * frame] = (byte) 0xFF;
            mp3[i * frame + 1] = (byte) 0xFB;
            mp3[i * frame + 2] = (byte) 0x90;
            mp3[i * frame + 3] = (byte) 0xC4;
        }
        return mp3;
    }

    private static JsonElement read(String name) {
        try (InputStream in = ContentServer.class.getResourceAsStream("/content/" + name)) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonElement.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * One gender's catalogue, and the videos and voices an answer names.
     */
    private static class Content {
        private final String gender;
        private final JsonObject catalogue;
        private final JsonObject exercises = new JsonObject();
        private final Set<String> videoIds = new LinkedHashSet<>();
        private final Set<String> voiceIds = new LinkedHashSet<>();
        private double scale = 1;

        Content(String gender) {
            this.gender = gender;
            catalogue = read(gender + ".json").getAsJsonObject();
            for (JsonElement exercise : read("exercises.json").getAsJsonArray()) {
                exercises.add(exercise.getAsJsonObject().get("id").getAsString(), exercise);
            }
        }

        JsonObject list() {
            JsonObject programIds = new JsonObject();
            JsonObject programs = catalogue.getAsJsonObject("programs");
            for (String key : programs.keySet()) {
                programIds.addProperty(key, programs.getAsJsonObject(key).get("id").getAsString());
            }
            JsonObject bodyParts = catalogue.getAsJsonObject("bodyParts").deepCopy();
            for (String key : bodyParts.keySet()) {
                for (JsonElement workout : bodyParts.getAsJsonObject(key).getAsJsonArray("workouts")) {
                    expand(workout.getAsJsonObject());
                }
            }
            JsonObject fastWorkouts = catalogue.getAsJsonObject("fastWorkouts").deepCopy();
            for (String key : fastWorkouts.keySet()) {
                expand(fastWorkouts.getAsJsonObject(key));
            }
            JsonObject answer = new JsonObject();
            answer.add("programs", programIds);
            answer.add("bodyParts", bodyParts);
            answer.add("fastWorkouts", fastWorkouts);
            answer.add("videos", read("videos.json"));
            answer.add("voices", read("voices.json"));
            return answer;
        }

        JsonObject program(String id, String intensity) {
            scale = intensity.equals("easy") ? 0.75 : intensity.equals("hard") ? 1.25 : 1;
            if (id.startsWith("personal-" + gender + "-")) {
                String[] parts = id.split("-", 5);
                List<String> areas = new ArrayList<>();
                if (parts.length == 5) areas.addAll(Arrays.asList(parts[4].split("_")));
                return personal(parts[2], parts[3], areas);
            }
            JsonObject programs = catalogue.getAsJsonObject("programs");
            for (String key : programs.keySet()) {
                if (programs.getAsJsonObject(key).get("id").getAsString().equals(id)) {
                    return withMedia(key, expandProgram(programs.getAsJsonObject(key).deepCopy()));
                }
            }
            return null;
        }

        JsonObject dailyWorkout(String date) {
            LocalDate day = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            JsonArray workouts = catalogue.getAsJsonArray("dailyWorkouts");
            JsonObject workout = workouts.get((int) (day.toEpochDay() % workouts.size())).getAsJsonObject().deepCopy();
            workout.addProperty("id", workout.get("id").getAsString() + "-" + date);
            JsonObject answer = new JsonObject();
            answer.add("program", expand(workout));
            return withMedia(answer);
        }

        /**
         * The answers of TutorialBody: level sets the days and the intensity, goal the exercise
         * that opens each day, problemArea the exercises that follow it.
         */
        JsonObject personalProgram(JsonObject answers) {
            List<String> areas = new ArrayList<>();
            if (answers.has("problemArea")) {
                for (JsonElement area : answers.getAsJsonArray("problemArea")) areas.add(area.getAsString());
            }
            return personal(answers.get("level").getAsString(), answers.get("goal").getAsString(), areas);
        }

        private JsonObject personal(String level, String goal, List<String> requestedAreas) {
            JsonObject rules = read("personal.json").getAsJsonObject();
            JsonObject levelRules = rules.getAsJsonObject("levels").getAsJsonObject(level);
            JsonArray goalExercises = rules.getAsJsonObject("goals").getAsJsonArray(goal);
            if (levelRules == null || goalExercises == null) return null;
            scale *= levelRules.get("scale").getAsDouble();
            Set<String> areas = new LinkedHashSet<>();
            for (String area : requestedAreas) {
                if (rules.getAsJsonObject("areas").has(area)) areas.add(area);
            }
            String id = "personal-" + gender + "-" + level + "-" + goal + (areas.isEmpty() ? "" : "-" + String.join("_", areas));
            JsonObject goalsByDay = rules.getAsJsonObject("goalsByDay");
            int dayCount = levelRules.get("days").getAsInt();
            JsonArray days = new JsonArray();
            for (int n = 0; n < dayCount; n++) {
                JsonArray dayExercises = new JsonArray();
                dayExercises.add(goalExercises.get(n % goalExercises.size()));
                for (String area : areas) {
                    JsonArray areaExercises = rules.getAsJsonObject("areas").getAsJsonArray(area);
                    dayExercises.add(areaExercises.get(n % areaExercises.size()));
                }
                JsonObject workout = new JsonObject();
                workout.addProperty("id", id + "-workout-" + (n + 1));
                workout.addProperty("title", "Day " + (n + 1));
                workout.addProperty("description", rules.get("title").getAsString() + ", day " + (n + 1));
                workout.add("exercises", dayExercises);
                JsonObject day = new JsonObject();
                day.addProperty("id", id + "-day-" + (n + 1));
                day.add("goals", goalsByDay.get(n == 0 ? "first" : n == dayCount - 1 ? "last" : "other"));
                day.add("workout", workout);
                days.add(day);
            }
            JsonObject program = new JsonObject();
            program.addProperty("id", id);
            program.add("title", rules.get("title"));
            program.add("description", rules.get("description"));
            program.add("days", days);
            return withMedia("personal", expandProgram(program));
        }

        private JsonObject expandProgram(JsonObject program) {
            for (JsonElement day : program.getAsJsonArray("days")) {
                expand(day.getAsJsonObject().getAsJsonObject("workout"));
            }
            return program;
        }

        /**
         * Puts each named exercise in the workout, with its plays and the workout's duration scaled
         * to the intensity, and notes the videos and voices it names.
         */
        private JsonObject expand(JsonObject workout) {
            JsonArray full = new JsonArray();
            int workoutDuration = 0;
            for (JsonElement name : workout.getAsJsonArray("exercises")) {
                JsonObject exercise = exercises.getAsJsonObject(name.getAsString()).deepCopy();
                int duration = 0;
                for (JsonElement element : exercise.getAsJsonArray("plays")) {
                    JsonObject play = element.getAsJsonObject();
                    double playScale = play.get("type").getAsString().equals("play") ? scale : 1;
                    play.addProperty("duration", (int) Math.round(play.get("duration").getAsInt() * playScale));
                    duration += play.get("duration").getAsInt();
                    for (JsonElement action : play.getAsJsonArray("actions")) {
                        JsonObject a = action.getAsJsonObject();
                        a.addProperty("start", (int) Math.round(a.get("start").getAsInt() * playScale));
                        if (a.get("type").getAsString().equals("voice")) voiceIds.add(a.get("voice").getAsString());
                    }
                }
                exercise.addProperty("duration", duration);
                videoIds.add(exercise.get("video").getAsString());
                workoutDuration += duration;
                full.add(exercise);
            }
            workout.add("exercises", full);
            workout.addProperty("duration", workoutDuration);
            return workout;
        }

        private JsonObject withMedia(String key, JsonObject program) {
            JsonObject programs = new JsonObject();
            programs.add(key, program);
            JsonObject answer = new JsonObject();
            answer.add("programs", programs);
            return withMedia(answer);
        }

        private JsonObject withMedia(JsonObject answer) {
            answer.add("videos", named(read("videos.json").getAsJsonArray(), videoIds));
            answer.add("voices", named(read("voices.json").getAsJsonArray(), voiceIds));
            return answer;
        }

        private static JsonArray named(JsonArray all, Set<String> ids) {
            JsonArray named = new JsonArray();
            for (JsonElement element : all) {
                if (ids.contains(element.getAsJsonObject().get("id").getAsString())) named.add(element);
            }
            return named;
        }
    }
}
