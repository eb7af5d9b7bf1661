/*
 * Home screen of a rewards app: it shows the saved user name, marks each timed reward slot open or
 * locked by comparing the clock with a stored unlock time, and sends each button to another screen
 * while finishing itself. A database listener keeps the notice text and break_time in fields.
 * waitfor_btnCWOne uses break_time to write an unlock time into the "WinRewards" preferences, and
 * checkCWinfo reads those same keys. On every resume a web service is asked for a country code,
 * and a blocking dialog appears unless the code is US, GB or CA.
 */
package com.seltetor.winrewards;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;
import com.seltetor.winrewards.ApiClient.MyWebService;
import com.seltetor.winrewards.Models.Vpn;

import retrofit2.Response;

public class MainActivity extends AppCompatActivity{

    /**
     * Static handle set in onCreate to the newest instance, so code outside this screen can reach
     * methods such as waitfor_btnCWOne.
     */
    public static MainActivity mThis;
    public TextView btnHomeGamePlay,tvUserFullName,btnHomeFootballPlay,btnCWOne,btnCWTwo,btnCWThree,btnCWFour,btnWVOne,btnWVTwo,btnWVThree;
    public LinearLayout btnMenuHistory,btnMenuEarn,btnMenuServey,btnMenuPayment;
    public ImageView btnMenuBS,btnHomeNotice;
    public String name,notice;
    LinearLayout nav_earn,nav_telegram,nav_privacy_policy,nav_rate;
    BottomSheetDialog bottomSheetDialog;
    CountDownTimer countDownTimer;
    int point;
    int value;
    /**
     * Minutes between claims, copied from the database value clock_break_time; it stays 0 until
     * the first snapshot arrives.
     */
    long break_time;
    DatabaseReference reference;
    /**
     * Kept so that onDestroy can detach exactly the listener registered here.
     */
    ValueEventListener databaseListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mThis=this;

        tvUserFullName=findViewById(R.id.tvUserFullName);
        btnHomeGamePlay=findViewById(R.id.btnHomeGamePlay);
        btnHomeFootballPlay=findViewById(R.id.btnHomeFootballPlay);

        btnCWOne=findViewById(R.id.btnCWOne);
        btnCWTwo=findViewById(R.id.btnCWTwo);
        btnCWThree=findViewById(R.id.btnCWThree);
        btnCWFour=findViewById(R.id.btnCWFour);

        btnWVOne=findViewById(R.id.btnWVOne);
        btnWVTwo=findViewById(R.id.btnWVTwo);
        btnWVThree=findViewById(R.id.btnWVThree);

        btnMenuHistory=findViewById(R.id.btnMenuHistory);
        btnMenuEarn=findViewById(R.id.btnMenuEarn);
        btnMenuServey=findViewById(R.id.btnMenuServey);
        btnMenuPayment=findViewById(R.id.btnMenuPayment);
        btnMenuBS=findViewById(R.id.btnMenuBS);
        btnHomeNotice=findViewById(R.id.btnHomeNotice);

        FirebaseDatabase database=FirebaseDatabase.getInstance();
        reference=database.getReference();

