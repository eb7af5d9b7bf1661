/*
 * Payment hub: it shows the stored dollar balance and payment status and sends the user to either
 * the international or the Bangladesh payout screen. Both values are read from the "WinRewards"
 * preferences in onResume, so they refresh each time the screen comes to the front. Both the
 * header arrow and system back start MainActivity again, because MainActivity finishes itself when
 * it opens this screen.
 */
package com.seltetor.winrewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;

public class PaymentActivity extends AppCompatActivity {
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle,tvBalance;
    TextView tvPaymentstatus,btnOpenInt,btnOpenBd;
    float dollarcount;
    String paymentstatus;
    int point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        CustomHeaderBack=findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle=findViewById(R.id.CustomHeaderTitle);

        CustomHeaderTitle.setText("Payment");

        // The header arrow goes through onBackPressed, so it follows the same return path as the
        // system back key.
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvBalance=findViewById(R.id.tvBalance);
        tvPaymentstatus=findViewById(R.id.tvPaymentstatus);
        btnOpenInt=findViewById(R.id.btnOpenInt);
        btnOpenBd=findViewById(R.id.btnOpenBd);

        btnOpenInt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),PaymentInternationalActivity.class));
                finish();
            }
        });

        btnOpenBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),PaymentBangladeshActivity.class));
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // A fresh MainActivity is started before this screen finishes; without this step the back
        // stack would be empty, since the home screen finished when it opened this one.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        //point declare
        point = getSharedPreferences("WinRewards", MODE_PRIVATE).getInt("point",0);

        //balance
        dollarcount = getSharedPreferences("WinRewards", MODE_PRIVATE).getFloat("dollarcount",0);
        // The "##.##" pattern prints at most two decimals and drops trailing zeros, so 3.5 shows
        // as "$ 3.5" and 2.0 shows as "$ 2".
        tvBalance.setText("$ "+new DecimalFormat("##.##").format(dollarcount));

        //payment status
        paymentstatus = getSharedPreferences("WinRewards", MODE_PRIVATE).getString("paymentstatus","Payment Status");
        tvPaymentstatus.setText(paymentstatus);

        // super is called last, after the balance and status text have been refreshed.
        super.onResume();
    }
}
