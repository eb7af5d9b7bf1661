/*
 * Gives the tests short steps for driving the app under Robolectric: starting a screen or
 * following the intent the last one started, clicking and typing, and reading the WinRewards
 * preferences, the latest toast and the latest dialog. Each step that can post work ends by
 * draining the main looper. That way, callbacks posted there, such as the Retrofit ones
 * MyWebService sends to the main thread, have run before the test looks. signUpAndIn chains these
 * steps from the launcher to the home screen.
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.function.Function;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the tests share: walking the app's screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppScreens {

    /**
     * setup() takes the screen through create, start and resume, and idle then runs what those
     * posted.
     */
    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The screen that the given one started last, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the latest started intent off the queue, so a second call sees an earlier intent
        // or none. The assertion fails unless the intent targets expected, and the new screen is
        // built from that intent with its extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens the screen and leaves it (destroyed), then the database setting key changes: the screen
     * must no longer hear of it, so the field that the setting feeds keeps its value.
     */
    static <T extends Activity> void assertLeftScreenStopsListening(Class<T> screen, Function<T, Object> field,
            String key, Object changed, Object original) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        idle();
        Object heard = field.apply(controller.get());
        // The controller keeps the destroyed activity, so its field can still be read below.
        controller.pause().stop().destroy();
        DatabaseReference setting = FirebaseDatabase.getInstance().getReference(key);
        setting.setValue(changed);
        try {
            idle();
            assertEquals(heard, field.apply(controller.get()));
        } finally {
            setting.setValue(original);
            idle();
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Only sets the text; the screen's button handler reads it on the next click.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, and the file name is the one the app uses, so tests read and
        // seed the app's own values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("WinRewards", 0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** From the launcher: Sign Up with the given refer code, then Sign In, to the home screen. */
    static MainActivity signUpAndIn(String referCode) {
        // Both passwords match and the email is reused for sign in, so the refer code is the only
        // choice left to the caller.
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        click(splash, R.id.btnWelcomeSignUp);
        SignUpActivity signUp = next(splash, SignUpActivity.class);
        type(signUp, R.id.regName, "Rana Test");
        type(signUp, R.id.regEmail, "rana@mail.example");
        type(signUp, R.id.regPassword, "secret1");
        type(signUp, R.id.regPasswordTwo, "secret1");
        type(signUp, R.id.regReferCode, referCode);
        click(signUp, R.id.buttonRegister);
        SignInActivity signIn = next(signUp, SignInActivity.class);
        type(signIn, R.id.loginEmail, "rana@mail.example");
        type(signIn, R.id.loginPassword, "secret1");
        click(signIn, R.id.buttonLogin);
        return next(signIn, MainActivity.class);
    }
}
