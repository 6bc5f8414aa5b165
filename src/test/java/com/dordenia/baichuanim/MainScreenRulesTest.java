/*
 * Robolectric tests that sign in a test user, move from the main activity's Mine view into the
 * list, withdraw, add-bank, bank-list and change-password screens, and check rows, view
 * visibility, toasts and backend state. Each test drives one screen through its branches and edge
 * cases: paging past the last page, empty results, bad input and a bank-list file cache. The
 * private helpers are shared by all tests: `refused` checks that a click only produces one
 * expected toast, and `settle` gives pending responses time to be processed when there is no
 * condition to wait for.
 */
package com.dordenia.baichuanim;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dordenia.baichuanim.account.*;
import com.dordenia.baichuanim.activity.QXMainActivity;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.list.*;
import com.dordenia.baichuanim.manager.AccountManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.dordenia.baichuanim.MainScreenJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules and branches the main-screen jobs rest on: paging, empty lists, input checks, the bank-list cache. */
public class MainScreenRulesTest extends AppTestBase {

    @Test
    public void aNextPageIsAppendedAndARefreshStartsAgainFromPageOne() {
        QXMainActivity main = signIn(U1, PW);
        tap(mine(main), R.id.layoutlist);
        XRecyclerView list = open(main, P2PListActivity.class).findViewById(R.id.list);
        // The first page holds 10 rows; the load attempted offline must add nothing, so reaching
        // 12 after the second load means page two added exactly 2 rows.
        waitUntil(() -> rows(list) == 10);
        loadMoreOffline(list);
        loadMore(list);
        waitUntil(() -> rows(list) == 12);
        assertEquals("华信理财季季享022期", text(row(list, 0), R.id.productNameText));
        assertEquals("安盈宝月月升013期", text(row(list, 8), R.id.productNameText));
        // Row 10 is the first row of page two, right after the ten rows of page one.
        assertEquals("亲利金服月月升005期", text(row(list, 10), R.id.productNameText));
        loadMore(list);
        // Loading past the last page gives no condition to wait on, so settle is used and the
        // count must stay at 12.
        settle();
        assertEquals(12, rows(list));
        pull(list);
        // Pulling to refresh drops back to 10 rows, so page one replaces the list instead of being
        // appended to it.
        waitUntil(() -> rows(list) == 10);
        assertEquals("华信理财季季享022期", text(row(list, 0), R.id.productNameText));
        loadMore(list);
        waitUntil(() -> rows(list) == 12);
        // After a refresh, paging starts again after page one, so row 11 is the last row of page
        // two once more.
        assertEquals("鑫盛财富月月升001期", text(row(list, 11), R.id.productNameText));
    }

    @Test
    public void listsWithNothingShowTheEmptyViewInsteadOfTheList() {
        QXMainActivity main = signIn(U2, PW);
        View mine = mine(main);
        // U2 has no other products, one stock row and no stock history, which covers both the
        // empty and the non-empty state.
        tap(mine, R.id.layoutotherlist);
        OtherListActivity others = open(main, OtherListActivity.class);
        waitUntil(() -> others.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, others.findViewById(R.id.list).getVisibility());
        tap(mine, R.id.layoutstocklist);
        StockListActivity stocks = open(main, StockListActivity.class);
        waitUntil(() -> rows(stocks.findViewById(R.id.list)) == 1);
        assertEquals(View.GONE, stocks.findViewById(R.id.emptylayout).getVisibility());
        click(stocks, R.id.history);
        StockHistoryActivity history = open(stocks, StockHistoryActivity.class);
        waitUntil(() -> history.findViewById(R.id.emptylayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.list).getVisibility());
    }

    @Test
    public void withdrawRefusesEmptyZeroNegativeOrTooLargeAmountsAndAllowsTheWholeBalance() throws Exception {
        QXMainActivity main = signIn(U1, PW);
        View mine = mine(main);
        WithdrawActivity withdraw = withdraw(mine, main, "0.3");
        // After a 0.3 withdrawal the usable amount is 9999.7, which becomes the upper bound for
        // the checks below.
        waitUntil(() -> AccountManager.getInstace().getUserableAmount() == 9999.7);
        // Passing null only opens the screen, so the refused amounts are typed into a fresh form.
        withdraw = withdraw(mine, main, null);
        // "9999.71" is one cent over the balance and "abc" is not a number; each one must be
        // refused locally and leave the screen open.
        for (String amount : new String[]{"", "0", "-5", "9999.71", "abc"}) {
            type(withdraw, R.id.amountEdit, amount);
            refused(withdraw, R.id.submit, "请填写正确的提现金额");
            assertFalse(withdraw.isFinishing());
        }
        // The backend balance is unchanged, so none of the refused amounts reached the server.
        assertEquals(9999.7, backendData("/useraccount/total", null).getDouble("userableAmount"), 0);
        // Withdrawing exactly the whole balance is allowed and brings the backend amount to 0.
        type(withdraw, R.id.amountEdit, "9999.7");
        click(withdraw, R.id.submit);
        waitForToast("提现申请已提交");
        assertEquals(0, backendData("/useraccount/total", null).getDouble("userableAmount"), 0);
    }

