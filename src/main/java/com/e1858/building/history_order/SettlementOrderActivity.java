/*
 * Shows a settlement summary: it fetches bill data from the order API, fills text views with
 * amounts and order counts, and plots up to five monthly money values as a line chart. Chart
 * points travel through Realm: setChartData turns values into RealmChartData objects and hands
 * them to the realm, then updateChartData reads RealmChartData results back to build the dataset
 * and to label the x axis from monthLabels. onCreate must open the realm and find the views before
 * the load starts, because the load callback writes to both. Taps open the settlement list for
 * type 1, 2 or 3, or the total bill screen.
 */
package com.e1858.building.history_order;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.bean.BillPO;
import com.e1858.building.mpandroid.ChartValueFormatter;
import com.e1858.building.mpandroid.RealmChartData;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.network.packet.WithTokenPacket;
import com.e1858.building.utils.ApiTransformers;
import com.e1858.building.utils.ProgressSubscriber;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SettlementOrderActivity extends BaseActivity implements View.OnClickListener {
    private LineChart lineChart;
    /**
     * Set by styleChart and read by styleDataSet, so styleChart has to run first.
     */
    protected Typeface typeface;
    /**
     * Month labels for the x axis, recreated on each bill load; entry i labels chart point i.
     */
    private List<String> monthLabels;
    private List<Double> moneyValues;
    private TextView praiseOrdersText;
    private TextView noEvaluationOrdersText;
    private TextView badReviewOrdersText;
    private TextView afterSaleOrdersText;
    private TextView settledMoneyText;
    private TextView settledOrdersText;
    private TextView unsettledMoneyText;
    private TextView unsettledOrdersText;
    private TextView payableAmountText;
    /**
     * Opened in initRealm and closed in onDestroy; holds the chart points between setChartData and
     * updateChartData.
     */
    protected Realm realm;
    private OrderApi orderApi;
    private String billNumber;

    /**
     * Fills the summary texts from one bill and redraws the chart; both lists are recreated first,
     * so labels and values from an earlier load never mix with new ones.
     */
    private void bindBill(BillPO data) {
        monthLabels = new ArrayList<>();
        moneyValues = new ArrayList<>();
        // Two fixed decimals with comma grouping, so 1234.5 prints as 1,234.50 and 0 as 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        payableAmountText.setText(decimalFormat.format(data.getSurplusMoney()));
        praiseOrdersText.setText(getResources().getString(R.string.format_order_and_money, data.getHighPraiseOrders(), decimalFormat.format(data.getHighPraiseMoney())));
        noEvaluationOrdersText.setText(getResources().getString(R.string.format_order_and_money, data.getNoEvaluationOrders(), decimalFormat.format(data.getNoEvaluationMoney())));
        badReviewOrdersText.setText(getResources().getString(R.string.format_order_and_money, data.getBadReviewOrders(), decimalFormat.format(data.getBadReviewMoney())));
        afterSaleOrdersText.setText(getResources().getString(R.string.format_order_and_money, data.getAfterSaleOrders(), decimalFormat.format(data.getAfterSaleMoney())));
        settledOrdersText.setText(getResources().getString(R.string.format_order_count, data.getSettledOrders()));
        unsettledOrdersText.setText(getResources().getString(R.string.format_order_count, data.getUnSettlementOrders()));
        settledMoneyText.setText(getResources().getString(R.string.format_money, decimalFormat.format(data.getSettledMoney())));
        unsettledMoneyText.setText(getResources().getString(R.string.format_money, decimalFormat.format(data.getUnSettlementMoney())));
        if (data!=null){
            monthLabels.addAll(data.getMonthData());
            moneyValues.addAll(data.getMoneyData());
            // At most five points are plotted, because the x label formatter only knows indexes 0
            // to 4; with 7 values the first 5 are drawn, with 3 values all 3. monthLabels needs at
            // least as many entries as there are points drawn.
            setChartData(Math.min(5, moneyValues.size()),moneyValues);
        }
    }

    /**
     * Must run before any bill arrives, because setChartData and updateChartData both use the
     * realm opened here.
     */
    private void initRealm() {
        Realm.init(this);
        RealmConfiguration config = new RealmConfiguration.Builder().build();
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
    }

    /**
     * Requests the bill with a token packet and turns the reply into a BillPO; on success it keeps
     * the bill number and binds the result. The subscription is registered through
     * addSubscription.
     */
    private void loadBillData() {
        addSubscription(orderApi
                .getBillData(new WithTokenPacket())
                .flatMap(new DataExtractFunc1<BillPO>())
                .compose(ApiTransformers.<BillPO>schedulerTransformer())
                .subscribe(new ProgressSubscriber<BillPO>(activity) {
                    @Override
                    public void onNext(BillPO data) {
                        billNumber = data.getBillNumber();
                        bindBill(data);
                    }
                }));
    }
    /**
     * Sets up a display-only line chart: touch, drag, scale and pinch are all turned off.
     */
    private void initChart() {
        lineChart = (LineChart) findViewById(R.id.chart1);
        styleChart(lineChart);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setExtraBottomOffset(5f);
        YAxis yAxis = lineChart.getAxisLeft();
        yAxis.a(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.a(false);
        lineChart.getAxisLeft().c(false);
        lineChart.getXAxis().a(5);
        lineChart.getXAxis().a(1f);
        lineChart.getXAxis().a(5);
        lineChart.getXAxis().b(false);
        lineChart.getLegend().c(false);
        // styleChart runs a second time after the axis calls, so for any setting that both touch,
        // the styleChart value is the one that stays.
        styleChart(lineChart);
    }

    /**
     * Caches the text views that bindBill writes to and sends five tap targets to onClick; this
     * has to happen before the bill loads.
     */
    private void initViews() {
        ImageButton backButton = (ImageButton) findViewById(R.id.ib_finish_back);
        payableAmountText = (TextView) findViewById(R.id.tv_payable_amount);
        TextView goodOrderText = (TextView) findViewById(R.id.tv_order_bill);
        LinearLayout chartLayout = (LinearLayout) findViewById(R.id.fl_mp_line_char);
        LinearLayout notEvaluateLayout = (LinearLayout) findViewById(R.id.ll_not_evaluated_order);
        LinearLayout badOrderLayout = (LinearLayout) findViewById(R.id.ll_bad_order);
        praiseOrdersText = (TextView) findViewById(R.id.tv_praise_order_detail);
        noEvaluationOrdersText = (TextView) findViewById(R.id.tv_not_evaluated_order_detail);
        badReviewOrdersText = (TextView) findViewById(R.id.tv_bad_order_detail);
        afterSaleOrdersText = (TextView) findViewById(R.id.tv_customer_service_order_detail);
        settledMoneyText = (TextView) findViewById(R.id.tv_settled_money);
        settledOrdersText = (TextView) findViewById(R.id.tv_settled_order);
        unsettledMoneyText = (TextView) findViewById(R.id.tv_no_settled_money);
        unsettledOrdersText = (TextView) findViewById(R.id.tv_no_settled_order);
        backButton.setOnClickListener(this);
        goodOrderText.setOnClickListener(this);
        chartLayout.setOnClickListener(this);
        notEvaluateLayout.setOnClickListener(this);
        badOrderLayout.setOnClickListener(this);
    }

    // replaces the stored chart points with the first count values
    protected void setChartData(int count,List<Double> moneyValues) {
        // Index i becomes the point's x value, so x runs from 0 to count minus 1, the range that
        // the axis formatter in updateChartData maps to month labels. count must not exceed the
        // size of the list.
        List<RealmChartData> points = new ArrayList<>();
        for (int i = 0; i < count; i ++) {
            // The Double goes through its decimal string to become a float, for example 1234.5 to
            // "1234.5" to 1234.5f.
            float val = Float.valueOf(String.valueOf(moneyValues.get(i)));
            RealmChartData value = new RealmChartData(i,val);
            points.add(value);
        }
        realm.b();
        realm.b(RealmChartData.class);
        for (RealmChartData value : points) {
            realm.a(value);
        }
        realm.c();
        // The chart is rebuilt from what the realm now holds, not from the points list directly.
        updateChartData();
    }

    /**
     * Loads the asset typeface into the shared field and applies it to both axes. The axis setup
     * only applies to charts that extend BarLineChartBase, which LineChart does.
     */
    protected void styleChart(Chart<?> chart) {
        // The font is loaded from assets on every call and kept in the field for styleDataSet.
        typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        chart.getDescription().c(false);
        chart.setTouchEnabled(false);
        if (chart instanceof BarLineChartBase) {
            BarLineChartBase barLineChart = (BarLineChartBase) chart;
            barLineChart.setDrawGridBackground(false);
            barLineChart.setDragEnabled(false);
            barLineChart.setScaleEnabled(false);
            barLineChart.setPinchZoom(false);
            YAxis leftAxis = barLineChart.getAxisLeft();
            leftAxis.m();
            leftAxis.setTypeface(typeface);
            leftAxis.d(8f);
            leftAxis.c(Color.DKGRAY);
            leftAxis.setValueFormatter(new com.github.mikephil.charting.d.g());

            XAxis xAxis = barLineChart.getXAxis();
            xAxis.setTypeface(typeface);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.d(8f);
            xAxis.c(Color.DKGRAY);
            YAxis yAxis = barLineChart.getAxisRight();
            yAxis.c(false);
        }
    }

    /**
     * Applies the typeface from styleChart and a ChartValueFormatter to the chart data; until
     * styleChart has run, the typeface is still null.
     */
    protected void styleDataSet(com.github.mikephil.charting.data.h set) {
        set.a(typeface);
        set.a(8f);
        set.b(Color.DKGRAY);
        set.a(new ChartValueFormatter());
    }

    protected void updateChartData() {
        // Reads back the RealmChartData points that setChartData stored; both the label formatter
        // and the dataset use these results.
        final RealmResults<RealmChartData> results = realm.a(RealmChartData.class).a();
        IAxisValueFormatter xAxisValueFormatter = new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String strValue = null;
                // The axis value is used as an index into the results, and that point's x value
                // picks the label: for value 2.0 it reads results.get(2), whose x value 2 selects
                // monthLabels.get(2). Any x value outside 0 to 4 leaves the label null.
                switch ((int) results.get((int) value).getXValue()) {
                    case 0:
                        strValue =  monthLabels.get(0);
                        break;
                    case 1:
                        strValue =  monthLabels.get(1);
                        break;
                    case 2:
                        strValue =  monthLabels.get(2);
                        break;
                    case 3:
                        strValue =  monthLabels.get(3);
                        break;
                    case 4:
                        strValue =  monthLabels.get(4);
                        break;
                    default:
                        break;
                }
                return strValue;
            }
        };
        lineChart.getXAxis().setValueFormatter(xAxisValueFormatter);
        // create a dataset and give it a type
        com.github.mikephil.charting.data.a.b.a_2<RealmChartData> lineDataSet =
                new com.github.mikephil.charting.data.a.b.a_2<>(results, "xValue", "yValue");
        lineDataSet.a(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.a("Realm LineDataSet");
        lineDataSet.a(false);
        lineDataSet.b(com.github.mikephil.charting.i.a_2.a("#FF5722"));
        lineDataSet.g(com.github.mikephil.charting.i.a_2.a("#FF5722"));
        lineDataSet.c(1.8f);
        lineDataSet.d(3.6f);
        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // All points form one dataset, and styleDataSet then styles the whole data object before
        // it goes to the chart.
        dataSets.add(lineDataSet);
        LineData barData = new LineData(dataSets);
        styleDataSet(barData);
        // set data
        lineChart.setData(barData);
        lineChart.a(1400, com.github.mikephil.charting.a.b_2.b_3.EaseInOutQuart);
    }

    @Override
    public void onClick(View v) {
        // The numbers passed here are the list types that the list fragment uses: 1 for praised, 2
        // for not evaluated and 3 for bad-review orders, each with a matching title.
        switch (v.getId()) {
            case R.id.ib_finish_back:
                onBackPressed();
                break;
            case R.id.tv_order_bill:
                SettlementListActivity.start(activity, 1,"好评订单");
                break;
            case R.id.fl_mp_line_char:
                //账单详情
                ToTalBillActivity.start(activity);
                break;
            case R.id.ll_bad_order:
                SettlementListActivity.start(activity, 3,"差评订单");
                break;
            case R.id.ll_not_evaluated_order:
                SettlementListActivity.start(activity, 2,"未评价订单");
                break;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the API and the realm are ready and the views are found before
        // loadBillData starts the request whose callback uses them. initChart also styles the
        // chart before any data arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_order);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        initRealm();
        initViews();
        initChart();
        loadBillData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the realm instance opened in initRealm, which the chart results were read from.
        realm.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
