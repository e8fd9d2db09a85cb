/*
 * Robolectric tests of app start-up through MainActivity, relying on helpers and a
 * request-counting server from AppTestBase. The first test checks the home tab's texts once
 * requests answer, then that clicking the bottom tabs swaps which of three fragments is hidden.
 * The version test launches MainActivity three times with a patched package version name and
 * expects a toast only for the first two. The sign-in tests log in (or not), launch, and check
 * whether a SignInDialog appears. Each absence check first waits for the matching server call
 * count so that it cannot pass before the request has been made.
 */
package com.zallador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.view.View;

import com.zallador.activity.MainActivity;
import com.zallador.dialog.SignInDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


public class StartTest extends AppTestBase {

    @Test
    public void startReachesMainWithTheHomeTabFilled() {
        MainActivity main = startApp();
        waitFor(() -> "我要贷款".equals(text(main, R.id.tv_loans)));
        letRequestsAnswer();
        assertEquals("贷款推荐", text(main, R.id.tv_dktj));
        assertEquals(View.VISIBLE, main.findViewById(R.id.black_view).getVisibility());
        // Fragment indexes 0, 1 and 2 follow the order the fragments sit in the manager; each tab
        // click is expected to hide the previous one and show the next.
        click(main.findViewById(R.id.rl_business));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertFalse(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        click(main.findViewById(R.id.rl_my));
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isHidden());
        assertFalse(main.getSupportFragmentManager().getFragments().get(2).isHidden());
    }

    /**
     * Patches the PackageInfo that Robolectric's shadow package manager keeps, so a fresh
     * MainActivity built by setup() reads this version name. Resetting ShadowToast clears the
     * previous launch's toast so only this launch's toast is seen.
     */
    private void versionCheck(String versionName) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = versionName;
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void versionCheckToastsOptionalAndForcedUpdatesOnly() {
        versionCheck("1.0.5");
        waitForToast("可选更新");
        versionCheck("0.9.0");
        waitForToast("强制更新");
        versionCheck("1.1.0");
        // No toast is expected for 1.1.0, and an absence cannot be waited for; a third check call
        // shows this launch reached the server before the null assertion.
        waitFor(() -> server.calls("_app_check_001") == 3);
        letRequestsAnswer();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInShownSignedThenNotShownAgain() {
        login("13800000001", "a123456");
        startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_sign_in));
        waitForToast("签到成功");

        // Cleared so the earlier SignInDialog cannot satisfy or fail the second launch's check.
        ShadowDialog.reset();
        startApp();
        // A second user-type call shows the repeat launch made its request, so a missing dialog is
        // meaningful rather than early.
        waitFor(() -> server.calls("_usertype_001") == 2);
        letRequestsAnswer();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noSignInDialogWhenLoggedOut() {
        startApp();
        waitFor(() -> server.calls("_usertype_001") == 1);
        letRequestsAnswer();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SignInDialog);
    }
}
