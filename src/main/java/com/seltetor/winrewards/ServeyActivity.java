/*
 * Offers two survey tasks that each open a link from Firebase in an external viewer and pay 0.01
 * dollar after a one-minute timer. Clicking a task starts a CountDownTimer that disables both
 * tasks; if onResume runs before it ends, the timer is cancelled and nothing is paid, otherwise
 * onFinish adds the amount to "dollarcount" and stores a cooldown end time. Each task's cooldown
 * end is kept as epoch milliseconds in the "WinRewards" preferences under "winiphonetime" and
 * "wincashtime", and onCreate and onResume compare it with the clock to show either the task's
 * reward label or a running countdown view. The Firebase root listener supplies the two links and
 * the cooldown length in minutes.
 */
package com.seltetor.winrewards;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class ServeyActivity extends AppCompatActivity {

    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;
    /**
     * Clickable rows for the two offers; the cooldown checks and the task timers toggle their
     * enabled state.
     */
    LinearLayout winiphone;
    LinearLayout wincash;
    /**
     * Offer links from Firebase; null until the first onDataChange, which the click handlers check
     * before opening them.
     */
    String  win_iphone_link;
    String win_100cash_link;
    TextView tv_point_for_winiphone;
    TextView tv_point_for_wincash;
    CountdownView ll1,ll2;
    ImageView iv_info;
    /**
     * One timer reference shared by both offers; the isRunning check in the click handlers keeps a
     * second one from starting while a timer is ticking.
     */
    CountDownTimer countDownTimer;
    /**
     * Dollar total read from preferences in onResume; each finished task adds 0.01 and writes it
     * back.
     */
    float dollarcount;
    /**
     * True from the first timer tick until the timer finishes or is cancelled; onResume and
     * onBackPressed use it to tell whether a task is in progress.
     */
    boolean isRunning = false;
    /**
     * Cooldown length in minutes from "break_time_for_survey"; 0 until Firebase answers.
     */
    long break_time;
    ValueEventListener databaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servey);

        //set header title
        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("Servey");

        // back to main activity
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        winiphone = findViewById(R.id.winiphone);
        wincash = findViewById(R.id.wincash);
        tv_point_for_winiphone = findViewById(R.id.tv_point_for_winiphone);
        tv_point_for_wincash = findViewById(R.id.tv_point_for_wincash);
        ll1= findViewById(R.id.ll1);
        ll2= findViewById(R.id.ll2);
        iv_info = findViewById(R.id.iv_info);

        //get data from FireBase
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Root-level listener, removed in onDestroy through the stored reference.
                win_iphone_link = "" + dataSnapshot.child("win_iphone_link").getValue();
                win_100cash_link = "" + dataSnapshot.child("win_100cash_link").getValue();
                 break_time = (long) dataSnapshot.child("break_time_for_survey").getValue();



            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        //set countdown timer for Iphone task
        long howmuchtime = Long.parseLong(getSharedPreferences("WinRewards", MODE_PRIVATE).getString("winiphonetime","0"));

        // A missing key defaults to "0", so a task never done is always past its cooldown and
        // shown as available.
        long currenttme = System.currentTimeMillis();
        // The clock being later than the stored end means the cooldown is over; otherwise ll1 is
        // started with the remaining milliseconds, e.g. an end 90000 ms ahead starts it at 90000.
        if (currenttme > howmuchtime) {
            tv_point_for_winiphone.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            winiphone.setEnabled(true);
            winiphone.setClickable(true);


        }
        else {
            tv_point_for_winiphone.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            winiphone.setEnabled(false);
            winiphone.setClickable(false);
            ll1.start(howmuchtime-currenttme);
        }


        //set countdown timer for wincash task
        long howmuchtime2 = Long.parseLong(getSharedPreferences("WinRewards", MODE_PRIVATE).getString("wincashtime","0"));

        long currenttme2 = System.currentTimeMillis();

        // The same check for the cash offer, using its own "wincashtime" key and ll2.
        if (currenttme2 > howmuchtime2) {
            tv_point_for_wincash.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            wincash.setEnabled(true);
            wincash.setClickable(true);


        }
        else {
            tv_point_for_wincash.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            wincash.setEnabled(false);
            wincash.setClickable(false);
            ll2.start(howmuchtime2-currenttme2);
        }

        //i button click
        iv_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Plain informational dialog, cancelable so the back key closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ServeyActivity.this);
                        builder.setTitle("Info...");
                        builder.setMessage("Complete Survey offer for earn more." +
                                "\n\nStep1: Visit " +
                                " on website " +

                                "\n\nStep2: Complete survey and wait 1 minute" +
                                "\n\nStep3: Go back on apps and complete another offers");
                        builder.setCancelable(true);
                        builder.create().show();

                    }


                });




        // click listener for iphone win task
        winiphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refuses a second task while one timer is ticking; the null check covers clicks
                // that come before Firebase has delivered the link.
                if (isRunning) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the task..", Toast.LENGTH_SHORT).show();
                } else if (win_iphone_link == null) {
                    // the database has not sent the offer's link yet
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                } else {

                    // Opens the link in whatever app handles ACTION_VIEW, then starts the
                    // one-minute timer for this offer.
                    Uri uri = Uri.parse(win_iphone_link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    MDToast.makeText(getApplicationContext(), "Complete the survey for get $0.01", Toast.LENGTH_LONG).show();

                    countdownforgiphone();
                }

            }
        });


        // click listener for wincash task
        wincash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same guard as the iPhone offer, applied to the cash link.
                if (isRunning) {
                    Toast.makeText(getApplicationContext(), "Please wait for finish the task..", Toast.LENGTH_SHORT).show();
                } else if (win_100cash_link == null) {
                    // the database has not sent the offer's link yet
                    Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                } else {

                    Uri uri = Uri.parse(win_100cash_link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    MDToast.makeText(getApplicationContext(), "Complete the survey for get $0.01", Toast.LENGTH_LONG).show();
                    countdownfor1000cash();

                }

            }
        });


    }
    // 1 min timer; returning to this activity before it ends cancels the task (see onResume).
    // user get 0.01 $ when it finishes, then the offer waits for break_time minutes.
    void countdownforgiphone() {
        // 60000 ms in total, ticking each second; every tick re-disables both offers and sets
        // isRunning, so the flag is set on the first tick rather than at start.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {

                winiphone.setEnabled(false);
                winiphone.setClickable(false);
                wincash.setEnabled(false);
                wincash.setClickable(false);
                isRunning = true;

            }

            @Override
            public void onFinish() {
                // Stamps the iPhone offer's cooldown end from break_time at the moment the minute
                // completes.
                waitforiphone();
                isRunning = false;
                winiphone.setEnabled(true);
                winiphone.setClickable(true);
                wincash.setEnabled(true);
                wincash.setClickable(true);

                // The sum is done in double and narrowed back to float; a stored 0.5f becomes
                // about 0.51f.
                dollarcount = (float) (dollarcount+0.01);
                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putFloat("dollarcount", dollarcount);
                editor.apply();
            }

        }.start();

    }

    // 1 min timer; returning to this activity before it ends cancels the task (see onResume).
    // user get 0.01 $ when it finishes, then the offer waits for break_time minutes.
    void countdownfor1000cash() {
        // The same one-minute flow as countdownforgiphone, but its cooldown goes to "wincashtime".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {

                winiphone.setEnabled(false);
                winiphone.setClickable(false);
                wincash.setEnabled(false);
                wincash.setClickable(false);
                isRunning = true;

            }

            @Override
            public void onFinish() {
                waitforwincash();
                isRunning = false;
                winiphone.setEnabled(true);
                winiphone.setClickable(true);
                wincash.setEnabled(true);
                wincash.setClickable(true);

                dollarcount = (float) (dollarcount+0.01);
                SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putFloat("dollarcount", dollarcount);
                editor.apply();
            }

        }.start();

    }

    @Override
    public void onResume() {

        // Re-runs the cooldown checks from onCreate each time the activity returns to the front,
        // so a cooldown stored by onFinish while away shows up here.
        long howmuchtime = Long.parseLong(getSharedPreferences("WinRewards", MODE_PRIVATE).getString("winiphonetime","0"));
        long currenttme = System.currentTimeMillis();
        if (currenttme > howmuchtime) {
            tv_point_for_winiphone.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            winiphone.setEnabled(true);
            winiphone.setClickable(true);

        }
        else {
            tv_point_for_winiphone.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            winiphone.setEnabled(false);
            winiphone.setClickable(false);
            ll1.start(howmuchtime-currenttme);
        }

        long howmuchtime2 = Long.parseLong(getSharedPreferences("WinRewards", MODE_PRIVATE).getString("wincashtime","0"));
        long currenttme2 = System.currentTimeMillis();
        if (currenttme2 > howmuchtime2) {
            tv_point_for_wincash.setVisibility(View.VISIBLE);
            ll2.setVisibility(View.GONE);
            wincash.setEnabled(true);
            wincash.setClickable(true);

        }
        else {
            tv_point_for_wincash.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
            wincash.setEnabled(false);
            wincash.setClickable(false);
            ll2.start(howmuchtime2-currenttme2);
        }



        // Cancelling here stops onFinish from running, so no 0.01 is added and no cooldown is
        // stored; both rows are re-enabled for a retry.
        if(isRunning){

            countDownTimer.cancel();
            isRunning = false;
            winiphone.setEnabled(true);
            winiphone.setClickable(true);
            wincash.setEnabled(true);
            wincash.setClickable(true);



        }
        // Reloaded after any cancel so a later onFinish adds 0.01 to the latest stored total.
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        dollarcount = sharedPreferences.getFloat("dollarcount",0.0f);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removes the root listener and cancels a pending timer, so no reward is written after the
        // activity is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Returns to a fresh MainActivity without calling super; when a task is running, its timer
        // is also cancelled so it pays nothing.
        if(isRunning){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        }
        else{
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }



    }
    public void waitforiphone(){

        // break_time minutes become milliseconds: 10 gives a moment 600000 ms after the current
        // time.
        long waittime=break_time;

        long currentTime = System.currentTimeMillis();
        long whentoclick = currentTime+(waittime*60*1000);

        SharedPreferences sharedPreferences = this.getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a string of epoch milliseconds, matching the Long.parseLong reads in onCreate
        // and onResume.
        editor.putString("winiphonetime", ""+whentoclick);
        editor.apply();


    }
    public void waitforwincash(){

        // The same computation as waitforiphone, written under "wincashtime".
        long waittime=break_time;

        long currentTime = System.currentTimeMillis();
        long whentoclick = currentTime+(waittime*60*1000);

        SharedPreferences sharedPreferences = this.getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("wincashtime", ""+whentoclick);
        editor.apply();


    }
}
