/*
 * Walks the main-screen features end to end against a local BackendServer and the in-process IM
 * server. Each test signs in and reaches its screen only through the app's own taps, then checks
 * what is shown against fixed test data or against data read back from the backend. Robolectric
 * records started activities without running them, so open() reads each intent, checks its target
 * and launches it, and sub-screen results are handed back with receiveResult. Network replies and
 * timers finish asynchronously, so tests wait by polling, idling the main looper or stepping the
 * clock.
 */
package com.dordenia.baichuanim;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.*;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.*;
import android.widget.*;

import com.alibaba.mobileim.IMServer;
import com.dordenia.baichuanim.account.*;
import com.dordenia.baichuanim.activity.*;
import com.dordenia.baichuanim.backend.BackendServer;
import com.dordenia.baichuanim.baichuanim.*;
import com.dordenia.baichuanim.baichuanim.R;
import com.dordenia.baichuanim.list.*;
import com.dordenia.baichuanim.manager.*;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import javax.imageio.ImageIO;

import me.zhanghai.android.patternlock.PatternView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test per main-screen job (10-22), each from the login screen through the app's own buttons. */
public class MainScreenJobsTest extends AppTestBase {
    /**
     * U1 has assets, bills and a bound card; U2 has no card, as job18 needs.
     */
    static final String U1 = "13800000001", U2 = "13800000002", PW = "123456";

    @Test
    public void job10_homeShowsHotBannerRotatingBroadcastsAndNotices() {
        QXMainActivity main = signIn(U1, PW);
        View home = main.getSupportFragmentManager().findFragmentByTag("tab0").getView();
        // The banner's first child is its ViewPager. Waiting for its adapter, three notices and a
        // non-empty broadcast line means all three home requests have answered.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.convenientBanner)).getChildAt(0);
        ViewGroup notices = home.findViewById(R.id.noticelayout);
        waitUntil(() -> pager.getAdapter() != null && notices.getChildCount() == 3
                && !text(home, R.id.notiText).isEmpty());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("安盈宝年年丰003期", text(bannerPage(pager, 1), R.id.nameText));
        assertEquals("安盈宝稳盈008期", text(bannerPage(pager, 2), R.id.nameText));
        press(bannerPage(pager, 2));
        // The banner page shown at index 2 opens product "8".
        assertEquals("8", started(main, InvestmentDetailActivity.class).getStringExtra("id"));

        String[] lines = {"年终理财季：精选产品限时加息0.5%", "华信理财季季享002期火热认购中",
                "用户王**刚刚投资了安盈宝年年丰003期 10000元"};
        // The broadcast line is tapped through its frame, which opens whatever line is shown at
        // that moment.
        View line = home.findViewById(R.id.frameLayout);
        assertEquals(lines[0], text(home, R.id.notiText));
        advance(20);
        assertEquals(lines[1], text(home, R.id.notiText));
        advance(20);
        assertEquals(lines[2], text(home, R.id.notiText));
        // The third line opens product 3. After wrapping back to the first line, the same tap
        // opens a news page on the backend.
        press(line);
        assertEquals("3", started(main, InvestmentDetailActivity.class).getStringExtra("id"));
        advance(20);
        assertEquals(lines[0], text(home, R.id.notiText));
        press(line);
        assertEquals(backend.baseUrl() + "/files/news1.html", started(main, WebViewActivity.class).getStringExtra("url"));

        assertEquals("新用户完成实名认证即可加入投资交流群", text(notices.getChildAt(1), R.id.text));
        press(notices.getChildAt(1).findViewById(R.id.homeBt));
        Intent group = started(main, GroupChattingActivity.class);
        // The second notice's button opens the group chat for gid 1001.
        assertEquals(1001L, group.getLongExtra("gid", 0));
        assertEquals("亲利投资交流群", launch(GroupChattingActivity.class, group).getTitle().toString());
    }

