/*
 * Runs a ten-question, two-choice arithmetic quiz that pays points for each answered question and
 * a dollar reward at the end. onCreate wires the views, starts a Firebase listener that supplies
 * the reward amount and the cooldown minutes, preloads an AppLovin interstitial and shows the
 * first question. show_quiz advances serial, which indexes the quiz array. Picking an option calls
 * countdown, which locks the options for five seconds, then credits 10 points and re-enables Next;
 * Next shows an ad and the following question, or the bonus panel once serial is 10. Balances in
 * the "WinRewards" preferences are read in onResume and written back by countdown and by the claim
 * dialog, which also records a cooldown end through waitforquiz before returning to
 * FootballActivity.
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

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.seltetor.winrewards.Models.EarnHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class QuizActivity2 extends AppCompatActivity {
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;
    TextView tvwintext, tvGamePLayComplete, tvGamePlayTarget, tvGamePlayQuestion, tvGamePlayTimer, tvGamePlayNextQuestion;
    LinearLayout lytGamePlay001, lytGamePlayBonus;

    RadioGroup rgGamePlayOption;
    RadioButton radioButton;
    RadioButton rbGamePlayA, rbGamePlayB;

    Button btnClaimNow;

    /**
     * Number of the question on screen: 0 before the first show_quiz, then 1 to 10. Question n
     * sits at quiz[4n-1], its options at 4n and 4n+1 and its answer at 4n+2.
     */
    int serial = 0;
    /**
     * Loaded from preferences in onResume and written back after each change, so these hold the
     * stored totals while the activity runs.
     */
    int point;
    float dollarcount, todayEarning, yesterdayEarning, dollar_for_taskcomplete;
    /**
     * Cooldown in minutes from the database, turned into an end time by waitforquiz; it stays 0
     * until the listener first fires.
     */
    long break_time;

    // three empty entries, then for each question: text, option A, option B, correct answer
    String quiz[] = {
            "", "", "", "2+1 ",
            "8", "3", "3", "4+4 ",
            "9", "8", "8", "3+1 ",
            "5", "4", "4", "1+3 ",
            "4", "3", "4", "1+8 ",
            "8", "9", "9", "2+5 ",
            "5", "7", "7", "5+7 ",
            "12", "10", "12", "4+6 ",
            "10", "7", "10", "1+5",
            "7", "6", "6", "3+4",
            "6", "7", "7"
    };

    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    CountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can detach it from the database root.
     */
    ValueEventListener databaseListener;
    boolean answered; // the current question has had its answer

    private StartAppAd startAppAd;
    /**
     * Filled by the preload in onCreate; it stays null until that load succeeds.
     */
    private AppLovinAd loadedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz2);

        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("10 Question");
        tvGamePLayComplete = findViewById(R.id.tvGamePLayComplete);
        tvGamePlayTarget =  findViewById(R.id.tvGamePlayTarget);
        tvGamePlayQuestion =  findViewById(R.id.tvGamePlayQuestion);
        tvGamePlayTimer =  findViewById(R.id.tvGamePlayTimer);
        tvGamePlayNextQuestion = findViewById(R.id.tvGamePlayNextQuestion);
        lytGamePlay001 = findViewById(R.id.lytGamePlay001);
        lytGamePlayBonus = findViewById(R.id.lytGamePlayBonus);

        tvwintext = findViewById(R.id.tvwintext);
        btnClaimNow = findViewById(R.id.btnClaimNow);

        //RadioButton
        rgGamePlayOption = findViewById(R.id.rgGamePlayOption);
        rbGamePlayA = findViewById(R.id.rbGamePlayA);
        rbGamePlayB = findViewById(R.id.rbGamePlayB);


        // The bonus panel stays hidden until the tap after the tenth question's countdown.
        lytGamePlayBonus.setVisibility(View.GONE);
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // reward amount and break time from Firebase database
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with an empty string turns the stored value, whether number or
                // text, into a string for parseFloat.
                String amount = snapshot.child("dollar_for_taskcomplete").getValue() + "";
                QuizActivity2.this.dollar_for_taskcomplete = Float.parseFloat(amount);
                tvwintext.setText(QuizActivity2.this.dollar_for_taskcomplete + " Dollar");

                // The cast expects a Long, which is how Firebase returns whole numbers.
                QuizActivity2.this.break_time = (long) snapshot.child("football_quiz_break_time").getValue();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) { }
        });

        // preload AppLovin interstitial ad
        AppLovinSdk.getInstance( this ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) { loadedAd = appLovinAd; }

            @Override
            public void failedToReceiveAd(int i) { }
        } );

        // Moves serial from 0 to 1, showing quiz[3] "2+1 " with options "8" and "3".
        show_quiz();

        rgGamePlayOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                int selectedId = rgGamePlayOption.getCheckedRadioButtonId();
                radioButton = findViewById(selectedId);
                // clearCheck below fires this listener again with no selection (-1); the empty
                // branch lets that second call pass without effect.
                if (selectedId == -1) { }
                else {
                    // For serial 1 this reads quiz[6], "3", which is option B.
                    String rightans = quiz[2+(serial*4)];
                    String clickedAns = radioButton.getText() + "";

                    // Both outcomes clear the choice and start the same countdown, so the points
                    // credited do not depend on the match.
                    if (rightans.equals(clickedAns)) {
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
                // Stays disabled until the next countdown finishes, so one tap advances only one
                // question.
                tvGamePlayNextQuestion.setEnabled(false);
                tvGamePlayNextQuestion.setClickable(false);
                // After the tenth question serial is 10, so the tap that follows its countdown
                // shows the bonus panel instead of another question.
                if(serial<10){
                    AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( QuizActivity2.this ), QuizActivity2.this );
                    // Passes whatever the preload stored, which is null if that ad has not
                    // arrived.
                    interstitialAd.showAndRender( loadedAd );

                    interstitialAd.setAdDisplayListener( new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) { }
                        @Override
                        public void adHidden(AppLovinAd appLovinAd) { }
                    } );

                    // If the AppLovin dialog reports a load failure, a StartApp ad is shown in its
                    // place.
                    interstitialAd.setAdLoadListener( new AppLovinAdLoadListener() {
                        @Override
                        public void failedToReceiveAd(int i) { StartAppAd.showAd(getApplicationContext()); }
                        @Override
                        public void adReceived(AppLovinAd appLovinAd) { }
                    } );
                    // The next question is set right away, without waiting for the ad to close.
                    show_quiz();
                }
                else{
                    lytGamePlay001.setVisibility(View.GONE);
                    lytGamePlayBonus.setVisibility(View.VISIBLE);
                }
            }
        });

        btnClaimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(QuizActivity2.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_complete, viewGroup, false);

                TextView tvwintext = dialogView.findViewById(R.id.tvwintext);
                Button btnOk = dialogView.findViewById(R.id.btnOk);

                tvwintext.setText(dollar_for_taskcomplete + " Dollar Added");
                btnOk.setText("Ok");

                mBuilder.setView(dialogView);
                final AlertDialog alertDialog = mBuilder.create();
                // A transparent window lets the inflated layout's own background show.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                // With cancelling off, only Ok closes the dialog and credits the reward.
                alertDialog.setCancelable(false);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Today's earnings are keyed by the date as yyyyMMdd digits, the same key
                        // onResume reads into todayEarning.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                        Date date = new Date();
                        int todaysDate = Integer.parseInt(formatter.format(date));

                        // Adds to the totals loaded in onResume, so the saved values grow instead
                        // of restarting from the reward.
                        dollarcount = dollarcount+ dollar_for_taskcomplete;
                        todayEarning = todayEarning+ dollar_for_taskcomplete;

                        // save into shared preferences
                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putFloat("dollarcount", dollarcount);
                        editor.putFloat(String.valueOf(todaysDate), todayEarning);
                        editor.apply();

                        EarnActivity.getArraylist().add(new EarnHistory("$"+ dollar_for_taskcomplete ));
                        alertDialog.dismiss();

                        // Saves the cooldown end before leaving for FootballActivity.
                        waitforquiz();
                        startActivity(new Intent(getApplicationContext(), FootballActivity.class));
                        finish();
                    }
                });
            }
        });
    }
    void countdown() {
        if (answered) return; // one countdown and 10 points a question
        answered = true;
        // Five seconds with one-second ticks; onTick shows millisUntilFinished/1000, so 4999 ms
        // reads as 4s.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                String timeleft = String.valueOf(millisUntilFinished / 1000);
                tvGamePlayTimer.setVisibility(View.VISIBLE);
                tvGamePlayTimer.setText("Next Question in " + timeleft + "s");
                tvGamePlayNextQuestion.setVisibility(View.GONE);

                // The options are locked on every tick, so no further choice can be made until
                // onFinish unlocks them.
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

                // Points are credited only when the countdown runs out; a countdown cancelled in
                // onDestroy adds none.
                point = point + 10;

                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();

                EarnActivity.getArraylist().add(new EarnHistory("+10"));
            }
        }.start();
    }

    public void show_quiz() {
        // Past question 10 this does nothing, so serial never exceeds 10 and every index stays
        // within the 43-entry array.
        if (serial < 10) {
            serial = serial + 1;
            // Clears the guard in countdown so the new question can start its own countdown.
            answered = false;
            tvGamePLayComplete.setText("Complete: " + serial);
            // For serial 2 this shows quiz[7] "4+4 " with options quiz[8] "9" and quiz[9] "8".
            tvGamePlayQuestion.setText(quiz[(serial*4)-1]);
            rbGamePlayA.setText(quiz[(serial*4)]);
            rbGamePlayB.setText(quiz[1+(serial*4)]);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to FootballActivity rather than to whatever screen was below.
        startActivity(new Intent(getApplicationContext(), FootballActivity.class));
        finish();
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        // Reloads the balances on every resume so countdown and the claim dialog add to the latest
        // stored values.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        int todaysDate = Integer.parseInt(formatter.format(date));

        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        dollarcount = sharedPreferences.getFloat("dollarcount", 0.0f);
        todayEarning = sharedPreferences.getFloat(String.valueOf(todaysDate), 0.0f);
        // The yesterday key is today's yyyyMMdd integer minus one.
        yesterdayEarning = sharedPreferences.getFloat(String.valueOf(todaysDate-1), 0.0f);
        super.onResume();
    }
    public void waitforquiz(){
        // Minutes become milliseconds: a break of 5 adds 5*60*1000 = 300000 ms to the current
        // time, stored as a string under "quiz2time".
        long time = System.currentTimeMillis()+(break_time*60l*1000l);
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("quiz2time",time+"");
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener and cancelling the timer stops their callbacks from updating
        // views after the activity is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
