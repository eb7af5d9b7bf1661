/*
 * Shows the user's referral code with a copy button and lists the earnings recorded while the app
 * runs. The history list is a static field returned by getArraylist; ClockWatchClaimActivity
 * appends to it when coins are claimed, and the adapter here wraps that same list. onResume
 * reloads the code from the "WinRewards" preferences each time the screen is shown.
 */
package com.seltetor.winrewards;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdesekamdem.library.mdtoast.MDToast;
import com.seltetor.winrewards.Adapter.EarnHistoryAdapter;
import com.seltetor.winrewards.Models.EarnHistory;

import java.util.ArrayList;

public class EarnActivity extends AppCompatActivity {


    ImageView CustomHeaderBack,btnEarnCopyCode;
    TextView CustomHeaderTitle,tvReferCode;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    private String refercode;

    //array list for earn history
    static ArrayList<EarnHistory> history =new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    EarnHistoryAdapter myAdapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn);

        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("Earn");
        btnEarnCopyCode=findViewById(R.id.btnEarnCopyCode);
        tvReferCode=findViewById(R.id.tvReferCode);

        //activity back button
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The copy button puts the code exactly as tvReferCode displays it on the clipboard, which
        // is the value onResume loaded.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        btnEarnCopyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myCode=tvReferCode.getText().toString();
                clipData = ClipData.newPlainText("text", myCode);
                clipboardManager.setPrimaryClip(clipData);
                MDToast.makeText(getApplicationContext(),"Invite Id Copied..",MDToast.LENGTH_SHORT).show();

            }
        });



        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getApplicationContext());



        // Vertical, non-reversed layout, so the oldest recorded gain is listed first.
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // This will pass the ArrayList to our Adapter
        myAdapter = new EarnHistoryAdapter(history);

        // The adapter holds the static list itself, so entries added elsewhere are shown when this
        // screen is built again.
        recyclerView.setAdapter(myAdapter);



    }



    /**
     * Returns the live static list, not a copy; entries last only as long as the app process.
     */
    public static ArrayList<EarnHistory> getArraylist(){
        return history;
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity before finishing, so going back always lands on the main screen.
        Intent ii=new Intent(getApplicationContext(),MainActivity.class);
        startActivity(ii);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
        // A missing code falls back to an empty string, which leaves the label blank and makes the
        // copy button copy nothing.
        refercode = sharedPreferences.getString("refercode","");
        tvReferCode.setText(refercode);
        super.onResume();
    }
}
