/*
 * Each request goes through handle, which either sends a picture file as it is or parses the JSON
 * body and, holding the portal's lock, lets route build a Reply whose code and JSON go back to the
 * caller. Tokens live only in this instance's memory, so a restart drops every login. A missing or
 * non-numeric id reads as -1, which finds no row unless the data holds that id. A student who
 * belongs to another parent is treated as unknown, so the routes that check for a student answer
 * 404 for it.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the school portal server, which can't be had here: a small working replacement
 * on the JDK's HTTP server. It listens on 127.0.0.1, serves every path of the app's ApiInterface
 * under /api/v1/ from its own JSON data file, and serves the pictures that file names under
 * /images/. auth/token checks the account and issues a token; every other path but the two the
 * splash screen calls before login needs "Authorization: Bearer <token>". Replies are computed
 * from the data and the request; writes change the data in memory, so later replies show them.
 *
 * Start alone: java -cp ... portal.SchoolPortal PORT [DATA_FILE]
 */
public class SchoolPortal {
    private static final String[] BADGES = {"attendance_count", "schedule_badge", "grade_badge", "announcement_count"};
    private final HttpServer server;
    private final JsonObject data;
    private final File images;
    private final Map<String, Integer> tokens = new HashMap<>();

    private SchoolPortal(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        images = new File(dataFile.getParentFile(), "images");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the portal on the port (0: any free one) with the data of the file. */
    public static SchoolPortal start(int port, File dataFile) throws IOException {
        return new SchoolPortal(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        SchoolPortal portal = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/portal/data.json"));
        System.out.println("School portal at " + portal.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    /** The live data, as later replies will read it. */
    public synchronized JsonObject data() {
        return data.deepCopy();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/images/") && new File(images, path.substring(8)).isFile()) {
            byte[] picture = Files.readAllBytes(new File(images, path.substring(8)).toPath());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Reply reply;
        synchronized (this) {
            reply = path.startsWith("/api/v1/")
                    ? route(path.substring(8), body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), token)
                    : new Reply(404, "Not found");
        }
        System.out.println("portal: " + exchange.getRequestMethod() + " " + path + " -> " + reply.code);
        byte[] json = new Gson().toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.code, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private Reply route(String route, JsonObject body, String token) {
        if (route.equals("auth/token")) {
            for (JsonElement parent : data.getAsJsonArray("parents")) {
                if (text(parent, "username").equals(text(body, "username")) && text(parent, "password").equals(text(body, "password"))) {
                    String issued = UUID.randomUUID().toString();
                    tokens.put(issued, number(parent, "id"));
                    Reply reply = new Reply(200, "Logged in");
                    reply.json.addProperty("access_token", issued);
                    reply.json.addProperty("token_type", "Bearer");
                    return reply;
                }
            }
            return new Reply(401, "Invalid username or password");
        }
        if (route.equals("check-force-update")) {
            return compareVersions(text(body, "current_version"), text(data, "min_version")) < 0
                    ? new Reply(400, text(data, "update_message")) : new Reply(200, "The app is up to date");
        }
        JsonObject parent = token == null || !tokens.containsKey(token) ? null : find("parents", tokens.get(token));
        if (route.equals("clear-badge") && token == null) {
            return new Reply(200, "No badges to clear");
        }
        if (parent == null) {
            return new Reply(401, "Unauthenticated");
        }
        JsonObject school = find("schools", number(body, "school_id"));
        JsonObject student = find("students", number(body, "student_id"));
        if (student != null && number(student, "parent_id") != number(parent, "id")) {
            student = null;
        }
        Reply reply = new Reply(200, "Success");
        switch (route) {
            case "auth/destroy":
                tokens.remove(token);
                reply.json.addProperty("message", "Logged out");
                break;
            case "clear-badge":
                parent.addProperty("badge", 0);
                break;
            case "get-profile":
                JsonObject profile = new JsonObject();
                for (String key : new String[]{"id", "first_name", "last_name"}) {
                    profile.add(key, parent.get(key));
                }
                reply.json.add("data", profile);
                break;
            case "update-profile":
                copy(body, parent, "first_name", "last_name", "device_token", "device_type");
                reply.json.addProperty("message", "Profile updated successfully");
                break;
            case "update-token":
                copy(body, parent, "device_token", "device_type");
                break;
            case "get-settings":
                JsonObject settings = new JsonObject();
                settings.addProperty("language", number(parent, "language"));
                settings.addProperty("notification", number(parent, "notification"));
                reply.json.add("data", settings);
                break;
            case "set-settings":
                for (String key : new String[]{"language", "notification"}) {
                    if (body.has(key)) {
                        parent.addProperty(key, number(body, key));
                    }
                }
                break;
            case "remove-announcement-count":
                parent.addProperty("announcement_count", 0);
                break;
            case "get-students":
                JsonArray children = new JsonArray();
                for (JsonElement child : data.getAsJsonArray("students")) {
                    if (number(child, "parent_id") == number(parent, "id")) {
                        children.add(child(child.getAsJsonObject(), number(parent, "id")));
                    }
                }
                reply.json.add("data", children);
                break;
            case "clear-student-badge":
                if (student == null) {
                    return new Reply(404, "No such student");
                }
                for (String badge : BADGES) {
                    if (body.has(badge) && body.get(badge).getAsBoolean()) {
                        student.addProperty(badge, 0);
                    }
                }
                break;
            case "get-attendance":
                if (student == null) {
                    return new Reply(404, "No such student");
                }
                reply.json.add("data", attendance(student, number(body, "year"), number(body, "month")));
                break;
            case "get-sites":
                reply.json.add("data", data.get("site"));
                break;
            case "get-school-details":
            case "get-chat_setting":
                if (school == null) {
                    return new Reply(404, "No such school");
                }
                if (route.equals("get-chat_setting")) {
                    return school.get("chat").getAsBoolean() ? new Reply(200, "Chat is on") : new Reply(400, "Chat is not available for this school");
                }
                JsonObject details = new JsonObject();
                copy(school, details, "name", "email", "address", "phone_number");
                reply.json.add("data", details);
                break;
            case "get-time-table":
                reply.json.add("data", forSection("time_table", body, "time_table_subjects"));
                break;
            case "get-exams":
                reply.json.add("data", forSection("exams", body, "examination_subjects"));
                break;
            case "get-exams-grades":
                if (student == null) {
                    return new Reply(404, "No such student");
                }
                reply.json.add("data", grades(forSection("exams", body, null), number(student, "id")));
                break;
            case "get-remark":
                JsonArray remarks = forSection("remarks", body, null);
                for (JsonElement remark : remarks) {
                    remark.getAsJsonObject().remove("viewed_by");
                }
                reply.json.add("data", remarks);
                break;
            case "view-announcement-add":
                JsonObject remark = find("remarks", number(body, "announcement_id"));
                if (remark == null) {
                    return new Reply(404, "No such announcement");
                }
                remark.getAsJsonArray("viewed_by").add(number(parent, "id"));
                break;
            case "get-stories":
                reply.json.add("data", stories(body, number(parent, "id")));
                break;
            case "story-seen":
                JsonObject story = find("stories", number(body, "stories_id"));
                if (story == null) {
                    return new Reply(404, "No such story");
                }
                if (!seenBy(story, number(parent, "id"))) {
                    story.getAsJsonArray("seen_by").add(parent.get("id"));
                }
                break;
            default:
                return new Reply(404, "Not found");
        }
        return reply;
    }

    /**
     * A child as the app's list reads it, with its class, school and section, and as its story
     * badge the number of its school's stories that the parent has not seen.
     */
    private JsonObject child(JsonObject student, int parentId) {
        JsonObject child = student.deepCopy();
        int unseen = 0;
        for (JsonElement story : data.getAsJsonArray("stories")) {
            if (number(story, "school_id") == number(student, "school_id") && !seenBy(story, parentId)) {
                unseen++;
            }
        }
        child.addProperty("story_badge", unseen);
        child.add("get_class", find("classes", number(student, "class_id")));
        child.add("get_sections", find("sections", number(student, "section_id")));
        child.add("get_schools", find("schools", number(student, "school_id")).deepCopy());
        child.getAsJsonObject("get_schools").remove("chat");
        return child;
    }

    /** The records of the school, class and section of the request, each subject with its name. */
    private JsonArray forSection(String table, JsonObject body, String subjectsKey) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (number(row, "school_id") == number(body, "school_id") && number(row, "class_id") == number(body, "class_id")
                    && number(row, "section_id") == number(body, "section_id")) {
                JsonObject copy = row.getAsJsonObject().deepCopy();
                for (JsonElement subject : subjectsKey == null ? new JsonArray() : copy.getAsJsonArray(subjectsKey)) {
                    subject.getAsJsonObject().addProperty(table.equals("exams") ? "examination_id" : "time_table_id", number(row, "id"));
                    subject.getAsJsonObject().add("all_subjects", find("subjects", number(subject, "subject_id")));
                }
                if (copy.has("image") && text(copy, "image").length() > 0) {
                    copy.addProperty("image", imageUrl(text(copy, "image")));
                }
                rows.add(copy);
            }
        }
        return rows;
    }

    /** Each exam with the student's marks per subject and the overall grade. */
    private JsonArray grades(JsonArray exams, int studentId) {
        JsonArray results = new JsonArray();
        for (JsonElement exam : exams) {
            JsonObject result = exam.getAsJsonObject();
            result.remove("examination_subjects");
            JsonArray marks = new JsonArray();
            for (JsonElement grade : data.getAsJsonArray("grades")) {
                if (number(grade, "examination_id") == number(result, "id") && number(grade, "student_id") == studentId) {
                    JsonObject mark = grade.getAsJsonObject().deepCopy();
                    mark.add("get_all_subjects", find("subjects", number(grade, "subject_id")));
                    marks.add(mark);
                }
            }
            result.add("examination_grades", marks);
            for (JsonElement main : data.getAsJsonArray("main_grades")) {
                if (number(main, "examination_id") == number(result, "id") && number(main, "student_id") == studentId) {
                    result.add("examination_main_grades", main);
                }
            }
            results.add(result);
        }
        return results;
    }

    /**
     * The student's marked days of that month (1-based) and their counts. The data gives each
     * day as a month offset from the current month and a day of the month.
     */
    private JsonObject attendance(JsonObject student, int year, int month) {
        JsonObject summary = new JsonObject();
        JsonArray days = new JsonArray();
        int[] counts = new int[5];
        for (JsonElement record : data.getAsJsonArray("attendance")) {
            Calendar date = Calendar.getInstance();
            date.set(Calendar.DAY_OF_MONTH, 1);
            date.add(Calendar.MONTH, number(record, "month_offset"));
            if (number(record, "student_id") != number(student, "id") || date.get(Calendar.YEAR) != year || date.get(Calendar.MONTH) + 1 != month) {
                continue;
            }
            JsonObject day = new JsonObject();
            day.addProperty("school_id", number(student, "school_id"));
            day.addProperty("class_id", number(student, "class_id"));
            day.addProperty("section_id", number(student, "section_id"));
            day.addProperty("date", String.format("%04d-%02d-%02d", year, month, number(record, "day")));
            JsonObject detail = new JsonObject();
            detail.addProperty("student_id", number(student, "id"));
            detail.addProperty("status", text(record, "status"));
            JsonArray details = new JsonArray();
            details.add(detail);
            day.add("attendances_detailsdata", details);
            days.add(day);
            counts[number(record, "status")]++;
        }
        summary.addProperty("present", counts[1]);
        summary.addProperty("absent", counts[2]);
        summary.addProperty("halfday", counts[3]);
        summary.addProperty("holidays", counts[4]);
        summary.addProperty("working", counts[1] + counts[2] + counts[3]);
        summary.add("data", days);
        return summary;
    }

    /** The school's stories, each with this parent's seen record if there is one. */
    private JsonArray stories(JsonObject body, int parentId) {
        JsonArray stories = new JsonArray();
        for (JsonElement story : data.getAsJsonArray("stories")) {
            if (number(story, "school_id") != number(body, "school_id")) {
                continue;
            }
            JsonObject copy = new JsonObject();
            copy(story.getAsJsonObject(), copy, "id", "school_id", "title");
            copy.addProperty("image_url", imageUrl(text(story, "image")));
            JsonArray seens = new JsonArray();
            if (seenBy(story, parentId)) {
                JsonObject seen = new JsonObject();
                seen.addProperty("stories_id", number(story, "id"));
                seen.addProperty("user_id", parentId);
                seens.add(seen);
            }
            copy.add("story_seens", seens);
            stories.add(copy);
        }
        return stories;
    }

    private static boolean seenBy(JsonElement story, int parentId) {
        return story.getAsJsonObject().getAsJsonArray("seen_by").contains(new JsonPrimitive(parentId));
    }

    private String imageUrl(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/images/" + name;
    }

    private JsonObject find(String table, int id) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (number(row, "id") == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
    }

    /** A number sent as a number or as text; -1 when absent or not a number. */
    private static int number(JsonElement object, String key) {
        try {
            return object.getAsJsonObject().get(key).getAsInt();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String text(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Compares dotted versions part by part as numbers: "3.0.2" is below "3.0.10". */
    static int compareVersions(String version, String other) {
        String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    private static class Reply {
        final int code;
        final JsonObject json = new JsonObject();

        Reply(int code, String message) {
            this.code = code;
            json.addProperty("message", message);
        }
    }
}