    @Test
    public void job11_productListPagesRefreshesAndOpensAProduct() {
        QXMainActivity main = signIn(U1, PW);
        XRecyclerView list = products(main);
        assertEquals("6.80%", text(row(list, 0), R.id.rateText));
        // A failed load-more must not block the next one: once the backend is back, a second
        // scroll adds page two for 20 rows.
        loadMoreOffline(list);
        loadMore(list);
        waitUntil(() -> rows(list) == 20);
        assertEquals("鑫盛财富年年丰011期", text(row(list, 10), R.id.nameText));
        // A pull replaces the list with page one again (10 rows); row 8 then opens product 9.
        pull(list);
        waitUntil(() -> rows(list) == 10);
        assertEquals("银丰普惠月月升009期", text(row(list, 8), R.id.nameText));
        press(row(list, 8));
        assertEquals("9", started(main, InvestmentDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void job12_productDetailShowsProductInvestorsAndAsksCustomerService() {
        QXMainActivity main = signIn(U1, PW);
        press(row(products(main), 2));
        InvestmentDetailActivity detail = open(main, InvestmentDetailActivity.class);
        ViewGroup investors = detail.findViewById(R.id.investorList);
        // The detail is ready once both the product name and the five investor rows are shown.
        waitUntil(() -> "安盈宝年年丰003期".equals(text(detail, R.id.nameText)) && investors.getChildCount() == 5);
        assertEquals("11.20%", text(detail, R.id.rateText));
        assertEquals("30天", text(detail, R.id.interestDayText));
        assertEquals(View.GONE, detail.findViewById(R.id.platformNameText).getVisibility());
        // Each investor line is name, amount and date joined by two spaces. The date is formatted
        // here from the raw millisecond value with the default zone, so the expectation follows
        // whatever zone the tests run in.
        assertEquals("孙**  1,000.00元  " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(1797136740000L)),
                ((TextView) investors.getChildAt(0)).getText().toString());
        click(detail, R.id.kefuButton);
        // The question sent to customer service carries the product name and its id in full-width
        // parentheses.
        assertEquals("咨询产品：安盈宝年年丰003期（3）", started(detail, KefuActivity.class).getStringExtra("info"));
    }

    @Test
    public void job13_myAssetsMatchTheBackendTotalsAndRefreshOnPull() throws Exception {
        QXMainActivity main = signIn(U1, PW);
        // The tab is gone before its totals arrive: they are kept, with nothing to draw them on.
        assertTrue(main.findViewById(R.id.tab_mine).performClick());
        FragmentManager fm = main.getSupportFragmentManager();
        // Pending transactions run first so the tab4 fragment exists to be removed.
        fm.executePendingTransactions();
        fm.beginTransaction().remove(fm.findFragmentByTag("tab4")).commitNow();
        // The totals arrive with no fragment to show them and are still stored in AccountManager.
        waitUntil(() -> AccountManager.getInstace().getAccountTotal().totalAmount == 418370);
        // Reopening the tab builds a new fragment, which must show the stored totals.
        View mine = mine(main);
        JSONObject t = backendData("/useraccount/total", null);
        assertEquals("418,370.00", money(t, "totalAmount"));
        assertEquals(money(t, "totalAmount"), text(mine, R.id.totalAmountText));
        assertEquals("可用余额(元)：10,000.00", text(mine, R.id.userableAmountText));
        assertEquals("已收益(元)：" + money(t, "profit"), text(mine, R.id.profitText));
        // Each group holds a count key, then label and amount-key pairs; the fourth group has a
        // single pair. For g=0, k=1, the label at index 1 and the amount at index 2 go to tv_12;
        // for k=2, indexes 3 and 4 go to tv_14.
        String[][] groups = {{"p2pCnt", "在投本金：", "p2pAmount", "预计收益：", "p2pDaiProfit"},
                {"stockCnt", "持仓本金：", "stockAmount", "持仓盈亏：", "stockProfit"},
                {"fundCnt", "投资金额：", "fundAmount", "投资收益：", "fundProfit"},
                {"otherCnt", "支出金额：", "totalOtherAmount"}};
        int[][] ids = {{R.id.tv_11, R.id.tv_12, R.id.tv_14}, {R.id.tv_21, R.id.tv_22, R.id.tv_24},
                {R.id.tv_31, R.id.tv_32, R.id.tv_34}, {R.id.tv_41, R.id.tv_42}};
        for (int g = 0; g < 4; g++) {
            assertEquals(t.getString(groups[g][0]), text(mine, ids[g][0]));
            for (int k = 1; k < ids[g].length; k++) {
                assertEquals(groups[g][2 * k - 1] + money(t, groups[g][2 * k]), text(mine, ids[g][k]));
            }
        }
        // Money leaves through another device of the user; the pull shows the new totals.
        backendData("/users/withdraw", "&amount=500");
        pull(mine.findViewById(R.id.swipeRefreshLayout));
        waitUntil(() -> "可用余额(元)：9,500.00".equals(text(mine, R.id.userableAmountText)));
        assertEquals("417,870.00", text(mine, R.id.totalAmountText));
        tap(mine, R.id.qaText);
        assertEquals("http://api.example/question.html", started(main, WebViewActivity.class).getStringExtra("url"));
        // Totals that do not parse are not kept, so the next start still has the last good ones.
        AccountManager.getInstace().setAccountTotal("{\"totalAmount\":\"none\"}");
        // The stored text is rejected, so rebuilt singletons must still read 417,870, the last
        // good total.
        resetSingletons();
        assertEquals(417870, AccountManager.getInstace().getAccountTotal().totalAmount, 0);
    }

    @Test
    public void job14_orderListsOpenFromMyAssets() {
        QXMainActivity main = signIn(U1, PW);
        View mine = mine(main);
        // Each layout on the Mine tab opens its own order list. The P2P list shows 10 rows and a
        // header total, and row 1 opens product 18.
        tap(mine, R.id.layoutlist);
        P2PListActivity p2p = open(main, P2PListActivity.class);
        XRecyclerView list = p2p.findViewById(R.id.list);
        waitUntil(() -> rows(list) == 10);
        assertEquals("73,500.00", text(p2p, R.id.p2pAmountText));
        press(row(list, 1));
        assertEquals("18", started(p2p, InvestmentDetailActivity.class).getStringExtra("id"));

        tap(mine, R.id.layoutstocklist);
        StockListActivity stocks = open(main, StockListActivity.class);
        XRecyclerView stockList = stocks.findViewById(R.id.list);
        waitUntil(() -> rows(stockList) == 3);
        assertEquals("256,870.00", text(stocks, R.id.stockAmountText));
        press(row(stockList, 0));
        assertEquals(backend.baseUrl() + "/files/stock_600519.html",
                started(stocks, WebViewActivity.class).getStringExtra("url"));
        // A stock row with no detail page shows a toast and starts nothing.
        press(row(stockList, 2));
        waitForToast("无详情");
        assertNull(shadowOf(stocks).getNextStartedActivity());
        // Stock history opens from the stock list, not from the Mine tab.
        click(stocks, R.id.history);
        XRecyclerView history = open(stocks, StockHistoryActivity.class).findViewById(R.id.list);
        waitUntil(() -> rows(history) == 3);
        assertEquals("五粮液", text(row(history, 1), R.id.nameText));
        tap(mine, R.id.layoutequitylist);
        EquityListActivity funds = open(main, EquityListActivity.class);
        waitUntil(() -> rows(funds.findViewById(R.id.list)) == 3);
        assertEquals("40,000.00", text(funds, R.id.fundAmountText));
        tap(mine, R.id.layoutotherlist);
        XRecyclerView others = open(main, OtherListActivity.class).findViewById(R.id.list);
        waitUntil(() -> rows(others) == 2);
        assertEquals("车贷债权转让C07", text(row(others, 1), R.id.productNameText));
    }

    @Test
    public void job15_billsShowMonthHeadersTypeIconsAndSignedAmounts() {
        QXMainActivity main = signIn(U1, PW);
        tap(mine(main), R.id.history);
        XRecyclerView list = open(main, MyBillListActivity.class).findViewById(R.id.list);
        waitUntil(() -> rows(list) == 10);
        // Each row is name, signed amount, icon id and timestamp in seconds. The timestamp is
        // multiplied by 1000 for Date.
        Object[][] expected = {{"回款", "+2,087.70", R.drawable.tag_shou, 1797210000L},
                {"提现(处理中)", "-1,000.00", R.drawable.tag_ti, 1797059400L},
                {"收益到账", "+42.30", R.drawable.tag_shou, 1796868000L},
                {"投资华信理财季季享022期", "-9,000.00", R.drawable.tag_zhi, 1796448000L},
                {"充值", "+5,000.00", R.drawable.tag_chong, 1796085000L}};
        String previousMonth = null;
        for (int i = 0; i < expected.length; i++) {
            View row = row(list, i);
            String month = new SimpleDateFormat("yyyy年M月").format(new Date((Long) expected[i][3] * 1000L));
            assertEquals(expected[i][0], text(row, R.id.nameText));
            assertEquals(expected[i][1], text(row, R.id.amountText));
            assertEquals(expected[i][2],
                    shadowOf(((ImageView) row.findViewById(R.id.typeImage)).getDrawable()).getCreatedFromResId());
            // A row shows the month header only when its month differs from the row above. Row 0
            // always shows one because previousMonth starts as null; if rows 0 and 1 share a
            // month, row 1's header is GONE.
            boolean header = !month.equals(previousMonth);
            assertEquals(header ? View.VISIBLE : View.GONE, row.findViewById(R.id.headerLayout).getVisibility());
            assertTrue(!header || month.equals(text(row, R.id.groupYearMonthText)));
            previousMonth = month;
        }
    }

    @Test
    public void job16_rechargeShowsTheCompanyAccountCopiesItAndOpensCustomerService() {
        QXMainActivity main = signIn(U1, PW);
        tap(mine(main), R.id.rechargeLayout);
        RechargeActivity recharge = open(main, RechargeActivity.class);
        // The company account is loaded from the backend; copy must put just the account number on
        // the clipboard.
        waitUntil(() -> "企业名称:亲利网络科技有限公司".equals(text(recharge, R.id.realNameText)));
        assertEquals("开户银行:招商银行北京分行营业部", text(recharge, R.id.bankNameText));
        assertEquals("银行账号:110907654321001", text(recharge, R.id.cardNoText));
        click(recharge, R.id.copy);
        waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("110907654321001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(recharge, R.id.kefubutton);
        // Customer service opens from recharge with no info extra.
        assertFalse(started(recharge, KefuActivity.class).hasExtra("info"));
    }

    @Test
    public void job17_withdrawSendsTheAmountLowersTheBalanceAndAddsABill() {
        QXMainActivity main = signIn(U1, PW);
        View mine = mine(main);
        tap(mine, R.id.withdrawLayout);
        WithdrawActivity withdraw = open(main, WithdrawActivity.class);
        waitUntil(() -> "6222 **** **** 1234".equals(text(withdraw, R.id.cardNoText)));
        assertEquals("工商银行", text(withdraw, R.id.bankNameText));
        assertEquals("10,000.00元", text(withdraw, R.id.userableAmountText));
        // A decimal amount, so the German-locale click below tests how the decimal point is sent.
        type(withdraw, R.id.amountEdit, "1000.5");
        // A phone set to German writes decimals with a comma; the amount still goes with a point.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            click(withdraw, R.id.submit);
            waitForToast("提现申请已提交");
        } finally {
            Locale.setDefault(locale);
        }
        assertTrue(withdraw.isFinishing());
        // 10,000 minus 1,000.5 gives 8,999.5, which a double holds exactly, so == is enough.
        waitUntil(() -> AccountManager.getInstace().getUserableAmount() == 8999.5);
        tap(mine, R.id.withdrawLayout);
        assertEquals("8,999.50元", text(open(main, WithdrawActivity.class), R.id.userableAmountText));
        tap(mine, R.id.history);
        XRecyclerView bills = open(main, MyBillListActivity.class).findViewById(R.id.list);
        waitUntil(() -> rows(bills) == 10);
        // The new withdrawal is the newest bill, shown first and pending with -1,000.50.
        assertEquals("提现(处理中)", text(row(bills, 0), R.id.nameText));
        assertEquals("-1,000.50", text(row(bills, 0), R.id.amountText));
    }

    @Test
    public void job18_userWithoutACardAddsOneAndBankCardShowsIt() {
        QXMainActivity main = signIn(U2, PW);
        AccountInfoActivity info = accountInfo(main);
        click(info, R.id.layoutcard);
        // With no card, BankCardActivity forwards to AddBankActivity and finishes itself.
        BankCardActivity noCard = open(info, BankCardActivity.class);
        AddBankActivity add = open(noCard, AddBankActivity.class);
        assertTrue(noCard.isFinishing());
        waitUntil(() -> "李华".equals(text(add, R.id.nameText)));
        assertEquals("310104198511224031", text(add, R.id.idcardText));
        // The first pick loads the bank list from the network and caches it under
        // tmp/supportbanks. The second pick waits for nothing, so its five rows must come straight
        // from that cache.
        pickBank(add, "招商银行", true);
        assertTrue(new File(app().getFilesDir(), "tmp/supportbanks").isFile());
        pickBank(add, "建设银行", false);
        assertEquals("建设银行", text(add, R.id.bankNameText));
        // Third province, second city; the area's cid comes back in the result intent.
        assertEquals("4403", pickArea(add, 2, 1).getStringExtra("cid"));
        assertEquals("广东省  深圳市", text(add, R.id.areaText));
        type(add, R.id.cardNoEdit, "6217001234565678");
        type(add, R.id.branchNameEdit, "深圳南山支行");
        click(add, R.id.nextBt);
        Intent request = nextStarted(add);
        AddBankConfirmActivity confirm = launch(AddBankConfirmActivity.class, expect(request, AddBankConfirmActivity.class));
        assertEquals("开户地区    广东省深圳市", text(confirm, R.id.bankAreaText));
        assertEquals("开户银行    深圳南山支行", text(confirm, R.id.branchNameText));
        click(confirm, R.id.submit);
        waitForToast("银行卡绑定成功");
        assertTrue(confirm.isFinishing());
        // The confirm screen's result code is handed back to AddBankActivity, which must then
        // finish.
        shadowOf(add).receiveResult(request, shadowOf(confirm).getResultCode(), null);
        assertTrue(add.isFinishing());

        click(info, R.id.layoutcard);
        BankCardActivity card = open(info, BankCardActivity.class);
        // The new card shows masked, keeping only its last four digits.
        waitUntil(() -> "6217 **** **** 5678".equals(text(card, R.id.cardNoText)));
        assertEquals("建设银行", text(card, R.id.bankNameText));
    }

    @Test
    public void job19_accountInfoShowsTheUserClearsTheCacheAndOpensAbout() throws Exception {
        AccountInfoActivity info = accountInfo(signIn(U1, PW));
        assertEquals("王小明", text(info, R.id.nickNameText));
        assertEquals("1.0", text(info, R.id.vernameText));
        ImageView face = info.findViewById(R.id.faceImage);
        // The face is ready once it is a RoundedDrawable whose bitmap did not come from the
        // default user image.
        waitUntil(() -> face.getDrawable() instanceof RoundedDrawable && shadowOf(((RoundedDrawable)
                face.getDrawable()).getSourceBitmap()).getCreatedFromResId() != R.drawable.userdefimage);
        File cached = new File(app().getFilesDir(), "tmp/supportbanks");
        cached.getParentFile().mkdirs();
        // A file placed in the tmp cache; clearing must remove the whole tmp directory, not just
        // its files.
        Files.write(cached.toPath(), "{}".getBytes());
        click(info, R.id.layoutclear);
        waitForToast("清除完成");
        assertFalse(cached.getParentFile().exists());
        click(info, R.id.layoutabout);
        Intent about = started(info, WebViewActivity.class);
        assertEquals("http://app.example/intro.html", about.getStringExtra("url"));
        assertEquals("关于", about.getStringExtra("title"));
    }

    @Test
    public void job20_editNicknameAndPhotoUploadsTheCroppedPhotoAndSavesBoth() throws Exception {
        AccountInfoActivity info = accountInfo(signIn(U1, PW));
        click(info, R.id.cell_nickNameLayout);
        EditNickNameActivity edit = open(info, EditNickNameActivity.class);
        // Submitting with neither field changed only shows a toast.
        click(edit, R.id.submit);
        waitForToast("未做任何修改");

        // The camera, with the screen recreated while it is open: its photo still goes to the crop.
        Robolectric.setupContentProvider(AccountJobsTest.MediaScanner.class, MediaStore.AUTHORITY);
        ActivityController<EditNickNameActivity> camera = Robolectric.buildActivity(EditNickNameActivity.class).setup();
        click(camera.get(), R.id.faceImage);
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_take, 0));
        Intent take = nextStarted(camera.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The camera's output location must survive recreation. The new instance receives the
        // result with request code 1 and no data, and its crop request must read the URI given as
        // EXTRA_OUTPUT.
        EditNickNameActivity recreated = camera.recreate().get();
        shadowOf(recreated).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(take.getParcelableExtra(MediaStore.EXTRA_OUTPUT), nextStarted(recreated).getData());

        click(edit, R.id.faceImage);
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_pick, 0));
        Intent pick = nextStarted(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(app().getCacheDir(), "gallery.png");
        // A real 16×16 PNG, so upload and download can be compared by size.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = nextStarted(edit);
        assertEquals(Uri.fromFile(picked), crop.getData());
        // The crop app writes its result where the request says.
        Files.copy(picked.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);

        // Surrounding spaces are trimmed before saving.
        type(edit, R.id.nickNameEdit, " 小明同学 ");
        click(edit, R.id.submit);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        String url = AccountManager.getInstace().getPhotoUrl();
        // The upload URL is a backend /files/pub_ address.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/files/pub_"));
        assertEquals("小明同学", AccountManager.getInstace().getNickName());
        try (InputStream in = new URL(url).openStream()) {
            // The downloaded file must be as long as the picked one, which the crop copy
            // duplicated byte for byte.
            assertEquals(picked.length(), Files.copy(in, new File(app().getCacheDir(), "up.png").toPath()));
        }
        // Signing in again shows that the server stored both the nickname and the photo URL.
        JSONObject user = request("/login", "uid=" + U1 + "&pwd=" + PW).getJSONObject("data");
        assertEquals("小明同学", user.getString("nickname"));
        assertEquals(url, user.getString("photoUrl"));
    }

