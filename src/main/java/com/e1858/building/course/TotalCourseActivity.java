/*
 * Lists all courses and lets the user narrow them with two drop-down menus: the left one picks a
 * category and the right one a goods type within the chosen category. loadCourses fetches the list
 * for whatever packetBuilder holds, prepends an "all" category and an "all" entry to each
 * goods-type list, and hands the categories to cacheCategories; both menus read them back through
 * getCategories. Each menu pick rebuilds or extends packetBuilder, requests a new list and swaps
 * in a fresh adapter. selectedCategoryIndex links the two menus: the right menu lists the goods
 * types of the category last picked on the left.
 */
package com.e1858.building.course;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.course.adapter.CategoryListAdapter;
import com.e1858.building.course.adapter.GoodsTypeAdapter;
import com.e1858.building.course.adapter.TotalCourseAdp;
import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.bean.Category;
import com.e1858.building.data.bean.CourseList;
import com.e1858.building.network.packet.CourseListPacket;
import com.e1858.building.utils.ProgressSubscriber;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class TotalCourseActivity extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView titleView;
    LinearLayout leftButton;
    LinearLayout rightButton;
    TextView descText;
    TextView categoryText;
    ImageView totalArrow;
    ImageView categoryArrow;
    RecyclerView courseRecycler;

    /**
     * Set in loadCourses and used by both menus, so the menus depend on loadCourses having run
     * first, which onCreate ensures.
     */
    CourseRepository courseApi;
    /**
     * Both popups wrap the same ListView, popupList, so each menu swaps in its own adapter and
     * item listener every time it opens.
     */
    PopupWindow leftPopup, rightPopup; // 左右下拉弹窗
    String userId;
    ListView popupList; // 弹窗使用的列表
    List<Category> categories;
    LayoutInflater inflater;
    /**
     * Stays 0 until the first left-menu pick, and 0 is the position of the prepended "all"
     * category.
     */
    int selectedCategoryIndex; // 当前被选择的课程类型
    /**
     * Builder of the last pick in either menu, so that loadCourses asks again for what the labels
     * show.
     */
    CourseListPacket.Builder packetBuilder = new CourseListPacket.Builder(); // 课程列表包构造器

    /**
     * Makes the popup focusable, gives it a transparent background and blocks outside touches,
     * then anchors it under leftButton; the right menu opens from the same anchor.
     */
    private void showPopup(PopupWindow popup) {
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(false);
        popup.showAsDropDown(leftButton);
    }

    /**
     * Fetches the list of the last pick (unfiltered before any pick). It runs from both onCreate and
     * onResume, so a first start triggers it twice.
     */
    private void loadCourses() {
        // Read again on each load, so requests carry the user id that is stored at that moment.
        userId = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
        courseApi = MjmhApp.getAppComponent(this).getMjRepository();
        // The filter fields already in the builder are kept; only the worker id is set again.
        packetBuilder.workerID(userId);
        courseApi.getCourseList(packetBuilder.build())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CourseList>(activity, true) {
                    @Override
                    public void onNext(CourseList list) {
                        TotalCourseActivity.this.setLoading(false);
                        // A synthetic first entry with a null category id and null goods types,
                        // which the left menu's position 0 stands for.
                        Category total = new Category();
                        total.setCategoryName("全部课程");
                        total.setCourseCategoryID(null);
                        total.setFirstGoodsType(null);
                        list.getCategory().add(0, total);
                        // A category with goods types ["A","B"] becomes ["全部类目","A","B"], so
                        // right-menu position 0 means all types, position 1 means A and position 2
                        // means B; null or empty lists are left unchanged.
                        for (int i = 0; i < list.getCategory().size(); i++) {
                            if (list.getCategory().get(i).getFirstGoodsType() != null
                            && ! list.getCategory().get(i).getFirstGoodsType().isEmpty()) {
                                list.getCategory().get(i).getFirstGoodsType().add(0, "全部类目");
                            }
                        }
                        // The adjusted list, with both kinds of inserted entry, is what is passed
                        // to cacheCategories.
                        courseApi.cacheCategories(list.getCategory());
                        courseRecycler.setLayoutManager(new LinearLayoutManager(TotalCourseActivity.this));
                        courseRecycler.setAdapter(new TotalCourseAdp(TotalCourseActivity.this, list));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass's error handling runs first, then the loading state is
                        // cleared.
                        super.onError(e);
                        TotalCourseActivity.this.setLoading(false);
                    }

                    @Override
                    public void onCompleted() {
                        TotalCourseActivity.this.setLoading(false);
                    }
                });
    }

    private void initViews() {
        initToolbar();
        popupList = new ListView(this);
        inflater = LayoutInflater.from(this);
        // Both popups are full width and 600 pixels high and share the same list view.
        leftPopup = new PopupWindow(popupList, ViewGroup.LayoutParams.MATCH_PARENT, 600, true);
        rightPopup  = new PopupWindow(popupList, ViewGroup.LayoutParams.MATCH_PARENT, 600, true);
        courseRecycler = (RecyclerView) findViewById(R.id.total_recyclerview);
        descText = (TextView) findViewById(R.id.tv_total_course_desp);
        categoryText = (TextView) findViewById(R.id.tv_category);
        totalArrow = (ImageView) findViewById(R.id.iv_total_course);
        categoryArrow = (ImageView) findViewById(R.id.iv_category);
        leftButton = (LinearLayout) findViewById(R.id.ll_left_btn);
        rightButton = (LinearLayout) findViewById(R.id.ll_right_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        if (toolbar != null) {
            toolbar.setTitle("");
            titleView.setText("全部课程");
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    // 展开左侧下拉菜单
    private void showLeftMenu() {
        // Categories are read again on each open instead of being kept from an earlier one.
        categories = courseApi.getCategories();
        popupList.setDivider(null);
        CategoryListAdapter categoryAdapter = new CategoryListAdapter(categories, this);
        popupList.setAdapter(categoryAdapter);
        showPopup(leftPopup);
        // Any dismissal, by a pick or otherwise, puts the closed arrow icon back.
        leftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                totalArrow.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
            }
        });
        popupList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 requests without a category id. Other positions filter by that
                // category's id. Both use a fresh builder, kept for reloads, so no goods type from
                // earlier carries over.
                if (position == 0) { // 全部课程
                    packetBuilder = new CourseListPacket.Builder();
                    packetBuilder.workerID(userId);
                    courseApi.getCourseList(packetBuilder.build())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<CourseList>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(TotalCourseActivity.this, "课程加载失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(CourseList list) {
                                    courseRecycler.setLayoutManager(new LinearLayoutManager(TotalCourseActivity.this));
                                    courseRecycler.setAdapter(new TotalCourseAdp(TotalCourseActivity.this, list));
                                }
                            });
                } else {
                    packetBuilder = new CourseListPacket.Builder();
                    packetBuilder.courseCategoryID(categories.get(position).getCourseCategoryID());
                    packetBuilder.workerID(userId);
                    courseApi.getCourseList(packetBuilder.build())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<CourseList>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(TotalCourseActivity.this, "课程加载失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(CourseList list) {
                                    courseRecycler.setLayoutManager(new LinearLayoutManager(TotalCourseActivity.this));
                                    courseRecycler.setAdapter(new TotalCourseAdp(TotalCourseActivity.this, list));
                                }
                            });
                }
                // The right menu uses this index to choose which category's goods types to list.
                selectedCategoryIndex = position;
                descText.setText(categories.get(position).getCategoryName());
                // Resets the right label, because the new builder carries no goods type.
                categoryText.setText("全部类目");
                leftPopup.dismiss();
            }
        });
    }

    // 展开右侧下拉菜单
    private void showRightMenu() {
        categories = courseApi.getCategories();
        popupList.setDivider(null);
        // The adapter receives the selected index so it can show that category's goods types.
        GoodsTypeAdapter goodsTypeAdapter = new GoodsTypeAdapter(selectedCategoryIndex, categories, this);
        popupList.setAdapter(goodsTypeAdapter);
        showPopup(rightPopup);
        rightPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                categoryArrow.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
            }
        });
        popupList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "all types" entry; a fresh builder with only the category id
                // and worker id drops any earlier goods type.
                if (position == 0) {
                    CourseListPacket.Builder packetBuilder1 = new CourseListPacket.Builder();
                    packetBuilder1.courseCategoryID(categories.get(selectedCategoryIndex).getCourseCategoryID());
                    packetBuilder1.workerID(userId);
                    // Stored as packetBuilder so that loadCourses reloads this same filter.
                    packetBuilder = packetBuilder1;
                    courseApi.getCourseList(packetBuilder1.build())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<CourseList>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(TotalCourseActivity.this, "课程加载失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(CourseList list) {
                                    courseRecycler.setLayoutManager(new LinearLayoutManager(TotalCourseActivity.this));
                                    courseRecycler.setAdapter(new TotalCourseAdp(TotalCourseActivity.this, list));
                                }
                            });
                } else {
                    // Sets the category id and goods type on the current builder, which
                    // loadCourses reuses. For selectedCategoryIndex 2 and position 1, the request
                    // carries category 2's id and its first real goods type, because index 0 holds
                    // the prepended label.
                    packetBuilder.workerID(userId);
                    packetBuilder.courseCategoryID(categories.get(selectedCategoryIndex).getCourseCategoryID());
                    packetBuilder.firstGoodsType(categories.get(selectedCategoryIndex).getFirstGoodsType().get(position));
                    courseApi.getCourseList(packetBuilder.build())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<CourseList>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Toast.makeText(TotalCourseActivity.this, "课程加载失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(CourseList list) {
                                    courseRecycler.setLayoutManager(new LinearLayoutManager(TotalCourseActivity.this));
                                    courseRecycler.setAdapter(new TotalCourseAdp(TotalCourseActivity.this, list));
                                }
                            });
                }
                // The label shows the text of the picked entry, which for position 0 is the
                // prepended "all" label.
                categoryText.setText(categories.get(selectedCategoryIndex).getFirstGoodsType().get(position));
                rightPopup.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Tapping a button while its popup is open closes it and resets the arrow; in both cases
        // the menu is then rebuilt and reopened with the open arrow.
        switch (view.getId()) {
            case R.id.ll_left_btn:
                if (leftPopup.isShowing()) {
                    leftPopup.dismiss();
                    totalArrow.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                showLeftMenu();
                // The open arrow is set after the menu is shown, and the dismiss listener restores
                // the closed arrow later.
                totalArrow.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                break;
            case R.id.ll_right_btn:
                if (rightPopup.isShowing()) {
                    rightPopup.dismiss();
                    categoryArrow.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                showRightMenu();
                categoryArrow.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_course);
        initViews();
        // First load, which also sets courseApi for the menus; onResume runs it again right
        // afterwards.
        loadCourses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list of the last pick every time the activity resumes, including right after
        // onCreate. The filter labels keep their text.
        loadCourses();
    }
}
