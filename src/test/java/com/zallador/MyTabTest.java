/*
 * Robolectric tests of the "my" tab, driving the app against a stub server. A static helper posts
 * form requests straight to that server as a second client, so another account's follows, likes
 * and sign-ins exist before the app under test loads them. The other helpers reach the tab, read
 * the message badge through reflection and lay out list rows so their texts can be read. Each test
 * logs in or stays a guest, and expects the session and server state set up before the tab opens.
 */
package com.zallador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zallador.activity.LoginActivity;
import com.zallador.activity.MainActivity;
import com.zallador.mine.activity.CircleMsgActivity;
import com.zallador.mine.activity.ContributionDetailActivity;
import com.zallador.mine.activity.MessageActivity;
import com.zallador.mine.activity.SystemMsgActivity;
import com.zallador.mine.widget.InviteFriendsDialog;
import com.zallador.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class MyTabTest extends AppTestBase {

    /** A call of another client (another user's phone) straight to the server. */
    static JsonElement api(String token, String apiCode, String... kv) {
        try {
            // The token goes in unencoded and only the values are URL-encoded, not the keys; for
            // example api(t, "_likepost_001", "id", "402") sends
            // "apiCode=_likepost_001&userToken=t&id=402".
            StringBuilder body = new StringBuilder("apiCode=" + apiCode + "&userToken=" + token);
            // kv holds key/value pairs, so an odd length throws ArrayIndexOutOfBoundsException on
            // the last key.
            for (int i = 0; i < kv.length; i += 2) {
                body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(RuntimeEnvironment.getApplication().getString(R.string.api_url)).openConnection();
            // Requesting output makes HttpURLConnection send a POST with the body written below.
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject reply = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Any reply code other than 200 fails the test, with the whole reply as the message.
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            return reply.get("content");
        } catch (java.io.IOException e) {
            // I/O failures become assertion errors so they surface as test failures rather than
            // checked exceptions.
            throw new AssertionError(e);
        }
    }

    static String token(String mobile) {
        // Logs in with an empty token and a shared password and returns the userToken from the
        // reply content, for use as the first argument of api.
        return api("", "_login_001", "mobile", mobile, "password", "a123456").getAsJsonObject().get("userToken").getAsString();
    }

    /** The launcher through to MainActivity, then the my tab. */
    static MainActivity startOnMyTab() {
        MainActivity main = startApp();
        while (shadowOf(main).getNextStartedActivity() != null) ;
        click(main.findViewById(R.id.rl_my));
        return main;
    }

    static int badge(MainActivity main) {
        // Runs 300 ms of queued main-looper work so pending badge updates land before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Fragment index 2 is taken to be the my tab; a different fragment order would make the
        // reflection below fail.
        Fragment my = main.getSupportFragmentManager().getFragments().get(2);
        // Reads the private badge number through two reflective field lookups, so renaming either
        // field breaks this helper.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(my, "messageBadge"), "mBadgeNumber");
    }

    /** The row views of a list, waiting until it holds n rows. */
    static View row(XRecyclerView list, int n, int i) {
        // The adapter counts one extra item before the rows and one after them, so n rows means a
        // count of n + 2 and row i sits at position i + 1.
        waitFor(() -> list.getAdapter().getItemCount() >= n + 2);
        // A fixed 480 by 4000 layout creates view holders for the rows; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsProfileCountsBadgeAndPhoneAndOpensTheMessageCentre() {
        // The second account acts first, so its follow of user 2 and its like of post 402 are
        // already on the server when the tab loads.
        String zhao = token("13800000004"), me = token("13800000001");
        api(zhao, "_attentionuser_001", "user_id", "2");
        api(zhao, "_likepost_001", "id", "402");
        api(me, "_attentionuser_001", "user_id", "5");
        // The test expects the two limits 30000 and 20000 to show as their total, "50,000元",
        // below.
        api(me, "_addlimit_001", "limit", "30000,20000");
        // The sign-in of 5 is what the contribution value "5" checked below expects.
        api(me, "_signin_001", "numlist", "5");
        login("13800000001", "a123456");
        MainActivity main = startOnMyTab();
        // Waiting for the fan count means the profile reply has been applied before the other
        // fields are asserted.
        waitFor(() -> "1".equals(text(main, R.id.tv_number_fans)));
        assertEquals(View.GONE, main.findViewById(R.id.rl_un_login).getVisibility());
        assertEquals("张先生", text(main, R.id.tv_mine_name));
        assertEquals("已实名", text(main, R.id.tv_real_name_auth));
        assertEquals("50,000元", text(main, R.id.tv_have_test));
        assertEquals("1", text(main, R.id.tv_number_posts));
        assertEquals("1", text(main, R.id.tv_number_attention));
        assertEquals("5", text(main, R.id.tv_contribution_value));
        waitFor(() -> "测一测你的最高可贷额度".equals(text(main, R.id.tv_have_hint)));
        waitFor(() -> "400 123 4567".equals(text(main, R.id.tv_service_phone)));
        letRequestsAnswer();
        // The badge is read only once the pending requests have answered, so 6 counts every
        // message the setup produced.
        assertEquals(6, badge(main));

        click(main.findViewById(R.id.btn_message));
        // Tapping the message button clears the badge before the message centre is checked.
        assertEquals(0, badge(main));
        MessageActivity message = next(main, MessageActivity.class);
        click(message.findViewById(R.id.rl_system_msg));
        next(message, SystemMsgActivity.class);
        // The second row is tapped on the same message activity, so it must still be usable after
        // the first start.
        click(message.findViewById(R.id.rl_circle_msg));
        next(message, CircleMsgActivity.class);
    }

    @Test
    public void loggedOutTabSendsToLoginThenShowsTheUserAndFetchesTheServicePhone() {
        MainActivity main = startOnMyTab();
        // With no session the logged-out panel shows and the logged-in panel is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_un_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_have_login).getVisibility());
        // Both the message button and the contact row lead a guest to login instead of acting.
        click(main.findViewById(R.id.btn_message));
        next(main, LoginActivity.class);
        click(main.findViewById(R.id.rl_item_contact_airlines));
        next(main, LoginActivity.class);
        click(main.findViewById(R.id.rl_un_login));
        LoginActivity login = next(main, LoginActivity.class);
        ((TextView) login.findViewById(R.id.edt_phone)).setText("13800000003");
        ((TextView) login.findViewById(R.id.edt_psw)).setText("a123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(() -> "王先生".equals(text(main, R.id.tv_mine_name)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_have_login).getVisibility());
        assertEquals("未通过", text(main, R.id.tv_real_name_auth));
        assertEquals("未测试", text(main, R.id.tv_have_test));
        // Logging in must not fetch the service phone; the fetch waits for the first tap on the
        // contact row.
        assertEquals(0, server.calls("_servicephone_001"));

        click(main.findViewById(R.id.rl_item_contact_airlines));
        // The first tap only starts the fetch and toasts; the dial dialog appears on the tap after
        // the number has arrived.
        assertEquals("正在获取客服联系方式...", ShadowToast.getTextOfLatestToast());
        waitFor(() -> "400 123 4567".equals(text(main, R.id.tv_service_phone)));
        click(main.findViewById(R.id.rl_item_contact_airlines));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否拨打客服电话：400 123 4567", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        click(dialog.findViewById(R.id.tv_dialog_positive));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI drops the spaces of the displayed number.
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void contributionDetailListsTheSignInReward() {
        login("13800000001", "a123456");
        MainActivity main = startOnMyTab();
        // A logged-in start shows the sign-in dialog, and the test signs in through it to create
        // the reward row.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zallador.dialog.SignInDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_in));
        waitForToast("签到成功");
        letRequestsAnswer();
        // The profile call count is taken only after pending requests settle, so the final check
        // counts just the refetch that follows opening the detail.
        int before = server.calls("_userinfo_001");
        click(main.findViewById(R.id.rl_contribution));
        ContributionDetailActivity detail = next(main, ContributionDetailActivity.class);
        View row = row(detail.findViewById(R.id.recycler_view), 1, 0);
        assertEquals("每日签到", rowText(row, R.id.tv_title));
        assertEquals("+5", rowText(row, R.id.tv_num));
        letRequestsAnswer();
        assertEquals("5", text(main, R.id.tv_contribution_value));
        // Opening the contribution detail triggers exactly one more profile request, which keeps
        // the tab's value at 5.
        assertEquals(before + 1, server.calls("_userinfo_001"));
    }

    @Test
    public void inviteFriendsSharesTheLinkAndShowsItsQrCode() throws Exception {
        login("13800000001", "a123456");
        MainActivity main = startOnMyTab();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.zallador.dialog.SignInDialog);
        click(main.findViewById(R.id.rl_item_invite_friends));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendsDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With the chat app package not installed, sharing only toasts and starts nothing.
        click(sheet.findViewById(R.id.iv_we_chat));
        assertEquals("未安装微信！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers that package with the shadow package manager so the next share goes ahead.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        click(main.findViewById(R.id.rl_item_invite_friends));
        // The identity check skips the earlier sheet, which would otherwise satisfy the wait at
        // once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendsDialog && ShadowDialog.getLatestDialog() != sheet);
        Dialog sheet2 = ShadowDialog.getLatestDialog();
        click(sheet2.findViewById(R.id.iv_friends_circle));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The share starts a chooser from the application context, so the start is read from the
        // application's shadow, not the activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The invite link points at the stub server's own port, and the same string must come back
        // from both the shared text and the QR code.
        String link = "http://127.0.0.1:" + server.port() + "/page/invite?u=2";
        assertEquals("邀请你一起来测额度、找贷款\n注册即可免费测试最高可贷额度\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));

        click(main.findViewById(R.id.rl_item_invite_friends));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteFriendsDialog && ShadowDialog.getLatestDialog() != sheet2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr_code));
        ViewGroup qr = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Child 1 of the dialog's first content child is the QR image; a different dialog layout
        // breaks this path.
        Bitmap code = ((BitmapDrawable) ((ImageView) ((ViewGroup) qr.getChildAt(0)).getChildAt(1)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Decodes the bitmap's pixels with ZXing and compares the result with the invite link.
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        // Restarting the server from its seed file leaves the app's stored token invalid on the
        // server.
        restart("stubs/server/seed.json");
        click(main.findViewById(R.id.rl_item_invite_friends));
        waitForToast("登录已失效，请重新登录");
        // On an expired session the invite sheet is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
