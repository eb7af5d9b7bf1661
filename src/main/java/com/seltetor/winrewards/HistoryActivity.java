/*
 * Shows a two-tab history screen whose tabs swap fragments inside one frame. onCreate adds the
 * PAYMENT and LIVE TASK tabs and puts a PaymentFragment in frameLayout to match the first tab. A
 * tab listener then replaces the frame's content with a new fragment each time the selection
 * changes. Back navigation from the header or the system goes to MainActivity.
 */
package com.seltetor.winrewards;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.seltetor.winrewards.Fragment.LiveTaskFragment;
import com.seltetor.winrewards.Fragment.PaymentFragment;

public class HistoryActivity extends AppCompatActivity {
    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;
    TabLayout tabLayout ;
    /**
     * Holds the most recently created fragment; the listener reassigns it before each replacement.
     */
    Fragment fragment = null ;
    FrameLayout frameLayout ;
    FragmentManager fragmentManager ;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        // Custom Header Code......
        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("History");

        // Custom Header Back
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        tabLayout = findViewById(R.id.tabLayout);
        frameLayout = findViewById(R.id.frameLayout) ;

        tabLayout.addTab(tabLayout.newTab().setText("PAYMENT"));
        tabLayout.addTab(tabLayout.newTab().setText("LIVE TASK"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The first tab added is selected by default, so the payment fragment is attached up
        // front. The selection listener is added afterward and reacts only to later changes.
        fragment = new PaymentFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout,fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the order in which the tabs were added: 0 is PAYMENT and 1 is
                // LIVE TASK. A fresh fragment is built on each selection, so a tab's fragment
                // state is not kept across switches.
                int position = tab.getPosition();
                switch (position)
                {
                    case 0:
                        fragment = new PaymentFragment();
                        break;
                    case 1:
                        fragment = new LiveTaskFragment();
                        break;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frameLayout,fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Like the header's back arrow, this launches MainActivity and finishes the history screen
        // before the default handling runs.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
