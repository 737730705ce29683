/*
 * Shows one rescue record as an editable form and writes the edits back to the same Firebase node
 * the listing reads. onCreate takes the record and its database key from the intent extras, then
 * fills the fields and sizes each row from the screen height. Update_New_Rescue requires all six
 * fields to be non-empty. It then merges five edited values, the current date and an isModerated
 * of "No" into the child at that key, and returns to MainActivity. Open_Map passes the record's
 * zipcode value to the map screen.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class Activity_Update_Rescue_Single extends AppCompatActivity {

    /**
     * Points at the same node as the listing, so the key from the intent addresses the record that
     * was tapped.
     */
    private DatabaseReference rescue_Data_Information_DatabaseReference;
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseAuth auth;

    /**
     * Both are set from the intent in onCreate and read by Initiate_UI, Update_New_Rescue and
     * Open_Map.
     */
    private Class_Record_Rescue_Data class_Record_Rescue_Data ;
    private String key ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update__rescue__single);

        // The extra names match the ones the listing screen writes when it starts this activity.
        class_Record_Rescue_Data = (Class_Record_Rescue_Data) getIntent().getSerializableExtra("Class_Record_Rescue_Data");
        key = getIntent().getStringExtra("Key");

        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        rescue_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Rescue_Data_Record_UnModerated_New_1");

        // Initiate_UI reads class_Record_Rescue_Data, so it must run after the extras are loaded.
        Initiate_UI();
        Set_UI_For_Main_Image();


    }

    /**
     * Takes the View of the click that triggers it. If any of the six trimmed values is empty, a
     * toast is shown and nothing is written. The location text is checked but not written.
     */
    public void Update_New_Rescue(View view){

        String currentDate = Get_Todays_Date.Get_Todays_Date();

        HashMap<String , Object> recordHashMap = new HashMap<>();

        EditText userName_EditText = findViewById(R.id.user_Name_edit);
        EditText userAddress_EditText = findViewById(R.id.address_edit);
        EditText userEmail_EditText = findViewById(R.id.email_edit);
        EditText userPhone_EditText = findViewById(R.id.user_Phone_edit);
        EditText animalTypeName_EditText = findViewById(R.id.animal_name_type_edit);
        TextView latLong_TextView = findViewById(R.id.lat_long_edit);

        String email_String = userEmail_EditText.getText().toString().trim();
        String userName_String = userName_EditText.getText().toString().trim();
        String userAddress_String = userAddress_EditText.getText().toString().trim();
        String userPhone_String = userPhone_EditText.getText().toString().trim();
        String animalTypeName_String = animalTypeName_EditText.getText().toString().trim();
        String latLong_String = latLong_TextView.getText().toString().trim();


        if (email_String.isEmpty() || userName_String.isEmpty() || userAddress_String.isEmpty() || userPhone_String.isEmpty() || animalTypeName_String.isEmpty() || latLong_String.isEmpty()){
            Toast toast = Toast.makeText(getApplicationContext(),"Fields are empty",Toast.LENGTH_LONG);
            toast.show();
        }  else{

            recordHashMap.put("phone_Number" , userPhone_String);
            recordHashMap.put("animal_Type" , animalTypeName_String);
            recordHashMap.put("email_Id" , email_String);
            recordHashMap.put("name" , userName_String);
            recordHashMap.put("address" , userAddress_String);
            recordHashMap.put("updated_Date" , currentDate);
            // Every save marks the record unmoderated again with "No".
            recordHashMap.put("isModerated" , "No");

            // updateChildren merges only the listed children, so other children under this key
            // keep their stored values. The write is not awaited before the screen is left.
            rescue_Data_Information_DatabaseReference.child(key).updateChildren(recordHashMap);

            // Leaves through the overridden back handler, which opens MainActivity and finishes
            // this screen.
            onBackPressed();
        }


    }

    /**
     * Screen size in pixels, read on each call; every size on this screen is a fraction of the
     * height.
     */
    public int Get_Screen_Width() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int Get_Screen_Height() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * Fills the form from the record and sizes it from the screen height. On a 1920 px tall screen
     * each input is 192 px high, each icon 192 x 192 px, and all margins 19 px. The location row
     * shows the record's zipcode value.
     */
    private void Initiate_UI() {

        ImageView userName_ImageView = findViewById(R.id.user_Name_image);
        ImageView userAddress_ImageView = findViewById(R.id.address_image);
        ImageView userEmail_ImageView = findViewById(R.id.email_image);
        ImageView userPhone_ImageView = findViewById(R.id.user_Phone_image);
        ImageView animalTypeName_ImageView = findViewById(R.id.animal_name_type_image);
        ImageView latLong_ImageView = findViewById(R.id.lat_long_image);

        EditText userName_EditText = findViewById(R.id.user_Name_edit);
        EditText userAddress_EditText = findViewById(R.id.address_edit);
        EditText userEmail_EditText = findViewById(R.id.email_edit);
        EditText userPhone_EditText = findViewById(R.id.user_Phone_edit);
        EditText animalTypeName_EditText = findViewById(R.id.animal_name_type_edit);
        TextView latLong_TextView = findViewById(R.id.lat_long_edit);

        LinearLayout userName_LinearLayout = findViewById(R.id.user_Name_ll);
        LinearLayout userAddress_LinearLayout = findViewById(R.id.address_ll);
        LinearLayout userEmail_LinearLayout = findViewById(R.id.email_ll);
        LinearLayout userPhone_LinearLayout = findViewById(R.id.user_Phone_ll);
        LinearLayout animalTypeName_LinearLayout = findViewById(R.id.animal_name_type_ll);
        LinearLayout latLong_LinearLayout = findViewById(R.id.lat_long_ll);

        String userName_String = class_Record_Rescue_Data.getname();
        String userAddress_String = class_Record_Rescue_Data.getaddress();
        String userEmail_String = class_Record_Rescue_Data.getemail_Id();
        String userPhone_String = class_Record_Rescue_Data.getphone_Number();
        String animalTypeName_String = class_Record_Rescue_Data.getanimal_Type();
        String latLong_String = class_Record_Rescue_Data.getzipcode();

        userName_EditText.setText(userName_String);
        userAddress_EditText.setText(userAddress_String);
        userEmail_EditText.setText(userEmail_String);
        userPhone_EditText.setText(userPhone_String);
        animalTypeName_EditText.setText(animalTypeName_String);
        latLong_TextView.setText(latLong_String);

        Button button = findViewById(R.id.user_button);

        int LinearLayout_ImageWrapper_Margin = (int)( Get_Screen_Height()*0.01);

        int EditView_Height = (int)( Get_Screen_Height()*0.1);
        int EditView_Margin = (int)( Get_Screen_Height()*0.01);

        int subImage_width = (int)( Get_Screen_Height()*0.1);
        int subImage_height = (int)( Get_Screen_Height()*0.1);
        int subImages_Margin = (int)( Get_Screen_Height()*0.01);

        int screen_Height = Get_Screen_Height();
        int main_image_margin = (int)( Get_Screen_Height()*0.01);


        LinearLayout.LayoutParams main_image_LinearLayout_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)( screen_Height*0.3));
        main_image_LinearLayout_LayoutParams.setMargins(main_image_margin,main_image_margin,main_image_margin,main_image_margin);

        LinearLayout.LayoutParams editView_LinearLayout_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, EditView_Height);
        editView_LinearLayout_LayoutParams.setMargins(EditView_Margin,EditView_Margin,EditView_Margin,EditView_Margin);

        LinearLayout.LayoutParams subImage_LinearLayout_LayoutParams = new LinearLayout.LayoutParams(subImage_width, subImage_height);
        subImage_LinearLayout_LayoutParams.setMargins(subImages_Margin,subImages_Margin,subImages_Margin,subImages_Margin);

        // One params object is shared by all six wrappers and the button, giving each full width,
        // wrapped height and the same margin.
        LinearLayout.LayoutParams LinearLayout_ImageWrapper_Margin_LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout_ImageWrapper_Margin_LayoutParams.setMargins(LinearLayout_ImageWrapper_Margin,LinearLayout_ImageWrapper_Margin,LinearLayout_ImageWrapper_Margin,LinearLayout_ImageWrapper_Margin);

        userName_ImageView.setLayoutParams(subImage_LinearLayout_LayoutParams);
        userAddress_ImageView.setLayoutParams(subImage_LinearLayout_LayoutParams);
        userEmail_ImageView.setLayoutParams(subImage_LinearLayout_LayoutParams);
        userPhone_ImageView.setLayoutParams(subImage_LinearLayout_LayoutParams);
        animalTypeName_ImageView.setLayoutParams(subImage_LinearLayout_LayoutParams);
        latLong_ImageView.setLayoutParams(subImage_LinearLayout_LayoutParams);

        userName_EditText.setLayoutParams(editView_LinearLayout_LayoutParams);
        userAddress_EditText.setLayoutParams(editView_LinearLayout_LayoutParams);
        userEmail_EditText.setLayoutParams(editView_LinearLayout_LayoutParams);
        userPhone_EditText.setLayoutParams(editView_LinearLayout_LayoutParams);
        animalTypeName_EditText.setLayoutParams(editView_LinearLayout_LayoutParams);
        latLong_TextView.setLayoutParams(editView_LinearLayout_LayoutParams);

        userName_LinearLayout.setLayoutParams(LinearLayout_ImageWrapper_Margin_LayoutParams);
        userAddress_LinearLayout.setLayoutParams(LinearLayout_ImageWrapper_Margin_LayoutParams);
        userEmail_LinearLayout.setLayoutParams(LinearLayout_ImageWrapper_Margin_LayoutParams);
        userPhone_LinearLayout.setLayoutParams(LinearLayout_ImageWrapper_Margin_LayoutParams);
        animalTypeName_LinearLayout.setLayoutParams(LinearLayout_ImageWrapper_Margin_LayoutParams);
        latLong_LinearLayout.setLayoutParams(LinearLayout_ImageWrapper_Margin_LayoutParams);
        button.setLayoutParams(LinearLayout_ImageWrapper_Margin_LayoutParams);

        String hexColor = "#AAFFFFFF";
        int textColor = Color.parseColor(hexColor);

        userName_EditText.setTextColor(textColor);
        userAddress_EditText.setTextColor(textColor);
        userEmail_EditText.setTextColor(textColor);
        userPhone_EditText.setTextColor(textColor);
        animalTypeName_EditText.setTextColor(textColor);
        latLong_TextView.setTextColor(textColor);

        userName_EditText.setHintTextColor(textColor);
        userAddress_EditText.setHintTextColor(textColor);
        userEmail_EditText.setHintTextColor(textColor);
        userPhone_EditText.setHintTextColor(textColor);
        animalTypeName_EditText.setHintTextColor(textColor);

    }

    /**
     * Makes the main image a square 30% of the screen height, 576 px with 19 px margins on a 1920
     * px screen, and shows the bundled drawable in it.
     */
    private void Set_UI_For_Main_Image() {

        // Main Image
        int main_image_width = (int)( Get_Screen_Height()*0.3);
        int main_image_height = (int)( Get_Screen_Height()*0.3);

        int main_image_margin = (int)( Get_Screen_Height()*0.01);

        LinearLayout.LayoutParams main_image_LinearLayout_LayoutParams = new LinearLayout.LayoutParams(main_image_width, main_image_height);
        main_image_LinearLayout_LayoutParams.setMargins(main_image_margin,main_image_margin,main_image_margin,main_image_margin);
        ImageView main_image_ImageView = findViewById(R.id.user_Main_image);
        main_image_ImageView.setLayoutParams(main_image_LinearLayout_LayoutParams);
        main_image_ImageView.setImageResource(R.drawable.aa_chat);

    }

    @Override

    public void onBackPressed() {
        // As on the listing, back always opens MainActivity and closes this screen.
        Intent back = new Intent(this,MainActivity.class);
        startActivity(back);
        finish();
    }

    /**
     * The map screen receives the zipcode field's value under latitude_Longitude, the same value
     * shown in the location row.
     */
    public void Open_Map(View view){
        Intent intent = new Intent(Activity_Update_Rescue_Single.this, Activity_Moderate_Single_Rescue_Map.class);
        intent.putExtra("latitude_Longitude", class_Record_Rescue_Data.getzipcode());
        startActivity(intent);
    }
}
