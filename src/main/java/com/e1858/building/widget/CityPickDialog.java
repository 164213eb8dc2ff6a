package com.e1858.building.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.e1858.building.R;
import com.e1858.building.utils.CityDBManager;
import com.e1858.building.utils.CityDBManager.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Province/city/district/street picker (data from {@link CityDBManager}).
 * <ul>
 * <li>Single choice ({@link OnRegionSelectedListener}): tap level by level; done on reaching a
 * street (or a level without a next one); "确定" at any level also hands over the levels chosen so
 * far (null for those not chosen).</li>
 * <li>Multiple choice ({@link OnRegionsSelectedListener}): tap a province and a city, tick some
 * districts, "确定", then tick streets of these districts and "确定" to finish.</li>
 * </ul>
 */
public class CityPickDialog extends Dialog {

    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_DISTRICT = 2;
    private static final int LEVEL_STREET = 3;

    private static final String[] LEVEL_HINTS = {"请选择省份", "请选择城市", "请选择区县", "请选择街道"};

    /**
     * Single-choice result: null for levels not chosen; address is the chosen levels' names joined
     * (such as "广东省广州市天河区五山街道")
     */
    public interface OnRegionSelectedListener {
        void onRegionSelected(Region province, Region city, Region district, Region street, String address);
    }

    /**
     * Multiple-choice result: one province and one city; districts and streets are the ticked lists
     * (may be empty)
     */
    public interface OnRegionsSelectedListener {
        void onRegionsSelected(Region province, Region city, List<Region> districts, List<Region> streets);
    }

    private final OnRegionSelectedListener singleListener;
    private final OnRegionsSelectedListener multiListener;
    private final CityDBManager dbManager;

    /**
     * The region chosen at each level (single choice uses all four levels, multiple choice only
     * province and city)
     */
    private final Region[] selected = new Region[4];
    private int level = LEVEL_PROVINCE;
    private List<Region> items = new ArrayList<>();

    /**
     * Districts and streets in multiple choice (the ticks are kept in Region.checked)
     */
    private List<Region> districts;
    private List<Region> streets;

    private TextView titleView;
    private ListView listView;

    public CityPickDialog(Context context, OnRegionSelectedListener listener) {
        super(context);
        this.singleListener = listener;
        this.multiListener = null;
        this.dbManager = CityDBManager.getInstance(context);
    }

    public CityPickDialog(Context context, OnRegionsSelectedListener listener) {
        super(context);
        this.singleListener = null;
        this.multiListener = listener;
        this.dbManager = CityDBManager.getInstance(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_city_pick);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = (TextView) findViewById(R.id.tv_city_pick_title);
        listView = (ListView) findViewById(R.id.lv_city_pick);
        Button backButton = (Button) findViewById(R.id.btn_city_pick_back);
        Button cancelButton = (Button) findViewById(R.id.btn_city_pick_cancel);
        Button sureButton = (Button) findViewById(R.id.btn_city_pick_sure);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemPicked(position);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        dbManager.openDatabase();
        showLevel(LEVEL_PROVINCE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dbManager.closeDatabase();
    }

    private boolean isMulti() {
        return multiListener != null;
    }

    /**
     * Shows the list of a level: all provinces for the province level, otherwise the next level of
     * the region chosen above
     */
    private void showLevel(int newLevel) {
        level = newLevel;
        boolean multiChoice = isMulti() && level >= LEVEL_DISTRICT;
        if (level == LEVEL_PROVINCE) {
            items = dbManager.getProvinces();
        } else if (multiChoice) {
            items = level == LEVEL_DISTRICT ? districts : streets;
        } else {
            items = dbManager.getChildren(selected[level - 1].getCode());
        }
        listView.setChoiceMode(multiChoice ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        int rowLayout = multiChoice ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1;
        listView.setAdapter(new ArrayAdapter<>(getContext(), rowLayout, items));
        if (multiChoice) {
            for (int i = 0; i < items.size(); i++) {
                listView.setItemChecked(i, items.get(i).isChecked());
            }
        }
        updateTitle();
    }

    private void updateTitle() {
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < level; i++) {
            if (selected[i] != null) {
                path.append(selected[i].getName()).append(' ');
            }
        }
        titleView.setText(path.append(LEVEL_HINTS[level]).toString());
    }

    private void onItemPicked(int position) {
        Region region = items.get(position);
        if (isMulti() && level >= LEVEL_DISTRICT) {
            region.setChecked(listView.isItemChecked(position));
            return;
        }
        selected[level] = region;
        for (int i = level + 1; i < selected.length; i++) {
            selected[i] = null;
        }
        if (level == LEVEL_STREET) {
            finishSingle();
            return;
        }
        List<Region> children = dbManager.getChildren(region.getCode());
        if (isMulti() && level == LEVEL_CITY) {
            districts = children;
            showLevel(LEVEL_DISTRICT);
        } else if (children.isEmpty()) {
            // No next level: the single choice ends here
            if (isMulti()) {
                Toast.makeText(getContext(), "该地区没有下一级可选", Toast.LENGTH_SHORT).show();
            } else {
                finishSingle();
            }
        } else {
            showLevel(level + 1);
        }
    }

    private void back() {
        if (level == LEVEL_PROVINCE) {
            dismiss();
            return;
        }
        int newLevel = level - 1;
        if (!(isMulti() && newLevel == LEVEL_DISTRICT)) {
            // Back to an upper level to choose again
            for (int i = newLevel; i < selected.length; i++) {
                selected[i] = null;
            }
        }
        showLevel(newLevel);
    }

    private void confirm() {
        if (!isMulti()) {
            if (selected[LEVEL_PROVINCE] == null) {
                Toast.makeText(getContext(), LEVEL_HINTS[LEVEL_PROVINCE], Toast.LENGTH_SHORT).show();
                return;
            }
            finishSingle();
            return;
        }
        if (level < LEVEL_DISTRICT) {
            Toast.makeText(getContext(), LEVEL_HINTS[level], Toast.LENGTH_SHORT).show();
        } else if (level == LEVEL_DISTRICT) {
            // Districts chosen: now choose streets; finish at once when none of them has streets
            streets = new ArrayList<>();
            for (Region district : checkedOf(districts)) {
                streets.addAll(dbManager.getChildren(district.getCode()));
            }
            if (streets.isEmpty()) {
                finishMulti();
            } else {
                showLevel(LEVEL_STREET);
            }
        } else {
            finishMulti();
        }
    }

    private void finishSingle() {
        StringBuilder address = new StringBuilder();
        for (Region region : selected) {
            if (region != null) {
                address.append(region.getName());
            }
        }
        dismiss();
        singleListener.onRegionSelected(selected[LEVEL_PROVINCE], selected[LEVEL_CITY],
                selected[LEVEL_DISTRICT], selected[LEVEL_STREET], address.toString());
    }

    private void finishMulti() {
        List<Region> checkedDistricts = checkedOf(districts);
        List<Region> checkedStreets = level == LEVEL_STREET ? checkedOf(streets) : new ArrayList<Region>();
        dismiss();
        multiListener.onRegionsSelected(selected[LEVEL_PROVINCE], selected[LEVEL_CITY],
                checkedDistricts, checkedStreets);
    }

    private static List<Region> checkedOf(List<Region> regions) {
        List<Region> result = new ArrayList<>();
        if (regions != null) {
            for (Region region : regions) {
                if (region.isChecked()) {
                    result.add(region);
                }
            }
        }
        return result;
    }
}
