/*
 * Runs the school home screen. onCreate sets up the toolbar, the course list and two tab buttons,
 * and each onResume reloads the user's course data through a ProgressSubscriber. The loaded
 * CourseEntity both fills the list and supplies the exam link, so the exam button opens a page
 * only after a load has delivered a value. The toolbar menu adds a search entry.
 */
package com.e1858.building.mjmh_school;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.WebViewActivity;
import com.e1858.building.course.CourseSearchActivity;
import com.e1858.building.course.TotalCourseActivity;
import com.e1858.building.course.adapter.SchoolCenterAdp;
import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.bean.CourseEntity;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

public class MJSchoolActivity extends BaseActivity implements
		View.OnClickListener {
	Toolbar toolbar;
	TextView titleView, coursesTab, examTab;
	RecyclerView recyclerView;
	/**
	 * Null until the first onNext; onClick reads it for the exam link.
	 */
	CourseEntity mCourseEntity;
	CourseRepository mCourseRepository;

	private void initToolbar() {
		// An absent user id becomes the empty string and is still sent.
		String userId = PreferenceUtils.get(MjmhApp.getInstance(), "userId", "");
		mCourseRepository = MjmhApp.getAppComponent(this).getMjRepository();
		mCourseRepository.refreshCourse(userId)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CourseEntity>(activity, true) {

							@Override
							public void onError(Throwable e) {
								// super.onError runs the ProgressSubscriber's own error handling
								// before loading is turned off.
								super.onError(e);
								setLoading(false);
							}

							@Override
							public void onCompleted() {
								setLoading(false);
							}

							@Override
							public void onNext(CourseEntity list) {
								setLoading(false);
								// Storing the entity here is what lets the exam tab open its link
								// later.
								mCourseEntity = list;
								LinearLayoutManager layoutManager = new LinearLayoutManager(
										MJSchoolActivity.this);
								// recyclerView is found in dismissProgress during onCreate, so it
								// is set before this callback can run.
								recyclerView.setLayoutManager(layoutManager);
								SchoolCenterAdp adp = new SchoolCenterAdp(
										MJSchoolActivity.this, list);
								recyclerView.setAdapter(adp);
							}
						}
				);
	}

	private void dismissProgress() {

		showProgress();
		recyclerView = (RecyclerView) findViewById(R.id.mjs_activity_recyclerview);

		coursesTab = (TextView) findViewById(R.id.courses);
		examTab = (TextView) findViewById(R.id.examtation);
		coursesTab.setOnClickListener(this);
		examTab.setOnClickListener(this);
	}

	private void showProgress() {

		toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
		if (toolbar != null) {
			toolbar.setTitle("");
			titleView.setText("美家学院");
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.courses:
				Intent intent = new Intent(this, TotalCourseActivity.class);
				startActivity(intent);

				break;
			case R.id.examtation:
				// Before a load has succeeded, or when the link is empty, the user gets a toast
				// instead of the web page.
				boolean isEmpty = mCourseEntity == null || StringUtils.isEmpty(mCourseEntity.getExmURL());
				if (isEmpty) {
					ToastUtils.showToast(this, "考试地址为空");
				} else {
					WebViewActivity.startWithUrl(this, "我的考试", mCourseEntity.getExmURL());
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mjschool);
		PreferenceUtils.put(this, "is_mask", 2);
		// Views are looked up here once, and data loading waits for onResume.
		dismissProgress();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.school_toolbar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				retValue = true;
				break;
			// The search item comes from the school_toolbar menu inflated in onCreateOptionsMenu.
			case R.id.action_search:
				Intent mIntent = new Intent(this, CourseSearchActivity.class);
				startActivity(mIntent);
				retValue = true;
				break;
			default:
				retValue = super.onOptionsItemSelected(item);
				break;
		}
		return retValue;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here fetches the course data again each time the screen returns to the
		// foreground, not only on first display.
		initToolbar();
	}

}
