/*
 * Shows image URIs in a swipeable pager that opens at a chosen position, with a toolbar title
 * giving the position and the count. start packs the list and the index into the intent; onCreate
 * reads them, finishing at once if the list extra is missing, and builds the pager. Each onViewTap
 * alternates between hiding the action bar, overlay and system bars and showing them again, using
 * delayed runnables on one Handler.
 */
package io.github.valvanex.mylibrary.pick_img;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.e1858.building.R;

import io.github.valvanex.mylibrary.pick_img.adapter.ImageDetailAdapter;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages through image URIs. A tap on an image arrives through onViewTap and toggles the toolbar and the
 * system bars.
 */
public class ImageBrowserActivity extends AppCompatActivity implements PhotoViewAttacher.OnViewTapListener {
    private ViewPager viewPager;
    private Toolbar toolbar;

    private View actionBarOverlay;

    /**
     * Decides which way the next tap goes; it starts false, so the first tap hides.
     */
    private boolean controlsHidden = false;
    /**
     * Root view whose system UI flags are changed; assigned in onPostCreate, after onCreate has
     * set the layout.
     */
    protected View decorView;
    private final Handler handler = new Handler();

    private ImageDetailAdapter adapter;
    private int currentIndex;

    private static final String EXTRA_IMAGE_URIS = "imgUris";
    private static final String EXTRA_CURRENT_INDEX = "currentIndex";

    /**
     * @param imgUris      图片路径列表
     * @param currentIndex 当前index
     */
    public static void start(Context context, ArrayList<String> imgUris, int currentIndex) {
        // A null list fails this check; an empty list returns without starting anything, so the
        // browser never opens with no pages.
        Preconditions.checkNotNull(imgUris, "imgUris can not be null");
        if (imgUris.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URIS, imgUris);
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_browser);

        //带入参数校验
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_IMAGE_URIS)) {
            finish();
            return;
        }

        ArrayList<String> imgUris = intent.getStringArrayListExtra(EXTRA_IMAGE_URIS);
        // Falls back to the first page when no index was passed.
        currentIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, 0);

        adapter = new ImageDetailAdapter(this, imgUris, this);

        initViews();

    }

    private void initViews() {
        actionBarOverlay = findViewById(R.id.fl_actionbar_overlay);
        initToolbar();
        initViewPager();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        decorView = getWindow().getDecorView().getRootView();
    }

    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // The listener is added after setCurrentItem, so the initial page sets no title here;
        // onResume sets it instead.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Title arguments are the 1-based position and the page count, e.g. 3 and 5 for
                // the third of five images.
                setActionBarTitle(getString(R.string.format_img_browser_indicator, (viewPager.getCurrentItem() + 1), adapter.getCount()));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();

        // The home arrow enabled in initToolbar behaves like Back.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void setActionBarTitle(String title) {
        toolbar.setTitle(title);
    }


    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        toggleControls();
    }

    /**
     * Toggle the controls
     * <p>
     * If the controls are visible, they will be hidden
     * If the controls are hidden, they will be made visible
     */
    public void toggleControls() {
        if (controlsHidden) {
            showControls();
        } else {
            hideControls();
        }
    }

    private final Runnable hideSystemUiRunnable = new Runnable() {
        @Override
        @SuppressLint("InlinedApi")
        public void run() {
            // Hides status and navigation bars in sticky immersive mode; the layout flags keep
            // content from shifting when the bars reappear.
            int flags = View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(flags);
        }
    };

    private final Runnable showActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.show();
            }
        }
    };

    /**
     * Hide the controls
     */
    public void hideControls() {
        // The overlay is hidden only when an action bar exists.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
            actionBarOverlay.setVisibility(View.GONE);
        }

        controlsHidden = true;

        // Remove then queue a hide event
        handler.removeCallbacks(showActionBarRunnable);
        // Cancelling the opposite pending runnable first means quick repeated taps end in the
        // state of the last tap.
        handler.postDelayed(hideSystemUiRunnable, 300);
    }

    /**
     * Show the controls
     */
    @SuppressLint("InlinedApi")
    public void showControls() {
        // System bars return immediately, while the action bar follows after the 300 ms delay.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        actionBarOverlay.setVisibility(View.VISIBLE);
        controlsHidden = false;

        // Remove then queue a show event
        handler.removeCallbacks(hideSystemUiRunnable);
        handler.postDelayed(showActionBarRunnable, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, which also sets the title for the first page.
        setActionBarTitle(getString(R.string.format_img_browser_indicator, (viewPager.getCurrentItem() + 1), adapter.getCount()));
    }
}
