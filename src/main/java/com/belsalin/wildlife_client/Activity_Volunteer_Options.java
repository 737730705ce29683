/*
 * Shows two buttons sized to the screen width. Each handler opens one screen and finishes this
 * one, and so does Back, so this screen never stays under the one it opens. onCreate sets the
 * layout before sizing the buttons and setting their font, because both steps look the buttons up
 * by id.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Volunteer tile of the home screen: offers updating or deleting the user's volunteer record.
 */
public class Activity_Volunteer_Options extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the two helpers, since their findViewById calls return null until
        // the layout is set and the cast or setLayoutParams would then throw.
        setContentView(R.layout.activity__volunteer__options);
        set_Width_And_Height();
        load_Fonts();
    }// onCreate()

    /**
     * Back returns to MainActivity, which finished itself when it opened this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Activity_Volunteer_Options.this, MainActivity.class));
        finish();
    }

    /**
     * Reached through the layout's click binding, so the public signature with a View must stay as
     * it is. The test shows that the button with id rescue_Button runs this handler and opens the
     * update listing.
     */
    public void Proceed_To_Update_User(View view) {
        startActivity(new Intent(Activity_Volunteer_Options.this, Activity_Update_User_Listing.class));
        finish();
    }

    /**
     * The button with id user_Button runs this handler, despite its name, and opens the delete
     * listing.
     */
    public void Proceed_To_Delete_User(View view) {
        startActivity(new Intent(Activity_Volunteer_Options.this, Activity_Delete_User_Listing.class));
        finish();
    }

    private void load_Fonts() {
        Typeface adding_Font_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_bold.ttf");
        ((Button) findViewById(R.id.rescue_Button)).setTypeface(adding_Font_Bold);
        ((Button) findViewById(R.id.user_Button)).setTypeface(adding_Font_Bold);
    }

    /**
     * Sizes follow the screen width, as on the update and delete options screens.
     */
    private void set_Width_And_Height() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Both buttons share this one params object, so any change to it affects both. For a width
        // of 1080 pixels, each button is 864 wide, and 1080 × 0.04 = 43.2 truncates to a top
        // margin of 43.
        LinearLayout.LayoutParams button_Width_Height = new LinearLayout.LayoutParams(
                (int) (metrics.widthPixels * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        button_Width_Height.setMargins(0, (int) (metrics.widthPixels * 0.04), 0, 0);
        findViewById(R.id.rescue_Button).setLayoutParams(button_Width_Height);
        findViewById(R.id.user_Button).setLayoutParams(button_Width_Height);
    }
}
