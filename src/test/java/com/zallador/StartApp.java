/*
 * Starts the app against the stub server, waits until the main screen shows its loan text and
 * prints every visible non-empty text on it.
 */
package com.zallador;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallador.activity.MainActivity;

import org.junit.Test;

import java.time.Duration;

/** README's start command: the stub server, then the app from its launcher, printing what the main screen shows. */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity main = startApp();
        waitFor(() -> text(main, R.id.tv_loans).length() > 0);
        // Another second of main-looper time lets later replies fill the screen before printing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views and their children are skipped; texts print depth-first in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
