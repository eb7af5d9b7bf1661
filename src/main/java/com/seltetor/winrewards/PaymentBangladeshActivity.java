/*
 * Runs a withdrawal screen with nine fixed choices: three amounts (5, 10 and 20) crossed with
 * three payment method strings. Each choice opens the same non-cancelable dialog that asks for an
 * account number. onResume caches the stored balance in dollarcount, and the submit handler checks
 * against that cached value. The handler then calls changeData, which rereads the persisted
 * balance, subtracts the amount and saves the result, then calls addData. addData pushes a pending
 * request to Firebase Realtime Database under "withdraw" and records local payout status. The
 * fields withdrawAmount, paymentmethod and AccountNumber carry state from the tile click, through
 * the submit click, into changeData and addData, so that order of calls must hold.
 */
package com.seltetor.winrewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.valdesekamdem.library.mdtoast.MDToast;

public class PaymentBangladeshActivity extends AppCompatActivity {

    /**
     * Tiles arranged by amount (Five, Ten, Twenty) and by suffix 1, 2 and 3. In the handlers
     * below, the suffixes map to the first, second and third payment method strings.
     */
    TextView tvDollarFive1,tvDollarFive2,tvDollarFive3,tvDollarTen1,tvDollarTen2,tvDollarTen3, tvDollarTwenty1,tvDollarTwenty2,tvDollarTwenty3;

    /**
     * Amount of the tile tapped last. The dialog title, both balance checks and the stored request
     * all read it. The dialog cannot be cancelled and covers the screen, so it cannot change while
     * that dialog is open.
     */
    float withdrawAmount;
    /**
     * Method string set by the tile click. It is reused in the dialog title, in the error and hint
     * text, and in the pushed record's "method" child.
     */
    String paymentmethod;

    /**
     * Balance cached from SharedPreferences, assigned only in onResume. After a withdrawal on this
     * screen it keeps the pre-withdrawal value until the next resume, so changeData performs the
     * authoritative recheck.
     */
    float dollarcount;

    float daily_checking_dollar;

    int point;
    String notice;
    String name, email;



    /**
     * Account text taken at submit time; addData writes it to the pushed record.
     */
    String AccountNumber;

