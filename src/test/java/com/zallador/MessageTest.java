/*
 * Robolectric tests that drive the message centre against the local stub server held in `server`.
 * Most tests log in, open the My tab, tap the message button and then open a list screen. They
 * check row texts and which activity each tap starts, and how system messages page, including when
 * a page or refresh fails. They also cover the empty and expired-session states, and how push
 * payloads are routed through StartActivity and MainActivity. `server` counts calls per endpoint
 * and can be made to fail one, so several checks wait on those counts instead of on the UI.
 */
package com.zallador;

import static com.zallador.MyTabTest.api;
import static com.zallador.MyTabTest.startOnMyTab;
import static com.zallador.MyTabTest.row;
import static com.zallador.MyTabTest.rowText;
import static com.zallador.MyTabTest.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zallador.activity.MainActivity;
import com.zallador.activity.PhotoActivity;
import com.zallador.activity.PostsActivity;
import com.zallador.activity.StartActivity;
import com.zallador.mine.activity.ApplyDetailActivity;
import com.zallador.mine.activity.BusinessDetailActivity;
import com.zallador.mine.activity.CircleMsgActivity;
import com.zallador.mine.activity.MessageActivity;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.mine.activity.SystemMessageDetailActivity;
import com.zallador.mine.activity.SystemMsgActivity;
import com.zallador.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

public class MessageTest extends AppTestBase {

    /**
     * Logs in as the first seeded account, goes to the My tab, taps the message button and returns
     * the MessageActivity the main screen started; it must run after any seeding or restart the
     * test needs.
     */
    private static MessageActivity messageCentre() {
        login("13800000001", "a123456");
        MainActivity main = startOnMyTab();
        click(main.findViewById(R.id.btn_message));
        return next(main, MessageActivity.class);
    }

    /**
     * Clicks the centre entry with the given view id and returns the activity of the given type
     * that the centre started next.
     */
    private static <T extends Activity> T open(MessageActivity centre, int id, Class<T> type) {
        click(centre.findViewById(id));
        return next(centre, type);
    }

    /**
     * Calls the activity's getTitleText by reflection and returns the text of the TextView it
     * gives back.
     */
    private static String title(Activity activity) {
        return ReflectionHelpers.<TextView>callInstanceMethod(activity, "getTitleText").getText().toString();
    }

    /**
     * Clicks row i of the screen's recycler view, passing the expected row count, and returns the
     * activity that tap started.
     */
    private static <T extends Activity> T tap(Activity list, int rows, int i, Class<T> type) {
        click(row(list.findViewById(R.id.recycler_view), rows, i));
        return next(list, type);
    }

    @Test
    public void systemMessagesOpenTheirTargets() {
        SystemMsgActivity list = open(messageCentre(), R.id.rl_system_msg, SystemMsgActivity.class);
        View first = row(list.findViewById(R.id.recycler_view), 5, 0);
        assertEquals("居间协议待签约", rowText(first, R.id.tv_msg_title));
        assertEquals("138****0004向您发起了居间协议，请查看并签约", rowText(first, R.id.tv_msg_sub_title));
        assertEquals("2025-06-03 09:00:00", rowText(first, R.id.tv_msg_time));
        // The first of the five seeded rows is an agreement notice, and tapping it passes business
        // id 201 to the detail screen.
        assertEquals("201", tap(list, 5, 0, BusinessDetailActivity.class).getIntent().getStringExtra(BusinessDetailActivity.EXTRA_BUSINESS_ID));
        click(row(list.findViewById(R.id.recycler_view), 5, 1));
        // The second row has no target, so tapping it starts nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("401", tap(list, 5, 2, PostsActivity.class).getIntent().getStringExtra("postsId"));
        SystemMessageDetailActivity detail = tap(list, 5, 3, SystemMessageDetailActivity.class);
        // The detail screen fills its title asynchronously, so the checks wait until it shows the
        // notice title.
        waitFor(() -> "平台公告".equals(title(detail)));
        assertEquals("关于防范贷款诈骗的提示", text(detail, R.id.tv_sub_title));
        assertEquals("2025-06-01 08:00:00", text(detail, R.id.tv_time));
        assertTrue(text(detail, R.id.tv_html_content).startsWith("正规贷款在放款前不会收取任何费用"));
        Spanned html = (Spanned) ((TextView) detail.findViewById(R.id.tv_html_content)).getText();
        // Clicking the first clickable span in the HTML content opens the photo viewer with a
        // one-item list holding the image URL, which is built on the stub server's port.
        html.getSpans(0, html.length(), ClickableSpan.class)[0].onClick(detail.findViewById(R.id.tv_html_content));
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(Collections.singletonList("http://127.0.0.1:" + server.port() + "/img/banner1.png"), photos.getSerializableExtra("listUrl"));
        assertEquals("104", tap(list, 5, 4, ApplyDetailActivity.class).getIntent().getStringExtra(ApplyDetailActivity.EXTRA_APPLY_CHANNEL_ID));

        // The count is taken before building the extra screen, so the wait sees only the one
        // _userinfo_001 call caused by setting up and destroying it.
        int before = server.calls("_userinfo_001");
        Robolectric.buildActivity(SystemMsgActivity.class).setup().destroy();
        waitFor(() -> server.calls("_userinfo_001") == before + 1);
    }

