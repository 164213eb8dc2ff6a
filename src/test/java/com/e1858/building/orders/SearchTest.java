/*
 * Checks order search from the order tab. Submitting a buyer's name must list his order, an
 * unmatched query must show the empty text, and an earlier query must come back as a suggestion.
 * The nested SearchableSearchManager shadow, installed by @Config, supplies searchable metadata so
 * the SearchView has a submit path and a suggestions adapter. openSearch builds SearchActivity
 * through the ActivityController kept in controller, which submit, searchView and suggestions all
 * use, so it is called first. submit hands the ACTION_SEARCH intent the view starts back to the
 * same activity through newIntent.
 */
package com.e1858.building.orders;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.home2.HomePageActivity;
import com.e1858.building.order2.CompleteOrderDetailsActivity;
import com.e1858.building.search.SearchActivity;
import com.e1858.building.search.SearchOrderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30: searching orders from the search button of the tab 工单. */
@RunWith(AppTestRunner.class)
@Config(shadows = SearchTest.SearchableSearchManager.class)
public class SearchTest {

    /**
     * The device's SearchManager reads the activity's searchable meta-data (res/xml/searchable.xml);
     * Robolectric's answers none, which leaves the SearchView without submit and suggestions.
     */
    @Implements(SearchManager.class)
    public static class SearchableSearchManager {
        @Implementation
        protected SearchableInfo getSearchableInfo(ComponentName name) {
            Context app = RuntimeEnvironment.getApplication();
            // Calls the hidden static SearchableInfo.getActivityMetaData by reflection with the
            // app context, a parser over R.xml.searchable and the requested component, so every
            // component gets the same searchable XML.
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, app),
                    ClassParameter.from(XmlPullParser.class, app.getResources().getXml(R.xml.searchable)),
                    ClassParameter.from(ComponentName.class, name));
        }
    }

    /**
     * Set by openSearch; newIntent on it later delivers submitted searches.
     */
    private ActivityController<SearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
        // Runs before any screen opens, so the home screen starts logged in as this user.
        Driver.login("13800000001", "123456");
    }

    /** J30: a buyer's name finds his order; no match shows the empty view; the query is offered again. */
    @Test
    public void j30SearchAndRecentQuery() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        submit("褚先生");
        assertTrue(Driver.waitUntil(() -> buyers(list).equals("[褚先生]")));
        assertTrue(Driver.texts(list).contains("已结算"));
        Driver.tap(list.getLayoutManager().findViewByPosition(0));
        Activity details = Driver.next(search);
        assertTrue(details instanceof CompleteOrderDetailsActivity);
        // The tapped row's order is passed to the details screen as the orderID extra, here O8.
        assertEquals("O8", details.getIntent().getStringExtra("orderID"));

        submit("无此订单");
        assertTrue(Driver.waitUntil(() -> Driver.texts(list).contains("没有搜索到数据")));

        searchView().setQuery("褚", false);
        // Typing without submitting must query suggestions, and the earlier submitted 褚先生 has to
        // be among them.
        assertTrue(Driver.waitUntil(() -> suggestions().contains("褚先生")));
    }

    private SearchActivity openSearch() throws Exception {
        HomePageActivity home = Driver.launch(HomePageActivity.class);
        Driver.tap(home.findViewById(R.id.ll_order_tab));
        Driver.tap(home.findViewById(R.id.ib_search));
        // The search button's started intent is captured rather than followed, so the activity can
        // be built under a controller that can take newIntent later.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the full create, start and resume sequence before the window is made
        // visible.
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        // The window manager makes the screen's window visible (Robolectric's does not): the search box queries
        // suggestions only for a visible window
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        // Lets the work queued by the visibility change run before the screen is used.
        Driver.idle();
        return controller.get();
    }

    /** Types and submits the query; the search framework brings it back to the screen (singleTop). */
    private void submit(String query) {
        searchView().setQuery(query, true);
        // setQuery with submit true makes the SearchView start an ACTION_SEARCH intent rather than
        // update the screen itself.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, intent.getAction());
        controller.newIntent(intent);
        Driver.idle();
    }

    private SearchView searchView() {
        // Looked up again on each call from the controller's current window.
        return Driver.find(controller.get().getWindow().getDecorView(), SearchView.class);
    }

    private static String buyers(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each row must be a SearchOrderItem; the joined result, such as "[褚先生]", is compared
            // as a string.
            names.add(((SearchOrderItem) item).getOrderEntity().getBuyerName());
        }
        return names.toString();
    }

    /** The queries the search box's suggestion list offers. */
    private String suggestions() {
        List<String> texts = new ArrayList<>();
        // A null or empty cursor gives "[]"; otherwise each row's SUGGEST_COLUMN_QUERY value is
        // listed.
        Cursor c = searchView().getSuggestionsAdapter().getCursor();
        if (c != null && c.moveToFirst()) {
            do {
                texts.add(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY)));
            } while (c.moveToNext());
        }
        return texts.toString();
    }
}
