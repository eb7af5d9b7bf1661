/*
 * Runs a short two-choice arithmetic quiz, then pays a dollar reward that is kept in the
 * "WinRewards" shared preferences. onCreate wires the views, subscribes to the Firebase root for
 * the reward amount and break length, preloads interstitial ads and shows the first question. Each
 * answer starts a five-second countdown that adds 10 points when it ends; the next-question tap
 * shows an ad and advances serial. Once serial reaches 10 the bonus panel appears; claiming it
 * credits the dollars, stores an unlock time via waitforquiz and returns to GameActivity. onResume
 * loads the stored totals before any of these handlers can fire.
 */
package com.seltetor.winrewards;

import android.annotation.SuppressLint;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.seltetor.winrewards.Models.EarnHistory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SuperHeroActivity extends AppCompatActivity {

    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;

    TextView tvGamePLayComplete, tvGamePlayTarget;
    TextView tvGamePlayQuestion, tvGamePlayTimer, tvGamePlayNextQuestion;
    RadioGroup rgGamePlayOption;
    RadioButton rbGamePlayA, rbGamePlayB;

    LinearLayout lytGamePlay001, lytGamePlayBonus;
    TextView tvwintext;
    Button btnClaimNow;
    RadioButton radioButton;
    CountDownTimer countDownTimer;
    ValueEventListener databaseListener;
    /**
     * Cleared by show_quiz and set by countdown, so repeated check events on one question cannot
     * start a second timer or award a second 10 points.
     */
    boolean answered; // the current question has had its answer

    /**
     * Reward amount comes from Firebase; dollarcount, todayEarning and yesterdayEarning are
     * in-memory copies of preference values loaded in onResume and written back on claim.
     */
    float dollar_for_taskcomplete, dollarcount, todayEarning, yesterdayEarning;

    int point;

    /**
     * Break length in minutes read from "game_quiz_break_time"; waitforquiz converts it to
     * milliseconds.
     */
    long break_time;

    /**
     * 1-based number of the question on screen; 0 until the first show_quiz call, which increments
     * it before reading the array.
     */
    int serial = 0;

    private StartAppAd startAppAd;

    //applovin
    private AppLovinAd loadedAd;

    /**
     * Three padding entries, then groups of four: question, option A, option B, correct answer.
     * Question n starts at index 4n-1 and its answer sits at 4n+2, so for serial 1 the question is
     * index 3 ("1+3 ") and the answer is index 6 ("4").
     */
    String quiz[] = new String[]{
            "", "","", //dummy
            "1+3 ","4","3","4",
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

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_hero);
        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("Super Hero");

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
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Listens on the database root, so the callback fires on the initial load and again
        // whenever any value in the tree changes, refreshing both fields each time.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Concatenating with "" turns a numeric node into text that parseFloat accepts,
                // e.g. a stored 0.05 becomes "0.05".
                String amount = dataSnapshot.child("dollar_for_taskcomplete").getValue() + "";
                dollar_for_taskcomplete = Float.parseFloat(amount);
                tvwintext.setText(dollar_for_taskcomplete + " Dollar");
                // Firebase returns whole numbers as Long, which this cast unboxes.
                break_time = (long) dataSnapshot.child("game_quiz_break_time").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        //Starapp Ad
        startAppAd = new StartAppAd(this.getApplicationContext());
        startAppAd.loadAd();

        //ApllovinAd
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });

        // Shows question 1 straight away, setting serial to 1 before any answer can be checked.
        show_quiz();

        rgGamePlayOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The passed id is replaced by the group's current selection; after clearCheck
                // below the callback fires again with -1, which the next test skips.
                checkedId = rgGamePlayOption.getCheckedRadioButtonId();
                radioButton = findViewById(checkedId);
                if (checkedId != -1) {
                    // Compares the chosen option's text with the answer slot for the current
                    // serial, e.g. serial 2 reads index 10 ("9").
                    if ((quiz[serial * 4 + 2] + "").equals(radioButton.getText() + "")) {
                        // Either outcome clears the selection and starts the countdown, so both
                        // branches lead to the same 10-point award.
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
            public void onClick(View view) {
                // Disabled so a quick second tap cannot advance twice; countdown's onFinish
                // enables it again for the next question.
                tvGamePlayNextQuestion.setEnabled(false);
                tvGamePlayNextQuestion.setClickable(false);
                if (serial < 10) {


                    AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(SuperHeroActivity.this), SuperHeroActivity.this);
                    // Renders the ad preloaded in onCreate; if loading fails, the listener below
                    // falls back to a StartApp interstitial.
                    interstitialAd.showAndRender(loadedAd);

                    interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) {

                        }

                        @Override
                        public void adHidden(AppLovinAd ad) {

                        }
                    });

                    interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {

                        }

                        @Override
                        public void failedToReceiveAd(int errorCode) {
                            StartAppAd.showAd(getApplicationContext());
                        }
                    });


                    // Advances to the next question while the ad is on screen.
                    show_quiz();


                } else {
                    // Reached once serial is 10: the quiz panel is hidden and the claim panel with
                    // the reward text is shown.
                    lytGamePlay001.setVisibility(View.GONE);
                    lytGamePlayBonus.setVisibility(View.VISIBLE);
                }
            }
        });

        btnClaimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(SuperHeroActivity.this), SuperHeroActivity.this);
                interstitialAd.showAndRender(loadedAd);

                interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {

                    }

                    @Override
                    public void adHidden(AppLovinAd ad) {

                    }
                });

                interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd ad) {

                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        StartAppAd.showAd(getApplicationContext());
                    }
                });


                // Builds a non-cancelable dialog on a transparent background, so the reward is
                // credited only through its Ok button.
                AlertDialog.Builder builder = new AlertDialog.Builder(SuperHeroActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                View dialogView = inflater.inflate(R.layout.dialogue_for_task_complete, viewGroup, false);
                ImageView ivWinImage = dialogView.findViewById(R.id.imageView);

                TextView tvwintext = dialogView.findViewById(R.id.tvwintext);
                Button btnOk = dialogView.findViewById(R.id.btnOk);
                tvwintext.setText(dollar_for_taskcomplete + " Dollar Added");
                btnOk.setText("Ok");
                builder.setView(dialogView);

                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                alertDialog.setCancelable(false);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Today's date as an eight-digit yyyyMMdd integer, used as the preference
                        // key for the day's earnings, matching the key onResume reads.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        Date date = new Date();
                        String d = simpleDateFormat.format(date);
                        int today = Integer.parseInt(d);

                        // Both totals grow by the Firebase amount; they start from the values
                        // onResume loaded, so earlier earnings carry over.
                        dollarcount = dollarcount + dollar_for_taskcomplete;
                        todayEarning = todayEarning + dollar_for_taskcomplete;

                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putFloat("dollarcount", dollarcount);
                        editor.putFloat(today + "", todayEarning);
                        editor.apply();

                        // Adds an entry to EarnActivity's shared history list, labelled with the
                        // dollar amount.
                        EarnActivity.getArraylist().add(new EarnHistory("$" + dollar_for_taskcomplete));

                        alertDialog.dismiss();
                        // Stores the unlock time before leaving, so the break begins when the
                        // reward is claimed.
                        waitforquiz();
                        startActivity(new Intent(getApplicationContext(), GameActivity.class));
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Starts the post-answer pause: a 5000 ms timer ticking every 1000 ms that locks the options,
     * then reopens them and awards points.
     */
    void countdown() {
        // The guard makes the 10 points a per-question award, however many check events arrive.
        if (answered) return; // one countdown and 10 points a question
        answered = true;
        //Timer....
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {

                // Remaining milliseconds are truncated to whole seconds, so a tick at 4990 ms
                // shows "4s".
                String time = String.valueOf(l / 1000);
                tvGamePlayTimer.setVisibility(View.VISIBLE);
                tvGamePlayTimer.setText("Next Question in " + time + "s");
                // Next-question stays hidden during the pause, so the quiz cannot advance before
                // the points are granted.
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

                // point was loaded from preferences in onResume, so adding 10 and writing it back
                // keeps the stored total in step with the screen.
                point = point + 10;

                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("point", point);
                editor.apply();
                // Logs the 10-point gain in EarnActivity's history list, the same list the dollar
                // claim adds to.
                EarnActivity.getArraylist().add(new EarnHistory("+10"));

            }
        }.start();
    }

    /**
     * Does nothing once serial is 10, leaving the last question on screen until the next-question
     * tap shows the bonus panel.
     */
    public void show_quiz() {
        if (serial < 10) {

            serial = serial + 1;
            // Reset here so the first answer to the new question can start a countdown.
            answered = false;

            tvGamePLayComplete.setText("Complete: " + serial);

            // serial is already incremented, so serial 3 gives index 11 ("3+1 "), with options at
            // 12 and 13.
            int questionIndex = (serial * 4) - 1;

            tvGamePlayQuestion.setText(quiz[questionIndex]);
            rbGamePlayA.setText(quiz[questionIndex + 1]);
            rbGamePlayB.setText(quiz[questionIndex + 2]);


        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens GameActivity and closes this screen instead of returning to whatever
        // screen came before.
        startActivity(new Intent(getApplicationContext(), GameActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        //Shared Preferences Date Start..............
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        String d = simpleDateFormat.format(date);
        int today = Integer.parseInt(d);
        // Yesterday's key is the numeric predecessor of today's yyyyMMdd value.
        int yesterday = Integer.parseInt(d) - 1;

        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);

        point = sharedPreferences.getInt("point", 0);
        dollarcount = sharedPreferences.getFloat("dollarcount", 0);
        todayEarning = sharedPreferences.getFloat(today + "", 0);
        yesterdayEarning = sharedPreferences.getFloat(yesterday + "", 0);
        //Shared Preferences Date End..............
        super.onResume();
    }

    public void waitforquiz(){
        // Converts minutes to milliseconds from now, e.g. a break_time of 30 adds 1,800,000 ms.
        long unlock_time=System.currentTimeMillis()+break_time*60*1000;

        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Saved as a string under "superherotime" for other screens to compare with the current
        // time.
        editor.putString("superherotime", unlock_time + "");
        editor.apply();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so database updates stop writing to this activity's views
        // after it is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        // The timer may still be running, or may never have been created if no answer was given.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
