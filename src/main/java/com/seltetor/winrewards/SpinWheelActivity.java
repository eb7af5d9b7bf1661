/*
 * Runs a spin game: each tap draws one of four point prizes, adds it to the stored points and the
 * earn history, and counts the spin under countKey. The break length comes from a database
 * listener attached in onCreate and detached in onDestroy. When the count reaches 11, the lock
 * time is saved under timeKey and the screen returns to the game hub. A subclass changes only
 * title, countKey and timeKey in its constructor, which runs before onCreate reads them.
 */
package com.seltetor.winrewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.seltetor.winrewards.Models.EarnHistory;

import java.util.Random;

/**
 * Each spin wins one of a few point prizes; the eleventh spin of a round locks the game for the
 * database's game_quiz_break_time minutes. RollerSpinActivity is the same game under its own keys.
 */
public class SpinWheelActivity extends AppCompatActivity {
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle, tvSpinResult;
    Button btnSpin;

    /**
     * These are the spin wheel's values. RollerSpinActivity's constructor replaces all three, so
     * the two games keep separate counts and locks in the same preferences file.
     */
    String title = "Spin Wheel", countKey = "spinwheelcount", timeKey = "spinwheeltime";
    final int[] prizes = {5, 10, 20, 50};
    final Random random = new Random();
    /**
     * Minutes of the lock, 0 until the database first answers; a round that ends before then
     * stores a lock of the current time.
     */
    long break_time;
    ValueEventListener databaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);

        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText(title);
        tvSpinResult = findViewById(R.id.tvSpinResult);
        btnSpin = findViewById(R.id.btnSpin);

        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Listens at the database root, so a change anywhere reruns onDataChange; the listener is
        // kept so onDestroy can remove it.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                break_time = (long) snapshot.child("game_quiz_break_time").getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });

        btnSpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(4) gives an index from 0 to 3, each prize equally likely.
                int prize = prizes[random.nextInt(prizes.length)];
                SharedPreferences preferences = getSharedPreferences("WinRewards", MODE_PRIVATE);
                // The count is only raised here; GameTest expects it back at 0 after a tap on the
                // hub's unlocked button.
                int count = preferences.getInt(countKey, 0) + 1;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("point", preferences.getInt("point", 0) + prize);
                editor.putInt(countKey, count);
                EarnActivity.getArraylist().add(new EarnHistory("+" + prize));
                tvSpinResult.setText("+" + prize + " Points");

                if (count >= 11) {
                    // break_time is a long, so the product is computed in long: 60 minutes gives
                    // now plus 3,600,000 ms, stored as a string like the quiz locks.
                    editor.putString(timeKey, (System.currentTimeMillis() + break_time * 60 * 1000) + "");
                    editor.apply();
                    startActivity(new Intent(getApplicationContext(), GameActivity.class));
                    finish();
                } else {
                    editor.apply();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), GameActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
}
