/*
 * Shows the key-course screen. onCreate inflates its layout, then sets up the toolbar with a fixed
 * title and an up arrow, and gives the course list a vertical layout manager. Pressing the up
 * arrow acts like the back button.
 */
package com.e1858.building.mjmh_school;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

public class CourseDetailsActivity extends BaseActivity{
	Toolbar toolbar;
	TextView titleView;
	RecyclerView recyclerView;



	/**
	 * Toolbar setup happens first in dismissProgress; this method then gives the list a vertical
	 * layout.
	 */
	private void initToolbar() {
		dismissProgress();

		recyclerView = (RecyclerView) findViewById(R.id.course_recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

	}

	private void dismissProgress(){
		toolbar = (Toolbar) findViewById(R.id.mj_school_toolbar);
		titleView = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
		if (toolbar != null) {
			// The toolbar's own title is cleared so that only the tv_toolbar_title view shows the
			// screen name.
			toolbar.setTitle("");
			titleView.setText("重点课程");
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			toolbar.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_details);
		initToolbar();


	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue;

		// Returns true for the up arrow after going back; every other item goes to the superclass.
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
