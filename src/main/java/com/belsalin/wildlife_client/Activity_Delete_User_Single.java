/*
 * Shows one volunteer record read-only and deletes it from Firebase on request. onCreate takes the
 * record (a Serializable extra named by the class's simple name) and its key (extra 'Key') from
 * the launching intent. It fills and disables the name, address, email and phone fields, hides the
 * password rows and sizes the views from the screen height. Delete removes the child with that key
 * from Volunteer_Data_Record_UnModerated_New, then leaves through onBackPressed to MainActivity.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class Activity_Delete_User_Single extends AppCompatActivity {

    private FirebaseAuth auth;
    private DatabaseReference user_Data_Information_DatabaseReference;
    private FirebaseDatabase mFirebaseDatabase;

    private Class_Record_Volunteer_Data class_record_volunteer_data;
    /**
     * Firebase child key of the record; onCreate overwrites it with the intent extra, so it is
     * null if the sender put none.
     */
    private String key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__delete__user__single);

        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        // Same node the listing reads, so the key passed from there names a child here.
        user_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Volunteer_Data_Record_UnModerated_New");

        Intent previous_intent = getIntent();
        // Must be set before Initiate_UI and Set_UI_For_Main_Image, because both read this record.
        class_record_volunteer_data = (Class_Record_Volunteer_Data)previous_intent.getSerializableExtra(Class_Record_Volunteer_Data.class.getSimpleName());

        key  = previous_intent.getStringExtra("Key");

        Initiate_UI();
        Set_UI_For_Main_Image();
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

    private void Initiate_UI() {

        ImageView name_image = findViewById(R.id.name_image);
        ImageView address_image = findViewById(R.id.address_image);
        ImageView email_image = findViewById(R.id.email_image);
        ImageView user_Phone_image = findViewById(R.id.user_Phone_image);
        ImageView password_image = findViewById(R.id.password_image);
        ImageView confirm_password_image = findViewById(R.id.confirm_password_image);

        EditText name_edit = findViewById(R.id.name_edit);
        EditText address_edit = findViewById(R.id.address_edit);
        EditText email_edit = findViewById(R.id.email_edit);
        EditText user_Phone_edit = findViewById(R.id.user_Phone_edit);
        EditText password_edit = findViewById(R.id.password_edit);
        EditText confirm_password_edit = findViewById(R.id.confirm_password_edit);


        LinearLayout name_ll = findViewById(R.id.name_ll);
        LinearLayout address_ll = findViewById(R.id.address_ll);
        LinearLayout email_ll = findViewById(R.id.email_ll);
        LinearLayout user_Phone_ll = findViewById(R.id.user_Phone_ll);
        LinearLayout password_ll = findViewById(R.id.password_ll);
        LinearLayout confirm_password_ll = findViewById(R.id.confirm_password_ll);

        // The fields are filled and then disabled, so they show the record but cannot be edited.
        email_edit.setText(class_record_volunteer_data.getemail_Id());

        name_edit.setText(class_record_volunteer_data.getname());
        address_edit.setText(class_record_volunteer_data.getaddress());
        user_Phone_edit.setText(class_record_volunteer_data.getphone_Number());

        email_edit.setEnabled(false);
        name_edit.setEnabled(false);
        address_edit.setEnabled(false);
        user_Phone_edit.setEnabled(false);

        // GONE hides the password rows and also removes the space they took in the layout.
        password_ll.setVisibility(View.GONE);
        confirm_password_ll.setVisibility(View.GONE);

        Button update_Button = findViewById(R.id.update_button);

        // All sizes come from the screen height. Example for 1920 px: margins and padding of 19,
        // field height 192 and icons of 192 x 192.
        int margin = (int)(Get_Screen_Height()*0.01);
        int height = (int)(Get_Screen_Height()*0.1);
        int padding = (int)(Get_Screen_Height()*0.01);


        int logo_width = (int)(Get_Screen_Height()*0.1);
        int logo_height = (int)(Get_Screen_Height()*0.1);
        int logo_margin = (int)(Get_Screen_Height()*0.01);

        int main_image_height = (int)(Get_Screen_Height()*0.3);
        int main_image_margin = (int)(Get_Screen_Height()*0.01);

        LinearLayout.LayoutParams main_image_layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                ,main_image_height);
        main_image_layoutParams.setMargins(main_image_margin,main_image_margin,main_image_margin,main_image_margin);

        // Each LayoutParams object is shared by every view it is set on below, so changing it
        // later changes all of them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,height);
        layoutParams.setMargins(margin,margin,margin,margin);

        LinearLayout.LayoutParams layoutParams_icon = new LinearLayout.LayoutParams(
                logo_width,logo_height);
        layoutParams_icon.setMargins(logo_margin,logo_margin,logo_margin,logo_margin);

        LinearLayout.LayoutParams layoutParams_full = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams_full.setMargins(padding,padding,padding,padding);

        name_image.setLayoutParams(layoutParams_icon);
        address_image.setLayoutParams(layoutParams_icon);
        email_image.setLayoutParams(layoutParams_icon);
        user_Phone_image.setLayoutParams(layoutParams_icon);
        password_image.setLayoutParams(layoutParams_icon);
        confirm_password_image.setLayoutParams(layoutParams_icon);

        name_edit.setLayoutParams(layoutParams);
        address_edit.setLayoutParams(layoutParams);
        email_edit.setLayoutParams(layoutParams);
        user_Phone_edit.setLayoutParams(layoutParams);
        password_edit.setLayoutParams(layoutParams);
        confirm_password_edit.setLayoutParams(layoutParams);

        name_ll.setLayoutParams(layoutParams_full);
        address_ll.setLayoutParams(layoutParams_full);
        email_ll.setLayoutParams(layoutParams_full);
        user_Phone_ll.setLayoutParams(layoutParams_full);
        password_ll.setLayoutParams(layoutParams_full);
        confirm_password_ll.setLayoutParams(layoutParams_full);

        update_Button.setLayoutParams(layoutParams_full);

        // #AAFFFFFF is white with partial alpha, used for both text and hints.
        int text_color =  Color.parseColor("#AAFFFFFF");

        name_edit.setTextColor(text_color);
        address_edit.setTextColor(text_color);
        email_edit.setTextColor(text_color);
        user_Phone_edit.setTextColor(text_color);
        password_edit.setTextColor(text_color);
        confirm_password_edit.setTextColor(text_color);

        name_edit.setHintTextColor(text_color);
        address_edit.setHintTextColor(text_color);
        email_edit.setHintTextColor(text_color);
        user_Phone_edit.setHintTextColor(text_color);
        password_edit.setHintTextColor(text_color);
        confirm_password_edit.setHintTextColor(text_color);

    }

    /**
     * Takes a View, the signature Android needs for a handler named in a layout's onClick
     * attribute. removeValue is not awaited; the screen moves to MainActivity straight away, so
     * the result of the delete is not shown here.
     */
    public void Delete(View view){


        user_Data_Information_DatabaseReference.child(key).removeValue();
        onBackPressed();

    }

    /**
     * Sizes the main image as a square of 30% of the screen height (576 px on a 1920 px screen)
     * with 1% margins. It then shows aa_chat until the record's image is set from the cache or a
     * download.
     */
    private void Set_UI_For_Main_Image() {

        int main_image_width = (int) (Get_Screen_Height() * 0.3);
        int main_image_height = (int) (Get_Screen_Height() * 0.3);
        int main_image_margin = (int) (Get_Screen_Height() * 0.01);

        LinearLayout.LayoutParams main_image_layoutParams = new LinearLayout.LayoutParams(
                main_image_width,main_image_height);
                main_image_layoutParams.setMargins(main_image_margin, main_image_margin,
                        main_image_margin, main_image_margin);

        ImageView main_image = findViewById(R.id.user_Main_image);

        main_image.setLayoutParams(main_image_layoutParams);

        String image_url = class_record_volunteer_data.getimage_Path_Url();

        main_image.setImageResource(R.drawable.aa_chat);
        // The overload below keys both the cache lookup and the download on the url alone.
        Load_Download_Image_From_Cloud_Storage("",image_url, main_image);
    }
    /**
     * Back always opens MainActivity and finishes this screen, which is also how Delete leaves.
     */
    @Override
    public void onBackPressed() {

        Intent mainmenu_intent = new Intent(Activity_Delete_User_Single.this,MainActivity.class);
        startActivity(mainmenu_intent);
        finish();

    }
    /**
     * Uses the cached bitmap for the url when there is one. Otherwise a non-blank url goes to
     * Download_Image_From_Cloud_Storage with the url as both id and source, plus the target view
     * and resources. A null or blank url leaves the placeholder drawable.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id_String, String url, ImageView contactImageView) {

        if(Images_List.bitmap_Hash_Map.containsKey(url))
        {
            BitmapDrawable background = new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(url));
            contactImageView.setImageDrawable(background);
        }
        else {
            if (url != null) {
                if (!(url.trim().equalsIgnoreCase(""))) {
                    HashMap<String, Object> hash_Map = new HashMap<>();
                    hash_Map.put("id_String", url);
                    hash_Map.put("src", url);
                    hash_Map.put("imageView", contactImageView);
                    hash_Map.put("resources", getResources());

                    new Download_Image_From_Cloud_Storage().execute(hash_Map);
                }
            }
        }
    }
}
