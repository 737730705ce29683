/*
 * A menu screen that leads to either the rescue-deletion listing or the user-deletion listing.
 * onCreate sizes both buttons from the display width and gives them the bold asset font. Every way
 * out, including back, starts the target activity and finishes this one, so the menu does not stay
 * underneath.
 */
package com.belsalin.wildlife_client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class Activity_Delete_Options extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__delete__options);

        set_Width_And_Height();
        load_Fonts();
    }

    /**
     * Back goes to MainActivity rather than the previous screen.
     */
    public void onBackPressed()
    {
        Intent intent = new Intent(Activity_Delete_Options.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The single View parameter is the form Android requires for a layout onClick handler.
     */
    public void Proceed_To_Delete_Rescue(View view)
    {
        Intent intent = new Intent(Activity_Delete_Options.this, Activity_Delete_Rescue_Listing.class);
        startActivity(intent);
        finish();
    }

    public void Proceed_To_Delete_User(View view)
    {
        Intent intent = new Intent(Activity_Delete_Options.this, Activity_Delete_User_Listing.class);
        startActivity(intent);
        finish();
    }

    /**
     * Pixel height of the default display, read through the window service.
     */
    private int get_Display_Height()
    {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels;
    }

    private int get_Display_Width()
    {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        return metrics.widthPixels;
    }

    private void load_Fonts()
    {
        Typeface typeface_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "open_sans_bold.ttf");
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "open_sans_regular.ttf");

        Button rescue_Button = findViewById(R.id.rescue_Button);
        Button user_Button = findViewById(R.id.user_Button);

        rescue_Button.setTypeface(typeface_Bold);
        user_Button.setTypeface(typeface_Bold);
    }

    /**
     * Buttons are 80% of the display width with a top margin of 4%: on a 1080-pixel-wide screen
     * that is 864 pixels wide and 43 pixels below the element above. Both buttons end up with the
     * same size and margin.
     */
    private void set_Width_And_Height()
    {
        int top_Margin = (int) (get_Display_Width() * 0.04);
        int button_Width = (int) (get_Display_Width() * 0.8);
        int button_2_Width = (int) (get_Display_Width() * 0.8);

        final Button rescue_Button = findViewById(R.id.rescue_Button);
        final Button user_Button = findViewById(R.id.user_Button);

        LinearLayout.LayoutParams rescue_Button_LayoutParams = new LinearLayout.LayoutParams(button_Width, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams user_Button_LayoutParams = new LinearLayout.LayoutParams(button_2_Width, LinearLayout.LayoutParams.WRAP_CONTENT);

        rescue_Button_LayoutParams.setMargins(0, top_Margin, 0, 0);
        user_Button_LayoutParams.setMargins(0, top_Margin, 0, 0);

        rescue_Button.setLayoutParams(user_Button_LayoutParams);
        user_Button.setLayoutParams(user_Button_LayoutParams);
    }
}
