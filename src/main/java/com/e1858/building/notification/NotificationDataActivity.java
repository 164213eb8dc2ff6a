/*
 * Hosts the notification screen: a fixed tab bar over a two-page pager of fragments from
 * NotificationFragmentFactory, plus a filter popup anchored to ll_screen. onCreate sets the
 * layout, colours the status bar, stores a preference value and then builds the pager and tabs in
 * initToolbar. Choosing a filter posts an IntHolder of 0 to 3 on the default EventBus and shows
 * the matching label in mScreenEdit. Subscribers such as AlReadFragment then reload with that date
 * type.
 */
package com.e1858.building.notification;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.event.IntHolder;
import com.e1858.building.widget.NoScrollViewPager;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.StatusBarUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class NotificationDataActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    private String[] titles = new String[]{"全部", "今天", "一周", "一周以上",};
    @BindView(R.id.tv_screen_edit)
    TextView mScreenEdit;
    @BindView(R.id.tab_layout)
    TabLayout mTablayout;
    @BindView(R.id.ib_finish_back)
    ImageButton mBtnBack;
    @BindView(R.id.viewpager)
    NoScrollViewPager mNotifiViewpager;
    /**
     * Anchor for the filter popup. It is looked up in initToolbar, so the popup can only open
     * after onCreate has run it.
     */
    LinearLayout screenLayout;


    private void initToolbar() {
        screenLayout = (LinearLayout) findViewById(R.id.ll_screen);

        final NotificationPagerAdapter notificationPagerAdapter = new NotificationPagerAdapter(getSupportFragmentManager(), this);
        mNotifiViewpager.setAdapter(notificationPagerAdapter);

        // setupWithViewPager creates the tabs from the pager adapter's page titles, so the
        // reflection loop below finds one child per page.
        mTablayout.setupWithViewPager(mNotifiViewpager);

        // Reads TabLayout's private mTabStrip field by reflection. If that field is missing or any
        // step throws, the stack trace is printed, the tabs keep their default layout, and gravity
        // and mode are still set afterwards.
        Class tabClass = mTablayout.getClass();
        try {
            Field tabStripField = tabClass.getDeclaredField("mTabStrip");
            tabStripField.setAccessible(true);

            LinearLayout linearLayout = (LinearLayout) tabStripField.get(mTablayout);

            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                View childAt = linearLayout.getChildAt(i);
                childAt.setPadding(0, 0, 0, 0);

                // Width 0 with weight 1 makes the tabs share the strip equally. The 50dp start and
                // end margins are set only on API 17 and above, the level that has setMarginStart
                // and setMarginEnd.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                if (Build.VERSION.SDK_INT >= 17) {
                    lp.setMarginStart(dpToPx(50));
                    lp.setMarginEnd(dpToPx(50));
                }
                childAt.setLayoutParams(lp);
                childAt.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mTablayout.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * A fixed two-page adapter. getItem asks the factory for a fragment whenever
     * FragmentPagerAdapter needs one, and getPageTitle indexes its own titles array, so positions
     * must stay below pageCount.
     */
    class NotificationPagerAdapter extends FragmentPagerAdapter {
        public final int pageCount = 2;
        private String[] titles = new String[]{
                "未读",
                "已读",
        };
        private Context context;

        public NotificationPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        public BaseFragment createFragment(int position) {
            return NotificationFragmentFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {

            return createFragment(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Builds a fresh popup from R.menu.popup_menu under screenLayout on each call. The listener is
     * set right after show, before any item can be tapped.
     */
    private void dismissProgress() {
        PopupMenu popupMenu = new PopupMenu(this, screenLayout);

        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(NotificationDataActivity.this);
    }

    @OnClick({R.id.ib_finish_back, R.id.ll_screen})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ib_finish_back:
                finish();
                break;
            case R.id.ll_screen:
                dismissProgress();
                break;
        }
    }

    /**
     * Rounds to the nearest pixel. At density 3.0, 50dp gives 150.5, which truncates to 150.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.total:
                EventBus.getDefault().post(new IntHolder(0));
                mScreenEdit.setText("全部");
                break;
            case R.id.today:
                EventBus.getDefault().post(new IntHolder(1));
                mScreenEdit.setText("今天");
                break;
            case R.id.a_week:
                EventBus.getDefault().post(new IntHolder(2));
                mScreenEdit.setText("一周");
                break;
            case R.id.more_than_a_week:
                EventBus.getDefault().post(new IntHolder(3));
                mScreenEdit.setText("一周以上");
                break;
        }
        return false;
    }

    @Override
    protected void onViewsBound() {
        StatusBarUtils.setColor(activity, ContextCompat.getColor(activity, R.color.white), 30);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        setContentView(R.layout.activity_notification_data);
        onViewsBound();
        PreferenceUtils.put(this, "is_mask", 2);
        // Runs after setContentView, since it looks up ll_screen and uses the pager and tab views.
        initToolbar();
    }
}
