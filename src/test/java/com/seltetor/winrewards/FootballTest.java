/*
 * Checks the football hub: each of its four quizzes opens from its button, pays after a round,
 * locks for an hour under its own quizNtime key, and returns to the hub. A claimed quiz shows a
 * countdown near an hour while the other quizzes still open. The shared quiz steps come from
 * QuizTest.
 */
package com.seltetor.winrewards;

import static com.seltetor.winrewards.QuizTest.HOUR;
import static com.seltetor.winrewards.QuizTest.assertLockedForAnHour;
import static com.seltetor.winrewards.QuizTest.assertOneAnswerPaysOnce;
import static com.seltetor.winrewards.QuizTest.countdownShownBy;
import static com.seltetor.winrewards.QuizTest.playRound;
import static com.seltetor.winrewards.QuizTest.tap;
import static com.seltetor.winrewards.QuizTest.today;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

/**
 * The Football hub and its four quizzes.
 */
public class FootballTest extends AppScreens {

    /**
     * Same order as FootballActivity's arrays, so index i names the button, the quiz class and the
     * key quiz(i+1)time.
     */
    static final int[] BUTTONS = {R.id.btnQuiz1, R.id.btnQuiz2, R.id.btnQuiz3, R.id.btnQuiz4};
    static final Class<?>[] QUIZZES = {QuizActivity1.class, QuizActivity2.class, QuizActivity3.class, QuizActivity4.class};

    @Test
    public void eachFootballQuizRunsItsRoundPaysAndLocksItself() {
        MainActivity main = signUpAndIn("777");
        click(main, R.id.btnHomeFootballPlay);
        FootballActivity football = next(main, FootballActivity.class);
        for (int i = 0; i < 4; i++) {
            tap(football, BUTTONS[i]);
            Activity quiz = next(football, QUIZZES[i].asSubclass(Activity.class));
            long before = System.currentTimeMillis();
            playRound(quiz);
            assertLockedForAnHour("quiz" + (i + 1) + "time", before);
            football = next(quiz, FootballActivity.class);
        }
        // Four rounds give 400 points and 0.20 dollars, 100 points and 0.05 per quiz, and the
        // dollars are also counted under today's key.
        assertEquals(400, prefs().getInt("point", 0));
        assertEquals(0.20f, prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(0.20f, prefs().getFloat(today(), 0), 1e-6);
        for (int button : BUTTONS) {
            // Within 10 seconds of an hour, allowing for the time the test's own steps take.
            assertEquals(HOUR, countdownShownBy(football, button), 10_000);
        }
    }

    @Test
    public void afterQuiz2IsClaimedOnlyQuiz2ShowsTheCountdown() {
        MainActivity main = signUpAndIn("777");
        click(main, R.id.btnHomeFootballPlay);
        FootballActivity football = next(main, FootballActivity.class);
        tap(football, R.id.btnQuiz2);
        QuizActivity2 quiz2 = next(football, QuizActivity2.class);
        playRound(quiz2);
        football = next(quiz2, FootballActivity.class);

        assertEquals(HOUR, countdownShownBy(football, R.id.btnQuiz2), 10_000);
        // Quizzes 1, 3 and 4 still open their screen, and the back button returns to the hub.
        for (int i : new int[] {0, 2, 3}) {
            tap(football, BUTTONS[i]);
            Activity quiz = next(football, QUIZZES[i].asSubclass(Activity.class));
            click(quiz, R.id.CustomHeaderBack);
            football = next(quiz, FootballActivity.class);
        }
    }

    @Test
    public void aQuestionPaysForOneAnswerOnlyAndTheLeftQuizStopsListening() {
        assertOneAnswerPaysOnce(QuizActivity1.class);
        assertOneAnswerPaysOnce(QuizActivity2.class);
        // Quiz 3's break_time, fed by football_quiz_break_time, must keep its value when the
        // setting moves from 60 to 90 after the screen is destroyed.
        assertLeftScreenStopsListening(QuizActivity3.class, quiz -> quiz.break_time, "football_quiz_break_time", 90L, 60L);
    }
}