    @Test
    public void job21_changePasswordAndSetThenChangeTheGesturePattern() {
        AccountInfoActivity info = accountInfo(signIn(U1, PW));
        click(info, R.id.layoutSecurity);
        SecuritySettingActivity security = open(info, SecuritySettingActivity.class);
        assertEquals("设置手势密码", text(security, R.id.patternLockText));
        click(security, R.id.layoutChangePW);
        ChangePWActivity change = open(security, ChangePWActivity.class);
        type(change, R.id.pwold, PW);
        type(change, R.id.pwnew, "654321");
        type(change, R.id.pwrep, "654321");
        click(change, R.id.submit);
        waitForToast("密码修改成功");
        assertTrue(change.isFinishing());

        click(security, R.id.layoutGesturePW);
        // Cells 0, 1, 2, 5, 8: the top row, then down the right column.
        setPattern(open(security, QXSetPatternActivity.class), 0, 1, 2, 5, 8);
        waitForToast("手势密码设置成功");
        String lock = AccountManager.getInstace().getPatternLock();
        assertFalse(lock.isEmpty());

        click(info, R.id.layoutSecurity);
        SecuritySettingActivity again = open(info, SecuritySettingActivity.class);
        assertEquals("修改手势密码", text(again, R.id.patternLockText));
        click(again, R.id.layoutGesturePW);
        Intent request = nextStarted(again);
        // With a pattern already set, the screen first asks to confirm it and expects a result
        // back.
        assertTrue(request.getBooleanExtra("forresult", false));
        QXConfirmPatternActivity confirm = launch(QXConfirmPatternActivity.class, expect(request, QXConfirmPatternActivity.class));
        draw(confirm, 0, 1, 2, 5, 8);
        assertTrue(confirm.isFinishing());
        // Confirm's result code is passed back; only then does the set-pattern screen open.
        shadowOf(again).receiveResult(request, shadowOf(confirm).getResultCode(), null);
        setPattern(open(again, QXSetPatternActivity.class), 6, 4, 2, 0);
        assertNotEquals(lock, AccountManager.getInstace().getPatternLock());

        // The new password must sign in.
        assertEquals(QXMainActivity.class, signIn(U1, "654321").getClass());
    }

