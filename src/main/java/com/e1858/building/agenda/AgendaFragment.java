/*
 * Drives the agenda screen: a collapsible month calendar, four order tabs with per-status counts,
 * and badges for instant bookings and unread system messages. A selected date flows through
 * selectDate, which saves it to preferences, requests the order counts, posts a DateChangedEvent
 * and requests the month's event dates. The count result rebuilds the tabs through updateTabs, and
 * the event-date result marks the calendar. The three request subscriptions live in fields: a new
 * request cancels the previous one of its kind, and onDestroyView cancels all of them. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, so KeyMarker events
 * reach it for its whole lifetime.
 */
package com.e1858.building.agenda;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.adapter.SimpleFragmentPagerAdapter;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.data.UserRepositoryImpl;
import com.e1858.building.data.bean.NotifyPO;
import com.e1858.building.data.bean.TimePO;
import com.e1858.building.data.bean.UserEntity;
import com.e1858.building.di.AppComponent;
import com.e1858.building.event.DateChangedEvent;
import com.e1858.building.event.KeyMarker;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.packet.GetMonthEventsReqPacket;
import com.e1858.building.network.packet.HomeDataNewReqPacket;
import com.e1858.building.network.packet.OrderCountPO;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.notification.NotificationDataActivity;
import com.e1858.building.order2.order_in.ImmAppointOrderActivity;
import com.e1858.building.search.SearchActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.calendar.CalendarSelectListener;
import com.e1858.building.widget.calendar.WeekBarView;
import com.e1858.building.widget.calendar.schedule.ScheduleLayout;
import com.google.gson.Gson;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.CloneUtils;
import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.widget.badge.BadgeImageView;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ScheduleLayout's CalendarSelectListener, so taps on a date arrive in onDateClick and
 * month-page swipes arrive in onPageChange.
 */
public class AgendaFragment extends BaseFragment implements CalendarSelectListener {
    public static final String TAG = AgendaFragment.class.getSimpleName();

