/*
 * Robolectric tests that drive the loan-channel application flow from login to the stored
 * application. Each flow accepts the agreement, fills the personal form or the agent's two-page
 * form and submits it, then finds the result in the my-applications status tabs and on the detail
 * screen. The private helpers build on one another: main and openForm reach a form, type, choose,
 * chooseLoanTypes, pick and fillLoan set its fields, and myApplications, tab, list, count,
 * firstRow and row read the list back. The main looper is advanced by hand through idle and the
 * base class waits. server.fail makes one API code fail until it is called again with null.
 */
package com.zallador;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zallador.activity.ApplyAgreementActivity;
import com.zallador.activity.ApplyChannelActivity;
import com.zallador.activity.ApplyUserChannelActivity;
import com.zallador.activity.LoanTypesActivity;
import com.zallador.activity.MainActivity;
import com.zallador.activity.PhotoActivity;
import com.zallador.app.App;
import com.zallador.dialog.ApplyErrorDialog;
import com.zallador.dialog.DeleteImgDialog;
import com.zallador.fragment.ApplyChannelOFragment;
import com.zallador.fragment.ApplyChannelTFragment;
import com.zallador.mine.activity.ApplyDetailActivity;
import com.zallador.mine.activity.MineApplyChannelActivity;
import com.zallador.mine.utils.MoneyUtils;
import com.zallador.utils.SharedPreferencesUtils;
import com.zallador.utils.SharedPreferencesUtils.SpEnum;
import com.zallador.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ChannelTest extends AppTestBase {

    /**
     * Robolectric's application context, used for SharedPreferencesUtils reads and for building
     * the detail intent.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms, so posted adapter updates and result
        // handling land before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Logs in and shows the main screen LoginActivity opens, once the real-name status is known. */
    private static MainActivity main(String phone) {
        // The camera and storage permissions are granted before login, ahead of the image fields
        // the tests tap later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        login(phone, "a123456");
        // The condition matches "2" exactly, so this helper suits only users whose stored status
        // becomes "2"; an empty or different value keeps the wait going.
        waitFor(() -> "2".equals(SharedPreferencesUtils.get(app(), SpEnum.userStatus, "")));
        // getNextStartedActivity removes and returns the oldest recorded intent, and building
        // MainActivity from it keeps whatever extras the app put in.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached when it is returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** 申请通道 on the home tab, through the agreement, to the form of the user's type. */
    private static <T extends Activity> T openForm(MainActivity main, Class<T> type) {
        click(main.findViewById(R.id.tv_channel));
        ApplyAgreementActivity agreement = next(main, ApplyAgreementActivity.class);
        View yes = agreement.findViewById(R.id.btn_yes);
        // yes is only tapped once it is enabled and aisleclass is stored;
        // agreementButtonsStayDisabledWhenTheServerFails shows the button staying disabled when
        // the server fails.
        waitFor(() -> yes.isEnabled() && !"".equals(SharedPreferencesUtils.get(app(), SpEnum.aisleclass, "")));
        click(yes);
        // Callers pass ApplyUserChannelActivity for the user 13800000001 and ApplyChannelActivity
        // for 13800000004, and next fails if the agreement started anything else.
        return next(agreement, type);
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, so id lookups also reach views inside fragments.
        return activity.getWindow().getDecorView();
    }

    /**
     * Sets the text directly, with no key events; this works for any EditText because it is a
     * TextView.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Opens a picker field and confirms the given first-column index. */
    private static void choose(View field, int index) {
        click(field);
        // The picker is reached by child index inside the dialog content (first child, then its
        // second child, then that one's first child), so a change to the dialog layout breaks this
        // path.
        View picker = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker).getChildAt(0)).getChildAt(1)).getChildAt(0)).setValue(index);
        // Confirming with 确定 applies the value. Indexes count from 0, so choose(field, 1) takes
        // the second option of the first column.
        click(withText(picker, "确定"));
    }

    /** Opens LoanTypesActivity from the field, ticks the given rows and hands its result back. */
    private static void chooseLoanTypes(Activity form, View field, int... rows) {
        click(field);
        // The form's request intent is kept and used twice: once to build LoanTypesActivity and
        // once to route its result back to the form.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        LoanTypesActivity types = Robolectric.buildActivity(LoanTypesActivity.class, request).setup().get();
        // Lets the list fill before rows are looked up by child position.
        idle();
        ListView list = types.findViewById(R.id.list_view);
        // Rows are child positions, which match list positions only while the list sits at its
        // top. In the personal test, rows 0 and 4 turn the field into 信用贷,公积金贷.
        for (int row : rows) {
            click(list.getChildAt(row).findViewById(R.id.click_view));
        }
        click(types.findViewById(R.id.btn_enter));
        // Finishing shows that btn_enter accepted the ticked rows and set a result.
        assertTrue(types.isFinishing());
        // The two activities were built separately, so the result code and intent of types are
        // handed to the form by hand.
        shadowOf(form).receiveResult(request, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // Runs the form's result handling so the field text is updated before it is asserted.
        idle();
    }

    /** Taps an image field and answers the picker with new tiny PNG files. */
    private void pick(Activity form, View field, int count) throws Exception {
        click(field);
        // The click has to come first, because the request that answerPicker answers is the one
        // this tap records on form.
        answerPicker(form, count);
    }

    private static MineApplyChannelActivity myApplications(MainActivity main) {
        // Switches to the my tab, whose rl_item_apply_channel row opens the applications screen.
        click(main.findViewById(R.id.rl_my));
        click(main.findViewById(R.id.rl_item_apply_channel));
        return next(main, MineApplyChannelActivity.class);
    }

    /** Taps the status tab with the given title. */
    private static void tab(MineApplyChannelActivity mine, String title) {
        // Tabs are found by their visible title inside magic_indicator, not by position.
        click(withText(mine.findViewById(R.id.magic_indicator), title));
    }

    /** The list of the shown status tab. */
    private static RecyclerView list(MineApplyChannelActivity mine) {
        ViewPager pager = mine.findViewById(R.id.viewpager);
        // This relies on getItem returning the fragment already on screen; a new fragment would
        // have no view and getView would return null.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return fragment.getView().findViewById(R.id.recycler_view);
    }

    /** How many applications the shown tab lists (its list adds a refresh header and a footer). */
    private static int count(MineApplyChannelActivity mine) {
        idle();
        // For example, an adapter count of 7 means five applications, the number the status-filter
        // test waits for before it taps the tabs.
        return list(mine).getAdapter().getItemCount() - 2;
    }

    /** The first row on screen (after the list's refresh header). */
    private static View firstRow(MineApplyChannelActivity mine) {
        idle();
        RecyclerView list = list(mine);
        // Callers wait for a nonzero count first, because the scan below assumes some child
        // carries tv_status.
        int i = 0;
        while (list.getChildAt(i).findViewById(R.id.tv_status) == null) i++;
        return list.getChildAt(i);
    }

    private static String row(MineApplyChannelActivity mine) {
        // Gives, for example, "张三 审核中 申请金额：200000元" for the new personal application.
        return texts(firstRow(mine), R.id.tv_name, R.id.tv_status, R.id.tv_money);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the views, joined by spaces. */
    private static String texts(Object screen, int... ids) {
        // An Activity is searched across its whole window and a View only across its own subtree;
        // any other object fails the cast.
        View root = screen instanceof Activity ? root((Activity) screen) : (View) screen;
        StringBuilder joined = new StringBuilder();
        // A space goes before each text except while joined is still empty, so an empty first text
        // makes the second one start without a space.
        for (int id : ids) joined.append(joined.length() == 0 ? "" : " ").append(text(root, id));
        return joined.toString();
    }

    private static <T extends Fragment> T page(Activity form, Class<T> type) {
        // Returns the first fragment held by the support fragment manager that is an instance of
        // type; form must be a FragmentActivity.
        for (Fragment f : ((FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // Throwing AssertionError makes a missing page show up as a test failure that names the
        // class.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Fills the loan part the personal form and the agent's second page share. */
    private void fillLoan(Activity form, View root, String amount) throws Exception {
        type(root, R.id.tv_num, amount);
        // Index 1 for social identity, 2 for social-insurance time and 0 for fund time appear on
        // the detail screen as 企业主, 1年以上 and 1-6个月.
        choose(root.findViewById(R.id.tv_shsf_types), 1);
        choose(root.findViewById(R.id.tv_sbxcsj_types), 2);
        type(root, R.id.tv_sb_js, "9000");
        choose(root.findViewById(R.id.tv_gjj_types), 0);
        type(root, R.id.tv_gjj_js, "5000");
        // Two credit-report images, which is why the personal test expects two URLs in the photo
        // viewer.
        pick(form, root.findViewById(R.id.rl_zxbg_img), 2);
    }

    private static ApplyDetailActivity detail(String id) {
        // Opens the detail screen straight from an application id, skipping the list.
        return Robolectric.buildActivity(ApplyDetailActivity.class, ApplyDetailActivity.getApplyDetailIntent(app(), id)).setup().get();
    }

    private static Intent dialled() {
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The app opens the dialler with ACTION_DIAL rather than calling; the caller checks the
        // returned tel: data.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial;
    }

    @Test
    public void agreementAcceptedOpensTheFormOfTheUserTypeAndIsNotAskedAgain() {
        MainActivity main = main("13800000001");
        click(main.findViewById(R.id.tv_channel));
        ApplyAgreementActivity agreement = next(main, ApplyAgreementActivity.class);
        View yes = agreement.findViewById(R.id.btn_yes);
        WebView web = agreement.findViewById(R.id.web_view);
        // The loaded URL is part of the wait because the WebView may not have been asked to load
        // anything yet when the button becomes enabled.
        waitFor(() -> yes.isEnabled() && !"".equals(SharedPreferencesUtils.get(app(), SpEnum.aisleclass, ""))
                && shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/aislehelp"));
        click(yes);
        // Accepting finishes the agreement, so Back from the form does not return to it.
        assertTrue(agreement.isFinishing());
        next(agreement, ApplyUserChannelActivity.class);

        // A second tap on the channel entry goes straight to the form, with no agreement in
        // between.
        click(main.findViewById(R.id.tv_channel));
        next(main, ApplyUserChannelActivity.class);
    }

    @Test
    public void agreementButtonsStayDisabledWhenTheServerFails() {
        login("13800000001", "a123456");
        // Closing the server before the activity is built makes its first request fail.
        server.close();
        ApplyAgreementActivity agreement = Robolectric.buildActivity(ApplyAgreementActivity.class).setup().get();
        waitForToast("服务器错误");
        // Lets any UI work posted after the error run before the disabled state is checked.
        idle();
        assertFalse(agreement.findViewById(R.id.btn_yes).isEnabled());
        assertFalse(agreement.findViewById(R.id.btn_no).isEnabled());
    }

    @Test
    public void personalApplicationIsStoredAndListedUnderReview() throws Exception {
        MainActivity main = main("13800000001");
        ApplyUserChannelActivity form = openForm(main, ApplyUserChannelActivity.class);
        // Waiting for the amount hint keeps the fills below from starting before the form has
        // loaded.
        waitFor(() -> "贷款金额（元）".equals(text(form, R.id.tv_num_hint)));
        chooseLoanTypes(form, form.findViewById(R.id.tv_loan_types), 0, 4);
        assertEquals("信用贷,公积金贷", text(form, R.id.tv_loan_types));
        fillLoan(form, root(form), "200000");
        pick(form, form.findViewById(R.id.rl_bd_img), 1);
        pick(form, form.findViewById(R.id.ll_fcz_bg), 1);
        // Only the add-application call fails; after the error toast the submit button is enabled
        // again for another try.
        server.fail("_addaislelist_001");
        toastOn(form.findViewById(R.id.btn_next), "服务器错误");
        assertTrue(form.findViewById(R.id.btn_next).isEnabled());
        // Passing null clears the failure, so the next submit reaches the server.
        server.fail(null);
        click(form.findViewById(R.id.btn_next));
        waitForToast("提交成功");
        assertTrue(form.isFinishing());

        MineApplyChannelActivity mine = myApplications(main);
        tab(mine, "审核中");
        // The new application joins the 审核中 tab, which then lists two applications.
        waitFor(() -> count(mine) == 2);
        assertEquals("张三 审核中 申请金额：200000元", row(mine));
        click(firstRow(mine));
        ApplyDetailActivity detail = next(mine, ApplyDetailActivity.class);
        waitFor(() -> !text(detail, R.id.tv_apply_id).isEmpty());
        // Shows addComma3 grouping the integer part after the sign and keeping the decimals:
        // "-1234.50" becomes "-1,234.50".
        assertEquals("-1,234.50", MoneyUtils.addComma3("-1234.50"));
        // The amount 200000 is shown as 200,000, and the two loan types are joined with 、 instead
        // of the form's comma.
        assertEquals("信用贷、公积金贷 200,000 企业主 1年以上 9000 1-6个月 5000", texts(detail, R.id.tv_loan_type, R.id.tv_loan_nums,
                R.id.tv_world_type, R.id.tv_social_time, R.id.tv_social_num, R.id.tv_fund_time, R.id.tv_fund_num));
        assertTrue(detail.findViewById(R.id.iv_bill_img).isShown() && detail.findViewById(R.id.iv_asset_one).isShown());
        // One image was picked for each property field, so only the first asset image is shown.
        assertFalse(detail.findViewById(R.id.iv_asset_two).isShown());
        click(detail.findViewById(R.id.rl_credit_img));
        Intent photos = next(detail, PhotoActivity.class).getIntent();
        // The viewer gets the two credit-report images fillLoan picked.
        assertEquals(2, photos.getStringArrayListExtra("listUrl").size());
    }

    @Test
    public void personalFormChecksEachFieldInOrder() throws Exception {
        ApplyUserChannelActivity form = openForm(main("13800000001"), ApplyUserChannelActivity.class);
        View root = root(form);
        View next = form.findViewById(R.id.btn_next);
        // Each toast names the first field still empty, and filling that field moves the message
        // on, so these pairs follow the form's check order.
        toastOn(next, "请选择贷款种类！");
        chooseLoanTypes(form, form.findViewById(R.id.tv_loan_types), 2);
        toastOn(next, "请填写贷款金额！");
        type(root, R.id.tv_num, "30000");
        toastOn(next, "请选择社会身份！");
        choose(form.findViewById(R.id.tv_shsf_types), 0);
        toastOn(next, "请选择社保连续缴存时间！");
        choose(form.findViewById(R.id.tv_sbxcsj_types), 0);
        toastOn(next, "请填写社保缴存基数！");
        type(root, R.id.tv_sb_js, "5000");
        toastOn(next, "请选择公积金连续缴存时间！");
        choose(form.findViewById(R.id.tv_gjj_types), 0);
        toastOn(next, "请填写公积金连缴存基数！");
        type(root, R.id.tv_gjj_js, "3000");
        toastOn(next, "请选择征信报告照片！");

        pick(form, form.findViewById(R.id.rl_zxbg_img), 1);
        RecyclerView grid = form.findViewById(R.id.iv_zxbg_img).findViewById(R.id.recycler_view_img);
        click(grid.getChildAt(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeleteImgDialog);
        click(dialog.findViewById(R.id.tv_close));
        // Closing through DeleteImgDialog's tv_close removes the only picked image, and the field
        // becomes empty again.
        assertEquals(0, grid.getAdapter().getItemCount());
        toastOn(next, "请选择征信报告照片！");
        assertTrue(next.isEnabled());
        // Nine photos fill the field, so the picker opens with none left to choose.
        pick(form, form.findViewById(R.id.rl_zxbg_img), 9);
        click(form.findViewById(R.id.rl_zxbg_img));
        // The extra is read with a default of -1, so a missing extra fails the check instead of
        // passing as 0.
        assertEquals(0, shadowOf(form).getNextStartedActivityForResult().intent.getIntExtra("EXTRA_MAX_COUNT", -1));
        // The title's right button opens the user's list of applications.
        click(form.findViewById(R.id.tv_title_right));
        next(form, MineApplyChannelActivity.class);
    }

    @Test
    public void agentApplicationForACustomerIsStoredAndFoundByMobile() throws Exception {
        // This user gets ApplyChannelActivity, the two-page form filled for a customer.
        MainActivity main = main("13800000004");
        ApplyChannelActivity form = openForm(main, ApplyChannelActivity.class);
        View one = page(form, ApplyChannelOFragment.class).getView();
        type(one, R.id.tv_user_name, "孙九");
        type(one, R.id.tv_user_card, "11010119900307451X");
        type(one, R.id.tv_user_phone, "13955556666");
        // Index 1 of the residence picker appears on the detail screen as 上海市 上海市 黄浦区.
        choose(one.findViewById(R.id.tv_user_address), 1);
        pick(form, one.findViewById(R.id.iv_user_card_t), 1);
        pick(form, one.findViewById(R.id.iv_user_card_f), 1);
        click(one.findViewById(R.id.btn_next));
        ViewPager pager = form.findViewById(R.id.view_pager);
        // The pager moves to page two only after the first page passes; the next test shows a
        // refused ID keeping it on page one.
        waitFor(() -> pager.getCurrentItem() == 1);
        View two = page(form, ApplyChannelTFragment.class).getView();
        waitFor(() -> "填写贷款信息".equals(text(two, R.id.tv_main_title)));
        // Row 1 of the loan types appears on the detail screen as 房产抵押贷.
        chooseLoanTypes(form, two.findViewById(R.id.tv_loan_types), 1);
        fillLoan(form, two, "800000");
        click(two.findViewById(R.id.btn_next));
        waitForToast("提交成功");
        assertTrue(form.isFinishing());

        MineApplyChannelActivity mine = myApplications(main);
        // Before searching, the list shows three applications.
        waitFor(() -> count(mine) == 3);
        type(root(mine), R.id.edt_apply_channel_search, "13955556666");
        click(mine.findViewById(R.id.btn_apply_channel_search));
        // Searching by the customer's mobile number leaves only the new application.
        waitFor(() -> count(mine) == 1);
        assertEquals("孙九 审核中 申请金额：800000元", row(mine));
        click(firstRow(mine));
        ApplyDetailActivity detail = next(mine, ApplyDetailActivity.class);
        waitFor(() -> !text(detail, R.id.tv_apply_id).isEmpty());
        assertEquals("孙九 11010119900307451X 13955556666 上海市 上海市 黄浦区 房产抵押贷", texts(detail, R.id.tv_real_name,
                R.id.tv_id_card_num, R.id.tv_mobile, R.id.tv_address, R.id.tv_loan_type));

        // Clearing the search text, without pressing the button, brings back all three.
        type(root(mine), R.id.edt_apply_channel_search, "");
        waitFor(() -> count(mine) == 3);
    }

    @Test
    public void agentPagesCheckInOrderAndARefusedIdShowsTheErrorDialog() throws Exception {
        ApplyChannelActivity form = openForm(main("13800000004"), ApplyChannelActivity.class);
        View one = page(form, ApplyChannelOFragment.class).getView();
        View next = one.findViewById(R.id.btn_next);
        toastOn(next, "请填写客户真实姓名！");
        type(one, R.id.tv_user_name, "孙九");
        toastOn(next, "请填写客户身份证号码！");
        type(one, R.id.tv_user_card, "3201021991");
        // A 10-digit ID is refused for its length, and an 18-digit one is accepted by this check.
        toastOn(next, "身份证号码长度应该为15位或18位！");
        type(one, R.id.tv_user_card, "320102199106061234");
        toastOn(next, "请填写客户手机号！");
        type(one, R.id.tv_user_phone, "1395555");
        // A 7-digit number is refused as a malformed phone number.
        toastOn(next, "请填写正确的客户手机号！");
        type(one, R.id.tv_user_phone, "13955556666");
        toastOn(next, "请选择客户居住地！");
        choose(one.findViewById(R.id.tv_user_address), 0);
        toastOn(next, "请选择身份证正面照！");
        pick(form, one.findViewById(R.id.iv_user_card_t), 1);
        toastOn(next, "请选择身份证反面照！");
        pick(form, one.findViewById(R.id.iv_user_card_f), 1);

        // 320102199106061234 already has an application under review
        click(next);
        // A refused ID opens ApplyErrorDialog instead of page two.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApplyErrorDialog);
        ViewPager pager = form.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        // The contact button dials the stored service phone, so the test waits until that number
        // is stored.
        waitFor(() -> !"".equals(SharedPreferencesUtils.get(app(), SpEnum.servicePhone, "")));
        click(withText(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "联系客服"));
        assertEquals("tel:4001234567", dialled().getDataString());

        type(one, R.id.tv_user_card, "11010119900307451X");
        click(next);
        waitFor(() -> pager.getCurrentItem() == 1);
        View two = page(form, ApplyChannelTFragment.class).getView();
        View submit = two.findViewById(R.id.btn_next);
        toastOn(submit, "请选择贷款种类！");
        chooseLoanTypes(form, two.findViewById(R.id.tv_loan_types), 0);
        toastOn(submit, "请填写客户贷款金额！");
        fillLoan(form, two, "60000");
        // Page one is checked again on submit, so clearing the name there sends the pager back to
        // page one.
        type(one, R.id.tv_user_name, "");
        toastOn(submit, "请填写客户真实姓名！");
        assertEquals(0, pager.getCurrentItem());
        // No application was ever sent during these checks.
        assertEquals(0, server.calls("_addaislelist_001"));
    }

    @Test
    public void myApplicationsFilterByStatusAndOpenOneWithItsSteps() {
        MainActivity main = main("13800000001");
        MineApplyChannelActivity mine = myApplications(main);
        // This user has five applications in total, one in each status tab below.
        waitFor(() -> count(mine) == 5);
        for (String status : new String[]{"审核中", "配单中", "等待放款", "放款成功", "审核未通过"}) {
            tab(mine, status);
            // Each tab shows one row, and that row carries the tab's own status.
            waitFor(() -> count(mine) == 1 && row(mine).contains(status));
        }
        tab(mine, "放款成功");
        click(firstRow(mine));
        ApplyDetailActivity detail = next(mine, ApplyDetailActivity.class);
        waitFor(() -> "SQ202504180004".equals(text(detail, R.id.tv_apply_id)));
        // A successful loan shows four steps; a refused one shows two, as the last test asserts.
        assertEquals(4, ((ViewGroup) detail.findViewById(R.id.step_view)).getChildCount());
        assertEquals("放款成功 城市商业银行 贷款金额：450000元 贷款期数：36期 利率：0.4% 还款方式：等额本息 张三 北京市 北京市 海淀区 500,000",
                texts(detail, R.id.tv_status_desc, R.id.tv_loan_company, R.id.tv_loan_count, R.id.tv_loan_periods,
                        R.id.tv_loan_interest, R.id.tv_loan_repayment, R.id.tv_real_name, R.id.tv_address, R.id.tv_loan_nums));
        assertTrue(detail.findViewById(R.id.iv_asset_two).isShown());
        assertFalse(detail.findViewById(R.id.iv_asset_three).isShown());

        // Copying puts the application number on the system clipboard and shows 复制成功.
        toastOn(detail.findViewById(R.id.btn_copy_number), "复制成功");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SQ202504180004", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        waitFor(() -> !"".equals(SharedPreferencesUtils.get(app(), SpEnum.servicePhone, "")));
        click(detail.findViewById(R.id.tv_title_right));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the number in spaced groups, while the dial intent carries only the
        // digits.
        assertEquals("是否拨打客服电话：400 123 4567", text(dialog.findViewById(android.R.id.content), R.id.tv_dialog_content));
        click(dialog.findViewById(R.id.tv_dialog_positive));
        assertEquals("tel:4001234567", dialled().getDataString());
    }

    @Test
    public void aFailedPageOfMyApplicationsIsAskedForAgain() {
        MainActivity main = main("13800000001");
        for (int i = 0; i < 6; i++) {
            // Six more applications are added through the API. Together with the five counted in
            // the previous test, that makes eleven, and the first page shows ten.
            MyTabTest.api(App.getToken(), "_addaislelist_001", "type", "1", "class_id", "1", "loans_num", "1000", "credit_img", "aGVsbG8gd29ybGQ=");
        }
        MineApplyChannelActivity mine = myApplications(main);
        waitFor(() -> count(mine) == 10);
        XRecyclerView list = (XRecyclerView) list(mine);
        server.fail("_myaislelist_001");
        for (int i = 0; i < 2; i++) {
            // The list is laid out by hand so it has children, then its idle scroll callback is
            // called directly to ask for the next page.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            // The first request fails with the server error; after the failure is cleared, the
            // second call asks for the same page again.
            if (i == 0) waitForToast("服务器错误");
            server.fail(null);
        }
        // The eleventh application arrives from the page requested again.
        waitFor(() -> count(mine) == 11);
    }

    @Test
    public void detailShowsTheOtherStatusesAndTheServerError() {
        login("13800000001", "a123456");
        ApplyDetailActivity waiting = detail("103");
        // Application 103 is waiting for payout: the loan-out part is shown and the first
        // loan-detail part is hidden.
        waitFor(() -> "配单成功，等待放款 城市商业银行".equals(texts(waiting, R.id.tv_status_desc, R.id.tv_loan_company)));
        assertTrue(waiting.findViewById(R.id.ll_loan_out).isShown());
        assertFalse(waiting.findViewById(R.id.ll_loan_detail_one).isShown());
        // Nothing has waited for the service phone yet, so tapping the title shows the
        // still-loading message instead of a dialog.
        toastOn(waiting.findViewById(R.id.tv_title_right), "正在获取客服联系方式...");

        ApplyDetailActivity refused = detail("105");
        // Application 105 was refused; the refusal reason follows the status.
        waitFor(() -> "审核未通过：经营流水不足".equals(text(refused, R.id.tv_status_desc)));
        assertEquals(2, ((ViewGroup) refused.findViewById(R.id.step_view)).getChildCount());
        assertFalse(refused.findViewById(R.id.ll_loan_out).isShown());

        ApplyDetailActivity other = detail("107");
        // The multiStateView's second child is the error view: its first child holds the message
        // and its second child asks again.
        ViewGroup error = (ViewGroup) ((ViewGroup) other.findViewById(R.id.multiStateView)).getChildAt(1);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("申请不存在", ((TextView) error.getChildAt(0)).getText().toString());
        click(error.getChildAt(1));
        // Four detail requests: one each for 103, 105 and 107, plus the one made by the tap above.
        waitFor(() -> server.calls("_aisledetails_001") == 4);
    }
}