    @Test
    public void job22_groupMessageAlertSwitchShowsAndSetsTheTribeAlertState() {
        QXMainActivity main = signIn(U1, PW);
        SwitchCompat alerts = accountInfo(main).findViewById(R.id.msgNoti);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(alerts.isChecked());
        alerts.performClick();
        idle();
        // Switching alerts off sets the tribe's message receive type to 1, and a tribe message
        // then posts no notification.
        assertEquals(1, IMManager.getInstance().getIMKit().getTribeService().getTribe(1001).getMsgRecType());
        IMServer.deliverTribeText(1001, "10002", "静音时不提醒");
        idle();
        assertEquals(0, shadowOf(nm).size());

        SwitchCompat shown = accountInfo(main).findViewById(R.id.msgNoti);
        assertFalse(shown.isChecked());
        shown.performClick();
        idle();
        // Switching back on restores tribe alerts, and the next message posts exactly one
        // notification.
        assertTrue(IMManager.getInstance().isAlertTribeMsg());
        IMServer.deliverTribeText(1001, "10002", "提醒");
        idle();
        assertEquals(1, shadowOf(nm).size());
    }

    // ---- helpers, also used by MainScreenRulesTest

    static Intent expect(Intent intent, Class<?> cls) {
        // Returns the intent so the check can be chained inside launch().
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent started(Activity from, Class<?> cls) {
        return expect(nextStarted(from), cls);
    }

    static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Checks the started intent's target, then launches it, returning the new activity.
        return launch(cls, started(from, cls));
    }

