/*
 * Exercises the home screen after sign-up: the notice dialog, the bottom sheet links, the menu and
 * hub buttons, and the watch buttons whose labels follow lock times stored in preferences. The
 * country tests run a MockWebServer on the port taken from the winrewards.vpn_url system property
 * and answer each request with the country held in the volatile field. They then poll the main
 * looper until the answer has been handled, because OkHttp delivers it on its own thread.
 * stopServer shuts the server down after each test.
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.seltetor.winrewards.ApiClient.MyWebService;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The home screen and its country check.
 */
public class HomeTest extends AppScreens {

    /**
     * Created by serve() only in the country tests; otherwise it stays null, which stopServer
     * checks for.
     */
    private MockWebServer server;
    /**
     * Written by the test thread and read by the dispatcher on the server's thread, hence
     * volatile; null makes the server drop the connection.
     */
    private volatile String country;

    @After
    public void stopServer() throws Exception {
        if (server != null) server.shutdown();
    }

    // The home screen

    @Test
    public void noticeIconShowsTheDatabaseNotice() {
        MainActivity main = signUpAndIn("777");
        click(main, R.id.btnHomeNotice);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals("Welcome to Win Rewards! Withdrawals are reviewed within 3 working days.",
                shadowOf(notice).getMessage().toString());
    }

    @Test
    public void bottomSheetOpensLinksAndEarn() {
        MainActivity main = signUpAndIn("777");
        click(main, R.id.btnMenuBS);
        Dialog sheet = dialog();
        assertTrue(sheet.isShowing());
        // Expected prefixes, paired by index with the three sheet items; the second matches any
        // https address.
        String[] links = {"https://t.me/", "https://", "https://play.google.com/store/apps/details?id=com.seltetor.winrewards"};
        int[] items = {R.id.nav_telegram, R.id.nav_privacy_policy, R.id.nav_rate};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity takes the intent off the queue, so each loop pass sees only
            // the intent its own item started.
            sheet.findViewById(items[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString(), intent.getDataString().startsWith(links[i]));
        }
        // Earn is not a link: after idle, it must start EarnActivity.
        sheet.findViewById(R.id.nav_earn).performClick();
        idle();
        next(main, EarnActivity.class);
    }

