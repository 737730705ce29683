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

/**
 * Entry screen offering sign-up or login. Each choice finishes this activity, so Back from the
 * next screen does not return here.
 */
public class Activity_Login_Options extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because both helpers below look up the buttons by id.
        setContentView(R.layout.activity__login__options);

        //Set Width and Height
        set_Width_And_Height();
        load_Fonts();

        return;
    }

    /**
     * Proceed to Signup screen
     */
    public void Proceed_To_Signup_Screen(View v)
    {
        // The (View) parameter matches the signature needed for a click handler bound from the
        // layout.
        Intent intent = new Intent(Activity_Login_Options.this,Activity_Register_New_Volunteer.class);
        startActivity(intent);
        finish();
    }

    /**
     * Proceed to Login screen
     */
    public void Proceed_To_Login_Screen(View v)
    {
        Intent intent = new Intent(Activity_Login_Options.this,Activity_Login.class);
        startActivity(intent);
        finish();
    }

    /**
     * Get the actual Height of the Device Screen
     */
    private int get_Display_Height()
    {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Get the actual width of the device screen
     */
    private int get_Display_Width()
    {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Loads Fonts from the Assets folder
     */
    private void load_Fonts()
    {
        //All Fonts needed
        Typeface typeface_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(),"open_sans_bold.ttf");
        Typeface typeface_Regular = Typeface.createFromAsset(getApplicationContext().getAssets(),"open_sans_regular.ttf");

        //Grab all the UI elements on which fonts need to be set upon
        Button signUp_Button = findViewById(R.id.sign_Up_Button);
        Button login_Button = findViewById(R.id.login_Button);

        //Set Bold Fonts
        signUp_Button.setTypeface(typeface_Bold);
        login_Button.setTypeface(typeface_Bold);
        return;

    }
    /**
     * Set the Width And Height of all the UI Elements that need to be scaled
     */
    private void set_Width_And_Height()
    {
        //All values needed
        int margin = (int)(get_Display_Width()*0.04);
        // Fractions of the screen width in pixels, truncated by the int cast. On a 1080 px wide
        // screen the margin is 43 and each button is 864 wide.
        int button_Width = (int)(get_Display_Width()*0.8);
        int button_2_Width = (int)(get_Display_Width()*0.8);

        //Grab all the UI elements on which scales need to be set upon
        Button signUp_Button = findViewById(R.id.sign_Up_Button);
        Button login_Button = findViewById(R.id.login_Button);

        //Define Layout Params
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(button_Width,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams button_2_Params = new LinearLayout.LayoutParams(button_2_Width,LinearLayout.LayoutParams.WRAP_CONTENT);

        //Set Margins
        buttonParams.setMargins(0,margin,0,0);
        button_2_Params.setMargins(0,margin,0,0);

        //Apply the layout params to the buttons
        signUp_Button.setLayoutParams(button_2_Params);
        // Both buttons receive the same params object, so any later change to it affects both.
        login_Button.setLayoutParams(button_2_Params);
        return;
    }
}