    @Test
    public void withoutACardWithdrawOpensAddBankWhichNeedsBankAreaCardAndBranch() {
        QXMainActivity main = signIn(U2, PW);
        tap(mine(main), R.id.withdrawLayout);
        WithdrawActivity withdraw = open(main, WithdrawActivity.class);
        // U2 has no card, so Withdraw starts AddBank at once and finishes itself.
        AddBankActivity add = open(withdraw, AddBankActivity.class);
        assertTrue(withdraw.isFinishing());
        refused(add, R.id.nextBt, "信息未填写完整");
        type(add, R.id.cardNoEdit, "1234");
        type(add, R.id.branchNameEdit, "延庆支行");
        // Card, branch and area are filled in but no bank is chosen, so the form is still refused.
        pickArea(add, 0, 1);
        refused(add, R.id.nextBt, "信息未填写完整");
        pickBank(add, "农业银行", true);
        type(add, R.id.cardNoEdit, "");
        refused(add, R.id.nextBt, "信息未填写完整");
        type(add, R.id.cardNoEdit, "1234");
        type(add, R.id.branchNameEdit, "");
        refused(add, R.id.nextBt, "信息未填写完整");
        type(add, R.id.branchNameEdit, "延庆支行");
        click(add, R.id.nextBt);
        AddBankConfirmActivity confirm = open(add, AddBankConfirmActivity.class);
        click(confirm, R.id.submit);
        // "1234" passes the local completeness check, but the confirm step reports a card-number
        // format error and stays open.
        waitForToast("银行卡号格式错误");
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void theBankListIsReadFromItsCacheWithoutTheNetworkUntilTheCacheIsCleared() throws Exception {
        AccountInfoActivity info = accountInfo(signIn(U2, PW));
        File cache = new File(app().getFilesDir(), "tmp/supportbanks");
        cache.getParentFile().mkdirs();
        // A one-bank JSON file is written as the cache before the bank list is opened.
        Files.write(cache.toPath(), "{\"spdb\":{\"bankName\":\"浦发银行\",\"normalLogo\":\"\"}}".getBytes("UTF-8"));
        click(info, R.id.layoutcard);
        AddBankActivity add = open(open(info, BankCardActivity.class), AddBankActivity.class);
        click(add, R.id.selectBank);
        // Created without running the main looper, so no answer from the network could have arrived.
        ActivityController<AllSupportBankActivity> banks = Robolectric.buildActivity(AllSupportBankActivity.class,
                started(add, AllSupportBankActivity.class)).create();
        RecyclerView list = banks.get().findViewById(R.id.list);
        // The cached row is already there after create alone.
        assertEquals(1, rows(list));
        banks.start().resume().visible();
        settle();
        // After resume and settle there is still one row with the cached name, so nothing replaced
        // the cached list.
        assertEquals(1, rows(list));
        assertEquals("浦发银行", text(row(list, 0), R.id.nameText));

        click(info, R.id.layoutclear);
        assertFalse(cache.exists());
        // Once the cache is cleared, picking a bank fills the list again, and the rewritten cache
        // file now holds that bank.
        pickBank(add, "工商银行", true);
        assertTrue(new String(Files.readAllBytes(cache.toPath()), "UTF-8").contains("工商银行"));
    }

    @Test
    public void changePasswordRefusesEmptyFieldsMismatchAndAWrongOldPassword() throws Exception {
        AccountInfoActivity info = accountInfo(signIn(U1, PW));
        click(info, R.id.layoutSecurity);
        SecuritySettingActivity security = open(info, SecuritySettingActivity.class);
        click(security, R.id.layoutChangePW);
        ChangePWActivity change = open(security, ChangePWActivity.class);
        // Each case is old password, new password, repeat and expected toast: each field left
        // empty in turn, then a repeat that does not match.
        String[][] cases = {{"", "654321", "654321", "信息未填写完整"}, {PW, "", "654321", "信息未填写完整"},
                {PW, "654321", "", "信息未填写完整"}, {PW, "654321", "654322", "密码不一致"}};
        for (String[] c : cases) {
            type(change, R.id.pwold, c[0]);
            type(change, R.id.pwnew, c[1]);
            type(change, R.id.pwrep, c[2]);
            refused(change, R.id.submit, c[3]);
        }
        // The new-password field keeps "654321" from the last case, so new and repeat match and
        // only the old password is wrong.
        type(change, R.id.pwold, "111111");
        type(change, R.id.pwrep, "654321");
        click(change, R.id.submit);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        // The backend still answers status 1 to a login with the original password, so the failed
        // change left it in place.
        assertEquals(1, request("/login", "uid=" + U1 + "&pwd=" + PW).getInt("status"));
    }

    /** Opens Withdraw from the Mine tab and, with an amount, sends it. */
    private static WithdrawActivity withdraw(View mine, QXMainActivity main, String amount) {
        tap(mine, R.id.withdrawLayout);
        WithdrawActivity withdraw = open(main, WithdrawActivity.class);
        // The card number text is filled only after the account data has loaded, so the screen is
        // ready before any input is typed.
        waitUntil(() -> !text(withdraw, R.id.cardNoText).isEmpty());
        if (amount != null) {
            type(withdraw, R.id.amountEdit, amount);
            click(withdraw, R.id.submit);
            waitForToast("提现申请已提交");
        }
        return withdraw;
    }

    /** The click only toasts: nothing is started and no request made (its answer would toast again). */
    private static void refused(android.app.Activity activity, int id, String toast) {
        // Toasts are counted before and after the click, so exactly one new toast must appear; the
        // expected text is also the assertion message.
        int shown = ShadowToast.shownToastCount();
        click(activity, id);
        settle();
        assertEquals(toast, shown + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // No started activity means the refused click did not navigate.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Gives any request in flight time to answer. */
    private static void settle() {
        // Fifteen rounds of idling with a 20 ms sleep give about 300 ms in total; an interrupt
        // becomes an AssertionError so the test fails instead of going on.
        for (int i = 0; i < 15; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
