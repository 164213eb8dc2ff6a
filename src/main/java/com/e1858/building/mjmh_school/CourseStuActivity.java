/*
 * Shows the studied-course list. onCreate sets up the toolbar, then requests the required courses
 * on a background thread for the user id stored in preferences. Results arrive on the main thread,
 * where the list gets a vertical layout and an adapter over the returned courses. A failure shows
 * a toast.
 */
package com.e1858.building.mjmh_school;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.course.adapter.VerticalRecyclerAdp;
import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.utils.ToastUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class CourseStuActivity extends BaseActivity {
	Toolbar toolbar;
	TextView titleView;
	RecyclerView recyclerView;



	private void initToolbar() {

		// An absent user id becomes the empty string and is still sent to the repository.
		String userId = PreferenceUtils.get(MjmhApp.getInstance(), "userId", "");
		MjmhApp.getAppComponent(this).getMjRepository().
				getRequiredCourses(userId).subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new rx.Subscriber<List<ConInfo>>() {
					// Completion leaves the screen unchanged; an error shows a toast.
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						ToastUtils.showToast(CourseStuActivity.this, "课程加载失败");
					}

					@Override
					public void onNext(List<ConInfo> list) {
						// The list's layout and adapter are set on each emission, so a second
						// emission replaces the first adapter rather than appending to it.
						recyclerView = (RecyclerView) findViewById(R.id.study_recycler);
						LinearLayoutManager layoutManager = new LinearLayoutManager(CourseStuActivity.this);
						recyclerView.setLayoutManager(layoutManager);
						VerticalRecyclerAdp adp = new VerticalRecyclerAdp(CourseStuActivity.this,list);
						recyclerView.setAdapter(adp);

					}
				});

	}

	private void dismissProgress(){

		// The toolbar is set up through showProgress; neither method shows or hides a progress
		// indicator.
		showProgress();
	}

	private void showProgress(){
		toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
		if (toolbar != null) {
			toolbar.setTitle("");
			titleView.setText("已学");
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_study);
		// Toolbar setup must come after setContentView, since it looks up views in the inflated
		// layout.
		dismissProgress();
		initToolbar();


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				retValue = true;
				break;
			default:
				retValue = super.onOptionsItemSelected(item);
				break;
		}
		return retValue;
	}
}
