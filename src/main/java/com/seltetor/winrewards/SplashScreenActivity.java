/*
 * Entry screen that, each time it becomes visible, checks connectivity and either shows a blocking
 * network alert or, if "islogin" is set, moves straight to MainActivity. Otherwise the user picks
 * sign-in or sign-up from its buttons. checkvpn reports whether an active network interface is
 * named "tun0".
 */
package com.seltetor.winrewards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.adsbase.StartAppAd;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {


    private Button
            btnWelcomeSignIn, btnWelcomeSignUp;

    /**
     * Read once in onCreate, so a later change to the preference is not seen until the activity is
     * recreated.
     */
    boolean islogin;

    public static final String
            VPN_URL = "http://ip-api.com/json/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Turns off the splash ad that the StartAppAd SDK would otherwise show itself.
        StartAppAd.disableSplash();

        islogin = (getSharedPreferences("WinRewards",MODE_PRIVATE)).getBoolean("islogin", false);

        btnWelcomeSignUp = findViewById(R.id.btnWelcomeSignUp);
        btnWelcomeSignIn = findViewById(R.id.btnWelcomeSignIn);

        btnWelcomeSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                    finish();

            }
        });

        btnWelcomeSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
                    finish();

            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on every return to the foreground, so the alert reappears each time the
        // device is still offline.
        InternetCheck internetCheck = new InternetCheck();
        if (!internetCheck.isInternetOn(SplashScreenActivity.this)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Network Alert");
            builder.setMessage("Make sure you connected to Internet .");
            // Back and outside taps cannot close the alert; Ok only dismisses it and leaves the
            // user on this screen without retrying the check.
            builder.setCancelable(false);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
        else {

            // When online but not logged in, nothing happens here and the screen waits for a
            // button press.
            if (islogin) {

                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }

        }
    }





    // a VPN shows up as an active "tun0" interface
    public boolean checkvpn() {
        // Collects the names of interfaces that are up; if enumeration throws, the exception is
        // swallowed and whatever was gathered so far is used.
        List<String> networkList = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.isUp()) {
                    networkList.add(networkInterface.getName());
                }

            }
        } catch (Exception ignored) {
        }
        // True only for an up interface named exactly "tun0"; a failed enumeration, or a VPN on a
        // differently named interface, gives false.
        return networkList.contains("tun0");
    }






}
