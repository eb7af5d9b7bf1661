/*
 * Drives the history screen and the survey offer screen under Robolectric, then checks what the
 * user sees and what lands in shared preferences. The history tests open the screen from home or
 * directly and switch between its two tabs. They then read the first row of whichever fragment
 * sits in the frame layout. The survey tests build the offer screen through survey() and tap an
 * offer. awayFor() then pauses the screen, advances the main looper clock and resumes, standing
 * for a visit to the offer's page and the return. Balance, lock time and countdown are compared
 * with the real clock read around the tap.
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.google.android.material.tabs.TabLayout;
import com.seltetor.winrewards.Fragment.LiveTaskFragment;
import com.seltetor.winrewards.Fragment.PaymentFragment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * History and the survey offers.
 */
public class HistoryAndSurveyTest extends AppScreens {

    /**
     * Expected offer addresses, compared exactly with the data string of the view intent that each
     * offer tap starts.
     */
    private static final String IPHONE_LINK = "https://example.com/survey/win-iphone";  // database.json
    private static final String CASH_LINK = "https://example.com/survey/win-100-cash";
    /**
     * One hour in milliseconds: 60 × 60 000 = 3 600 000, the bound for both the stored lock time
     * and the countdown.
     */
    private static final long BREAK_MS = 60 * 60_000L;  // break_time_for_survey: 60 minutes
    /**
     * Toast expected when an offer is tapped while one is already running; it is compared with
     * equals, so every character must match.
     */
    private static final String WAIT = "Please wait for finish the task..";

    // ---- History ----

    @Test
    public void historyFromHomeListsPaymentsThenLiveTasks() {
        // Reaches history through the home menu button, so the start from MainActivity is covered
        // as well as a direct start.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnMenuHistory);
        HistoryActivity history = next(main, HistoryActivity.class);

        TabLayout tabs = history.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("PAYMENT", tabs.getTabAt(0).getText().toString());
        assertEquals("LIVE TASK", tabs.getTabAt(1).getText().toString());

        // The payment tab is the one shown first; its row needs a name, an amount starting with a
        // dollar sign and one of the five methods below.
        assertTrue(shown(history) instanceof PaymentFragment);
        View row = firstRow(history);
        assertFalse(text(row, R.id.tv_name).isEmpty());
        assertTrue(text(row, R.id.tv_amount).startsWith("$"));
        assertTrue(Arrays.asList("bkash", "paypal", "gcash", "google play", "paytm")
                .contains(text(row, R.id.tv_method)));

        // Clicks the tab's own view as a user would, then idles so the fragment change is
        // committed before shown() reads the frame.
        tabs.getTabAt(1).view.performClick();
        idle();
        assertTrue(shown(history) instanceof LiveTaskFragment);
        row = firstRow(history);
        assertFalse(text(row, R.id.tv_name).isEmpty());
        assertFalse(text(row, R.id.tv_amount).isEmpty());
        // Live task rows hold a country code in the method column, and it must be one of these
        // four.
        assertTrue(Arrays.asList("US", "UK", "GB", "CA").contains(text(row, R.id.tv_method)));
    }

    @Test
    public void paymentTabComesBackAndTheHeaderArrowGoesHome() {
        // Goes to the live tab and back, so the payment fragment must be shown again with its rows
        // filled.
        HistoryActivity history = start(HistoryActivity.class);
        TabLayout tabs = history.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).view.performClick();
        idle();
        tabs.getTabAt(0).view.performClick();
        idle();
        assertTrue(shown(history) instanceof PaymentFragment);
        assertTrue(text(firstRow(history), R.id.tv_amount).startsWith("$"));

