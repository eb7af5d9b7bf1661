/*
 * Runs a ten-question sums quiz with two choices per question, then pays a dollar reward and sends
 * the user back to GameActivity. onCreate wires the views and a database listener that supplies
 * the reward amount and break length. show_quiz and countdown then alternate: each answer starts a
 * five-second timer whose finish adds 10 points and re-enables the Next control. Points, dollar
 * balance and per-day earnings live in the "WinRewards" SharedPreferences; onResume reads them,
 * and they are written back when a timer finishes or the reward is claimed. After the claim,
 * waitforquiz stores the time the next test opens.
 */
package com.seltetor.winrewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.seltetor.winrewards.Models.EarnHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IQTestActivity extends AppCompatActivity{
    RadioButton radioButton, rbGamePlayA, rbGamePlayB;
    RadioGroup rgGamePlayOption;
    TextView tvGamePLayComplete, tvGamePlayQuestion, tvGamePlayTarget, tvGamePlayTimer, tvGamePlayNextQuestion, tvwintext;
    LinearLayout lytGamePlay001, lytGamePlayBonus;
    Button btnClaimNow;
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;

    /**
     * dollar_for_taskcomplete comes from the database and stays 0 until its first snapshot
     * arrives; dollarcount and todayEarning are the stored totals loaded in onResume.
     */
    float dollar_for_taskcomplete, dollarcount, todayEarning, yesterdayEarning;

    private StartAppAd startAppAd;
    CountDownTimer countDownTimer;
    ValueEventListener databaseListener;
    boolean answered; // the current question has had its answer
    /**
     * serial counts the questions shown so far, 1 to 10 once show_quiz has run; point is the
     * stored point balance loaded in onResume.
     */
    int point, serial = 0;

    /**
     * Minutes before the test may be taken again, read from the database; waitforquiz turns it
     * into milliseconds.
     */
    long break_time;

    /**
     * The three leading empty strings put question n at index 4n-1, its options at 4n and 4n+1 and
     * its answer at 4n+2. For n = 1 that is "1+3 " at 3, options "4" and "3" at 4 and 5, and
     * answer "4" at 6; ten questions fill indices 3 to 42.
     */
    String[] quiz = {
            //per question: question text, option A, option B, correct answer
            "","","","1+3 ","4","3","4",
            "1+8 ","8","9","9",
            "3+1 ","5","4","4",
            "2+5 ","5","7","7",
            "5+7 ","12","10","12",
            "4+6 ","10","7","10",
            "2+1 ","8","3","3",
            "4+4 ","9","8","8",
            "1+5","7","6","6",
            "3+4","6","7","7"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_q_test);

        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);

        CustomHeaderTitle.setText("IQ Test");
        tvGamePLayComplete = findViewById(R.id.tvGamePLayComplete);
        tvGamePlayTarget = findViewById(R.id.tvGamePlayTarget);
        tvGamePlayQuestion = findViewById(R.id.tvGamePlayQuestion);
        tvGamePlayTimer = findViewById(R.id.tvGamePlayTimer);
        tvGamePlayNextQuestion = findViewById(R.id.tvGamePlayNextQuestion);
        lytGamePlay001 = findViewById(R.id.lytGamePlay001);
        lytGamePlayBonus = findViewById(R.id.lytGamePlayBonus);
        tvwintext = findViewById(R.id.tvwintext);
        btnClaimNow = findViewById(R.id.btnClaimNow);
        rgGamePlayOption = findViewById(R.id.rgGamePlayOption);
        rbGamePlayA = findViewById(R.id.rbGamePlayA);
        rbGamePlayB = findViewById(R.id.rbGamePlayB);

        lytGamePlayBonus.setVisibility(View.GONE);

        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Listens on the database root, so these fields refresh whenever anything in the database
        // changes, until onDestroy removes the listener.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with "" turns the snapshot value, whether stored as a number or a
                // string, into text that parseFloat can read.
                String amount =""+snapshot.child("dollar_for_taskcomplete").getValue();
                dollar_for_taskcomplete = Float.parseFloat(amount);

                tvwintext.setText(dollar_for_taskcomplete+" Dollar");

                // The cast needs the stored value to be a whole number, which Firebase returns as
                // a Long.
                break_time = (long)snapshot.child("game_quiz_break_time").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();

        // Shows question 1 at once, moving serial from 0 to 1.
        show_quiz();

        rgGamePlayOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int id= rgGamePlayOption.getCheckedRadioButtonId();
                radioButton = findViewById(id);

                // clearCheck below fires this listener again with no selection (-1), which this
                // check ignores, so only a real pick starts the countdown.
                if(id!=-1){ //id value is not equal to -1

                    // Both branches clear the pick and start the countdown, so right and wrong
                    // answers lead to the same steps; countdown's answered flag keeps a second
                    // pick on the same question from starting another timer.
                    if((""+quiz[serial*4+2]).equals(""+radioButton.getText())) {
                        rgGamePlayOption.clearCheck();
                        countdown();
                    } else {
                        rgGamePlayOption.clearCheck();
                        countdown();
                    }
                }
            }
        });

        tvGamePlayNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next stays disabled until the following countdown's onFinish enables it again,
                // so one tap advances exactly one question.
                tvGamePlayNextQuestion.setEnabled(false);
                tvGamePlayNextQuestion.setClickable(false);

                // serial is already 10 once the tenth question is shown, so the tap after
                // answering it opens the bonus panel instead of a new question.
                if(serial<10) {
                    StartAppAd.showAd(getApplicationContext());
                    show_quiz();
                } else {
                    lytGamePlay001.setVisibility(View.GONE);
                    lytGamePlayBonus.setVisibility(View.VISIBLE);
                }
            }
        });

        btnClaimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAppAd.showAd(getApplicationContext());
                AlertDialog.Builder builder = new AlertDialog.Builder(IQTestActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_complete, viewGroup, false);

                TextView tvwintext = dialogView.findViewById(R.id.tvwintext);
                Button btnOk = dialogView.findViewById(R.id.btnOk);
                tvwintext.setText(dollar_for_taskcomplete+" Dollar Added");
                btnOk.setText("Ok");

                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Today's date as yyyyMMdd digits, the same key onResume reads for today's
                        // earnings.
                        int datewithouttime = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));

                        // Both totals were loaded in onResume, so the reward adds to what is
                        // stored rather than replacing it.
                        dollarcount = dollarcount+dollar_for_taskcomplete;
                        todayEarning = todayEarning + dollar_for_taskcomplete;

                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putFloat("dollarcount", dollarcount);
                        editor.putFloat(String.valueOf(datewithouttime), todayEarning);
                        editor.apply();

                        EarnActivity.getArraylist().add(new EarnHistory("$"+dollar_for_taskcomplete));
                        alertDialog.dismiss();

                        // break_time is 0 until the database snapshot arrives, in which case the
                        // stored wait ends immediately.
                        waitforquiz();
                        startActivity(new Intent(getApplicationContext(), GameActivity.class));
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Locks the options for five seconds after an answer, then shows Next and awards 10 points;
     * show_quiz resets answered so each question can start one timer.
     */
    void countdown() {
        if (answered) return; // one countdown and 10 points a question
        answered = true;
        countDownTimer = new CountDownTimer(5000, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 4200 ms left shows "4s".
                String s=String.valueOf(millisUntilFinished/1000);
                tvGamePlayTimer.setVisibility(View.VISIBLE);
                tvGamePlayTimer.setText("Next Question in "+s+"s");
                tvGamePlayNextQuestion.setVisibility(View.GONE);
                rgGamePlayOption.setEnabled(false);
                rgGamePlayOption.setClickable(false);
                rbGamePlayA.setEnabled(false);
                rbGamePlayA.setClickable(false);
                rbGamePlayB.setEnabled(false);
                rbGamePlayB.setClickable(false);
            }
            @Override
            public void onFinish() {
                tvGamePlayTimer.setText("");
                tvGamePlayTimer.setVisibility(View.GONE);
                tvGamePlayNextQuestion.setVisibility(View.VISIBLE);
                tvGamePlayNextQuestion.setEnabled(true);
                tvGamePlayNextQuestion.setClickable(true);
                rgGamePlayOption.setEnabled(true);
                rgGamePlayOption.setClickable(true);
                rbGamePlayA.setEnabled(true);
                rbGamePlayA.setClickable(true);
                rbGamePlayB.setEnabled(true);
                rbGamePlayB.setClickable(true);

                // point was loaded in onResume, so adding 10 and saving keeps the stored balance
                // growing across sessions; each question adds one "+10" entry to the earn history.
                point = point+10;
                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                EarnActivity.getArraylist().add(new EarnHistory("+10"));
            }
        }.start();
    }

    /**
     * Advances serial and fills the question text and both options from quiz; once serial is 10 it
     * does nothing.
     */
    public void show_quiz(){
        if(serial<10) {
            serial++;
            answered = false;

            tvGamePLayComplete.setText("Complete: " + serial);
            // For serial 3 this reads quiz[11] "3+1 ", then options quiz[12] "5" and quiz[13] "4".
            tvGamePlayQuestion.setText(quiz[(serial * 4) - 1]);
            rbGamePlayA.setText(quiz[serial * 4]);
            rbGamePlayB.setText(quiz[(serial * 4) + 1]);
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns to GameActivity, whatever screen opened this one.
        startActivity(new Intent(getApplicationContext(), GameActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Same yyyyMMdd key the claim writes to, so todayEarning resumes from today's stored
        // total.
        int datewithouttime = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        dollarcount = sharedPreferences.getFloat("dollarcount", 0);

        todayEarning = sharedPreferences.getFloat(String.valueOf(datewithouttime), 0);
        yesterdayEarning = sharedPreferences.getFloat(String.valueOf(datewithouttime - 1), 0);
        super.onResume();
    }

    public void waitforquiz(){

        // For example, break_time 15 gives now plus 900,000 ms, stored as text under "iqtesttime".
        long next =System.currentTimeMillis()+(break_time*60*1000);
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("iqtesttime", next+"");
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        // Removing the root listener and cancelling the timer stops their callbacks from touching
        // this activity's views after it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
