/*
 * After sign up and one 10-coin clock-watch claim, checks three things on the earn screen. It
 * shows the stored numeric refer code, copies that code to the clipboard with a toast, and lists
 * the earn history ending in the claim.
 */
package com.seltetor.winrewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;

import com.seltetor.winrewards.Models.EarnHistory;

/**
 * Refer and earn.
 */
public class EarnTest extends AppScreens {

    @Test
    public void earnShowsAndCopiesTheReferCodeAndListsTheClaims() {
        MainActivity main = signUpAndIn("777");
        // Written during sign up; the test only checks that it is all digits.
        String code = prefs().getString("refercode", "");
        assertTrue(code, code.matches("\\d+"));

        click(main, R.id.btnCWOne);
        ClockWatchClaimActivity claim = next(main, ClockWatchClaimActivity.class);
        click(claim, R.id.btnClaimWatchPoint);
        dialog().findViewById(R.id.btnOk).performClick();
        idle();
        main = next(claim, MainActivity.class);

        click(main, R.id.btnMenuEarn);
        EarnActivity earn = next(main, EarnActivity.class);
        assertEquals(code, ((TextView) earn.findViewById(R.id.tvReferCode)).getText().toString());

        click(earn, R.id.btnEarnCopyCode);
        ClipboardManager clipboard = (ClipboardManager) earn.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Invite Id Copied..", toast());

        List<EarnHistory> history = EarnActivity.getArraylist();
        RecyclerView list = earn.findViewById(R.id.recyclerView);
        // The adapter must hold every entry of the shared history list, not just this test's
        // claim.
        assertEquals(history.size(), list.getAdapter().getItemCount());
        assertEquals("+10", history.get(history.size() - 1).getEarn());
        // Moves the last entry into the window that the layout below fills.
        list.scrollToPosition(history.size() - 1);
        // Robolectric draws nothing by itself, so the list is measured and laid out at 480 by 800
        // to bind rows; without this, the lookup below finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(history.size() - 1);
        assertEquals("+10", ((TextView) last.itemView.findViewById(R.id.tv_earn)).getText().toString());
    }
}
