/*
 * Shows the not-yet-reserved orders for one date as a paged list, with pull-to-refresh and
 * load-more. The date comes from a DateChangedEvent or from the "time_cache" preference.
 * loadOrders() fetches the first page and onLoadMoreRequested() fetches later ones; both share
 * packetBuilder and offset, and each page goes through toOrderItems() into NoAppointAdp. Taps on
 * row buttons open call dialogs or the reserve, hang-up and transfer screens for selectedOrder.
 * Once the call-state receiver reports off-hook, onOffhook() starts a timer that posts
 * NoticeMarker events, and Mob() turns each one into recordCall() for selectedOrder.
 */
package com.e1858.building.agenda;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.e1858.building.AppConstants.ResultCode;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.agenda.adapter.NoAppointAdp;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.DefaultLoadMoreView;
import com.e1858.building.data.bean.BriefOrder;
import com.e1858.building.data.bean.HomeOrderDTO;
import com.e1858.building.data.bean.TimePO;
import com.e1858.building.event.DateChangedEvent;
import com.e1858.building.event.NoticeMarker;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.api.PublicApi;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.HomeDataNewReqPacket;
import com.e1858.building.order2.NoAppointOrderDetailsActivity;
import com.e1858.building.reason.HangUpActivity;
import com.e1858.building.reason.ReservConfirTimeActivity;
import com.e1858.building.reason.ReserveCustomerSpecifiedTimeActivity;
import com.e1858.building.user_info.SelectSubWorkerActivity;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.CollectionUtils;
import com.e1858.building.utils.ProgressSubscriber;
import com.e1858.building.utils.ToastUtils;
import com.e1858.building.widget.CustomDialog;
import com.e1858.building.widget.StringUtils;
import com.google.gson.Gson;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.PhoneUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 未预约列表
 */

public class NoAppointmentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MobileStateReceive.CallStateCallback {
	/**
	 * Used as the log tag when loadCachedDate() fails.
	 */
	public static final String TAG = NoAppointmentFragment.class.getSimpleName();
	@BindView(R.id.rv_schedule_list)
	RecyclerView mRvAgendaList;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	private PublicApi publicApi;
	private Gson gson;
	private OrderApi orderApi;

	/**
	 * Holds only the first-page request: loadOrders() cancels any earlier one before it starts,
	 * and onDestroy() cancels the last one. Load-more requests are kept by the activity instead.
	 */
	private Subscription subscription;

	private NoAppointAdp adapter;
	/**
	 * Set by every row click and read later by dialog callbacks and recordCall(), so a call report
	 * always names the row that was tapped last.
	 */
	private BriefOrder selectedOrder;
	/**
	 * Computed only when the transfer button is tapped, then passed to SelectSubWorkerActivity
	 * together with signed.
	 */
	private boolean timeExpired;
	private boolean signed;
	private boolean refreshing = false;
	/**
	 * The builder is shared and reused. onLoadMoreRequested() sets only the offset, so each load-more
	 * page is requested for the year, month and day that loadOrders() last set. The page size of 10 here
	 * must match the offset step and the "< 10" last-page checks below.
	 */
	private HomeDataNewReqPacket.Builder packetBuilder = new HomeDataNewReqPacket.Builder()
			.count(10)
			.status(1);
	/**
	 * Count of orders already requested for the current date. It is reset to 0 on refresh, on
	 * becoming visible and on a date change, and it grows by 10 after each successful page. For
	 * example, after the first page and two load-mores it is 30.
	 */
	private int offset = 0;

	/**
	 * 监听来电状态的广播接收器
	 */
	private MobileStateReceive mobileStateReceiver;


	/*HomeOrderDTO->List<OrderListItem>*/
	private List<OrderListItem> toOrderItems(HomeOrderDTO baseOrderDTO) {
		// Only ordersToday is read, and each order is wrapped with item type 2. If CollectionUtils
		// reports that list empty, the result is an empty list.
		List<OrderListItem> listOrderItem = new ArrayList<>();
		//今日订单
		if (!CollectionUtils.isEmpty(baseOrderDTO.getOrdersToday())) {
			for (BriefOrder order : baseOrderDTO.getOrdersToday()) {
				OrderListItem orderItem = new OrderListItem(2, order);
				listOrderItem.add(orderItem);
			}
		}
		return listOrderItem;
	}