        // The listener is on the root reference, so any change anywhere in the database delivers a
        // full snapshot, even though only two children are read from it.
        databaseListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with "" turns a missing Notice child into the text "null" rather
                // than leaving the field null.
                notice= snapshot.child("Notice").getValue() + "";
                // The raw value is cast straight to long, so the stored clock_break_time must be a
                // whole number.
                break_time= (long) snapshot.child("clock_break_time").getValue();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        btnMenuBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUp();
            }
        });

        // Shows whatever notice the last snapshot delivered; if no snapshot has arrived yet,
        // notice is still null.
        btnHomeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                builder.setIcon(R.drawable.home_mike);
                builder.setTitle("Notice here..");
                builder.setMessage(notice);
                builder.setCancelable(true);
                builder.show();
            }
        });

        btnHomeGamePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),GameActivity.class));
                // Finishing here, as every navigation handler does, drops the home screen from the
                // back stack; screens such as PaymentActivity start it again when the user goes
                // back.
                finish();
            }
        });

        btnHomeFootballPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),FootballActivity.class));
                finish();
            }
        });

        // The extras are null when the activity is launched without any, and value then keeps its
        // default of 0.
        Bundle extras =getIntent().getExtras();
        if(extras != null)
        {
            value = extras.getInt("value");

        }


        // Runs only at creation, so the lock states reflect the moment the screen was built and
        // are not rechecked in onResume.
        checkCWinfo();

        // Every slot opens the same claim screen and identifies itself through the value extra: 1
        // to 4 for the clockwatch buttons, 5 to 7 for the watch-video buttons.
        btnCWOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),ClockWatchClaimActivity.class);
                intent.putExtra("value",1);
                startActivity(intent);
                finish();
            }
        });
        btnCWTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),ClockWatchClaimActivity.class);
                intent.putExtra("value",2);
                startActivity(intent);
                finish();
            }
        });
        btnCWThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),ClockWatchClaimActivity.class);
                intent.putExtra("value",3);
                startActivity(intent);
                finish();
            }
        });
        btnCWFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),ClockWatchClaimActivity.class);
                intent.putExtra("value",4);
                startActivity(intent);
                finish();
            }
        });

        btnWVOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),ClockWatchClaimActivity.class);
                intent.putExtra("value",5);
                startActivity(intent);
                finish();
            }
        });
        btnWVTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),ClockWatchClaimActivity.class);
                intent.putExtra("value",6);
                startActivity(intent);
                finish();
            }
        });
        btnWVThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),ClockWatchClaimActivity.class);
                intent.putExtra("value",7);
                startActivity(intent);
                finish();
            }
        });

        btnMenuHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),HistoryActivity.class));
                finish();
            }
        });

        btnMenuEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),EarnActivity.class));
                finish();
            }
        });

        btnMenuServey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),ServeyActivity.class));
                finish();
            }
        });

        btnMenuPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),PaymentActivity.class));
                finish();
            }
        });

    }

    /**
     * Asks the web service asynchronously which country the current connection appears to come
     * from.
     */
    private void checkVpn() {
        //retrofit
        retrofit2.Call<Vpn> call = MyWebService.retrofit.create(MyWebService.class).getVpn();

        call.enqueue(new retrofit2.Callback<Vpn>() {
            @Override
            public void onResponse(retrofit2.Call<Vpn> call, Response<Vpn> response) {
                // A non-success HTTP response shows nothing, so only a successful reply whose
                // country code is not one of the three listed raises the dialog.
                if (response.isSuccessful()) {
                    Vpn vpn = response.body();
                    if (!vpn.getCountryCode().equals("US") && !vpn.getCountryCode().equals("GB") && !vpn.getCountryCode().equals("CA")) {
                        AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("Warning...");
                        builder.setMessage("If you want to use this app,you have to use VPN service.Connect with US,UK or Canada as a VPN server");
                        // The dialog cannot be cancelled, and its only button dismisses it and
                        // opens a store listing, so closing it always leaves the app.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                Uri uri=Uri.parse("https://play.google.com/store/apps/details?id=com.togo.vpnandroid");
                                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                                startActivity(intent);
                                Toast.makeText(getApplicationContext(), "Please Wait...", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Because onResume calls this method, each return to the screen repeats
                        // the check and can show the dialog again.
                        builder.create().show();
                    }
                }
            }
            @Override
            public void onFailure(retrofit2.Call<Vpn> call, Throwable t) {
                // Network or parsing failures show the throwable's text in a short toast and do
                // not block the screen.
                Toast.makeText(getApplicationContext(), "Failed " + t, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each slot's preference holds an epoch-millisecond unlock time stored as a string, defaulting
     * to "0". A slot is enabled only when the current time is strictly greater than that value.
     * For example, with a stored 1000000, a clock reading of 1000001 gives Open and 1000000 gives
     * Locked. A key that was never written parses to 0, so that slot is open.
     */
    private void checkCWinfo() {
        long time;
        //clockwatch
        String SbtnCWOne = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("btnCWOnetime","0");
        time = Long.parseLong(SbtnCWOne);
        if (System.currentTimeMillis() > time) {
            btnCWOne.setEnabled(true);
            btnCWOne.setText("Open");
        } else {
            btnCWOne.setEnabled(false);
            btnCWOne.setText("Locked");
        }

        String SbtnCWTwo = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("btnCWTwotime","0");
        time = Long.parseLong(SbtnCWTwo);
        if (System.currentTimeMillis() > time) {
            btnCWTwo.setEnabled(true);
            btnCWTwo.setText("Open");
        } else {
            btnCWTwo.setEnabled(false);
            btnCWTwo.setText("Locked");
        }

        String SbtnCWThree = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("btnCWThreetime","0");
        time = Long.parseLong(SbtnCWThree);
        if (System.currentTimeMillis() > time) {
            btnCWThree.setEnabled(true);
            btnCWThree.setText("Open");
        } else {
            btnCWThree.setEnabled(false);
            btnCWThree.setText("Locked");
        }

        String SbtnCWFour = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("btnCWFourtime","0");
        time = Long.parseLong(SbtnCWFour);
        if (System.currentTimeMillis() > time) {
            btnCWFour.setEnabled(true);
            btnCWFour.setText("Open");
        } else {
            btnCWFour.setEnabled(false);
            btnCWFour.setText("Locked");
        }

        //WatchVideo
        String SbtnWVOne = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("btnWVOnetime","0");
        time = Long.parseLong(SbtnWVOne);
        if (System.currentTimeMillis() > time) {
            btnWVOne.setEnabled(true);
            btnWVOne.setText("Play");
        } else {
            btnWVOne.setEnabled(false);
            btnWVOne.setText("Locked");
        }

        String SbtnWVTwo = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("btnWVTwotime","0");
        time = Long.parseLong(SbtnWVTwo);
        if (System.currentTimeMillis() > time) {
            btnWVTwo.setEnabled(true);
            btnWVTwo.setText("Play");
        } else {
            btnWVTwo.setEnabled(false);
            btnWVTwo.setText("Locked");
        }

        String SbtnWVThree = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("btnWVThreetime","0");
        time = Long.parseLong(SbtnWVThree);
        if (System.currentTimeMillis() > time) {
            btnWVThree.setEnabled(true);
            btnWVThree.setText("Play");
        } else {
            btnWVThree.setEnabled(false);
            btnWVThree.setText("Locked");
        }
    }

    private void popUp() {
        // A new sheet and view are built on every tap of the menu icon, so the nav_ fields always
        // point at the latest sheet.
        bottomSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_menu, findViewById(R.id.profilePopUp));

        nav_earn = view.findViewById(R.id.nav_earn);
        nav_telegram = view.findViewById(R.id.nav_telegram);
        nav_privacy_policy = view.findViewById(R.id.nav_privacy_policy);
        nav_rate = view.findViewById(R.id.nav_rate);

        // Leads to the same earn screen as btnMenuEarn, this time from the sheet.
        nav_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),EarnActivity.class));
                finish();
            }
        });
        //telegram
        nav_telegram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the link to whatever app handles ACTION_VIEW; the toast is shown after the
                // intent has already been launched.
                Uri uri=Uri.parse("https://t.me/join/ExampleInvite");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
            }
        });

        //Privacy Policy
        nav_privacy_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri=Uri.parse("https://t.me/join/ExampleInvite");
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
            }
        });

        //Rate
        nav_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store address is built from this app's own package name, so it opens this
                // app's listing.
                Uri uri=Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                MDToast.makeText(getApplicationContext(),"Please Wait...",Toast.LENGTH_SHORT).show();
            }
        });

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    @Override
    protected void onResume() {
        // The country check and the name refresh both happen before super.onResume(). The name is
        // empty if it was never saved.
        checkVpn();
        //name declare
        name = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("name","");
        tvUserFullName.setText(name);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the root listener so that database updates stop writing into this instance once
        // it is destroyed.
        reference.removeEventListener(databaseListener);
        super.onDestroy();
    }

    /**
     * Stores the current time plus break_time minutes as the first clockwatch slot's unlock time.
     * For example, with break_time 5, 5*60*1000 = 300000 ms is added, and the arithmetic is in
     * long because break_time is long. If no snapshot has arrived, break_time is 0 and the slot
     * opens again one millisecond later.
     */
    public void waitfor_btnCWOne() {
        long time = System.currentTimeMillis() + break_time*60*1000;
        SharedPreferences.Editor editor = getSharedPreferences("WinRewards", MODE_PRIVATE).edit();
        editor.putString("btnCWOnetime",""+time);
        editor.apply();
    }

}
