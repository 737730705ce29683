/*
 * Shows one rescue record passed in from the listing screen and deletes it on request. onCreate
 * reads the Serializable record and its database key from the intent extras. It then points a
 * reference at the same unmoderated node, fills the form from the record, and sizes the form and
 * the main image relative to screen height. Delete_New_Rescue removes the child at that key and
 * returns to MainActivity. Open_Map sends the record's zipcode value to the map screen as
 * "latitude_Longitude". The record must be in the intent, because every later step reads it.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Activity_Delete_Rescue_Single extends AppCompatActivity {

    // FireBase Related Fields
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference rescue_Data_Information_DatabaseReference;
    private FirebaseAuth auth;

    /**
     * Set once in onCreate from the "Class_Record_Rescue_Data" extra; Initiate_UI and Open_Map
     * read it.
     */
    private Class_Record_Rescue_Data class_Record_Rescue_Data;
    /**
     * The child key stored by the listing screen's id-to-key map; it names the exact node that
     * Delete_New_Rescue removes.
     */
    private String key;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity__delete__rescue__single );

        // Recieve Data
        class_Record_Rescue_Data = (Class_Record_Rescue_Data) getIntent ( ).getSerializableExtra ( "Class_Record_Rescue_Data" );

        // Recieve key
        key = getIntent ( ).getStringExtra ( "Key" );

        // FireBase Initialization
        //instantiating firebase auth object
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Uses the same node path as the listing screen, so the key passed in resolves to the same
        // child.
        rescue_Data_Information_DatabaseReference =  mFirebaseDatabase.getReference().child("Rescue_Data_Record_UnModerated_New_1");
        // Initiate UI
        Initiate_UI();
        // Set UI for Paramter
        Set_UI_For_Main_Image();
    }

    // This function will show the rescue location on the map
    public void Open_Map ( View view ) {
        Intent intent = new Intent ( Activity_Delete_Rescue_Single.this, Activity_Moderate_Single_Rescue_Map.class );
        // The zipcode field carries the coordinates, which are also shown in lat_long_edit.
        intent.putExtra ( "latitude_Longitude", class_Record_Rescue_Data.getzipcode ( ) );
        startActivity ( intent );
    }

    // This function will delete rescue intent
    public void Delete_New_Rescue ( View view ) {

        // removeValue completes asynchronously, and the screen navigates away without waiting for
        // the result.
        rescue_Data_Information_DatabaseReference.child(key).removeValue();
        // The overridden onBackPressed starts MainActivity, so a delete always lands there rather
        // than back on the listing.
        onBackPressed();
    }

    // Get screen Width
    public int Get_Screen_Width() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    // Get screen Height
    public int Get_Screen_Height() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    // This function will initiate UI
    private void Initiate_UI() {

        //_____________________________ Define UI ____________________________________________

        // Initiate ImageView
        ImageView user_Name_image = findViewById ( R.id.user_Name_image );
        ImageView address_image = findViewById ( R.id.address_image );
        ImageView email_image = findViewById ( R.id.email_image );
        ImageView user_Phone_image = findViewById ( R.id.user_Phone_image );
        ImageView animal_name_type_image = findViewById ( R.id.animal_name_type_image );
        ImageView lat_long_image = findViewById ( R.id.lat_long_image );

        // Initiate EditText
        EditText user_Name_edit = findViewById ( R.id.user_Name_edit );
        EditText address_edit = findViewById ( R.id.address_edit );
        EditText email_edit = findViewById ( R.id.email_edit );
        EditText user_Phone_edit = findViewById ( R.id.user_Phone_edit );
        EditText animal_name_type_edit = findViewById ( R.id.animal_name_type_edit );
        TextView lat_long_edit =findViewById ( R.id.lat_long_edit );

        // Initiate Linerlayout
        LinearLayout user_Name_ll = findViewById ( R.id.user_Name_ll );
        LinearLayout address_ll = findViewById ( R.id.address_ll );
        LinearLayout email_ll = findViewById ( R.id.email_ll );
        LinearLayout user_Phone_ll = findViewById ( R.id.user_Phone_ll );
        LinearLayout animal_name_type_ll = findViewById ( R.id.animal_name_type_ll );
        LinearLayout lat_long_ll = findViewById ( R.id.lat_long_ll );

        // Set Data
        String user_Name = class_Record_Rescue_Data.getname ( );
        String address =  class_Record_Rescue_Data.getaddress ( );
        String email_Id = class_Record_Rescue_Data.getemail_Id ( );
        String phone_Number = class_Record_Rescue_Data.getphone_Number ( );
        String animal_Type = class_Record_Rescue_Data.getanimal_Type ( );
        String latLong = class_Record_Rescue_Data.getzipcode ( );

        // Each record field goes into its own row: five editable fields, plus a plain text view
        // for the coordinates.
        user_Name_edit.setText(user_Name);
        address_edit.setText(address);
        email_edit.setText(email_Id);
        user_Phone_edit.setText(phone_Number);
        animal_name_type_edit.setText(animal_Type);
        lat_long_edit.setText(latLong);

        // Inflate OnClick Button
        Button user_Button = findViewById ( R.id.user_button );

        // Adjust UI

        int padding = (int) ( Get_Screen_Height() *0.01 );
        int edit_Text_Height = (int) ( Get_Screen_Height() *0.1 );
        int edit_Text_Margin = (int) ( Get_Screen_Height() *0.01 );
        int image_Width = (int) (Get_Screen_Height()*0.1);
        int image_Height = (int) (Get_Screen_Height()*0.1);
        int padding_Image_Small = (int) ( Get_Screen_Height() *0.01 );
        int screen_Height = Get_Screen_Height();
        int padding_Layout_Small = (int) (Get_Screen_Height()*0.01);

        int button_Height = (int) ( screen_Height *0.3);


        // Set Layout Parameters

        // Setting heights of the button
        LinearLayout.LayoutParams LP_Button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, button_Height);
        LP_Button.setMargins(padding_Layout_Small ,padding_Layout_Small,padding_Layout_Small,padding_Layout_Small);

        // A single params object is shared by all text fields, and another by all icons, so
        // changing one changes every row.
        LinearLayout.LayoutParams LP_Text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, edit_Text_Height);
        LP_Text.setMargins(edit_Text_Margin,edit_Text_Margin,edit_Text_Margin,edit_Text_Margin);

        LinearLayout.LayoutParams LP_Image = new LinearLayout.LayoutParams(image_Width,image_Height);
        LP_Image.setMargins(padding_Image_Small,padding_Image_Small,padding_Image_Small,padding_Image_Small);

        LinearLayout.LayoutParams LP_LinearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LP_LinearLayout.setMargins(padding,padding,padding,padding);


        // Set Layoutparamter for ImageView
        user_Name_image.setLayoutParams(LP_Image);
        address_image.setLayoutParams(LP_Image);
        email_image.setLayoutParams(LP_Image);
        user_Phone_image.setLayoutParams(LP_Image);
        animal_name_type_image.setLayoutParams(LP_Image);
        lat_long_image.setLayoutParams(LP_Image);

        // Set Layoutparamter for EditText
        user_Name_edit.setLayoutParams(LP_Text);
        address_edit.setLayoutParams(LP_Text);
        email_edit.setLayoutParams(LP_Text);
        user_Phone_edit.setLayoutParams(LP_Text);
        animal_name_type_edit.setLayoutParams(LP_Text);
        lat_long_edit.setLayoutParams(LP_Text);

        // Set Layout Params for LinearLayout
        user_Name_ll.setLayoutParams(LP_LinearLayout);
        address_ll.setLayoutParams(LP_LinearLayout);
        email_ll.setLayoutParams(LP_LinearLayout);
        user_Phone_ll.setLayoutParams(LP_LinearLayout);
        animal_name_type_ll.setLayoutParams(LP_LinearLayout);
        lat_long_ll.setLayoutParams(LP_LinearLayout);

        // Set Layout Param for Button
        user_Button.setLayoutParams(LP_LinearLayout);

        // ARGB colour: mostly opaque white, used for both text and hints.
        int parseColor = Color.parseColor("#AAFFFFFF");
        // Set Text Color for EditText
        user_Name_edit.setTextColor(parseColor);
        address_edit.setTextColor(parseColor);
        email_edit.setTextColor(parseColor);
        user_Phone_edit.setTextColor(parseColor);
        animal_name_type_edit.setTextColor(parseColor);
        lat_long_edit.setTextColor(parseColor);

        // Set Hint Text Color for EditText
        user_Name_edit.setHintTextColor(parseColor);
        address_edit.setHintTextColor(parseColor);
        email_edit.setHintTextColor(parseColor);
        user_Phone_edit.setHintTextColor(parseColor);
        animal_name_type_edit.setHintTextColor(parseColor);
    }

    // This function will set images
    private void Set_UI_For_Main_Image() {
        int device_Height = Get_Screen_Height();
        int image_Height = (int) ( device_Height *0.3);
        int image_Width = (int) ( device_Height *0.3);
        int padding_Layout_Small = (int) (Get_Screen_Height()*0.01);

        LinearLayout.LayoutParams LP_LinearLayout = new LinearLayout.LayoutParams(image_Width,image_Height);
        LP_LinearLayout.setMargins(padding_Layout_Small ,padding_Layout_Small,padding_Layout_Small,padding_Layout_Small);
        ImageView imageView = findViewById(R.id.user_Main_image);
        imageView.setLayoutParams(LP_LinearLayout);
        imageView.setImageResource(R.drawable.aa_chat);
    }

    // This function will go to mainActivity
    @Override
    public void onBackPressed ( ) {
        // Starts MainActivity and finishes this screen; the listing had already finished itself
        // when it opened this screen.
        startActivity(new Intent (Activity_Delete_Rescue_Single.this, MainActivity.class));
        finish();
    }

}
