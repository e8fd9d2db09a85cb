/*
 * Drives the agreement screens through Robolectric against the stub server that the base class
 * starts for each test. A user logs in, starts an agreement with someone found by a phone search,
 * and the agreement list, its tabs, the detail screen and the sign and refuse actions are then
 * checked from both sides. The helpers walk view trees for shown text views, so assertions see
 * only what is laid out and visible, and settle idles the looper first so that rows are bound. A
 * second login switches the stored session, so the same server state is seen as the other party.
 * Server call counts and forced failures check which requests are sent and how often.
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
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zallador.activity.BusinessActivity;
import com.zallador.activity.MainActivity;
import com.zallador.activity.WebActivity;
import com.zallador.dialog.BusinessOkDialog;
import com.zallador.mine.activity.BusinessDetailActivity;
import com.zallador.mine.activity.IntermediateBusinessActivity;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.SharedPreferencesUtils.SpEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tall screen, so every row of a list is laid out. */
@Config(qualifiers = "h1600dp")
public class BusinessTest extends AppTestBase {
    /**
     * Content of agreement 201 as the stub server serves it; it is used both to find that row in a
     * list and to check the detail screen.
     */
    private static final String C201 = "甲方为乙方推荐贷款客户，放款成功后按放款金额的1%支付居间费。";

