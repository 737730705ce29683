/*
 * Shows one volunteer record in an edit form and writes the edited name, address and phone back to
 * the same child of Volunteer_Data_Record_UnModerated_New. onCreate reads the record and its
 * database key from the launching intent. Initiate_UI then fills and sizes the form, and
 * Set_UI_For_Main_Image loads the record's picture. Update merges the new values into the record
 * under that key and returns to MainActivity. The intent must carry both the record and the key,
 * since later steps read them without checks.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class Activity_Update_User_Single extends AppCompatActivity
{
    private FirebaseAuth auth;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference user_Data_Information_DatabaseReference;
    private Class_Record_Volunteer_Data class_record_volunteer_data;
    /**
     * Database key of the record being edited, from the "Key" extra set by the listing screen.
     */
    private String key="";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update__user__single);
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        String source_child = "Volunteer_Data_Record_UnModerated_New";
        user_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child(source_child);
        // The listing screen put the record in the intent as an extra, and it is read back here as
        // a Serializable.
        class_record_volunteer_data=(Class_Record_Volunteer_Data)getIntent().getSerializableExtra("Class_Record_Volunteer_Data");
        key=getIntent().getStringExtra("Key");
        Initiate_UI();
        Set_UI_For_Main_Image();
    }
    public int Get_Screen_Width()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public int Get_Screen_Height()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    private void Initiate_UI()
    {
        ImageView name_image=findViewById(R.id.name_image);
        ImageView address_image=findViewById(R.id.address_image);
        ImageView email_image=findViewById(R.id.email_image);
        ImageView user_Phone_image=findViewById(R.id.user_Phone_image);
        ImageView password_image=findViewById(R.id.password_image);
        ImageView confirm_password_image=findViewById(R.id.confirm_password_image);
        EditText name_edit=findViewById(R.id.name_edit);
        EditText address_edit=findViewById(R.id.address_edit);
        EditText email_edit=findViewById(R.id.email_edit);
        EditText user_Phone_edit=findViewById(R.id.user_Phone_edit);
        EditText password_edit=findViewById(R.id.password_edit);
        EditText confirm_password_edit=findViewById(R.id.confirm_password_edit);
        LinearLayout name_ll=findViewById(R.id.name_ll);
        LinearLayout address_ll=findViewById(R.id.address_ll);
        LinearLayout email_ll=findViewById(R.id.email_ll);
        LinearLayout user_Phone_ll=findViewById(R.id.user_Phone_ll);
        LinearLayout password_ll=findViewById(R.id.password_ll);
        LinearLayout confirm_password_ll=findViewById(R.id.confirm_password_ll);
        // The form starts with the stored values; email is shown but disabled and the password
        // rows are hidden, so only name, address and phone can be edited.
        email_edit.setText(class_record_volunteer_data.getemail_Id());
        name_edit.setText(class_record_volunteer_data.getname());
        address_edit.setText(class_record_volunteer_data.getaddress());
        user_Phone_edit.setText(class_record_volunteer_data.getphone_Number());
        email_edit.setEnabled(false);
        password_ll.setVisibility(View.GONE);
        confirm_password_ll.setVisibility(View.GONE);
        Button update_button=findViewById(R.id.update_button);

        // Sizes are fractions of the screen height: 1% margins, 10% field height and 10% square
        // icons, i.e. 19 px margins and 192 px fields and icons on a 1920 px tall screen.
        int margin_y = (int) (Get_Screen_Height() * 0.01);
        int margin_x = (int) (Get_Screen_Height() * 0.01);
        int b_margin_x = (int) (Get_Screen_Height() * 0.01);
        int b_margin_y = (int) (Get_Screen_Height() * 0.01);
        int edit_text_margin = (int) (Get_Screen_Height() * 0.01);
        int height_edit_text = (int) (Get_Screen_Height() * 0.1);
        int image_height = (int) (Get_Screen_Height() * 0.1);
        int button_Height = (int) (Get_Screen_Height() * 0.3);

        LinearLayout.LayoutParams param_Button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, button_Height);
        param_Button.setMargins(b_margin_x, b_margin_y, b_margin_x, b_margin_y);

        LinearLayout.LayoutParams param_EditText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height_edit_text);
        param_EditText.setMargins(edit_text_margin, edit_text_margin, edit_text_margin, edit_text_margin);

        LinearLayout.LayoutParams param_Image = new LinearLayout.LayoutParams(image_height, image_height);
        param_Image.setMargins(edit_text_margin, edit_text_margin, edit_text_margin, edit_text_margin);

        LinearLayout.LayoutParams param_Layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param_Layout.setMargins(margin_x, margin_y, margin_x, margin_y);

        // One LayoutParams instance is shared by several views here, so changing it later would
        // change every view that uses it.
        name_image.setLayoutParams(param_Image);
        address_image.setLayoutParams(param_Image);
        email_image.setLayoutParams(param_Image);
        user_Phone_image.setLayoutParams(param_Image);
        password_image.setLayoutParams(param_Image);
        confirm_password_image.setLayoutParams(param_Image);
        name_edit.setLayoutParams(param_EditText);
        address_edit.setLayoutParams(param_EditText);
        email_edit.setLayoutParams(param_EditText);
        user_Phone_edit.setLayoutParams(param_EditText);
        password_edit.setLayoutParams(param_EditText);
        confirm_password_edit.setLayoutParams(param_EditText);
        name_ll.setLayoutParams(param_Layout);
        address_ll.setLayoutParams(param_Layout);
        email_ll.setLayoutParams(param_Layout);
        user_Phone_ll.setLayoutParams(param_Layout);
        password_ll.setLayoutParams(param_Layout);
        confirm_password_ll.setLayoutParams(param_Layout);
        // The button takes param_Layout, which has wrap-content height, so param_Button
        // (button_Height) is built but not applied.
        update_button.setLayoutParams(param_Layout);

        // Text and hints use the same semi-transparent white.
        int hint_Text_Color = Color.parseColor("#AAFFFFFF");
        name_edit.setTextColor(hint_Text_Color);
        address_edit.setTextColor(hint_Text_Color);
        email_edit.setTextColor(hint_Text_Color);
        user_Phone_edit.setTextColor(hint_Text_Color);
        password_edit.setTextColor(hint_Text_Color);
        confirm_password_edit.setTextColor(hint_Text_Color);
        name_edit.setHintTextColor(hint_Text_Color);
        address_edit.setHintTextColor(hint_Text_Color);
        email_edit.setHintTextColor(hint_Text_Color);
        user_Phone_edit.setHintTextColor(hint_Text_Color);
        password_edit.setHintTextColor(hint_Text_Color);
        confirm_password_edit.setHintTextColor(hint_Text_Color);
    }
    /**
     * Builds a partial update from the trimmed name, address and phone plus the date from
     * Get_Todays_Date and applies it with updateChildren, so the child's other fields stay as they
     * were. The write is not awaited: onBackPressed runs at once.
     */
    public void Update(View view)
    {
        String todays_date=Get_Todays_Date.Get_Todays_Date();
        EditText email_edit=findViewById(R.id.email_edit);
        EditText password_edit=findViewById(R.id.password_edit);
        EditText confirm_password_edit=findViewById(R.id.confirm_password_edit);
        EditText name_edit=findViewById(R.id.name_edit);
        EditText address_edit=findViewById(R.id.address_edit);
        EditText user_Phone_edit=findViewById(R.id.user_Phone_edit);
        String name=name_edit.getText().toString().trim();
        String address=address_edit.getText().toString().trim();
        String phone=user_Phone_edit.getText().toString().trim();
        HashMap<String,Object> updated_record_hash_map=new HashMap<>();
        updated_record_hash_map.put("phone_Number",phone);
        updated_record_hash_map.put("name",name);
        updated_record_hash_map.put("address",address);
        updated_record_hash_map.put("updated_Date",todays_date);
        // Saving any edit marks the record as not moderated again.
        updated_record_hash_map.put("isModerated","No");
        user_Data_Information_DatabaseReference.child(key).updateChildren(updated_record_hash_map);
        onBackPressed();
    }
    private void Set_UI_For_Main_Image()
    {
        // Square main image sized at 30% of screen height per side, 576 px on a 1920 px tall
        // screen, with 1% margins.
        int height=(int)(Get_Screen_Height() * 0.3);
        int width=(int)(Get_Screen_Height() * 0.3);
        int margin=(int)(Get_Screen_Height() * 0.01);
        LinearLayout.LayoutParams param_Image = new LinearLayout.LayoutParams(width, height);
        param_Image.setMargins(margin, margin, margin, margin);
        ImageView imageView=findViewById(R.id.user_Main_image);
        imageView.setLayoutParams(param_Image);
        // aa_chat is shown until a cached or downloaded image replaces it.
        imageView.setImageResource(R.drawable.aa_chat);
        // An empty id_String is passed because this loader keys on the URL alone.
        Load_Download_Image_From_Cloud_Storage("",class_record_volunteer_data.getimage_Path_Url(), imageView);
    }
    @Override
    public void onBackPressed()
    {
        // Opens MainActivity and finishes; the listing screen finished when it launched this one,
        // so it is not returned to.
        Intent intent = new Intent(Activity_Update_User_Single.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Uses the bitmap cached under src in Images_List.bitmap_Hash_Map when present, otherwise
     * starts a Download_Image_From_Cloud_Storage task with src as both id and URL; a null or blank
     * src leaves the placeholder.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id_String,String src, ImageView imageView)
    {
        if(Images_List.bitmap_Hash_Map.containsKey(src))
        {
            imageView.setImageDrawable(new BitmapDrawable(getResources(),Images_List.bitmap_Hash_Map.get(src)));
            return;
        }
        if(src!=null && !src.trim().isEmpty())
        {
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("id_String",src);
            parameters.put("src", src);
            parameters.put("imageView",imageView);
            parameters.put("resources",getResources());
            Download_Image_From_Cloud_Storage download_Image_From_Cloud_Storage=new Download_Image_From_Cloud_Storage();
            download_Image_From_Cloud_Storage.execute(parameters);
        }
    }
}
