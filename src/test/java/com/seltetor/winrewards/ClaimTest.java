/*
 * Checks that the clock-watch and watch-video buttons open the claim screen. A claim there adds
 * coins to the points and earn history, stores a lock time, and returns home with the button
 * locked. Other tests vary one break setting in the database, reopen home after a lock has passed,
 * leave without claiming, and check that a destroyed claim screen stops hearing the database. Each
 * database change is undone in a finally block.
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.seltetor.winrewards.Models.EarnHistory;

import java.util.List;

import org.junit.Test;

/**
 * The clock-watch and watch-video claims, from the home screen and back.
 */
public class ClaimTest extends AppScreens {

    /**
     * Milliseconds in a minute, for lock bounds: 30 * MINUTE is 1,800,000.
     */
    private static final long MINUTE = 60_000L;

    /** Claims the button's coins through the claim screen and its Ok dialog; the home screen it returns to. */
    private static MainActivity claim(MainActivity main, int button, String coins, int added) {
        // Checks the coin label and the Ok dialog's text, such as "10 Coins Added", and checks
        // that the dialog closes before following the claim screen back home.
        click(main, button);
        ClockWatchClaimActivity claim = next(main, ClockWatchClaimActivity.class);
        assertEquals(coins, claim.tvClockWatchCoin.getText().toString());
        click(claim, R.id.btnClaimWatchPoint);
        Dialog done = dialog();
        assertTrue(done.isShowing());
        assertEquals(added + " Coins Added", ((TextView) done.findViewById(R.id.tvwintext)).getText().toString());
        done.findViewById(R.id.btnOk).performClick();
        idle();
        assertFalse(done.isShowing());
        return next(claim, MainActivity.class);
    }

    @Test
    public void claimsAddCoinsToPointsAndHistoryAndLockTheirButton() {
        MainActivity main = signUpAndIn("777");
        int[] buttons = {R.id.btnCWOne, R.id.btnCWTwo, R.id.btnWVOne};
        int[] coins = {10, 20, 100};
        String[] keys = {"btnCWOnetime", "btnCWTwotime", "btnWVOnetime"};
        int total = 0;
        for (int i = 0; i < buttons.length; i++) {
            // Measured per claim, since the earn history list may already hold entries when the
            // test begins.
            int historySize = EarnActivity.getArraylist().size();
            // The lock must lie between this time plus the break and the time after the claim plus
            // the break.
            long before = System.currentTimeMillis();
            main = claim(main, buttons[i], coins[i] + " Coins", coins[i]);
            // The running total goes 10, then 30, then 130.
            total += coins[i];
            assertEquals(total, prefs().getInt("point", 0));
            List<EarnHistory> history = EarnActivity.getArraylist();
            assertEquals(historySize + 1, history.size());
            assertEquals("+" + coins[i], history.get(history.size() - 1).getEarn());
            // clock_break_time and watchvideo_break_time are both 30 minutes in stubs/database.json
            assertBetween(before + 30 * MINUTE, System.currentTimeMillis() + 30 * MINUTE, prefs().getString(keys[i], "0"));
            TextView locked = main.findViewById(buttons[i]);
            assertEquals("Locked", locked.getText().toString());
            assertFalse(locked.isEnabled());
        }
        assertEquals("Open", main.btnCWThree.getText().toString());
        assertEquals("Play", main.btnWVTwo.getText().toString());
    }

    @Test
    public void eachLockUsesItsOwnBreakMinutesAndOpensWhenItPasses() {
        // Set before signing in, so the claim screen reads 45 minutes for the watch-video lock
        // from the start.
        FirebaseDatabase.getInstance().getReference().child("watchvideo_break_time").setValue(45L);
        try {
            MainActivity main = signUpAndIn("777");
            long before = System.currentTimeMillis();
            main = claim(main, R.id.btnCWOne, "10 Coins", 10);
            main = claim(main, R.id.btnWVOne, "100 Coins", 100);
            long after = System.currentTimeMillis();
            assertBetween(before + 30 * MINUTE, after + 30 * MINUTE, prefs().getString("btnCWOnetime", "0"));
            assertBetween(before + 45 * MINUTE, after + 45 * MINUTE, prefs().getString("btnWVOnetime", "0"));

            // the clock-watch lock has passed, the watch-video one has not
            prefs().edit().putString("btnCWOnetime", String.valueOf(System.currentTimeMillis() - 1000)).commit();
            // Restarted so home reads the backdated lock: one second past means Open, while the
            // watch-video lock 45 minutes ahead stays Locked.
            main = start(MainActivity.class);
            assertEquals("Open", main.btnCWOne.getText().toString());
            assertTrue(main.btnCWOne.isEnabled());
            assertEquals("Locked", main.btnWVOne.getText().toString());
            assertFalse(main.btnWVOne.isEnabled());
            main = claim(main, R.id.btnCWOne, "10 Coins", 10);
            // 10 + 100 from the first claims, plus 10 from the reopened button.
            assertEquals(120, prefs().getInt("point", 0));
        } finally {
            // Restores the usual 30 minutes, and idle lets the write reach listeners before the
            // next test.
            FirebaseDatabase.getInstance().getReference().child("watchvideo_break_time").setValue(30L);
            idle();
        }
    }

    @Test
    public void leftClaimScreenStopsListeningToTheDatabase() {
        // The claim screen's break_time, fed by clock_break_time, must keep its value after the
        // screen is gone, though the setting moves from 30 to 45.
        assertLeftScreenStopsListening(ClockWatchClaimActivity.class, claim -> claim.break_time,
                "clock_break_time", 45L, 30L);
    }

    private static void assertBetween(long low, long high, String stored) {
        long value = Long.parseLong(stored);
        // Both ends are inclusive, and the message shows the three numbers when it fails.
        assertTrue(low + " <= " + value + " <= " + high, low <= value && value <= high);
    }

    @Test
    public void leavingTheClaimScreenWithoutClaimingAddsNothing() {
        MainActivity main = signUpAndIn("777");
        int historySize = EarnActivity.getArraylist().size();
        click(main, R.id.btnCWTwo);
        ClockWatchClaimActivity claim = next(main, ClockWatchClaimActivity.class);
        click(claim, R.id.CustomHeaderBack);
        main = next(claim, MainActivity.class);
        assertEquals(0, prefs().getInt("point", 0));
        assertEquals(historySize, EarnActivity.getArraylist().size());
        // A null default tells an absent key apart from a stored "0", so this proves no lock was
        // written.
        assertNull(prefs().getString("btnCWTwotime", null));
        assertEquals("Open", main.btnCWTwo.getText().toString());
        assertTrue(main.btnCWTwo.isEnabled());
    }
}
