/*
 * Menu screen that chooses between updating a rescue and updating a user: each button starts the
 * matching listing screen and finishes this one, and back goes to MainActivity. onCreate sizes
 * both buttons from the display width and sets a bold font.
 */
package com.belsalin.wildlife_client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class Activity_Update_Options extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update__options);
        set_Width_And_Height();
        load_Fonts();
    }// onCreate()

    /**
     * Starts MainActivity and finishes, so back leads to MainActivity rather than to the screen
     * that opened this one.
     */
    @Override
    public void onBackPressed() {
        Intent loadDashBoard = new Intent(Activity_Update_Options.this,
                MainActivity.class);
        startActivity(loadDashBoard);
        finish();
    }

    /**
     * Finishing here means back from the listing screen does not return to this menu.
     */
    public void Proceed_To_Update_Rescue(View view) {
        Intent loadUpdateRescueList = new Intent(Activity_Update_Options.this,
                Activity_Update_Rescue_Listing.class);
        startActivity(loadUpdateRescueList);
        finish();
    }

    public void Proceed_To_Update_User(View view) {
        Intent loadUpdateUserList = new Intent(Activity_Update_Options.this,
                Activity_Update_User_Listing.class);
        startActivity(loadUpdateUserList);
        finish();
    }

    private int get_Display_Height() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    } // end of method get disply height.

    /**
     * Width in pixels of the default display; set_Width_And_Height derives both button sizes from
     * it.
     */
    private int get_Display_Width() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    } // end of method get disply width.

    /**
     * Only the bold font is applied; the button lookups need the layout, so this runs after
     * setContentView.
     */
    private void load_Fonts(){
        // set the fonts.
        Typeface adding_Font_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_bold.ttf");
        Typeface adding_Font_Regular = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_regular.ttf");
        Button rescue_Button = findViewById(R.id.rescue_Button);
        Button user_Button = findViewById(R.id.user_Button);

        rescue_Button.setTypeface(adding_Font_Bold);
        user_Button.setTypeface(adding_Font_Bold);
    }

    /**
     * On a 720 px wide screen both buttons get a width of 576 px (80%) and a 28 px top margin (4%
     * is 28.8, cast to int). Both buttons share the one button_2_Params object.
     */
    private void set_Width_And_Height(){
        int top_Margin = (int) (get_Display_Width() * 0.04);
        int button_Width = (int)(get_Display_Width()*0.8);
        int button_2_Width = (int)(get_Display_Width()*0.8);

        Button rescue_Button = findViewById(R.id.rescue_Button);
        Button user_Button = findViewById(R.id.user_Button);

        LinearLayout.LayoutParams buttonParams= new LinearLayout.LayoutParams(button_Width,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams button_2_Params= new LinearLayout.LayoutParams(button_2_Width,LinearLayout.LayoutParams.WRAP_CONTENT);

        buttonParams.setMargins(0, top_Margin, 0, 0);
        button_2_Params.setMargins(0, top_Margin, 0, 0);

        rescue_Button.setLayoutParams(button_2_Params);
        user_Button.setLayoutParams(button_2_Params);
    }
}
