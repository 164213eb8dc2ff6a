/*
 * Shows the order center as three swipeable order lists under a segment tab bar whose titles carry
 * live order counts. onCreate registers for EventBus events and builds the pager adapter with zero
 * counts. onViewCreated then attaches the adapter and the tab bar and requests the counts from the
 * server. A RefreshEvent refetches the counts, and an IdHolder event switches to a page and
 * refreshes it; both are handled on the main thread. The tab bar and the pager keep each other in
 * step through listeners, and a selected page that is a BaseRecyclerViewFragment reloads its data.
 */
package com.e1858.building.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import butterknife.BindView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseFragment;
import com.e1858.building.base.BaseRecyclerViewFragment;
import com.e1858.building.data.bean.OrderCountDTO;
import com.e1858.building.event.IdHolder;
import com.e1858.building.event.RefreshEvent;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.order.order_tab.NoCompletedOrdersFragment;
import com.e1858.building.order.order_tab.NoVisitedOrdersFragment;
import com.e1858.building.order.order_tab.ReserveOrdersFragment;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import rx.Subscription;

import io.github.valvanex.mylibrary.utils.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单中心
 */

public class OrderCenterFragment extends BaseFragment {
  public final static String TAG = OrderCenterFragment.class.getSimpleName();

  @BindView(R.id.tab_layout)
  SegmentTabLayout mTabLayout;

  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  /**
   * Formatted titles in page order. They are replaced whenever counts arrive.
   */
  private String[] tabTitles;

  private OrderApi orderApi;

  private OrderPagerAdapter pagerAdapter;
  /**
   * The latest count request, kept so that a newer request or onDestroy can cancel it.
   */
  private Subscription orderCountSubscription;

  /**
   * The string array is reloaded on each call because its entries are format patterns and the
   * previous call overwrote them with formatted text. The second tab shows unreserved plus
   * unvisited orders, so noReserve 2 and noVisited 3 give 5.
   */
  private void updateTabTitles(OrderCountDTO orderCountDTO) {
    tabTitles = getResources().getStringArray(R.array.order_tab_titles);
    tabTitles[0] = String.format(tabTitles[0], orderCountDTO.getNoReserveCount());
    tabTitles[1] = String.format(tabTitles[1], orderCountDTO.getNoVisitedCount() + orderCountDTO.getNoReserveCount());
    tabTitles[2] = String.format(tabTitles[2], orderCountDTO.getNoCompletedCount());

    mTabLayout.setTabData(tabTitles);
  }

  /**
   * 初始化tab 标题
   */
  private void initPagerAdapter() {
    // Titles are formatted with 0 so the tab bar shows zero counts until the first count response
    // arrives. Fragments are added in the same order as the titles, so index i refers to the same
    // page in both.
    tabTitles = getResources().getStringArray(R.array.order_tab_titles);
    for (int i = 0; i < tabTitles.length; i++) {
      tabTitles[i] = String.format(tabTitles[i], 0);
    }
    pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
    pagerAdapter.addFragment(ReserveOrdersFragment.newInstance(1), tabTitles[0]);
    pagerAdapter.addFragment(NoVisitedOrdersFragment.setupRefresh(), tabTitles[1]);
    pagerAdapter.addFragment(NoCompletedOrdersFragment.setupRefresh(), tabTitles[2]);
  }

  private void setupViewPager() {
    mTabLayout.setTabData(tabTitles);
    mViewPager.setAdapter(pagerAdapter);
    // A limit of 3 keeps all three pages alive, so switching tabs does not destroy and recreate
    // them.
    mViewPager.setOffscreenPageLimit(3);
    mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {
      }
    });

    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);
        // instantiateItem returns the instance held by the fragment manager, so fetchData runs on
        // the page actually shown.
        Fragment fragment=(Fragment) pagerAdapter.instantiateItem(mViewPager, position);
        if(fragment instanceof BaseRecyclerViewFragment)
          ((BaseRecyclerViewFragment) fragment).fetchData();
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_order_center;
  }

  /**
   * Any request still running is cancelled first, so a stale response cannot overwrite newer
   * counts.
   */
  public void refreshOrderCount() {
    if (orderCountSubscription != null && !orderCountSubscription.isUnsubscribed()) {
      orderCountSubscription.unsubscribe();
    }
    orderCountSubscription = orderApi.getOrderCountIndicator(new WithTokenPacket())
      .flatMap(new DataExtractFunc1<>())
      .compose(ApiTransformers.<OrderCountDTO>schedulerTransformer())
      .subscribe(new ProgressSubscriber<OrderCountDTO>(activity, false) {
        @Override
        public void onNext(OrderCountDTO orderCountDTO) {
          updateTabTitles(orderCountDTO);
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          // The subscriber unsubscribes itself on error and on completion. After that,
          // isUnsubscribed reports true and the next refresh skips the cancel step.
          unsubscribe();
        }

        @Override
        public void onCompleted() {
          super.onCompleted();
          unsubscribe();
        }
      });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handleNavigationEvent(IdHolder idHolder) {
    if (mViewPager != null) {
      mViewPager.setCurrentItem(idHolder.id);
      Fragment fragment = (Fragment) pagerAdapter.instantiateItem(mViewPager, idHolder.id);
      if (fragment instanceof BaseRecyclerViewFragment) {
        ((BaseRecyclerViewFragment) fragment).refresh();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so events can arrive during the fragment's
    // whole lifetime, including while no view exists.
    EventBus.getDefault().register(this);
    orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
    setHasOptionsMenu(true);

    initPagerAdapter();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu is cleared first, so items already in it are not shown alongside this fragment's
    // menu.
    menu.clear();
    inflater.inflate(R.menu.menu_ordercenter_fragment, menu);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataChanged(RefreshEvent event) {
    refreshOrderCount();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (orderCountSubscription != null) orderCountSubscription.unsubscribe();
    pagerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViewPager();

    refreshOrderCount();
  }

  /**
   * Holds pages and titles in two parallel lists. Pages are added only through addFragment, so
   * both lists always have the same length.
   */
  public static class OrderPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    OrderPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    void addFragment(Fragment fragment, String title) {
      // A null fragment is rejected before either list changes, which keeps the indexes aligned.
      fragments.add(Preconditions.checkNotNull(fragment));
      titles.add(title);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }
}
