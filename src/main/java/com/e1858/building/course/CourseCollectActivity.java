/*
 * Shows the current user's collected courses in a swipeable list; each row can be uncollected or
 * opened. onCreate sets up the toolbar, then loadCollections fetches the list on the io scheduler.
 * On the main thread it builds the RecyclerView and CollectionAdp, then wires setAdapterListener.
 * The collections field is shared with the swipe callbacks. A back click sends a toggle to the
 * repository and, on success, removes that row. A front click hands the ConInfo to
 * CourseDetailsActivity.
 */
package com.e1858.building.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.course.adapter.CollectionAdp;
import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.RecycleViewDivider;
import com.e1858.building.widget.SwipeItemLayout;

import rx.Subscriber;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

/**
 * 我的收藏
 */
public class CourseCollectActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar4;
    TextView titleView;
    RecyclerView recyclerView;
    /**
     * Set from the fetched list in onNext; the swipe callbacks index into it by adapter position
     * and remove from it.
     */
    List<ConInfo> collections;
    CollectionAdp adapter;
    CourseRepository courseService;

    private void loadCollections() {
        // The user id comes from preferences with an empty default, and the request is sent even
        // when none is stored.
        String userId = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
        courseService = MjmhApp.getAppComponent(this).getMjRepository();
        // The fetch runs on the io scheduler and the callbacks on the main thread, so onNext may
        // touch views directly.
        courseService.getCollectionCourses(userId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ConInfo>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<ConInfo> conInfos) {
                        Log.i("Level", conInfos.toString());
                        collections = conInfos;
                        // The list view is set up only here, once data arrives; until the first
                        // onNext, recyclerView and adapter are still null.
                        recyclerView = (RecyclerView) findViewById(R.id.course_collected_recyclerView);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CourseCollectActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        int color = ContextCompat.getColor(CourseCollectActivity.this, R.color.divider_2);
                        recyclerView.addItemDecoration(new RecycleViewDivider(CourseCollectActivity.this, LinearLayoutManager.HORIZONTAL, 2, color));
                        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(CourseCollectActivity.this));
                        adapter = new CollectionAdp(CourseCollectActivity.this, conInfos);
                        recyclerView.setAdapter(adapter);
                        // Must come after the adapter is created, because setAdapterListener
                        // dereferences adapter.
                        setAdapterListener();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure only a toast is shown, and the list is never set up.
                        ToastUtils.showToast(CourseCollectActivity.this, "加载收藏失败");
                    }
                });
    }

    private void setAdapterListener() {
        adapter.setListener(new CollectionAdp.OnSwipeActionListener() {
            @Override
            public void onBackClick(final int position) {
                Log.i("=onDelete=", "position:" + position + " --conInfos.size:" + collections.size());
                String userId = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
                Log.i("Main", "" + userId);
                // Sends 1 as the toggle value, the same value CourseDetailsActivity sends when its
                // course is already collected.
                MjmhApp.getAppComponent(CourseCollectActivity.this)
                        .getMjRepository()
                        .toggleCollection(userId, 1, collections.get(position).getID())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtils.showToast(CourseCollectActivity.this, "取消收藏失败");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                                // Stores the course's flag, inverted, as a string under its ID;
                                // CourseDetailsActivity.showCourse reads that key to pick its
                                // icon. This must run before remove, which drops the item.
                                PreferenceUtils.put(CourseCollectActivity.this,
                                        collections.get(position).getID(), String.valueOf(!collections.get(position).isCollection()));
                                collections.remove(position);
                                adapter.notifyItemRemoved(position);
                                // Rows after the removed one shift up, so their positions are
                                // rebound. Example: with 5 rows, removing position 2 leaves size
                                // 4, and rows 2 and 3 are rebound. Removing the last row (position
                                // 4) leaves position equal to size, so nothing follows it.
                                if (position != collections.size()) {
                                    adapter.notifyItemRangeChanged(position, collections.size() - position);
                                }
                                ToastUtils.showToast(CourseCollectActivity.this, "取消收藏");
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }

            @Override
            public void onFrontClick(int position) {
                // Sends the whole ConInfo as the "course" extra, which
                // CourseDetailsActivity.initViews reads back with getSerializableExtra.
                Intent intent = new Intent(activity, CourseDetailsActivity.class);
                intent.putExtra("course", collections.get(position));
                activity.startActivity(intent);
            }
        });
    }

    private void initToolbar() {
        toolbar4 = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar4.findViewById(R.id.tv_toolbar_title);
        if (toolbar4 != null) {
            toolbar4.setTitle("");
            titleView.setText("我的收藏");
            setSupportActionBar(toolbar4);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar4.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_collected);
        initToolbar();
        loadCollections();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    public void onClick(View v) {

    }
}