    @BindView(R.id.iv_avatar)
    BadgeImageView mIvAavatar;
    @BindView(R.id.tab_layout)
    TabLayout mTableLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.iv_badge)
    BadgeImageView mBadgeImageView;
    /*日历*/
    @BindView(R.id.slSchedule)
    ScheduleLayout mScheduleLayout;

    /*月*/
    @BindView(R.id.tv_navigation)
    TextView mMonthNavigation;
    /*今*/
    @BindView(R.id.tv_today)
    TextView mToday;
    /*星期*/
    @BindView(R.id.weekBarView)
    WeekBarView mWeekBarView;
    /*搜索框 和通知*/
    @BindView(R.id.ll_search)
    LinearLayout mSearch;
    @BindView(R.id.ll_notification)
    LinearLayout mNotification;

    /**
     * The date whose data was last requested, with a 1-based month as returned by
     * LocalDate.getMonthValue. These fields start at 0; onResume and onHiddenChanged treat a 0 as
     * unset and fall back to LocalDate.now().
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private PublicApi publicApi;

    private UserRepositoryImpl userHolder;

    /**
     * Tab titles in tab order. updateTabs reads index i for each tab, so this array,
     * orderCountTexts and the fragment list built there must all have one entry per tab.
     */
    private String[] tabTitles = {
            "未接单", "未预约", "未上门", "未核销"
    };
    private OrderApi orderApi;

    /**
     * Each request's subscription is kept so a newer request of the same kind can cancel an older
     * one still in flight, and so onDestroyView can stop callbacks that would otherwise touch
     * views that are gone.
     */
    private Subscription notifySubscription;
    private Subscription orderCountSubscription;
    private Subscription monthEventsSubscription;

    private SimpleFragmentPagerAdapter pagerAdapter;

    /**
     * True while the week bar, schedule layout, today button and month calendar are shown. The
     * navigation text click toggles it, and onDateClick resets it to false after hiding them.
     */
    private boolean calendarExpanded;
    /**
     * Limits the order-count dialog to one showing per start of the fragment. onStop clears it,
     * but the "is_mask" preference also has to allow the dialog.
     */
    private boolean dialogShown;
    /**
     * Holds the "is_mask" preference value read in loadOrderCount; 2 there means the order-count
     * dialog has already been shown.
     */
    private int realNameAuthState;

    private CustomDialog countDialog;

    /**
     * Mirrors the last onHiddenChanged value so that onResume skips reloading while the fragment
     * is hidden.
     */
    private boolean hidden = false;

    private DiskLruCacheHelper cacheHelper;
    /**
     * These do not necessarily hold today's date. onPageChange writes the calendar's reported
     * date here, and onResume copies the selected date in.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * Captured once in onCreate, so onViewCreated selects the day the fragment was created, even
     * if the view is rebuilt on a later day.
     */
    private LocalDate calendarHelper;
    /**
     * Deep copy of the date last passed to saveDate.
     */
    private TimePO timePo;
    private Gson gson;
    public String DATE_PATTERN = "yyyy-MM-dd";

    /*订单数量*/
    private String[] orderCountTexts;

    /**
     * Holds the keys select_year, select_month and select_day. saveState stores it in the
     * arguments under "saveCurrentDate", so the date outlives the view.
     */
    Bundle savedDateBundle;

    public AgendaFragment() {

    }

    /**
     * Sets no arguments. Unless some other code gives the fragment an arguments bundle, saveState
     * and restoreState have nowhere to keep the date and do nothing.
     */
    public static AgendaFragment newInstance() {
        return new AgendaFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agenda;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy rather than with the view callbacks, so mDataChanged
        // can be called whenever the fragment exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Every request method below depends on these dependencies from the app component. The
        // first requests start in onCreateView, so they must be set here.
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
        userHolder = MjmhApp.getAppComponent(activity).getUserRepository();

        AppComponent component = MjmhApp.getAppComponent(activity);
        cacheHelper = component.getCacheHelper();
        gson = component.getGson();
        calendarHelper = LocalDate.now();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*初始化*/
        boolean restored = restoreState();
        if (!restored) {
            selectDate(selectedYear, selectedMonth, selectedDay);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stores the selected date in the arguments before the subscriptions are cancelled, so the
        // next onCreateView or onViewStateRestored can pick it up.
        saveState();
        if (notifySubscription != null && !notifySubscription.isUnsubscribed()) {
            notifySubscription.unsubscribe();
        }
        if (orderCountSubscription != null && !orderCountSubscription.isUnsubscribed()) {
            orderCountSubscription.unsubscribe();
        }
        if (monthEventsSubscription != null && !monthEventsSubscription.isUnsubscribed()) {
            monthEventsSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        /*隐藏的时候当作下次显示初始化  为false的时候*/
        this.hidden = hidden;

        /*重新显示时 重新获取*/
        if (!this.hidden && checkInfoCompleted() && checkRealNameAuth()) {
            /*选择跟本地关联的月份时间*/
            mScheduleLayout.resetToToday();
            selectedYear = todayYear;
            selectedMonth = todayMonth;
            selectedDay = todayDay;
            // Both branches post the date and reload counts, month events and notifications. Only
            // the else branch writes the date to the "time_cache" preference through saveDate.
            // Neither branch goes through selectDate, so the navigation text is left as it is.
            if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
                LocalDate calendarHelper = LocalDate.now();
                selectedYear = calendarHelper.getYear();
                selectedMonth = calendarHelper.getMonthValue();
                selectedDay = calendarHelper.getDayOfMonth();
                org.greenrobot.eventbus.EventBus.getDefault().post(new DateChangedEvent(selectedYear, selectedMonth, selectedDay));
                refreshData();
                loadNotifyData();
            } else {
                saveDate(selectedYear, selectedMonth, selectedDay);

                org.greenrobot.eventbus.EventBus.getDefault().post(new DateChangedEvent(selectedYear, selectedMonth, selectedDay));
                refreshData();
                loadNotifyData();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the selected date into the today fields, so later tv_today clicks and
        // onHiddenChanged go back to the date selected at resume time, until onPageChange
        // overwrites them.
        if (!hidden) {
            todayYear = selectedYear;
            todayMonth = selectedMonth;
            todayDay = selectedDay;
            // All three are 0 on the very first resume if nothing selected a date earlier. The
            // device date is then used instead.
            if (todayYear == 0 || todayMonth == 0 || todayDay == 0) {
                LocalDate calendarHelper = LocalDate.now();
                selectedYear = calendarHelper.getYear();
                selectedMonth = calendarHelper.getMonthValue();
                selectedDay = calendarHelper.getDayOfMonth();
                org.greenrobot.eventbus.EventBus.getDefault().post(new DateChangedEvent(selectedYear, selectedMonth, selectedDay));
                refreshData();
                loadNotifyData();
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new DateChangedEvent(selectedYear, selectedMonth, selectedDay));
                refreshData();
                loadNotifyData();
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fragment arguments are kept by the framework across recreation, so writing the date
        // there also keeps it through a configuration change.
        saveState();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Allows the order-count dialog again on the next start. The "is_mask" preference still
        // blocks it once it has been shown.
        dialogShown = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTableLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);


        // Runs after onCreateView, so it replaces any date restoreState read there with the
        // onCreate date. It then sends new requests for that date. When the old selected month was
        // 0, the month check is true and the navigation text is set.
        selectDate(calendarHelper.getYear(), calendarHelper.getMonthValue(), calendarHelper.getDayOfMonth());

        loadNotifyData();
        // From here on, calendar taps go to onDateClick and month-page swipes go to onPageChange.
        mScheduleLayout.setOnCalendarClickListener(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated. A successful restore puts the saved date back into the fields
        // without reloading, and onResume then posts and refreshes for that date.
        boolean restored = restoreState();
        if (!restored) {
            selectDate(selectedYear, selectedMonth, selectedDay);
        }
    }

    /**
     * Returns false as soon as the dialog is shown, without waiting for the user. The positive
     * button casts the host to HomePageActivity, so the fragment has to be hosted by that
     * activity.
     */
    private boolean checkInfoCompleted() {
        UserEntity userEntity = userHolder.getCurrentUser();
        if (!userEntity.isInfoCompleted()) {  //未完善个人信息
            new MaterialDialog.Builder(activity)
                    .title("温馨提示")
                    .content("请先完善服务信息")
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.confirm)
                    .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            ((HomePageActivity) activity).navigateToRegister();
                        }
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 实名认证
     */
    private boolean checkRealNameAuth() {
        UserEntity userEntity = userHolder.getCurrentUser();
        if (userEntity.getRealNameAuthState() == 1) {
            return true;
        } else if (userEntity.getRealNameAuthState() == 0) {
            activity.showToast("实名认证申请已提交，请耐心等待");
            return false;
        } else if (userEntity.getRealNameAuthState() == -1) {
            ((HomePageActivity) activity).showRealNameAuthDialog(false);
            return false;
        } else if (userEntity.getRealNameAuthState() == 2) {
            ((HomePageActivity) activity).showRealNameAuthDialog(true);
            return false;
        }
        return true;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Reloads for the current selected fields only. It neither saves the date nor posts a
        // DateChangedEvent.
        loadMonthEvents(selectedYear, selectedMonth, selectedDay);
        loadOrderCount(selectedYear, selectedMonth, selectedDay);
    }

    private void selectDate(int year, int month, int day) {
        // Order matters here: the comparison below needs the old selected fields, so they are
        // assigned only at the end. Example: selectedMonth 3, call with month 4 and day 15, and
        // the text becomes "4月15日". Calling again with month 4 and day 20 leaves the text alone.
        saveDate(year, month, day);
        loadOrderCount(year, month, day);
        org.greenrobot.eventbus.EventBus.getDefault().post(new DateChangedEvent(year, month, day));


        /*月或年变化时更新导航文字*/
        if (month != selectedMonth || year != selectedYear) {
            mMonthNavigation.setText(month + "月" + day + "日");
        }
        loadMonthEvents(year, month, day);
        // Assigned last. Doing it earlier would make the month/year comparison above always false.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    private void loadMonthEvents(final int year, final int month, int day) {
        // Cancelling the older request stops its onNext, so a slow reply for a month no longer
        // selected can't replace the newer marks.
        if (monthEventsSubscription != null && !monthEventsSubscription.isUnsubscribed()) {
            monthEventsSubscription.unsubscribe();
        }
        // Sends year, month and day as strings. The first transformer extracts the response data
        // as a list of integers, and the second sets the threads the request and the callbacks run
        // on.
        monthEventsSubscription = orderApi.getMonthEvents(
                new GetMonthEventsReqPacket(String.valueOf(year), String.valueOf(month), String.valueOf(day)))
                .compose(ApiTransformers.<List<Integer>>responseData())
                .compose(ApiTransformers.<List<Integer>>schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<Integer>>(activity, false) {
                    @Override
                    public void onNext(List<Integer> eventDates) {
                        // The year and month captured when the request was made are passed with the
                        // result, not selectedYear and selectedMonth.
                        mScheduleLayout.setEventDates(year, month, eventDates);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void loadOrderCount(int year, int month, int day) {
        // Cancelled the same way as the month events, so only the latest date's counts reach the
        // tabs.
        if (orderCountSubscription != null && !orderCountSubscription.isUnsubscribed()) {
            orderCountSubscription.unsubscribe();
        }
        HomeDataNewReqPacket homeDataPacket = new HomeDataNewReqPacket.Builder()
                .year(String.valueOf(year)).month(String.valueOf(month)).day(String.valueOf(day)).build();
        // DataExtractFunc1 turns the response into the OrderCountPO that onNext receives.
        orderCountSubscription = publicApi.getHomeOrderCount(homeDataPacket)
                .flatMap(new DataExtractFunc1<OrderCountPO>())
                .compose(ApiTransformers.<OrderCountPO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<OrderCountPO>(activity, false) {

                    @Override
                    public void onNext(OrderCountPO orderCountPO) {
                        /*首次加载时弹出订单数量对话框*/
                        realNameAuthState = PreferenceUtils.get(activity, "is_mask", 1);
                        if (orderCountPO != null && realNameAuthState != 2 && !dialogShown) {
                            PreferenceUtils.put(activity, "is_mask", 2);
                            dialogShown = true;
                            showOrderCountDialog(orderCountPO);
                        }
                        // Each label uses R.string.order_num formatted with one status count, in
                        // tab order: unreceived, unbooked, unvisited, unchecked.
                        if (orderCountPO != null) {
                            orderCountTexts = new String[]{
                                    getResources().getString(R.string.order_num, orderCountPO.getUnReceiveCount()),
                                    getResources().getString(R.string.order_num, orderCountPO.getUnOrderCount()),
                                    getResources().getString(R.string.order_num, orderCountPO.getUnVisitCount()),
                                    getResources().getString(R.string.order_num, orderCountPO.getUnCheckCount())
                            };
                        } else {
                            orderCountTexts = new String[]{"(0)", "(0)", "(0)", "(0)"};
                        }

                        // Runs on every count result, and each call replaces the tab fragments and
                        // the adapter.
                        updateTabs(orderCountTexts);
                        /*即时预约数量 > 0时显示角标*/
                        try {

                            // If orderCountPO is null or the avatar view is unbound, the call
                            // throws and the catch leaves the badge as it was.
                            try {
                                if (orderCountPO.getInstantBookingCount() == 0) {
                                    mIvAavatar.hideBadge();
                                } else {
                                    mIvAavatar.showBadge(orderCountPO.getInstantBookingCount() + "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure every tab shows "(0)" and both badges are hidden. The null
                        // checks cover views that were never bound or are already released.
                        orderCountTexts = new String[]{"(0)", "(0)", "(0)", "(0)"};
                        updateTabs(orderCountTexts);
                        if (mBadgeImageView != null) {
                            mBadgeImageView.hideBadge();
                        }
                        if (mIvAavatar != null) {
                            mIvAavatar.hideBadge();
                        }

                    }
                });
    }

    /**
     * Fills a custom dialog with the user's real name, the total count and six status counts. Each
     * status line is a string template formatted with one count and passed through Html.fromHtml,
     * so the templates may contain markup.
     */
    private void showOrderCountDialog(OrderCountPO orderCountPO) {
        UserEntity userEntity = userHolder.getCurrentUser();
        String realName = userEntity.getRealName();
        countDialog = new CustomDialog(activity,
                R.layout.dialog_custum_agenda,
                new int[]{R.id.dialog_sure});
        countDialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.dialog_sure:

                        break;
                    default:
                        break;
                }
            }
        });
        countDialog.show();
        String template = getResources().getString(R.string.agenda_fragment_dialog2);
        String unReceiveCount = String.format(template, orderCountPO.getUnReceiveCount());

        String template1 = getResources().getString(R.string.agenda_fragment_dialog3);
        String unOrderCount = String.format(template1, orderCountPO.getUnOrderCount());

        String template2 = getResources().getString(R.string.agenda_fragment_dialog4);
        String unVisitCount = String.format(template2, orderCountPO.getUnVisitCount());

        String template3 = getResources().getString(R.string.agenda_fragment_dialog5);
        String unCheckCount = String.format(template3, orderCountPO.getUnCheckCount());

        String template4 = getResources().getString(R.string.agenda_fragment_dialog6);
        String unTomorrow = String.format(template4, orderCountPO.getTmorrowCount());

        String template5 = getResources().getString(R.string.agenda_fragment_dialog7);
        String unDayTomorrow = String.format(template5, orderCountPO.getTheDayAfterTomorrow());

        ((TextView) countDialog.findViewById(R.id.tv_user_name)).setText(getString(R.string.agenda_fragment_dialog0, realName));
        ((TextView) countDialog.findViewById(R.id.tv_order_count)).setText(getString(R.string.agenda_fragment_dialog1, orderCountPO.getAllCount()));
        ((TextView) countDialog.findViewById(R.id.tv_not_singin)).setText(Html.fromHtml(unReceiveCount));
        ((TextView) countDialog.findViewById(R.id.tv_no_appointment)).setText(Html.fromHtml(unOrderCount));
        ((TextView) countDialog.findViewById(R.id.tv_no_came)).setText(Html.fromHtml(unVisitCount));
        ((TextView) countDialog.findViewById(R.id.tv_no_writeoff)).setText(Html.fromHtml(unCheckCount));
        ((TextView) countDialog.findViewById(R.id.tomorrow_schedule_count)).setText(Html.fromHtml(unTomorrow));
        ((TextView) countDialog.findViewById(R.id.after_tomorrow_schedule_count)).setText(Html.fromHtml(unDayTomorrow));

    }


    /**
     * 刷新 未接单、未预约、未上门、未核销 标签
     *
     * @param orderCountTexts
     */
    public void updateTabs(String[] orderCountTexts) {
        List<Fragment> fragments = new ArrayList<>();
        MissedSingleFragment orderMsg1Fragment = MissedSingleFragment.newInstance();
        NoAppointmentFragment orderMsg2Fragment = NoAppointmentFragment.newInstance();
        NoVisitedFragment orderMsg3Fragment = NoVisitedFragment.newInstance();
        NoVerificationFragment orderMsg4Fragment = NoVerificationFragment.newInstance();
        fragments.add(orderMsg1Fragment);
        fragments.add(orderMsg2Fragment);
        fragments.add(orderMsg3Fragment);
        fragments.add(orderMsg4Fragment);
        try {
            pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), activity, fragments);

            if (mViewPager == null) {
                mViewPager = (ViewPager) getView().findViewById(R.id.viewpager);
            }
            mViewPager.setAdapter(pagerAdapter);
            // ViewPager raises an off-screen limit below 1 to 1, so the neighbouring pages are
            // still kept.
            mViewPager.setOffscreenPageLimit(0);
            // Both listener sets are cleared before setupWithViewPager adds its own, so repeated
            // calls don't stack listeners from earlier calls.
            mViewPager.clearOnPageChangeListeners();
            mTableLayout.clearOnTabSelectedListeners();
            mTableLayout.setupWithViewPager(mViewPager);
            int position = PreferenceUtils.get(activity, "selected_key", 0);
            for (int i = 0; i < mTableLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTableLayout.getTabAt(i);
                // Every tab gets a fresh custom view in the normal colours; only the tab at the
                // stored position is then switched to the accent colour.
                tab.setCustomView(R.layout.tablayout_item);
                TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_order_status_des);
                TextView tvNumber = (TextView) tab.getCustomView().findViewById(R.id.tv_order_number);
                tvTitle.setTextColor(getResources().getColor(R.color.text_color_3));
                tvNumber.setTextColor(getResources().getColor(R.color.text_color_4));
                if (i == position) {
                    tvTitle.setSelected(true);
                    tvNumber.setSelected(true);
                    tvTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                    tvNumber.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                tvTitle.setText(tabTitles[i]);
                // The count label at index i belongs to tab i, so orderCountTexts needs one entry
                // per tab.
                tvNumber.setText(orderCountTexts[i]);
            }

            mViewPager.setCurrentItem(position);

            mTableLayout.getTabAt(position).getCustomView().setSelected(true);

            /*记住选中的页*/
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    PreferenceUtils.put(activity, "selected_key", position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            });

            // onTabSelected() colours the tab with the accent colour and moves the pager to that
            // tab. onTabUnselected() restores the normal colours.
            mTableLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View view = tab != null ? tab.getCustomView() : null;
                    if (view != null) {
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_order_status_des);
                        TextView tvNumber = (TextView) view.findViewById(R.id.tv_order_number);
                        tvTitle.setSelected(true);
                        tvTitle.setTextColor(getResources().getColor(R.color.colorAccent));
                        tvNumber.setSelected(true);
                        tvNumber.setTextColor(getResources().getColor(R.color.colorAccent));
                    }
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View view = tab != null ? tab.getCustomView() : null;
                    if (view != null) {
                        TextView tvTitle = (TextView) tab.getCustomView().findViewById(R.id.tv_order_status_des);
                        TextView tvNumber = (TextView) tab.getCustomView().findViewById(R.id.tv_order_number);
                        tvTitle.setSelected(false);
                        tvTitle.setTextColor(getResources().getColor(R.color.text_color_3));
                        tvNumber.setSelected(false);
                        tvNumber.setTextColor(getResources().getColor(R.color.text_color_4));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 触发选中日历上的日期时间
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateClick(int year, int month, int day) {
        mScheduleLayout.setVisibility(View.GONE);
        mWeekBarView.setVisibility(View.GONE);
        mToday.setVisibility(View.GONE);
        mScheduleLayout.monthCalendar.setVisibility(View.GONE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new DateChangedEvent(year, month, day));
        selectDate(year, month, day);
        // Keeps the toggle in step with the hidden views, so the next navigation tap expands the
        // calendar again.
        calendarExpanded = false;
    }

    /**
     * 月份改变的时候
     *
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onPageChange(int year, int month, int day) {
        /*当前选中的年月日*/
        todayYear = year;
        // Only records the reported date and updates the navigation text. No data loads until a
        // date is tapped or tv_today is used.
        todayMonth = month;
        todayDay = day;

        mMonthNavigation.setText(month + "月" + day + "日");
    }

    /**
     * 刷新受理单
     *
     * @param keyMarker
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void mDataChanged(KeyMarker keyMarker) {
        // A KeyMarker event reloads counts and month events for the date already selected, plus
        // the notification badge. The main thread is needed because both paths update views.
        selectDate(selectedYear, selectedMonth, selectedDay);
        loadNotifyData();
    }

    /**
     * 系统消息数量
     */
    private void loadNotifyData() {
        // Cancels an earlier request so only the latest reply sets the badge. The worker type is
        // written to preferences before the badge is updated, and a message count of 0 hides the
        // badge.
        if (notifySubscription != null && !notifySubscription.isUnsubscribed()) {
            notifySubscription.unsubscribe();
        }
        notifySubscription = publicApi.getHomeNotifiData(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<NotifyPO>())
                .compose(ApiTransformers.<NotifyPO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<NotifyPO>(activity, false) {
                    @Override
                    public void onNext(NotifyPO notifyPO) {
                        PreferenceUtils.put(activity, "worker_type", notifyPO.getWorkerType());
                        try {

                            try {
                                if (notifyPO.getMessageCount() == 0) {
                                    mBadgeImageView.hideBadge();
                                } else {
                                    mBadgeImageView.showBadge(notifyPO.getMessageCount() + "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Throwable e) {
                        }


                    }

                    @Override
                    public void onError(Throwable throwable) {

                        super.onError(throwable);
                        if (mBadgeImageView != null) {

                            mBadgeImageView.hideBadge();
                        }

                    }
                });
    }

    /*状态保持 缓存时间   start*/
    /*缓存时间*/
    private void saveDate(int year, int month, int day) {
        // Writes the date as TimePO JSON under the "time_cache" preference and keeps a deep copy
        // in timePo.
        TimePO timePO = new TimePO();
        timePO.setYear(year);
        timePO.setMonth(month);
        timePO.setDay(day);
        timePo = CloneUtils.deepClone(timePO);
        String s = gson.toJson(timePO);
        PreferenceUtils.put(activity, "time_cache", s);
    }

    private void saveState() {
        // buildDateBundle always returns a new bundle, so only the arguments check decides whether
        // anything gets stored.
        savedDateBundle = buildDateBundle();
        if (savedDateBundle != null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putBundle("saveCurrentDate", savedDateBundle);
            }
        }
    }

    private boolean restoreState() {
        // Returns true only when the arguments hold a "saveCurrentDate" bundle. It reports success
        // even if that bundle lacks some of the keys.
        Bundle bundle = getArguments();
        if (bundle != null) {
            savedDateBundle = bundle.getBundle("saveCurrentDate");
            if (savedDateBundle != null) {
                readSelectedDate();
                return true;
            }
        }
        return false;
    }

    private void readSelectedDate() {
        if (savedDateBundle != null) {
            // Each key falls back to the field's current value, so a missing key leaves that part
            // of the date unchanged.
            selectedYear = savedDateBundle.getInt("select_year", selectedYear);
            selectedMonth = savedDateBundle.getInt("select_month", selectedMonth);
            selectedDay = savedDateBundle.getInt("select_day", selectedDay);
        }
    }

    private Bundle buildDateBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("select_year", selectedYear);
        bundle.putInt("select_month", selectedMonth);
        bundle.putInt("select_day", selectedDay);
        return bundle;
    }
    /*状态保持 缓存时间   end*/

    @OnClick({R.id.iv_avatar, R.id.ll_search, R.id.ll_notification, R.id.tv_navigation, R.id.tv_today})
    public void skip(View v) {
        // Search opens with an empty query and searchType 3. Expanding through the navigation text
        // reloads the month events for the selected date so the calendar marks are current.
        switch (v.getId()) {
            case R.id.iv_avatar:
                //即时预约管理
                startActivity(new Intent(activity, ImmAppointOrderActivity.class));
                break;
            case R.id.ll_search:
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.setAction(Intent.ACTION_SEARCH);
                intent.putExtra("query", "");
                intent.putExtra("searchType", 3);
                startActivity(intent);
                break;
            case R.id.ll_notification:
                startActivity(new Intent(activity, NotificationDataActivity.class));
                break;
            case R.id.tv_navigation:
                calendarExpanded = !calendarExpanded;
                if (!calendarExpanded) {
                    mWeekBarView.setVisibility(View.GONE);
                    mScheduleLayout.setVisibility(View.GONE);
                    mToday.setVisibility(View.GONE);
                    mScheduleLayout.monthCalendar.setVisibility(View.GONE);
                } else {
                    mWeekBarView.setVisibility(View.VISIBLE);
                    mScheduleLayout.setVisibility(View.VISIBLE);
                    mToday.setVisibility(View.VISIBLE);
                    mScheduleLayout.monthCalendar.setVisibility(View.VISIBLE);
                    loadMonthEvents(selectedYear, selectedMonth, selectedDay);
                }
                break;
            case R.id.tv_today:
                /*今天的相关点击  初始化*/
                mScheduleLayout.resetToToday();
                // resetToToday moves the calendar view first. The data date is then taken from the
                // today fields, posted (selectDate posts it again) and selected, and the calendar
                // is collapsed without changing calendarExpanded.
                mMonthNavigation.setText(todayMonth + "月" + todayDay + "日"); // reset month navigation's text
                org.greenrobot.eventbus.EventBus.getDefault().post(new DateChangedEvent(todayYear, todayMonth, todayDay));
                selectDate(todayYear, todayMonth, todayDay);
                mScheduleLayout.setVisibility(View.GONE);
                mWeekBarView.setVisibility(View.GONE);
                mToday.setVisibility(View.GONE);
                mScheduleLayout.monthCalendar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
