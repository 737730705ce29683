/*
 * Shows one rescue record, received from the list screen as a serializable intent extra, as rows
 * of an icon and a field plus a main image. onCreate reads the record first, because Initiate_UI
 * and Open_Map both read it. Initiate_UI copies the record's fields into the views and sizes
 * everything as fractions of the screen height. Set_UI_For_Main_Image sizes the main image,
 * Open_Map passes the record's location text on to a map screen, and the back key goes to
 * MainActivity.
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

public class Activity_Rescue_Status_Single extends AppCompatActivity {

    /**
     * The record handed over by Activity_Rescue_Status; it must be read in onCreate before
     * Initiate_UI dereferences it.
     */
    private Class_Record_Rescue_Data class_Record_Rescue_Data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout is set first so the findViewById calls in Initiate_UI and
        // Set_UI_For_Main_Image find their views.
        setContentView(R.layout.activity__rescue__status__single);

        // The key matches the one Activity_Rescue_Status uses with putExtra when it opens this
        // screen.
        class_Record_Rescue_Data = (Class_Record_Rescue_Data) getIntent().getSerializableExtra("Class_Record_Rescue_Data");

        Initiate_UI();

        Set_UI_For_Main_Image();

    }

    /**
     * Its public View parameter is the signature a layout's onClick attribute needs. It passes the
     * record's zipcode text unchanged under the key latitude_Longitude.
     */
    public void Open_Map(View v){
        Intent intent = new Intent(Activity_Rescue_Status_Single.this, Activity_Moderate_Single_Rescue_Map.class);

        String latitude_Longitude = class_Record_Rescue_Data.getzipcode();

        intent.putExtra("latitude_Longitude", latitude_Longitude);

        startActivity(intent);
    }

    /**
     * Pixel width of the default display.
     */
    public int Get_Screen_Width(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Pixel height of the default display; every size in Initiate_UI and Set_UI_For_Main_Image is
     * a fraction of it.
     */
    public int Get_Screen_Height(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Fills the icon-and-field rows from the record and applies size, margin and colour to them.
     * Views are fetched by resource id, so the layout must contain every id looked up here.
     */
    private void Initiate_UI(){

        ImageView user_Name_image = findViewById(R.id.user_Name_image);
        ImageView address_image = findViewById(R.id.address_image);
        ImageView email_image = findViewById(R.id.email_image);
        ImageView user_Phone_image = findViewById(R.id.user_Phone_image);
        ImageView animal_name_type_image = findViewById(R.id.animal_name_type_image);
        ImageView lat_long_image = findViewById(R.id.lat_long_image);

        EditText user_Name_edit = findViewById(R.id.user_Name_edit);
        EditText address_edit = findViewById(R.id.address_edit);
        EditText email_edit = findViewById(R.id.email_edit);
        EditText user_Phone_edit = findViewById(R.id.user_Phone_edit);
        EditText animal_name_type_edit = findViewById(R.id.animal_name_type_edit);
        TextView lat_long_edit = findViewById(R.id.lat_long_edit);

        LinearLayout user_Name_ll = findViewById(R.id.user_Name_ll);
        LinearLayout address_ll = findViewById(R.id.address_ll);
        LinearLayout email_ll = findViewById(R.id.email_ll);
        LinearLayout user_Phone_ll = findViewById(R.id.user_Phone_ll);
        LinearLayout animal_name_type_ll = findViewById(R.id.animal_name_type_ll);
        LinearLayout lat_long_ll = findViewById(R.id.lat_long_ll);

        String name = class_Record_Rescue_Data.getname();
        String address = class_Record_Rescue_Data.getaddress();
        String email = class_Record_Rescue_Data.getemail_Id();
        String phone_Number = class_Record_Rescue_Data.getphone_Number();
        String animal_Type = class_Record_Rescue_Data.getanimal_Type();
        // The zipcode field is what the lat/long row shows, the same value Open_Map sends to the
        // map screen.
        String latLong = class_Record_Rescue_Data.getzipcode();

        user_Name_edit.setText(name);
        address_edit.setText(address);
        email_edit.setText(email);
        user_Phone_edit.setText(phone_Number);
        animal_name_type_edit.setText(animal_Type);
        lat_long_edit.setText(latLong);

        Button user_button = findViewById(R.id.user_button);
        Button dont_allow_button = findViewById(R.id.dont_allow_button);

        // All values come from screen height. On a 1920 px tall screen the margins are 19 px and
        // the fields and icons are 192 px tall.
        int main_image_linear_layout_margin = (int) (Get_Screen_Height() * 0.01);
        int main_image_linear_layout_height = (int) (Get_Screen_Height() * 0.3);

        int edit_text_margin = (int) (Get_Screen_Height() * 0.01);
        int edit_text_height = (int) (Get_Screen_Height() * 0.1);

        int icon_margin = (int) (Get_Screen_Height() * 0.01);
        int icon_height = (int) (Get_Screen_Height() * 0.1);
        int icon_width = (int) (Get_Screen_Height() * 0.1);

        int row_margin = (int) (Get_Screen_Height() * 0.01);

        // Each params object is shared by every view it is set on, so changing one object changes
        // the layout of all those views.
        LinearLayout.LayoutParams main_image_linear_layout_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, main_image_linear_layout_height);
        main_image_linear_layout_layoutParams.setMargins(main_image_linear_layout_margin,main_image_linear_layout_margin,main_image_linear_layout_margin,main_image_linear_layout_margin);

        LinearLayout.LayoutParams edit_text_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,edit_text_height);
        edit_text_layoutParams.setMargins(edit_text_margin, edit_text_margin, edit_text_margin, edit_text_margin);

        // Width and height use the same fraction of screen height, so the icons are square.
        LinearLayout.LayoutParams icon_layoutParams = new LinearLayout.LayoutParams(icon_width, icon_height);
        icon_layoutParams.setMargins(icon_margin, icon_margin, icon_margin, icon_margin);

        LinearLayout.LayoutParams row_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row_layoutParams.setMargins(row_margin, row_margin, row_margin, row_margin);

        user_Name_image.setLayoutParams(icon_layoutParams);
        address_image.setLayoutParams(icon_layoutParams);
        email_image.setLayoutParams(icon_layoutParams);
        user_Phone_image.setLayoutParams(icon_layoutParams);
        animal_name_type_image.setLayoutParams(icon_layoutParams);

        lat_long_image.setLayoutParams(icon_layoutParams);

        user_Name_edit.setLayoutParams(edit_text_layoutParams);
        address_edit.setLayoutParams(edit_text_layoutParams);

        email_edit.setLayoutParams(edit_text_layoutParams);
        user_Phone_edit.setLayoutParams(edit_text_layoutParams);
        animal_name_type_edit.setLayoutParams(edit_text_layoutParams);
        lat_long_edit.setLayoutParams(edit_text_layoutParams);

        user_Name_ll.setLayoutParams(row_layoutParams);
        address_ll.setLayoutParams(row_layoutParams);
        email_ll.setLayoutParams(row_layoutParams);
        user_Phone_ll.setLayoutParams(row_layoutParams);
        animal_name_type_ll.setLayoutParams(row_layoutParams);
        lat_long_ll.setLayoutParams(row_layoutParams);

        // The two buttons take the full-width row params, each with a 1% margin.
        user_button.setLayoutParams(row_layoutParams);
        dont_allow_button.setLayoutParams(row_layoutParams);

        // Semi-transparent white, used for the field text and for the hints.
        int color = Color.parseColor("#AAFFFFFF");

        user_Name_edit.setTextColor(color);
        address_edit.setTextColor(color);

        email_edit.setTextColor(color);
        user_Phone_edit.setTextColor(color);
        animal_name_type_edit.setTextColor(color);
        lat_long_edit.setTextColor(color);

        user_Name_edit.setHintTextColor(color);
        address_edit.setHintTextColor(color);

        email_edit.setHintTextColor(color);
        user_Phone_edit.setHintTextColor(color);
        animal_name_type_edit.setHintTextColor(color);
    }

    /**
     * Sizes the main image as a square 30% of the screen height with 1% margins; on a 1920 px tall
     * screen that is 576 px with 19 px margins.
     */
    private void Set_UI_For_Main_Image(){

        int image_Layout_Width = (int) (Get_Screen_Height() * 0.3);
        int image_Layout_Height = (int) (Get_Screen_Height() * 0.3);
        int image_Layout_Margin = (int) (Get_Screen_Height() * 0.01);

        LinearLayout.LayoutParams image_Layout_LayoutParams = new LinearLayout.LayoutParams(image_Layout_Width, image_Layout_Height);
        image_Layout_LayoutParams.setMargins(image_Layout_Margin, image_Layout_Margin, image_Layout_Margin, image_Layout_Margin);

        ImageView user_Main_image = findViewById(R.id.user_Main_image);

        user_Main_image.setLayoutParams(image_Layout_LayoutParams);

        // Shows a fixed drawable from the app's resources, not an image taken from the record.
        user_Main_image.setImageResource(R.drawable.aa_chat);
    }

    @Override
    public void onBackPressed(){
        // Back opens MainActivity instead of the list screen, since the list screen finished
        // itself when it opened this one.
        Intent intent = new Intent(Activity_Rescue_Status_Single.this, MainActivity.class);

        startActivity(intent);

        finish();
    }
}
