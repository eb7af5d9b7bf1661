/*
 * Shows the coin reward for one clock or watch-video task, plays an ad for it, and on confirmation
 * adds the coins to the stored total and starts that task's cooldown. The intent extra "value" (1
 * to 7) picks both the reward and the ad path in onCreate, and the claim handler picks the
 * cooldown writer by the same value. A Firebase listener on the database root keeps break_time and
 * watchvideo_break_time current, and the cooldown writers turn those minutes into an absolute
 * deadline in the "WinRewards" preferences. onResume loads point from those preferences before any
 * claim adds to it, and onDestroy removes the listener.
 */
package com.seltetor.winrewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.seltetor.winrewards.Models.EarnHistory;

public class ClockWatchClaimActivity extends AppCompatActivity {
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle,tvClockWatchCoin;
    Button btnClaimWatchPoint;
    /**
     * Cooldown lengths in minutes, copied from the database snapshot; both stay 0 until the first
     * snapshot arrives, so a claim made before then stores a deadline equal to the current time.
     */
    long break_time,watchvideo_break_time;
    /**
     * value is the task number from the intent, point is the running total loaded in onResume, and
     * taskpoint is this task's reward, which stays 0 when value is outside 1 to 7.
     */
    int value,point=0,taskpoint;
    private StartAppAd startAppAd;
    /**
     * Interstitial handed back by the AppLovin load started in onCreate; it is null until that
     * load succeeds, which showAplovinad checks before rendering.
     */
    private AppLovinAd loadedAd;
    /**
     * Kept so onDestroy can detach this same listener from the root reference.
     */
    ValueEventListener databaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_watch_claim);

        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("Claim Point");
        tvClockWatchCoin=findViewById(R.id.tvClockWatchCoin);
        btnClaimWatchPoint=findViewById(R.id.btnClaimWatchPoint);

        //activity back button
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The listener sits on the whole database root, so any change anywhere re-reads both break
        // times; onCancelled does nothing, leaving the last values in place.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // The casts rely on Firebase returning whole numbers from a snapshot as Long.
                break_time = (long)snapshot.child("clock_break_time").getValue();
                watchvideo_break_time = (long)snapshot.child("watchvideo_break_time").getValue();



            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Preloads a StartApp interstitial so showStartappad has one to show.
        startAppAd=new StartAppAd(getApplicationContext());
        startAppAd.loadAd();
        // Requests an AppLovin interstitial in the background; the result arrives later in
        // adReceived, so an ad shown further down in onCreate can still find loadedAd null.
        AppLovinSdk.getInstance(this ).

                getAdService().

                loadNextAd(AppLovinAdSize.INTERSTITIAL, (new AppLovinAdLoadListener() {
                    public void adReceived(AppLovinAd ad) {
                        loadedAd = ad;
                    }
                    public void failedToReceiveAd(int errorCode) {
                    }
                }));


        // Without extras value keeps its default 0, which matches none of the branches below, so
        // no reward and no ad are set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            value = bundle.getInt("value");
        }

        // Each value sets the label and reward and shows an ad: 1 and 3 use StartApp
        // interstitials, 2 and 4 use AppLovin, and 5 to 7 all use a StartApp rewarded video for
        // 100 coins.
        if(value== 1) {

            tvClockWatchCoin.setText("10 Coins");
            taskpoint=10;
            showStartappad();

        }

        else if (value==2) {
            tvClockWatchCoin.setText("20 Coins");
            taskpoint=20;
            showAplovinad();

        }
        else if(value==3) {
            tvClockWatchCoin.setText("40 Coins");
            taskpoint=40;
            showStartappad();

        }
        else if (value==4) {
            tvClockWatchCoin.setText("50 Coins");
            taskpoint=50;
            showAplovinad();

        }
        else if(value==5) {
            tvClockWatchCoin.setText("100 Coins");
            taskpoint=100;
            showRewardvideoad();

        }
        else if(value==6) {
            tvClockWatchCoin.setText("100 Coins");
            taskpoint=100;
            showRewardvideoad();

        }
        else if(value==7) {
            tvClockWatchCoin.setText("100 Coins");
            taskpoint=100;
            showRewardvideoad();

        }

        // The claim dialog is made non-cancelable, so its Ok button is the only way out, and that
        // button is where the coins are actually added.
        btnClaimWatchPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ClockWatchClaimActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_task_complete, viewGroup, false);
                TextView tvwin=dialogView.findViewById(R.id.tvwintext);
                Button btnOk=dialogView.findViewById(R.id.btnOk);

                tvwin.setText(taskpoint+" Coins Added");
                btnOk.setText("Ok");
                alertDialogBuilder.setView(dialogView);

                //finally creating the alert dialog and displaying it
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
                alertDialog.setCancelable(false);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds to the total read in onResume, e.g. a stored 30 plus a taskpoint of
                        // 20 saves 50; the balance is kept only under the "point" key, written
                        // asynchronously with apply.
                        point = point + taskpoint;
                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("point", point);
                        editor.apply();

                        // Also records the gain in EarnActivity's static history list, e.g. "+20"
                        // for a 20-coin task.
                        EarnActivity.getArraylist().add(new EarnHistory("+" + taskpoint));
                        alertDialog.dismiss();
                        // Each branch returns to MainActivity with the same value and then stamps
                        // that task's cooldown; the stamp still runs after finish() because finish
                        // only schedules the activity to close.
                        if (value==1) {
                            Intent ii=new Intent(getApplicationContext(),MainActivity.class);
                            ii.putExtra("value", value);
                            startActivity(ii);
                            finish();
                            waitfor_btnCWOne();
                        }

                        else if(value==2){
                            Intent ii=new Intent(getApplicationContext(),MainActivity.class);
                            ii.putExtra("value", value);
                            startActivity(ii);
                            finish();
                            waitfor_btnCWTwo();
                        }

                        else if(value==3){
                            Intent ii=new Intent(getApplicationContext(),MainActivity.class);
                            ii.putExtra("value", value);
                            startActivity(ii);
                            finish();
                            waitfor_btnCWThree();
                        }

                        else if(value==4){
                            Intent ii=new Intent(getApplicationContext(),MainActivity.class);
                            ii.putExtra("value", value);
                            startActivity(ii);
                            finish();
                            waitfor_btnCWFour();
                        }
                        else if(value==5){
                            Intent ii=new Intent(getApplicationContext(),MainActivity.class);
                            ii.putExtra("value", value);
                            startActivity(ii);
                            finish();
                            waitfor_btnWVOne();
                        }
                        else if(value==6){
                            Intent ii=new Intent(getApplicationContext(),MainActivity.class);
                            ii.putExtra("value", value);
                            startActivity(ii);
                            finish();
                            waitfor_btnWVTwo();
                        }
                        else if(value==7){
                            Intent ii=new Intent(getApplicationContext(),MainActivity.class);
                            ii.putExtra("value", value);
                            startActivity(ii);
                            finish();
                            waitfor_btnWVThree();
                        }



                    }
                });

            }
        });
    }


    /**
     * Starts MainActivity explicitly before finishing, so leaving this screen always opens the
     * main screen again.
     */
    @Override
    public void onBackPressed() {
        Intent ii=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(ii);
        finish();
        super.onBackPressed();
    }



    @Override
    protected void onResume() {
        // Refreshes point from storage every time the screen comes to the front, so a claim builds
        // on the latest saved balance.
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
        point = sharedPreferences.getInt("point", 0);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener registered in onCreate so database updates stop reaching this
        // activity once it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }

    /**
     * Stores when the first clock task becomes available again: now plus break_time minutes, e.g.
     * 5 minutes adds 300000 ms; the deadline is saved as a decimal string under "btnCWOnetime".
     */
    public void waitfor_btnCWOne(){
        long break_time_ms = break_time * 60 * 1000;
        long ct = System.currentTimeMillis() + break_time_ms;
        SharedPreferences sharedPreferences=getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("btnCWOnetime", ct + "");
        editor.apply();
    }

    /**
     * Same deadline scheme as waitfor_btnCWOne, using break_time, under the key "btnCWTwotime".
     */
    public void waitfor_btnCWTwo(){
        long break_time_ms = break_time * 60 * 1000;
        long ct = System.currentTimeMillis() + break_time_ms;
        SharedPreferences sharedPreferences=getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("btnCWTwotime", ct + "");
        editor.apply();
    }

    /**
     * Same deadline scheme with break_time, under the key "btnCWThreetime".
     */
    public void waitfor_btnCWThree(){
        long break_time_ms = break_time * 60 * 1000;
        long ct = System.currentTimeMillis() + break_time_ms;
        SharedPreferences sharedPreferences=getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("btnCWThreetime", ct + "");
        editor.apply();
    }

    /**
     * Same deadline scheme with break_time, under the key "btnCWFourtime".
     */
    public void waitfor_btnCWFour(){
        long break_time_ms = break_time * 60 * 1000;
        long ct = System.currentTimeMillis() + break_time_ms;
        SharedPreferences sharedPreferences=getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("btnCWFourtime", ct + "");
        editor.apply();
    }
    /**
     * Uses watchvideo_break_time instead of the clock break, e.g. 10 minutes adds 600000 ms, and
     * saves under "btnWVOnetime".
     */
    public void waitfor_btnWVOne() {
        long break_time_ms = watchvideo_break_time * 60 * 1000;
        long ct = System.currentTimeMillis() + break_time_ms;
        SharedPreferences sharedPreferences=getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("btnWVOnetime", ct + "");
        editor.apply();
    }
    /**
     * Same watch-video deadline scheme, under the key "btnWVTwotime".
     */
    public void waitfor_btnWVTwo() {
        long break_time_ms = watchvideo_break_time * 60 * 1000;
        long ct = System.currentTimeMillis() + break_time_ms;
        SharedPreferences sharedPreferences=getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("btnWVTwotime", ct + "");
        editor.apply();
    }
    /**
     * Same watch-video deadline scheme, under the key "btnWVThreetime".
     */
    public void waitfor_btnWVThree() {
        long break_time_ms = watchvideo_break_time * 60 * 1000;
        long ct = System.currentTimeMillis() + break_time_ms;
        SharedPreferences sharedPreferences=getSharedPreferences("WinRewards",MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("btnWVThreetime", ct + "");
        editor.apply();
    }





    /**
     * Shows the StartApp interstitial preloaded in onCreate; when StartApp reports adNotDisplayed,
     * the AppLovin path in showAplovinad is tried instead.
     */
    void showStartappad(){
        startAppAd.showAd();
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adDisplayed(Ad ad) {

            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
                showAplovinad();
            }
        });
    }

    /**
     * Renders the AppLovin ad fetched in onCreate if one has arrived, otherwise shows a StartApp
     * ad through its static helper; a load failure reported to this dialog's listener hands
     * control back to showStartappad.
     */
    void showAplovinad(){
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance(this), this );
// Show a loaded ad, or StartApp's while none has loaded
        if (loadedAd != null) interstitialAdDialog.showAndRender(loadedAd );
        else StartAppAd.showAd(getApplicationContext());

// Optional ad event tracking
        interstitialAdDialog.setAdDisplayListener( new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd) {
            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd) {
            }
        });
        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {

            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                showStartappad();
            }
        });
    }

    /**
     * Loads a StartApp rewarded video and shows it once onReceiveAd fires; if none can be loaded,
     * a standard StartApp ad is shown instead. onVideoCompleted is empty, so the claim flow does
     * not wait for the video to finish.
     */
    void showRewardvideoad(){
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {

            }
        });
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(@NonNull Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                StartAppAd.showAd(getApplicationContext());

            }
        });
    }


}
