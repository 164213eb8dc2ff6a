/*
 * Tests the screens reached from W1's wallet against the server's data. Each test resets the
 * server in setUp and opens the wallet through WalletTest.openWallet, then taps a wallet entry or
 * menu item to reach a screen. Changes are proved twice: by the screen's toasts, dialogs and field
 * errors, and by reading the records back from the server's state with records, Driver.user and
 * find. Deleting or withdrawing goes through Driver.answer with the wallet password, and a wrong
 * password is shown to leave the records as they were.
 */
package com.e1858.building.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.e1858.building.AppTestRunner;
import com.e1858.building.Driver;
import com.e1858.building.R;
import com.e1858.building.wallet.alipay.AddAlipayActivity;
import com.e1858.building.wallet.alipay.AlipayDetailActivity;
import com.e1858.building.wallet.alipay.MyAlipayActivity;
import com.e1858.building.wallet.bank.AddBankCardActivity;
import com.e1858.building.wallet.bank.BankCardDetailActivity;
import com.e1858.building.wallet.bank.MyBankCardsActivity;
import com.e1858.building.wallet.ccb_sign.CCBCardActivity;
import com.e1858.building.wallet.ccb_sign.SignCCBActivity;
import com.e1858.building.wallet.transaction_log.TransactionDetailActivity;
import com.e1858.building.wallet.transaction_log.TransactionListActivity;
import com.e1858.building.widget.SweetAlertDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static com.e1858.building.Driver.type;
import static com.e1858.building.wallet.WalletTest.openWallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The screens reached from W1's wallet: withdraw, bank cards, Alipay, CCB signing, transaction log (J42–J47). */
@RunWith(AppTestRunner.class)
public class WalletScreensTest {

    @Before
    public void setUp() throws Exception {
        Driver.freshServer();
    }

    /** Numbers of W1's cards (type 0) or Alipay accounts (type 2) on the stand-in. */
    private static List<String> records(int type) {
        List<String> numbers = new ArrayList<>();
        for (JsonElement e : Driver.server().state.list("bankCards")) {
            JsonObject card = e.getAsJsonObject();
            if ("W1".equals(card.get("_worker").getAsString()) && card.get("type").getAsInt() == type) {
                numbers.add(card.get("cardNumber").getAsString());
            }
        }
        return numbers;
    }

    /**
     * Taps a wallet entry and waits for the screen it starts.
     */
    private static Activity openItem(Activity wallet, int id) throws Exception {
        Driver.tap(wallet.findViewById(id));
        return Driver.awaitNext(wallet);
    }

