/*
 * Runs a gift-box game screen: each round shows six animated boxes with random MB prizes, and one
 * tap opens a box and hands its prize back to the calling screen. The launch extra "gb" picks
 * which stored box counter ("c1" to "c6") and stored total ("h1" to "h6") in GiftBoxPrefs the
 * screen uses. onCreate binds the views and calls reloadBoxes, which spends one stored box to
 * start a round, or shows a closing dialog when none are left. onClick plays the opening
 * animation, then after half a second reveals the prize and calls showPrizeDialog, whose Collect
 * button returns the prize as a result extra and finishes. Round state lives in the ready flags,
 * prize fields and clickEnabled, which these methods share.
 */
package com.dordebex.data.recharge.calling.pack;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

/**
 * Games
 */
public class Network extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate to the launch intent so gameBox can be read from it; the back and Collect
     * handlers call getIntent() again rather than using this field.
     */
    public Intent intent;
    /**
     * Tapping it finishes with RESULT_OK and the launch intent as it is, so no "prize" extra is
     * added.
     */
    public LinearLayout backLine;

    //Box Open
    public LinearLayout lineLayout1, lineLayout2, lineLayout3,
            lineLayout4, lineLayout5, lineLayout6;
    /**
     * Shows the stored total for the selected set (see updateCoinText); coinText1 to coinText6
     * each show one box's own prize.
     */
    public TextView coinText;
    public TextView coinText1, coinText2, coinText3, coinText4, coinText5, coinText6;
    /**
     * Random prize per box, 0 to 29, drawn again each round by reloadBoxes and passed to
     * showPrizeDialog when that box opens.
     */
    public int prize1, prize2, prize3, prize4, prize5, prize6;
    /**
     * True while that box can still be opened in this round; reloadBoxes sets all six, and each is
     * cleared in the delayed step after its box opens. Before the first successful reload they
     * stay false, so taps only show "Wait".
     */
    public boolean ready1, ready2, ready3, ready4, ready5, ready6;
    public ImageView cancelImage;
    public ImageView boxImage1, boxImage2, boxImage3, boxImage4, boxImage5, boxImage6;
    /**
     * Each holds the frame animation on its box: first the rocket animation set by reloadBoxes,
     * then the blast animation once onClick opens that box.
     */
    public AnimationDrawable rocketAnimation1;
    public AnimationDrawable rocketAnimation2;
    public AnimationDrawable rocketAnimation3;
    public AnimationDrawable rocketAnimation4;
    public AnimationDrawable rocketAnimation5;
    public AnimationDrawable rocketAnimation6;
    /**
     * Holds the per-set box counts and totals; every count and total read or written here goes
     * through its getInt and putInt.
     */
    public GiftBoxPrefs prefs;

    /**
     * Shows how many boxes remain after reloadBoxes spends one.
     */
    public TextView titleText;
    /**
     * Hidden by reloadBoxes when online; tapping it calls reloadBoxes again.
     */
    public TextView retryText;
    public boolean clickEnabled = true;
    /**
     * The "gb" launch extra; "1" to "6" map to indexes 0 to 5 in reloadBoxes and updateCoinText,
     * and any other value matches no case.
     */
    public String gameBox;

    /**
     * Starts a new round if the device is online and the selected set has boxes left. It spends
     * one box by decrementing the stored count, sets every ready flag, draws six new prizes,
     * resets each slot to a closed box and starts six rocket animations. Each successful call,
     * including one from the retry text, spends another box. With no boxes left it shows a dialog
     * whose Exit button finishes the screen; offline it only shows the no-connection notice.
     */
    public final void reloadBoxes() {
        if (NetworkChecker.isConnected(getApplicationContext())) {
            retryText.setVisibility(View.GONE);
            // Index of the selected set, or -1 when gameBox is not one of "1" to "6".
            int c = -1;
            switch (gameBox) {
                case "1":
                    c = 0;
                    break;
                case "2":
                    c = 1;
                    break;
                case "3":
                    c = 2;
                    break;
                case "4":
                    c = 3;
                    break;
                case "5":
                    c = 4;
                    break;
                case "6":
                    c = 5;
                    break;
            }
            // Stays 0 when c is -1, so an unknown gameBox takes the no-more-boxes branch below.
            int boxCount = 0;
            switch (c) {
                case 0:
                    boxCount = prefs.getInt("c1");
                    break;
                case 1:
                    boxCount = prefs.getInt("c2");
                    break;
                case 2:
                    boxCount = prefs.getInt("c3");
                    break;
                case 3:
                    boxCount = prefs.getInt("c4");
                    break;
                case 4:
                    boxCount = prefs.getInt("c5");
                    break;
                case 5:
                    boxCount = prefs.getInt("c6");
                    break;
            }

            // Only a count of exactly 0 counts as used up. Example: with gameBox "3" and c3 stored
            // as 3, boxCount is 3, so the round starts and c3 becomes 2.
            if (boxCount != 0) {
                // Recomputes the same index as above; gameBox has not changed in between.
                switch (gameBox) {
                    case "1":
                        c = 0;
                        break;
                    case "2":
                        c = 1;
                        break;
                    case "3":
                        c = 2;
                        break;
                    case "4":
                        c = 3;
                        break;
                    case "5":
                        c = 4;
                        break;
                    case "6":
                        c = 5;
                        break;
                    default:
                        c = -1;
                        break;
                }
                // The count is written back before it is read again for the title, so with c3 at 3
                // the title reads "Free Gift Box Left : 2".
                switch (c) {
                    case 0: {
                        int count = prefs.getInt("c1");
                        count--;
                        prefs.putInt("c1", count);
                        titleText.setText("Free Gift Box Left : " + prefs.getInt("c1"));
                        break;
                    }
                    case 1: {
                        int count = prefs.getInt("c2");
                        count--;
                        prefs.putInt("c2", count);
                        titleText.setText("Free Gift Box Left : " + prefs.getInt("c2"));
                        break;
                    }
                    case 2: {
                        int count = prefs.getInt("c3");
                        count--;
                        prefs.putInt("c3", count);
                        titleText.setText("Free Gift Box Left : " + prefs.getInt("c3"));
                        break;
                    }
                    case 3: {
                        int count = prefs.getInt("c4");
                        count--;
                        prefs.putInt("c4", count);
                        titleText.setText("Free Gift Box Left : " + prefs.getInt("c4"));
                        break;
                    }
                    case 4: {
                        int count = prefs.getInt("c5");
                        count--;
                        prefs.putInt("c5", count);
                        titleText.setText("Free Gift Box Left : " + prefs.getInt("c5"));
                        break;
                    }
                    case 5: {
                        int count = prefs.getInt("c6");
                        count--;
                        prefs.putInt("c6", count);
                        titleText.setText("Free Gift Box Left : " + prefs.getInt("c6"));
                        break;
                    }
                }

                // Arms all six boxes for this round; onClick opens a box only while its matching
                // flag is set.
                ready1 = true;
                ready2 = true;
                ready3 = true;
                ready4 = true;
                ready5 = true;
                ready6 = true;

                // nextInt(30) returns 0 to 29 inclusive, so a box can hold 0 MB and boxes may
                // share a value.
                prize1 = new Random().nextInt(30);
                prize2 = new Random().nextInt(30);
                prize3 = new Random().nextInt(30);
                prize4 = new Random().nextInt(30);
                prize5 = new Random().nextInt(30);
                prize6 = new Random().nextInt(30);

                // Written before the slots are reset, so each hidden prize row already holds its
                // number when its box opens.
                coinText1.setText("" + prize1);
                coinText2.setText("" + prize2);
                coinText3.setText("" + prize3);
                coinText4.setText("" + prize4);
                coinText5.setText("" + prize5);
                coinText6.setText("" + prize6);

                // Each slot goes back to its closed state: box visible, prize row gone. A slot
                // opened in an earlier round was left with its box invisible and its row visible.
                boxImage1.setVisibility(View.VISIBLE);
                lineLayout1.setVisibility(View.GONE);
                boxImage2.setVisibility(View.VISIBLE);
                lineLayout2.setVisibility(View.GONE);

                boxImage3.setVisibility(View.VISIBLE);
                lineLayout3.setVisibility(View.GONE);
                boxImage4.setVisibility(View.VISIBLE);
                lineLayout4.setVisibility(View.GONE);

                boxImage5.setVisibility(View.VISIBLE);
                lineLayout5.setVisibility(View.GONE);
                boxImage6.setVisibility(View.VISIBLE);
                lineLayout6.setVisibility(View.GONE);

                updateCoinText();

                // A fresh rocket drawable replaces the blast animation left on any box opened
                // earlier.
                boxImage1.setImageDrawable(getResources().getDrawable(
                        R.drawable.rocket_animation));
                boxImage2.setImageDrawable(getResources().getDrawable(
                        R.drawable.rocket_animation));
                boxImage3.setImageDrawable(getResources().getDrawable(
                        R.drawable.rocket_animation));
                boxImage4.setImageDrawable(getResources().getDrawable(
                        R.drawable.rocket_animation));
                boxImage5.setImageDrawable(getResources().getDrawable(
                        R.drawable.rocket_animation));
                boxImage6.setImageDrawable(getResources().getDrawable(
                        R.drawable.rocket_animation));

                // The cast needs rocket_animation to be an animation list; any other drawable type
                // would throw ClassCastException here.
                rocketAnimation1 = (AnimationDrawable) boxImage1.getDrawable();
                rocketAnimation2 = (AnimationDrawable) boxImage2.getDrawable();
                rocketAnimation3 = (AnimationDrawable) boxImage3.getDrawable();
                rocketAnimation4 = (AnimationDrawable) boxImage4.getDrawable();
                rocketAnimation5 = (AnimationDrawable) boxImage5.getDrawable();
                rocketAnimation6 = (AnimationDrawable) boxImage6.getDrawable();

                rocketAnimation1.start();
                rocketAnimation2.start();
                rocketAnimation3.start();
                rocketAnimation4.start();
                rocketAnimation5.start();
                rocketAnimation6.start();
            } else {
                // Exit finishes without calling setResult.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
                aBuilder.setMessage("Your Gift box is finished. Tomorrow you will get gift box."
                ).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface,
                                        final int i) {
                        finish();
                    }
                });

                aBuilder.setCancelable(false);

                AlertDialog alertDialog = aBuilder.create();
                // Both the builder and the dialog are non-cancelable, so back presses and outside
                // taps leave it open and Exit is the way out.
                alertDialog.setCancelable(false);
                alertDialog.setTitle("No more Gift Box");
                alertDialog.show();
            }
        } else {
            // Nothing is scheduled here; reloadBoxes runs again only when the retry text is
            // tapped.
            NetworkChecker.showNoConnection(this);
        }
    }

    /**
     * Shows the won prize in a non-cancelable dialog. Collect adds the prize as the int extra
     * "prize" to the launch intent, returns it with RESULT_OK and finishes; the back row and
     * cancel image close the screen without this extra.
     */
    public final void showPrizeDialog(final int prize) {
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(this);
        aBuilder.setPositiveButton("Collect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // getIntent returns the intent this screen was started with, so the extra is added
                // to that object before it is handed back.
                Intent intent = getIntent();
                intent.putExtra("prize", prize);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        aBuilder.setCancelable(false);

        AlertDialog alertDialog = aBuilder.create();
        // As in the no-boxes dialog, both levels are non-cancelable, leaving Collect as the only
        // way to close it.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("You won "+prize+" MB");
        alertDialog.show();
    }

    /**
     * Static entry point used by the retry tap handler; it runs reloadBoxes on the given screen.
     */
    public static void retryLoad(Network network) {
        network.reloadBoxes();
    }

    @Override
    public void onClick(View v) {
        // All six cases follow the same steps. A box opens only in a round that reloadBoxes set up,
        // and only the first online tap on this screen opens one, because clickEnabled is cleared
        // here and this class never sets it back. Any other tap shows "Wait".
        switch (v.getId()) {
            case R.id.img_1:
                // ready1 is false before any round and after box 1 has opened, so either case
                // shows "Wait".
                if (clickEnabled && ready1) {
                    if (NetworkChecker.isConnected(this)) {
                        // The flag is cleared only where the box opens, so a tap made while
                        // offline does not use up the single allowed tap.
                        clickEnabled = false;
                        // The blast animation replaces the rocket drawable; the cast again needs
                        // an animation-list drawable.
                        boxImage1.setImageResource(R.drawable.blast_anim);
                        rocketAnimation1 = (AnimationDrawable) boxImage1.getDrawable();
                        rocketAnimation1.start();
                        // Handler() binds to this thread's looper, the main thread here, so the
                        // delayed step may update views.
                        Handler h = new Handler();

                        // The prize appears 500 ms after the tap, giving the blast animation time
                        // to play first.
                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // INVISIBLE keeps the box's space in the layout while the prize
                                // row in the same slot becomes visible.
                                ready1 = false;
                                boxImage1.setVisibility(View.INVISIBLE);
                                lineLayout1.setVisibility(View.VISIBLE);
                                showPrizeDialog(prize1);
                            }
                        }, 500);
                    } else {
                        NetworkChecker.showNoConnection(Network.this);
                    }
                } else {
                    Toast.makeText(this, "Wait", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same steps as box 1, using box 2's views, flag and prize; boxes 3 to 6 below repeat
            // the pattern with their own fields.
            case R.id.img_2:
                if (clickEnabled && ready2) {
                    if (NetworkChecker.isConnected(this)) {
                        clickEnabled = false;
                        boxImage2.setImageResource(R.drawable.blast_anim);
                        rocketAnimation2 = (AnimationDrawable) boxImage2.getDrawable();
                        rocketAnimation2.start();

                        Handler h = new Handler();

                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ready2 = false;
                                boxImage2.setVisibility(View.INVISIBLE);
                                lineLayout2.setVisibility(View.VISIBLE);
                                showPrizeDialog(prize2);
                            }
                        }, 500);
                    } else {
                        NetworkChecker.showNoConnection(Network.this);
                    }
                } else {
                    Toast.makeText(this, "Wait", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_3:
                if (clickEnabled && ready3) {
                    if (NetworkChecker.isConnected(this)) {
                        clickEnabled = false;
                        boxImage3.setImageResource(R.drawable.blast_anim);
                        rocketAnimation3 = (AnimationDrawable) boxImage3.getDrawable();
                        rocketAnimation3.start();
                        Handler h = new Handler();

                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ready3 = false;
                                boxImage3.setVisibility(View.INVISIBLE);
                                lineLayout3.setVisibility(View.VISIBLE);
                                showPrizeDialog(prize3);
                            }
                        }, 500);
                    } else {
                        NetworkChecker.showNoConnection(Network.this);
                    }
                } else {
                    Toast.makeText(this, "Wait", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_4:
                if (clickEnabled && ready4) {
                    if (NetworkChecker.isConnected(this)) {
                        clickEnabled = false;
                        boxImage4.setImageResource(R.drawable.blast_anim);
                        rocketAnimation4 = (AnimationDrawable) boxImage4.getDrawable();
                        rocketAnimation4.start();

                        Handler h = new Handler();

                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ready4 = false;
                                boxImage4.setVisibility(View.INVISIBLE);
                                lineLayout4.setVisibility(View.VISIBLE);
                                showPrizeDialog(prize4);
                            }
                        }, 500);
                    } else {
                        NetworkChecker.showNoConnection(Network.this);
                    }
                } else {
                    Toast.makeText(this, "Wait", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_5:
                if (clickEnabled && ready5) {
                    if (NetworkChecker.isConnected(this)) {
                        clickEnabled = false;
                        boxImage5.setImageResource(R.drawable.blast_anim);
                        rocketAnimation5 = (AnimationDrawable) boxImage5.getDrawable();
                        rocketAnimation5.start();

                        Handler h = new Handler();

                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ready5 = false;
                                boxImage5.setVisibility(View.INVISIBLE);
                                lineLayout5.setVisibility(View.VISIBLE);
                                showPrizeDialog(prize5);
                            }
                        }, 500);
                    } else {
                        NetworkChecker.showNoConnection(Network.this);
                    }
                } else {
                    Toast.makeText(this, "Wait", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.img_6:
                if (clickEnabled && ready6) {
                    if (NetworkChecker.isConnected(this)) {
                        clickEnabled = false;
                        boxImage6.setImageResource(R.drawable.blast_anim);
                        rocketAnimation6 = (AnimationDrawable) boxImage6.getDrawable();
                        rocketAnimation6.start();
                        Handler h = new Handler();

                        h.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                ready6 = false;
                                boxImage6.setVisibility(View.INVISIBLE);
                                lineLayout6.setVisibility(View.VISIBLE);
                                showPrizeDialog(prize6);
                            }
                        }, 500);
                    } else {
                        NetworkChecker.showNoConnection(Network.this);
                    }
                } else {
                    Toast.makeText(this, "Wait", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every view reloadBoxes touches is bound before it runs, and prefs and gameBox are set first,
     * because reloadBoxes reads the titles, prize texts, box images and rows right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network);

        // The same store is read and written by reloadBoxes and updateCoinText.
        prefs = GiftBoxPrefs.getInstance(this);

        intent = getIntent();
        // The selected set comes only from this extra; reloadBoxes and updateCoinText switch on
        // it.
        gameBox = intent.getStringExtra("gb");
        titleText = findViewById(R.id.txt_title);
        retryText = findViewById(R.id.txt_retry);
        coinText = findViewById(R.id.txt_coin);
        coinText1 = findViewById(R.id.txt_coin_1);
        coinText2 = findViewById(R.id.txt_coin_2);
        coinText3 = findViewById(R.id.txt_coin_3);
        coinText4 = findViewById(R.id.txt_coin_4);
        coinText5 = findViewById(R.id.txt_coin_5);
        coinText6 = findViewById(R.id.txt_coin_6);

        boxImage1 = findViewById(R.id.img_1);
        boxImage2 = findViewById(R.id.img_2);
        boxImage3 = findViewById(R.id.img_3);
        boxImage4 = findViewById(R.id.img_4);
        boxImage5 = findViewById(R.id.img_5);
        boxImage6 = findViewById(R.id.img_6);
        // All six box taps go to onClick, which tells them apart by view id.
        boxImage1.setOnClickListener(this);
        boxImage2.setOnClickListener(this);
        boxImage3.setOnClickListener(this);
        boxImage4.setOnClickListener(this);
        boxImage5.setOnClickListener(this);
        boxImage6.setOnClickListener(this);

        lineLayout1 = findViewById(R.id.line_1);
        lineLayout2 = findViewById(R.id.line_2);
        lineLayout3 = findViewById(R.id.line_3);
        lineLayout4 = findViewById(R.id.line_4);
        lineLayout5 = findViewById(R.id.line_5);
        lineLayout6 = findViewById(R.id.line_6);

        // Runs the first round, spending one stored box if the device is online.
        reloadBoxes();

        backLine = findViewById(R.id.line_back);
        // Returns RESULT_OK without a prize extra, unlike Collect in showPrizeDialog.
        backLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cancelImage = findViewById(R.id.img_cancle);
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap tries a new round and then calls refresh on the Alex_app instance; a successful
        // retry spends another stored box.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad(Network.this);
                Alex_app.getInstance().refresh();
            }
        });

    }

    @Override
    public void onDestroy() {
        // refresh on the Alex_app instance runs on every destroy, whichever way the screen was
        // closed.
        super.onDestroy();
        Alex_app.getInstance().refresh();
    }

    /**
     * Shows the stored total for the selected set in coinText: gameBox "1" reads "h1", and so on
     * up to "6" with "h6". Example: gameBox "2" with h2 stored as 40 gives "40MB", while set 1
     * inserts a space, as in "40 MB".
     */
    public final void updateCoinText() {
        String message = "";
        int c = -1;
        switch (gameBox) {
            case "1":
                c = 0;
                break;
            case "2":
                c = 1;
                break;
            case "3":
                c = 2;
                break;
            case "4":
                c = 3;
                break;
            case "5":
                c = 4;
                break;
            case "6":
                c = 5;
                break;
        }
        switch (c) {
            case 0:
                message = prefs.getInt("h1") + " MB";
                break;

            case 1:
                message = prefs.getInt("h2") + "MB";
                break;

            case 2:
                message = prefs.getInt("h3") + "MB";
                break;

            case 3:
                message = prefs.getInt("h4") + "MB";
                break;

            case 4:
                message = prefs.getInt("h5") + "MB";
                break;

            case 5:
                message = prefs.getInt("h6") + "MB";
                break;

            // For an unknown gameBox the method returns early and coinText keeps its current text.
            default:
                return;
        }
        coinText.setText(message);
    }
}