    ImageView CustomHeaderBack;
    TextView CustomHeaderTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout. findViewById returns null for a
        // missing id, and the following setOnClickListener call would then throw.
        setContentView(R.layout.activity_payment_bangladesh);


        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        CustomHeaderTitle.setText("Payment Bangladesh");
        // The back arrow routes through the overridden onBackPressed, so it navigates to
        // PaymentActivity rather than only popping this screen.
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();;
            }
        });

         tvDollarFive1 = findViewById(R.id.tvDollarFive1);
         tvDollarTen1 = findViewById(R.id.tvDollarTen1);
         tvDollarTwenty1 = findViewById(R.id.tvDollarTwenty1);


        tvDollarFive2 = findViewById(R.id.tvDollarFive2);
        tvDollarTen2 = findViewById(R.id.tvDollarTen2);
        tvDollarTwenty2 = findViewById(R.id.tvDollarTwenty2);


        tvDollarFive3 = findViewById(R.id.tvDollarFive3);
        tvDollarTen3 = findViewById(R.id.tvDollarTen3);
        tvDollarTwenty3 = findViewById(R.id.tvDollarTwenty3);


       // First amount tile, first method. This handler is the template all nine copies follow: set
       // the amount and method, build the dialog, then validate on submit before calling
       // changeData.
       tvDollarFive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 5;
                paymentmethod = "Bkash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                // The content view only supplies layout parameters for inflation. attachToRoot is
                // false, so builder.setView is what places the view inside the dialog.
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                // getWindow is non-null once create has run. A transparent background leaves only
                // the inflated layout's own drawing visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // Setting this after show still takes effect. Back presses and outside taps no
                // longer dismiss the dialog, so it closes only via the close icon or a submit
                // whose changeData returns normally.
                dialog.setCancelable(false);
                // A float concatenates with a decimal part: an amount of 5 produces a title
                // beginning "$5.0 ".
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The account number is read when submit is tapped, not when the dialog
                        // opens. Each submit overwrites the shared field.
                        AccountNumber = etrAccountNumber.getText().toString();
                        // Only a zero-length string counts as empty here; text made of spaces
                        // passes this check.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            // setError marks the field with an inline error. The hint text appears
                            // only while the field is empty.
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();

                        }
                        else if(dollarcount < withdrawAmount){
                            // Reached when the cached balance is below the tile amount. For
                            // example, dollarcount 4.5 against 5 shows this message and leaves the
                            // dialog open.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // changeData handles its own failed recheck by showing a message
                                // and returning normally. In that case the next line still
                                // dismisses the dialog, even though nothing was recorded.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                // Only an exception thrown out of changeData or addData lands
                                // here. The message includes the exception's toString, and the
                                // dialog stays open so the user can retry.
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        });



        // Same flow as the first tile: amount 5 with the second method string.
        tvDollarFive2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 5;
                paymentmethod = "Rocket";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Shown before setCancelable, as in every copy.
                dialog.show();
                dialog.setCancelable(false);
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored in the shared field so addData can write it after changeData.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Dismissal follows only if changeData returns without throwing.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        // Amount 5 with the third method string; otherwise identical to the first tile.
        tvDollarFive3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 5;
                paymentmethod = "Nagad";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                // The title reads "$5.0 " followed by the method and " Withdraw".
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The account field value at the moment of this submit.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Deducts the stored balance and records the request; see
                                // changeData.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });



        // Amount 10 with the first method string. A cached balance of 9.99 fails the check below.
        tvDollarTen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Bkash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                // Renders as "$10.0 " followed by the method and " Withdraw".
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Read on each submit tap, so correcting an empty field and tapping again
                        // works.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Same deduction and record path as the other tiles.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        // Amount 10 with the second method string.
        tvDollarTen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Rocket";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                // Non-cancelable, so withdrawAmount stays 10 until this dialog closes.
                dialog.setCancelable(false);
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text entered for this 10-unit request.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // changeData rechecks the persisted balance before any write.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        // Amount 10 with the third method string.
        tvDollarTen3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Nagad";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                // The title is built from the fields just assigned above.
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value passed on to addData through the AccountNumber field.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // May show "Not Enough Balance" from inside changeData, after
                                // which the dialog is still dismissed.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });



        // Amount 20 with the first method string, the largest tier.
        tvDollarTwenty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Bkash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                // Renders as "$20.0 " followed by the method and " Withdraw".
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Captured on submit, as in every copy.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // A stored balance of 23.5 becomes 3.5 after this call succeeds.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

        // Amount 20 with the second method string.
        tvDollarTwenty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Rocket";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                // The title reflects amount 20 and the second method.
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The account text for this request.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Same changeData path as the other eight tiles.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
        // Amount 20 with the third method string, the last of the nine tiles.
        tvDollarTwenty3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Nagad";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentBangladeshActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogue = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);
                EditText etrAccountNumber = dialogue.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdrawPlace = dialogue.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle =  dialogue.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogue.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogue);
                AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCancelable(false);
                // The title uses the amount and method set at the top of this handler.
                tvPopupTitle.setText("$"+withdrawAmount +" "+ paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSubmitWithdrawPlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saved to the shared field before validation so addData can read it.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError( paymentmethod + " Account");
                            etrAccountNumber.setHint( paymentmethod + " Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account" ,MDToast.LENGTH_SHORT, 0).show();
                        }
                        else if(dollarcount < withdrawAmount){
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Deducts and records when the persisted balance still covers 20.
                                changeData();
                                dialog.dismiss();

                            }catch (Exception e){
                                MDToast.makeText(getApplicationContext(), "This is very sad "+ e ,MDToast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Rechecks against the persisted balance rather than the cached dollarcount, because
     * dollarcount is not updated after a withdrawal on this screen. Example: the stored balance is
     * 12 and a 10 withdrawal writes 2. A second 10 submit passes the cached check (12), but here 2
     * < 10 fails, so nothing is deducted or recorded.
     */
    public void changeData(){
        SharedPreferences sharedPreferences =  getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        // The default of 0 applies when the key was never written, so any positive amount fails
        // the check below.
        float get_dollar_amount = sharedPreferences.getFloat("dollarcount",0);
        if(get_dollar_amount >= withdrawAmount){
            Log.i("123321",get_dollar_amount+ "selected amount   "+withdrawAmount);
            SharedPreferences.Editor editor = getSharedPreferences("WinRewards", Context.MODE_PRIVATE).edit();
            // Float subtraction of the tile amount from the stored balance: 12.0 minus 10.0 stores
            // 2.0.
            editor.putFloat("dollarcount",get_dollar_amount - withdrawAmount);
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so later reads in this process see the new balance.
            editor.apply();
            // Called only after the deduction is queued, so a request is recorded only when the
            // balance check passed.
            addData();

        } else {
            // This branch writes nothing, and addData is not called.
            MDToast.makeText(getApplicationContext(), "Not Enough Balance",Toast.LENGTH_LONG, 3).show();
        }
    }

    public void addData(){
        //adding data in withdraw

        FirebaseDatabase db = FirebaseDatabase.getInstance();
        // push creates a new uniquely keyed child under "withdraw", so each request becomes its
        // own record instead of overwriting an earlier one.
        DatabaseReference reference=db.getReference("withdraw").push();
        // Each of the four setValue calls is a separate write to its own child path; they are not
        // grouped into one update.
        reference.child("account").setValue(AccountNumber);
        // The amount is stored as a number taken from the float field.
        reference.child("amount").setValue(withdrawAmount);
        reference.child("method").setValue(paymentmethod);
        // Every new request starts with status "pending".
        reference.child("status").setValue("pending");

        // The toast shows right after the writes are issued. No completion listener is attached,
        // so it does not wait for the server to confirm them.
        MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment",MDToast.LENGTH_SHORT).show();


        // Local status for the latest request: the string "Processing" and the amount paid out
        // last.
        SharedPreferences.Editor editor = getSharedPreferences("WinRewards", Context.MODE_PRIVATE).edit();
        String paymentstatus = "Processing";
        editor.putString("paymentstatus", paymentstatus);
        editor.putFloat("lastpayout",withdrawAmount);
        editor.apply();

    }

    /**
     * Starts PaymentActivity explicitly and finishes this activity, so the header arrow and the
     * system back action both land on that screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so balance changes made by other screens are loaded before the
        // next submit compares against dollarcount.
        SharedPreferences sharedPreferences = getSharedPreferences("WinRewards", Context.MODE_PRIVATE);
        point = sharedPreferences.getInt("point",0);
        // The default of 0 when no balance is stored makes every submit fail the cached check.
        dollarcount = sharedPreferences.getFloat("dollarcount",0);

        super.onResume();
    }
}
