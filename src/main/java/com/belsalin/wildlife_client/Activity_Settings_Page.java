/*
 * Settings screen with three buttons: two move on to the update or delete option screens, and one
 * places a phone call to a fixed number. onCreate sizes the buttons from the screen width and
 * gives them a bold font. Back starts MainActivity and finishes this screen, and the Update and
 * Delete buttons finish it in the same way after starting their targets.
 */
package com.belsalin.wildlife_client;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Activity_Settings_Page extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__settings__page);
        set_Width_And_Height();
        load_Fonts();
    }// onCreate()

    private int get_Display_Height() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.heightPixels;
    } // end of method get disply height.

    /**
     * Width in pixels of the default display, read from its metrics; set_Width_And_Height derives
     * every size from it.
     */
    private int get_Display_Width() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(metrics);
        return metrics.widthPixels;
    } // end of method get disply width.

    /**
     * Loads both fonts from assets but gives the three buttons only the bold one; the button ids
     * come from the layout set in onCreate, so this must run after setContentView.
     */
    private void load_Fonts(){
        // set the fonts.
        Typeface adding_Font_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_bold.ttf");
        Typeface adding_Font_Regular = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_regular.ttf");
        Button update_Button = findViewById(R.id.update_Button);
        Button delete_Button = findViewById(R.id.delete_Button);
        Button emergency_contact_Button = findViewById(R.id.Emergency_Contact_Button);

        update_Button.setTypeface(adding_Font_Bold);
        delete_Button.setTypeface(adding_Font_Bold);
        emergency_contact_Button.setTypeface(adding_Font_Bold);
    }

    /**
     * Sizes come from the display width: on a 1080 px wide screen each button is 864 px wide (80%)
     * with a 43 px top margin (4% is 43.2, truncated by the int cast). All three buttons are given
     * the same button_2_Params object.
     */
    private void set_Width_And_Height(){
        int top_Margin = (int) (get_Display_Width() * 0.04);
        int button_Width = (int)(get_Display_Width()*0.8);
        int button_2_Width = (int)(get_Display_Width()*0.8);

        Button update_Button = findViewById(R.id.update_Button);
        Button delete_Button = findViewById(R.id.delete_Button);
        Button emergency_contact_Button = findViewById(R.id.Emergency_Contact_Button);

        LinearLayout.LayoutParams buttonParams= new LinearLayout.LayoutParams(button_Width,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams button_2_Params= new LinearLayout.LayoutParams(button_2_Width,LinearLayout.LayoutParams.WRAP_CONTENT);

        buttonParams.setMargins(0, top_Margin, 0, 0);
        button_2_Params.setMargins(0, top_Margin, 0, 0);

        update_Button.setLayoutParams(button_2_Params);
        delete_Button.setLayoutParams(button_2_Params);
        emergency_contact_Button.setLayoutParams(button_2_Params);
    }


    /**
     * Starts MainActivity and finishes this screen, so back always leads to MainActivity.
     */
    @Override
    public void onBackPressed() {
        Intent loadDashBoard = new Intent(Activity_Settings_Page.this,
                MainActivity.class);
        startActivity(loadDashBoard);
        finish();
    }

    /**
     * Finishes after starting the next screen, so back from there does not return here.
     */
    public void Update(View view) {
        Intent loadUpdateOptions = new Intent(Activity_Settings_Page.this,
                Activity_Update_Options.class);
        startActivity(loadUpdateOptions);
        finish();
    }

    public void Delete(View view) {
        Intent loadDeleteOptions = new Intent(Activity_Settings_Page.this,
                Activity_Delete_Options.class);
        startActivity(loadDeleteOptions);
        finish();
    }

    /**
     * Places the call only when CALL_PHONE is held. If it is missing on API 23+, the helper opens
     * the permission dialog and a toast asks for it; nothing in this class retries, so the user
     * taps again after granting. ACTION_CALL dials straight away rather than opening the dialer.
     */
    public void Emergency_Contact(View view) {
        if(is_Call_Phone_Permission_Granted()){
            Intent call_Number_Intent = new Intent(Intent.ACTION_CALL);
            call_Number_Intent .setData(Uri.parse("tel:5550101234"));

            // Below API 23 the helper always returns true, so this check is what decides there.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }else{
                startActivity(call_Number_Intent );
            }
        }
        else{
            Toast.makeText(getApplicationContext(),"Phone call permission is not granted. Please enable the permission.",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns whether CALL_PHONE is held and, when it is not, requests it with request code 2 as a
     * side effect. Below API 23 it returns true, since permissions are granted at install.
     */
    public boolean is_Call_Phone_Permission_Granted() {
        // Check The Device OS Version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},2);
                return false;
            }
        }else{
            return true;
        }
    } // end of permision.

}
