/*
 * Splash screen: centers an icon half the screen width wide and places a caption at the bottom in
 * the regular Open Sans asset font. After three seconds it opens Activity_Login_Options and
 * finishes itself. onCreate runs the layout, font and timer setup in that order, and onDestroy
 * cancels the timer.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Activity_Loading_Page extends AppCompatActivity {

    /**
     * Kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer loading_timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__loading__page);

        Set_Icon_Center();
        load_Fonts();
        Load_Timer();
    }

    public int Get_Screen_Width()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int Get_Screen_Height()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Example for a 1080 px wide screen: a 540 x 540 icon centered in the parent, a caption 540
     * wide, and a bottom margin of 54.
     */
    private void Set_Icon_Center() {

        int text_bottom_margin = Get_Screen_Width() / 20;
        int icon_dimensions = Get_Screen_Width() / 2;
        int icon_text_dimensions = Get_Screen_Width() / 2;

        ImageView main_Button_Icon = findViewById(R.id.main_Button_Icon);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                icon_dimensions,
                icon_dimensions
        );

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams text_layoutParams = new RelativeLayout.LayoutParams(
                icon_text_dimensions,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        text_layoutParams.setMargins(0, 0, 0,
                text_bottom_margin);

        text_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        text_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        main_Button_Icon.setLayoutParams(layoutParams);

        TextView text_View_Below_Main_Button_Icon = findViewById(R.id.text_View_Below_Main_Button_Icon);
        text_View_Below_Main_Button_Icon.setLayoutParams(text_layoutParams);
        text_View_Below_Main_Button_Icon.setGravity(Gravity.CENTER_HORIZONTAL);

    }

    /**
     * Looks the caption up by id, so it must run after setContentView.
     */
    private void load_Fonts() {

        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "open_sans_regular.ttf");

        TextView text_View_Below_Main_Button_Icon = findViewById(R.id.text_View_Below_Main_Button_Icon);
        text_View_Below_Main_Button_Icon.setTextSize(15);
        text_View_Below_Main_Button_Icon.setTypeface(tf);

        int icon_text_color =  Color.parseColor("#AAFFFFFF");

        text_View_Below_Main_Button_Icon.setTextColor(icon_text_color);
        text_View_Below_Main_Button_Icon.setHintTextColor(icon_text_color);
    }

    private void Load_Timer() {

        // The total time and the interval are both 3000 ms, so onTick does no work and only
        // onFinish matters.
        loading_timer = new CountDownTimer(3000, 3000) {


            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Intent Switch_to_Login_Options_Activity;
                Switch_to_Login_Options_Activity = new Intent(Activity_Loading_Page.this, Activity_Login_Options.class);
                startActivity(Switch_to_Login_Options_Activity);
                // finish removes the splash, so pressing back on the login options does not return
                // to it.
                finish();
            }

        }.start();
    }

    /**
     * Leaving the splash screen early cancels the timer, so the login options do not open after
     * the user has gone.
     */
    @Override
    protected void onDestroy() {
        loading_timer.cancel();
        super.onDestroy();
    }
}
