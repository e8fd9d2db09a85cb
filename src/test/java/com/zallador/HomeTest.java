/*
 * Robolectric tests of the home tab and the screens it opens: guests and users without a confirmed
 * real name being sent away, banner and loan rotation, paging lists that ask again after a failed
 * page, loan filters, cards, the blacklist, the limit quiz and the web pages. start builds the
 * main screen and waits for its data, and start(phone) logs in first. laidOut, page, rows and row
 * make views readable without drawn frames, opens and web report where a tap led. Some tests edit
 * a copy of stubs/server/seed.json and restart the server on it through seed and restart.
 */
package com.zallador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.zallador.activity.ApplyAgreementActivity;
import com.zallador.activity.BlackContentActivity;
import com.zallador.activity.BlackListActivity;
import com.zallador.activity.BusinessActivity;
import com.zallador.activity.CardActivity;
import com.zallador.activity.EvaluationActivity;
import com.zallador.activity.LoansActivity;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.MainActivity;
import com.zallador.activity.UtilActivity;
import com.zallador.activity.WebActivity;
import com.zallador.app.App;
import com.zallador.dialog.SharePostsDialog;
import com.zallador.dialog.SignInDialog;
import com.zallador.model.LoansListModel;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.SharedPreferencesUtils.SpEnum;
import com.zallador.view.xrecyclerview.XRecyclerView;
import com.zallador.widget.IndexLoansView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

/** Jobs B1–B8: the home tab, tools, loans, cards, blacklist, the limit quiz and web pages. */
public class HomeTest extends AppTestBase {

    private MainActivity start() {
        MainActivity main = startApp();
        // The loan pager's adapter is set once home data has been applied, which marks the screen
        // as ready.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.loams_pager)).getAdapter() != null);
        return main;
    }

    /** Logs in, starts the app and waits until the profile with its real-name status is stored. */
    private MainActivity start(String phone) {
        login(phone, "a123456");
        // Clears the intents recorded during login, so opens() only sees the activities started by
        // the taps that follow.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = start();
        // Any non-empty status counts; start("13800000002") then holds status "4".
        waitFor(() -> !"".equals(SharedPreferencesUtils.get(main, SpEnum.userStatus, "")));
        return main;
    }

