/*
 * Hosts TransactionListFragment and a toolbar filter menu that narrows the list. The fragment is
 * found by tag, or created once with the current filterType. Each pick from the popup maps a menu
 * item to a number from 0 to 6 and passes it to filterByType. filterType is saved in
 * onSaveInstanceState and restored only when the fragment already exists.
 */
package com.e1858.building.wallet.transaction_log;

import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

public class TransactionListActivity extends BaseActivity {

    /**
     * 0 is the value for the "all" item; the other menu items use 1 to 6.
     */
    private int filterType = 0;
    private TransactionListFragment listFragment;
    private PopupMenu popupMenu;

    /**
     * Builds and shows the filter popup. It is built on first use and reused afterwards, so its
     * anchor stays the action_filter view found at that time.
     */
    public void initToolbar() {
        if (popupMenu == null) {
            // The anchor lookup needs the options menu to be inflated, so that action_filter
            // exists as a view.
            popupMenu = new PopupMenu(this, findViewById(R.id.action_filter));
            popupMenu.getMenuInflater().inflate(R.menu.popmenu_trade_type_filter, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_filter_all:
                            filterType = 0;
                            break;
                        case R.id.action_filter_no_check:
                            filterType = 1;
                            break;
                        case R.id.action_filter_all_no_transfer:
                            filterType = 2;
                            break;
                        case R.id.action_filter_all_transfering:
                            filterType = 3;
                            break;
                        case R.id.action_filter_all_successful:
                            filterType = 4;
                            break;
                        case R.id.action_filter_all_failed:
                            filterType = 5;
                            break;
                        case R.id.action_filter_all_returned:
                            filterType = 6;
                            break;
                    }
                    // An unmatched item ID leaves filterType unchanged, and the list is still
                    // refetched with that value.
                    listFragment.filterByType(filterType);
                    return true;
                }
            });
        }
        popupMenu.show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        listFragment = (TransactionListFragment) getSupportFragmentManager()
                .findFragmentByTag(TransactionListFragment.TAG);
        if (listFragment == null) {
            // A new fragment carries the type in its arguments; on recreation the existing
            // fragment is reused and reads its own arguments, which filterByType keeps up to date.
            listFragment = TransactionListFragment.newInstance(filterType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, listFragment, TransactionListFragment.TAG)
                    .commit();
        } else if (savedInstanceState != null) {
            // The saved filter is read back only in this branch, when the fragment survived
            // recreation.
            filterType = savedInstanceState.getInt("CURRENT_FILTERING_KEY");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            initToolbar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before calling super, so the key is in the bundle the system keeps.
        outState.putInt("CURRENT_FILTERING_KEY", filterType);
        super.onSaveInstanceState(outState);
    }
}
