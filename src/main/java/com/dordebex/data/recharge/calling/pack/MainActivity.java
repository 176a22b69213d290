package com.dordebex.data.recharge.calling.pack;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: one button a game, each opening Network for that game, and the prize it hands back
 * added to the game's total.
 */
public class MainActivity extends AppCompatActivity {

    private static final int REQUEST_GIFT_BOX = 1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Opens Network for the game named by the button's tag.
     */
    public void openGiftBox(final View view) {
        Intent intent = new Intent(this, Network.class);
        // The tag must be a String naming the game, "1" to "6"; it becomes the suffix of the "c"
        // and "h" keys.
        intent.putExtra("gb", (String) view.getTag());
        startActivityForResult(intent, REQUEST_GIFT_BOX);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back returns RESULT_OK with no "prize" and cancel returns RESULT_CANCELED; both leave
        // the total as it is.
        if (requestCode == REQUEST_GIFT_BOX && resultCode == RESULT_OK && data != null
                && data.hasExtra("prize")) {
            GiftBoxPrefs prefs = GiftBoxPrefs.getInstance(this);
            // The game comes from the result's "gb" extra, so the result must carry it back.
            String key = "h" + data.getStringExtra("gb");
            // Adds the prize to the stored total: 3 stored plus a prize of 7 stores 10.
            prefs.putInt(key, prefs.getInt(key) + data.getIntExtra("prize", 0));
        }
    }
}