	private void loadOrders(String year, String month, String day) {
		// Cancelling first keeps a late response for an earlier date from replacing the list for
		// the new one.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		// offset and the date stay stored in the shared builder, so later load-more pages keep
		// asking for this date.
		HomeDataNewReqPacket networkPacket = packetBuilder
				.offset(offset)
				.year(year)
				.month(month)
				.day(day)
				.build();

		setLoading(true);
		subscription = publicApi.getHomeOrderData(networkPacket)
				.flatMap(new DataExtractFunc1<HomeOrderDTO>())
				.compose(ApiTransformers.schedulerTransformer())
				.subscribe(new ProgressSubscriber<HomeOrderDTO>(activity, false) {
					@Override
					public void onNext(HomeOrderDTO baseOrderDTO) {
						setLoading(false);
						// Advanced only on success. After an error the offset is unchanged, so the
						// next load asks for the same page again.
						offset += 10;
						NoAppointmentFragment.this.showOrders(toOrderItems(baseOrderDTO));
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						setLoading(false);
					}
				});
	}

	public NoAppointmentFragment() {
	}

	public static NoAppointmentFragment newInstance() {
		return new NoAppointmentFragment();
	}

	/**
	 * 注册监听来电广播接收器
	 */
	private void registerPhoneStateReceiver() {
		// Registered on the activity each time a view is created and unregistered in
		// onDestroyView(). The callback routes off-hook reports to onOffhook().
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		mobileStateReceiver = new MobileStateReceive();
		activity.registerReceiver(mobileStateReceiver, filter);
		mobileStateReceiver.setCallback(this);
	}

