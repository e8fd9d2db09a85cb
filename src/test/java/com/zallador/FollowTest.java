/*
 * Robolectric tests of following between users: following from a post changes the counts and lists
 * of both users, the fans and following lists toggle the button and open the other user, profiles
 * hide the button on the viewer's own page and page their posts, and a post deleted from my posts
 * leaves that list. The post, list and row helpers and the ME phone come from PostsTest; image
 * compares the follow button's state through the drawable resource it was created from.
 */
package com.zallador;

import static com.zallador.PostsTest.ME;
import static com.zallador.PostsTest.content;
import static com.zallador.PostsTest.header;
import static com.zallador.PostsTest.list;
import static com.zallador.PostsTest.posts;
import static com.zallador.PostsTest.rows;
import static com.zallador.PostsTest.textIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zallador.activity.LoginActivity;
import com.zallador.activity.MainActivity;
import com.zallador.activity.MyPostsActivity;
import com.zallador.activity.PostsActivity;
import com.zallador.activity.UserActivity;
import com.zallador.mine.activity.AttentionOrFansActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FollowTest extends AppTestBase {

    static int image(View view) {
        // Robolectric records the resource id a drawable was loaded from, so button states such as
        // btn_gz and btn_ygz can be compared as ints.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    static UserActivity user(String uid) {
        // The profile is chosen by the uid extra; the name being filled in shows its data has
        // arrived.
        UserActivity user = Robolectric.buildActivity(UserActivity.class, new Intent().putExtra("uid", uid)).setup().get();
        waitFor(() -> !text(user, R.id.tv_name).isEmpty());
        return user;
    }

    /** The one row of a following/fans list, checked for its name and button text. */
    static View friend(AttentionOrFansActivity list, String name, String button) {
        // Waits until exactly one row has a follow button, then checks that row.
        waitFor(() -> rows(list(list), R.id.tv_attention).size() == 1);
        View row = rows(list(list), R.id.tv_attention).get(0);
        assertEquals(name, textIn(row, R.id.tv_name));
        assertEquals(button, textIn(row, R.id.tv_attention));
        return row;
    }

    @Test
    public void followFromAPostChangesBothUsersCountsAndLists() {
        login(ME, "a123456");
        // The controller is kept so the main screen can later be paused and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // One profile request has to finish first, so the following count starts from the server's
        // value.
        waitFor(() -> server.calls("_userinfo_001") > 0);
        PostsActivity post = PostsTest.post("403");
        View care = header(post).findViewById(R.id.iv_care);
        assertEquals(R.drawable.btn_gz, image(care));
        click(care);
        waitFor(() -> image(care) == R.drawable.btn_ygz);
        // The new following count is only checked after a pause and resume of the main screen.
        controller.pause().resume();
        waitFor(() -> "1".equals(text(controller.get(), R.id.tv_number_attention)));

        click(header(post).findViewById(R.id.ll_head));
        UserActivity zhao = next(post, UserActivity.class);
        waitFor(() -> "1".equals(text(zhao, R.id.tv_fans)));
        assertEquals(R.drawable.btn_ygz, image(zhao.findViewById(R.id.iv_care)));
        click(zhao.findViewById(R.id.ll_fans));
        // The fans list of 赵经理 now has the logged-in user, 刘女士, whose button offers to follow
        // back.
        friend(next(zhao, AttentionOrFansActivity.class), "刘女士", "关注");
        click(zhao.findViewById(R.id.iv_care));
        // On the profile screen the unfollowed state uses btn_gz_w, not the btn_gz seen on the
        // post.
        waitFor(() -> image(zhao.findViewById(R.id.iv_care)) == R.drawable.btn_gz_w);
        // A freshly opened profile of uid 5 (the same 赵经理) shows no fans left.
        assertEquals("0", text(user("5"), R.id.tv_fans));
    }

    @Test
    public void fansAndFollowingListsToggleAndOpenTheOtherUser() {
        login("13800000004", "a123456");
        // The user 13800000004 follows uid 7, the ME account, so ME gains 赵经理 as a fan.
        click(user("7").findViewById(R.id.iv_care));
        letRequestsAnswer();
        login(ME, "a123456");
        MainActivity main = myTab();
        // Per list: the starting button, the toast and the button after the tap. In the fans list
        // 关注 gives 关注成功 and then 已关注; in the following list 已关注 gives 已取消关注 and then 关注.
        String[][] lists = {{"关注", "关注成功", "已关注"}, {"已关注", "已取消关注", "关注"}};
        for (int i = 0; i < 2; i++) {
            click(main.findViewById(i == 0 ? R.id.rl_fans : R.id.rl_attention));
            AttentionOrFansActivity list = next(main, AttentionOrFansActivity.class);
            click(friend(list, "赵经理", lists[i][0]).findViewById(R.id.tv_attention));
            waitForToast(lists[i][1]);
            click(friend(list, "赵经理", lists[i][2]));
            assertEquals("5", next(list, UserActivity.class).getIntent().getStringExtra("uid"));
        }
        // a list that fails to load says so
        server.fail("_bodyonuser_001");
        click(main.findViewById(R.id.rl_attention));
        next(main, AttentionOrFansActivity.class);
        waitForToast("服务器错误");
    }

    @Test
    public void profileHidesFollowOnMyOwnAndPagesThePosts() {
        UserActivity guest = user("7");
        assertEquals(View.VISIBLE, guest.findViewById(R.id.iv_care).getVisibility());
        click(guest.findViewById(R.id.ll_care));
        next(guest, LoginActivity.class);
        login(ME, "a123456");
        // uid 7 is the logged-in user, so the profile hides the follow button.
        UserActivity me = user("7");
        assertEquals(View.GONE, me.findViewById(R.id.iv_care).getVisibility());
        waitFor(() -> posts(list(me)).size() == 10);
        PostsTest.loadMore(list(me));
        waitFor(() -> posts(list(me)).size() == 11);
        // The eleventh post, from the second page, opens post 511.
        click(posts(list(me)).get(10));
        assertEquals("511", next(me, PostsActivity.class).getIntent().getStringExtra("postsId"));
    }

    @Test
    public void myPostsListsMineAndDropsOneDeletedThere() {
        login(ME, "a123456");
        MainActivity main = myTab();
        click(main.findViewById(R.id.rl_posts));
        MyPostsActivity mine = next(main, MyPostsActivity.class);
        waitFor(() -> posts(list(mine)).size() == 10);
        PostsTest.loadMore(list(mine));
        waitFor(() -> posts(list(mine)).size() == 11);
        click(posts(list(mine)).get(1));
        PostsActivity post = next(mine, PostsActivity.class);
        // The second post is deleted on its own screen, and the list is checked after returning to
        // it.
        PostsTest.delete(post);
        PostsTest.returnTo(mine, post);
        assertEquals(10, posts(list(mine)).size());
        // With the second post gone, the one after it now sits at index 1.
        assertEquals("第3条：每天学一点贷款知识。", content(posts(list(mine)).get(1), 0).getText().toString());
    }
}