    /** The system messages after nine more agreements, with their first page of ten shown. */
    private static XRecyclerView fourteenSystemMessages() {
        // Five seeded system messages plus nine agreements from this account give fourteen, so the
        // first page holds ten rows and the second holds four.
        String zhao = token("13800000004");
        for (int i = 0; i < 9; i++) api(zhao, "_addbusiness_001", "on_user", "2", "content", "协议" + i);
        SystemMsgActivity list = open(messageCentre(), R.id.rl_system_msg, SystemMsgActivity.class);
        XRecyclerView rows = list.findViewById(R.id.recycler_view);
        // Reaching row index 9 of ten expected rows means the list is returned with its first page
        // loaded.
        row(rows, 10, 9);
        return rows;
    }

    @Test
    public void systemMessagesPageUntilAnEmptyPage() {
        XRecyclerView rows = fourteenSystemMessages();
        // Ten rows give twelve adapter items, so the adapter holds two items beyond the rows.
        assertEquals(12, rows.getAdapter().getItemCount());
        // An idle scroll state asks for the next page; its last row, index 13, carries the oldest
        // time.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("2025-04-25 10:00:00", rowText(row(rows, 14, 13), R.id.tv_msg_time));
        // The third request returns an empty page, so the count stays at 16 (fourteen rows plus
        // two) and the list stays visible.
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> server.calls("_infomationlist_001") == 3);
        letRequestsAnswer();
        assertEquals(16, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
    }

    @Test
    public void loadMoreGoesOnAfterTheLoadedPagesWhenAPageOrARefreshFailed() {
        XRecyclerView rows = fourteenSystemMessages();
        // From here every _infomationlist_001 call fails, so both the load-more and the refresh
        // end in the server-error toast.
        server.fail("_infomationlist_001");
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitForToast("服务器错误");
        ShadowToast.reset();
        rows.refresh();
        waitForToast("服务器错误");
        // Passing null stops the failures.
        server.fail(null);
        row(rows, 10, 9);
        rows.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The calls counted are the first page, the failed load-more, the failed refresh and this
        // one. Sixteen items after the fourth call mean paging went on after the ten loaded rows
        // and did not restart.
        waitFor(() -> server.calls("_infomationlist_001") == 4);
        letRequestsAnswer();
        assertEquals(16, rows.getAdapter().getItemCount());
    }

    @Test
    public void emptyListsShowTheEmptyViewAndAnExpiredSessionShowsTheServerMessage() throws Exception {
        File seed = File.createTempFile("seed", ".json");
        String json = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        // The lazy, dot-all pattern replaces everything from "messages": [ up to the first newline
        // followed by two spaces and ] with an empty array, so the server restarts with no
        // messages.
        Files.write(seed.toPath(), json.replaceAll("(?s)\"messages\": \\[.*?\\n  \\]", "\"messages\": []").getBytes(StandardCharsets.UTF_8));
        restart(seed.getPath());
        MessageActivity centre = messageCentre();
        SystemMsgActivity system = open(centre, R.id.rl_system_msg, SystemMsgActivity.class);
        waitFor(() -> system.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, system.findViewById(R.id.recycler_view).getVisibility());
        // After the empty result, the header's mState field must read 0.
        assertEquals(0, (int) ReflectionHelpers.getField(ReflectionHelpers.getField(system.findViewById(R.id.recycler_view), "mRefreshHeader"), "mState"));
        CircleMsgActivity circle = open(centre, R.id.rl_circle_msg, CircleMsgActivity.class);
        waitFor(() -> circle.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);

        // After restarting with the normal seed, the login the app already holds is no longer
        // valid for the server, so the circle list shows the text the server sends back as a
        // toast.
        restart("stubs/server/seed.json");
        open(centre, R.id.rl_circle_msg, CircleMsgActivity.class);
        waitForToast("登录已失效，请重新登录");
    }

