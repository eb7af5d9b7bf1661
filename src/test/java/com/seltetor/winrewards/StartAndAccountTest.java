/*
 * Drives the welcome, sign-up and sign-in screens under Robolectric and checks where each screen
 * leads, what it stores in the shared preferences and which error or toast it shows. The tests set
 * preferences, network state or database values first, start an activity, type into fields, click,
 * and then assert on the next started activity and on the stored state. signUp and signIn are
 * helpers for refused input only, since each asserts the screen was not left; the accepted cases
 * are built inline. The database test writes to the process-wide in-memory tree and restores it
 * before finishing.
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The welcome screen, sign up and sign in.
 */
public class StartAndAccountTest extends AppScreens {

    @Test
    public void signUpThenSignInReachesHomeWithTheUsersName() {
        MainActivity main = signUpAndIn("777");
        assertTrue(prefs().getBoolean("islogin", false));
        assertEquals("Rana Test", main.tvUserFullName.getText().toString());
        // Refer code 777 is not 12345, so after the whole sign-up and sign-in the dollar count is
        // still zero.
        assertEquals("a refer code other than 12345 credits nothing", 0f, prefs().getFloat("dollarcount", 0f), 0f);
    }

    // A new user stays on the welcome screen, Sign In opens Sign In, where the
    // built-in second account logs in.
    @Test
    public void welcomeSignInOpensSignInWhereTheBuiltInAccountLogsIn() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // A null next activity means the splash screen started nothing.
        assertNull("not logged in: the welcome screen stays", shadowOf(splash).peekNextStartedActivity());
        click(splash, R.id.btnWelcomeSignIn);
        SignInActivity signIn = next(splash, SignInActivity.class);
        type(signIn, R.id.loginEmail, "admin@mail.example");
        type(signIn, R.id.loginPassword, "YOUR_ADMIN_PASSWORD");
        click(signIn, R.id.buttonLogin);
        next(signIn, MainActivity.class);
        assertTrue(prefs().getBoolean("islogin", false));
    }

    @Test
    public void loggedInUserGoesStraightToHome() {
        // This seeds a logged-in state, with no sign-up, so the splash screen has a name to hand
        // on to home.
        prefs().edit().putString("name", "Rana Test").putBoolean("islogin", true).commit();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        MainActivity main = next(splash, MainActivity.class);
        assertEquals("Rana Test", main.tvUserFullName.getText().toString());
    }

    @Test
    public void offlineShowsNetworkAlertAndDoesNotGoHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are marked disconnected, so neither network can count as online.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        prefs().edit().putBoolean("islogin", true).commit();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        // Once the splash screen starts, the most recent dialog is expected to be the network
        // alert, and home must not be started.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Network Alert", shadowOf(alert).getTitle().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void wifiOnlyDeviceWithNoMobileNetworkIsOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile network info is null, as on a device with no mobile radio; only Wi-Fi is
        // connected, and the splash screen must still go home.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        prefs().edit().putBoolean("islogin", true).commit();
        next(start(SplashScreenActivity.class), MainActivity.class);
    }

    /** A fresh sign-up screen filled with the given values; Register is clicked. */
    private static SignUpActivity signUp(String name, String email, String pass, String pass2, String refer) {
        SignUpActivity s = start(SignUpActivity.class);
        type(s, R.id.regName, name);
        type(s, R.id.regEmail, email);
        type(s, R.id.regPassword, pass);
        type(s, R.id.regPasswordTwo, pass2);
        type(s, R.id.regReferCode, refer);
        click(s, R.id.buttonRegister);
        // Every caller passes invalid input, so this check applies to all six attempts in
        // signUpRulesSetTheMatchingFieldError.
        assertNull("invalid input must not leave the screen", shadowOf(s).peekNextStartedActivity());
        return s;
    }

    private static String err(com.google.android.material.textfield.TextInputLayout layout) {
        // A missing error becomes null rather than throwing, so assertNull can check that a field
        // is accepted.
        return layout.getError() == null ? null : layout.getError().toString();
    }

    @Test
    public void signUpRulesSetTheMatchingFieldError() {
        SignUpActivity s = signUp("", "", "", "", "");
        assertEquals("Full Name is empty", err(s.errorRegName));
        assertEquals("Email is Empty!", err(s.errorRegEmail));
        assertEquals("Password is Empty!", err(s.errorRegPassword));
        assertEquals("Password is Empty!", err(s.errorRegPasswordTwo));

        // Only the name is empty here, which shows each field gets its own error: the valid email
        // has none.
        s = signUp("", "rana@mail.example", "secret1", "secret1", "777");
        assertEquals("Full Name is empty", err(s.errorRegName));
        assertNull(err(s.errorRegEmail));

        s = signUp("Rana", "rana-at-mail", "secret1", "secret1", "777");
        assertEquals("Enter Valid Email!", err(s.errorRegEmail));

        // An empty confirmation sets its own error and leaves the first password field clear.
        s = signUp("Rana", "rana@mail.example", "secret1", "", "777");
        assertEquals("Password is Empty!", err(s.errorRegPasswordTwo));
        assertNull(err(s.errorRegPassword));

        // Mismatched passwords mark both password fields.
        s = signUp("Rana", "rana@mail.example", "secret1", "secret2", "777");
        assertEquals("Enter Valid Password!", err(s.errorRegPassword));
        assertEquals("Enter Valid Password!", err(s.errorRegPasswordTwo));

        // Matching passwords can still be refused: the five-character abc12 fails, while the
        // seven-character secret1 passes elsewhere.
        s = signUp("Rana", "rana@mail.example", "abc12", "abc12", "777");
        assertEquals("Enter Valid Password!", err(s.errorRegPassword));

        // None of the six refused attempts may set the registered flag.
        assertFalse("nothing is registered", prefs().getBoolean("isregistered", false));
    }

    @Test
    public void signUpStoresTheAccountAndReferCode12345CreditsThirtyCents() {
        // This is built inline rather than with signUp, because a valid form leaves the screen and
        // signUp would fail on that.
        SignUpActivity s = start(SignUpActivity.class);
        type(s, R.id.regName, "Rana Test");
        type(s, R.id.regEmail, "rana@mail.example");
        type(s, R.id.regPassword, "secret1");
        type(s, R.id.regPasswordTwo, "secret1");
        type(s, R.id.regReferCode, "12345");
        click(s, R.id.buttonRegister);
        next(s, SignInActivity.class);
        assertTrue(prefs().getBoolean("isregistered", false));
        assertEquals("rana@mail.example", prefs().getString("email", null));
        assertEquals("secret1", prefs().getString("password", null));
        // Only the form of the generated refer code is fixed, a run of digits, not its value.
        assertTrue(prefs().getString("refercode", "").matches("\\d+"));
        // Refer code 12345 credits 0.3; the float compare allows a small tolerance.
        assertEquals(0.3f, prefs().getFloat("dollarcount", 0f), 1e-6f);
    }

    /** A fresh sign-in screen after the sign-up of rana@mail.example / secret1; Login is clicked. */
    private static SignInActivity signIn(String email, String password) {
        prefs().edit().putString("name", "Rana Test").putString("email", "rana@mail.example")
                .putString("password", "secret1").putBoolean("isregistered", true).commit();
        SignInActivity s = start(SignInActivity.class);
        // Clearing earlier toasts means toast() reports only this attempt.
        ShadowToast.reset();
        type(s, R.id.loginEmail, email);
        type(s, R.id.loginPassword, password);
        click(s, R.id.buttonLogin);
        assertNull("a refused sign-in must not leave the screen", shadowOf(s).peekNextStartedActivity());
        assertFalse(prefs().getBoolean("islogin", false));
        return s;
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPasswords() {
        SignInActivity s = signIn("", "");
        assertEquals("Email is empty", err(s.errorLoginEmail));
        assertEquals("Password is Empty!", err(s.errorLoginPassword));

        // A password of only spaces counts as empty, while the email field keeps no error.
        s = signIn("rana@mail.example", "  ");
        assertNull(err(s.errorLoginEmail));
        assertEquals("Password is Empty!", err(s.errorLoginPassword));

        s = signIn("", "secret1");
        assertEquals("Email is empty", err(s.errorLoginEmail));
        assertNull(err(s.errorLoginPassword));

        signIn("rana@mail.example", "secret2");
        assertEquals("Email and Password Not Matched", toast());

        // The registered user's password does not work with the built-in account's email.
        signIn("admin@mail.example", "secret1");
        assertEquals("Email and Password Not Matched", toast());
    }

    @Test
    public void builtInAccountIsTheDatabasesSetting() {
        DatabaseReference password = FirebaseDatabase.getInstance().getReference("admin_password");
        // The new value is written into the shared tree, and listeners at, under or above
        // admin_password get a snapshot posted to the main thread.
        password.setValue("new-admin-pass");
        try {
            // With the value changed, the old built-in password is refused, so sign-in reads the
            // password from the database rather than from a constant.
            signIn("admin@mail.example", "YOUR_ADMIN_PASSWORD");
            assertEquals("Email and Password Not Matched", toast());
            SignInActivity s = start(SignInActivity.class);
            type(s, R.id.loginEmail, "admin@mail.example");
            type(s, R.id.loginPassword, "new-admin-pass");
            click(s, R.id.buttonLogin);
            next(s, MainActivity.class);
        } finally {
            // The tree is process-wide and outlives this test, so the built-in password is
            // restored even if an assertion fails; idle() follows so the snapshots this write
            // posts are handled here.
            password.setValue("YOUR_ADMIN_PASSWORD");
            idle();
        }
    }
}
