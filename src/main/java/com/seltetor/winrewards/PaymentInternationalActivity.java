/*
 * Shows a grid of fixed-amount withdrawal tiles and turns a tap into a pending withdrawal request.
 * Each tile listener writes its amount and method label into the shared fields withdrawAmount and
 * paymentmethod, then opens a modal dialog that asks for an account string. On submit, the dialog
 * checks that the entry is non-empty and that the balance loaded in onResume covers the amount,
 * then calls changeData. changeData re-reads the stored balance from the WinRewards preferences,
 * subtracts the amount and calls addData, which pushes a pending record under the withdraw node of
 * the Firebase Realtime Database and saves a local status. The fields are the only channel from
 * the dialog to these two methods, so they must hold the tapped tile's values before changeData
 * runs.
 */
package com.seltetor.winrewards;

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

/**
 * All withdrawal state for this screen lives in plain instance fields. Only the values changeData
 * and addData write to the WinRewards preferences, and the records pushed to the database, outlast
 * the activity.
 */
public class PaymentInternationalActivity extends AppCompatActivity {
    /**
     * Tiles of the five-dollar row, numbered 1 to 7. The ten- and twenty-dollar rows below assign
     * the same seven method labels in the same order, so tile N of each of these rows differs only
     * in amount.
     */
    TextView tvDollarFive1,tvDollarFive2,tvDollarFive3,tvDollarFive4,tvDollarFive5,tvDollarFive6,tvDollarFive7;
    TextView tvDollarTen1,tvDollarTen2,tvDollarTen3,tvDollarTen4,tvDollarTen5,tvDollarTen6,tvDollarTen7;
    TextView tvDollarTwenty1,tvDollarTwenty2,tvDollarTwenty3,tvDollarTwenty4,tvDollarTwenty5,tvDollarTwenty6,tvDollarTwenty7;
    /**
     * The twenty-five- and fifty-dollar rows hold two tiles each. Tile 1 of each row uses one gift
     * card label and tile 2 uses another, the same pairing the hundred-dollar row uses.
     */
    TextView tvDollarTwentyFive1,tvDollarTwentyFive2,tvDollarFifty1,tvDollarFifty2;
    TextView tvDollarHundread1,tvDollarHundread2;
    /**
     * Header title and back icon, looked up in onCreate. The back icon is wired to onBackPressed.
     */
    TextView CustomHeaderTitle;
    ImageView CustomHeaderBack;
    /**
     * Integer read from the preferences under the key point in onResume.
     */
    int point;
    /**
     * Balance as of the last onResume. The submit handlers compare against this copy, while
     * changeData reads the stored value again before deducting. The two can therefore differ after
     * a withdrawal made without the activity resuming in between.
     */
    float dollarcount;
    /**
     * Amount of the tile tapped last. Every tile listener writes it, and the submit handler,
     * changeData and addData read it later. It is 0 until the first tap.
     */
    float withdrawAmount;
    /**
     * Text typed into the dialog. The submit handler captures it just before the empty check, and
     * addData writes it to the database as the account field.
     */
    String AccountNumber;
    /**
     * Method label of the tile tapped last. It is used in the dialog title, the error text and
     * hint of the input field, and the method field of the pushed record.
     */
    String paymentmethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below. Without it every lookup
        // returns null, and the setText and setOnClickListener calls that follow would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_international);
        CustomHeaderBack = findViewById(R.id.CustomHeaderBack);
        CustomHeaderTitle = findViewById(R.id.CustomHeaderTitle);
        // The header layout is shared, so the title text is set here rather than in the layout.
        CustomHeaderTitle.setText("Payment International");