        // The header back arrow must both start MainActivity and finish history.
        click(history, R.id.CustomHeaderBack);
        next(history, MainActivity.class);
        assertTrue(history.isFinishing());
    }

    // ---- Survey offers ----

    @Test
    public void iphoneOfferFromHomeOpensItsLinkThenPaysACentAndLocks() {
        // A starting balance of 1.5, so the one-cent reward shows up as 1.51 after the return.
        prefs().edit().putFloat("dollarcount", 1.5f).commit();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnMenuServey);
        // The intent started by the home button goes to survey(), which checks that it targets
        // ServeyActivity before building the screen from it.
        ActivityController<ServeyActivity> screen = survey(shadowOf(main).getNextStartedActivity());
        ServeyActivity servey = screen.get();

        // The app's own System.currentTimeMillis() is not instrumented here: it is the real clock.
        long before = System.currentTimeMillis();
        // before is read just ahead of the tap and gives the lower bound for the lock time written
        // when the reward is paid.
        click(servey, R.id.winiphone);
        Intent link = shadowOf(servey).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(IPHONE_LINK, link.getDataString());

        awayFor(screen, 61);  // the user does the survey and comes back after the minute

        // 1.5 + 0.01 = 1.51; the 1e-4 tolerance absorbs float rounding.
        assertEquals(1.51f, prefs().getFloat("dollarcount", 0), 1e-4);
        long lockedUntil = Long.parseLong(prefs().getString("winiphonetime", "0"));
        // The app reads its own clock somewhere between before and now, so the lock must lie
        // between before + one hour and now + one hour.
        assertTrue(lockedUntil >= before + BREAK_MS && lockedUntil <= System.currentTimeMillis() + BREAK_MS);
        CountdownView wait = servey.findViewById(R.id.ll1);
        assertEquals(View.VISIBLE, wait.getVisibility());
        // The remaining time must fall within the last minute of the hour: above 3 540 000 ms and
        // at most 3 600 000 ms.
        assertTrue(wait.getRemainTime() > BREAK_MS - 60_000 && wait.getRemainTime() <= BREAK_MS);
        // Only the iPhone offer is locked; the cash offer stays tappable.
        assertFalse(servey.findViewById(R.id.winiphone).isEnabled());
        assertTrue(servey.findViewById(R.id.wincash).isEnabled());
    }

    /**
     * While one offer runs, further taps only toast; returning after 30 s, short of the minute,
     * re-enables both offers and pays nothing.
     */
    @Test
    public void whileAnOfferRunsTapsWaitAndComingBackEarlyCancelsIt() {
        prefs().edit().putFloat("dollarcount", 1.5f).commit();
        ActivityController<ServeyActivity> screen =
                survey(new Intent(RuntimeEnvironment.getApplication(), ServeyActivity.class));
        ServeyActivity servey = screen.get();
        click(servey, R.id.wincash);
        assertEquals(CASH_LINK, shadowOf(servey).getNextStartedActivity().getDataString());
        // Starting the cash offer disables both buttons, not only the one tapped.
        assertFalse(servey.findViewById(R.id.winiphone).isEnabled());
        assertFalse(servey.findViewById(R.id.wincash).isEnabled());

        // Taps on either offer during the run must toast WAIT, and the assertNull below confirms
        // that no second link was opened.
        click(servey, R.id.winiphone);
        assertEquals(WAIT, toast());
        click(servey, R.id.wincash);
        assertEquals(WAIT, toast());
        assertNull(shadowOf(servey).getNextStartedActivity());

        awayFor(screen, 30);  // back before the minute ends: the task is dropped
        assertTrue(servey.findViewById(R.id.winiphone).isEnabled());
        assertTrue(servey.findViewById(R.id.wincash).isEnabled());
        // A further 60 s of looper time runs any delayed work that is due; the balance must still
        // be 1.5 and no cash lock may be stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(1.5f, prefs().getFloat("dollarcount", 0), 1e-4);
        assertNull(prefs().getString("wincashtime", null));
    }

    @Test
    public void cashOfferPaysAndLocksOnlyItself() {
        // No balance is seeded, so the paid cent reads as exactly 0.01.
        ActivityController<ServeyActivity> screen =
                survey(new Intent(RuntimeEnvironment.getApplication(), ServeyActivity.class));
        ServeyActivity servey = screen.get();
        click(servey, R.id.wincash);
        awayFor(screen, 61);
        assertEquals(0.01f, prefs().getFloat("dollarcount", 0), 1e-4);
        // The cash lock shows ll2 and hides the cash point label, while ll1 stays gone and no
        // iPhone lock is stored.
        assertEquals(View.VISIBLE, servey.findViewById(R.id.ll2).getVisibility());
        assertEquals(View.GONE, servey.findViewById(R.id.tv_point_for_wincash).getVisibility());
        assertFalse(servey.findViewById(R.id.wincash).isEnabled());
        assertEquals(View.GONE, servey.findViewById(R.id.ll1).getVisibility());
        assertTrue(servey.findViewById(R.id.winiphone).isEnabled());
        assertNull(prefs().getString("winiphonetime", null));
    }

    @Test
    public void anOfferTappedBeforeItsLinkArrivesWaits() {
        // The lifecycle stops at resume with no visible() and no idle, unlike survey(), so the tap
        // below arrives before the links are loaded.
        ActivityController<ServeyActivity> screen =
                Robolectric.buildActivity(ServeyActivity.class).create().start().postCreate(null).resume();
        ServeyActivity servey = screen.get();  // the database's answer is still on its way
        servey.findViewById(R.id.winiphone).performClick();
        // With no link yet, the tap toasts and starts nothing; after visible() and idle() the same
        // tap opens the iPhone link.
        assertEquals("Please Wait...", toast());
        assertNull(shadowOf(servey).getNextStartedActivity());
        screen.visible();
        idle();
        click(servey, R.id.winiphone);
        assertEquals(IPHONE_LINK, shadowOf(servey).getNextStartedActivity().getDataString());
    }

    @Test
    public void infoIconExplainsTheSteps() {
        ServeyActivity servey =
                survey(new Intent(RuntimeEnvironment.getApplication(), ServeyActivity.class)).get();
        click(servey, R.id.iv_info);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("Info...", shadowOf(info).getTitle().toString());
        String message = shadowOf(info).getMessage().toString();
        // The message is passed as the failure text, so a mismatch prints the whole dialog text.
        assertTrue(message, message.contains("Step2: Complete survey and wait 1 minute"));
    }

    // ---- helpers ----

    /** The survey screen built from the given intent, kept with its controller for pause/resume. */
    private static ActivityController<ServeyActivity> survey(Intent intent) {
        // Fails early if the intent names another screen, for example if the home button started
        // something else.
        assertEquals(ServeyActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ServeyActivity> screen =
                Robolectric.buildActivity(ServeyActivity.class, intent).setup();
        idle();
        return screen;
    }

    /** The user leaves the screen (for the offer's page) for the given seconds, then returns. */
    private static void awayFor(ActivityController<ServeyActivity> screen, long seconds) {
        // Pauses first so the screen sees the user leave; idleFor moves the main looper clock by
        // the given seconds and runs delayed tasks that come due, then resume and idle run the
        // return.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen.resume();
        idle();
    }

    private static Fragment shown(HistoryActivity history) {
        // The fragment currently in the history frame; after a tab click and an idle, this is that
        // tab's fragment.
        return history.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    private static View firstRow(HistoryActivity history) {
        RecyclerView list = shown(history).getView().findViewById(R.id.recyclerView);
        // The holder at position 0 exists only after the list has laid out; a null holder here
        // throws NullPointerException.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
