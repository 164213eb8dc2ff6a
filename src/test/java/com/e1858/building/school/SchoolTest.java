/*
 * Walks the school section reached from 我的 and checks each screen against the JSON held in
 * Driver.server().state. It covers the home counts, course lists by category and goods type,
 * search, study-time reporting, collections and the course wish form. Each test opens the school
 * home through School.openSchool, which waits for the home's data, then follows each tap with
 * Driver.next to the screen it started. Assertions read both the screens and the server records
 * that School.record and School.course look up, so a change on either side shows.
 */
package com.e1858.building.school;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.course.CourseCollectActivity;
import com.e1858.building.course.CourseDetailsActivity;
import com.e1858.building.course.CourseSearchActivity;
import com.e1858.building.course.PostInfoActivity;
import com.e1858.building.course.TotalCourseActivity;
import com.e1858.building.mjmh_school.CourseStuActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The school (我的 → 学堂): home, courses by category, search, study, my course lists, course wish (J53-J58). */
@RunWith(AppTestRunner.class)
public class SchoolTest {

    @Before
    public void setUp() throws Exception {
        // Before every test, so the collections, study records and feedbacks one test writes start
        // over.
        Driver.freshServer();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** J53: the home shows the worker's progress from the stand-in; 我的考试 opens the exam page. */
    @Test
    public void j53SchoolHome() throws Exception {
        Activity school = School.openSchool("13800000001");
        // seed: 5 courses, W1 has studied 1
        assertEquals("1", text(school, R.id.tv_study_count));
        // 4 is the 5 courses minus the 1 studied.
        assertEquals("4", text(school, R.id.tv_user_desp));
        // 20 is 1 studied out of 5 as a percentage.
        assertEquals("20", text(school, R.id.tv_ratio));
        assertEquals("5", text(school, R.id.total_course_count));
        assertTrue(Driver.texts(school).contains("衣柜安装要点"));

        Driver.tap(school.findViewById(R.id.examtation));
        Activity exam = Driver.next(school);
        assertTrue(exam instanceof WebViewActivity);
        String exmURL = Driver.server().state.root.getAsJsonObject("school").get("exmURL").getAsString();
        // The exam screen must get the school object's exmURL unchanged as its IntentKey_URL
        // extra.
        assertEquals(exmURL, exam.getIntent().getStringExtra("IntentKey_URL"));
    }

    /** Without an exam address the exam tab only says so. */
    @Test
    public void examWithoutAddressIsRefused() throws Exception {
        // Removed before the home loads, so the home never sees an exam address.
        Driver.server().state.root.getAsJsonObject("school").remove("exmURL");
        Activity school = School.openSchool("13800000001");
        Driver.tap(school.findViewById(R.id.examtation));
        assertEquals("考试地址为空", ShadowToast.getTextOfLatestToast());
        // The toast replaces navigation: no screen is started.
        assertNull(Driver.next(school));
    }

    /** J54: 全部课程 lists every course, then those of a category, then of a goods type. */
    @Test
    public void j54CoursesByCategory() throws Exception {
        Activity school = School.openSchool("13800000001");
        Driver.tap(school.findViewById(R.id.courses));
        final Activity total = Driver.next(school);
        assertTrue(total instanceof TotalCourseActivity);
        // list header + 5 courses
        assertTrue(Driver.waitUntil(() -> School.rows(total, R.id.total_recyclerview) == 6));

        Driver.tap(total.findViewById(R.id.ll_left_btn));
        Driver.popupItem("服务规范");
        // 3 rows: the header plus the two 服务规范 courses named below.
        assertTrue(Driver.waitUntil(() -> School.rows(total, R.id.total_recyclerview) == 3));
        String texts = Driver.texts(total);
        assertTrue(texts, texts.contains("上门服务的礼仪与沟通。") && texts.contains("与客户沟通技巧") && !texts.contains("家具安装入门"));

        Driver.tap(total.findViewById(R.id.ll_left_btn));
        Driver.popupItem("安装基础");
        Driver.tap(total.findViewById(R.id.ll_right_btn));
        Driver.popupItem("灯具");
        // 2 rows after picking 安装基础 and then goods type 灯具: the header plus 吊灯安装安全.
        assertTrue(Driver.waitUntil(() -> School.rows(total, R.id.total_recyclerview) == 2));
        assertTrue(Driver.texts(total).contains("吊灯安装安全"));
        assertEquals("灯具", text(total, R.id.tv_category));

        // 全部课程, then back from a course: the reload asks for what the labels show
        Driver.tap(total.findViewById(R.id.ll_left_btn));
        Driver.popupItem("全部课程");
        assertTrue(Driver.waitUntil(() -> School.rows(total, R.id.total_recyclerview) == 6));
        // The adapter object seen before leaving; a different one after returning shows the list
        // was rebuilt.
        Object shown = ((RecyclerView) total.findViewById(R.id.total_recyclerview)).getAdapter();
        Driver.backTo(total);
        assertTrue(Driver.waitUntil(() -> ((RecyclerView) total.findViewById(R.id.total_recyclerview)).getAdapter() != shown));
        // 6 rows again shows the reload used 全部课程 and not the earlier 灯具 filter.
        assertEquals(6, School.rows(total, R.id.total_recyclerview));
    }

    /** J55: the search lists the courses whose name holds the text; no match leaves the list empty. */
    @Test
    public void j55SearchCourses() throws Exception {
        Activity school = School.openSchool("13800000001");
        Driver.tap(school.findViewById(R.id.action_search));
        final Activity search = Driver.next(school);
        assertTrue(search instanceof CourseSearchActivity);
        Driver.type(search, R.id.et_search, "安装");
        Driver.tap(search.findViewById(R.id.search_button));
        // Three course names hold 安装.
        assertTrue(Driver.waitUntil(() -> School.rows(search, R.id.search_activity_recyclerview) == 3));
        assertTrue(Driver.texts(search).contains("吊灯安装安全"));

        Driver.type(search, R.id.et_search, "水管");
        Driver.tap(search.findViewById(R.id.search_button));
        // rows gives -1 without an adapter, so 0 means an adapter that is present and empty.
        assertTrue(Driver.waitUntil(() -> School.rows(search, R.id.search_activity_recyclerview) == 0));
        assertFalse(Driver.texts(search).contains("吊灯安装安全"));
    }

    /**
     * J56: 继续学习 opens the last course; collect it, study over a minute, leave the app and come back, go
     * to the next, pick one in the drawer.
     * (The course screens are instrumented so that their clock is the looper's, which the test advances.)
     */
    @Test
    @Config(instrumentedPackages = "com.e1858.building.course")
    public void j56StudyACourse() throws Exception {
        Activity school = School.openSchool("13800000001");
        Driver.tap(school.findViewById(R.id.go_to_study));
        final Activity course = Driver.next(school);
        assertTrue(course instanceof CourseDetailsActivity);
        // The last studied course is C1, whose page address ends in type=21.
        assertTrue(School.pageUrl(course).endsWith("type=21"));
        assertEquals("家具安装入门", text(course, R.id.tv_toolbar_title));

        Driver.tap(course.findViewById(R.id.image_bt));
        assertTrue(Driver.awaitToast("收藏成功"));
        // Collecting writes a W1 × C1 record and raises C1's collectNum to 1.
        assertTrue(School.record("courseCollections", "W1", "C1") != null);
        assertEquals(1, School.course("C1").get("collectNum").getAsInt());

        // leaving the app after a minute of study reports it; away for 2 minutes, then back for 5 s,
        // "下一节" reports neither
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // The pause comes after 61 s of looper time, past the one-minute threshold, so the stored
        // seconds must reach 661.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(course);
        assertTrue(Driver.waitUntil(() -> School.record("courseStudies", "W1", "C1").get("seconds").getAsInt() == 661));
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        // Resumed after 120 s away; only 5 s of study follow before switching course.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(course);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Driver.tap(course.findViewById(R.id.ll_button));
        // The next button loads the following course, type=22.
        assertTrue(Driver.waitUntil(() -> School.pageUrl(course).endsWith("type=22")));
        assertEquals("衣柜安装要点", text(course, R.id.tv_toolbar_title));
        Driver.sleep(500);
        Driver.idle();
        // After letting any late report run, the stored seconds stay at 661, so neither the time
        // away nor the 5 s were added.
        assertEquals(661, School.record("courseStudies", "W1", "C1").get("seconds").getAsInt());

        Driver.tap(course.findViewById(R.id.action_liebiao));
        Driver.popupItem("吊灯安装安全");
        // The drawer list under action_liebiao jumps straight to 吊灯安装安全, type=23.
        assertTrue(School.pageUrl(course).endsWith("type=23"));
    }

    /** Less than a minute on a course is not reported; the last course of a category has no next. */
    @Test
    public void shortStudyNotCountedAndLastCourseHasNoNext() throws Exception {
        Activity school = School.openSchool("13800000001");
        Driver.scrollAndTap(Driver.row(school, "吊灯安装安全"));
        final Activity course = Driver.next(school);
        Driver.tap(course.findViewById(R.id.ll_button));
        Driver.sleep(1000);
        Driver.idle();
        // Still type=23: this course is the last of its category, so the next button loads
        // nothing.
        assertTrue(School.pageUrl(course).endsWith("type=23"));
        // No C3 record at all, not just zero seconds.
        assertNull(School.record("courseStudies", "W1", "C3"));
    }

    /** J57: 我的收藏 lists the collected course; swiping it and 取消收藏 cancels the collection. */
    @Test
    public void j57CancelACollection() throws Exception {
        Activity school = School.openSchool("13800000001");
        Driver.scrollAndTap(Driver.row(school, "我的收藏"));
        final Activity collected = Driver.next(school);
        assertTrue(collected instanceof CourseCollectActivity);
        // One collected course, 衣柜安装要点 (C2).
        assertTrue(Driver.waitUntil(() -> School.rows(collected, R.id.course_collected_recyclerView) == 1));
        Driver.swipeLeft(Driver.row(collected, "衣柜安装要点"));
        // The swipe exposes layout_back, whose tap cancels the collection.
        Driver.tap(collected.findViewById(R.id.layout_back));
        assertTrue(Driver.waitUntil(() -> School.rows(collected, R.id.course_collected_recyclerView) == 0));
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertNull(School.record("courseCollections", "W1", "C2"));
        // Cancelling deletes the record and lowers C2's collectNum to 0.
        assertEquals(0, School.course("C2").get("collectNum").getAsInt());
    }

    /** J57: the key, new and studied course lists. */
    @Test
    public void j57KeyNewAndStudiedCourses() throws Exception {
        Activity school = School.openSchool("13800000001");
        Driver.scrollAndTap(Driver.row(school, "重点课程"));
        String key = Driver.texts(Driver.next(school));
        // The key list holds C1 and C2 and no 吊灯 course.
        assertTrue(key, key.contains("家具安装入门") && key.contains("衣柜安装要点") && !key.contains("吊灯"));
        Driver.scrollAndTap(Driver.row(school, "最新课程"));
        String news = Driver.texts(Driver.next(school));
        // The newest list leaves out 家具安装入门.
        assertTrue(news, news.contains("衣柜安装要点") && news.contains("吊灯安装安全") && news.contains("与客户沟通技巧")
                && !news.contains("家具安装入门"));
        Driver.scrollAndTap(school.findViewById(R.id.tv_havetolearn));
        final Activity studied = Driver.next(school);
        assertTrue(studied instanceof CourseStuActivity);
        // One studied course, 家具安装入门, matching the single study record the home counts.
        assertTrue(Driver.waitUntil(() -> School.rows(studied, R.id.study_recycler) == 1));
        assertTrue(Driver.texts(studied).contains("家具安装入门"));
    }

    /** J58: 我想要学 sends the wish (feedBackType 1); empty text is not sent. */
    @Test
    public void j58AskForACourse() throws Exception {
        Activity school = School.openSchool("13800000001");
        Driver.scrollAndTap(Driver.row(school, "我想要学"));
        Activity post = Driver.next(school);
        assertTrue(post instanceof PostInfoActivity);
        JsonArray feedbacks = Driver.server().state.list("feedbacks");
        int before = feedbacks.size();

        Driver.type(post, R.id.et_infomation_post, "   ");
        Dialog shown = Driver.dialog();
        Driver.tap(post.findViewById(R.id.bt_post));
        Driver.sleep(500);
        Driver.idle();
        // Blank text must leave the same dialog on top and add no feedback.
        assertTrue(shown == Driver.dialog());
        assertEquals(before, feedbacks.size());

        Driver.type(post, R.id.et_infomation_post, "水电改造");
        Driver.tap(post.findViewById(R.id.bt_post));
        assertTrue(Driver.waitUntil(() -> Driver.dialog() != shown));
        Dialog dialog = Driver.dialog();
        assertTrue(Driver.texts(dialog).contains("提交成功。"));
        // The wish must be appended as the last feedback, holding W1, feedBackType 1 and the typed
        // text.
        JsonObject wish = feedbacks.get(feedbacks.size() - 1).getAsJsonObject();
        assertEquals("W1", wish.get("worker").getAsString());
        assertEquals(1, wish.get("feedBackType").getAsInt());
        assertEquals("水电改造", wish.get("content").getAsString());
    }
}
