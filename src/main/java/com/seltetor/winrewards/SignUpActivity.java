/*
 * Registers an account on the device only, by validating a name, an email, two password entries
 * and a referral code, then writing them into the "WinRewards" shared preferences that
 * SignInActivity reads. Validation is an else-if chain, so each click reports a single problem
 * unless every field is blank. A passing submission first calls payrefferer, which may write a
 * starting balance. It then saves the account with a newly drawn referral code, marks it
 * registered but not logged in, and opens SignInActivity.
 */
package com.seltetor.winrewards;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Random;

public class SignUpActivity extends AppCompatActivity {

    public TextInputEditText
            regName, regEmail,
            regPassword, regPasswordTwo,
            regReferCode;

    public TextView
            buttonRegister, buttonSignin;

    public TextInputLayout
            errorRegName,errorRegEmail,
            errorRegPassword,errorRegPasswordTwo,
            errorRegRefer;

    /**
     * Referral code typed on the most recent register click, passed to payrefferer.
     */
    String refercode;

    boolean dublicate = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        //initialize ProgressDialog class
        ProgressDialog progressdialogue = new ProgressDialog(this);
        //set message
        progressdialogue.setMessage("Login wait...");


        regName = findViewById(R.id.regName);
        regEmail = findViewById(R.id.regEmail);
        regPassword = findViewById(R.id.regPassword);
        regPasswordTwo = findViewById(R.id.regPasswordTwo);
        regReferCode = findViewById(R.id.regReferCode);

        errorRegName = findViewById(R.id.errorRegName);
        errorRegEmail = findViewById(R.id.errorRegEmail);
        errorRegPassword = findViewById(R.id.errorRegPassword);
        errorRegPasswordTwo = findViewById(R.id.errorRegPasswordTwo);
        errorRegRefer = findViewById(R.id.errorRegRefer);

        buttonRegister = findViewById(R.id.buttonRegister);
        buttonSignin = findViewById(R.id.buttonSignin);


        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Getting Input text
                String SignUpName = regName.getText().toString();
                String SignUpEmail = regEmail.getText().toString();
                String SignUpPassword = regPassword.getText().toString();
                String SignUpPasswordTwo = regPasswordTwo.getText().toString();
                // Unlike the sign-in screen, none of these inputs is trimmed, so a name made only
                // of spaces passes the empty checks.
                refercode = regReferCode.getText().toString();


                //Generate Refer Code
                Random random = new Random();
                // nextInt(99999999) yields 0 to 99999998, and the value is saved as a plain
                // decimal string, so a draw such as 4071 gives a four-digit code.
                int refer = random.nextInt(99999999);


                // All five fields blank marks every field at once; any other mix falls through to
                // the single-field checks below.
                if (SignUpName.isEmpty() && SignUpEmail.isEmpty() && SignUpPassword.isEmpty() && SignUpPasswordTwo.isEmpty() && refercode.isEmpty()) {

                    errorRegName.setError("Full Name is empty");
                    errorRegEmail.setError("Email is Empty!");
                    errorRegPassword.setError("Password is Empty!");
                    errorRegPasswordTwo.setError("Password is Empty!");
                    errorRegRefer.setError("Refercode is Empty!");

                } else if (SignUpName.isEmpty()) {

                    errorRegName.setError("Full Name is empty");


                } else if (SignUpEmail.isEmpty()) {

                    errorRegEmail.setError("Email is Empty!");

                } else if (!isEmailValid(SignUpEmail)) {

                    // The format check runs only after the empty check, so a blank email gets the
                    // "Empty" message rather than this one.
                    errorRegEmail.setError("Enter Valid Email!");

                } else if (SignUpPassword.isEmpty()) {

                    errorRegPassword.setError("Password is Empty!");

                } else if (SignUpPasswordTwo.isEmpty()) {

                    errorRegPasswordTwo.setError("Password is Empty!");

                } else if (refercode.isEmpty()) {

                    errorRegRefer.setError("Refercode is Empty!");

                } else if (!SignUpPassword.equals(SignUpPasswordTwo) || SignUpPassword.length() < 6) {

                    // Reached when the entries differ or are shorter than six characters; for
                    // example, "abc12" typed twice matches but still fails on length.
                    errorRegPassword.setError("Enter Valid Password!");
                    errorRegPasswordTwo.setError("Enter Valid Password!");

                } else {

                    progressdialogue.show();
                    // Called before the account is written; it uses its own editor and apply, so
                    // the balance and the account fields are saved as separate writes to the same
                    // file.
                    payrefferer(refercode);

                    //GetSharedPreferences
                    SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sharedPreferences.edit();


                    //SetSharedPreferences
                    myEdit.putString("name", SignUpName);
                    myEdit.putString("email", SignUpEmail);
                    myEdit.putString("password", SignUpPassword);
                    // The user's own code comes from the random draw above, not from the code they
                    // typed.
                    myEdit.putString("refercode", String.valueOf(refer));
                    // Leaving islogin false keeps SplashScreenActivity from skipping sign-in, so
                    // the user must enter the saved pair on the next screen.
                    myEdit.putBoolean("islogin", false);
                    myEdit.putBoolean("isregistered", true);

                    myEdit.apply();

                    //Go To SignInActivity after registering
                    startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                    finish();

                    // The dialog was shown just before the writes and is closed on this success
                    // path.
                    progressdialogue.dismiss();
                }

            }
        });


        buttonSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Go To SignInActivity
                startActivity(new Intent(getApplicationContext(), SignInActivity.class));
                finish();
            }
        });


    }




    /**
     * Patterns.EMAIL_ADDRESS has to match the whole string, not just a substring, for the address
     * to count as valid.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }




    /**
     * Only the exact string "12345" (case- and whitespace-sensitive) writes a balance; any other
     * non-blank code passes validation but saves nothing. The put replaces any existing
     * "dollarcount" rather than adding to it.
     */
    public void payrefferer(String refercode){
        if(refercode.equals("12345")){

            SharedPreferences sharedPreferences = getSharedPreferences("WinRewards",MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreferences.edit();
            myEdit.putFloat("dollarcount",(float)0.3);
            myEdit.apply();


        }
    }


}