    static void tap(View root, int id) {
        press(root.findViewById(id));
    }

    /** Clicks, then lets posted work run: ButterKnife re-enables all its clicks in a posted runnable. */
    static void press(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** The Mine tab, once its totals have loaded. */
    static View mine(QXMainActivity main) {
        click(main, R.id.tab_mine);
        View v = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        // The wait ends once the total is not "0.00", so it cannot pass for a user whose total
        // really is zero.
        waitUntil(() -> !"0.00".equals(text(v, R.id.totalAmountText)));
        return v;
    }

    static AccountInfoActivity accountInfo(QXMainActivity main) {
        tap(mine(main), R.id.userinfo);
        return open(main, AccountInfoActivity.class);
    }

    static XRecyclerView products(QXMainActivity main) {
        click(main, R.id.tab_investment);
        // Waits for the first page of 10 products.
        XRecyclerView list = main.getSupportFragmentManager().findFragmentByTag("tab1").getView().findViewById(R.id.list);
        waitUntil(() -> rows(list) == 10);
        return list;
    }

    /** Moves the clock in one-second steps (the broadcast timer ticks every 20 s). */
    static void advance(int seconds) {
        // advance(20) is twenty one-second idles of the main looper.
        for (int i = 0; i < seconds; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static View bannerPage(ViewPager pager, int index) {
        // Jumps without a smooth scroll. The page whose left edge equals the pager's scrollX is
        // the one on screen; the other children are offscreen pages the pager keeps.
        pager.setCurrentItem(index, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no banner page " + index);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // Scrolls first so the holder is laid out; findViewHolderForAdapterPosition returns null
        // for rows not laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A load-more while the backend is down fails; the backend comes back (with new sessions) and
     * the user signs in again, then scrolls up a little.
     */
    static void loadMoreOffline(RecyclerView list) {
        // The port is kept so the restarted server answers at the same base URL.
        int port = backend.getPort();
        backend.stop();
        loadMore(list);
        // Waits until Ion has no requests left for this list's context, so the failure is handled
        // before the server returns.
        waitUntil(() -> Ion.getDefault(app()).getPendingRequestCount(list.getContext()) == 0);
        idle();
        backend = BackendServer.start(port);
        // The restarted server has new sessions, so the old token is signed in again.
        signIn(U1, PW);
        list.scrollBy(0, -100);
    }

    /** Scrolls to the end of the list, as a user looking for more. */
    static void loadMore(RecyclerView list) {
        // 100000 px scrolls past the end of any list.
        list.scrollBy(0, 100000);
        idle();
    }

    /** Drags down from the top of the view. */
    static void pull(View view) {
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
            idle();
        }
        long t = SystemClock.uptimeMillis();
        // 21 events with time t + y ms: DOWN at y=0, MOVE every 30 px from 30 to 570, UP at 600,
        // each at screen y of y + 10.
        for (int y = 0; y <= 600; y += 30) {
            int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 600 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, 100, y + 10, 0));
        }
        idle();
        for (int i = 0; view instanceof SwipeRefreshLayout && i < ((ViewGroup) view).getChildCount(); i++) {
            // The spinner learns its animation ended while being drawn, which Robolectric does not do.
            View child = ((ViewGroup) view).getChildAt(i);
            // The spinner child is found by its simple class name and gets onAnimationEnd called
            // by reflection.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                ReflectionHelpers.callInstanceMethod(View.class, child, "onAnimationEnd");
                idle();
            }
        }
    }

    /** Opens the bank list from AddBankActivity, taps the bank and hands the result back. */
    static void pickBank(AddBankActivity add, String name, boolean fromNetwork) {
        click(add, R.id.selectBank);
        Intent request = nextStarted(add);
        AllSupportBankActivity banks = launch(AllSupportBankActivity.class, expect(request, AllSupportBankActivity.class));
        RecyclerView list = banks.findViewById(R.id.list);
        // With fromNetwork false nothing is waited for, so the five rows must already be present
        // from the cache.
        if (fromNetwork) {
            waitUntil(() -> rows(list) == 5);
        }
        assertEquals(5, rows(list));
        for (int i = 0; i < 5; i++) {
            if (name.equals(text(row(list, i), R.id.nameText))) {
                press(row(list, i));
            }
        }
        // The bank screen's result code and intent are handed back to AddBankActivity.
        shadowOf(add).receiveResult(request, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    /** Picks a province, then a city, in the area list opened from AddBankActivity; returns the result. */
    static Intent pickArea(AddBankActivity add, int province, int city) {
        click(add, R.id.areaLayout);
        Intent request = nextStarted(add);
        AreaSelectActivity area = launch(AreaSelectActivity.class, expect(request, AreaSelectActivity.class));
        ListView list = area.findViewById(R.id.list);
        // Three provinces must be loaded before the first tap.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        list.performItemClick(null, province, province);
        // The same list is reused for cities; the title change marks the switch.
        waitUntil(() -> "选择城市".contentEquals(area.getTitle()));
        list.performItemClick(null, city, city);
        Intent result = shadowOf(area).getResultIntent();
        shadowOf(add).receiveResult(request, shadowOf(area).getResultCode(), result);
        return result;
    }

    /** Draws the cells (0-8, row by row) through the PatternView's listener. */
    static void draw(Activity activity, int... cells) {
        PatternView view = activity.findViewById(me.zhanghai.android.patternlock.R.id.pl_pattern);
        List<PatternView.Cell> pattern = new ArrayList<>();
        for (int c : cells) {
            // c / 3 gives the row and c % 3 the column: cell 5 is row 1, column 2.
            pattern.add(view.getCellAt(c / 3, c % 3));
        }
        // The library's listener is read by reflection and called directly, which skips touch
        // drawing.
        PatternView.OnPatternListener listener = ReflectionHelpers.getField(view, "mOnPatternListener");
        listener.onPatternStart();
        listener.onPatternDetected(pattern);
        idle();
    }

    /** The library's flow: draw, continue, draw again, confirm. */
    static void setPattern(Activity set, int... cells) {
        View right = set.findViewById(me.zhanghai.android.patternlock.R.id.pl_right_button);
        draw(set, cells);
        press(right);
        draw(set, cells);
        press(right);
        assertTrue(set.isFinishing());
    }

    static String money(JSONObject o, String key) {
        // Grouped with two decimals: 418370 gives "418,370.00". A missing key gives NaN from
        // optDouble.
        return String.format("%,.2f", o.optDouble(key));
    }

    /** The backend's data for the signed-in user, asked as another device of the user would. */
    static JSONObject backendData(String path, String post) throws Exception {
        String token = "access_token=" + AccountManager.getInstace().getAccessToken();
        // GET puts the token in the query. POST sends the token followed by post, which must start
        // with '&', as in "&amount=500".
        JSONObject answer = post == null ? request(path + "?" + token, null) : request(path, token + post);
        // Status must be 1; on failure the message is the whole answer.
        assertEquals(answer.toString(), 1, answer.getInt("status"));
        return answer.optJSONObject("data");
    }

    /** GET, or POST of the form when there is one. */
    static JSONObject request(String path, String form) throws Exception {
        URLConnection c = new URL(backend.baseUrl() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            // Writing the form turns the connection into a POST.
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter reads the whole body as one token; an empty body throws
            // NoSuchElementException.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }
}
