/*
 * Runs a ten-question, two-option arithmetic quiz and then a dollar claim. show_quiz advances
 * serial and fills the question and both options from the flat quiz array. Picking an option
 * starts a five-second countdown that adds 10 points, and after it the Next control shows an
 * interstitial ad and loads the next question. Once serial reaches 10, Next swaps the game layout
 * for the bonus layout, whose claim dialog adds the Firebase-supplied dollar amount to the stored
 * totals, records a cooldown under "quiz4time" and returns to FootballActivity. point, dollarcount
 * and todayEarning are read from the "WinRewards" preferences in onResume and written back after
 * each change.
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

public class QuizActivity4 extends AppCompatActivity {
    // global variables

    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;
    TextView tvGamePLayComplete;
    TextView tvGamePlayTarget;
    TextView tvGamePlayQuestion;
    TextView tvGamePlayTimer;
    TextView tvGamePlayNextQuestion;
    RadioButton radioButton;
    RadioGroup rgGamePlayOption;
    RadioButton rbGamePlayA;
    RadioButton rbGamePlayB;
    LinearLayout lytGamePlay001;
    LinearLayout lytGamePlayBonus;
    TextView tvwintext;
    Button btnClaimNow;
    CountDownTimer countDownTimer;
    ValueEventListener databaseListener;
    boolean answered; // the current question has had its answer
    /**
     * Running dollar total, loaded from the "dollarcount" preference in onResume and raised by the
     * claim amount before being written back.
     */
    float dollarcount;
    /**
     * Earnings for the current day, stored under a key made of today's date as a yyyyMMdd number,
     * so a day with nothing written reads as 0.
     */
    float todayEarning;
    float yesterdayEarning;
    /**
     * Point total mirrored from the "point" preference; countdown's onFinish adds 10 and saves it.
     */
    int point;
    /**
     * Number of the question on screen: 0 before the first show_quiz call, then 1 to 10. It drives
     * both the array indexing and the switch to the bonus layout.
     */
    int serial = 0;
    /**
     * Set only from Firebase in onDataChange, so it stays 0.0 until that callback has run; the
     * claim adds exactly this amount.
     */
    float dollar_for_taskcomplete;
    int point_for_taskcomplete;
    /**
     * Cooldown length in minutes from Firebase; waitforquiz converts it to milliseconds.
     */
    long break_time;
     /**
      * Flat table of four entries per question: question text, option A, option B, right answer.
      * Question i starts at index 4*i-1, so the three leading empty strings fill indices 0 to 2
      * and question 1 uses indices 3 to 6; question 10 ends at index 42, the last of the 43
      * entries.
      */
     String quiz[] = {"",  "", "",
             "4+6 ","10","7","10",
            "3+1 ","5","4","4",
            "3+4","6","7","7",
            "4+4 ","9","8","8",
            "1+3 ","4","3","4",
            "1+8 ","8","9","9",
            "2+5 ","5","7","7",
            "5+7 ","12","10","12",
            "2+1 ","8","3","3",
            "1+5","7","6","6",};
     /**
      * Interstitial handed back by the AppLovin preload in onCreate; null until adReceived runs,
      * and it is what the Next control shows.
      */
     private AppLovinAd loadedAd;
    private StartAppAd startAppAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz4);

        //set header title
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

        //back to football activity
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });



        //get quiz data from firebase and set the value
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Runs for every change under the database root, re-reading the claim amount and
                // the break time each time; onDestroy removes this listener through the stored
                // reference.
                String dollar_task_complete = "" + dataSnapshot.child("dollar_for_taskcomplete").getValue();
                dollar_for_taskcomplete = Float.parseFloat(dollar_task_complete);
                tvwintext.setText(dollar_for_taskcomplete+" Dollar");

                // The raw value is cast straight to long, which matches how the database client
                // returns whole numbers.
                break_time = (long) dataSnapshot.child("football_quiz_break_time").getValue();


            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        // applovin ad Load call
        AppLovinSdk.getInstance(QuizActivity4.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd appLovinAd) {
                // Keeps the preloaded interstitial for the Next click; on a failed load the empty
                // callback leaves loadedAd as it was.
                loadedAd = appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });

        //set question and ans option
        show_quiz();


        //radio group check change listener
        rgGamePlayOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                int selectedId = rgGamePlayOption.getCheckedRadioButtonId();
                radioButton = findViewById(selectedId);

                // clearCheck below fires this listener again with no selection (-1); this empty
                // branch swallows that second call.
                if (selectedId == -1) {

                } else {
                    // With serial 1 the answer sits at quiz[6], the fourth entry of that
                    // question's group; it is compared with the chosen button's label as text.
                    String right_answer = ""+quiz[((4 * serial) + 2)];
                    String button_text = radioButton.getText()+"";

                    // Both branches clear the check and start the countdown; countdown itself
                    // ignores repeat calls for the same question through answered.
                    if (right_answer.equals(button_text)) {
                        rgGamePlayOption.clearCheck();
                        countdown();
                    } else {
                        rgGamePlayOption.clearCheck();
                        countdown();
                    }

                }

            }
        });

        //next button click listener with applovin ad
        tvGamePlayNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Next stays disabled until countdown's onFinish turns it back on, so it cannot be
                // clicked again before the next answer's countdown ends.
                tvGamePlayNextQuestion.setEnabled(false);
                tvGamePlayNextQuestion.setClickable(false);

                // serial counts questions already shown, so once question 10 has been answered
                // this branch is skipped and the bonus layout appears instead.
                if (serial < 10) {
                    // show Applovin ad
                    AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(QuizActivity4.this), QuizActivity4.this);
                    interstitialAd.showAndRender(loadedAd);

                    // ad display listener
                    interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {

                        }

                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {

                        }
                    });

                    interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(final AppLovinAd appLovinAd) {
                        }

                        @Override
                        public void failedToReceiveAd(int i) {
                            StartAppAd.showAd(getApplicationContext()); // if applovin ad failed to load then show Start io ad
                        }
                    });


                    // after click next button we go to show next question
                    show_quiz();


                } else {
                    //game play layout hidden and bonus layout shown
                    lytGamePlay001.setVisibility(View.GONE);
                    lytGamePlayBonus.setVisibility(View.VISIBLE);
                }


            }
        });

        //claim dollar button clicklistener
        btnClaimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a custom dialog confirming the reward; it is made non-cancelable so it
                // closes only through its OK button.
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity4.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_complete, viewGroup, false);

                TextView message = dialogView.findViewById(R.id.tvwintext);
                Button btnok = dialogView.findViewById(R.id.btnOk);

                message.setText(dollar_for_taskcomplete+" Dollar Added");
                btnok.setText("Ok");

                builder.setView(dialogView);
                AlertDialog alertDialog = builder.create();
                // A transparent window background lets the inflated layout's own shape show.
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);


                btnok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Today's key is the date formatted as yyyyMMdd, parsed to int and turned
                        // back into a string for the preference key, matching the key onResume
                        // reads.
                        String todaydate = new SimpleDateFormat("yyyyMMdd").format(new Date());
                        int today = Integer.parseInt(todaydate);
                        // Both in-memory totals were loaded in onResume, so the amount is added on
                        // top of the stored values.
                        dollarcount = dollarcount + dollar_for_taskcomplete;
                        todayEarning=todayEarning+dollar_for_taskcomplete;

                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putFloat("dollarcount",dollarcount);
                        editor.putFloat(String.valueOf(today),todayEarning);
                        editor.apply();

                        EarnActivity.getArraylist().add(new EarnHistory("$"+dollar_for_taskcomplete));
                        alertDialog.dismiss();

                        // Stamps the cooldown before leaving; it uses break_time, which is 0 if
                        // Firebase never answered, making the cooldown end at the current moment.
                        waitforquiz();

                        startActivity(new Intent(getApplicationContext(), FootballActivity.class));
                        finish();
                    }
                });


            }
        });


    }

     // after click any radio button then show countdown timer
    void countdown() {
        if (answered) return; // one countdown and 10 points a question
        answered = true;
        // Five-second timer ticking once per second; onTick locks the options and hides Next while
        // showing the seconds left, and onFinish reverses that and awards the points.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

                // Integer division truncates, so 3999 ms left displays as 3s.
                String sDuration = String.valueOf(l / 1000);
                tvGamePlayTimer.setVisibility(View.VISIBLE);
                tvGamePlayTimer.setText("Next Question in " + sDuration + "s");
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

                // Adds 10 to the point total loaded in onResume and saves it at once, together
                // with a "+10" history entry.
                point = point + 10;
                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point",point);

                editor.apply();
                EarnActivity.getArraylist().add(new EarnHistory("+10"));

            }
        }.start();
    }

    // get question and answer option (2 answer option)
    public void show_quiz() {

        // Stops at 10 so the index never passes the last group: serial 10 reads quiz[39] to
        // quiz[41].
        if (serial < 10) {
            serial = serial + 1;
            // Resets the one-countdown-per-question guard for the new question.
            answered = false;
            tvGamePLayComplete.setText("Complete: " + serial); // dynamic question number set


            int i = serial;                 // current question
            // For question i the text is at 4i-1 and the options at 4i and 4i+1; with i = 2 that
            // is quiz[7], quiz[8] and quiz[9].
            tvGamePlayQuestion.setText(quiz[(4 * i) - 1]);  // set question from array
            rbGamePlayA.setText(quiz[(4 * i)]);         // set 1st ans option from array
            rbGamePlayB.setText(quiz[(4 * i) + 1]);     // set 2nd ans option from array


        }

    }

    @Override
    public void onBackPressed() {
        // Back goes to a fresh FootballActivity rather than the previous screen, then closes this
        // one.
        startActivity(new Intent(getApplicationContext(), FootballActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Reloads the totals each time the activity comes to the front, so the writes in countdown
        // and the claim build on the latest stored values.
        String todaydate = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int today = Integer.parseInt(todaydate);
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);

        point = sharedPreferences.getInt("point", 0);
        dollarcount = sharedPreferences.getFloat("dollarcount",0.0f);
        todayEarning = sharedPreferences.getFloat(String.valueOf(today),0.0f);
        yesterdayEarning = sharedPreferences.getFloat(String.valueOf(today-1),0.0f);



        super.onResume();
    }
    public void waitforquiz(){

        // break_time is in minutes: with 5, the stored moment is 5 * 60 * 1000 = 300000 ms after
        // now.
        long waittime=break_time;

        long currentTime = System.currentTimeMillis();
        long whentoclick = currentTime+(waittime*60*1000);

        SharedPreferences sharedPreferences = this.getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saved as a decimal string of epoch milliseconds under "quiz4time".
        editor.putString("quiz4time", ""+whentoclick);
        editor.apply();

    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so Firebase stops calling back into a destroyed activity, and
        // cancels a pending countdown so its onFinish cannot award points after exit.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
