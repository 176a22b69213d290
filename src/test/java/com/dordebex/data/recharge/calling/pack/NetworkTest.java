/*
 * Robolectric tests of Network, the per-game round screen, driven through static helpers that
 * AlexAppTest and MainActivityTest also use. Each round opened costs one of the game's "c" boxes.
 * A tapped box opens after 500 ms and offers its prize, and the result goes back to the caller.
 * Offline, no box is spent or opened until the user retries while online.
 */
package com.dordebex.data.recharge.calling.pack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** Opens Network for a game as MainActivity does. */
    static Network open(final String gameBox) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Network.class)
                .putExtra("gb", gameBox);
        // setup() runs the activity through create, start and resume, so by the time this returns
        // the box is spent and any dialog or toast from opening has shown.
        return Robolectric.buildActivity(Network.class, intent).setup().get();
    }

    /** Returns the app's gift-box counters. */
    static GiftBoxPrefs prefs() {
        return GiftBoxPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Returns the latest dialog, checked to be showing with the given title. */
    static AlertDialog latestDialog(final String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is read from AppCompat's alertTitle view because the tested dialogs are
        // androidx AlertDialogs.
        TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(title, titleView.getText().toString());
        return dialog;
    }

    /** Gives the device a connected network, or none. */
    static void setOnline(final boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes NetworkChecker.isConnected return false; the connected Wi-Fi
        // info makes it return true.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** Taps a view and lets the 500 ms of a box opening pass. */
    private static void tapAndWait(final Network network, final int id) {
        network.findViewById(id).performClick();
        // Unless the paused main looper is advanced by 500 ms, the delayed reveal never runs and
        // the box still looks closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void roundUsesOneGiftBox() {
        prefs().putInt("c1", 3);
        Network network = open("1");
        assertEquals("Free Gift Box Left : 2", network.titleText.getText().toString());
        // Opening also stores the decrement, so 3 becomes 2 both on screen and in prefs.
        assertEquals(2, prefs().getInt("c1"));
    }

    @Test
    public void openedBoxShowsItsPrizeAndCollectReturnsIt() {
        Network network = open("1");
        network.findViewById(R.id.img_1).performClick();
        network.findViewById(R.id.img_2).performClick();
        // The second tap comes while the first box is still opening and is refused with a "Wait"
        // toast.
        assertEquals("Wait", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.INVISIBLE, network.boxImage1.getVisibility());
        assertEquals(View.VISIBLE, network.lineLayout1.getVisibility());
        // Only the tapped box's prize row shows, because the second tap opened nothing.
        assertEquals(View.GONE, network.lineLayout2.getVisibility());
        String prize = network.coinText1.getText().toString();
        latestDialog("You won " + prize + " MB").getButton(DialogInterface.BUTTON_POSITIVE)
                .performClick();
        // Idling the main looper lets work posted by the dialog click run before the finish
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(network.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(network).getResultCode());
        assertEquals(Integer.parseInt(prize),
                shadowOf(network).getResultIntent().getIntExtra("prize", -1));
    }

    @Test
    public void usedUpGiftBoxesOnlyLetTheUserExit() {
        prefs().putInt("c1", 0);
        Network network = open("1");
        // A game with no boxes left stays at 0 rather than going negative.
        assertEquals(0, prefs().getInt("c1"));
        latestDialog("No more Gift Box").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(network.isFinishing());
    }

    @Test
    public void backReturnsNoPrizeAndCancelNoResult() {
        Network network = open("1");
        network.backLine.performClick();
        assertTrue(network.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(network).getResultCode());
        // Back ends with RESULT_OK but no "prize" extra, which MainActivity's hasExtra check
        // ignores; cancel ends with RESULT_CANCELED.
        assertFalse(shadowOf(network).getResultIntent().hasExtra("prize"));

        Network cancelled = open("1");
        cancelled.cancelImage.performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void offlineChangesNothingUntilRetry() {
        setOnline(false);
        Network network = open("1");
        // Opening while offline spends no box, so c1 keeps the daily 5.
        assertEquals(Alex_app.DAILY_GIFT_BOXES, prefs().getInt("c1"));
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, network.retryText.getVisibility());

        setOnline(true);
        network.retryText.performClick();
        // Retrying while online spends the box that the offline open did not, so 5 becomes 4.
        assertEquals(Alex_app.DAILY_GIFT_BOXES - 1, prefs().getInt("c1"));
        assertEquals(View.GONE, network.retryText.getVisibility());

        setOnline(false);
        ShadowToast.reset();
        tapAndWait(network, R.id.img_1);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        // An offline tap reveals nothing even after 500 ms, and a later online tap on the same box
        // still opens it.
        assertEquals(View.GONE, network.lineLayout1.getVisibility());
        setOnline(true);
        tapAndWait(network, R.id.img_1);
        assertEquals(View.VISIBLE, network.lineLayout1.getVisibility());
        latestDialog("You won " + network.coinText1.getText() + " MB");
    }
}
