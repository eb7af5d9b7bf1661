/*
 * Signs a user in by comparing the typed email and password with the pair SignUpActivity saved in
 * the "WinRewards" shared preferences, or with a second pair read from the root of the Firebase
 * database. onResume reloads the saved pair each time the screen comes to the front. The database
 * listener keeps the second pair current until onDestroy removes it. A match sets "islogin" to
 * true and opens MainActivity, while the register button switches to SignUpActivity.
 */
package com.seltetor.winrewards;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SignInActivity extends AppCompatActivity {


    public TextInputEditText
            loginEmail, loginPassword;

    public TextView
            buttonLogin,buttonRegister;

    public TextInputLayout
            errorLoginEmail,errorLoginPassword;

    public ProgressDialog progressdialogue;

    /**
     * Loaded in onResume together with the saved credentials.
     */
    private boolean isregistered;


    /**
     * Saved credentials read in onResume, which runs before any click can reach the login handler;
     * getString falls back to a non-null default, so calling equals on them cannot throw.
     */
    private String demail,dpassword;
    /**
     * Second credential pair; both stay null until the first onDataChange arrives, and
     * String.equals with a null argument is false, so until then only the saved pair can match.
     */
    private String adminEmail,adminPassword;
    /**
     * Kept so onDestroy can detach this exact listener instance from the root reference.
     */
    ValueEventListener databaseListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        errorLoginEmail = findViewById(R.id.errorLoginEmail);
        errorLoginPassword = findViewById(R.id.errorLoginPassword);

        loginEmail = findViewById(R.id.loginEmail);
        loginPassword = findViewById(R.id.loginPassword);

        buttonLogin = findViewById(R.id.buttonLogin);
        buttonRegister = findViewById(R.id.buttonRegister);

        //initialize ProgressDialog class
        progressdialogue = new ProgressDialog(this);
        //set message
        progressdialogue.setMessage("Login wait...");

        //built-in second account, from the database's settings
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Re-read on every change anywhere under the root; a missing child gives null for
                // that value.
                adminEmail = (String) dataSnapshot.child("admin_email").getValue();
                adminPassword = (String) dataSnapshot.child("admin_password").getValue();
            }

            // Errors are ignored, so the second pair keeps its last value, or stays null if none
            // ever arrived.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


//              getting text from text input edit text
                String UserEmail = loginEmail.getText().toString().trim();
                // Both inputs are trimmed, so a field holding only spaces counts as empty below.
                String UserPassword = loginPassword.getText().toString().trim();

                // The both-empty case is checked first so that both fields get an error; after
                // that, the else-if chain reports only one missing field per click.
                if(UserEmail.isEmpty() && UserPassword.isEmpty())
                {
                    errorLoginEmail.setError("Email is empty");
                    errorLoginPassword.setError("Password is Empty!");
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email and Password", Toast.LENGTH_SHORT).show();
                }
                else if(UserEmail.isEmpty())
                {
                    errorLoginEmail.setError("Email is empty");
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email", Toast.LENGTH_SHORT).show();
                }
                else if(UserPassword.isEmpty())
                {
                    errorLoginPassword.setError("Password is Empty!");
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                }
                else  {
                    //show progress dialog
                    progressdialogue.show();

                    //Checking Both Email Password

                    if((demail.equals(UserEmail) && dpassword.trim().equals(UserPassword))||((UserEmail.equals(adminEmail) && UserPassword.equals(adminPassword)))){

                        //GetSharedPreferences
                        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
                        // Reached when the trimmed input equals the saved pair (only the saved
                        // password is trimmed, not the saved email) or equals the database pair
                        // exactly.
                        SharedPreferences.Editor myEdit = sharedPreferences.edit();

                        //SetSharedPreferences
                        myEdit.putBoolean("islogin", true);
                        // SplashScreenActivity reads this flag on the next launch to go straight
                        // to MainActivity.
                        myEdit.apply();

                        //Go To MainActivity, When We Login Succesfully!
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        // Finishing removes sign-in from the back stack, so pressing back in
                        // MainActivity does not return here.
                        finish();

                        progressdialogue.dismiss();
                    }
                    else {

                        // The dialog was shown before the comparison, so it must be closed on the
                        // failure path too.
                        progressdialogue.dismiss();
                        Toast.makeText(getApplicationContext(), "Email and Password Not Matched", Toast.LENGTH_LONG).show();
                    }
                }

            }
        });


        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Go To SignUpActivity
                startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
                // Finishing here means that backing out of SignUpActivity does not return to this
                // screen.
                finish();
            }
        });



    }

    /**
     * Runs on every return to the foreground, so credentials that SignUpActivity has just written
     * are picked up without recreating the activity.
     */
    @Override
    protected void onResume(){

        //GetSharedPreferences
        demail = (getSharedPreferences("WinRewards",MODE_PRIVATE)).getString("email","");

        dpassword = (getSharedPreferences("WinRewards",MODE_PRIVATE)).getString("password","");

        isregistered =  (getSharedPreferences("WinRewards",MODE_PRIVATE)).getBoolean("isregistered", false);

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener registered in onCreate; without this it would keep receiving
        // database updates and keep a reference to this destroyed activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }



}
