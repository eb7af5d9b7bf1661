/*
 * Checks the game hub and its spin games. The hub shows points, today's, yesterday's and total
 * dollars, and the last payout from the preferences. It converts 1000 points to dollars at the
 * database's point_convert_rate; below 1000 points it refuses, and Not Now or a zero rate keeps
 * the points. Each game button opens its screen once its lock has passed and otherwise shows a
 * countdown dialog. The spin wheel and the roller spin each lock after 11 spins under their own
 * keys.
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.FirebaseDatabase;
import com.seltetor.winrewards.Models.EarnHistory;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game hub, and the spin wheel and the roller spin.
 */
public class GameTest extends AppScreens {

    private static final long MINUTE = 60_000L;

    /**
     * Signs up with refer code 12345, which the hub test expects to give a 0.3 dollar count, then
     * opens the hub from home.
     */
    private static GameActivity gameFromHome() {
        MainActivity main = signUpAndIn("12345");
        click(main, R.id.btnHomeGamePlay);
        return next(main, GameActivity.class);
    }

    /** A tap on a locked game: the countdown dialog, with about the given time left, and no screen. */
    private static void assertCountdown(GameActivity game, int button, long left) {
        // The dialog before the tap, so a tap that shows nothing new fails assertNotSame.
        Dialog before = dialog();
        click(game, button);
        Dialog timer = dialog();
        assertNotSame(before, timer);
        assertTrue(timer.isShowing());
        CountdownView countdown = timer.findViewById(R.id.ll);
        long remain = countdown.getRemainTime();
        // Time has passed since the lock was set, so the remaining time may be up to a minute
        // below the target: for 10 minutes, above 540,000 and at most 600,000 ms.
        assertTrue("left " + remain, remain <= left && remain > left - MINUTE);
        // A locked game must not start its screen.
        assertNull(shadowOf(game).getNextStartedActivity());
        // Closed so the test's next dialog check does not see this one still showing.
        timer.dismiss();
    }

