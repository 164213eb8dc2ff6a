/*
 * Hosts a two-screen flow for adding a bank card inside one container: a card form fragment and a
 * bank list fragment, switched with hide and show rather than replace. The form's select-bank
 * button calls initToolbar to bring up the list. A tap in the list comes back through
 * onBankSelected, which hides the list, shows the form again and fills in the chosen bank name.
 */
package com.e1858.building.wallet.bank;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity
        implements BankListFragment.BankCardSelectedListener {

    /**
     * After recreation both fragments are looked up by tag; bankListFragment stays null until the
     * list has been shown at least once.
     */
    private AddBankCardFragment addCardFragment;
    private BankListFragment bankListFragment;


    @Override public void onBankSelected(String bankName) {
        getSupportFragmentManager().beginTransaction()
                .hide(bankListFragment)
                .show(addCardFragment)
                .commit();

        addCardFragment.setBankName(bankName);
    }

    public void initToolbar() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        bankListFragment = (BankListFragment) manager.findFragmentByTag(BankListFragment.TAG);
        if (bankListFragment == null) {
            bankListFragment = BankListFragment.newInstance();
            // The back stack entry is recorded only when the list is first created, so Back then
            // reverses this whole transaction, removing the list and showing the form again.
            transaction.add(R.id.fragment_container, bankListFragment, BankListFragment.TAG)
                    .addToBackStack(null);
        }
        transaction.hide(addCardFragment).show(bankListFragment).commit();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);
        if (savedInstanceState == null) {
            addCardFragment = AddBankCardFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, addCardFragment, AddBankCardFragment.TAG)
                    .show(addCardFragment)
                    .commit();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            // Fragments survive recreation inside the manager, so they are fetched by tag here
            // instead of being added a second time.
            addCardFragment = (AddBankCardFragment) manager.findFragmentByTag(AddBankCardFragment.TAG);
            bankListFragment = (BankListFragment) manager.findFragmentByTag(BankListFragment.TAG);
        }
    }
}
