/*
 * Runs a ten-question arithmetic quiz with two choices per question, then lets the user claim a
 * dollar reward and returns to FootballActivity. Each answer starts a five-second countdown that
 * awards 10 points. The "Next" control then loads the next question until ten have been shown,
 * after which the bonus panel replaces the quiz. A Firebase listener supplies the reward amount
 * and break length. Points, dollar totals, per-day earnings and the next allowed quiz time are
 * kept in the "WinRewards" SharedPreferences, which onResume reads back before any totals are
 * increased.
 */
package com.seltetor.winrewards;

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

public class QuizActivity3 extends AppCompatActivity {

    RadioButton radioButton;
    TextView CustomHeaderTitle,tvGamePLayComplete,tvGamePlayTarget,tvGamePlayQuestion,tvGamePlayTimer,tvGamePlayNextQuestion,tvwintext;
    ImageView CustomHeaderBack;
    LinearLayout lytGamePlay001,lytGamePlayBonus;
    Button btnClaimNow;
    RadioGroup rgGamePlayOption;
    RadioButton rbGamePlayA,rbGamePlayB;
    /**
     * 1-based number of the question on screen; 0 until the first show_quiz call, and at most 10.
     */
    int serial = 0;
    CountDownTimer countDownTimer;
    ValueEventListener databaseListener;
    boolean answered; // the current question has had its answer
    /**
     * Break length in minutes, read from the database and turned into an end time by waitforquiz.
     */
    long break_time;
    float dollarcount,todayEarning,yesterdayEarning;
    int point;
    private StartAppAd startAppAd ;
    float dollar_for_taskcomplete;
    int point_for_taskcomplete;

