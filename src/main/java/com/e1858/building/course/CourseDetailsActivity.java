/*
 * Shows one course page in a WebView and lets the user move to the next course, pick another from
 * a side drawer, and collect or uncollect the shown course. It also times study and reports that
 * time to the repository. onCreate stamps startTime, initViews builds the WebView and shows the
 * course from the intent, and loadDrawerCourses fills the drawer. showCourse sets course, courseId
 * and courseTitle, which the toggle, next-course and report calls read afterwards. The next button
 * and a drawer pick call reportStudyTime and then reset startTime; onPause reports and onResume
 * restarts the clock.
 */
package com.e1858.building.course;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.course.adapter.CourseNameAdapter;
import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.ScrollWebView;

import rx.functions.Action1;
import rx.Subscriber;

import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.SlidingLayout;

import java.util.List;

public class CourseDetailsActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar5;
    TextView titleView;
    LinearLayout buttonLayout, bottomTab;
    ImageView collectButton;
    View divider;
    ScrollWebView webView;
    DrawerLayout drawerLayout;
    ListView drawerList;
    ConInfo course;
    /**
     * userId is read once in initViews; courseId follows whichever course was last passed to
     * showCourse.
     */
    String userId, courseId;
    /**
     * Wall-clock millis when the current study stretch began. It is set in onCreate and onResume,
     * after a course switch, and inside a report that is sent.
     */
    long startTime;
    String courseTitle;
    CourseRepository courseService;
    /**
     * Filled by CourseDetailsActivity_ViewBinding. setupWebView calls setTargetView on it, so it
     * must be bound before initViews runs.
     */
    @BindView(R.id.webview_container)
    SlidingLayout mWebViewContainer;

    /**
     * 请求下一节课
     */
    private void loadCourse(String id) {
        // The next course is requested by the current id; the result arrives on the main thread
        // and replaces the shown course through showCourse.
        courseService.getNextPage(userId, id)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(CourseDetailsActivity.this, "课程加载失败");
                    }

                    @Override
                    public void onNext(ConInfo conInfo) {
                        // onDestroy nulls webView, so a result arriving after destruction is
                        // dropped instead of loading into a destroyed view.
                        if (webView == null) {
                            return;
                        }
                        showCourse(conInfo);
                    }
                });
    }


    /**
     * 加载侧边菜单数据
     */
    private void loadDrawerCourses() {
        drawerList = (ListView) findViewById(R.id.right_drawer);
        courseService.getSlidingMenuCourses(userId, course.getCourseCategoryID())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ConInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(CourseDetailsActivity.this, "课程加载失败");
                    }

                    @Override
                    public void onNext(final List<ConInfo> conInfos) {
                        LayoutInflater inflater = LayoutInflater.from(CourseDetailsActivity.this);
                        // The header row takes list position 0, which is why the click handler
                        // below works with shifted indices.
                        drawerList.addHeaderView(inflater.inflate(R.layout.head_view, null));
                        CourseNameAdapter adapter = new CourseNameAdapter(conInfos, CourseDetailsActivity.this);
                        drawerList.setAdapter(adapter);
                        CourseDetailsActivity.this.drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // 位置 0 是列表头
                                if (i < 1) {
                                    return;
                                }
                                // First report the study time of the current course, then switch to
                                // the chosen course
                                reportStudyTime();
                                // Maps list position to data index, e.g. tapping the first course
                                // gives i = 1 and conInfos item 0.
                                showCourse(conInfos.get(i - 1));
                                // Restarted after the report so the new course is timed from the
                                // tap. A stretch under 60000 ms was not reported and is dropped
                                // here.
                                startTime = System.currentTimeMillis();
                                drawerLayout.closeDrawer(Gravity.RIGHT);
                            }
                        });
                    }

                });
    }

    private void initViews() {
        userId = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
        courseService = MjmhApp.getAppComponent(this).getMjRepository();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        divider = findViewById(R.id.line);
        bottomTab = (LinearLayout) findViewById(R.id.ll_bottom_tab);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_button);
        collectButton = (ImageView) findViewById(R.id.image_bt);
        buttonLayout.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        // divider and bottomTab are looked up first because setupWebView sets their visibility.
        // setupWebView must come before showCourse, which loads into webView and sets
        // collectButton's icon.
        setupWebView();

        //得到课程信息
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            course = (ConInfo) intent.getSerializableExtra("course");
            // initToolbar runs after showCourse, so courseTitle is already set when the title view
            // is filled. At this point titleView is still null, so showCourse skips its own title
            // update.
            showCourse(course);
            initToolbar();
        }
    }

    private void initToolbar() {
        toolbar5 = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar5.findViewById(R.id.tv_toolbar_title);
        if (toolbar5 != null) {
            toolbar5.setTitle("");
            titleView.setText(courseTitle);
            setSupportActionBar(toolbar5);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar5.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }
    }

    /**
     * Reports only stretches of at least 60000 ms, in whole seconds. For example, 95400 ms becomes
     * 95, because the integer division truncates. A reported stretch restarts startTime, so it is
     * not reported again.
     */
    private void reportStudyTime() {
        if (System.currentTimeMillis() - startTime >= 60000L) {
            int time = (int) ((System.currentTimeMillis() - startTime) / 1000);
            startTime = System.currentTimeMillis();
            // Both callbacks are empty, so a failed report is ignored. startTime has already been
            // reset, so that stretch is not retried.
            courseService.reportStudyTime(userId, courseId, time)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    private void setupWebView() {
        // 滚动监听
        webView = new ScrollWebView(this);
        // Sets the bottom bar's first visibility: it is shown only when the scaled content height
        // equals height plus scrollY, that is, when scrolled to the end. Otherwise it is hidden
        // until onReachBottom.
        if (webView.getContentHeight() * webView.getScale() - (webView.getHeight() + webView.getScrollY()) == 0) {
            divider.setVisibility(View.VISIBLE);
            bottomTab.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            bottomTab.setVisibility(View.GONE);
        }
        // 滚动条样式
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 设置webview支持JavaScript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 字体大小
        settings.setDefaultFontSize(15);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不允许https页面加载http资源
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 设置WebView的客户端
        // 处理JavaScript Dialog
        webView.setWebChromeClient(new WebChromeClient());
        // 处理各种通知、请求事件
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
        //使WebView能拦截物理返回键
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only while the page has history; otherwise false lets the
                // activity handle the key as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (webView.canGoBack()) {
                        webView.goBack();// 返回上一页面
                        return true;
                    }
                }
                return false;
            }
        });
        // 监听webview，当用户上下滑动时展现按钮
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onReachBottom(int l, int t, int oldl, int oldt) {
                // 滑动到webview底部
                divider.setVisibility(View.VISIBLE);
                // Only setupWebView hides the bar, and onReachTop and onScrolling do nothing, so
                // once the bottom is reached the bar stays shown.
                bottomTab.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReachTop(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onScrolling(int l, int t, int oldl, int oldt) {

            }
        });
        // Places the WebView in the bound container, which onDestroy removes it from later.
        mWebViewContainer.setTargetView(webView);
    }

    /**
     * WebView加载显示课程
     */
    public void showCourse(ConInfo course) {
        this.course = course;
        courseTitle = course.getCourseTitle();
        // The title view follows the shown course once initToolbar has found it.
        if (titleView != null) {
            titleView.setText(courseTitle);
        }
        String url = course.getUrl();
        courseId = course.getID();
        // The stored string under courseId defaults to "false". If it disagrees with
        // course.isCollection(), the result is forced to true, so the icon shows collected when
        // either source is true. Stored "false" with flag true gives true; both false gives false.
        boolean collection = Boolean.parseBoolean(PreferenceUtils.getString(this, courseId, String.valueOf(false)));
        if (!(course.isCollection() == collection)) {
            collection = true;
        }
        if (!collection) {
            collectButton.setImageResource(R.drawable.ic_1_shoucang);
        } else {
            collectButton.setImageResource(R.drawable.ic_2_shoucang);
        }
        LogUtils.log("WebViewActivity——URL：", url);
        // A non-empty url is loaded; without one the page shows the plain text Empty.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(null)) {
            webView.loadData(null, "text/plain", "utf-8");
        } else {
            webView.loadData("Empty", null, null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_button:
                // loadCourse is asynchronous, and its result is delivered on the main thread only
                // after this handler returns. reportStudyTime therefore still sees the current
                // courseId. startTime is then reset, so the next stretch is timed from the click.
                loadCourse(courseId);
                reportStudyTime();
                startTime = System.currentTimeMillis();
                break;
            case R.id.image_bt:
                // The repository gets 0 when the course is not collected and 1 when it is; the
                // local flag flips only after success.
                int  value= !course.isCollection()?0:1;
                        courseService.toggleCollection(userId,value,courseId)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<Void>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        ToastUtils.showToast(CourseDetailsActivity.this, "操作失败");
                                    }

                                    @Override
                                    public void onNext(Void vo) {
                                        // Icon and toast are chosen from the flag before it flips.
                                        // A course that was not collected now shows the collected
                                        // icon (the same one showCourse uses for true).
                                        collectButton.setImageResource(!course.isCollection() ? R.drawable.ic_2_shoucang : R.drawable.ic_1_shoucang);
                                        if (!course.isCollection()) {
                                            ToastUtils.showToast(CourseDetailsActivity.this, "收藏成功");
                                        } else {
                                            ToastUtils.showToast(CourseDetailsActivity.this, "取消收藏");
                                        }
                                        course.setCollection(!course.isCollection());
                                        // Saved as "true" or "false" under courseId, the key that
                                        // showCourse reads and CourseCollectActivity also writes.
                                        PreferenceUtils.put(CourseDetailsActivity.this, courseId,
                                                String.valueOf(course.isCollection()));
                                    }

                                });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_show);
        startTime = System.currentTimeMillis();
        initViews();
        loadDrawerCourses();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_liebiao, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Removes the WebView from its container before destroying it; nulling the field makes
            // a late loadCourse result skip showCourse.
            mWebViewContainer.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // consumed starts true, so the home and drawer cases need not set it.
        boolean consumed = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_liebiao:
                // The list menu action opens the right-hand course drawer that loadDrawerCourses
                // fills.
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the stretch so far; reportStudyTime restarts startTime once it is reported.
        reportStudyTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock so paused time is not counted. This also covers a pause whose stretch
        // was too short to report and so did not reset startTime.
        startTime = System.currentTimeMillis();
    }
}