    @Test
    public void menuItemsAndHubButtonsOpenTheirScreens() {
        MainActivity main = signUpAndIn("777");
        int[] buttons = {R.id.btnMenuHistory, R.id.btnMenuEarn, R.id.btnMenuServey, R.id.btnMenuPayment,
                R.id.btnHomeGamePlay, R.id.btnHomeFootballPlay};
        Class<?>[] screens = {HistoryActivity.class, EarnActivity.class, ServeyActivity.class,
                PaymentActivity.class, GameActivity.class, FootballActivity.class};
        // Buttons and screens are paired by index; each click must start the screen at the same
        // position.
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            // asSubclass narrows each Class<?> so that next() receives an Activity class.
            next(main, screens[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void leftHomeScreenStopsListeningToTheDatabase() {
        assertLeftScreenStopsListening(MainActivity.class, main -> main.notice, "Notice", "A new notice",
                "Welcome to Win Rewards! Withdrawals are reviewed within 3 working days.");
    }

    /**
     * Preference keys for the four CW and three WV buttons, in the same order as the button array
     * in assertButtons; they also serve as failure messages.
     */
    private static final String[] LOCKS = {"btnCWOnetime", "btnCWTwotime", "btnCWThreetime", "btnCWFourtime",
            "btnWVOnetime", "btnWVTwotime", "btnWVThreetime"};

    /**
     * The first four buttons must read cw and the last three wv; a button is enabled exactly when
     * its expected text is not Locked.
     */
    private static void assertButtons(MainActivity m, String cw, String wv) {
        TextView[] b = {m.btnCWOne, m.btnCWTwo, m.btnCWThree, m.btnCWFour, m.btnWVOne, m.btnWVTwo, m.btnWVThree};
        for (int i = 0; i < b.length; i++) {
            String want = i < 4 ? cw : wv;
            assertEquals(LOCKS[i], want, b[i].getText().toString());
            assertEquals(LOCKS[i], !"Locked".equals(want), b[i].isEnabled());
        }
    }

    private static MainActivity reopen() {
        // Going through the splash screen builds a fresh MainActivity, which reads the stored lock
        // times again.
        return next(start(SplashScreenActivity.class), MainActivity.class);
    }

    @Test
    public void watchButtonsReadLockedUntilTheirStoredTimePasses() {
        // Unlocked labels first; with every lock an hour ahead all buttons read Locked, and with
        // every lock a second in the past they read Open and Play again.
        assertButtons(signUpAndIn("777"), "Open", "Play");
        // MainActivity compares with System.currentTimeMillis(), which in app classes is the real clock
        // here (Robolectric does not instrument them), so the stored times are set from the real clock.
        setLocks(System.currentTimeMillis() + 3_600_000);
        assertButtons(reopen(), "Locked", "Locked");
        setLocks(System.currentTimeMillis() - 1_000);
        assertButtons(reopen(), "Open", "Play");
    }

    private static void setLocks(long until) {
        // Each lock is stored as a string of epoch milliseconds, with one commit per key.
        for (String key : LOCKS) prefs().edit().putString(key, String.valueOf(until)).commit();
    }

    // The country check: MainActivity.onResume asks the IP service (here a local server) for the country.

    private void serve() throws Exception {
        server = new MockWebServer();
        // Every request gets the current answer (not a queue: another test run may also call this port).
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // With no country set, the socket closes before any response, so the app's call
                // fails.
                if (country == null) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"countryCode\":\"" + country + "\"}");
            }
        });
        // Binds to loopback on the port of the winrewards.vpn_url property so that the app's
        // request reaches this server; the property must hold a valid URL, or HttpUrl.get throws.
        server.start(InetAddress.getByName("127.0.0.1"), HttpUrl.get(System.getProperty("winrewards.vpn_url")).port());
    }

    /** Runs the main looper until the condition holds (at most ~5 s): the answer comes from OkHttp's thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of idle and a 20 ms sleep, about 5 s in all; the final idle runs
        // anything posted after the last check.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Waits until the app's calls are over (OkHttp posts the callback before it counts a call finished). */
    private static void awaitAnswer() throws InterruptedException {
        // Reads the dispatcher of the client behind the app's Retrofit instance; the cast holds
        // only when that call factory is an OkHttpClient.
        OkHttpClient client = (OkHttpClient) MyWebService.retrofit.callFactory();
        await(() -> client.dispatcher().runningCallsCount() == 0);
    }

    private static boolean warningShown() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // True only for a showing dialog titled Warning...; String.valueOf keeps a null title from
        // throwing.
        return d != null && d.isShowing() && "Warning...".equals(String.valueOf(shadowOf(d).getTitle()));
    }

    @Test
    public void countryOutsideUsGbCaShowsVpnWarning() throws Exception {
        // BD lies outside US, GB and CA, so the warning must appear, and its positive button must
        // open a Play Store page.
        country = "BD";
        serve();
        MainActivity main = signUpAndIn("777");
        await(HomeTest::warningShown);
        assertTrue("no VPN warning for BD", warningShown());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent vpnApp = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vpnApp.getAction());
        assertTrue(vpnApp.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void usGbAndCaShowNoWarning() throws Exception {
        // Signs up with US, then starts home twice more with GB and CA, waiting each time for the
        // call to end; at least three requests must have reached the server.
        country = "US";
        serve();
        signUpAndIn("777");
        awaitAnswer();
        for (String code : new String[] {"GB", "CA"}) {
            country = code;
            start(MainActivity.class);
            awaitAnswer();
        }
        assertTrue(server.getRequestCount() >= 3);
        assertFalse("a warning for US, GB or CA", warningShown());
        String toast = toast();
        // A toast starting with Failed would mean a call broke, rather than that the country was
        // accepted.
        assertFalse("the call failed: " + toast, toast != null && toast.startsWith("Failed"));
    }

    @Test
    public void failedCallToastsFailed() throws Exception {
        serve(); // country null: the connection drops unanswered
        signUpAndIn("777");
        // Waits for the failure toast instead of the call count, then checks that no warning
        // appeared.
        await(() -> toast() != null && toast().startsWith("Failed"));
        assertNotNull(toast());
        assertTrue(toast(), toast().startsWith("Failed"));
        assertFalse(warningShown());
    }
}
