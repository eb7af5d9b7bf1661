package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 1 to 3: the welcome screen, sign up and sign in.
 */
public class StartAndAccountTest extends AppScreens {

    @Test
    public void signUpThenSignInReachesHomeWithTheUsersName() {
        MainActivity main = signUpAndIn("777");
        assertTrue(prefs().getBoolean("islogin", false));
        assertEquals("Rana Test", main.tvUserFullName.getText().toString());
    }
}