    /**
     * Waits for the list's rows, then taps the child at index; the wait's result is not asserted.
     */
    private static void tapRow(Activity activity, final int index) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        Driver.waitUntil(() -> list.getChildCount() > index);
        Driver.tap(list.getChildAt(index));
    }

    /** J42: more than the available balance is refused on the screen; a withdrawal lowers the balance and is logged. */
    @Test
    public void j42WithdrawWithinAvailableBalance() throws Exception {
        final Activity cash = openItem(openWallet(), R.id.wallet_li_cash);
        assertTrue(cash instanceof CashMoneyActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(cash).contains("尾号3446")));
        // The available balance of ¥1000.00 bounds the withdrawal tested below.
        assertTrue(Driver.texts(cash).contains("可提现余额 ¥1000.00"));

        // The dialog on screen is kept so that, after the refused amount of 1200 (over 1000),
        // assertSame shows that no new dialog such as the password prompt opened.
        Dialog before = Driver.dialog();
        type(cash, R.id.et_amount_input, "1200");
        Driver.tap(cash.findViewById(R.id.btn_cash));
        assertEquals("余额不足", ((EditText) cash.findViewById(R.id.et_amount_input)).getError().toString());
        assertSame(before, Driver.dialog());

        // The withdraw button answers only one tap within 1 second
        Driver.sleep(1100);
        type(cash, R.id.et_amount_input, "200");
        Driver.tap(cash.findViewById(R.id.btn_cash));
        // Answers the wallet password prompt that the withdraw button opens.
        Driver.answer("888888");
        assertTrue(Driver.waitUntil(() -> Driver.texts(Driver.dialog()).contains("提现申请已提交")));
        assertTrue(Driver.dialog() instanceof SweetAlertDialog);
        // The balance drops by the withdrawn amount: 1000 − 200 = 800.
        assertEquals(800.0, Driver.user("13800000001").get("availableBalance").getAsDouble(), 0.001);
        // The new log record is found by its _status of "1" and carries the card shown as 尾号3446.
        JsonObject log = Driver.server().state.find("walletLogs", "_status", "1");
        assertNotNull(log);
        assertEquals("6222020200112233446", log.get("cardNumber").getAsString());
        assertEquals("未审核", log.get("takeStatusName").getAsString());
    }

    /** J42: with no bank card a confirmed withdrawal is not sent, and the screen stays. */
    @Test
    public void j42WithdrawWithoutBankCard() throws Exception {
        Activity wallet = openWallet();
        // W1's cards are removed after the wallet opens but before the withdraw screen loads, so
        // that screen starts with no card; the iterator's remove lets the list be changed while it
        // is walked.
        for (Iterator<JsonElement> it = Driver.server().state.list("bankCards").iterator(); it.hasNext(); ) {
            if ("W1".equals(it.next().getAsJsonObject().get("_worker").getAsString())) {
                it.remove();
            }
        }
        final Activity cash = openItem(wallet, R.id.wallet_li_cash);
        assertTrue(Driver.waitUntil(() -> Driver.texts(cash).contains("可提现余额 ¥1000.00")));
        type(cash, R.id.et_amount_input, "200");
        Driver.tap(cash.findViewById(R.id.btn_cash));
        Driver.answer("888888");
        Driver.sleep(500);
        // The sleep and idle give any request time to run before the checks; the balance still at
        // 1000 shows nothing was withdrawn.
        Driver.idle();
        assertFalse(cash.isFinishing());
        assertEquals(1000.0, Driver.user("13800000001").get("availableBalance").getAsDouble(), 0.001);
    }

    /** J43: a bank picked from the catalog and a card's details add the card. */
    @Test
    public void j43AddBankCard() throws Exception {
        Activity cards = openItem(openWallet(), R.id.wallet_li_bank);
        // Adding a card is a menu item of the card list, not a button.
        Shadows.shadowOf(cards).clickMenuItem(R.id.action_add_bankcard);
        final Activity add = Driver.next(cards);
        assertTrue(add instanceof AddBankCardActivity);
        Driver.tap(add.findViewById(R.id.btn_select_bank));
        assertTrue(Driver.waitUntil(() -> Driver.texts(add).contains("招商银行")));
        // Row 4 is the fifth bank in the catalog, expected to be 招商银行 as the next line checks.
        tapRow(add, 4);
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.et_bank_name)).getText().toString());
        type(add, R.id.et_cardholder_name, "张三");
        type(add, R.id.et_bankcard_number, "6214830100012342");
        type(add, R.id.et_mobile, "13800000001");
        type(add, R.id.et_idcard, "110105198001011238");
        Driver.tap(add.findViewById(R.id.btn_submit));
        assertTrue(Driver.awaitToast("银行卡添加成功！"));
        assertTrue(add.isFinishing());
        assertTrue(records(0).contains("6214830100012342"));
        // The saved card carries CMB as the bankMark of the chosen bank.
        assertEquals("CMB", Driver.server().state.find("bankCards", "cardNumber", "6214830100012342").get("bankMark").getAsString());
    }

    /** J43 error: an invalid card number is marked on the form and nothing is sent. */
    @Test
    public void j43InvalidCardNumberRefused() throws Exception {
        Activity cards = openItem(openWallet(), R.id.wallet_li_bank);
        Shadows.shadowOf(cards).clickMenuItem(R.id.action_add_bankcard);
        Activity add = Driver.next(cards);
        ((TextView) add.findViewById(R.id.et_bank_name)).setText("招商银行");
        type(add, R.id.et_cardholder_name, "张三");
        type(add, R.id.et_bankcard_number, "12345");
        type(add, R.id.et_mobile, "13800000001");
        type(add, R.id.et_idcard, "110105198001011238");
        Driver.tap(add.findViewById(R.id.btn_submit));
        assertNotNull(((EditText) add.findViewById(R.id.et_bankcard_number)).getError());
        assertFalse(add.isFinishing());
        // Two is the number of W1's cards the server starts with, so nothing was added.
        assertEquals(2, records(0).size());
    }

    /** J44: the card list opens a card's details; deleting needs the wallet password. */
    @Test
    public void j44ViewAndDeleteCard() throws Exception {
        final Activity cards = openItem(openWallet(), R.id.wallet_li_bank);
        assertTrue(cards instanceof MyBankCardsActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(cards).contains("中国建设银行")));
        tapRow(cards, 0);
        final Activity detail = Driver.awaitNext(cards);
        assertTrue(detail instanceof BankCardDetailActivity);
        assertTrue(Driver.texts(detail).contains("6222020200112233446"));

        Shadows.shadowOf(detail).clickMenuItem(R.id.action_delted);
        Driver.answer("111111");
        assertTrue(Driver.awaitToast("钱包密码错误"));
        // The wrong password leaves both of W1's cards on the server; the same menu item is then
        // used again with the right one.
        assertEquals(2, records(0).size());

        Shadows.shadowOf(detail).clickMenuItem(R.id.action_delted);
        Driver.answer("888888");
        assertTrue(Driver.awaitToast("删除成功"));
        assertTrue(detail.isFinishing());
        assertFalse(records(0).contains("6222020200112233446"));
    }

    /** J45: an Alipay account is added, shown in the list, and deleted with the wallet password. */
    @Test
    public void j45AddAndDeleteAlipay() throws Exception {
        final Activity alipays = openItem(openWallet(), R.id.wallet_li_alipay);
        assertTrue(alipays instanceof MyAlipayActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(alipays).contains("zhangsan@example.com")));
        // The Alipay screen reuses the bank card screen's add menu id.
        Shadows.shadowOf(alipays).clickMenuItem(R.id.action_add_bankcard);
        Activity add = Driver.next(alipays);
        assertTrue(add instanceof AddAlipayActivity);
        type(add, R.id.et_alipay_name, "张三");
        type(add, R.id.et_alipay_account, "13800000001");
        Driver.tap(add.findViewById(R.id.btn_submit));
        assertTrue(Driver.awaitToast("支付宝添加成功！"));
        assertTrue(records(2).contains("13800000001"));

        // Row 0 is the account that was there before the add, which the detail screen then shows.
        tapRow(alipays, 0);
        Activity detail = Driver.awaitNext(alipays);
        assertTrue(detail instanceof AlipayDetailActivity);
        assertTrue(Driver.texts(detail).contains("zhangsan@example.com"));
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_delted);
        Driver.answer("888888");
        assertTrue(Driver.awaitToast("删除成功"));
        assertFalse(records(2).contains("zhangsan@example.com"));
    }

    /** J46: only CCB cards are listed; an unsigned one is signed after the protocol is accepted. */
    @Test
    public void j46SignCcbCard() throws Exception {
        final Activity ccbCards = openItem(openWallet(), R.id.wallet_li_sign_CCB);
        assertTrue(ccbCards instanceof CCBCardActivity);
        assertTrue(Driver.waitUntil(() -> Driver.texts(ccbCards).contains("中国建设银行")));
        assertFalse(Driver.texts(ccbCards).contains("中国工商银行"));
        tapRow(ccbCards, 0);
        final Activity sign = Driver.awaitNext(ccbCards);
        assertTrue(sign instanceof SignCCBActivity);
        assertTrue(Driver.texts(sign).contains("未签约"));
        // The sign button stays disabled until the protocol check box is tapped.
        assertFalse(sign.findViewById(R.id.btn_sign_ccb).isEnabled());
        Driver.tap(sign.findViewById(R.id.check_box));
        Driver.tap(sign.findViewById(R.id.btn_sign_ccb));
        JsonObject card = Driver.server().state.find("bankCards", "bankcardID", "BC2");
        // Waits until the server's BC2 record reaches signStatus 0, and only then reads its
        // seatNumber, which the sign screen must show.
        assertTrue(Driver.waitUntil(() -> card.get("signStatus").getAsInt() == 0));
        final String seat = card.get("seatNumber").getAsString();
        assertTrue(Driver.waitUntil(() -> Driver.texts(sign).contains(seat)));
    }

    /** J47: the log lists W1's transactions; a status filter narrows it; a withdrawal's detail shows its bank. */
    @Test
    public void j47TransactionLogWithFilter() throws Exception {
        Activity wallet = openWallet();
        Shadows.shadowOf(wallet).clickMenuItem(R.id.action_transaction_log);
        final TransactionListActivity logs = (TransactionListActivity) Driver.next(wallet);
        final RecyclerView list = (RecyclerView) logs.findViewById(R.id.recycler_view);
        assertTrue(Driver.waitUntil(() -> Driver.texts(list).contains("结算入账")));

        // Filter: 转账中
        Shadows.shadowOf(logs).clickMenuItem(R.id.action_filter);
        // The filter menu opens a popup window, found as the application's latest one.
        final PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Driver.waitUntil(() -> Driver.withText(popup.getContentView(), "转账中") != null));
        Driver.tap(Driver.withText(popup.getContentView(), "转账中"));
        // After the 转账中 filter the adapter holds exactly one entry, the −100.0 transaction, and
        // the 结算入账 one is gone.
        assertTrue(Driver.waitUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1));
        assertTrue(Driver.texts(list).contains("-100.0"));
        assertFalse(Driver.texts(list).contains("结算入账"));
        // The only remaining row is the withdrawal, whose detail shows the bank it went to.
        Driver.tap(list.getChildAt(0));
        Activity detail = Driver.awaitNext(logs);
        assertTrue(detail instanceof TransactionDetailActivity);
        assertTrue(Driver.texts(detail).contains("中国工商银行"));
    }
}
