package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;

import cn.iwgang.countdownview.CountdownView;

/**
 * The IQ test and Super Hero quizzes, reached from the game hub.
 */
public class QuizTest extends AppScreens {

    static final long HOUR = 60 * 60 * 1000L; // game_quiz_break_time and football_quiz_break_time: 60 minutes

    @Test
    public void iqTestAndSuperHeroRoundsPayTheRewardAndLockTheirButtons() {
        MainActivity main = signUpAndIn("777");
        click(main, R.id.btnHomeGamePlay);
        GameActivity game = next(main, GameActivity.class);

        tap(game, R.id.btnGameIQPlay);
        IQTestActivity iq = next(game, IQTestActivity.class);
        long before = System.currentTimeMillis();
        playRound(iq);
        assertLockedForAnHour("iqtesttime", before);
        game = next(iq, GameActivity.class);
        assertEquals(100, prefs().getInt("point", 0));
        assertEquals(0.05f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(0.05f, prefs().getFloat(today(), 0), 1e-6);
        assertEquals("100", text(game, R.id.tvDashboardPoint));
        assertEquals("$ 0.05", text(game, R.id.tvDashboardToday));
        assertEquals(HOUR, countdownShownBy(game, R.id.btnGameIQPlay), 10_000);

        // Super Hero has its own lock, and its reward adds to the stored totals.
        tap(game, R.id.btnGameSHPlay);
        SuperHeroActivity hero = next(game, SuperHeroActivity.class);
        before = System.currentTimeMillis();
        playRound(hero);
        assertLockedForAnHour("superherotime", before);
        game = next(hero, GameActivity.class);
        assertEquals(200, prefs().getInt("point", 0));
        assertEquals(0.10f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(0.10f, prefs().getFloat(today(), 0), 1e-6);
        assertEquals(HOUR, countdownShownBy(game, R.id.btnGameSHPlay), 10_000);
    }

    @Test
    public void anAnswerLocksTheOptionsForFiveSecondsThenPaysAndShowsNext() {
        IQTestActivity iq = start(IQTestActivity.class);
        assertFalse(iq.findViewById(R.id.tvGamePlayNextQuestion).isShown());

        tap(iq, R.id.rbGamePlayA);
        assertEquals("Next Question in 5s", text(iq, R.id.tvGamePlayTimer));
        assertFalse(iq.findViewById(R.id.rbGamePlayA).isEnabled());
        assertFalse(iq.findViewById(R.id.rbGamePlayB).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(iq.findViewById(R.id.tvGamePlayNextQuestion).isShown());
        assertEquals(0, prefs().getInt("point", 0));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(10, prefs().getInt("point", 0));
        assertFalse(iq.findViewById(R.id.tvGamePlayTimer).isShown());
        assertTrue(iq.findViewById(R.id.rbGamePlayB).isEnabled());

        // One tap on Next moves on one question and disables Next until the next countdown ends.
        tap(iq, R.id.tvGamePlayNextQuestion);
        assertEquals("Complete: 2", text(iq, R.id.tvGamePLayComplete));
        assertEquals("1+8 ", text(iq, R.id.tvGamePlayQuestion));
        assertFalse(iq.findViewById(R.id.tvGamePlayNextQuestion).isEnabled());

        // Leaving mid-round goes back to the hub without reward or lock.
        click(iq, R.id.CustomHeaderBack);
        next(iq, GameActivity.class);
        assertEquals(0f, prefs().getFloat("dollarcount", 0), 0);
        assertNull(prefs().getString("iqtesttime", null));
    }

    @Test
    public void aQuestionPaysForOneAnswerOnlyAndTheLeftQuizStopsListening() {
        assertOneAnswerPaysOnce(IQTestActivity.class);
        assertLeftScreenStopsListening(IQTestActivity.class, iq -> iq.break_time, "game_quiz_break_time", 90L, 60L);
    }

    /** Picking again once the countdown is over, on the same question, pays nothing; the next question pays. */
    static void assertOneAnswerPaysOnce(Class<? extends Activity> screen) {
        Activity quiz = start(screen);
        int point = prefs().getInt("point", 0);
        for (int i = 0; i < 2; i++) {
            tap(quiz, R.id.rbGamePlayB);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertEquals(point + 10, prefs().getInt("point", 0));
        tap(quiz, R.id.tvGamePlayNextQuestion);
        tap(quiz, R.id.rbGamePlayA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(point + 20, prefs().getInt("point", 0));
    }

    /**
     * Answers the ten questions with option A as a tap does, waits out each 5 s countdown, taps
     * Next, then Claim Now and the dialog's Ok. The quiz has then started the screen it returns to.
     */
    static void playRound(Activity quiz) {
        for (int n = 1; n <= 10; n++) {
            assertEquals("Complete: " + n, text(quiz, R.id.tvGamePLayComplete));
            tap(quiz, R.id.rbGamePlayA);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            tap(quiz, R.id.tvGamePlayNextQuestion);
        }
        assertFalse(quiz.findViewById(R.id.lytGamePlay001).isShown());
        tap(quiz, R.id.btnClaimNow);
        View ok = dialog().findViewById(R.id.btnOk);
        assertTrue(ok.isShown());
        ok.performClick();
        idle();
        assertTrue(quiz.isFinishing());
    }

    /** click(...), but only on a view that a user can tap: shown and enabled. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("not tappable: " + activity.getResources().getResourceEntryName(id),
                view.isShown() && view.isEnabled());
        click(activity, id);
    }

    /** Taps a hub's locked button: a new countdown dialog shows, no screen opens; returns its time left. */
    static long countdownShownBy(Activity hub, int id) {
        Dialog before = dialog();
        tap(hub, id);
        Dialog timer = dialog();
        assertNotSame(before, timer);
        assertTrue(timer.isShowing());
        assertNull(shadowOf(hub).getNextStartedActivity());
        return ((CountdownView) timer.findViewById(R.id.ll)).getRemainTime();
    }

    /*
     * The app's clock readings (System.currentTimeMillis(), new Date()) are the wall clock here:
     * Robolectric fakes them only in the classes it instruments, and the app's are not. So lock
     * times are checked against the wall clock, before and after the claim.
     */
    static void assertLockedForAnHour(String key, long before) {
        long until = Long.parseLong(prefs().getString(key, "0"));
        assertTrue(key + "=" + until, until >= before + HOUR && until <= System.currentTimeMillis() + HOUR);
    }

    /** Today's earning key, by the app's (wall) clock. */
    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }
}