    /** The next page of apiCode fails once with the server's error, and the next load asks for it again. */
    private void failedPageIsAskedForAgain(XRecyclerView list, String apiCode, int itemsAfter) {
        server.fail(apiCode);
        // The layout gives the list children, and the idle scroll callback asks for the next page,
        // which fails this time.
        laidOut(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitForToast("服务器错误");
        server.fail(null);
        // The same call made again after the failure is cleared asks for the same page again.
        laidOut(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getItemCount() == itemsAfter);
    }

    /** Lays a view out on a 480×4000 screen (the paused looper draws no frames). */
    private static <T extends View> T laidOut(T view) {
        // EXACTLY specs impose the size whatever the layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        return view;
    }

    /** Taps the view and returns the class the app started next, or null. */
    private static Class<?> opens(Activity from, View view) throws ClassNotFoundException {
        click(view);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Returns null when the tap started nothing; otherwise the started component's class is
        // loaded by name.
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** The page a pager shows once the user has swiped to it. */
    private static View page(Activity main, int pager, int i) {
        ViewPager view = main.findViewById(pager);
        // With no animation the scroll offset is final at once, so the page whose left edge equals
        // it is the one on screen.
        view.setCurrentItem(i, false);
        laidOut(view);
        for (int c = 0; c < view.getChildCount(); c++) {
            if (view.getChildAt(c).getLeft() == view.getScrollX()) return view.getChildAt(c);
        }
        // Null when layout placed no child at the current offset.
        return null;
    }

    private static String title(Activity activity) {
        // Reads the activity's title view through its getTitleText method, called by reflection.
        return ReflectionHelpers.<TextView>callInstanceMethod(activity, "getTitleText").getText().toString();
    }

    /** The title WebActivity shows once its WebView has loaded the page (its title goes to the WebChromeClient as in a browser). */
    private static String web(Activity from) throws Exception {
        WebActivity web = next(from, WebActivity.class);
        WebView view = web.findViewById(R.id.web_view);
        // Fetches the page the WebView was asked to load over real HTTP; the \A delimiter makes
        // Scanner return the whole body at once.
        String html = new Scanner(new URL(shadowOf(view).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // With DOTALL the regex keeps only the text between the title tags; a page without a title
        // tag passes its whole HTML on.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, html.replaceAll("(?s).*<title>(.*?)</title>.*", "$1"));
        return title(web);
    }

    /** The ticker shows the entry (Robolectric's ViewAnimator shadow leaves the switcher's index at 0: both children are searched). */
    private static boolean ticker(MainActivity main, String entry) {
        ViewGroup switcher = main.findViewById(R.id.view_black);
        for (int i = 0; i < switcher.getChildCount(); i++) {
            View child = switcher.getChildAt(i);
            // An entry is the tag text, one space, and the name text, as in "个人 刘某
            // 139****2231".
            if (entry.equals(((TextView) child.findViewById(R.id.tv_black_tag)).getText() + " " + ((TextView) child.findViewById(R.id.tv_black_name)).getText())) return true;
        }
        return false;
    }

    /** The texts of one view id over the rows a list shows. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only children that hold the id count, so the refresh header and footer are skipped.
        for (int i = 0; i < laidOut(list).getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static View row(XRecyclerView list, int i) {
        // Position 0 of the adapter is the refresh header, so row i sits at i + 1.
        return laidOut(list).findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The list of the pager's fragment i. */
    private static XRecyclerView list(FragmentActivity screen, int i) {
        // The fragment manager's list order stands for the pager position here.
        return screen.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void homeShowsTheSeededDataRotatesAndRefreshes() {
        MainActivity main = start();
        ViewPager loans = main.findViewById(R.id.loams_pager);
        waitFor(() -> "信用卡申请".equals(text(main, R.id.tv_bank_card)));
        assertEquals("我要贷款", text(main, R.id.tv_loans));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.vp_index)).getAdapter().getCount());
        assertEquals(3, loans.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.bank_view)).getChildCount());
        assertEquals(4, ((GridView) main.findViewById(R.id.grid_view)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.tv_black_null).getVisibility());
        assertTrue(ticker(main, "个人 刘某    139****2231"));
        // The ticker moves on to its second entry by itself.
        waitFor(() -> ticker(main, "个人 孙某    137****8812"));
        // After the wait, the loan pager has moved to its second page.
        assertEquals(1, loans.getCurrentItem());
        ViewPager banners = main.findViewById(R.id.vp_index);
        laidOut(main.getWindow().getDecorView());
        // Every 3 seconds the banner moves one page: 1 and 2, then back to 1 and 0, so it goes
        // back and forth instead of wrapping.
        for (int item : new int[]{1, 2, 1, 0}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(item, banners.getCurrentItem());
        }
        // new loans start the rotation over from their first page
        IndexLoansView loansView = main.findViewById(R.id.loans_view);
        loans.setCurrentItem(2);
        // Three new loans replace the data while the pager is at page 2.
        loansView.setData(App.getGson().fromJson("[{\"id\":\"a\"},{\"id\":\"b\"},{\"id\":\"c\"}]",
                new TypeToken<List<LoansListModel>>() {}.getType()));
        loansView.showNextView();
        // The next step after new data lands on page 1, as if the rotation started from page 0.
        assertEquals(1, loans.getCurrentItem());
        // a banner taken off the screen stops its rotation
        View carousel = main.findViewById(R.id.carousel_view);
        ((ViewGroup) carousel.getParent()).removeView(carousel);
        // After removal, the carousel's handler no longer holds its task, so no rotation stays
        // queued.
        assertFalse(ReflectionHelpers.<Handler>getField(carousel, "mHandler").hasCallbacks(ReflectionHelpers.getField(carousel, "task")));

        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // The listener is called directly, as a pull-to-refresh would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !swipe.isRefreshing());
        // Two home requests: one at start and one for the refresh.
        assertEquals(2, server.calls("_homepageinfo_001"));
        // The titles come from the stored AppTitle JSON, which includes home_xy.
        assertTrue(((String) SharedPreferencesUtils.get(main, SpEnum.AppTitle, "")).contains("\"home_xy\":\"信用卡申请\""));
    }

    @Test
    public void loansWithoutTitlesShowTheServerError() {
        login("13800000001", "a123456");
        // Only the titles call fails, and the loans screen shows the server error for it.
        server.fail("_apptitle_001");
        Robolectric.buildActivity(LoansActivity.class).setup();
        waitForToast("服务器错误");
    }

