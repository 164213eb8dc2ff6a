/*
 * Part of the back-end stand-in: the school (美家学院): the home with the worker's progress, courses
 * by category and goods type, search, the course pages (next course, the category's list), study
 * time, collections, studied courses. (The course wish, 20074 feedBackType 1, is in MeApis.)
 * State (seed-school.json, whose top documents the shapes): lists courseCategories, courses,
 * courseStudies, courseCollections; object school (exmURL). A course is sent as ConInfo with the
 * caller's isLearn / isCollection.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.BackendServer.Call;
import standin.BackendServer.Fail;

import java.util.ArrayList;
import java.util.List;

final class SchoolApis {

    private SchoolApis() {
    }

    static void register(BackendServer s) {
        s.on(20065, SchoolApis::home);
        s.on(20070, SchoolApis::courseList);
        // Search: course names containing the search text
        s.on(20066, c -> {
            String me = worker(c);
            String name = c.str("searchName") == null ? "" : c.str("searchName").trim();
            JsonArray found = new JsonArray();
            for (JsonObject course : courses(c.state, null)) {
                if (Orders.str(course, "courseName").contains(name)) {
                    found.add(view(c.state, course, me));
                }
            }
            return found;
        });
        s.on(20067, SchoolApis::collect);
        // 收藏的课程
        s.on(20068, c -> {
            String me = worker(c);
            JsonArray list = new JsonArray();
            for (JsonObject course : courses(c.state, null)) {
                if (record(c.state, "courseCollections", me, id(course)) != null) {
                    list.add(view(c.state, course, me));
                }
            }
            return list;
        });
        // 已学的课程
        s.on(20069, c -> {
            String me = worker(c);
            JsonArray list = new JsonArray();
            for (JsonObject course : courses(c.state, null)) {
                if (record(c.state, "courseStudies", me, id(course)) != null) {
                    list.add(view(c.state, course, me));
                }
            }
            return list;
        });
        s.on(20071, SchoolApis::studyTime);
        // Next lesson: the course after it in the same category
        s.on(20072, c -> {
            String me = worker(c);
            JsonObject course = course(c.state, c.str("courseManageID"));
            List<JsonObject> same = courses(c.state, Orders.str(course, "courseCategoryID"));
            int at = same.indexOf(course);
            if (at + 1 >= same.size()) {
                throw new Fail(1, "已经是最后一节课了");
            }
            return view(c.state, same.get(at + 1), me);
        });
        // Side menu: the courses of the category
        s.on(20073, c -> {
            String me = worker(c);
            JsonArray list = new JsonArray();
            for (JsonObject course : courses(c.state, c.required("courseCategoryID", "课程分类"))) {
                list.add(view(c.state, course, me));
            }
            return list;
        });
    }

    /** The caller's workerId; a packet naming another worker is refused. */
    private static String worker(Call c) throws Fail {
        String me = c.me().get("workerId").getAsString();
        if (c.str("workerID") != null && !c.str("workerID").isEmpty() && !me.equals(c.str("workerID"))) {
            throw new Fail(1, "无权查看其他师傅的课程");
        }
        return me;
    }

    private static String id(JsonObject course) {
        return course.get("ID").getAsString();
    }

    /** The courses of a category (all when null), in category then sort order. */
    private static List<JsonObject> courses(State state, String categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (categoryId == null || categoryId.equals(Orders.str(course, "courseCategoryID"))) {
                list.add(course);
            }
        }
        list.sort((a, b) -> {
            int byCategory = Orders.str(a, "courseCategoryID").compareTo(Orders.str(b, "courseCategoryID"));
            return byCategory != 0 ? byCategory : a.get("sort").getAsInt() - b.get("sort").getAsInt();
        });
        return list;
    }

    private static JsonObject course(State state, String id) throws Fail {
        JsonObject course = state.find("courses", "ID", id);
        if (course == null) {
            throw new Fail(1, "课程不存在");
        }
        return course;
    }

    /** The worker's record of a course in a list (courseStudies, courseCollections), or null. */
    private static JsonObject record(State state, String list, String worker, String course) {
        for (JsonElement e : state.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (worker.equals(Orders.str(r, "worker")) && course.equals(Orders.str(r, "course"))) {
                return r;
            }
        }
        return null;
    }

    /** The course as the worker sees it (ConInfo). */
    private static JsonObject view(State state, JsonObject course, String worker) {
        JsonObject info = Orders.view(course);
        info.addProperty("isLearn", record(state, "courseStudies", worker, id(course)) != null);
        info.addProperty("isCollection", record(state, "courseCollections", worker, id(course)) != null);
        return info;
    }

    private static int learned(State state, String worker) {
        int n = 0;
        for (JsonElement e : state.list("courseStudies")) {
            if (worker.equals(Orders.str(e.getAsJsonObject(), "worker")) && state.find("courses", "ID",
                    Orders.str(e.getAsJsonObject(), "course")) != null) {
                n++;
            }
        }
        return n;
    }

    /** 学堂首页 (CourseEntity): progress, key and new courses, where to continue, the exam page. */
    private static Object home(Call c) throws Fail {
        JsonObject user = c.me();
        String me = worker(c);
        List<JsonObject> all = courses(c.state, null);
        int learned = learned(c.state, me);
        int transcend = 0;
        for (JsonElement e : c.state.list("users")) {
            if (learned(c.state, e.getAsJsonObject().get("workerId").getAsString()) < learned) {
                transcend++;
            }
        }
        JsonObject last = null;
        for (JsonElement e : c.state.list("courseStudies")) {
            JsonObject r = e.getAsJsonObject();
            if (me.equals(Orders.str(r, "worker")) && c.state.find("courses", "ID", Orders.str(r, "course")) != null
                    && (last == null || Orders.str(r, "time").compareTo(Orders.str(last, "time")) > 0)) {
                last = r;
            }
        }
        JsonArray keys = new JsonArray();
        JsonArray news = new JsonArray();
        for (JsonObject course : all) {
            if (course.get("keyCourse").getAsBoolean()) {
                keys.add(view(c.state, course, me));
            }
            if (course.get("newCourse").getAsBoolean()) {
                news.add(view(c.state, course, me));
            }
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("headPortrait", Orders.str(user, "headPortrait"));
        entity.addProperty("workerRealName", Orders.str(user, "realName"));
        entity.addProperty("learned", learned);
        entity.addProperty("curriculum", all.size());
        entity.addProperty("surplus", all.size() - learned);
        entity.addProperty("transcend", transcend);
        // Continue studying: the course studied last; from the first lesson when none was studied yet
        JsonObject next = last != null ? c.state.find("courses", "ID", Orders.str(last, "course")) : all.isEmpty() ? null : all.get(0);
        entity.addProperty("continueLearn", last != null);
        entity.addProperty("cCourseCategoryID", next == null ? null : Orders.str(next, "courseCategoryID"));
        entity.addProperty("cCourseManageID", last == null ? null : id(next));
        entity.add("conInfo", next == null ? null : view(c.state, next, me));
        entity.add("keyCourse", keys);
        entity.add("newCourse", news);
        entity.addProperty("hasKeyCourse", keys.size() > 0);
        entity.addProperty("hasNewCourse", news.size() > 0);
        JsonObject school = c.state.root.has("school") ? c.state.root.getAsJsonObject("school") : new JsonObject();
        entity.addProperty("exmURL", Orders.str(school, "exmURL"));
        return entity;
    }

    /** 全部课程 (CourseList): the categories, and the courses of courseCategoryID / firstGoodsType with the worker's totals. */
    private static Object courseList(Call c) throws Fail {
        String me = worker(c);
        String categoryId = c.str("courseCategoryID");
        String goodsType = c.str("firstGoodsType");
        JsonObject category = null;
        if (categoryId != null) {
            category = c.state.find("courseCategories", "courseCategoryID", categoryId);
            if (category == null) {
                throw new Fail(1, "课程分类不存在");
            }
        }
        JsonArray list = new JsonArray();
        int learned = 0;
        int seconds = 0;
        for (JsonObject course : courses(c.state, categoryId)) {
            if (goodsType != null && !goodsType.equals(Orders.str(course, "firstGoodsType"))) {
                continue;
            }
            list.add(view(c.state, course, me));
            JsonObject study = record(c.state, "courseStudies", me, id(course));
            if (study != null) {
                learned++;
                seconds += study.get("seconds").getAsInt();
            }
        }
        JsonObject dto = new JsonObject();
        dto.add("category", c.state.list("courseCategories"));
        dto.addProperty("Description", category == null ? "全部课程共" + c.state.list("courses").size() + "节"
                : Orders.str(category, "Description"));
        dto.addProperty("courseManageCount", list.size());
        // 学习时长（分钟）
        dto.addProperty("whenlong", seconds / 60);
        dto.addProperty("learned", learned);
        dto.add("courseManage", list);
        return dto;
    }

    /** type 0 collects the course, 1 cancels the collection; collectNum follows. */
    private static Object collect(Call c) throws Fail {
        String me = worker(c);
        JsonObject course = course(c.state, c.str("courseManageID"));
        JsonObject held = record(c.state, "courseCollections", me, id(course));
        int type = c.integer("type", -1);
        if (type == 0) {
            if (held != null) {
                throw new Fail(1, "已收藏该课程");
            }
            JsonObject r = new JsonObject();
            r.addProperty("worker", me);
            r.addProperty("course", id(course));
            c.state.list("courseCollections").add(r);
            course.addProperty("collectNum", course.get("collectNum").getAsInt() + 1);
        } else if (type == 1) {
            if (held == null) {
                throw new Fail(1, "未收藏该课程");
            }
            c.state.list("courseCollections").remove(held);
            course.addProperty("collectNum", Math.max(0, course.get("collectNum").getAsInt() - 1));
        } else {
            throw new Fail(1, "操作类型错误");
        }
        return null;
    }

    /** 学习时长：adds second to the worker's study of the course; the first study makes it learned. */
    private static Object studyTime(Call c) throws Fail {
        String me = worker(c);
        JsonObject course = course(c.state, c.str("courseManageID"));
        int second = c.integer("second", 0);
        if (second <= 0) {
            throw new Fail(1, "学习时长无效");
        }
        JsonObject study = record(c.state, "courseStudies", me, id(course));
        if (study == null) {
            study = new JsonObject();
            study.addProperty("worker", me);
            study.addProperty("course", id(course));
            study.addProperty("seconds", 0);
            c.state.list("courseStudies").add(study);
            course.addProperty("learnNum", course.get("learnNum").getAsInt() + 1);
        }
        study.addProperty("seconds", study.get("seconds").getAsInt() + second);
        study.addProperty("time", Orders.now());
        return null;
    }
}