    /**
     * The empty default lets waits poll for a non-empty value, which shows that the app has stored
     * a server answer.
     */
    private static Object pref(SpEnum key) {
        return SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), key, "");
    }

    /** Logs in and waits until the app has stored the user's real-name status. */
    private static void loginAs(String phone) {
        // Every user these tests log in as uses this password.
        login(phone, "a123456");
        // login only waits for LoginActivity to finish; the status is written by a later answer,
        // so screens built after this see it stored. Each user used here must reach "2" or the
        // wait times out.
        waitFor(() -> "2".equals(pref(SpEnum.userStatus)));
    }

    /**
     * Runs posted and delayed work due within 100 ms, such as adapter updates and layout passes,
     * before views are read.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Depth-first search that returns the first shown TextView whose whole text matches, or null.
     * Unlike withText, it skips views that are not shown, so hidden rows and gone hint views never
     * match.
     */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * Appends, in tree order, the text of each shown TextView with the id. Given -1 (View.NO_ID),
     * it collects views that have no id, as the step-view check does.
     */
    private static List<String> texts(View root, int id, List<String> out) {
        if (root instanceof TextView && root.getId() == id && root.isShown()) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts(((ViewGroup) root).getChildAt(i), id, out);
        return out;
    }

    /** The texts of a view id in the rows of a list. */
    private static List<String> rows(View list, int id) {
        // Settling first makes the count include rows bound from the latest answer.
        settle();
        return texts(list, id, new ArrayList<>());
    }

    private static void clickRow(View list, String text) {
        settle();
        View v = find(list, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        click(v);
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list of a tab page of the agreements screen. */
    private static View page(IntermediateBusinessActivity deals, int tab) {
        settle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds a tab's fragment by index. The fragment exists only once the pager has made that
        // page, which is why settle runs first.
        return deals.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
                .getView().findViewById(R.id.recycler_view);
    }

    private static IntermediateBusinessActivity openDeals() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_my));
        // The agreements screen is reached as a user would reach it: the my tab, then its
        // agreements item.
        click(main.findViewById(R.id.rl_item_intermediate_business));
        return next(main, IntermediateBusinessActivity.class);
    }

    private static BusinessDetailActivity detail(String id) {
        // The screen's own intent factory puts the id where the screen reads it.
        Intent intent = BusinessDetailActivity.getBusinessDetailIntent(RuntimeEnvironment.getApplication(), id);
        BusinessDetailActivity a = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        // Returns once the content is filled or the not-found text shows, so the helper serves
        // both known ids and unknown ones such as "999".
        waitFor(() -> !text(a, R.id.tv_protocol_content).isEmpty() || find(root(a), "协议不存在") != null);
        return a;
    }

    @Test
    public void startAgreementWithAPickedUserAndTheOtherSideGetsIt() {
        loginAs("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_business));
        BusinessActivity business = next(main, BusinessActivity.class);
        // The help link is stored from a request's answer, and a click before that only toasts, as
        // the next test shows.
        waitFor(() -> !"".equals(pref(SpEnum.usethe_help)));
        click(find(root(business), "帮助说明"));
        WebActivity help = next(business, WebActivity.class);
        assertTrue(shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl().endsWith("/page/help"));

        TextView phone = business.findViewById(R.id.edt_phone);
        View list = business.findViewById(R.id.recycler_view);
        // Six seeded numbers start with 138, but the user's own number is left out, so five rows
        // show and 0001 is not among them.
        phone.setText("138");
        waitFor(() -> rows(list, R.id.tv_mobile).size() == 5);
        // a query cut short hides the list, and typing it again searches again
        phone.setText("13");
        // Checked with no idling: shortening the query hides the list at once.
        assertEquals(View.GONE, list.getVisibility());
        phone.setText("138");
        waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list, R.id.tv_mobile).size() == 5);
        assertEquals(Arrays.asList("138****0000", "138****0002", "138****0003", "138****0004", "138****0005"), rows(list, R.id.tv_mobile));
        // Picking a row fills the box with the masked number and hides the list.
        clickRow(list, "138****0004");
        assertEquals("138****0004", phone.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        ((TextView) business.findViewById(R.id.edt_content)).setText("推荐客户，居间费1%");
        click(business.findViewById(R.id.btn_send));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BusinessOkDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Two searches reached the server, one for each time "138" was typed; the short query "13"
        // sent none.
        assertEquals(2, server.calls("_businessmobile_001"));

        // As the chosen user, the new agreement is the first of seven rows on the all tab, showing
        // the starter's full number and pending status.
        loginAs("13800000004");
        IntermediateBusinessActivity deals = openDeals();
        waitFor(() -> rows(page(deals, 0), R.id.tv_content).size() == 7);
        assertEquals("推荐客户，居间费1%", rows(page(deals, 0), R.id.tv_content).get(0));
        assertEquals("13800000001", rows(page(deals, 0), R.id.tv_mobile).get(0));
        assertEquals("待签约", rows(page(deals, 0), R.id.tv_status).get(0));
    }

    @Test
    public void sendChecksRunInOrderAndUnknownNumbersShowTheHint() {
        loginAs("13800000001");
        // help before its link has loaded only asks for it again
        server.fail("_usethehelp_001");
        BusinessActivity business = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        waitForToast("服务器错误");
        server.fail(null);
        // Clears earlier starts so the null check below sees only what the help click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(find(root(business), "帮助说明"));
        assertEquals("正在获取帮助说明...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(business).getNextStartedActivity());
        TextView phone = business.findViewById(R.id.edt_phone);
        View list = business.findViewById(R.id.recycler_view);
        View send = business.findViewById(R.id.btn_send);
        // Each click hits the next rule in order: empty phone, bad format, number not picked from
        // the list, empty content. The add endpoint is never called.
        click(send);
        assertEquals("请填写被发起人手机号!", ShadowToast.getTextOfLatestToast());
        // Seven digits already match five users, yet they fail the format check.
        phone.setText("1380000");
        waitFor(() -> rows(list, R.id.tv_mobile).size() == 5);
        click(send);
        assertEquals("手机号格式不正确!", ShadowToast.getTextOfLatestToast());
        // A full number with one matching row still has to be picked from the list.
        phone.setText("13800000004");
        waitFor(() -> rows(list, R.id.tv_mobile).size() == 1);
        click(send);
        assertEquals("请选择被发起人手机号!", ShadowToast.getTextOfLatestToast());
        clickRow(list, "138****0004");
        click(send);
        assertEquals("请输入协议内容!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.calls("_addbusiness_001"));

        // unknown numbers and the user's own number find nobody: the hint, no toast
        View hint = business.findViewById(R.id.tv_no_search);
        // Reset so the final null check sees only toasts from this point on.
        ShadowToast.reset();
        phone.setText("13900000000");
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The clear icon hides the hint as well.
        click(business.findViewById(R.id.iv_clear));
        assertEquals(View.GONE, hint.getVisibility());
        // The user's own number also finds nobody.
        phone.setText("13800000001");
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabsListEachStatusForBothSidesAndSearchFiltersTheTab() {
        loginAs("13800000001");
        IntermediateBusinessActivity deals = openDeals();
        // This user's all tab has six agreements: two pending and one for each other status.
        waitFor(() -> rows(page(deals, 0), R.id.tv_status).size() == 6);
        assertEquals(Arrays.asList("待签约", "待签约", "待官方审核", "官方审核未通过", "已生效", "拒绝签约"), rows(page(deals, 0), R.id.tv_status));
        String[] tabs = {"全部", "待签约", "官方审核中", "审核不通过", "已生效", "拒绝签约"};
        String[] labels = {"", "待签约", "待官方审核", "官方审核未通过", "已生效", "拒绝签约"};
        View indicator = deals.findViewById(R.id.magic_indicator);
        // Tabs are visited from last to first; tab 1 lists two rows and each other tab one. Tab
        // titles differ from the row labels for the review and not-passed statuses, hence two
        // arrays; labels[0] is unused.
        for (int i = 5; i >= 1; i--) {
            click(find(indicator, tabs[i]));
            int tab = i, n = i == 1 ? 2 : 1;
            waitFor(() -> rows(page(deals, tab), R.id.tv_status).size() == n);
            for (String s : rows(page(deals, tab), R.id.tv_status)) assertEquals(labels[i], s);
        }

        // a search keeps the tab's status; each step empties or fills the list, so each answer is seen
        TextView box = deals.findViewById(R.id.edt_business_search);
        View list = page(deals, 1);
        // Queries alternate between matching nothing and matching both pending rows, so each
        // answer changes the list; a repeated result would let the wait pass on the old list.
        for (String q : new String[]{"0002", "0004", "0002"}) {
            box.setText(q);
            click(deals.findViewById(R.id.btn_business_search));
            waitFor(() -> rows(list, R.id.tv_status).equals(q.equals("0004") ? Arrays.asList("待签约", "待签约") : new ArrayList<>()));
        }
        // All searches answer before counting, so the count cannot move under the check.
        letRequestsAnswer();
        int loads = server.calls("_mybusiness_001");
        box.setText("");
        waitFor(() -> rows(list, R.id.tv_status).size() == 2);
        // Clearing the box reloads the tab with one more list request rather than a search;
        // exactly three searches were sent in all.
        assertEquals(loads + 1, server.calls("_mybusiness_001"));
        assertEquals(3, server.calls("_searchbusiness_001"));

        // after a recreate the search reaches the tab on screen
        IntermediateBusinessActivity again = Robolectric.buildActivity(IntermediateBusinessActivity.class).setup().recreate().get();
        click(find(again.findViewById(R.id.magic_indicator), tabs[1]));
        waitFor(() -> rows(page(again, 1), R.id.tv_status).size() == 2);
        ((TextView) again.findViewById(R.id.edt_business_search)).setText("0002");
        click(again.findViewById(R.id.btn_business_search));
        waitFor(() -> rows(page(again, 1), R.id.tv_status).isEmpty());
    }

    @Test
    public void invitedSideAgreesBothSidesSeeItInReviewAndCanCallService() {
        loginAs("13800000001");
        IntermediateBusinessActivity deals = openDeals();
        // The later dial check needs the service number, which is stored from a server answer.
        waitFor(() -> "4001234567".equals(pref(SpEnum.servicePhone)));
        click(find(deals.findViewById(R.id.magic_indicator), "待签约"));
        waitFor(() -> rows(page(deals, 1), R.id.tv_content).contains(C201));
        clickRow(page(deals, 1), C201);
        BusinessDetailActivity detail = next(deals, BusinessDetailActivity.class);
        waitFor(() -> C201.equals(text(detail, R.id.tv_protocol_content)));
        assertEquals("发起人", text(detail, R.id.tv_launch_type));
        assertEquals("13800000004", text(detail, R.id.tv_under_launch));
        // The sign and refuse buttons show while the agreement waits for signing.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_sign_option).getVisibility());
        click(detail.findViewById(R.id.btn_agree_sign));
        // Agreeing finishes this screen and starts a new detail screen, which loads the updated
        // status.
        waitFor(detail::isFinishing);
        BusinessDetailActivity agreed = next(detail, BusinessDetailActivity.class);
        String review = agreed.getString(R.string.mine_business_status_2);
        waitFor(() -> review.equals(text(agreed, R.id.tv_status_desc)));
        assertFalse(text(agreed, R.id.tv_add_time).isEmpty());
        assertEquals(View.GONE, agreed.findViewById(R.id.ll_sign_option).getVisibility());

        // The service link opens a confirm dialog, and its positive button starts a dial intent
        // with the stored number.
        click(find(root(agreed), "联系客服"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_dialog_positive));
        Intent dial = shadowOf(agreed).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // The other party sees the same review status from its side, with no sign buttons.
        loginAs("13800000004");
        BusinessDetailActivity other = detail("201");
        assertEquals(review, text(other, R.id.tv_status_desc));
        assertEquals("被发起人", text(other, R.id.tv_launch_type));
        assertEquals(View.GONE, other.findViewById(R.id.ll_sign_option).getVisibility());
    }

    @Test
    public void refusingEndsTheAgreementAndAStaleScreenShowsTheServerError() {
        loginAs("13800000001");
        // Both screens load the same pending agreement before any action, so the second keeps a
        // state that the refusal makes outdated.
        BusinessDetailActivity open = detail("201"), stale = detail("201");
        click(open.findViewById(R.id.btn_refuse_sign));
        waitFor(open::isFinishing);
        BusinessDetailActivity refused = next(open, BusinessDetailActivity.class);
        waitFor(() -> refused.getString(R.string.mine_business_status_5).equals(text(refused, R.id.tv_status_desc)));
        assertEquals("拒绝时间", text(refused, R.id.tv_sign_nopass_time));
        assertFalse(text(refused, R.id.tv_nopass_time).isEmpty());
        assertEquals(View.GONE, refused.findViewById(R.id.ll_sign_option).getVisibility());

        // The server rejects an action on an agreement already refused; the screen toasts the
        // failure and stays open.
        click(stale.findViewById(R.id.btn_agree_sign));
        waitForToast("操作失败");
        assertFalse(stale.isFinishing());
    }

    @Test
    public void detailShowsEachStatusBranch() {
        loginAs("13800000001");
        // On this agreement the user is the invited side, which gets no sign buttons.
        BusinessDetailActivity mine = detail("202");
        assertEquals("被发起人", text(mine, R.id.tv_launch_type));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_sign_option).getVisibility());
        BusinessDetailActivity failed = detail("204");
        // Step labels are views without ids; a not-passed agreement shows two steps.
        assertEquals(Arrays.asList("待签约", "官方审核未通过"), texts(failed.findViewById(R.id.step_view), -1, new ArrayList<>()));
        View content = failed.findViewById(R.id.expandable_layout);
        // The content starts collapsed at height 0; the toggle expands it with an animation, which
        // the 500 ms idle lets finish, and turns the icon to 180 degrees.
        assertEquals(0, content.getHeight());
        click(failed.findViewById(R.id.rl_toggle_content));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(content.getHeight() > 0);
        assertEquals(180f, failed.findViewById(R.id.iv_toggle_content).getRotation(), 0f);
        assertEquals("居间费比例超出平台规定", text(failed, R.id.tv_remark));
        assertEquals("2025-05-21 09:00:00", text(failed, R.id.tv_nopass_time));
        // The effective-time row is hidden for a not-passed agreement, and the remark row for an
        // effective one.
        assertEquals(View.GONE, failed.findViewById(R.id.ll_effect_time).getVisibility());
        BusinessDetailActivity effective = detail("205");
        assertEquals("2025-05-11 10:00:00", text(effective, R.id.tv_effect_time));
        assertEquals(View.GONE, effective.findViewById(R.id.ll_remark).getVisibility());
        // An unknown id shows the not-found text.
        BusinessDetailActivity missing = detail("999");
        assertTrue(find(root(missing), "协议不存在").isShown());
    }
}
