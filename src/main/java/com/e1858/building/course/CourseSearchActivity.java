/*
 * Searches courses by the text typed in the search field and lists the results. A search starts
 * from the search button or from the keyboard's search action. Each start cancels the previous
 * request's subscription, so only the latest query can fill the list, and onDestroy cancels
 * whatever is still pending. The cancel button finishes the screen directly, while the back button
 * goes through onBackPressed.
 */
package com.e1858.building.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.course.adapter.VerticalRecyclerAdp;
import com.e1858.building.data.bean.ConInfo;

import rx.android.schedulers.AndroidSchedulers;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.List;

public class CourseSearchActivity extends BaseActivity implements View.OnClickListener{
    RecyclerView resultList;
    Button searchButton;
    Button cancelButton;
    ImageButton backButton;
    EditText searchInput;
    /**
     * Subscription of the most recent search, or null before the first one.
     */
    private rx.Subscription searchSubscription;

    private void searchCourse() {
        // The stored user id, or an empty string when none has been saved.
        String userId = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
        // The input is trimmed, so a blank field is sent as an empty query.
        String url = searchInput.getText().toString().trim();
        // Cancelling the earlier request keeps a slow older result from overwriting the list after
        // a newer search.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        searchSubscription = MjmhApp.getAppComponent(this).getMjRepository()
                .searchCourse(userId, url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<List<ConInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // A failed search clears the earlier results and shows a short message.
                    @Override
                    public void onError(Throwable e) {
                        resultList.setAdapter(null);
                        Toast.makeText(CourseSearchActivity.this, "Search failed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<ConInfo> infos) {
                        // Each result replaces both the layout manager and the adapter with new
                        // ones built around the returned list.
                        resultList.setLayoutManager(new LinearLayoutManager(CourseSearchActivity.this));
                        VerticalRecyclerAdp verticalRecyclerAdp = new VerticalRecyclerAdp(CourseSearchActivity.this, infos);
                        resultList.setAdapter(verticalRecyclerAdp);
                    }
                });
    }

    private void initViews() {
        resultList = (RecyclerView) findViewById(R.id.search_activity_recyclerview);
        searchButton = (Button) findViewById(R.id.search_button);
        cancelButton = (Button) findViewById(R.id.bt_cancle);
        backButton = (ImageButton) findViewById(R.id.finish_imagebutton);
        searchInput = (EditText) findViewById(R.id.et_search);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setupSearchInput();
    }

    public void setupSearchInput() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false, so the
                // editor handles it as usual.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        searchCourse();
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_button:
                searchCourse();
                break;
            case R.id.bt_cancle:
                finish();
                break;
            case R.id.finish_imagebutton:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_search);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before the activity goes away stops late results from reaching its views.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
