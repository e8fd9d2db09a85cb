/*
 * Robolectric tests drive the account screens end to end: login, registration, password reset,
 * password and phone changes, profile edits, real-name verification, settings and log-out. They
 * type into fields and tap views, then check toasts, opened activities, SharedPreferences values
 * and request counts on the test base's stub server. Where a server error is needed, failing swaps
 * that server for a local one at the same host and port that answers every call with code 300, and
 * restart brings the seeded stub back. Validation tests fill one field per tap, so each toast
 * shows the next check in order.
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
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zallador.activity.ForgetActivity;
import com.zallador.activity.LoansActivity;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.MainActivity;
import com.zallador.activity.PublishActivity;
import com.zallador.activity.RegisterActivity;
import com.zallador.app.App;
import com.zallador.mine.activity.AboutUsActivity;
import com.zallador.mine.activity.ChangeNicknameActivity;
import com.zallador.mine.activity.ChangePhoneNumActivity;
import com.zallador.mine.activity.ChangePswActivity;
import com.zallador.mine.activity.PersonalInformationActivity;
import com.zallador.mine.activity.RealNameAuthActivity;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.activity.SettingActivity;
import com.zallador.mine.activity.UserProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;

public class AccountTest extends AppTestBase {

    /**
     * Sets the text directly, with no key events; only the field's text watchers see the change.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void toastOn(Activity a, int id, String expected) {
        toastOn(a.findViewById(id), expected);
    }

    /**
     * Reads a string preference from the named private file; a missing key reads as "", which the
     * log-out checks compare against.
     */
    private static String pref(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getString(key, "");
    }

    /** Confirms the first entries of the city picker dialog. */
    private static void pickCity() {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    private static SettingActivity settings() {
        // Opens settings the way a user does, from the my tab's settings button.
        MainActivity main = myTab();
        tap(main, R.id.btn_setting);
        return next(main, SettingActivity.class);
    }

    private static void loginAs(String phone, String userStatus) {
        login(phone, "a123456");
        // Waiting on user_status makes sure the profile fetched after login has been stored before
        // the test goes on.
        waitFor(() -> userStatus.equals(pref("user", "user_status")));
    }

    /** Taps a photo field and answers the picker with a new tiny PNG. */
    private void pick(Activity a, int field) throws Exception {
        // Granting first lets the permission request pass, so the tap goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        tap(a, field);
        answerPicker(a, 1);
    }

    /** Clicks and names the screen that opens. */
    private static String opens(Activity from, int id) {
        tap(from, id);
        // Reads the component of the started intent, so the target is checked without building
        // that activity.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** Puts in the stub server's place one that fails every call with answer[0]; counts _userinfo_001 calls. */
    private HttpServer failing(String[] answer, int[] calls) throws Exception {
        // The stub must be closed first, since the fake binds the same host and port as the app's
        // api_url.
        server.close();
        URI api = URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_url));
        HttpServer fake = HttpServer.create(new InetSocketAddress(api.getHost(), api.getPort()), 0);
        fake.createContext("/api", ex -> {
            // Reads the whole body as one token with the \A delimiter, and counts only profile
            // requests.
            if (new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next().contains("_userinfo_001")) calls[0]++;
            // answer[0] is read on each request, so a test can change the message between calls.
            byte[] b = ("{\"code\":300,\"message\":\"" + answer[0] + "\"}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        fake.start();
        return fake;
    }

    @Test
    public void logInFromTheMyTabAfterTheChecks() {
        MainActivity main = myTab();
        tap(main, R.id.rl_un_login);
        LoginActivity login = next(main, LoginActivity.class);
        // Each step fills one more field, so the toasts follow the check order: empty phone, 10
        // digits, empty password, 5 characters.
        toastOn(login, R.id.btn_login, "请输入手机号");
        type(login, R.id.edt_phone, "1380000000");
        toastOn(login, R.id.btn_login, "请输入正确的手机号");
        type(login, R.id.edt_phone, "13800000001");
        toastOn(login, R.id.btn_login, "请输入密码");
        type(login, R.id.edt_psw, "a1234");
        toastOn(login, R.id.btn_login, "密码长度为6-16位");
        // No login request is sent while a local check fails.
        assertEquals(0, server.calls("_login_001"));
        // The trailing space is kept, so this password doesn't match.
        type(login, R.id.edt_psw, "a123456 ");
        toastOn(login, R.id.btn_login, "密码错误");
        type(login, R.id.edt_psw, "a123456");
        toastOn(login, R.id.btn_login, "登录成功");
        assertTrue(login.isFinishing());
        assertEquals("13800000001", pref("user", "phone"));
        // After login, the push alias is the phone number.
        assertEquals("13800000001", pref("jpush", "alias"));
        // Status 2 arrives with the profile fetched after login.
        waitFor(() -> "2".equals(pref("user", "user_status")));
        next(login, MainActivity.class);
    }

    @Test
    public void registerWithSmsCodeAndCity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.edt_phone, "13900000009");
        toastOn(reg, R.id.tv_code, "短信已发送");
        // The resend countdown starts at 60 once the code is sent.
        waitFor(() -> text(reg, R.id.tv_code).equals("重新获取(60)"));
        type(reg, R.id.edt_code, server.smsCode("13900000009"));
        type(reg, R.id.edt_psw, "abc123");
        type(reg, R.id.edt_next_psw, "abc123");
        tap(reg, R.id.tv_city);
        pickCity();
        // The picker's first entries give this three-part city text.
        assertEquals("北京市 北京市 东城区", text(reg, R.id.tv_city));
        tap(reg, R.id.btn_next);
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        next(reg, MainActivity.class);
        waitFor(() -> "东城区".equals(pref("user", "area")));
        // Clearing the session and logging in again proves the new account and password exist on
        // the server.
        App.clear();
        login("13900000009", "abc123");
    }

    @Test
    public void registerChecksInOrderThenShowsTheServerMessages() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        toastOn(reg, R.id.btn_next, "请输入手机号");
        type(reg, R.id.edt_phone, "13800000001");
        toastOn(reg, R.id.btn_next, "请输入验证码");
        // Three digits fail locally; four pass the length check and are judged only by the server.
        type(reg, R.id.edt_code, "123");
        toastOn(reg, R.id.btn_next, "请输入正确验证码");
        type(reg, R.id.edt_code, "1234");
        toastOn(reg, R.id.btn_next, "请输入密码");
        type(reg, R.id.edt_psw, "abc123");
        toastOn(reg, R.id.btn_next, "确认密码不能为空");
        type(reg, R.id.edt_next_psw, "abc124");
        toastOn(reg, R.id.btn_next, "两次密码输入不一致");
        type(reg, R.id.edt_next_psw, "abc123");
        toastOn(reg, R.id.btn_next, "请选择居住城市");
        assertEquals(0, server.calls("_register_001"));
        // A phone that is already registered is refused when asking for a code, and the code
        // button stays usable.
        toastOn(reg, R.id.tv_code, "该手机号已注册");
        assertTrue(reg.findViewById(R.id.tv_code).isClickable());
        tap(reg, R.id.tv_city);
        pickCity();
        // A new phone with an unsent code reaches the server, which answers with the wrong-code
        // message; the submit button is usable again afterwards.
        type(reg, R.id.edt_phone, "13900000008");
        toastOn(reg, R.id.btn_next, "验证码错误");
        assertTrue(reg.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void resetAForgottenPasswordOnBothPages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forget);
        ForgetActivity forget = next(login, ForgetActivity.class);
        ViewPager pager = forget.findViewById(R.id.view_pager);
        // Both pages' next buttons are fetched up front; the phone, code and password fields are
        // found through the activity.
        View one = forget.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_next);
        View two = forget.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.btn_next);
        toastOn(one, "请输入手机号");
        type(forget, R.id.edt_phone, "13800000002");
        toastOn(one, "请输入验证码");
        // A 3-digit code is refused before any SMS is requested.
        type(forget, R.id.edt_code, "123");
        toastOn(one, "请输入正确验证码");
        toastOn(forget, R.id.tv_code, "短信已发送");
        type(forget, R.id.edt_code, server.smsCode("13800000002"));
        click(one);
        // A valid code moves the pager to the password page.
        assertEquals(1, pager.getCurrentItem());
        toastOn(two, "确认密码不能为空");
        type(forget, R.id.edt_next_psw, "b654321");
        type(forget, R.id.edt_psw, "b654322");
        toastOn(two, "两次密码输入不一致");
        type(forget, R.id.edt_psw, "b654321");
        // Clearing the code and submitting from page two sends the user back to page one.
        type(forget, R.id.edt_code, "");
        toastOn(two, "请输入验证码");
        assertEquals(0, pager.getCurrentItem());
        type(forget, R.id.edt_code, server.smsCode("13800000002"));
        click(one);
        toastOn(two, "密码重置成功，请前往登录");
        assertTrue(forget.isFinishing());
        login("13800000002", "b654321");
    }

    @Test
    public void changePasswordFromSettings() {
        login("13800000001", "a123456");
        SettingActivity settings = settings();
        tap(settings, R.id.rl_setting_change_psw);
        ChangePswActivity change = next(settings, ChangePswActivity.class);
        // The bound phone is shown with its middle four digits masked.
        assertEquals("138****0001", text(change, R.id.tv_phone_number));
        toastOn(change, R.id.btn_next_step, "请先获取验证码！");
        toastOn(change, R.id.btn_get_verify_code, "短信已发送");
        assertTrue(text(change, R.id.btn_get_verify_code).startsWith("重新获取("));
        toastOn(change, R.id.btn_next_step, "请输入验证码！");
        // The server checks the code when the password is sent; the app never holds it.
        type(change, R.id.edt_verify_code, server.smsCode("13800000001") + "1");
        tap(change, R.id.btn_next_step);
        toastOn(change, R.id.btn_confirm, "确认密码不能为空");
        type(change, R.id.edt_confirm_psw, "c112233");
        type(change, R.id.edt_new_psw, "c112233");
        // The wrong code surfaces only now, when the new password is submitted.
        toastOn(change, R.id.btn_confirm, "验证码错误");
        // Back returns to the code page; idling the main looper lets that switch finish.
        change.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        type(change, R.id.edt_verify_code, server.smsCode("13800000001"));
        tap(change, R.id.btn_next_step);
        toastOn(change, R.id.btn_confirm, "确认密码不能为空");
        type(change, R.id.edt_confirm_psw, "c112233");
        // Five characters fall below the 6-16 length rule.
        type(change, R.id.edt_new_psw, "c1122");
        toastOn(change, R.id.btn_confirm, "密码长度为6-16位");
        type(change, R.id.edt_new_psw, "c112234");
        toastOn(change, R.id.btn_confirm, "两次密码输入不一致");
        type(change, R.id.edt_new_psw, "c112233");
        toastOn(change, R.id.btn_confirm, "修改成功!");
        assertTrue(change.isFinishing());
        App.clear();
        login("13800000001", "c112233");
    }

    @Test
    public void changeTheBoundPhone() {
        login("13800000005", "a123456");
        SettingActivity settings = settings();
        tap(settings, R.id.rl_setting_change_bind_phone);
        ChangePhoneNumActivity change = next(settings, ChangePhoneNumActivity.class);
        toastOn(change, R.id.btn_get_verify_code, "短信已发送");
        // As with the password change, a wrong code for the current phone passes step one and
        // fails only at confirm.
        type(change, R.id.edt_verify_code, server.smsCode("13800000005") + "1");
        tap(change, R.id.btn_next_step);
        toastOn(change, R.id.btn_confirm, "请输入手机号！");
        type(change, R.id.edt_new_phone_num, "13912345678");
        toastOn(change, R.id.btn_get_verify_code, "短信已发送");
        type(change, R.id.edt_verify_code, server.smsCode("13912345678"));
        toastOn(change, R.id.btn_confirm, "当前手机验证码错误");
        change.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        type(change, R.id.edt_verify_code, server.smsCode("13800000005"));
        tap(change, R.id.btn_next_step);
        toastOn(change, R.id.btn_confirm, "请输入手机号！");
        // Ten digits starting with 2 fail the phone format check before any SMS is sent.
        type(change, R.id.edt_new_phone_num, "2391234567");
        toastOn(change, R.id.btn_get_verify_code, "手机号不符合格式！");
        type(change, R.id.edt_new_phone_num, "13912345678");
        toastOn(change, R.id.btn_confirm, "请输入验证码！");
        toastOn(change, R.id.btn_get_verify_code, "短信已发送");
        type(change, R.id.edt_verify_code, server.smsCode("13912345678"));
        // Switching, after the code was sent, to a phone that another account holds is refused by
        // the server.
        type(change, R.id.edt_new_phone_num, "13800000001");
        toastOn(change, R.id.btn_confirm, "该手机号已被绑定");
        type(change, R.id.edt_new_phone_num, "13912345678");
        toastOn(change, R.id.btn_confirm, "修改成功!");
        assertTrue(change.isFinishing());
        // The stored phone follows the change, and logging in with the new number proves the
        // change on the server.
        assertEquals("13912345678", pref("user", "phone"));
        App.clear();
        login("13912345678", "a123456");
    }

    @Test
    public void readTheUserAgreementAndRetry() throws Exception {
        // Every call fails with 操作失败 until the fake is stopped.
        HttpServer fake = failing(new String[]{"操作失败"}, new int[1]);
        SettingActivity settings = settings();
        tap(settings, R.id.rl_user_protocol);
        UserProtocolActivity page = next(settings, UserProtocolActivity.class);
        View retry = withText(page.findViewById(R.id.multiStateView), "重新加载");
        // The error view is the retry button's parent inside the MultiStateView.
        View error = (View) retry.getParent();
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(withText(error, "操作失败") != null);
        WebView web = page.findViewById(R.id.common_webview);
        // Runs the WebView client's start and finish callbacks, as a real load would.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        fake.stop(0);
        // The seeded stub comes back at the same address, so the retry reaches it.
        restart("stubs/server/seed.json");
        click(retry);
        waitFor(() -> web.getVisibility() == View.VISIBLE);
        // Fetches the loaded URL directly to check that the agreement page is served.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        }
    }

    @Test
    public void logOutFromSettings() {
        login("13800000001", "a123456");
        MainActivity main = myTab();
        // Lets the profile fetches started by login and by the tab answer before logging out.
        waitFor(() -> server.calls("_userinfo_001") >= 3);
        letRequestsAnswer();
        tap(main, R.id.btn_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings, R.id.rl_log_out);
        assertTrue(settings.isFinishing());
        next(settings, LoginActivity.class);
        // Log-out empties the session keys, the push alias and the my tab's status text, and shows
        // the logged-out header again.
        for (String key : new String[]{"token", "user_info_id", "phone", "user_status"}) assertEquals("", pref("user", key));
        assertFalse(App.isLogin());
        assertEquals("", pref("jpush", "alias"));
        assertEquals("", text(main, R.id.tv_have_test));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_un_login).getVisibility());
    }

    @Test
    public void onlyAnInvalidTokenLogsOut() throws Exception {
        login("13800000001", "a123456");
        MainActivity main = myTab();
        String[] answer = {""};
        int[] calls = {0};
        HttpServer fake = failing(answer, calls);
        // The fake answers each server error in turn; switching tabs away and back triggers one
        // more profile fetch, and the session survives every time.
        for (String message : new String[]{"参数错误", "操作失败", "服务器错误"}) {
            answer[0] = message;
            int before = calls[0];
            tap(main, R.id.rl_index);
            tap(main, R.id.rl_my);
            waitFor(() -> calls[0] > before);
            letRequestsAnswer();
            assertTrue(App.isLogin());
        }
        fake.stop(0);
        // With the seeded stub back, the earlier session's token is answered as invalid, the one
        // reply that logs out and opens login.
        restart("stubs/server/seed.json");
        ShadowToast.reset();
        tap(main, R.id.rl_index);
        tap(main, R.id.rl_my);
        waitForToast("Token失效，请重新登录!");
        assertFalse(App.isLogin());
        next(main, LoginActivity.class);
    }

    @Test
    public void editAvatarNicknameAndAddress() throws Exception {
        loginAs("13800000005", "1");
        MainActivity main = myTab();
        waitFor(() -> "陈女士".equals(text(main, R.id.tv_mine_name)));
        tap(main, R.id.iv_head_have_login);
        PersonalInformationActivity info = next(main, PersonalInformationActivity.class);
        assertEquals("陈女士", text(info, R.id.tv_nick_name));
        assertEquals("江苏省 南京市 鼓楼区", text(info, R.id.tv_address));
        // Keeps the avatar from before the upload, so the change can be detected later.
        String avatar = pref("user", "head_img");
        // A picked file that can't be read as an image is not sent, and the loading dialog closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        tap(info, R.id.rl_item_head);
        // Answers the picker with a path to a file that does not exist under the temporary folder.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", new java.util.ArrayList<>(java.util.Arrays.asList(new File(tmp.getRoot(), "gone.png").getPath()))));
        waitForToast("上传失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pick(info, R.id.rl_item_head);
        waitForToast("上传成功！");
        waitFor(() -> !avatar.equals(pref("user", "head_img")));
        tap(info, R.id.rl_item_nickname);
        ChangeNicknameActivity nick = next(info, ChangeNicknameActivity.class);
        type(nick, R.id.edt_name, "");
        toastOn(nick, R.id.tv_title_right, "请输入昵称！");
        // Thirteen characters exceed the 12-character limit.
        type(nick, R.id.edt_name, "一二三四五六七八九十一二三");
        toastOn(nick, R.id.tv_title_right, "昵称12字以内！");
        type(nick, R.id.edt_name, "陈小姐");
        tap(nick, R.id.tv_title_right);
        waitFor(nick::isFinishing);
        assertEquals("陈小姐", text(info, R.id.tv_nick_name));
        // The new nickname shows on both the info page and the my tab without a refetch.
        assertEquals("陈小姐", text(main, R.id.tv_mine_name));
        tap(info, R.id.rl_item_address);
        pickCity();
        waitFor(() -> "北京市 北京市 东城区".equals(text(info, R.id.tv_address)));
        String uploaded = pref("user", "head_img");
        int before = server.calls("_userinfo_001");
        // A new info page fetches the profile again, showing that the server kept the nickname,
        // area and uploaded avatar.
        Robolectric.buildActivity(PersonalInformationActivity.class).setup();
        waitFor(() -> server.calls("_userinfo_001") > before);
        letRequestsAnswer();
        assertEquals("陈小姐", pref("user", "nick_name"));
        assertEquals("东城区", pref("user", "area"));
        assertEquals(uploaded, pref("user", "head_img"));
    }

    @Test
    public void realNameSubmittedFromTheLoansGate() throws Exception {
        loginAs("13800000005", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tv_loans);
        RealNameCheckActivity check = next(main, RealNameCheckActivity.class);
        // A user with status 1 sees the go-verify panel once the status loads.
        waitFor(() -> check.findViewById(R.id.ll_go_auth).getVisibility() == View.VISIBLE);
        tap(check, R.id.btn_go_auth);
        assertTrue(check.isFinishing());
        RealNameAuthActivity form = next(check, RealNameAuthActivity.class);
        assertEquals("验证码将发送至：138****0005", text(form, R.id.tv_hint_phone));
        toastOn(form, R.id.btn_submit, "请填写验证码!");
        toastOn(form, R.id.btn_get_verify_code, "短信已发送");
        type(form, R.id.edt_verify_code, server.smsCode("13800000005"));
        toastOn(form, R.id.btn_submit, "请输入真实姓名!");
        type(form, R.id.edt_real_name, "陈静");
        toastOn(form, R.id.btn_submit, "请填写身份证！");
        // Seventeen characters are refused; eighteen ending in X pass the ID check.
        type(form, R.id.edt_id_number, "32010619900101123");
        toastOn(form, R.id.btn_submit, "请输入正确的身份证！");
        type(form, R.id.edt_id_number, "32010619900101123X");
        toastOn(form, R.id.btn_submit, "请添加身份证正面照！");
        pick(form, R.id.rl_id_card_front);
        toastOn(form, R.id.btn_submit, "请添加身份证反面照！");
        pick(form, R.id.rl_id_card_reverse);
        String code = server.smsCode("13800000005");
        // Changing only the first digit gives a code that is sure to differ from the real one.
        type(form, R.id.edt_verify_code, (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        toastOn(form, R.id.btn_submit, "验证码错误");
        type(form, R.id.edt_verify_code, code);
        tap(form, R.id.btn_submit);
        waitFor(form::isFinishing);
        // Status 4 is the waiting status, as the cases in the next test show.
        assertEquals("4", pref("user", "user_status"));
        RealNameCheckActivity waiting = next(form, RealNameCheckActivity.class);
        waitFor(() -> "认证待审核".equals(text(waiting, R.id.tv_auth_status)));
        tap(main, R.id.rl_my);
        assertEquals("待审核", text(main, R.id.tv_real_name_auth));
    }

    @Test
    public void realNameStatusShowsWaitingPassedAndFailed() {
        // Each row is phone, stored status, expected status text and real name; only status 3
        // shows the reason and the retry button.
        String[][] cases = {{"13800000002", "4", "认证待审核", "李四"}, {"13800000001", "2", "认证通过", "张三"}, {"13800000003", "3", "认证失败", "王五"}};
        for (String[] c : cases) {
            loginAs(c[0], c[1]);
            RealNameCheckActivity check = Robolectric.buildActivity(RealNameCheckActivity.class).setup().get();
            waitFor(() -> c[2].equals(text(check, R.id.tv_auth_status)));
            assertEquals(c[3], text(check, R.id.tv_real_name));
            assertEquals(View.GONE, check.findViewById(R.id.ll_go_auth).getVisibility());
            int failed = c[1].equals("3") ? View.VISIBLE : View.GONE;
            assertEquals(failed, check.findViewById(R.id.tv_failed_reason).getVisibility());
            assertEquals(failed, check.findViewById(R.id.btn_auth_again).getVisibility());
            if (failed == View.VISIBLE) assertEquals("身份证照片模糊，请重新上传", text(check, R.id.tv_failed_reason));
        }
    }

    @Test
    public void onlyAPassedRealNamePassesTheGates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, both gates open login; the waiting status opens the check page; only status
        // 2 opens the real pages.
        assertEquals(LoginActivity.class.getName(), opens(main, R.id.tv_loans));
        assertEquals(LoginActivity.class.getName(), opens(main, R.id.iv_publish));
        loginAs("13800000002", "4");
        assertEquals(RealNameCheckActivity.class.getName(), opens(main, R.id.tv_loans));
        assertEquals(RealNameCheckActivity.class.getName(), opens(main, R.id.iv_publish));
        loginAs("13800000001", "2");
        assertEquals(LoansActivity.class.getName(), opens(main, R.id.tv_loans));
        assertEquals(PublishActivity.class.getName(), opens(main, R.id.iv_publish));
    }

    @Test
    public void settingsClearTheCacheAndOpenAboutUs() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached"))) {
            // 3072 zero bytes in the cache directory show as 3.00KB, that is 3072 / 1024.
            out.write(new byte[3072]);
        }
        SettingActivity settings = settings();
        assertEquals("3.00KB", text(settings, R.id.tv_setting_cache_size));
        // While logged out, there is no log-out row, and the password change row leads to login.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_log_out).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(settings, R.id.rl_setting_change_psw));
        tap(settings, R.id.rl_clear_cache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_dialog_positive));
        // After confirming, the cache size reads 0K and the dialog is closed.
        assertEquals("0K", text(settings, R.id.tv_setting_cache_size));
        assertFalse(dialog.isShowing());
        tap(settings, R.id.rl_about_us);
        assertTrue(text(next(settings, AboutUsActivity.class), R.id.tv_about_version).startsWith("版本号："));
    }
}
