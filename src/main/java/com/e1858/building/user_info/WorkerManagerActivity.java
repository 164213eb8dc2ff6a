/*
 * Lists the current user's subordinate workers in a pull-to-refresh list. onCreate sets the
 * layout, gets the UserApi and runs initToolbar, which configures the action bar, the refresh
 * layout, the recycler and the keyboard search action. showProgress reloads the full list on every
 * onResume and on each pull-to-refresh. searchWorkers replaces the list with keyword matches.
 * Tapping a row opens WorkerInformationActivity with that row's item, and the add button starts
 * worker registration at its first step.
 */
package com.e1858.building.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.account.register.RegisterStep;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.WorkerInfos;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.UserApi;
import com.e1858.building.network.packet.SearchWorkerPacket;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.RecycleViewDivider;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class WorkerManagerActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.ib_finish_back)
    ImageButton mReturn;
    @BindView(R.id.tv_worker_manager_title)
    TextView mTvWorkerTitle;
    @BindView(R.id.ib_add_worker)
    ImageButton mAddWorker;
    @BindView(R.id.search_button)
    Button mSearchBtn;
    @BindView(R.id.et_search)
    EditText mEtEditor;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_worker_manager_list)
    RecyclerView mRvWorkerlist;
    /**
     * Set in onCreate before initToolbar, and so before any request is made.
     */
    private UserApi userApi;
    /**
     * Stays null until the first load that returns workers. After that the same footer is only
     * relabelled.
     */
    private TextView footerView;

    private WorkersAdapter adapter;
    /**
     * Replaces the adapter's rows with the server's matches for the keyword. Unlike showProgress,
     * it neither stops the refresh spinner nor updates the footer count.
     */
    private void searchWorkers(String keyword) {
      addSubscription(userApi.searchWorkerInfos(new SearchWorkerPacket(keyword)).flatMap(new DataExtractFunc1<List<WorkerInfos>>())
          .compose(ApiTransformers.schedulerTransformer())
          .subscribe(new ProgressSubscriber<List<WorkerInfos>>(this, true) {
            @Override
            public void onError(Throwable e) {
              super.onError(e);
              setLoading(false);
            }

            @Override
            public void onNext(List<WorkerInfos> workerInfoses) {
              setLoading(false);
              adapter.setNewData(workerInfoses);
            }
          }));
    }

  /**
   * Despite its name, this fetches the full worker list. It then stops the spinner and loading
   * state and refreshes the rows and footer.
   */
  private void showProgress() {
    addSubscription(userApi.getWorkerInfos(new WithTokenPacket())
        .flatMap(new DataExtractFunc1<List<WorkerInfos>>())
        .compose(ApiTransformers.schedulerTransformer())
        .subscribe(new ProgressSubscriber<List<WorkerInfos>>(this, true) {

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            // The refresh layout is checked for null because the response can arrive after the
            // bound fields are gone.
            if (mSwipeRefreshLayout != null) {
              mSwipeRefreshLayout.setRefreshing(false);
            }
            setLoading(false);
          }

          @Override
          public void onNext(List<WorkerInfos> listRsp) {
            if (mSwipeRefreshLayout != null) {
              mSwipeRefreshLayout.setRefreshing(false);
            }
            setLoading(false);
            adapter.setNewData(listRsp);
            // The footer is added only once, on the first non-empty result. For example, a first
            // load of 3 workers adds a footer showing 3. A later load of 5 only changes its text
            // to 5. A first load of 0 workers adds no footer.
            if (footerView == null) {
              if (listRsp != null && listRsp.size() > 0) {
                footerView = (TextView) LayoutInflater.from(WorkerManagerActivity.this)
                    .inflate(R.layout.item_worker_manager_footer, (ViewGroup) mRvWorkerlist.getParent(), false);
                adapter.addFooterView(footerView);
                footerView.setText(getResources().getString(R.string.subordinate_worker, listRsp.size()));
              }
            } else {
              footerView.setText(getResources().getString(R.string.subordinate_worker, listRsp.size()));
            }
          }
        }));
  }

    private void setupActionBar(){
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar!=null){
            supportActionBar.hide();
        }

    }
    private void setupRefreshLayout(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
                R.color.secondary_color_red,
                R.color.secondary_color_green);
    }

    private void setupRecyclerView(){
        mRvWorkerlist.setLayoutManager(new LinearLayoutManager(this));
        // This resolves the divider_4 color to an int. The variable name aside, the value is a
        // color that is passed to the divider.
        int padding = ContextCompat.getColor(this, R.color.divider_4);
        mRvWorkerlist.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, padding));
        // The list starts empty. Real data arrives from showProgress, which onResume triggers.
        adapter = new WorkersAdapter(R.layout.item_worker_list, Collections.emptyList());
        adapter.openLoadAnimation();
        // The empty view takes its layout parameters from the recycler's parent but is not
        // attached to it. The adapter shows it while there are no rows.
        View view = LayoutInflater.from(this).inflate(R.layout.default_empty_view3, (ViewGroup)mRvWorkerlist.getParent(), false);
        adapter.setLoadMoreView(new DefaultLoadMoreView());
        adapter.setEmptyView(view);
        mRvWorkerlist.setAdapter(adapter);

        // The adapter parameter here hides the field. The clicked item is cast to Serializable, so
        // WorkerInfos must be serializable for the Intent extra to work.
        mRvWorkerlist.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("workerInfo", (Serializable) adapter.getData().get(position));
                Intent intent = new Intent(WorkerManagerActivity.this, WorkerInformationActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The order matters only in that setupRecyclerView creates the adapter that later responses
     * fill. The method name does not describe what it does.
     */
    public void initToolbar() {
        setupActionBar();
        setupRefreshLayout();
        setupRecyclerView();
        dismissProgress();
    }

    /**
     * This installs the keyboard "search" action. It hides the keyboard and searches the current
     * text. Unlike the search button, it does not skip an empty keyword.
     */
    public void dismissProgress() {
        mEtEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) mEtEditor.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(WorkerManagerActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchWorkers(mEtEditor.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The search button searches only when the text is non-empty. The back button closes the
     * screen. The add button starts worker registration at step one.
     */
    @OnClick({R.id.search_button, R.id.ib_finish_back, R.id.ib_add_worker}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                if (mEtEditor != null && StringUtils.isNotEmpty(mEtEditor.getText().toString())) {
                    searchWorkers(mEtEditor.getText().toString());
                }
                break;
            case R.id.ib_finish_back:
              finish();
                break;
            case R.id.ib_add_worker:
              RegisterWorkerActivity.launch(this, RegisterStep.STEP_FIRST);
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worker_manager);
        userApi = MjmhApp.getAppComponent(this).getUserApi();

        // Writes the value 2 under the is_mask key each time this screen is created.
        PreferenceUtils.put(this, "is_mask", 2);
        initToolbar();
    }

    @Override public void onRefresh() {
        showProgress();
    }

  /**
   * Reloading on resume means the list also refreshes after returning from the detail or
   * registration screens.
   */
  @Override protected void onResume() {
    super.onResume();
    showProgress();
  }
}