    @Test
    public void circleMessagesShowOthersActionsOnMyPostsAndOpenThePost() {
        String zhao = token("13800000004"), me = token("13800000001");
        api(zhao, "_likepost_001", "id", "402");
        api(zhao, "_remarkpost_001", "id", "402", "remark", "写得真好");
        api(me, "_remarkpost_001", "id", "402", "remark", "谢谢");
        // Index 1 of the post's pinglun array is taken as this account's own comment, which the
        // other account then replies to.
        String mine = api(me, "_postdetails_001", "id", "402", "page", "1", "size", "10").getAsJsonObject()
                .getAsJsonArray("pinglun").get(1).getAsJsonObject().get("id").getAsString();
        api(zhao, "_remarkpostinfo_001", "id", mine, "remark", "不客气");
        CircleMsgActivity list = open(messageCentre(), R.id.rl_circle_msg, CircleMsgActivity.class);
        XRecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows come newest first: the reply, then the comment, then the like.
        View reply = row(rows, 3, 0), like = row(rows, 3, 2);
        assertEquals("赵经理", rowText(reply, R.id.tv_msg_name));
        assertEquals("回复了你的评论", rowText(reply, R.id.tv_msg_action));
        assertEquals("不客气", rowText(reply, R.id.tv_msg_content));
        assertEquals("评论了你的帖子", rowText(row(rows, 3, 1), R.id.tv_msg_action));
        assertEquals("写得真好", rowText(row(rows, 3, 1), R.id.tv_msg_content));
        assertEquals("赞了你的帖子", rowText(like, R.id.tv_msg_action));
        assertEquals(View.GONE, like.findViewById(R.id.tv_msg_content).getVisibility());
        // The like was just made, so its time reads as a relative value of seconds.
        assertTrue(rowText(like, R.id.tv_msg_time).matches("刚刚|\\d+秒前"));
        assertEquals("402", tap(list, 3, 2, PostsActivity.class).getIntent().getStringExtra("postsId"));
    }

    @Test
    public void pushesOpenTheScreensTheyPointTo() {
        login("13800000001", "a123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        Class<?>[] targets = {SystemMessageDetailActivity.class, BusinessDetailActivity.class, ApplyDetailActivity.class,
                RealNameCheckActivity.class, PostsActivity.class};
        // Each id is indexed by type minus one, and type 4 (real-name check) carries an empty id.
        String[] ids = {"301", "201", "104", "", "401"};
        for (int type = 1; type <= 5; type++) {
            // The push payload is a JSON string in the extra_extra extra, holding the type and the
            // id.
            Intent push = new Intent().putExtra("extra_extra", "{\"type\":\"" + type + "\",\"id\":\"" + ids[type - 1] + "\"}");
            StartActivity start = Robolectric.buildActivity(StartActivity.class, push).setup().get();
            // Running the main looper's tasks for one second lets the start screen go on to
            // MainActivity, which then starts the push's target.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            MainActivity main = next(start, MainActivity.class);
            Activity target = next(main, targets[type - 1].asSubclass(Activity.class));
            if (type == 1) {
                waitFor(() -> "平台公告".equals(title(target)));
            }
        }
        // Id 306 is not a message on the server, so the detail screen's multi-state view shows the
        // server's error text and hides the HTML content.
        SystemMessageDetailActivity other = Robolectric.buildActivity(SystemMessageDetailActivity.class,
                SystemMessageDetailActivity.getSystemMsgDetailIntent(RuntimeEnvironment.getApplication(), "306")).setup().get();
        TextView error = ReflectionHelpers.getField(other.findViewById(R.id.multiStateView), "mErrorText");
        waitFor(() -> "消息不存在".equals(error.getText().toString()));
        assertTrue(error.isShown());
        assertFalse(other.findViewById(R.id.tv_html_content).isShown());
    }
}