    @Test
    public void hubShowsTheFiguresAndConvertsThousandPointsIntoDollars() {
        // Day keys are yyyyMMdd dates; the 0.15 for today and 0.1 for yesterday are read back by
        // the hub below.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        MainActivity main = signUpAndIn("12345"); // the refer bonus: dollarcount 0.3
        prefs().edit().putInt("point", 1250)
                .putFloat(day.format(Calendar.getInstance().getTime()), 0.15f)
                .putFloat(day.format(yesterday.getTime()), 0.1f)
                .putFloat("lastpayout", 5f).commit();
        click(main, R.id.btnHomeGamePlay);
        GameActivity game = next(main, GameActivity.class);
        assertEquals("1250", text(game, R.id.tvDashboardPoint));
        assertEquals("$ 0.15", text(game, R.id.tvDashboardToday));
        assertEquals("$ 0.1", text(game, R.id.tvDashboardYesterday));
        assertEquals("$ 0.3", text(game, R.id.tvDashboardTotal));
        assertEquals("$ 5", text(game, R.id.tvDashboardLastPayout));

        click(game, R.id.btnConvertPointToDollar);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 1250 - 1000 leaves 250, and the dollar count of 0.3 gains 0.5, the rate, for the
        // thousand points.
        assertEquals(250, prefs().getInt("point", 0));
        // point_convert_rate is 0.5 in stubs/database.json
        assertEquals(0.8f, prefs().getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void convertNeedsThousandPointsAndNotNowKeepsThem() {
        MainActivity main = signUpAndIn("777");
        prefs().edit().putInt("point", 999).commit();
        click(main, R.id.btnHomeGamePlay);
        GameActivity game = next(main, GameActivity.class);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(game, R.id.btnConvertPointToDollar);
        assertEquals("You Need At least 1000 Point For Convert", toast());
        // The latest dialog is the same as before the click, so no confirm dialog opened.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(999, prefs().getInt("point", 0));

        prefs().edit().putInt("point", 1000).commit();
        // Restarted so the hub reads the new 1000 points.
        game = start(GameActivity.class);
        click(game, R.id.btnConvertPointToDollar);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1000, prefs().getInt("point", 0));
        // The 777 code leaves the dollar count at 0, and Not Now adds nothing.
        assertEquals(0f, prefs().getFloat("dollarcount", 0), 0);
    }

    @Test
    public void convertWithNoRateKeepsThePoints() {
        // Set before the hub starts; with a rate of 0, the positive button must leave the points
        // in place.
        FirebaseDatabase.getInstance().getReference("point_convert_rate").setValue(0L);
        try {
            prefs().edit().putInt("point", 1000).commit();
            GameActivity game = start(GameActivity.class);
            click(game, R.id.btnConvertPointToDollar);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(1000, prefs().getInt("point", 0));
            assertEquals(0f, prefs().getFloat("dollarcount", 0), 0);
        } finally {
            FirebaseDatabase.getInstance().getReference("point_convert_rate").setValue(0.5);
            idle();
        }
    }

    @Test
    public void leftGameHubStopsListeningToTheDatabase() {
        // The hub's point_convert_rate field must stay 0.5 after the hub is destroyed, though the
        // setting becomes 2.5.
        assertLeftScreenStopsListening(GameActivity.class, game -> game.point_convert_rate,
                "point_convert_rate", 2.5, 0.5);
    }

    @Test
    public void eachGameOpensWhenUnlockedAndShowsItsCountdownWhileLocked() {
        int[] buttons = {R.id.btnGameSpinPlay, R.id.btnGameRollerSpin, R.id.btnGameIQPlay, R.id.btnGameSHPlay};
        String[] keys = {"spinwheeltime", "rollerspintime", "iqtesttime", "superherotime"};
        List<Class<?>> screens = Arrays.asList(SpinWheelActivity.class, RollerSpinActivity.class,
                IQTestActivity.class, SuperHeroActivity.class);
        GameActivity game = gameFromHome();
        for (int i = 0; i < buttons.length; i++) {
            long now = System.currentTimeMillis();
            // A lock ten minutes ahead, so the tap shows the countdown and starts nothing.
            prefs().edit().putString(keys[i], String.valueOf(now + 10 * MINUTE)).commit();
            assertCountdown(game, buttons[i], 10 * MINUTE);
            // One second in the past, so the tap opens the game and finishes the hub; a new hub is
            // then started for the next button.
            prefs().edit().putString(keys[i], String.valueOf(now - 1000)).commit();
            click(game, buttons[i]);
            Intent opened = shadowOf(game).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), opened.getComponent().getClassName());
            assertTrue(game.isFinishing());
            game = start(GameActivity.class);
        }
    }

    @Test
    public void elevenSpinsLockTheWheelAndANewRoundStartsAfterTheBreak() {
        GameActivity game = gameFromHome();
        click(game, R.id.btnGameSpinPlay);
        SpinWheelActivity spin = next(game, SpinWheelActivity.class);
        assertEquals("Spin Wheel", text(spin, R.id.CustomHeaderTitle));
        List<EarnHistory> history = EarnActivity.getArraylist();
        int points = 0;
        long before = System.currentTimeMillis();
        // history.get(size) is the entry this spin added, so the same prize is checked in the
        // list, the label and the points.
        for (int n = 1; n <= 11; n++) {
            int size = history.size();
            click(spin, R.id.btnSpin);
            String won = history.get(size).getEarn();
            assertEquals(size + 1, history.size());
            assertTrue(won, Arrays.asList("+5", "+10", "+20", "+50").contains(won));
            assertEquals(won + " Points", text(spin, R.id.tvSpinResult));
            points += Integer.parseInt(won.substring(1));
            assertEquals(points, prefs().getInt("point", 0));
            assertEquals(n, prefs().getInt("spinwheelcount", 0));
            // Only the eleventh spin finishes the screen.
            assertEquals(n == 11, spin.isFinishing());
        }
        // game_quiz_break_time is 60 minutes in stubs/database.json
        long lock = Long.parseLong(prefs().getString("spinwheeltime", "0"));
        // The lock is the 60-minute break added to the spin's time, so it lies between the loop's
        // start and now, each plus 60 minutes.
        assertTrue(lock >= before + 60 * MINUTE && lock <= System.currentTimeMillis() + 60 * MINUTE);
        game = next(spin, GameActivity.class);
        // The hub shows the sum of all eleven prizes.
        assertEquals(String.valueOf(points), text(game, R.id.tvDashboardPoint));
        assertCountdown(game, R.id.btnGameSpinPlay, 60 * MINUTE);

        // the break has passed: a tap starts a new round
        prefs().edit().putString("spinwheeltime", String.valueOf(System.currentTimeMillis() - 1000)).commit();
        click(game, R.id.btnGameSpinPlay);
        // Checked before the spin screen opens: the hub's tap on an unlocked wheel itself starts a
        // new round at count 0.
        assertEquals(0, prefs().getInt("spinwheelcount", -1));
        spin = next(game, SpinWheelActivity.class);
        click(spin, R.id.btnSpin);
        assertEquals(1, prefs().getInt("spinwheelcount", 0));
        assertFalse(spin.isFinishing());
    }

    @Test
    public void rollerSpinCountsAndLocksUnderItsOwnKeys() {
        GameActivity game = gameFromHome();
        // The roller is seeded two spins from its lock, and the wheel's count of 4 shows the
        // roller leaves it alone.
        prefs().edit().putInt("spinwheelcount", 4).putInt("rollerspincount", 9).commit();
        click(game, R.id.btnGameRollerSpin);
        RollerSpinActivity roller = next(game, RollerSpinActivity.class);
        assertEquals("Roller Spin", text(roller, R.id.CustomHeaderTitle));
        click(roller, R.id.btnSpin);
        // 9 + 1 = 10 is below 11, so the screen stays open.
        assertEquals(10, prefs().getInt("rollerspincount", 0));
        assertFalse(roller.isFinishing());
        click(roller, R.id.btnSpin);
        assertEquals(11, prefs().getInt("rollerspincount", 0));
        assertEquals(4, prefs().getInt("spinwheelcount", 0));
        // The eleventh roller spin writes only rollerspintime, so the wheel has no lock and still
        // opens below.
        assertNull(prefs().getString("spinwheeltime", null));
        game = next(roller, GameActivity.class);
        assertCountdown(game, R.id.btnGameRollerSpin, 60 * MINUTE);
        click(game, R.id.btnGameSpinPlay);
        next(game, SpinWheelActivity.class);
    }
}
