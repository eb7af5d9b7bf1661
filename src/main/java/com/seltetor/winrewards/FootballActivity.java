/*
 * Lets four quiz buttons each open their quiz screen only once that quiz's lock time has passed.
 * The lock is kept as a millisecond string under quiz1time to quiz4time in the WinRewards
 * preferences. A button whose lock is still ahead opens a cancelable dialog instead, whose
 * countdown runs for the time left. Opening a quiz or going back finishes this screen, so the next
 * screen replaces it.
 */
package com.seltetor.winrewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

/**
 * The hub of the four football quizzes: each opens while its lock time (quiz1time..quiz4time)
 * has passed, else a countdown of the time left shows.
 */
public class FootballActivity extends AppCompatActivity {
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;

    /**
     * Parallel to quizzes: the button at index i opens the quiz at the same index and reads lock
     * key quiz(i+1)time, so both arrays must keep the same length and order.
     */
    final int[] buttons = {R.id.btnQuiz1, R.id.btnQuiz2, R.id.btnQuiz3, R.id.btnQuiz4};
    final Class<?>[] quizzes = {QuizActivity1.class, QuizActivity2.class, QuizActivity3.class, QuizActivity4.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football);

        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("Football");

        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        for (int i = 0; i < buttons.length; i++) {
            // A final copy of the loop index, because the listener can't capture the changing i;
            // the click on btnQuiz3 uses 2 and reads quiz3time.
            final int quiz = i;
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                    // A quiz that was never locked reads "0", which any current time exceeds, so
                    // it opens.
                    long old_Time = Long.parseLong(preferences.getString("quiz" + (quiz + 1) + "time", "0"));
                    long current_Time = System.currentTimeMillis();

                    // The test is strictly later, so at exactly the lock time the countdown dialog
                    // still shows, with 0 ms left.
                    if (current_Time > old_Time) {
                        startActivity(new Intent(getApplicationContext(), quizzes[quiz]));
                        finish();
                    } else {
                        View mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                        CountdownView mCountdownView = mView.findViewById(R.id.ll);
                        // Counts down the difference: a lock 90,000 ms ahead shows one and a half
                        // minutes.
                        mCountdownView.start(old_Time - current_Time);
                        AlertDialog dialog = new AlertDialog.Builder(FootballActivity.this).setView(mView).create();
                        dialog.setCancelable(true);
                        dialog.show();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