        // The header back icon reuses onBackPressed, so the icon and the system back key both
        // route to PaymentActivity.
        CustomHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Every tile found here gets a listener further down. If an id were missing from the
        // layout, its lookup would return null and setting its listener would throw during
        // onCreate.
        tvDollarFive1 = findViewById(R.id.tvDollarFive1);
        tvDollarFive2 = findViewById(R.id.tvDollarFive2);
        tvDollarFive3 = findViewById(R.id.tvDollarFive3);
        tvDollarFive4 = findViewById(R.id.tvDollarFive4);
        tvDollarFive5 = findViewById(R.id.tvDollarFive5);
        tvDollarFive6 = findViewById(R.id.tvDollarFive6);
        tvDollarFive7 = findViewById(R.id.tvDollarFive7);

        // Ten-dollar row, with the same seven labels in the same tile order as the five-dollar
        // row.
        tvDollarTen1 = findViewById(R.id.tvDollarTen1);
        tvDollarTen2 = findViewById(R.id.tvDollarTen2);
        tvDollarTen3 = findViewById(R.id.tvDollarTen3);
        tvDollarTen4 = findViewById(R.id.tvDollarTen4);
        tvDollarTen5 = findViewById(R.id.tvDollarTen5);
        tvDollarTen6 = findViewById(R.id.tvDollarTen6);
        tvDollarTen7 = findViewById(R.id.tvDollarTen7);

        // Twenty-dollar row, with the same seven labels again.
        tvDollarTwenty1 = findViewById(R.id.tvDollarTwenty1);
        tvDollarTwenty2 = findViewById(R.id.tvDollarTwenty2);
        tvDollarTwenty3 = findViewById(R.id.tvDollarTwenty3);
        tvDollarTwenty4 = findViewById(R.id.tvDollarTwenty4);
        tvDollarTwenty5 = findViewById(R.id.tvDollarTwenty5);
        tvDollarTwenty6 = findViewById(R.id.tvDollarTwenty6);
        tvDollarTwenty7 = findViewById(R.id.tvDollarTwenty7);

        // The twenty-five-dollar row has only two tiles, both gift card labels.
        tvDollarTwentyFive1 = findViewById(R.id.tvDollarTwentyFive1);
        tvDollarTwentyFive2 = findViewById(R.id.tvDollarTwentyFive2);

        tvDollarFifty1 = findViewById(R.id.tvDollarFifty1);
        tvDollarFifty2 = findViewById(R.id.tvDollarFifty2);

        // The hundred-dollar row pairs the same two gift card labels as the twenty-five and fifty
        // rows.
        tvDollarHundread1 = findViewById(R.id.tvDollarHundread1);
        tvDollarHundread2 = findViewById(R.id.tvDollarHundread2);



