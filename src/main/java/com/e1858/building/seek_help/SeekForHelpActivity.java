/*
 * Shows the user's help requests in a paged list that can be filtered by status, a keyword, an
 * order number and a time range. onCreate wires the title bar buttons, the status popup and the
 * recycler, then onResume reads the keyword, order number and time saved in PreferenceUtils and
 * asks OrderApi for the first 10 rows. requestSeekHelp replaces the list and keeps its request
 * builder, which onLoadMoreRequested reuses with a larger offset to append further pages of 10.
 * Picking a status, confirming the filter dialog, pulling to refresh and resuming all restart from
 * offset 0; the dialog's fields write the saved values as they change, and picking a status or
 * pressing back removes them.
 */
package com.e1858.building.seek_help;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.SeekHelpPO;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.MsgPOPacket;
import com.e1858.building.network.packet.SeekHelpReqPacket;
import com.e1858.building.order2.adapter.OrderStatusAdapter;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.SwipeItemLayout;
import com.e1858.building.widget.StringUtils;

import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeekForHelpActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.iv_order_state_show)
    ImageView mIvOrderstate;
    @BindView(R.id.iv_screen_ic)
    ImageView mIvOrderscreen;
    @BindView(R.id.fl_mask)
    FrameLayout mMask;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycler;
    @BindView(R.id.tv_order_state)
    TextView mTvOrder;
    /**
     * List shown inside sortPopup, filled from statusNames; it is created in dismissProgress and
     * given its adapter each time showProgress runs.
     */
    private ListView statusList;

    private EditText phoneCallEdit, orderSnEdit;
    private AlertDialog menuDialog;
    private TextView timeFilter1, timeFilter2, timeFilter3, timeFilter4,
            timeFilter5, timeFilter6, enterView;
    private SeekHelpAdapter adapter;
    private OrderApi orderApi;
    /**
     * Holds the list most recently built by buildItems; each call replaces it with a new list.
     */
    private List<SeekHelpChatEntry> items;
    LinearLayout leftButtonLayout, rightButtonLayout;
    private ImageButton backButton;
    /**
     * The index of a name is also the state code sent to the server, so position 2 in the popup
     * sends orderState 2.
     */
    final String[] statusNames = { "全部状态", "未受理", "待处理", "已回复", "已完结" }; //状态名称
    PopupWindow sortPopup;

    //以上为状态过滤
    //以下为反馈原因，订单编号，时间过滤
    private String problemKey, orderSn;
    /**
     * Kept only in memory, never in preferences, so onResume reloads keep the last picked status.
     */
    private int orderState = 0;
    /**
     * Time range sent as feedbackTime, 0 to 5; 5 is used whenever nothing is stored.
     */
    private int timeIndex = 5;
    /**
     * Grows by 10 after each successful page and is set back to 0 whenever the list starts again
     * from the top.
     */
    private int offset = 0; //偏移量

    /**
     * Builder of the last first-page request; load-more reuses it so later pages carry the same
     * status, time, keyword and order number.
     */
    private SeekHelpReqPacket.Builder reqBuilder;

    /**
     * Wraps each row as item type 0, the only type SeekHelpAdapter registers a layout for; an
     * empty input gives an empty list.
     */
    private List<SeekHelpChatEntry> buildItems(List<SeekHelpPO> data) {
        items = new ArrayList<>();

        for (SeekHelpPO po : data) {
            items.add(new SeekHelpChatEntry(0, po));
        }
        return items;
    }

    //根据状态，时间，订单，问题请求服务求助信息
    private void requestSeekHelp(int state, int times, String key, String orderSN, int offset, int count) {
        // The builder is stored before sending so onLoadMoreRequested can repeat these filters
        // with only the offset changed.
        reqBuilder = new SeekHelpReqPacket.Builder()
                .state(state)
                .feedbackTime(times)
                .orderNum(orderSN)
                .problemKey(key)
                .count(count)
                .offset(offset);
        addSubscription(orderApi.seekHelp(reqBuilder.build())
                .flatMap(new DataExtractFunc1<>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<SeekHelpPO>>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Turns the refresh spinner off again so a failed request does not leave
                        // it running.
                        setLoading(false);
                    }

                    @Override
                    public void onNext(List<SeekHelpPO> data) {
                        setLoading(false);
                        // The parameter named offset shadows the field, hence the qualified name;
                        // a first page sent with offset 0 leaves the field at 10 for the next
                        // load-more.
                        SeekForHelpActivity.this.offset += 10;
                        // setNewData replaces the whole list, so filtered results never mix with
                        // rows from earlier filters.
                        adapter.setNewData(buildItems(data));
                    }
                }));
    }

    private void deleteSeekHelp(String problemId, final int position) {
        // A null id sends nothing and leaves the row in place.
        if (problemId != null) {
            MsgPOPacket msgPOPacket = new MsgPOPacket.Builder()
                    .problemID(problemId).build();
            addSubscription(orderApi.deleteHelpInfo(msgPOPacket)
                    .flatMap(new DataExtractFunc1<>())
                    .compose(ApiTransformers.schedulerTransformer())
                    .subscribe(new ProgressSubscriber<Void>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }

                        @Override
                        public void onNext(Void aVoid) {
                            ToastUtils.showToast(activity, "删除成功");
                            // Removes by the position captured when the delete button was tapped,
                            // not by id.
                            adapter.remove(position);
                        }
                    }));
        }
    }

    //获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        // Reads the resource id of the platform's internal dimension status_bar_height through
        // reflection, then converts that resource to pixels for this context.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            // Any failure, such as the class or field not being found, is printed and the method
            // returns 0, so callers then position as if there were no status bar.
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    private void refreshList(List<SeekHelpPO> data) {
        // An empty page ends load-more; otherwise the rows are appended after the existing ones
        // and load-more is marked done so it can fire again.
        if (CollectionUtils.isEmpty(data)) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(buildItems(data));
            adapter.loadMoreComplete();
        }
    }

    private void initToolbar() {
        // The action bar is hidden because the layout's own back, status and filter buttons act as
        // the title bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    //初始化状态弹窗和标题栏按钮
    private void dismissProgress() {
        // Builds the status popup and wires the three title bar buttons to onClick; it must run
        // before showProgress, which uses statusList and sortPopup.
        statusList = new ListView(this);
        // The popup is built full size and focusable, but showProgress turns focus and outside
        // touches off before showing it.
        sortPopup = new PopupWindow(statusList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        leftButtonLayout = (LinearLayout) findViewById(R.id.ll_left_btn);   // 父布局，状态选择
        rightButtonLayout = (LinearLayout) findViewById(R.id.ll_right_btn);   // 父布局
        backButton.setOnClickListener(this);
        leftButtonLayout.setOnClickListener(this);
        rightButtonLayout.setOnClickListener(this);
    }

    //显示状态选择弹窗
    private void showProgress() {
        // A new OrderStatusAdapter is set on every opening, so the list always shows the current
        // statusNames.
        statusList.setDivider(null);
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(statusNames, this);
        statusList.setAdapter(orderStatusAdapter);
        sortPopup.setFocusable(false);
        sortPopup.setBackgroundDrawable(new ColorDrawable(0x33000000));
        sortPopup.setOutsideTouchable(false);

        // Below API 24 the popup drops down from the left button; from 24 on it is placed
        // explicitly at the button's bottom edge in screen coordinates.
        if (Build.VERSION.SDK_INT < 24) {
            sortPopup.showAsDropDown(leftButtonLayout);
        } else {
            int[] location = new int[2];
            //获取在整个屏幕的位置，location[0]和location[1]是位置 x,y
            leftButtonLayout.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            // For a button whose top is at screen y 200 and height 48, the popup appears at x 0, y
            // 248.
            sortPopup.showAtLocation(leftButtonLayout, Gravity.NO_GRAVITY, 0, y + leftButtonLayout.getHeight());
        }

        //popup窗口消失监听
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any way the popup closes turns the status arrow back to its closed icon.
                mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
            }
        });
        //listView每个选项点击监听
        statusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a state starts again from the first page and drops the keyword, order
                // number and time, in memory and stored.
                offset = 0;
                problemKey = null;
                orderSn = null;
                timeIndex = 5;
                PreferenceUtils.remove(activity, "reasonKey");
                PreferenceUtils.remove(activity, "order_sn");
                PreferenceUtils.remove(activity, "feedbackTime");
                // Each position from 0 to 4 sets orderState to the same number; any other position
                // keeps the previous state.
                if (position == 0) {
                    orderState = 0;
                }
                if (position == 1) {
                    orderState = 1;
                }
                if (position == 2) {
                    orderState = 2;
                }
                if (position == 3) {
                    orderState = 3;
                }
                if (position == 4) {
                    orderState = 4;
                }
                // Key and order number are passed as null and the offset as 0, matching the reset
                // just above.
                requestSeekHelp(orderState, timeIndex, null, null, 0, 10);
                mTvOrder.setText(statusNames[position]);
                sortPopup.dismiss();
            }
        });
    }

    private void initRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color, R.color.secondary_color_red, R.color.secondary_color_green);
    }

    private void initRecycler() {
        // Rows can be swiped open through SwipeItemLayout's touch listener, which reveals the
        // delete button handled below.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        SwipeItemLayout.OnSwipeItemTouchListener mOnSwipeListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
        mRecycler.addOnItemTouchListener(mOnSwipeListener);
        // Starts empty; the first rows arrive from the request made in onResume.
        adapter = new SeekHelpAdapter(Collections.<SeekHelpChatEntry>emptyList());
        adapter.openLoadAnimation();
        adapter.setOnLoadMoreListener(this);
        adapter.setLoadMoreView(new DefaultLoadMoreView());
        // With a preload number of 0, load-more fires only when the last row is reached.
        adapter.setPreLoadNumber(0);
        mRecycler.setAdapter(adapter);
        mRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Only the view with id delete, which SeekHelpAdapter registers for child clicks,
                // causes a delete.
                SeekHelpChatEntry seekHelpChatEntry = (SeekHelpChatEntry) adapter.getData().get(position);
                final SeekHelpPO seekHelpPO = seekHelpChatEntry.getData();
                //删除该条信息
                if (view.getId() == R.id.delete) {
                    deleteSeekHelp(seekHelpPO.getID(), position);
                }
            }

            //进入单条信息界面
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped row's id, passing an empty second
                // argument.
                SeekHelpChatEntry seekHelpChatEntry = (SeekHelpChatEntry) adapter.getData().get(position);
                final SeekHelpPO seekHelpPO = seekHelpChatEntry.getData();
                String problemId = "";
                problemId = seekHelpPO.getID();
                SeekHelpDetailsActivity.start(activity, problemId, "");

            }
        });
    }

    private void resetTimeFilters() {
        // A disabled view marks the chosen time, so enabling all six clears the previous choice
        // before one is disabled again.
        timeFilter1.setEnabled(true);
        timeFilter2.setEnabled(true);
        timeFilter3.setEnabled(true);
        timeFilter4.setEnabled(true);
        timeFilter5.setEnabled(true);
        timeFilter6.setEnabled(true);
    }

    private void restoreTimeFilter() {
        // Reads the stored time, -1 if none, disables the matching view and sets timeIndex; with
        // -1 or any value outside 0 to 5, timeIndex stays 5 and no view is disabled.
        int aTime = PreferenceUtils.get(activity, "feedbackTime", -1);
        Log.i("feedbackTime", "feedbackTime=" + aTime);
        timeIndex = 5; //默认近一年
        if (aTime == 0) {
            timeFilter1.setEnabled(false);
            timeIndex = 0;
        } else if (aTime == 1) {
            timeFilter2.setEnabled(false);
            timeIndex = 1;
        } else if (aTime == 2) {
            timeFilter3.setEnabled(false);
            timeIndex = 2;
        } else if (aTime == 3) {
            timeFilter4.setEnabled(false);
            timeIndex = 3;
        } else if (aTime == 4) {
            timeFilter5.setEnabled(false);
            timeIndex = 4;
        } else if (aTime == 5) {
            timeFilter6.setEnabled(false);
            timeIndex = 5;
        }

    }

    @Override
    public void setLoading(final boolean loading) {
        // Spinner changes are posted to the layout's queue; the null checks cover the period when
        // the views are not bound.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(loading);
                }
            }
        };
        if (mSwipeRefreshLayout != null) {
            if (loading) {
                mSwipeRefreshLayout.post(r);
            } else {
                // Turning the spinner off waits 500 ms, so even a fast response shows it briefly.
                mSwipeRefreshLayout.postDelayed(r, 500);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is switched off while a page loads and switched back on in onError or
        // onCompleted.
        mSwipeRefreshLayout.setEnabled(false);
        // Relies on requestSeekHelp having run first, as onResume does, since this reuses its
        // builder and only changes the offset.
        SeekHelpReqPacket reqPacket = reqBuilder
                .offset(offset)
                .build();
        addSubscription(orderApi.seekHelp(reqPacket)
                .flatMap(new DataExtractFunc1<>())
                .compose(ApiTransformers.schedulerTransformer())
                .subscribe(new ProgressSubscriber<List<SeekHelpPO>>(this, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                        mSwipeRefreshLayout.setEnabled(true);
                        // Marks the load as failed so the load-more view can retry; offset is not
                        // advanced.
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onNext(List<SeekHelpPO> seekHelpPOs) {
                        // The offset advances before the size check, so an empty page also moves
                        // it on by 10.
                        offset += 10;
                        // Both 0 rows and 1 to 9 rows end with adapter.loadMoreEnd(). Only a full page of 10
                        // skips it.
                        if (seekHelpPOs.size() == 0) {
                            adapter.loadMoreEnd();
                        } else if (seekHelpPOs.size() > 0 && seekHelpPOs.size() < 10) {
                            refreshList(seekHelpPOs);
                            adapter.loadMoreEnd();
                        } else {
                            refreshList(seekHelpPOs);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        hideLoading();
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                })
        );
    }

    /**
     * Builds a new filter dialog on each opening, prefilled from the saved keyword and order
     * number, and anchors it just below the given view.
     */
    public void initMenuDialog(View view) {
        menuDialog = new AlertDialog.Builder(this, R.style.edit_custom_dialog).create();
        View menuView = LayoutInflater.from(this).inflate(R.layout.seek_for_help_dialog, null);
        phoneCallEdit = (EditText) menuView.findViewById(R.id.et_phone_call);
        // The keyword is saved under reasonKey, and onResume reads it back from there.
        String number = PreferenceUtils.get(activity, "reasonKey", "");
        if (!StringUtils.isEmpty(number)) {
            phoneCallEdit.setText(number);
        }
        orderSnEdit = (EditText) menuView.findViewById(R.id.et_input_order_sn);
        String orderSn = PreferenceUtils.get(activity, "order_sn", "");
        if (!StringUtils.isEmpty(orderSn)) {
            orderSnEdit.setText(orderSn);
        }
        timeFilter1 = (TextView) menuView.findViewById(R.id.tv_time_1);
        timeFilter2 = (TextView) menuView.findViewById(R.id.tv_time_2);
        timeFilter3 = (TextView) menuView.findViewById(R.id.tv_time_3);
        timeFilter4 = (TextView) menuView.findViewById(R.id.tv_time_4);
        timeFilter5 = (TextView) menuView.findViewById(R.id.tv_time_5);
        timeFilter6 = (TextView) menuView.findViewById(R.id.tv_time_6);
        enterView = (TextView) menuView.findViewById(R.id.tv_enter);
        phoneCallEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change is saved at once, so typed text survives even if the dialog closes
                // without confirming.
                PreferenceUtils.put(activity, "reasonKey", s.toString());
            }
        });
        orderSnEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                PreferenceUtils.put(activity, "order_sn", s.toString());
            }
        });
        timeFilter1.setOnClickListener(this);
        timeFilter2.setOnClickListener(this);
        timeFilter3.setOnClickListener(this);
        timeFilter4.setOnClickListener(this);
        timeFilter5.setOnClickListener(this);
        timeFilter6.setOnClickListener(this);
        enterView.setOnClickListener(this);

        Window dialogWindow = menuDialog.getWindow();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Top-left gravity makes p.x and p.y offsets from the window's top-left corner.
        p.gravity = Gravity.TOP | Gravity.LEFT;

        int statusBarHeight = 0;
        //获取状态栏高度
        statusBarHeight = getStatusBarHeight(this);

        int[] location = new int[2];
        //获取在整个屏幕的位置，location[0]和location[1]是位置 x,y
        view.getLocationOnScreen(location);
        int y = location[1];
        //纠正位置
        p.x = 0;
        // The window's y excludes the status bar, so it is subtracted; a view with screen top 150
        // and height 48 and a status bar of 50 gives y 148.
        p.y = y + view.getHeight() - statusBarHeight;
        // The dialog spans the full display width.
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        menuDialog.setView(menuView, -5, 0, 0, 0);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.show();
        // Runs after the six time views are assigned, since it disables one of them.
        restoreTimeFilter();
        menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                // Clearing the field lets the title bar toggle in onClick see the dialog as closed
                // however it was dismissed.
                menuDialog = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The status popup and the filter dialog are exclusive: opening either one first closes
        // the other.
        switch (v.getId()) {
            case R.id.ib_back:
                // Leaving the screen clears all saved filters, so the next visit starts
                // unfiltered.
                PreferenceUtils.remove(activity, "reasonKey");
                PreferenceUtils.remove(activity, "order_sn");
                PreferenceUtils.remove(activity, "feedbackTime");
                finish();
                break;
            case R.id.ll_left_btn:
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                    menuDialog = null;
                }
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                } else {
                    showProgress();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }
                break;
            case R.id.ll_right_btn:
                if (sortPopup != null && sortPopup.isShowing()) {
                    sortPopup.dismiss();
                    mIvOrderstate.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                }
                if (menuDialog != null && menuDialog.isShowing()) {
                    menuDialog.dismiss();
                    menuDialog = null;
                } else {
                    initMenuDialog(rightButtonLayout);
                    mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_2_icon);
                }
                break;
            case R.id.tv_time_1:
                // Choosing a time only updates memory and preferences; nothing is requested until
                // the confirm button is pressed.
                resetTimeFilters();
                timeFilter1.setEnabled(false);
                timeIndex = 0;
                PreferenceUtils.put(activity, "feedbackTime", 0);
                break;
            case R.id.tv_time_2:
                resetTimeFilters();
                timeFilter2.setEnabled(false);
                timeIndex = 1;
                PreferenceUtils.put(activity, "feedbackTime", 1);
                break;
            case R.id.tv_time_3:
                resetTimeFilters();
                timeFilter3.setEnabled(false);
                timeIndex = 2;
                PreferenceUtils.put(activity, "feedbackTime", 2);
                break;
            case R.id.tv_time_4:
                resetTimeFilters();
                timeFilter4.setEnabled(false);
                timeIndex = 3;
                PreferenceUtils.put(activity, "feedbackTime", 3);
                break;
            case R.id.tv_time_5:
                resetTimeFilters();
                timeFilter5.setEnabled(false);
                timeIndex = 4;
                PreferenceUtils.put(activity, "feedbackTime", 4);
                break;
            case R.id.tv_time_6:
                resetTimeFilters();
                timeFilter6.setEnabled(false);
                timeIndex = 5;
                PreferenceUtils.put(activity, "feedbackTime", 5);
                break;
            case R.id.tv_enter:
                // Empty fields become null, so the request sends no keyword or order number rather
                // than empty strings.
                problemKey = null;
                orderSn = null;
                mIvOrderscreen.setImageResource(R.drawable.quanbukecheng_jianto_1_icon);
                // Dismissing runs the dismiss listener, which nulls menuDialog; the two fields are
                // still held, so reading them afterwards works.
                menuDialog.dismiss();
                if (!StringUtils.isEmpty(phoneCallEdit.getText().toString())) {
                    problemKey = phoneCallEdit.getText().toString();
                }
                if (!StringUtils.isEmpty(orderSnEdit.getText().toString())) {
                    orderSn = orderSnEdit.getText().toString();
                }
                // The request is already sent with offset 0; the field is reset after it.
                requestSeekHelp(orderState, timeIndex, problemKey, orderSn, 0, 10);
                offset = 0;
                // The chosen time stays in memory for later requests. The stored choice stays, and
                // onResume and restoreTimeFilter read it back.
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: orderApi and the adapter built here must exist before onResume sends its
        // first request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_for_help);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();

        initToolbar();
        initRefresh();
        dismissProgress();
        initRecycler();

    }

    @Override
    public void onRefresh() {
        // Reloads the first page with the filters now held in memory.
        offset = 0;
        requestSeekHelp(orderState, timeIndex, problemKey, orderSn, offset, 10);
    }

    @Override
    protected void onResume() {
        // Every resume, including a return from the detail screen, reloads the first page from the
        // saved filters; a stored feedbackTime of 2 sends time 2, and none sends 5.
        super.onResume();
        offset = 0;
        String key = PreferenceUtils.get(activity, "reasonKey", "");
        String sn = PreferenceUtils.get(activity, "order_sn", "");
        int t = PreferenceUtils.get(activity, "feedbackTime", -1);
        // An empty saved value is treated as no filter and sent as null.
        if (!StringUtils.isEmpty(key)) {
            problemKey = key;
        } else {
            problemKey = null;
        }
        if (!StringUtils.isEmpty(sn)) {
            orderSn = sn;
        } else {
            orderSn = null;
        }
        if (t == -1) {
            timeIndex = 5;
        } else {
            timeIndex = t;
        }
        requestSeekHelp(orderState, timeIndex, problemKey, orderSn, offset, 10);
    }
}
