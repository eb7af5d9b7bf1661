/*
 * Covers the payment screen and the two withdraw screens it opens. Each withdraw test seeds the
 * dollarcount balance, opens an amount-and-method dialog with open(), and fills in and submits the
 * account with submit(). It then checks the balance, the payment status, the last payout and the
 * record written under withdraw in Firebase. withdrawal() finds that record by reading the whole
 * withdraw node and matching its account field, which is why each account is made unique with
 * System.nanoTime().
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Payment, and the Bangladesh and international withdrawals.
 */
public class PaymentTest extends AppScreens {

    // ---- Payment ----

    @Test
    public void paymentFromHomeShowsBalanceAndStatusAndOpensBothWithdrawScreens() {
        prefs().edit().putFloat("dollarcount", 1.5f).commit();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnMenuPayment);
        PaymentActivity payment = next(main, PaymentActivity.class);
        // A balance of 1.5 must read "$ 1.5".
        assertEquals("$ 1.5", text(payment, R.id.tvBalance));
        assertEquals("Payment Status", text(payment, R.id.tvPaymentstatus));

        // Going back from the Bangladesh screen must start PaymentActivity again, and the
        // international button must then open its screen.
        click(payment, R.id.btnOpenBd);
        PaymentBangladeshActivity bangladesh = next(payment, PaymentBangladeshActivity.class);
        click(bangladesh, R.id.CustomHeaderBack);
        payment = next(bangladesh, PaymentActivity.class);
        click(payment, R.id.btnOpenInt);
        next(payment, PaymentInternationalActivity.class);
    }

    // ---- Withdraw ----

    @Test
    public void bkashWithdrawFromHomeTakesTheAmountRecordsItAndShowsProcessing() {
        // 12.34 − 5 = 7.34 after the $5 bkash withdraw.
        prefs().edit().putFloat("dollarcount", 12.34f).commit();
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btnMenuPayment);
        PaymentActivity payment = next(main, PaymentActivity.class);
        click(payment, R.id.btnOpenBd);
        PaymentBangladeshActivity bangladesh = next(payment, PaymentBangladeshActivity.class);

        // tvDollarFive1 is the $5 bkash tile; its dialog title names both the amount and the
        // method.
        AlertDialog dialog = open(bangladesh, R.id.tvDollarFive1);
        assertEquals("$5.0 Bkash Withdraw", text(dialog, R.id.tvPopupTitle));
        // nanoTime keeps the account unique, so withdrawal() cannot match a record left by another
        // run.
        String account = "bkash-" + System.nanoTime();
        submit(dialog, account);

        assertEquals(7.34f, prefs().getFloat("dollarcount", 0), 1e-4);
        assertEquals("Processing", prefs().getString("paymentstatus", null));
        assertEquals(5f, prefs().getFloat("lastpayout", 0), 0);
        // The amount is compared as a long, 5L, so the Map built by record() must use the same
        // type for equals to hold.
        assertEquals(record(account, 5L, "Bkash"), withdrawal(account));

        // Back on PaymentActivity, the new balance and the Processing status must show.
        click(bangladesh, R.id.CustomHeaderBack);
        payment = next(bangladesh, PaymentActivity.class);
        assertEquals("$ 7.34", text(payment, R.id.tvBalance));
        assertEquals("Processing", text(payment, R.id.tvPaymentstatus));
    }

    @Test
    public void amazonGiftCardWithdrawFromPaymentTakesTheAmountAndRecordsIt() {
        // 30 − 25 = 5 after the $25 Amazon gift card withdraw.
        prefs().edit().putFloat("dollarcount", 30f).commit();
        PaymentActivity payment = start(PaymentActivity.class);
        click(payment, R.id.btnOpenInt);
        PaymentInternationalActivity international = next(payment, PaymentInternationalActivity.class);

        AlertDialog dialog = open(international, R.id.tvDollarTwentyFive1);
        assertEquals("$25.0 Amazon Gift Card Withdraw", text(dialog, R.id.tvPopupTitle));
        String account = "amazon-" + System.nanoTime() + "@mail.example";
        submit(dialog, account);
        assertFalse("the dialog stays open: Submit could withdraw again", dialog.isShowing());

        assertEquals(5f, prefs().getFloat("dollarcount", 0), 1e-4);
        assertEquals("Processing", prefs().getString("paymentstatus", null));
        assertEquals(25f, prefs().getFloat("lastpayout", 0), 0);
        assertEquals(record(account, 25L, "Amazon Gift Card"), withdrawal(account));
    }

    @Test
    public void withdrawRefusesAnEmptyAccountAndAShortBalanceOnBothScreens() {
        // 6 is too little for $10 but enough for one $5 withdraw, which leaves 1.
        prefs().edit().putFloat("dollarcount", 6f).commit();
        PaymentBangladeshActivity bangladesh = start(PaymentBangladeshActivity.class);

        AlertDialog dialog = open(bangladesh, R.id.tvDollarTen2);
        // An empty account sets an error, named after the method, on the account field.
        submit(dialog, "");
        assertEquals("Rocket Account", ((EditText) dialog.findViewById(R.id.etrAccountNumber)).getError().toString());
        String account = "rocket-" + System.nanoTime();
        // $10 against a balance of 6 toasts Not Enough Balance; the balance is unchanged and the
        // status stays unset.
        submit(dialog, account);
        assertEquals("Not Enough Balance", toast());
        assertEquals(6f, prefs().getFloat("dollarcount", 0), 1e-4);
        assertNull(prefs().getString("paymentstatus", null));

        // $5 goes through; a second $5 on the same screen must not overdraw the $1 left
        submit(open(bangladesh, R.id.tvDollarFive2), account);
        assertEquals(1f, prefs().getFloat("dollarcount", 0), 1e-4);
        String second = "rocket-again-" + System.nanoTime();
        // A second $5 against the 1 left must be refused, and no record may be written for it.
        submit(open(bangladesh, R.id.tvDollarFive2), second);
        assertEquals("Not Enough Balance", toast());
        assertEquals(1f, prefs().getFloat("dollarcount", 0), 1e-4);
        assertNull(withdrawal(second));

        // The international screen applies the same checks: an empty Jazzcash account errors, and
        // $5 against 1 is refused.
        PaymentInternationalActivity international = start(PaymentInternationalActivity.class);
        dialog = open(international, R.id.tvDollarFive4);
        submit(dialog, "");
        assertEquals("Jazzcash Account", ((EditText) dialog.findViewById(R.id.etrAccountNumber)).getError().toString());
        String jazz = "jazz-" + System.nanoTime();
        submit(dialog, jazz);
        assertEquals("Not Enough Balance", toast());
        assertEquals(1f, prefs().getFloat("dollarcount", 0), 1e-4);
        assertNull(withdrawal(jazz));
    }

    // ---- helpers ----

    private static AlertDialog open(Activity screen, int amountAndMethod) {
        click(screen, amountAndMethod);
        // The cast needs the latest dialog to be the androidx AlertDialog that the screen built.
        AlertDialog dialog = (AlertDialog) dialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void submit(AlertDialog dialog, String account) {
        ((EditText) dialog.findViewById(R.id.etrAccountNumber)).setText(account);
        // After the text is set, Submit is clicked; idle() then runs the screen's main looper work
        // before the assertions.
        dialog.findViewById(R.id.btnSubmitWithdrawPlace).performClick();
        idle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> record(String account, long amount, String method) {
        // Mirrors the database record field for field, with status pending and the amount as a
        // long.
        Map<String, Object> record = new HashMap<>();
        record.put("account", account);
        record.put("amount", amount);
        record.put("method", method);
        record.put("status", "pending");
        return record;
    }

    /** The withdraw record in the database whose account is the given one, or null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> withdrawal(String account) {
        final DataSnapshot[] latest = new DataSnapshot[1];
        // A fresh listener on withdraw; idle() delivers its snapshot. If none arrives, latest[0]
        // stays null and the next line throws.
        FirebaseDatabase.getInstance().getReference("withdraw").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                latest[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // getValue gives a Map from child key to record when withdraw has children; any other
        // shape returns null.
        Object all = latest[0].getValue();
        if (all instanceof Map) {
            for (Object child : ((Map<String, Object>) all).values()) {
                // The first child whose account field equals the given account is returned.
                if (child instanceof Map && account.equals(((Map<String, Object>) child).get("account"))) {
                    return (Map<String, Object>) child;
                }
            }
        }
        return null;
    }
}
