/*
 * Home screen with six tiles, each an image above a label. onCreate inflates the layout, sizes the
 * tiles from the screen width, and gives the labels a bundled bold font in translucent white. Each
 * of the six click handlers starts a different activity and finishes this one, so the home screen
 * is not left beneath it.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before the two helpers: they look up views by id, and before inflation
        // findViewById returns null, so the first setter call would throw.
        setContentView(R.layout.activity_main);

        //Set Layout Parameters
        set_Height_Width_UIs();
        load_Fonts();

    }

    /**
     * Reads the default display's metrics in pixels for the current orientation, so rotating the
     * device changes every size computed from it.
     */
    public int Get_Screen_Width() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int Get_Screen_Height() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Every size is a fraction of the screen width, truncated to int. On a screen 1080 pixels wide
     * the image is 486 by 486, the label is 486 wide and the bottom padding is 21, so two tiles
     * fit side by side with 108 pixels to spare.
     */
    private void set_Height_Width_UIs() {
        int imageHeight = (int) (Get_Screen_Width() * 0.45);
        int imageWidth = (int) (Get_Screen_Width() * 0.45);
        int textWidth = (int) (Get_Screen_Width() * 0.45);
        int textMargin = (int) (Get_Screen_Width() * 0.02);

        //Width & Height of Images
        LinearLayout.LayoutParams image_Params =
                new LinearLayout.LayoutParams(imageWidth, imageHeight);

        LinearLayout.LayoutParams text_Params =
                new LinearLayout.LayoutParams(textWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        // These are LinearLayout params, which assumes each tile's parent is a LinearLayout;
        // gravity CENTER is the tile's layout gravity, centring it across its parent's axis.
        LinearLayout.LayoutParams tile_Params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        tile_Params.gravity = Gravity.CENTER;
        // Centres each label within its vertical tile, under the image.
        text_Params.gravity = Gravity.CENTER;

        ImageView
                img_new = findViewById(R.id.new_rescue_image);
        ImageView
                img_volunteer = findViewById(R.id.volunteer_image);
        ImageView
                img_funding = findViewById(R.id.funding_image);
        ImageView
                img_status = findViewById(R.id.status_image);
        ImageView
                img_chat = findViewById(R.id.chat_image);
        ImageView
                img_settings = findViewById(R.id.setting_image);

        img_new.setLayoutParams(image_Params);
        img_volunteer.setLayoutParams(image_Params);
        img_funding.setLayoutParams(image_Params);
        img_status.setLayoutParams(image_Params);
        img_chat.setLayoutParams(image_Params);
        img_settings.setLayoutParams(image_Params);

        // Only four labels get the fixed width here; the chat and settings labels keep whatever
        // size the layout file gives them.
        TextView
                tv_new = findViewById(R.id.new_rescue_text);
        TextView
                tv_volunteer = findViewById(R.id.volunteer_text);
        TextView
                tv_funding = findViewById(R.id.funding_text);
        TextView
                tv_status = findViewById(R.id.status_text);

        tv_new.setLayoutParams(text_Params);
        tv_volunteer.setLayoutParams(text_Params);
        tv_funding.setLayoutParams(text_Params);
        tv_status.setLayoutParams(text_Params);

        LinearLayout
                ll_funding = findViewById(R.id.ll_funding);
        LinearLayout
                ll_status = findViewById(R.id.ll_status);
        LinearLayout
                ll_volunteer = findViewById(R.id.ll_volunteer);
        LinearLayout
                ll_new = findViewById(R.id.ll_new);
        LinearLayout
                ll_chat = findViewById(R.id.ll_chat);
        LinearLayout
                ll_settings = findViewById(R.id.ll_settings);

        // Vertical orientation stacks the image over its label, and the bottom padding of two
        // percent of the screen width separates the tiles.
        ll_funding.setOrientation(LinearLayout.VERTICAL);
        ll_funding.setLayoutParams(tile_Params);
        ll_funding.setPadding(0,0,0,textMargin);

        ll_status.setOrientation(LinearLayout.VERTICAL);
        ll_status.setLayoutParams(tile_Params);
        ll_status.setPadding(0,0,0,textMargin);

        ll_volunteer.setOrientation(LinearLayout.VERTICAL);
        ll_volunteer.setLayoutParams(tile_Params);
        ll_volunteer.setPadding(0,0,0,textMargin);

        ll_new.setOrientation(LinearLayout.VERTICAL);
        ll_new.setLayoutParams(tile_Params);
        ll_new.setPadding(0,0,0,textMargin);

        ll_chat.setOrientation(LinearLayout.VERTICAL);
        ll_chat.setLayoutParams(tile_Params);
        ll_chat.setPadding(0,0,0,textMargin);

        ll_settings.setOrientation(LinearLayout.VERTICAL);
        ll_settings.setLayoutParams(tile_Params);
        ll_settings.setPadding(0,0,0,textMargin);
    }

    /**
     * Each handler is public void and takes a View, the shape an android:onClick attribute needs,
     * and the view argument is not read. Because finish follows startActivity, pressing Back on
     * the opened screen does not return here.
     */
    public void List_Funding_Page(View view){
        Intent intent = new Intent(this, Activity_Perform_Donation_Options.class);
        startActivity(intent);
        //Remove from the backstack
        finish();
    }

    public void List_Volunteers(View view){
        Intent intent = new Intent(this, Activity_Volunteer_Options.class);
        startActivity(intent);
        //Remove from the backstack
        finish();
    }

    public void Load_Status_Page(View view){
        Intent intent = new Intent(this, Activity_Rescue_Status.class);
        startActivity(intent);
        //Remove from the backstack
        finish();
    }

    public void Load_New_Rescue(View view){
        Intent intent = new Intent(this, Activity_New_Rescue.class);
        startActivity(intent);
        //Remove from the backstack
        finish();
    }

    public void Load_Settings_Page(View view){
        Intent intent = new Intent(this, Activity_Settings_Page.class);
        startActivity(intent);
        //Remove from the backstack
        finish();
    }

    public void List_Chat_Page(View view){
        Intent intent = new Intent(this, Activity_Chat_Main_Name_Listing.class);
        startActivity(intent);
        //Remove from the backstack
        finish();
    }

    private void load_Fonts() {

        // This is an ARGB value: alpha AA is 170 of 255, so the labels are about two-thirds opaque
        // white.
        int commonTextColor = Color.parseColor("#AAFFFFFF");

        // The font is loaded from the app's assets on every onCreate; if the file is missing,
        // createFromAsset throws and the screen fails to start.
        Typeface custom_Font = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_bold.ttf");

        // The labels are looked up again rather than shared with set_Height_Width_UIs, and this
        // method also styles the chat and settings labels that the sizing step skips.
        TextView
                tv_new = findViewById(R.id.new_rescue_text);
        TextView
                tv_volunteer = findViewById(R.id.volunteer_text);
        TextView
                tv_funding = findViewById(R.id.funding_text);
        TextView
                tv_status = findViewById(R.id.status_text);
        TextView
                tv_chat = findViewById(R.id.chat_text);
        TextView
                tv_setting = findViewById(R.id.settings_text);

        // setTextSize with a bare number uses scaled pixels, so 20 follows the user's font-size
        // setting; the hint colour matches, so an empty label looks the same.
        tv_new.setTextSize(20);
        tv_new.setTypeface(custom_Font);
        tv_new.setTextColor(commonTextColor);
        tv_new.setHintTextColor(commonTextColor);

        tv_volunteer.setTextSize(20);
        tv_volunteer.setTypeface(custom_Font);
        tv_volunteer.setTextColor(commonTextColor);
        tv_volunteer.setHintTextColor(commonTextColor);

        tv_funding.setTextSize(20);
        tv_funding.setTypeface(custom_Font);
        tv_funding.setTextColor(commonTextColor);
        tv_funding.setHintTextColor(commonTextColor);

        tv_status.setTextSize(20);
        tv_status.setTypeface(custom_Font);
        tv_status.setTextColor(commonTextColor);
        tv_status.setHintTextColor(commonTextColor);

        tv_chat.setTextSize(20);
        tv_chat.setTypeface(custom_Font);
        tv_chat.setTextColor(commonTextColor);
        tv_chat.setHintTextColor(commonTextColor);

        tv_setting.setTextSize(20);
        tv_setting.setTypeface(custom_Font);
        tv_setting.setTextColor(commonTextColor);
        tv_setting.setHintTextColor(commonTextColor);
    }
}
