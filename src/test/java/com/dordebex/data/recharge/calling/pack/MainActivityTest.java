/*
 * Checks that a game button starts Network with the button's tag as "gb", and that a returned
 * prize is added to that game's "h" total, which Network then shows.
 */
package com.dordebex.data.recharge.calling.pack;

import static com.dordebex.data.recharge.calling.pack.NetworkTest.open;
import static com.dordebex.data.recharge.calling.pack.NetworkTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void giftBoxButtonOpensNetworkAndItsPrizeIsCredited() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.getWindow().getDecorView().findViewWithTag("3").performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Network.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("gb"));

        // Reading the total first keeps the check valid whatever h3 held before.
        int before = prefs().getInt("h3");
        // The started intent is passed back as the result, so it still carries "gb" = "3", which
        // onActivityResult uses to pick h3.
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, started.putExtra("prize", 7));
        assertEquals(before + 7, prefs().getInt("h3"));
        assertEquals("7MB", open("3").coinText.getText().toString());
    }
}