        // Five-dollar tile 1. Every tile handler in onCreate runs the same steps: store the amount
        // and label in the fields, build and show a dialog from dialogue_for_withdraw, then wire
        // the dialog's close icon and submit button. Only the two assignments at the top differ
        // between handlers.
        tvDollarFive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // withdrawAmount is a float, so string concatenation prints it with a decimal. The
                // title set below therefore reads $5.0, then the label, then Withdraw.
                withdrawAmount = 5;
                paymentmethod = "Paypal";
                // The builder takes the activity rather than the application context, because
                // showing a dialog window needs an activity window token.
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                // The content root is passed only so the inflater can resolve the layout
                // parameters of the dialog's root view. With attachToRoot false the view is not
                // added to the activity; setView attaches it to the dialog instead.
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                // These four views are looked up on the inflated dialog view rather than on the
                // activity, because they exist only in the dialog layout.
                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                // create builds the dialog without showing it, which allows the window to be
                // adjusted before show.
                final AlertDialog alerdialog = builder.create();
                // A transparent window background lets the dialog layout's own background and
                // shape show instead of the default dialog frame.
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                // With cancelable turned off, the back key and taps outside the dialog do not
                // close it. It closes only through the close icon or a submit that reaches the
                // dismiss call.
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                // The close icon only dismisses the dialog. The fields keep this tile's amount and
                // label until another tile is tapped.
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                // The submit listener reads withdrawAmount and paymentmethod from the fields at
                // click time rather than capturing them. While the dialog is up the activity
                // beneath cannot take taps, so the fields still hold this tile's values.
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is read on every press, so the user can correct an empty entry
                        // and press submit again in the same dialog.
                        AccountNumber = etrAccountNumber.getText().toString();
                        // TextUtils.isEmpty treats both null and a zero-length string as empty. A
                        // string made only of spaces passes this check.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            // The error text and the hint both consist of the method label
                            // followed by Account, so the field names the kind of account it
                            // expects.
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // This branch is reached only when an account was typed. It compares
                            // against the balance loaded at onResume: a balance of 4.5 against 5.0
                            // shows this toast and leaves the dialog open, while a balance of
                            // exactly 5.0 passes because the test is strictly less than.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // changeData deducts the amount and records the request. The
                                // dialog is dismissed whenever changeData returns without
                                // throwing, including when its own balance check fails.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                // Any exception from changeData is shown in a toast with the
                                // exception text appended. The dismiss call is skipped, so the
                                // dialog stays open for a retry or the close icon.
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Five-dollar tile 2 runs the same flow as tile 1 with the second label of the row.
        tvDollarFive2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are overwritten here, so values left by an earlier dialog are
                // replaced before this dialog's title and submit handler read them.
                withdrawAmount = 5;
                paymentmethod = "Paytm";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // With a float of 5 the title reads $5.0, followed by the label and Withdraw.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                // The submit button can be pressed repeatedly while the dialog is open. Each press
                // re-runs the whole chain of checks against the current field values.
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Worked case: a balance of 3.75 loaded at onResume is below 5.0, so
                            // this toast appears and neither the preferences nor the database are
                            // touched.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Worked case: a stored balance of 8 becomes 3 inside changeData,
                                // and the pushed record carries amount 5.0.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Five-dollar tile 3, the third label of the row, handled the same way.
        tvDollarFive3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 5;
                paymentmethod = "Gcash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                // The inflated dialog view is built fresh on every tap, so no input text or error
                // state carries over from a previous dialog.
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                // setCancelable is called after show; it still takes effect on the shown dialog.
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // An empty entry stops here before any balance check, so a user with no
                        // balance still sees the account prompt first.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // If the stored balance has dropped since onResume, changeData
                                // shows its own toast and the dialog still closes after it
                                // returns.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Five-dollar tile 4, using the fourth label of the row.
        tvDollarFive4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 5;
                paymentmethod = "Jazzcash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The same dialogue_for_withdraw layout serves every amount and label; only the
                // title and the error text change.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // The title is set after show, so it is filled in on the already visible dialog.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            // setError marks the field with an error icon and message until the
                            // text changes. setHint sets the placeholder shown while the field is
                            // empty.
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Worked case: a stored balance of 5.0 minus 5.0 leaves a stored
                                // balance of 0.0, and the next five-dollar attempt fails inside
                                // changeData.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });

            }
        });
        // Five-dollar tile 5, the fifth label of the row.
        tvDollarFive5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount is assigned before the dialog is built, so the title below already
                // shows it.
                withdrawAmount=5;
                paymentmethod="Bitcoin";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                // The window background must be set before show for the transparent frame to be in
                // place when the dialog first draws.
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$"+withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // AccountNumber is a field, so the last typed value stays on the activity
                        // after the dialog closes, until the next submit overwrites it.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // The balance test uses the field filled in onResume, not a fresh
                            // preference read. A deduction made earlier on this screen is
                            // therefore not reflected here.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Worked case for this tile: a stored balance of 6.2 passes, the
                                // stored balance becomes about 1.2 (float arithmetic may add tiny
                                // rounding), and addData writes amount 5.0.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Five-dollar tile 6, with the sixth label.
        tvDollarFive6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 5;
                paymentmethod="Freefire";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The view is not attached at inflate time; builder.setView below is what places
                // it in the dialog.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $5.0, then the sixth label, then Withdraw.
                tvPopupTitle.setText("$"+withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // An empty field only shows the error and a toast. The dialog stays open
                        // and the fields are unchanged.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Same strict comparison as the other tiles: a balance of 4.99 is
                            // refused and a balance of 5.0 is accepted.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // A successful call reaches addData, which shows its own success
                                // toast before this dialog is dismissed.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Five-dollar tile 7, the last tile of this row and the last of the seven labels.
        tvDollarFive7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with every handler here, the amount is a whole number assigned to a float
                // field.
                withdrawAmount = 5;
                paymentmethod="Pubg";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Once shown, the dialog blocks taps on the tiles beneath until it is dismissed.
                alerdialog.show();
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$"+withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reading the text here rather than in a text-change listener means only
                        // the value present at the moment of the press is used.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a balance of 0 from a fresh install, where onResume falls
                            // back to 0, always lands here once an account has been typed.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // On success the stored balance, the payment status and the last
                                // payout in the preferences all change before the dialog closes.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Ten-dollar tile 1, with the same label as five-dollar tile 1 and double the amount.
        tvDollarTen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 10 stored, the title reads $10.0 and the balance tests compare against
                // 10.0.
                withdrawAmount = 10;
                paymentmethod = "Paypal";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                // The transparent background and modal setup match the five-dollar dialogs, so all
                // dialogs look and behave alike.
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The account string is taken as typed; no trimming or format check runs
                        // before it is written to the database.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a balance of 9.5 is below 10.0, so this toast is shown and
                            // the dialog stays open.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 12.5 becomes 2.5, and addData
                                // records amount 10.0 with this label.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Ten-dollar tile 2, with the second label.
        tvDollarTen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Paytm";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // Each tap inflates a new dialog, so tapping this tile twice in a row creates two
                // separate dialogs one after the other, never at the same time.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Title example: $10.0, the label, Withdraw.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            // The error text is rebuilt from paymentmethod on each empty submit,
                            // so it always names the current tile's label.
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // The comparison is float against float, so a balance such as 10.0
                            // loaded from the preferences passes exactly.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // changeData re-checks against the stored preference value,
                                // guarding the case where that value has fallen below the copy
                                // taken at onResume.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Ten-dollar tile 3, with the third label.
        tvDollarTen3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Gcash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The parent passed to inflate is the activity's content frame, resolved again on
                // every tap.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // The title always reflects the values assigned at the top of this handler, for
                // example $10.0 with the third label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // Whitespace-only input counts as filled in and goes on to the balance
                        // check.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a balance of 7 loaded at onResume fails against 10.0.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: if the stored balance is 30, it drops to 20 and the
                                // record is pushed with status pending.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Ten-dollar tile 4, with the fourth label.
        tvDollarTen4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Jazzcash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                // The close icon is an ImageView given a click listener, so it only dismisses and
                // changes no field.
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Title example: $10.0 and the fourth label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // The empty check comes first, so no balance is read from the field when
                        // the account is missing.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // A refusal here leaves the stored balance untouched; only changeData
                            // writes the balance.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // If changeData throws, for example while reading the preferences,
                                // the catch below shows the exception text instead of closing the
                                // dialog.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Ten-dollar tile 5, with the fifth label.
        tvDollarTen5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Bitcoin";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // Inflation uses the application context, while the dialog itself is built on the
                // activity.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $10.0 followed by the fifth label and Withdraw.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // An error set here is cleared by the widget once the user edits the text.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Balance 10.01 passes, balance 9.99 is refused; only amounts strictly
                            // below 10.0 stop here.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // After a success, dollarcount in this activity still holds the
                                // old balance until the next onResume, while the stored value is
                                // already reduced.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Ten-dollar tile 6, with the sixth label.
        tvDollarTen6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Freefire";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The inflated layout must contain all four ids looked up below; the close and
                // submit wiring depends on them.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $10.0, the sixth label, Withdraw.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // On an empty submit a toast is shown in addition to the field error, so
                        // the prompt is visible even if the keyboard hides the field.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // This toast uses a long duration, unlike the short empty-account
                            // toast.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Worked case: a stored balance of 15 leaves 5 after this call, so
                                // a later ten-dollar request fails inside changeData, while a
                                // five-dollar one still succeeds.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Ten-dollar tile 7, the last of this row.
        tvDollarTen7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 10;
                paymentmethod = "Pubg";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // As elsewhere, the inflated view is passed to the builder before create, so the
                // dialog is built around it.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $10.0 with the seventh label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // Only emptiness is checked; an entry of any length and content is
                        // accepted.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a loaded balance of 0.5 is refused for the 10.0 request.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 10.0 reaches exactly 0.0 after the
                                // deduction.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-dollar tile 1, using the first label again.
        tvDollarTwenty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 20 stored, titles and comparisons use 20.0.
                withdrawAmount = 20;
                paymentmethod = "Paypal";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                // The same window setup as every other tile keeps the dialog background
                // transparent.
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: typing an account and pressing submit stores that text in
                        // AccountNumber even if the balance check then refuses the request.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a balance of 19.5 is below 20.0, so this toast is shown.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 25 becomes 5, and addData records
                                // amount 20.0.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-dollar tile 2, with the second label.
        tvDollarTwenty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Paytm";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // A new view tree is inflated on each tap; nothing from a closed dialog is reused.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $20.0, the second label, Withdraw.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // The check runs on each press, so pressing submit with an empty field
                        // several times re-applies the same error each time.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // A balance of exactly 20.0 is not below 20.0 and moves on to
                            // changeData.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // The deduction and the remote write happen together inside
                                // changeData, so on success there is no path that saves one
                                // without issuing the other.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-dollar tile 3, with the third label.
        tvDollarTwenty3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Gcash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The dialog view is sized against the content root, which is looked up again on
                // every tap.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $20.0 with the third label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // A null Editable would also count as empty for TextUtils.isEmpty, but
                        // getText().toString() always yields a String here.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // A refusal here does not reset the input, so the typed account stays
                            // in the field.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 40 leaves 20, enough for one more
                                // twenty-dollar request.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-dollar tile 4, with the fourth label.
        tvDollarTwenty4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Jazzcash";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The same dialogue_for_withdraw layout is reused for this amount.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $20.0, the fourth label, Withdraw.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // The account text is re-read even if it was valid on a previous press.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a loaded balance of 15 fails against 20.0.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // On a throw from changeData the error toast appears and the
                                // dialog stays; otherwise it closes.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-dollar tile 5, with the fifth label.
        tvDollarTwenty5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Bitcoin";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // Inflation happens on the UI thread inside the click listener, like every handler
                // here.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $20.0 with the fifth label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // The empty check is the only input validation before the account is
                        // stored.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // The balance compared here is the value from the last onResume, not
                            // the current stored balance.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 21 becomes 1, and the pushed record
                                // carries amount 20.0.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-dollar tile 6, with the sixth label.
        tvDollarTwenty6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Freefire";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // Each tile builds its own dialog; no dialog instance is kept in a field.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $20.0 followed by the sixth label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // A missing account never reaches changeData, so no balance is deducted
                        // for it.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a loaded balance of 18 is refused.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 20.0 goes to 0.0, and status
                                // Processing is saved.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-dollar tile 7, the last of the seven-tile rows.
        tvDollarTwenty7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 20;
                paymentmethod = "Pubg";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // Same inflation as the other tiles: the view is attached only through setView.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $20.0 with the seventh label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // Error text and hint follow the pattern of the label plus Account.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a loaded balance of 0 always leads here once an account is
                            // present.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 100 leaves 80 after this request.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-five-dollar tile 1, the first gift card label.
        tvDollarTwentyFive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 25 stored, the title reads $25.0 and the tests compare against 25.0.
                withdrawAmount = 25;
                paymentmethod = "Amazon Gift Card";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                // Same transparent frame as the other dialogs.
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value typed here is what addData writes as account for this gift
                        // card request.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a balance of 24.9 is refused, while 25.0 passes.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 30 becomes 5, and the record holds
                                // amount 25.0 with this label.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Twenty-five-dollar tile 2, the second gift card label.
        tvDollarTwentyFive2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 25;
                paymentmethod = "Google Play Gift Card";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The dialog layout is the same one used for every tile; only the text set below
                // differs.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $25.0 followed by the second gift card label and Withdraw.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // An empty account shows an error that names this gift card label.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a loaded balance of 20 fails against 25.0.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 50 leaves 25, exactly enough for
                                // one more request at this amount.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Fifty-dollar tile 1, the first gift card label.
        tvDollarFifty1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 50 stored, the title reads $50.0 and comparisons use 50.0.
                withdrawAmount = 50;
                paymentmethod = "Amazon Gift Card";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                // The dialog is set up the same way as for the smaller amounts.
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The account string is captured into the shared field before any check
                        // runs.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a balance of 49 is below 50.0 and is refused.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 75 becomes 25, and lastpayout is
                                // saved as 50.0.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Fifty-dollar tile 2, the second gift card label.
        tvDollarFifty2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 50;
                paymentmethod = "Google Play Gift Card";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // A fresh view and dialog are created for this tap, as for every tile.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $50.0 with the second gift card label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // The empty check and the prompt work exactly as for the other tiles.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a balance of exactly 50.0 passes; anything strictly lower
                            // is refused.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 50.0 reaches 0.0 after this
                                // request.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Hundred-dollar tile 1, the first gift card label.
        tvDollarHundread1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 100 stored, the title reads $100.0 and the balance must be at least 100.0.
                withdrawAmount = 100;
                paymentmethod = "Amazon Gift Card";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);
                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                // Same transparent dialog frame as every other tile.
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The typed account is kept in AccountNumber for addData.
                        AccountNumber = etrAccountNumber.getText().toString();
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a loaded balance of 99.5 is refused.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 120 becomes 20, and the record is
                                // pushed with amount 100.0.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
        // Hundred-dollar tile 2, the second gift card label and the last tile wired in onCreate.
        tvDollarHundread2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                withdrawAmount = 100;
                paymentmethod = "Google Play Gift Card";
                AlertDialog.Builder builder = new AlertDialog.Builder(PaymentInternationalActivity.this);
                final ViewGroup viewGroup = findViewById(android.R.id.content);
                // The last handler inflates the same layout with the same parent as the others.
                final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                EditText etrAccountNumber = dialogview.findViewById(R.id.etrAccountNumber);
                TextView btnSubmitWithdraw = dialogview.findViewById(R.id.btnSubmitWithdrawPlace);
                TextView tvPopupTitle = dialogview.findViewById(R.id.tvPopupTitle);
                ImageView btnCloseDialog = dialogview.findViewById(R.id.btnCloseDialog);

                builder.setView(dialogview);
                final AlertDialog alerdialog = builder.create();
                alerdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alerdialog.show();
                alerdialog.setCancelable(false);
                // Example title: $100.0 with the second gift card label.
                tvPopupTitle.setText("$" + withdrawAmount + " " + paymentmethod + " Withdraw");
                btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alerdialog.dismiss();
                    }
                });
                btnSubmitWithdraw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AccountNumber = etrAccountNumber.getText().toString();
                        // A missing account is reported before the large balance requirement is
                        // checked.
                        if (TextUtils.isEmpty(AccountNumber)) {
                            etrAccountNumber.setError(paymentmethod+" Account");
                            etrAccountNumber.setHint(paymentmethod +" Account");
                            MDToast.makeText(getApplicationContext(), "Please Enter your account", MDToast.LENGTH_SHORT, 0).show();
                        } else if (dollarcount < withdrawAmount) {
                            // Example: a loaded balance of 60 is below 100.0.
                            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
                        } else {
                            try {
                                // Example: a stored balance of 100.0 goes to 0.0, and the payment
                                // status becomes Processing.
                                changeData();
                                alerdialog.dismiss();
                            } catch (Exception ex) {
                                MDToast.makeText(getApplicationContext(), "This is very sad " + ex, MDToast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });

    }

    /**
     * Writes the withdrawal request and the local status. It is called only from changeData, after
     * the deduction has been saved, and reads the account, amount and label from the fields.
     */
    public  void addData(){
        // Uses the default database instance for the app.
        FirebaseDatabase rootNode = FirebaseDatabase.getInstance();
        // Every request goes under the single withdraw node.
        DatabaseReference reference = rootNode.getReference("withdraw");
        // push creates a child with a generated, time-ordered unique key, so two requests with the
        // same account and amount become separate records rather than overwriting each other.
        DatabaseReference newRef = reference.push();
        // The four fields go out as separate setValue calls with no completion listener attached,
        // so the method continues without waiting for any of them.
        newRef.child("account").setValue(AccountNumber);
        // Stored as the float amount, for example 20.0 after a twenty-dollar tile.
        newRef.child("amount").setValue(withdrawAmount);
        newRef.child("method").setValue(paymentmethod);
        // Each new request starts with status pending.
        newRef.child("status").setValue("pending");

        // Shown right after the writes are issued, before the database has confirmed any of them.
        MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment", MDToast.LENGTH_SHORT).show();
        // Local record of the last request: status Processing and the amount, for example
        // lastpayout 10.0 after a ten-dollar tile. apply writes to disk in the background, but
        // later reads in the process see the new values at once.
        SharedPreferences.Editor editor = getSharedPreferences("WinRewards", MODE_PRIVATE).edit();
        editor.putString("paymentstatus","Processing");
        editor.putFloat("lastpayout",withdrawAmount);
        editor.apply();
    }
    /**
     * Deducts withdrawAmount from the stored balance and, only if that balance covers it, calls
     * addData. It reads the balance from the preferences rather than the dollarcount field, so the
     * decision uses the stored value at this moment.
     */
    public void changeData() {
        SharedPreferences pref = getSharedPreferences("WinRewards", MODE_PRIVATE);
        // Falls back to 0 when the key has never been written, which fails the check below for any
        // positive amount.
        float get_dollar_amount = pref.getFloat("dollarcount", 0);
        // Example: a stored balance of 12.5 against 10 passes and stores 2.5. A stored balance of
        // 9.99 against 10 takes the else branch.
        if(get_dollar_amount>=withdrawAmount) {
            Log.i("123321",get_dollar_amount+"selected amount   "+withdrawAmount );

            SharedPreferences.Editor editor = getSharedPreferences("WinRewards", MODE_PRIVATE).edit();
            // The reduced balance is saved before addData runs, so the local deduction is already
            // in place when the remote writes are issued.
            editor.putFloat("dollarcount", get_dollar_amount - withdrawAmount);
            editor.apply();
            // addData is called only on this branch, so a refused request never reaches the
            // database.
            addData();
        }else{
            // This branch returns normally, so the calling submit handler still dismisses its
            // dialog after this toast.
            MDToast.makeText(getApplicationContext(), "Not Enough Balance", Toast.LENGTH_LONG, 3).show();
        }

    }
    /**
     * Sends the user to PaymentActivity and finishes this activity, so both the header icon and
     * the back key leave this screen and land on PaymentActivity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), PaymentActivity.class));
        finish();
        super.onBackPressed();
    }

    /**
     * Reloads values each time the screen comes to the front, so a balance changed on another
     * screen is picked up here. Withdrawals made on this screen do not change dollarcount until
     * the next resume.
     */
    @Override
    protected void onResume() {
        SharedPreferences pref = getSharedPreferences("WinRewards", MODE_PRIVATE);
        // Defaults of 0 apply when a key is missing, so a fresh install shows no balance and every
        // submit that has an account stops at the balance check.
        point = pref.getInt("point", 0);
        dollarcount = pref.getFloat("dollarcount",0);
        super.onResume();
    }
}
