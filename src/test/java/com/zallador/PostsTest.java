/*
 * Robolectric tests of the posts feature against the stub server: the feed tab, a single post with
 * its comments, likes, the delete and share menu, publishing and the image gallery. The helpers
 * lay lists out tall enough to hold every row and then pick rows by a view id they contain, so
 * tests read texts without scrolling. Tests start either MainActivity, where fragment index 1
 * holds the feed, or PostsActivity built directly with a post id, and wait on server call counts,
 * toasts or loaded fields before asserting. The tests change server data, deleting, liking,
 * commenting and publishing, and each expects the seeded data as it was before.
 */
package com.zallador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallador.activity.LoginActivity;
import com.zallador.activity.MainActivity;
import com.zallador.activity.PhotoActivity;
import com.zallador.activity.PostsActivity;
import com.zallador.activity.PublishActivity;
import com.zallador.adapter.PostsItemImgAdapter;
import com.zallador.app.App;
import com.zallador.dialog.EdtCommentDialog;
import com.zallador.dialog.PostsDeleteDialog;
import com.zallador.dialog.SharePostsDialog;
import com.zallador.fragment.PhotoFragment;
import com.zallador.mine.activity.RealNameCheckActivity;
import com.zallador.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostsTest extends AppTestBase {
    /** A seeded real-named user with eleven posts; post 502 has three images and eleven comments. */
    static final String ME = "13600000007";

    /** The rows (holding a view with the id) of the list laid out tall enough for all. */
    static List<View> rows(RecyclerView list, int id) {
        // Idling the main looper first applies queued adapter updates before the layout.
        shadowOf(Looper.getMainLooper()).idle();
        int tall = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY);
        list.measure(tall, tall);
        // A 9000 by 9000 layout makes the list create a child for every row, so getChildAt covers
        // all of them.
        list.layout(0, 0, 9000, 9000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children holding a view with the id are kept, which splits headers, posts and
            // comments apart in the same list.
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<View> posts(RecyclerView list) {
        return rows(list, R.id.posts_content);
    }

    static String textIn(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Child 0 of a PostsContentView is the text, child 1 the 全文/收起 toggle. */
    static TextView content(View row, int child) {
        return (TextView) ((ViewGroup) row.findViewById(R.id.posts_content)).getChildAt(child);
    }

    static void loadMore(XRecyclerView list) {
        // Passing View.NO_ID matches no view, so this call only lays the list out and returns an
        // empty list.
        rows(list, View.NO_ID);
        // Reports an idle scroll state to the list once its last row has been laid out.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    static XRecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    static XRecyclerView feed(MainActivity main) {
        // Fragment index 1 is taken to be the feed tab.
        return main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
    }

    /** PostsActivity opened on a post, once the post has loaded. */
    static PostsActivity post(String id) {
        // The post id travels in the "postsId" extra.
        PostsActivity post = Robolectric.buildActivity(PostsActivity.class, new Intent().putExtra("postsId", id)).setup().get();
        header(post);
        return post;
    }

    static View header(PostsActivity post) {
        // The header's time text stays empty until the post's reply has arrived, so a non-empty
        // time means the post has loaded.
        waitFor(() -> !textIn(rows(list(post), R.id.tv_comment_num).get(0), R.id.tv_time).isEmpty());
        return rows(list(post), R.id.tv_comment_num).get(0);
    }

    static Dialog dialog(Class<? extends Dialog> type) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the most recently shown dialog back, returning the first showing instance of
        // the type, so an older dismissed one is never returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return shown.get(i);
        }
        throw new AssertionError(type.getSimpleName() + " not showing");
    }

    static void send(Dialog comment, String text) {
        ((TextView) comment.findViewById(R.id.edt_comment)).setText(text);
        click(comment.findViewById(R.id.tv_send));
    }

    static void delete(PostsActivity post) {
        // Waiting for the header first means the post has loaded before the title menu is opened.
        header(post);
        click(post.findViewById(R.id.iv_title_right));
        click(dialog(PostsDeleteDialog.class).findViewById(R.id.tv_delete));
        waitForToast("删除成功");
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnTo(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        // Robolectric matches the finished activity's intent to the request code the caller
        // started it with, so the caller must have started it for a result.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedPagesRefreshesExpandsLongTextAndLosesAPostDeletedInIt() {
        login(ME, "a123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rl_business));
        XRecyclerView feed = feed(main);
        // The first page holds 10 posts.
        waitFor(() -> posts(feed).size() == 10);
        List<View> rows = posts(feed);
        assertEquals("官方小助手", textIn(rows.get(0), R.id.tv_name));
        // Row 0 is shown on one line, and row 3's long text is cut at four lines with a toggle.
        assertEquals(1, content(rows.get(0), 0).getMaxLines());
        assertEquals("全文", content(rows.get(3), 1).getText().toString());
        assertEquals(4, content(rows.get(3), 0).getMaxLines());
        click(content(rows.get(3), 1));
        assertEquals("收起", content(rows.get(3), 1).getText().toString());
        // Expanding lifts the line limit to Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, content(rows.get(3), 0).getMaxLines());

        loadMore(feed);
        // The second page adds 4 posts, for 14.
        waitFor(() -> posts(feed).size() == 14);
        loadMore(feed);
        waitFor(() -> server.calls("_postlist_001") == 3);
        letRequestsAnswer();
        loadMore(feed);
        // After the third page answers, a further scroll to the end sends no fourth request.
        assertEquals(3, server.calls("_postlist_001"));
        long t = SystemClock.uptimeMillis();
        // A downward drag of 300 pixels at the top of the list refreshes it, and the count of 10
        // shows it has reset to the first page.
        feed.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        feed.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 400, 0));
        feed.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> server.calls("_postlist_001") == 4 && posts(feed).size() == 10);

        click(posts(feed).get(3));
        PostsActivity post = next(main, PostsActivity.class);
        delete(post);
        returnTo(main, post);
        // The deleted post is removed from the feed through the returned result, and the next post
        // moves into row 3.
        assertEquals(9, posts(feed).size());
        assertEquals("今天去银行面签，顺利通过。", content(posts(feed).get(3), 0).getText().toString());
    }

    @Test
    public void postShowsHeaderAndCommentsAndAppendsTheNextPage() {
        login(ME, "a123456");
        PostsActivity post = post("502");
        View header = header(post);
        assertEquals("刘女士", textIn(header, R.id.tv_name));
        assertEquals("今天去银行面签，顺利通过。", textIn(header, R.id.tv_content));
        // The author's follow button is hidden on this post.
        assertEquals(View.INVISIBLE, header.findViewById(R.id.iv_care).getVisibility());
        assertEquals("0", text(post, R.id.tv_zan));
        assertEquals("评论（11）", textIn(header, R.id.tv_comment_num));
        List<View> comments = rows(list(post), R.id.tv_old_content);
        // Comments come 10 to a page, so post 502's eleven comments need a second page.
        assertEquals(10, comments.size());
        assertEquals("赵经理", textIn(comments.get(0), R.id.tv_name_left));
        assertEquals("1楼", textIn(comments.get(0), R.id.tv_floor_left));
        // Comment 1 is laid out on the right side, with a marker that is shown.
        assertEquals("刘女士", textIn(comments.get(1), R.id.tv_name_right));
        assertEquals(View.VISIBLE, comments.get(1).findViewById(R.id.iv_main_right).getVisibility());
        loadMore(list(post));
        waitFor(() -> rows(list(post), R.id.tv_old_content).size() == 11);
        assertEquals("11楼", textIn(rows(list(post), R.id.tv_old_content).get(10), R.id.tv_floor_left));

        ShadowToast.reset();
        Robolectric.buildActivity(PostsActivity.class, new Intent().putExtra("postsId", "999")).setup();
        // An unknown post id is answered with a toast.
        waitForToast("帖子不存在");
    }

    @Test
    public void likeAndUnlikeStayWhenReopenedAndNeedALogin() {
        PostsActivity guest = post("402");
        // A guest tapping like is sent to login.
        click(guest.findViewById(R.id.tv_zan));
        next(guest, LoginActivity.class);
        login(ME, "a123456");
        // Each step opens the post afresh, so the like count it expects comes from the server, not
        // from the screen left by the step before.
        for (String[] step : new String[][]{{"点赞成功", "1"}, {"取消成功", "0"}}) {
            PostsActivity post = post("402");
            // Before liking the count must be 0 and before unliking it must be 1.
            assertEquals(step[1].equals("1") ? "0" : "1", text(post, R.id.tv_zan));
            click(post.findViewById(R.id.tv_zan));
            waitForToast(step[0]);
            waitFor(() -> step[1].equals(text(post, R.id.tv_zan)));
            // The compound drawable's source resource tells the liked icon from the plain one.
            assertEquals(step[1].equals("1") ? R.drawable.pl_ic_dz_pre : R.drawable.pl_ic_dz,
                    shadowOf(((TextView) post.findViewById(R.id.tv_zan)).getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }

    @Test
    public void commentFromTheFeedAndReplyAppearAndEmptyTextSendsNothing() {
        login(ME, "a123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> posts(feed(main)).size() == 10);
        // Tapping a feed row's comment button opens the post with the comment dialog already
        // showing.
        click(posts(feed(main)).get(1).findViewById(R.id.tv_comment));
        PostsActivity post = next(main, PostsActivity.class);
        header(post);
        Dialog dialog = dialog(EdtCommentDialog.class);
        send(dialog, "");
        // Empty text sends nothing and leaves the dialog open.
        assertTrue(dialog.isShowing());
        send(dialog, "请问利率多少？");
        waitFor(() -> rows(list(post), R.id.tv_old_content).size() == 1);
        View mine = rows(list(post), R.id.tv_old_content).get(0);
        assertEquals("请问利率多少？", textIn(mine, R.id.tv_content));
        assertEquals("评论（1）", textIn(header(post), R.id.tv_comment_num));

        // Tapping a comment opens a reply addressed to its author.
        click(mine);
        dialog = dialog(EdtCommentDialog.class);
        assertEquals("@刘女士", ((TextView) dialog.findViewById(R.id.edt_comment)).getHint().toString());
        send(dialog, "补充一下");
        waitFor(() -> rows(list(post), R.id.tv_old_content).size() == 2);
        View reply = rows(list(post), R.id.tv_old_content).get(1);
        TextView quote = reply.findViewById(R.id.tv_old_content);
        // The reply quotes the comment it answers, prefixed with that author.
        assertEquals("@刘女士请问利率多少？", quote.getText().toString());
        assertEquals("补充一下", textIn(reply, R.id.tv_content));
        // Resetting the shadow dialogs lets the next check see whether tapping the reply shows any
        // dialog at all.
        ShadowDialog.reset();
        click(reply);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        ((Spanned) quote.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(quote);
        assertEquals("7", shadowOf(post).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void likeAndCommentOnAPostDeletedMeanwhileToastTheServerMessage() {
        login(ME, "a123456");
        PostsActivity stale = post("503");
        // The post is deleted through a second activity, so the first keeps showing it.
        delete(post("503"));
        ShadowToast.reset();
        click(stale.findViewById(R.id.tv_zan));
        waitForToast("帖子不存在");
        // A like on a deleted post toasts the server message and leaves the count at 0.
        assertEquals("0", text(stale, R.id.tv_zan));
        ShadowToast.reset();
        click(stale.findViewById(R.id.tv_comment));
        Dialog dialog = dialog(EdtCommentDialog.class);
        send(dialog, "还在吗");
        waitForToast("帖子不存在");
        assertTrue(dialog.isShowing());
        // A failed comment keeps the dialog open with the typed text.
        assertEquals("还在吗", ((TextView) dialog.findViewById(R.id.edt_comment)).getText().toString());
    }

    @Test
    public void deleteIsOfferedOnMyOwnPostOnlyAndShareSendsTheLink() {
        login(ME, "a123456");
        PostsActivity post = post("403");
        // The private shareUrl field is filled by the post's reply, and sharing before that would
        // have no link.
        waitFor(() -> ReflectionHelpers.getField(post, "shareUrl") != null); // the link comes with its own answer
        click(post.findViewById(R.id.iv_title_right));
        Dialog menu = dialog(PostsDeleteDialog.class);
        // Post 403 is not this user's, so its menu hides delete.
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        click(menu.findViewById(R.id.tv_share));
        click(dialog(SharePostsDialog.class).findViewById(R.id.iv_we_chat));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The shared text ends with the post's page link on the stub server's port.
        assertEquals("专注房产抵押贷款，有需要的朋友可以走申请通道。\n点击查看详情\nhttp://127.0.0.1:" + server.port() + "/page/post/403",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Taps publish on the posts tab once a logged-in user's real-name status has arrived. */
    private MainActivity postsTab() {
        // The profile call count is read before the activity starts, so the wait below sees the
        // request this start makes.
        int profiles = server.calls("_userinfo_001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A guest sends no profile request, so the wait runs only when logged in.
        if (App.isLogin()) waitFor(() -> server.calls("_userinfo_001") > profiles);
        letRequestsAnswer();
        click(main.findViewById(R.id.rl_business));
        click(main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.iv_publish));
        return main;
    }

    private static void publish(PublishActivity publish, String text) {
        ((TextView) publish.findViewById(R.id.edt_content)).setText(text);
        click(publish.findViewById(R.id.tv_title_right));
    }

    @Test
    public void publishedPostWithImagesTopsTheFeedAndItsImagesAreServed() throws Exception {
        login(ME, "a123456");
        MainActivity main = postsTab();
        PublishActivity publish = next(main, PublishActivity.class);
        // Camera and storage permissions are granted only now, after publish has opened and before
        // the image cell is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = publish.findViewById(R.id.recycler_view_img);
        // Cell 0 of the image grid opens the picker.
        click(rows(grid, R.id.iv_img).get(0));
        answerPicker(publish, 2);
        // Two picked images plus one more cell make three cells.
        assertEquals(3, rows(grid, R.id.iv_img).size());
        publish(publish, "新车到手，分享一下");
        waitForToast("发布成功");
        returnTo(main, publish);
        // Row 1 is checked because row 0 of the feed is taken by another post, as the first test's
        // row 0 shows.
        waitFor(() -> "新车到手，分享一下".equals(content(posts(feed(main)).get(1), 0).getText().toString()));
        View top = posts(feed(main)).get(1);
        assertEquals("刘女士", textIn(top, R.id.tv_name));
        PostsItemImgAdapter images = (PostsItemImgAdapter) ((RecyclerView) top.findViewById(R.id.rv_img)).getAdapter();
        assertEquals(2, images.getItemCount());
        HttpURLConnection image = (HttpURLConnection) new URL(images.getItem(1)).openConnection();
        // The published image's URL is fetched over HTTP and must be served as an image.
        assertEquals(200, image.getResponseCode());
        assertTrue(image.getContentType().startsWith("image/"));
    }

    @Test
    public void publishNeedsLoginRealNameAndTextOrImageUpTo140Chars() {
        MainActivity guest = postsTab();
        next(guest, LoginActivity.class);
        login("13800000002", "a123456");
        MainActivity unverified = postsTab();
        // A logged-in user without real-name verification is sent to verification instead of
        // publish.
        next(unverified, RealNameCheckActivity.class);
        login(ME, "a123456");
        PublishActivity publish = next(postsTab(), PublishActivity.class);
        publish(publish, "");
        waitForToast("请输入内容");
        // Builds 141 copies of one character by replacing the NUL chars of a new array.
        publish(publish, new String(new char[141]).replace('\0', '贷'));
        waitForToast("内容超过140个字");
        // Neither rejected attempt reaches the server.
        assertEquals(0, server.calls("_addpost_001"));
        // Exactly 140 characters is accepted.
        publish(publish, new String(new char[140]).replace('\0', '贷'));
        waitForToast("发布成功");
    }

    @Test
    public void galleryOpensOnTheTappedImagePagesAndToastsAFailedLoad() {
        RecyclerView images = header(post("502")).findViewById(R.id.rv_img);
        // Tapping image 2 opens the gallery on page 2.
        click(rows(images, R.id.iv_img).get(2));
        PhotoActivity photos = next((Activity) images.getContext(), PhotoActivity.class);
        ViewPager pager = photos.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        ViewGroup dots = photos.findViewById(R.id.ll_tab);
        // One dot per image, with the current page's dot using the selected background.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.photo_tab_bg_t, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.photo_tab_bg_t, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        for (Fragment f : photos.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment && ((PhotoFragment) f).getPosition() == 0) {
                ImageView shown = f.getView().findViewById(R.id.photo_view);
                // The image counts as loaded once a drawable other than a plain colour placeholder
                // is set.
                waitFor(() -> shown.getDrawable() != null && !(shown.getDrawable() instanceof ColorDrawable));
            }
        }
        assertNull(ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(PhotoActivity.class, new Intent().putStringArrayListExtra("listUrl",
                new ArrayList<>(Collections.singletonList("http://127.0.0.1:" + server.port() + "/img/none.png")))).setup();
        // An image URL the stub server does not serve ends in a toast.
        waitForToast("加载图片失败");
    }
}
