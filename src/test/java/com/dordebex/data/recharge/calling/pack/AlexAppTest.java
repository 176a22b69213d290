/*
 * Tests of Alex_app's daily grant: each test starts with every game at the daily allowance, and
 * refresh resets a counter only when the stored day differs from today.
 */
package com.dordebex.data.recharge.calling.pack;

import static com.dordebex.data.recharge.calling.pack.NetworkTest.latestDialog;
import static com.dordebex.data.recharge.calling.pack.NetworkTest.open;
import static com.dordebex.data.recharge.calling.pack.NetworkTest.prefs;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlexAppTest {

    @Test
    public void freshStartGrantsTheDailyGiftBoxes() {
        // Game 2 starts with 5 boxes, and opening its round uses one, leaving 4.
        Network network = open("2");
        assertEquals("Free Gift Box Left : 4", network.titleText.getText().toString());
    }

    @Test
    public void refreshGrantsGiftBoxesOnlyOnAnotherDay() {
        prefs().putInt("c3", 0);
        Alex_app.getInstance().refresh();
        assertEquals(0, prefs().getInt("c3"));
        open("3");
        latestDialog("No more Gift Box");

        // Moving the stored day back by one makes it differ from today's year*1000+day-of-year
        // value, so refresh resets c3.
        prefs().putInt("day", prefs().getInt("day") - 1);
        Alex_app.getInstance().refresh();
        assertEquals(Alex_app.DAILY_GIFT_BOXES, prefs().getInt("c3"));
    }
}
