package com.belsalin.wildlife_client;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class Activity_Perform_Donation_Options extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__perform__donation__options);

        set_Width_And_Height();

        //Load Fonts
        load_Fonts();
    }
    
    /**
     * Bound from the layout's onClick attribute, so it must stay public and take a single View
     * parameter.
     */
    public  void Proceed_To_General_Donation(View view)
    {
        //Redirects to link
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://donate.example/general"));
        startActivity(browserIntent);
    }

    /**
     * Bound from the layout's onClick attribute. This activity finishes after starting the list,
     * so back from there does not return here.
     */
    public  void Proceed_To_Specific_Donation(View view)
    {
        //Starts the activity to donate the specific rescued animal
        Intent intent = new Intent(Activity_Perform_Donation_Options.this, Activity_Perform_Specific_Donation.class);
        startActivity(intent);

        //Destroy the current Activity
        finish();
    }

    // Data Part
    private int get_Display_Height()
    {
        //Get The Display Height
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    }

    private int get_Display_Width()
    {
        //Get The Display Width
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    private void load_Fonts()
    {
        AssetManager am = getApplicationContext().getAssets();
        Typeface typeface_Open_Sans_Bold = Typeface.createFromAsset(am, "open_sans_bold.ttf");
        Typeface typeface_Open_Sans_Regular = Typeface.createFromAsset(am, "open_sans_regular.ttf");

        Button generalDonationButton = findViewById(R.id.general_Donation_Button);
        Button specificDonationButton = findViewById(R.id.specific_Donation_Button);

        generalDonationButton.setTypeface(typeface_Open_Sans_Bold);
        specificDonationButton.setTypeface(typeface_Open_Sans_Bold);
    }

    /**
     * Sizes both donation buttons from the screen width at creation time. On a 1080 px wide screen
     * the top margin is 43 px and the width is 864 px. Both buttons receive button_2_Params, so
     * buttonParams has no effect on the layout.
     */
    private void set_Width_And_Height()
    {
        int margin = (int) (get_Display_Width() * 0.04);
        int button_Width = (int) (get_Display_Width() * 0.8);
        int button_2_Width = (int) (get_Display_Width() * 0.8);

        Button general_Donation_Button = findViewById(R.id.general_Donation_Button);
        Button specific_Donation_Button = findViewById(R.id.specific_Donation_Button);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(button_Width, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams button_2_Params = new LinearLayout.LayoutParams(button_2_Width, ViewGroup.LayoutParams.WRAP_CONTENT);

        buttonParams.setMargins(0, margin, 0, 0);
        button_2_Params.setMargins(0, margin, 0, 0);

        // Each button gets the same LayoutParams instance, so changing button_2_Params later
        // would resize both.
        general_Donation_Button.setLayoutParams(button_2_Params);
        specific_Donation_Button.setLayoutParams(button_2_Params);
    }
    
    /**
     * Starts MainActivity afresh and finishes, rather than returning to whatever activity is below
     * this one on the stack.
     */
    @Override
    public  void onBackPressed()
    {
        //Move to the previous activity
        Intent intent = new Intent(Activity_Perform_Donation_Options.this, MainActivity.class);
        startActivity(intent);

        //Destroy the current Activity
        finish();
    }
}