        /**
         * Groups of four entries: question, option A, option B, correct answer. The three leading
         * blanks shift the first group to index 3, so question n starts at n*4-1 and its answer is
         * at n*4+2; for n=1 that is "5+3 " at 3, "8" and "7" at 4 and 5, answer "8" at 6. Ten
         * groups fill indices 3 to 42.
         */
        String[] quiz = {"","","","5+3 ","8","7","8",
                "5+8 ","8","13","13",
        "3+3 ","5","6","6",
        "5+5 ","5","10","10",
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
        setContentView(R.layout.activity_quiz3);
        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("10 Question");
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

        // Listens on the database root, so any change there refires this and reloads both
        // settings.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with "" turns the value into a string first; a missing child
                // becomes "null", which Float.parseFloat rejects with NumberFormatException.
                String amount = snapshot.child("dollar_for_taskcomplete").getValue() + "";
                dollar_for_taskcomplete = Float.parseFloat(amount);
                tvwintext.setText(dollar_for_taskcomplete+" Dollar");
                // The cast expects an integer value, which Firebase returns as a Long.
                break_time = (long) snapshot.child("football_quiz_break_time").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        show_quiz();

        rgGamePlayOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // clearCheck below fires this listener again with id -1, so that call is skipped
                // by the check that follows.
                int id= rgGamePlayOption.getCheckedRadioButtonId();
                radioButton=findViewById(id);

                if (id!=-1){
                    // With serial=1 this reads index 6, the answer of the first group.
                    String correctAnswer = quiz[(serial*4+2)]+"";
                    String selectedAnswer = radioButton.getText()+"";
                    // Both branches clear the selection and start the countdown, so the chosen
                    // option does not change the points given.
                    if (correctAnswer.equals(selectedAnswer)){
                        rgGamePlayOption.clearCheck();
                        countdown();
                    }
                    else {
                        rgGamePlayOption.clearCheck();
                        countdown();
                    }
                }
            }
        });
        tvGamePlayNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot skip a question; the countdown's
                // onFinish enables it again.
                tvGamePlayNextQuestion.setEnabled(false);
                tvGamePlayNextQuestion.setClickable(false);
                // serial is already the number shown, so after question 10 the tap opens the bonus
                // panel instead of loading more.
                if (serial < 10)
                {
                    StartAppAd.showAd(getApplicationContext());
                    show_quiz();
                }
                else {
                    lytGamePlay001.setVisibility(View.GONE);
                    lytGamePlayBonus.setVisibility(View.VISIBLE);
                }
            }
        });

        btnClaimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity3.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
                View dialogView = layoutInflater.inflate(R.layout.dialogue_for_task_complete,viewGroup,false);
                TextView tvwintext = dialogView.findViewById(R.id.tvwintext);
                Button btnOk = dialogView.findViewById(R.id.btnOk);
                tvwintext.setText(dollar_for_taskcomplete+" Dollar Added");
                btnOk.setText("Ok");
                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                // Set after show, so the dialog can only be closed through the Ok button.
                alertDialog.setCancelable(false);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Date date = new Date();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        // The day as a yyyyMMdd number, used as the preference key for that day's
                        // earnings.
                        int today = Integer.parseInt(simpleDateFormat.format(date));
                        // Adds to totals loaded in onResume, so the stored values grow instead of
                        // being replaced.
                        dollarcount = dollarcount+dollar_for_taskcomplete;
                        todayEarning = todayEarning+dollar_for_taskcomplete;
                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putFloat("dollarcount",dollarcount);
                        editor.putFloat(String.valueOf(today),todayEarning);
                        editor.apply();
                        EarnActivity.getArraylist().add(new EarnHistory("$"+dollar_for_taskcomplete));
                        alertDialog.dismiss();
                        // Must run before finish so the next allowed quiz time is saved with the
                        // current break_time.
                        waitforquiz();
                        startActivity(new Intent(getApplicationContext(),FootballActivity.class));
                        finish();
                    }
                });
            }
        });
    }
    void countdown(){
        // Guards against a second selection on the same question; show_quiz clears the flag.
        if (answered) return; // one countdown and 10 points a question
        answered = true;

        // Five seconds with one-second ticks; the answer controls stay disabled until onFinish.
        countDownTimer = new CountDownTimer(5000,1000)
        {

            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division truncates, so 4999 ms remaining shows as 4.
                String strCountdown = String.valueOf(millisUntilFinished / 1000);
                tvGamePlayTimer.setVisibility(View.VISIBLE);
                tvGamePlayTimer.setText("Next Question in "+strCountdown+"s");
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
                // Points are added only when the countdown ends, 10 per question, and saved at
                // once so onResume reloads the new total.
                point = point+10;
                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point",point);
                editor.apply();
                EarnActivity.getArraylist().add(new EarnHistory("+10"));
            }
        }.start();
    }
    public void show_quiz()
    {
        // Past question 10 nothing changes, which keeps questionIndex+2 within the array.
        if (serial <10 )
        {
            serial++;
            // Reset here so the new question can start one countdown.
            answered = false;
            tvGamePLayComplete.setText("Complete: "+serial);
            // For serial=2 this is index 7, "5+8 ", with options at 8 and 9.
            int questionIndex=serial*4-1;
            tvGamePlayQuestion.setText(quiz[questionIndex]);

            rbGamePlayA.setText(quiz[questionIndex+1]);

            rbGamePlayB.setText(quiz[questionIndex+2]);
        }

    }

    @Override
    public void onBackPressed() {
        // Opens FootballActivity before closing, so leaving by back or the header arrow always
        // lands there.
        startActivity(new Intent(getApplicationContext(),FootballActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reloads every stored total, since the quiz and claim handlers only add to the in-memory
        // copies.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        int today = Integer.parseInt(simpleDateFormat.format(date));
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
        point = sharedPreferences.getInt("point",0);
        dollarcount = sharedPreferences.getFloat("dollarcount",0.0f);
        todayEarning = sharedPreferences.getFloat(String.valueOf(today), 0.0f);
        // Reads the key one less than today's yyyyMMdd number.
        yesterdayEarning = sharedPreferences.getFloat(String.valueOf(today-1),0.0f);
        super.onResume();
    }

    public void waitforquiz(){
        // Minutes to milliseconds: a break_time of 5 gives 300000 ms added to the current time. If
        // the listener has not delivered yet, break_time is 0 and the stored time is now.
        long timer = break_time*60*1000;
        timer = System.currentTimeMillis()+timer;
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a string under "quiz3time" as an epoch-millisecond deadline.
        editor.putString("quiz3time",timer+"");
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener and cancelling the timer stops callbacks from touching this
        // activity's views after it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
