/*
 * Shows a rewards dashboard and acts as a hub for four games, each gated by a stored unlock time.
 * onResume loads the point total, dollar balance and earning figures from the "WinRewards"
 * preferences into fields and views, and the click handlers read and change those same fields and
 * preferences. A listener on the database root keeps point_convert_rate current while the activity
 * lives, and onDestroy detaches it. The convert button trades 1000 points for one rate's worth of
 * dollars. Each game button either opens its game and finishes this activity, or shows a countdown
 * until the stored time passes.
 */
package com.seltetor.winrewards;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cn.iwgang.countdownview.CountdownView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GameActivity extends AppCompatActivity {
    ImageView CustomHeaderBack , btnConvertPointToDollar;
    TextView CustomHeaderTitle;
    LinearLayout btnReferEarn;
    TextView btnGameSpinPlay, btnGameRollerSpin, btnGameIQPlay, btnGameSHPlay;
    /**
     * The counters and point total are copies taken from preferences in onResume, so the click
     * handlers act on the values as they stood at the last resume.
     */
    int spinwheelcount,rollerspincount , point;
    TextView tvDashboardPoint, tvDashboardToday, tvDashboardYesterday, tvDashboardTotal, tvDashboardLastPayout;
    /**
     * dollarcount is the converted balance that the Total view shows and the convert dialog adds
     * to; the other figures are display values loaded in onResume.
     */
    float todayEarning, yesterdayEarning, totalEarning, lastpayout, dollarcount ;
    CountdownView mCountdownView;
    AlertDialog.Builder mBuilder;
    View mView;
    /**
     * Stays 0 until the first database callback sets it, which the convert dialog checks before it
     * changes anything.
     */
    float point_convert_rate ;
    /**
     * Kept so that onDestroy can remove the same listener instance that was registered here.
     */
    ValueEventListener databaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // Custom Header Code......
        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("Game");
        btnGameSpinPlay = findViewById(R.id.btnGameSpinPlay);
        btnGameRollerSpin = findViewById(R.id.btnGameRollerSpin);
        btnGameIQPlay = findViewById(R.id.btnGameIQPlay);
        btnGameSHPlay = findViewById(R.id.btnGameSHPlay);
        btnReferEarn = findViewById(R.id.btnReferEarn);
        btnConvertPointToDollar = findViewById(R.id.btnConvertPointToDollar);
        tvDashboardPoint = findViewById(R.id.tvDashboardPoint);
        tvDashboardToday = findViewById(R.id.tvDashboardToday);
        tvDashboardYesterday = findViewById(R.id.tvDashboardYesterday);
        tvDashboardTotal = findViewById(R.id.tvDashboardTotal);
        tvDashboardLastPayout = findViewById(R.id.tvDashboardLastPayout);

        // Reads the point conversion rate from the database root
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The child value is turned into text by string concatenation, so a number or a
                // string stored there both reach parseFloat. The listener fires on every change
                // anywhere below the root and re-reads the rate each time.
                String value =
                        "" + dataSnapshot.child("point_convert_rate").getValue();
                point_convert_rate = Float.parseFloat(value);


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        btnConvertPointToDollar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Under 1000 points no dialog is built and the user only gets a toast.
                if(point >= 1000){
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(GameActivity.this);
                    builder.setIcon(R.drawable.bell_ic);
                    builder.setMessage("After Converting your point , your all point will be Converted to USD . ");
                    builder.setTitle(" Want to Convert Point : ");
                    builder.setCancelable(true);
                    builder.setPositiveButton(" Convert  ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // no rate until the database has answered: keep the points
                            if (point_convert_rate == 0) {
                                MDToast.makeText(getApplicationContext(), "Please Wait...", MDToast.LENGTH_SHORT).show();
                                return;
                            }
                            // Each confirmation spends exactly 1000 points for one rate's worth of
                            // dollars. For example, 2500 points at rate 0.5 become 1500 points,
                            // and dollarcount rises by 0.5.
                            point = point - 1000 ;
                            dollarcount = dollarcount +  point_convert_rate ;

                            // Both new values go to the preferences file that onResume reads, so
                            // the dashboard shows them after the next resume; apply writes
                            // asynchronously.
                            SharedPreferences  pref =  getSharedPreferences("WinRewards",MODE_PRIVATE) ;
                            SharedPreferences.Editor editor =   pref.edit();
                            editor.putInt("point",point);
                            editor.apply();

                            SharedPreferences.Editor ed =   getSharedPreferences("WinRewards",MODE_PRIVATE).edit();
                            ed.putFloat("dollarcount",dollarcount);
                            ed.apply();

                                    StartAppAd.showAd(getApplicationContext());



                        }
                    });
                    builder.setNegativeButton(" Not Now ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
                else{
                    MDToast.makeText(getApplicationContext(), "You Need At least 1000 Point For Convert", MDToast.LENGTH_SHORT).show();
                }
            }
        });


        // Custom Header Back
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Refer And Earn Page Opener......
        btnReferEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), EarnActivity.class));
                finish();
            }
        });


        // Game Opener......
        btnGameSpinPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                // The unlock time is stored as a string of epoch milliseconds. When none has been
                // saved, the default "0" is already in the past, so the game opens.
                long old_Time = Long.parseLong(preferences.getString("spinwheeltime", "0"));
                long current_Time = System.currentTimeMillis();

                    if (current_Time > old_Time) {

                        // At 11 or more, the stored spin counter is reset to 0 before the game
                        // opens, so a new round starts once the wait has passed.
                        if(spinwheelcount == 11 || spinwheelcount >= 11){

                            SharedPreferences.Editor editor = getSharedPreferences("WinRewards",MODE_PRIVATE).edit();
                            editor.putInt("spinwheelcount",0);
                            editor.apply();

                        }

                        // This activity is finished, so coming back to the dashboard creates it
                        // anew.
                        startActivity(new Intent(getApplicationContext(), SpinWheelActivity.class));
                        finish();

                    } else {

                        // mBuilder, mView and mCountdownView are overwritten on each tap that hits
                        // the wait; the dialog can be dismissed by cancelling.
                        mBuilder = new AlertDialog.Builder(GameActivity.this);
                        mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                        mCountdownView = mView.findViewById(R.id.ll);
                        // The countdown runs for the remaining wait. For example, an unlock time
                        // of 1,000,000 ms with the clock at 940,000 ms gives a 60,000 ms
                        // countdown.
                        mCountdownView.start(old_Time - current_Time);
                        mBuilder.setView(mView);
                        AlertDialog dialog = mBuilder.create();
                        dialog.setCancelable(true);
                        dialog.show();

                }
            }
        });

        btnGameRollerSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                // This is the same gate as the spin wheel, using the rollerspintime and
                // rollerspincount keys.
                long old_Time = Long.parseLong(preferences.getString("rollerspintime", "0"));
                long current_Time = System.currentTimeMillis();

                if (current_Time > old_Time) {

                    if(rollerspincount == 11 || rollerspincount >= 11){

                        SharedPreferences.Editor editor = getSharedPreferences("WinRewards",MODE_PRIVATE).edit();
                        editor.putInt("rollerspincount",0);
                        editor.apply();

                    }
                    startActivity(new Intent(getApplicationContext(), RollerSpinActivity.class));
                    finish();

                } else {

                    mBuilder = new AlertDialog.Builder(GameActivity.this);
                    mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                    mCountdownView = mView.findViewById(R.id.ll);
                    mCountdownView.start(old_Time - current_Time);
                    mBuilder.setView(mView);
                    AlertDialog dialog = mBuilder.create();
                    dialog.setCancelable(true);
                    dialog.show();

                }

            }
        });

                btnGameIQPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SharedPreferences preferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                        // Unlike the two spin games, the IQ test has no counter to reset; only the
                        // iqtesttime gate applies.
                        long old_Time = Long.parseLong(preferences.getString("iqtesttime", "0"));
                        long current_Time = System.currentTimeMillis();

                        if (current_Time > old_Time) {

                            startActivity(new Intent(getApplicationContext(), IQTestActivity.class));
                            finish();

                        } else {

                            mBuilder = new AlertDialog.Builder(GameActivity.this);
                            mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                            mCountdownView = mView.findViewById(R.id.ll);
                            mCountdownView.start(old_Time - current_Time);
                            mBuilder.setView(mView);
                            AlertDialog dialog = mBuilder.create();
                            dialog.setCancelable(true);
                            dialog.show();

                        }

                    }
                });

                btnGameSHPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        SharedPreferences preferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                        // This is the same time gate, keyed by superherotime, with no counter to
                        // reset.
                        long old_Time = Long.parseLong(preferences.getString("superherotime", "0"));
                        long current_Time = System.currentTimeMillis();

                        if (current_Time > old_Time) {

                            startActivity(new Intent(getApplicationContext(), SuperHeroActivity.class));
                            finish();
                        } else {

                            mBuilder = new AlertDialog.Builder(GameActivity.this);
                            mView = getLayoutInflater().inflate(R.layout.dialog_timer, null);
                            mCountdownView = mView.findViewById(R.id.ll);
                            mCountdownView.start(old_Time - current_Time);
                            mBuilder.setView(mView);
                            AlertDialog dialog = mBuilder.create();
                            dialog.setCancelable(true);
                            dialog.show();

                        }

                    }
                });


    }

    @Override
    public void onBackPressed() {
        // Back navigation launches MainActivity and finishes this screen before the default
        // handling runs.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onResume() {

        // Fields are refreshed here rather than in onCreate, so values written by other screens
        // are picked up each time this activity returns to the foreground.
        SharedPreferences preferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
        spinwheelcount = preferences.getInt("spinwheelcount", 0);
        rollerspincount = preferences.getInt("rollerspincount", 0);
        point = preferences.getInt("point", 0);
        tvDashboardPoint.setText(String.valueOf(point));

        // Per-day earnings are stored under keys made from the date as yyyyMMdd digits. Today's
        // and yesterday's figures are therefore looked up by that eight-digit number turned back
        // into text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String todayDate = dateFormat.format(new Date());
        int today_int = Integer.parseInt(todayDate);
        // Previous calendar day, correct across month and year boundaries
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        int yesterday_int = Integer.parseInt(dateFormat.format(calendar.getTime()));

        // The Total view shows dollarcount, the balance that the convert dialog adds to.
        dollarcount = preferences.getFloat("dollarcount",0 );
        todayEarning = preferences.getFloat(String.valueOf(today_int), 0);
        yesterdayEarning = preferences.getFloat(String.valueOf(yesterday_int), 0);
        totalEarning = preferences.getFloat("totalEarning", 0);
        lastpayout = preferences.getFloat("lastpayout", 0);

        // The pattern keeps at most two decimals and drops trailing zeros, so 3.456 shows as
        // "3.46" and 2.50 as "2.5".
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        String today = decimalFormat.format(todayEarning);
        String yesterday = decimalFormat.format(yesterdayEarning);
        String dollar = decimalFormat.format(dollarcount);
        String last = decimalFormat.format(lastpayout);

        tvDashboardToday.setText("$ "+today);
        tvDashboardYesterday.setText("$ "+yesterday);
        tvDashboardTotal.setText("$ "+dollar);
        tvDashboardLastPayout.setText("$ "+last);
        super.onResume();



    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener registered in onCreate, so rate updates stop reaching a
        // destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }

}
