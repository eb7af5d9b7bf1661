/*
 * Runs a ten-question, two-choice addition quiz that pays points for each answer and a dollar
 * reward at the end. Picking an option starts a five-second countdown; when it finishes, the code
 * adds 10 points and re-enables the next-question control. After the tenth question, the claim
 * button credits the reward. It also stores a future unlock time built from a minutes value read
 * from Firebase, then returns to FootballActivity. Point, dollar and daily earning totals are
 * loaded from the "WinRewards" preferences in onResume and written back to the same file as they
 * change.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.seltetor.winrewards.Models.EarnHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class QuizActivity1 extends AppCompatActivity {
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle, tvGamePLayComplete, tvGamePlayTarget, tvGamePlayQuestion, tvGamePlayTimer, tvGamePlayNextQuestion, tvwintext;
    CountDownTimer countDownTimer;
    ValueEventListener databaseListener;
    /**
     * Reset to false by show_quiz for each new question and set by countdown, so repeated
     * selections on one question start only one timer.
     */
    boolean answered; // the current question has had its answer
    /**
     * Loaded from preferences in onResume, so the 10 added per question goes onto the stored total
     * rather than starting from zero.
     */
    int point, point_for_taskcomplete;
    float dollar_for_taskcomplete,dollarcount,todayEarning,yesterdayEarning;
    long break_time;
    LinearLayout lytGamePlay001, lytGamePlayBonus;
    Button btnClaimNow;
    RadioGroup rgGamePlayOption;
    RadioButton radioButton,rbGamePlayA, rbGamePlayB;
    /**
     * One-based number of the question on screen, advanced only by show_quiz and capped at 10.
     */
    int serial=0;
    /**
     * Laid out in groups of four per question: text at serial*4-1, option A at serial*4, option B
     * at serial*4+1, expected answer at serial*4+2. For serial 1 that is indexes 3, 4, 5 and 6:
     * "2+5 ", "5", "7" and "7". The first three slots are never read, and serial 10 reaches index
     * 42, the last element.
     */
    String[] quiz = new String[]{"","","","2+5 ","5","7","7","5+7 ","12","10","12","4+6 ","10","7","10","1+3 ","4","3","4","1+8 ","8","9","9","3+1 ","5","4","4","2+1 ","8","3","3","4+4 ","9","8","8","1+5","7","6","6","3+4","6","7","7"};
    private StartAppAd startAppAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz1);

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

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Listens on the database root, so both values are re-read whenever any data there
        // changes, and again on each later change.
        databaseListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with an empty string turns a missing value into the text "null",
                // which Float.parseFloat rejects with a NumberFormatException.
                String amount = ""+snapshot.child("dollar_for_taskcomplete").getValue();
                dollar_for_taskcomplete = Float.parseFloat(amount);
                tvwintext.setText(dollar_for_taskcomplete+" Dollar");

                // Firebase returns whole numbers as Long, which this cast unboxes; a missing child
                // yields null and the unboxing throws.
                break_time = (long) snapshot.child("football_quiz_break_time").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Fills in question 1 before any listener is attached.
        show_quiz();
        rgGamePlayOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                int opt= rgGamePlayOption.getCheckedRadioButtonId();
                radioButton=findViewById(opt);
                // clearCheck below fires this listener again with no button checked, so the -1
                // check stops that second call from reading a null radioButton.
                if(opt!=-1){

                    // Both branches clear the selection and start the countdown, so a right and a
                    // wrong answer lead to the same points.
                    if ((""+quiz[serial*4+2]).equals(""+radioButton.getText())){
                        rgGamePlayOption.clearCheck();
                        countdown();

                    }else {
                        rgGamePlayOption.clearCheck();
                        countdown();

                    }}

            }
        });

        tvGamePlayNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until the countdown's onFinish turns it back on, which blocks
                // skipping ahead before the timer ends.
                tvGamePlayNextQuestion.setEnabled(false);
                tvGamePlayNextQuestion.setClickable(false);
                // With serial at 10 after the last question, the next click swaps the quiz layout
                // for the bonus layout instead of showing another question.
                if (serial<10) {
                    StartAppAd.showAd(getApplicationContext());
                    show_quiz();}
                else {
                    lytGamePlay001.setVisibility(View.GONE);
                    lytGamePlayBonus.setVisibility(View.VISIBLE);

                }
            }
        });

        btnClaimNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuizActivity1.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_complete, viewGroup, false);
                TextView tvwintext = dialogview.findViewById(R.id.tvwintext);
                Button btnOk = dialogview.findViewById(R.id.btnOk);

                tvwintext.setText(dollar_for_taskcomplete+" Dollar Added");
                btnOk.setText("Ok");


                builder.setView(dialogview);
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();

                // Making the dialog non-cancelable means only the OK button closes it.
                alertDialog.setCancelable(false);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Turns today's date into the number yyyyMMdd; its string form is the
                        // preference key for that day's earnings, the same key onResume reads.
                        int datenumber = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                        dollarcount =dollarcount+dollar_for_taskcomplete;
                        todayEarning=todayEarning+dollar_for_taskcomplete;

                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                        sharedPreferencesEditor.putFloat("dollarcount", dollarcount);
                        sharedPreferencesEditor.putFloat(String.valueOf(datenumber), todayEarning);
                        sharedPreferencesEditor.apply();

                        EarnActivity.getArraylist().add(new EarnHistory("$"+dollar_for_taskcomplete));
                        alertDialog.dismiss();

                        // Records when the quiz may next be played, using break_time as it stands
                        // at this moment; if Firebase has not delivered it yet, the value is 0 and
                        // the stored time is simply now.
                        waitforquiz();

                        startActivity(new Intent(getApplicationContext(), FootballActivity.class));

                        finish();

                    }
                });

            }
        });

    }

    /**
     * Disables both options for five seconds with a visible countdown, then awards the points for
     * the question. Because of the answered guard, only the first call per question has any
     * effect.
     */
    void countdown() {
        if (answered) return; // one countdown and 10 points a question
        answered = true;
        countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(5), TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 4,999 ms left is shown as "4s".
                String remtime = String.valueOf(millisUntilFinished / 1000);

                tvGamePlayTimer.setVisibility(View.VISIBLE);
                tvGamePlayTimer.setText("Next Question in " + remtime + "s");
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

                // Points are awarded only when the timer finishes, not when the answer is chosen,
                // so leaving during the countdown credits nothing for that question.
                point+=10;
                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                sharedPreferencesEditor.putInt("point",point);
                sharedPreferencesEditor.apply();
                EarnActivity.getArraylist().add(new EarnHistory("+10"));

            }
        }.start();

    }

    /**
     * Advances serial and shows the next question group from quiz, and clears the answered flag so
     * the next selection can start a countdown. It does nothing once serial has reached 10.
     */
    public void show_quiz(){
        if(serial<10){
            serial=serial+1;
            answered = false;
            tvGamePLayComplete.setText("Complete: "+serial);
            tvGamePlayQuestion.setText(quiz[serial*4-1]);
            rbGamePlayA.setText(quiz[serial*4]);
            rbGamePlayB.setText(quiz[serial*4+1]);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens FootballActivity explicitly before finishing, so back always lands there whatever
        // the back stack holds.
        startActivity(new Intent(getApplicationContext(), FootballActivity.class));

        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // The totals are refreshed from preferences each time the screen becomes visible, which
        // keeps them current with values other screens may have changed. Yesterday's key is
        // today's number minus one.
        int datenumber = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        dollarcount = sharedPreferences.getFloat("dollarcount", 0);
        todayEarning = sharedPreferences.getFloat(String.valueOf(datenumber ), 0);
        yesterdayEarning = sharedPreferences.getFloat(String.valueOf(datenumber -1), 0);

        super.onResume();
    }

    public void waitforquiz() {
        long currenttime=System.currentTimeMillis();
        // break_time counts minutes, so it is multiplied into milliseconds; a value of 30 gives
        // now plus 1,800,000 ms.
        long waitfeed=currenttime+break_time*60*1000;
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        // Saved as text under "quiz1time" rather than as a long.
        sharedPreferencesEditor.putString("quiz1time",""+waitfeed);
        sharedPreferencesEditor.apply();
    }

    @Override
    protected void onDestroy() {
        // Both the database listener and any running timer hold references to this activity's
        // views. Removing them here stops callbacks after the screen is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }
}
