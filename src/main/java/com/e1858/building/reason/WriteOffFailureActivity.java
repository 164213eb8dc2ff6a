/*
 * Asks the user why a write-off failed. A single-choice list offers five fixed reasons, and the
 * last one opens a text field for a written reason. The choice reaches selectedReason through
 * SelectAdapter's listener. The post button checks it, and if it passes, posts a TextHolder with
 * the reason on EventBus and finishes; delivery is left to whatever subscriber is registered.
 * Cancel finishes without posting.
 */
package com.e1858.building.reason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.event.TextHolder;
import com.e1858.building.network.api.OrderApi;
import com.e1858.building.widget.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WriteOffFailureActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_cancle)
    TextView mCancle;
    @BindView(R.id.tv_post)
    TextView mUpload;
    @BindView(R.id.et_give_up_reason)
    EditText mGiveUpReson;
    LinearLayoutManager layoutManager;
    private ArrayList<CauseItem> reasonItems = new ArrayList<>();
    private static Context sContext;
    private String selectedReason;
    private OrderApi orderApi;
    SelectAdapter adapter;
    /**
     * The last entry is the free-text option. onClick and the selection listener compare against
     * this exact string.
     */
    String[] reasons = new String[]{"客户不给核销码", "客户收不到核销码", "蓝鲸核销异常", "APP核销异常", "其他"};
    /**
     * Each reason becomes an unchecked CauseItem, so the list starts with nothing selected.
     */
    private List<CauseItem> buildItems(List<String> reasons) {
        List<CauseItem> item = new ArrayList<>();
        for (int i = 0; i < reasons.size(); i++) {
            item.add(new CauseItem(reasons.get(i), false));
        }
        return item;
    }

    /**
     * Keeps the application context in a static field, then opens the screen from the caller's
     * context.
     */
    public static void start(Context context) {
        sContext = context.getApplicationContext();
        Intent intent = new Intent(context, WriteOffFailureActivity.class);
        context.startActivity(intent);
    }

    Toolbar toolbar17;
    TextView titleView;
    /**
     * Replaces the action bar with the toolbar, blanks the toolbar's own title, and sets the
     * custom title view and the navigation icon.
     */
    private void initToolbar() {
        toolbar17 = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar17.findViewById(R.id.tv_toolbar_title);
        if (toolbar17 != null) {
            toolbar17.setTitle("");   //设置主标题
            titleView.setText("选择原因");
            setSupportActionBar(toolbar17);    // 用Toolbar来替换 ActionBar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            toolbar17.setNavigationIcon(R.drawable.ic_jiantou_hui);
        }
    }

    @OnClick({R.id.tv_cancle, R.id.tv_post})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_post:
                // On the free-text path the typed text replaces selectedReason. If it is rejected,
                // selectedReason is reset to the option label, so the next tap takes this path
                // again.
                if("其他".equals(selectedReason)){
                    selectedReason = mGiveUpReson.getText().toString();
                    if(StringUtils.isEmpty(selectedReason)){
                        Toast.makeText(this,"请输核销失败原因。",Toast.LENGTH_SHORT)
                                .show();
                        selectedReason = "其他";
                    }else if(selectedReason.length() <= 10){
                        Toast.makeText(this,"填写原因需大于十字.",Toast.LENGTH_SHORT)
                                .show();
                        selectedReason = "其他";
                    }else{
                        EventBus.getDefault().post(new TextHolder(selectedReason));
                        finish();
                    }
                }else{
                    // A preset reason is posted directly. If nothing has been chosen yet, only a
                    // toast appears.
                    if(StringUtils.isEmpty(selectedReason)){
                        Toast.makeText(this,"请选择失败原因。",Toast.LENGTH_SHORT)
                                .show();
                    }else{
                        EventBus.getDefault().post(new TextHolder(selectedReason));
                        finish();
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_failure);
        orderApi = MjmhApp.getAppComponent(activity).getOrderApi();
        initToolbar();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectAdapter(buildItems(Arrays.asList(reasons)));
        recyclerView.setAdapter(adapter);
        // The text field is shown only when the last option is chosen, and hidden for every other
        // option.
        adapter.setOnItemSelectListener(new SelectAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position, String value) {
                selectedReason = value;
                if("其他".equals(selectedReason)){
                    mGiveUpReson.setVisibility(View.VISIBLE);
                }else{
                    mGiveUpReson.setVisibility(View.GONE);
                }
            }
        });
    }
}