    @Test
    public void leavingTheHomeBeforeItsDataArrives() throws Exception {
        // a server that answers only once the screen is gone
        server.close();
        CountDownLatch left = new CountDownLatch(1);
        URI api = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url));
        HttpServer slow = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        int[] answered = new int[1];
        // Each request blocks until the latch is released and then gets a code-300 failure body.
        slow.createContext("/api", ex -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] b = "{\"code\":300,\"message\":\"操作失败\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
            answered[0]++;
        });
        slow.start();
        try {
            // The main screen goes all the way to destroy while its requests are still held.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            left.countDown();
            // Answers reach the screen only after it is destroyed; the test passes only if that
            // raises nothing.
            letRequestsAnswer();
        } finally {
            slow.stop(0);
        }
        // At least one held request was answered, so answers really came after the screen was
        // gone.
        assertTrue(answered[0] > 0);
    }

    @Test
    public void homeGatesSendToLoginOrRealNameCheck() throws Exception {
        MainActivity main = start();
        // A guest tapping channel, loans, business or limit is sent to login.
        for (int id : new int[]{R.id.tv_channel, R.id.tv_loans, R.id.tv_business, R.id.iv_limit}) {
            assertEquals(LoginActivity.class, opens(main, main.findViewById(id)));
        }
        assertEquals(LoginActivity.class, opens(main, page(main, R.id.vp_index, 0)));
        // The third banner starts nothing for a guest.
        assertNull(opens(main, page(main, R.id.vp_index, 2)));
        assertEquals(LoginActivity.class, opens(main, page(main, R.id.loams_pager, 0)));
        assertEquals(LoginActivity.class, opens(main, ((ViewGroup) main.findViewById(R.id.bank_view)).getChildAt(0)));
        // The blacklist, tools, loans and cards lists open without login.
        assertEquals(BlackListActivity.class, opens(main, main.findViewById(R.id.rl_black)));
        assertEquals(UtilActivity.class, opens(main, main.findViewById(R.id.tv_read_all_util)));
        assertEquals(LoansActivity.class, opens(main, main.findViewById(R.id.tv_read_all_loans)));
        assertEquals(CardActivity.class, opens(main, main.findViewById(R.id.tv_read_all_card)));

        MainActivity pending = start("13800000002");
        // Status "4" is the state that sends users to the real-name check.
        assertEquals("4", SharedPreferencesUtils.get(pending, SpEnum.userStatus, ""));
        assertEquals(RealNameCheckActivity.class, opens(pending, pending.findViewById(R.id.tv_loans)));
        assertEquals(RealNameCheckActivity.class, opens(pending, page(pending, R.id.vp_index, 1)));
        assertEquals(RealNameCheckActivity.class, opens(pending, ((ViewGroup) pending.findViewById(R.id.bank_view)).getChildAt(0)));
        // The limit quiz opens even before the real name is confirmed.
        assertEquals(EvaluationActivity.class, opens(pending, pending.findViewById(R.id.iv_limit)));
        // Redirected taps record no clicks.
        assertEquals(0, server.calls("_addoperatelist_001"));
    }

    @Test
    public void realNamedUserOpensHomeLinksAfterRecordingTheClick() throws Exception {
        MainActivity main = start("13800000001");
        click(page(main, R.id.vp_index, 0));
        assertEquals("新用户活动", web(main));
        assertEquals(ApplyAgreementActivity.class, opens(main, page(main, R.id.vp_index, 1)));
        assertEquals(BusinessActivity.class, opens(main, main.findViewById(R.id.tv_business)));
        click(page(main, R.id.loams_pager, 0));
        assertEquals("贷款产品", web(main));
        click(((ViewGroup) main.findViewById(R.id.bank_view)).getChildAt(0));
        assertEquals("信用卡", web(main));
        // Two of the taps above record a click before their page opens.
        waitFor(() -> server.calls("_addoperatelist_001") == 2);
    }

    private static JsonObject seed() throws IOException {
        // The path is resolved against the working directory of the test run.
        return new JsonParser().parse(new InputStreamReader(Files.newInputStream(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A new server on the changed seed. */
    private void restart(JsonObject seed) throws Exception {
        // The edited seed goes to a temp file, deleted on exit, and the server is restarted from
        // it.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        restart(file.getPath());
    }

    @Test
    public void emptyBlacklistAndEmptyQuizShowTheirEmptyStates() throws Exception {
        JsonObject seed = seed();
        seed.add("blacklist", new JsonArray());
        seed.add("quiz", new JsonArray());
        restart(seed);
        MainActivity main = start("13800000001");
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_black_null).getVisibility());
        // An empty blacklist hides the ticker and shows the empty text instead.
        assertEquals(View.GONE, main.findViewById(R.id.black_view).getVisibility());
        click(main.findViewById(R.id.iv_limit));
        EvaluationActivity quiz = next(main, EvaluationActivity.class);
        waitForToast("额度测评还未准备好！");
        // An empty quiz shows a message and closes its screen.
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void toolListShowsEachCategoryAndOpensATool() throws Exception {
        MainActivity main = start();
        click(main.findViewById(R.id.tv_read_all_util));
        UtilActivity tools = next(main, UtilActivity.class);
        LinearLayout data = tools.findViewById(R.id.ll_data);
        // Four children, with the category names on the even ones (0 and 2).
        waitFor(() -> data.getChildCount() == 4);
        assertEquals("计算工具", ((TextView) data.getChildAt(0).findViewById(R.id.tv_tag_name)).getText().toString());
        assertEquals("查询工具", ((TextView) data.getChildAt(2).findViewById(R.id.tv_tag_name)).getText().toString());
        GridView grid = data.getChildAt(2).findViewById(R.id.grid_view);
        assertEquals(3, grid.getAdapter().getCount());
        // Position 2 of the query tools opens the 社保查询 page.
        grid.performItemClick(null, 2, 2);
        assertEquals("社保查询", web(tools));
    }

    @Test
    public void loansFilterByRateAndMortgageAndOpenAfterRecordingTheClick() throws Exception {
        MainActivity main = start("13800000001");
        click(main.findViewById(R.id.tv_loans));
        LoansActivity loans = next(main, LoansActivity.class);
        ViewPager pager = laidOut(loans.findViewById(R.id.view_pager));
        assertEquals("银行贷款", pager.getAdapter().getPageTitle(0));
        XRecyclerView bank = list(loans, 0);
        // The bank tab lists four loans from the seed.
        waitFor(() -> rows(bank, R.id.tv_name).size() == 4);

        click(loans.findViewById(R.id.tv_rate));
        click(loans.findViewById(R.id.tv_rate_min));
        assertEquals("利率从小到大", text(loans, R.id.tv_rate));
        assertEquals(View.GONE, loans.findViewById(R.id.ll_select).getVisibility());
        // Ascending rate puts 房产抵押贷 first.
        waitFor(() -> rows(bank, R.id.tv_name).equals(Arrays.asList("房产抵押贷", "公积金信用贷", "工薪信用贷", "车辆抵押贷")));

        // Only the chosen option gets main_back_color; the other two stay white.
        int white = loans.getResources().getColor(R.color.white), marked = loans.getResources().getColor(R.color.main_back_color);
        int[] options = {R.id.tv_mortgage_bx, R.id.tv_mortgage_t, R.id.tv_mortgage_f};
        String[][] lists = {{"房产抵押贷", "车辆抵押贷"}, {"公积金信用贷", "工薪信用贷"}};
        // o runs over the 有抵押 and 无抵押 options; the first option is not tapped.
        for (int o = 1; o <= 2; o++) {
            click(loans.findViewById(R.id.tv_mortgage));
            click(loans.findViewById(options[o]));
            assertEquals(o == 1 ? "有抵押" : "无抵押", text(loans, R.id.tv_mortgage));
            for (int i = 0; i < 3; i++) {
                assertEquals(i == o ? marked : white, ((ColorDrawable) loans.findViewById(options[i]).getBackground()).getColor());
            }
            String[] list = lists[o - 1];
            waitFor(() -> rows(bank, R.id.tv_name).equals(Arrays.asList(list)));
        }
        // The rate cell shows the daily rate with its prefix.
        assertEquals("日息 0.018%", rows(bank, R.id.tv_rate).get(0));

        pager.setCurrentItem(1);
        // The online tab hides the mortgage filter.
        assertEquals(View.GONE, loans.findViewById(R.id.tv_mortgage).getVisibility());
        XRecyclerView online = list(loans, 1);
        waitFor(() -> rows(online, R.id.tv_name).equals(Arrays.asList("闪电小额贷", "消费分期", "商户经营贷")));
        click(row(online, 0));
        assertEquals("贷款产品", web(loans));
        waitFor(() -> server.calls("_addoperatelist_001") == 1);
    }

    @Test
    public void aFailedPageOfLoansIsAskedForAgain() throws Exception {
        JsonObject seed = seed();
        JsonArray loans = seed.getAsJsonArray("loans");
        // Seven copies of the first loan, with ids 90 to 96, give the bank tab eleven loans.
        for (int i = 0; i < 7; i++) {
            JsonObject copy = loans.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("id", "9" + i);
            loans.add(copy);
        }
        restart(seed);
        MainActivity main = start("13800000001");
        click(main.findViewById(R.id.tv_loans));
        LoansActivity screen = next(main, LoansActivity.class);
        laidOut(screen.findViewById(R.id.view_pager));
        XRecyclerView bank = list(screen, 0);
        // A count of 12 is the first ten loans plus the header and footer; 13 after retrying means
        // the eleventh has arrived.
        waitFor(() -> bank.getAdapter().getItemCount() == 12);
        failedPageIsAskedForAgain(bank, "_loanslist_001", 13);
    }

    @Test
    public void cardsPageToTheEndAndOpenAfterRecordingTheClick() throws Exception {
        MainActivity main = start("13800000001");
        click(main.findViewById(R.id.tv_read_all_card));
        CardActivity cards = next(main, CardActivity.class);
        assertEquals("信用卡申请", title(cards));
        XRecyclerView list = cards.findViewById(R.id.recycler_view);
        // 12 is ten cards plus the header and footer.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        failedPageIsAskedForAgain(list, "_creditlist_001", 13);
        laidOut(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The fourth request follows the first page, the failed page and the retried page.
        waitFor(() -> server.calls("_creditlist_001") == 4);
        letRequestsAnswer();
        // Once the answer is in, another scroll makes no new request and the count stays at 13, so
        // paging has reached the end.
        laidOut(list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, server.calls("_creditlist_001"));
        assertEquals(13, list.getAdapter().getItemCount());

        // Row 10 is the eleventh card, from the second page.
        click(row(list, 10));
        assertEquals("信用卡", web(cards));
        waitFor(() -> server.calls("_addoperatelist_001") == 1);
    }

    @Test
    public void blacklistListsPerTypeAndShowsAnEntry() {
        MainActivity main = start();
        click(main.findViewById(R.id.rl_black));
        BlackListActivity black = next(main, BlackListActivity.class);
        ViewPager pager = laidOut(black.findViewById(R.id.view_pager));
        XRecyclerView personal = list(black, 0);
        // The personal tab lists three entries, each typed 个人.
        waitFor(() -> rows(personal, R.id.tv_name).equals(Arrays.asList("刘某", "孙某", "周某")));
        assertEquals(Arrays.asList("个人", "个人", "个人"), rows(personal, R.id.tv_type));
        pager.setCurrentItem(1);
        XRecyclerView peers = list(black, 1);
        waitFor(() -> rows(peers, R.id.tv_name).equals(Arrays.asList("吴某", "郑某")));
        assertEquals("同行", rows(peers, R.id.tv_type).get(0));

        click(row(peers, 0));
        BlackContentActivity entry = next(black, BlackContentActivity.class);
        waitFor(() -> "吴某".equals(text(entry, R.id.tv_name)));
        assertEquals("135****6620", text(entry, R.id.tv_phone));
        assertEquals("某金融信息咨询公司", text(entry, R.id.tv_company));
        assertEquals("上海市浦东新区", text(entry, R.id.tv_address));
        assertEquals("同行飞单，收取客户高额服务费。", text(entry, R.id.tv_reason));
        // The entry shows three images.
        assertEquals(3, ((RecyclerView) entry.findViewById(R.id.rc_img)).getAdapter().getItemCount());
    }

    /** Taps the answer with this text on the quiz's current question; the quiz moves on 200 ms later. */
    private static void answer(EvaluationActivity quiz, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text containing the query, ignoring case, so "有" would
        // also find "有逾期".
        laidOut(quiz.findViewById(R.id.view_pager)).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The exact comparison taps only the answer whose whole text matches.
            if (text.equals(((TextView) view).getText().toString())) click(view);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static View overlay(EvaluationActivity quiz) {
        ViewGroup root = quiz.findViewById(R.id.rl_activity_main);
        // The result overlay is the root's last child, drawn over the questions.
        return root.getChildAt(root.getChildCount() - 1);
    }

    @Test
    public void quizShowsTheServersLimitAndTheMyTabShowsIt() {
        MainActivity main = start("13800000001");
        click(main.findViewById(R.id.iv_limit));
        EvaluationActivity quiz = next(main, EvaluationActivity.class);
        // tv_num shows the number of questions: 4.
        waitFor(() -> "4".equals(text(quiz, R.id.tv_num)));
        for (String a : new String[]{"企业主", "10000元以上", "有", "良好"}) answer(quiz, a);
        click(quiz.findViewById(R.id.tv_over));
        TextView amount = overlay(quiz).findViewById(R.id.tv_num);
        // These answers give the server's limit of 150000, shown with 元.
        waitFor(() -> "150000元".equals(amount.getText().toString()));
        assertEquals(View.VISIBLE, overlay(quiz).getVisibility());
        assertEquals("2", SharedPreferencesUtils.get(quiz, SpEnum.limitStatus, ""));
        // The limit and its status are stored, and the my tab reads them.
        assertEquals("150000", SharedPreferencesUtils.get(quiz, SpEnum.userLimit, ""));
        click(main.findViewById(R.id.rl_my));
        // The my tab shows the stored limit with thousands separators.
        assertEquals("150,000元", text(main, R.id.tv_have_test));

        SharedPreferencesUtils.set(main, SpEnum.limitStatus, "1");
        MainActivity again = start();
        // Even with limitStatus forced to "1", a newly started main screen shows the amount once
        // it has loaded.
        waitFor(() -> "150,000元".equals(text(again, R.id.tv_have_test)));
        click(overlay(quiz).findViewById(R.id.iv_close));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizFromTheMyTabGoesBackRetriesSharesAndShowsTheServerError() throws Exception {
        MainActivity main = start("13800000001");
        // The sign-in dialog shows up at start; waiting for it means the dialog confirmed below is
        // the later one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        click(main.findViewById(R.id.rl_my));
        click(main.findViewById(R.id.rl_item_limit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive));
        EvaluationActivity quiz = next(main, EvaluationActivity.class);
        // The share URL is fetched separately, and sharing needs it.
        waitFor(() -> "4".equals(text(quiz, R.id.tv_num)) && ReflectionHelpers.getField(quiz, "shareUrl") != null);
        answer(quiz, "上班族");
        assertEquals("2", text(quiz, R.id.tv_position));
        click(quiz.findViewById(R.id.tv_next));
        assertEquals("1", text(quiz, R.id.tv_position));
        // From the first question, tv_next is hidden.
        assertEquals(View.GONE, quiz.findViewById(R.id.tv_next).getVisibility());
        for (String a : new String[]{"自由职业", "5000元以下", "无"}) answer(quiz, a);
        // tv_over stays hidden until the last question has an answer.
        assertEquals(View.GONE, quiz.findViewById(R.id.tv_over).getVisibility());
        answer(quiz, "有逾期");
        click(quiz.findViewById(R.id.tv_over));
        TextView amount = overlay(quiz).findViewById(R.id.tv_num);
        // Weaker answers give a limit of 10000.
        waitFor(() -> "10000元".equals(amount.getText().toString()));

        click(overlay(quiz).findViewById(R.id.tv_try));
        assertEquals(View.GONE, overlay(quiz).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.tv_over).getVisibility());
        // Trying again hides the result and goes back to the first question.
        assertEquals("1", text(quiz, R.id.tv_position));

        click(quiz.findViewById(R.id.iv_title_right));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof SharePostsDialog);
        click(share.findViewById(R.id.iv_we_chat));
        assertFalse(share.isShowing());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text ends with the fetched share URL.
        assertEquals("快来测试一下，你的条件最高可贷额度是多少？\n点击测试看看\nhttp://127.0.0.1:18080/page/share", text);

        for (String a : new String[]{"企业主", "10000元以上", "有", "良好"}) answer(quiz, a);
        // Restarting the server from the seed file drops the session, so the result request gets
        // the expired-login answer.
        restart("stubs/server/seed.json");
        click(quiz.findViewById(R.id.tv_over));
        waitForToast("登录已失效，请重新登录");
        // After that failure the finish button can be tapped again, and no result is shown.
        assertTrue(quiz.findViewById(R.id.tv_over).isEnabled());
        assertEquals(View.GONE, overlay(quiz).getVisibility());
    }
}