	private void initSwipeRefresh() {
		//ptr下拉刷新
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color,
				R.color.secondary_color_red, R.color.secondary_color_green);
	}

	private void initRecyclerView() {
		mRvAgendaList.setLayoutManager(new LinearLayoutManager(activity));
		adapter.openLoadAnimation();
		mRvAgendaList.setHasFixedSize(true);
		adapter.openLoadAnimation();
		adapter.setOnLoadMoreListener(this);
		adapter.setLoadMoreView(new DefaultLoadMoreView());
		// With a preload number of 0, load-more fires only when the last row comes into view.
		adapter.setPreLoadNumber(0);
		mRvAgendaList.setAdapter(adapter);
		mRvAgendaList.addOnItemTouchListener(new OnItemClickListener() {

			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// position indexes the adapter's data, and every item there is expected to be an
				// OrderListItem.
				selectedOrder = ((OrderListItem) NoAppointmentFragment.this.adapter.getData().get(position)).getOrder();
				//点击电话拨打买家电话
				if (view.getId() == R.id.ic_phone_call) {
					// Calling is blocked with a toast while the order cannot be operated on.
					if (!selectedOrder.isCanOperate()) {
						Toast.makeText(activity, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
					} else {
						//物流签收状态
						if ("未签收".equals(selectedOrder.getLogisticsStatusName())) {
							final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_custum_appinot_confirm_call_mobile, new int[]{
									R.id.dialog_sure, R.id.dialog_back
							});
							dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
								@Override
								public void onDialogClick(CustomDialog $dialog, View view) {
									switch (view.getId()) {
										case R.id.dialog_sure:
											PhoneUtils.call(activity, selectedOrder.getBuyerMobile());
											break;
										default:
											break;
									}
								}
							});
							dialog.show();
							//显示预约时间
							String callTime = String.format(getResources().getString(R.string.dialog_call_mobile_green), selectedOrder.getReserveTime());
							TextView tv = (TextView) dialog.findViewById(R.id.tv_confirm_call_time);
							tv.setText(Html.fromHtml(callTime));
						} else {
							new MaterialDialog.Builder(activity)
									.title("呼叫确认")
									.content("是否要拨打 " + selectedOrder.getBuyerMobile())
									.negativeText(R.string.cancel)
									.positiveText(R.string.confirm)
									.onPositive(new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
											PhoneUtils.call(activity, selectedOrder.getBuyerMobile());
										}
									})
									.show();
						}
					}
				}

				//点击预约按钮,跳转到预约时间选择界面
				if (view.getId() == R.id.tv_reserve) {
					// Reserving needs a prior call. If the customer gave a demand time, the
					// specified-time screen opens; otherwise the confirm-time screen opens.
					// Without a call, only the call dialog is shown.
					if (selectedOrder.isCalled()) {
						//需求时间判断
						if (!StringUtils.isEmpty(selectedOrder.getUserDemandTime())) {//说明有需求 跳跳转需求界面
							ReserveCustomerSpecifiedTimeActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getChangeTime(),
									selectedOrder.getChangeCount(), selectedOrder.getSurplusCount(), selectedOrder.getUserDemandTime());
						} else {
							ReservConfirTimeActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getChangeTime(),
									selectedOrder.getChangeCount(), selectedOrder.getSurplusCount());
						}

					} else {
						showCallSuccessDialog();
					}
				}

				if (view.getId() == R.id.tv_reserve_time) {
					Toast.makeText(activity, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
				}
				//点击挂单按钮
				if (view.getId() == R.id.tv_hang_order) {
					// Hanging up has the same gate: isCalled() must be true first.
					if (selectedOrder.isCalled()) {
						HangUpActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.getHangupChangeTime(),
								selectedOrder.getHangupChangeCount(), selectedOrder.getHangupSurplusCount(),
								selectedOrder.getHangOnMinTime(), selectedOrder.getHangOnMaxTime());
					} else {
						showCallSuccessDialog();
					}
				}

				if (view.getId() == R.id.tv_hang_up_order) {
					Toast.makeText(activity, "订单物流未签收，暂无法操作", Toast.LENGTH_SHORT).show();
				}

				//点击转单
				if (view.getId() == R.id.tv_turn_single) {
					// A surplus count of 0 still counts as having surplus; only a negative count
					// such as -1 gives true.
					boolean hasNoSurplus = selectedOrder.getSurplusCount() < 0;
					// Orders with status CODE_4 or CODE_17 are never treated as expired. Any other
					// order is expired once the current time in milliseconds has passed getTime().
					if (selectedOrder.getOrderStatus() == ResultCode.CODE_4.intValue() || selectedOrder.getOrderStatus() == ResultCode.CODE_17.intValue()) {
						timeExpired = false;
					} else {
						timeExpired = (System.currentTimeMillis() - selectedOrder.getTime()) > 0;
					}
					// signed can be true only for status CODE_7; every other status passes false.
					if (selectedOrder.getOrderStatus() == ResultCode.CODE_7.intValue()) {
						signed = selectedOrder.isSignSuccessful();
					} else {
						signed = false;
					}
					SelectSubWorkerActivity.start(activity, selectedOrder.getOrderID(), selectedOrder.isTurn(), 1, hasNoSurplus, timeExpired, signed,
							selectedOrder.getLastYuYueWorkerName(), selectedOrder.getLastYuYueWorkerMobile(), selectedOrder.getOrderStatus(),
                            selectedOrder.isIsFromTm());
				}

				//点击暂停或者取消订单遮罩时，不可进行操作
				if (view.getId() == R.id.pause_mask) {
					// A paused order gets the paused message, and every other masked order gets
					// the cancelled-by-merchant message.
					if (selectedOrder.isOrderIsPause()) {
						ToastUtils.showToast(activity, "此订单已暂停，暂不可操作");
					} else {
						ToastUtils.showToast(activity, "商家取消订单，无需安装");
					}

				}
			}

			@Override
			public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				// A tap on the row itself opens the order details and also updates selectedOrder.
				selectedOrder = ((OrderListItem) NoAppointmentFragment.this.adapter.getData().get(position)).getOrder();
				NoAppointOrderDetailsActivity.start(activity, selectedOrder.getOrderID(), null);
			}
		});
	}

	/**
	 * Reloads the first page for the date cached under "time_cache". If no date is cached or
	 * parsing fails, no request is made and the spinner is stopped.
	 */
	private void loadCachedDate() {
		try {
			String cache = PreferenceUtils.get(activity, "time_cache", "");
			TimePO timePO = gson.fromJson(cache, TimePO.class);
			if (timePO != null) {
				loadOrders(String.valueOf(timePO.getYear()), String.valueOf(timePO.getMonth()), String.valueOf(timePO.getDay()));
			} else {
				setLoading(false);
			}
		} catch (Exception e) {
			Log.e(TAG, "loadCachedDate failed", e);
			setLoading(false);
		}
	}

	/**
	 * Nothing is reported while no order is selected. A successful report removes "flag_call_state",
	 * and that stops onOffhook() from posting further NoticeMarker events.
	 */
	private void recordCall() {
		if (selectedOrder != null && selectedOrder.getOrderID() != null) {
			Subscription subscription = orderApi.telToMobile(new GetOrderInfoReqPacket(selectedOrder.getOrderID()))
					.flatMap(new DataExtractFunc1<Void>())
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(new ProgressSubscriber<Void>(activity) {
						@Override
						public void onNext(Void aVoid) {
							PreferenceUtils.remove(activity, "flag_call_state");
						}
					});
			activity.addSubscription(subscription);
		}
	}

	/**
	 * Shown by the reserve and hang-up buttons when the order has not been called yet.
	 */
	private void showCallSuccessDialog() {
		final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_custum_confirm_call_successful, new int[]{
				R.id.dialog_sure
		});
		dialog.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
			@Override
			public void onDialogClick(CustomDialog $dialog, View view) {
				switch (view.getId()) {

				}
			}
		});
		dialog.show();

	}

	/**
	 * EventBus delivers this on the main thread, even though the timer posts the event from a
	 * background thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Mob(NoticeMarker noticeMarker) {
		recordCall();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_schedule;
	}


	/**
	 * Replaces the whole list, and null becomes an empty list. Fewer than 10 rows means there is
	 * no further page, so load-more ends with its footer hidden. For example, 7 rows end it and 10
	 * rows enable it.
	 */
	protected void showOrders(List data) {
		setLoading(false);
		if (data == null) {
			data = new ArrayList<>();
		}
		adapter.setNewData(data);
		if (data.size() < 10) {
			adapter.loadMoreEnd(true);
		} else {
			adapter.setEnableLoadMore(true);
		}
	}

	@Override
	public void setLoading(final boolean loading) {
		// Turning loading on is posted at once, while turning it off is delayed by 500 ms. The
		// runnable checks the view again because it may have been unbound by the time it runs.
		Runnable refContent = new Runnable() {
			@Override
			public void run() {
				if( mSwipeRefreshLayout != null ){
					mSwipeRefreshLayout.setRefreshing(loading);
				}
			}
		};
		if( mSwipeRefreshLayout != null ){
			if (loading) {
				mSwipeRefreshLayout.post(refContent);
			} else {
				mSwipeRefreshLayout.postDelayed(refContent, 500);
			}
		}

	}
	/**
	 * An empty page ends load-more, a page of 1 to 9 rows is appended and then ends it, and 10 or
	 * more rows are appended and leave load-more open.
	 */
	protected void appendOrders(List data) {
		if (CollectionUtils.isEmpty(data)) {
			adapter.loadMoreEnd();
		} else {
			if (data.size() < 10) {
				adapter.addData(data);
				adapter.loadMoreEnd();
			} else {
				adapter.addData(data);
				adapter.loadMoreComplete();
			}
		}
	}

	@Override
	public void onLoadMoreRequested() {
		// Only the offset is set here; the date is whatever the last loadOrders() call stored in
		// the builder.
		HomeDataNewReqPacket networkPacket = packetBuilder
				.offset(offset)
				.build();

		Subscription subscription = publicApi.getHomeOrderData(networkPacket)
				.flatMap(new DataExtractFunc1<HomeOrderDTO>())
				.compose(ApiTransformers.schedulerTransformer())
				.subscribe(new ProgressSubscriber<HomeOrderDTO>(activity, false) {
					@Override
					public void onNext(HomeOrderDTO baseOrderDTO) {

						offset += 10;

						// A page of 0 orders ends load-more, a page of 1 to 9 is appended and then
						// ends it, and a full page is appended and keeps it open.
						if (baseOrderDTO.getOrdersToday().size() == 0) {
							adapter.loadMoreEnd();
						} else if (baseOrderDTO.getOrdersToday().size() > 0 && baseOrderDTO.getOrdersToday().size() < 10) {
							appendOrders(toOrderItems(baseOrderDTO));
							adapter.loadMoreEnd();
						} else {
							appendOrders(toOrderItems(baseOrderDTO));
						}

					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// Marks the footer as failed so the user can retry; the offset is
						// unchanged, so the retry asks for the same page.
						adapter.loadMoreFail();
						unsubscribe();
					}

					@Override
					public void onCompleted() {
						super.onCompleted();
						unsubscribe();
					}
				});
		// Kept by the activity rather than the subscription field, so loadOrders() does not cancel
		// it.
		activity.addSubscription(subscription);
	}

	/**
	 * Holds at most one running call timer; onOffhook() replaces it and onDestroyView() ends it.
	 */
	private Subscription callTimer;

	@Override
	public void onOffhook() {
		// Ends the timer of an earlier call, so this call is reported only after its own 10 s.
		if (callTimer != null) {
			callTimer.unsubscribe();
		}
		// The interval emits 0, 1, 2 and so on, starting at once and then once a second. The check
		// below first passes at tick 11, about 11 s after going off-hook. After that it posts
		// every second for as long as the flag still reads off-hook.
		callTimer = rx.Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)//每秒执行一次
				.observeOn(rx.schedulers.Schedulers.newThread())
				.subscribe(new rx.functions.Action1<Long>() {
					@Override
					public void call(Long aLong) {
						/*如果aLong大于十，且call_state为STATE_OFFHOOK，即可收到状态；
                        否则Timer会一直执行直到整个Observable停止*/
						if (aLong > 10)
							if (PreferenceUtils.get(activity, "flag_call_state", TelephonyManager.CALL_STATE_IDLE) == TelephonyManager.CALL_STATE_OFFHOOK) {
								EventBus.getDefault().post(new NoticeMarker());
							}
					}
				}, new rx.functions.Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						throwable.printStackTrace();
					}
				});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void notifyDataChanged(DateChangedEvent dateChangedEvent) {
		// The date fields are converted to strings because loadOrders() and the request builder
		// take strings.
		String year = String.valueOf(dateChangedEvent.year);
		String month = String.valueOf(dateChangedEvent.month);
		String day = String.valueOf(dateChangedEvent.day);
		Log.i("schedule", year + "------" + month + "------" + day);
		// Loads the first page for the newly chosen date. The offset is reset here.
		this.offset = 0;
		loadOrders(year, month, day);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy(), so date changes and call notices also
		// arrive while the view is gone.
		EventBus.getDefault().register(this);
		publicApi = MjmhApp.getAppComponent(activity).getPublicApi();
		orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
		gson = MjmhApp.getAppComponent(activity).getGson();
		// Created before any view exists so it lasts across view recreation; initRecyclerView()
		// depends on it not being null.
		adapter = new NoAppointAdp(Collections.<OrderListItem>emptyList());

	}

	@Override
	public void onDestroyView() {
		// Matches the registration made in onViewCreated(), so each view creation registers
		// exactly one receiver.
		activity.unregisterReceiver(mobileStateReceiver);
		if (callTimer != null) {
			callTimer.unsubscribe();
			callTimer = null;
		}
		if (adapter != null) {
			// Empties the retained adapter so a recreated view does not show stale rows.
			adapter.getData().clear();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (subscription != null && !subscription.isUnsubscribed())
			subscription.unsubscribe();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always reloads the first page for the cached date.
		this.offset = 0;
		Log.i("NoAppointmentFragment", "NoAppointmentFragment的onRefresh()执行了");
		loadCachedDate();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops a spinner left running, because a delayed stop from setLoading() may not have run
		// yet.
		if( mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()){
			mSwipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initRecyclerView();
		initSwipeRefresh();
		registerPhoneStateReceiver();
		// Loads only if the fragment is already visible; becoming visible later is handled by
		// setUserVisibleHint().
		if (getUserVisibleHint()) {
			this.offset = 0;
			loadCachedDate();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.i("NoAppointmentFragment", "NoAppointmentFragment的setUserVisibleHint执行了");
			this.offset = 0;
			loadCachedDate();
		}
	}

}
