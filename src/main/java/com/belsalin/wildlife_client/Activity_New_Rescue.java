package com.belsalin.wildlife_client;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;

/**
 * Form for reporting a new rescue. It collects reporter details, a location from the map screen
 * and an uploaded image. Then it pushes one record under the unmoderated rescue node.
 */
public class Activity_New_Rescue extends AppCompatActivity {

    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference rescue_Data_Information_DatabaseReference;
    private FirebaseAuth auth;
    /**
     * Static so the map screen can write it without a reference to this activity. The timer copies
     * it into the location field.
     */
    public static String latitude_Longitude = "";
    public CountDownTimer timer = null;

    FirebaseStorage storage = FirebaseStorage.getInstance();
    StorageReference storageReference = storage.getReference();
    String downloadUrl_String="";
    String downloadUrl_Thumbnail_String="";
    /**
     * Request code checked in onActivityResult to recognise the result of the image picker.
     */
    private final int PICK_IMAGE_REQUEST = 71;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__new__rescue);

        //Initiate UI
        Initiate_UI();

        //Set UI for Main Image
        Set_UI_For_Main_Image();

        //Initiate Firebase
        auth = FirebaseAuth.getInstance();

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Records are written under this node with push, which gives each one a generated key. So
        // two records with the same record_ID are stored side by side.
        rescue_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Rescue_Data_Record_UnModerated_New_1");
    }

    /**
     * Add rescue information to database
     */
    private void Add_Rescue_To_Database()
    {
        //Get Todays Date for record ID
        String todays_Date = Get_Todays_Date.Get_Todays_Date();

        //Creating references for EditText UI Elements
        EditText user_Name_EditText = findViewById(R.id.user_Name_edit);
        EditText address_EditText = findViewById(R.id.address_edit);
        EditText email_EditText = findViewById(R.id.email_edit);
        EditText user_Phone_EditText = findViewById(R.id.user_Phone_edit);
        EditText animal_Name_Type_EditText = findViewById(R.id.animal_name_type_edit);
        TextView lat_Long_EditText = findViewById(R.id.lat_long_edit);


        //First find email and today's date concat
        String email = email_EditText.getText().toString().trim();

        // creating record id
        String record_ID = email.concat(todays_Date);

        String name =user_Name_EditText.getText().toString().trim();
        String address =address_EditText.getText().toString().trim();
        String phone_Number =user_Phone_EditText.getText().toString().trim();
        String animal_Name_Type =animal_Name_Type_EditText.getText().toString().trim();
        String lat_Long =lat_Long_EditText.getText().toString().trim();

        //Checks if something is not entered
        if(email.isEmpty() || name.isEmpty() ||
                        address.isEmpty() || phone_Number.isEmpty() || animal_Name_Type.isEmpty() || lat_Long.isEmpty())
        {
            // All six fields must be non-empty after trimming. Otherwise nothing is saved and the
            // form stays open.
            Toast.makeText(getApplicationContext(),"Fields are empty",Toast.LENGTH_LONG).show();
            return;
        }

        //Create the information class
        Class_Record_Rescue_Data record_information_class = new Class_Record_Rescue_Data(
                record_ID,"",phone_Number,animal_Name_Type,email,name,address,lat_Long,"","","","",todays_Date
                ,downloadUrl_String,"",""
        );

        //Save only once the image has been uploaded
        if(downloadUrl_String.isEmpty() || downloadUrl_String.trim().equalsIgnoreCase(""))
        {
            // The record is written only after an upload has set downloadUrl_String. A failed
            // upload leaves the string empty.
            Toast.makeText(getApplicationContext(),"Please select the Image",Toast.LENGTH_LONG).show();
        }
        else
        {
            //Save information to database
            rescue_Data_Information_DatabaseReference.push().setValue(record_information_class);

            //Stop Latitude Longitude Timer
            Stop_Timer_For_Latitude_Longitude();

            //Proceed back to Main Activity
            Intent intent = new Intent(Activity_New_Rescue.this,MainActivity.class);
            // setValue is not awaited, so the activity closes while the database write may still
            // be in progress.
            startActivity(intent);
            finish();
        }
    }
    /**
     * Get the actual width of the device screen
     */
    public int Get_Screen_Width()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    /**
     * Get the actual height of the device screen
     */
    public int Get_Screen_Height()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Open Map to set the Location
     */
    public void Open_Map(View view)
    {
        // The timer starts before the map opens. It then copies latitude_Longitude into the field
        // within a second of the map screen setting it, for up to an hour unless it is stopped.
        Set_Timer_For_Latitude_Longitude();
        Intent intent = new Intent(Activity_New_Rescue.this,Activity_Set_Rescue_Map_Location.class);
        startActivity(intent);
        return;
    }

    /**
     * Initiate the UI Elements
     */
    private void Initiate_UI()
    {
        //Get the UI references
        ImageView userNameImage = findViewById(R.id.user_Name_image);
        ImageView addressImage = findViewById(R.id.address_image);
        ImageView emailImage = findViewById(R.id.email_image);
        ImageView userPhoneImage = findViewById(R.id.user_Phone_image);
        ImageView animalNameTypeImage = findViewById(R.id.animal_name_type_image);
        ImageView latLongImage = findViewById(R.id.lat_long_image);

        //Edit text references
        EditText userNameEdit = findViewById(R.id.user_Name_edit);
        EditText addressEdit = findViewById(R.id.address_edit);
        EditText emailEdit = findViewById(R.id.email_edit);
        EditText userPhoneEdit = findViewById(R.id.user_Phone_edit);
        EditText animalNameTypeEdit = findViewById(R.id.animal_name_type_edit);
        TextView latLongEdit = findViewById(R.id.lat_long_edit);

        //LinearLayout References
        LinearLayout userNameLayout = findViewById(R.id.user_Name_ll);
        LinearLayout addressLayout = findViewById(R.id.address_ll);
        LinearLayout emailLayout = findViewById(R.id.email_ll);
        LinearLayout userPhoneLayout = findViewById(R.id.user_Phone_ll);
        LinearLayout animalNameTypeLayout = findViewById(R.id.animal_name_type_ll);
        LinearLayout latLongLayout = findViewById(R.id.lat_long_ll);

        //Button ref
        Button userButton = findViewById(R.id.user_button);

        //Calculate Margins for all UI elements
        int margin_For_Layout = (int)(Get_Screen_Height()*0.01);
        // All sizes are fractions of the screen height in pixels. On a 2000 px tall screen the
        // layout and field margins are 20, fields are 200 high, icons are 200 square and the image
        // height is 600.
        int edit_Text_Height = (int)(Get_Screen_Height()*0.1);
        int margin_For_EditText = (int)(Get_Screen_Height()*0.01);

        int icon_Size = (int)(Get_Screen_Height()*0.10);
        int margin_For_ImageView = (int)(Get_Screen_Height()*0.01);

        int image_Height = (int)(Get_Screen_Height()*0.30);
        int margin_For_Image_Parent = (int)(Get_Screen_Height()*0.01);
        //Setting the Layout Params - ImageView
        LinearLayout.LayoutParams imageView_Params = new LinearLayout.LayoutParams(
                (ViewGroup.LayoutParams.MATCH_PARENT), image_Height);
        imageView_Params.setMargins(
                margin_For_Image_Parent,margin_For_Image_Parent,margin_For_Image_Parent,margin_For_Image_Parent
        );

        //Setting the Layout Params - EditText
        LinearLayout.LayoutParams edit_Params = new LinearLayout.LayoutParams(
                (ViewGroup.LayoutParams.MATCH_PARENT), edit_Text_Height);
        edit_Params.setMargins(
                margin_For_EditText,margin_For_EditText,margin_For_EditText,margin_For_EditText
        );

        //Setting the Layout Params - Image
        LinearLayout.LayoutParams image_Params = new LinearLayout.LayoutParams(
                icon_Size, icon_Size);
        image_Params.setMargins(
                margin_For_ImageView,margin_For_ImageView,margin_For_ImageView,margin_For_ImageView
        );

        //Setting the Layout Params - Parent Layouts
        LinearLayout.LayoutParams layout_Params = new LinearLayout.LayoutParams(
                (ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout_Params.setMargins(
                margin_For_Layout,margin_For_Layout,margin_For_Layout,margin_For_Layout
        );


        //Set Values to ImageView
        userNameImage.setLayoutParams(image_Params);
        addressImage.setLayoutParams(image_Params);
        emailImage.setLayoutParams(image_Params);
        userPhoneImage.setLayoutParams(image_Params);
        animalNameTypeImage.setLayoutParams(image_Params);
        latLongImage.setLayoutParams(image_Params);

        //Set Values to EditText
        userNameEdit.setLayoutParams(edit_Params);
        addressEdit.setLayoutParams(edit_Params);
        emailEdit.setLayoutParams(edit_Params);
        userPhoneEdit.setLayoutParams(edit_Params);
        animalNameTypeEdit.setLayoutParams(edit_Params);
        latLongEdit.setLayoutParams(edit_Params);

        //Set Values to Parent Layouts
        userNameLayout.setLayoutParams(layout_Params);
        addressLayout.setLayoutParams(layout_Params);
        emailLayout.setLayoutParams(layout_Params);
        userPhoneLayout.setLayoutParams(layout_Params);
        animalNameTypeLayout.setLayoutParams(layout_Params);
        latLongLayout.setLayoutParams(layout_Params);

        //Set Values to Button
        userButton.setLayoutParams(layout_Params);

        //Changing the text color of EditTexts
        int color = Color.parseColor("#AAFFFFFF");
        // The colour is white with alpha 0xAA (170 of 255), about two thirds opaque. It is used
        // for both the text and the hints.
        userNameEdit.setTextColor(color);
        addressEdit.setTextColor(color);
        emailEdit.setTextColor(color);
        userPhoneEdit.setTextColor(color);
        animalNameTypeEdit.setTextColor(color);
        latLongEdit.setTextColor(color);

        userNameEdit.setHintTextColor(color);
        addressEdit.setHintTextColor(color);
        emailEdit.setHintTextColor(color);
        userPhoneEdit.setHintTextColor(color);
        animalNameTypeEdit.setHintTextColor(color);
        latLongEdit.setHintTextColor(color);
    }

    /**
     * Set time to fetch the latitude longitude from map
     */
    public void Set_Timer_For_Latitude_Longitude()
    {
        // A timer from an earlier opening of the map is stopped first.
        Stop_Timer_For_Latitude_Longitude();
        // The timer runs 3,600,000 ms (one hour) and ticks every 1000 ms, so after an hour the
        // field stops updating. The callbacks run on the thread that created the timer, here the
        // UI thread, which allows setText.
        timer = new CountDownTimer(3600000, 1000) {
            public void onTick(long millisUntilFinished) {

                // The view is looked up again on each tick. An empty latitude_Longitude leaves
                // whatever the field already shows.
                TextView lat_Long_EditText = findViewById(R.id.lat_long_edit);

                //Check for reference and the latitude_Longitude from the Map activity
                if(lat_Long_EditText!=null && !latitude_Longitude.isEmpty()){
                    //SET Latitude and Longitude Values
                    lat_Long_EditText.setText(latitude_Longitude);
                }
            }

            public void onFinish() {

            }
        };
        timer.start();
        return;
    }

    /**
     * Stop timer for latitude and longitude
     */
    public void Stop_Timer_For_Latitude_Longitude()
    {
        // timer stays null until the map has been opened once, so this can be called before that.
        if(timer!=null)
            timer.cancel();
        return;
    }

    /**
     * Set the UI for the Select Image Button
     */
    private void Set_UI_For_Main_Image()
    {
        //Calculate image properties and margins
        int image_Height = (int)(Get_Screen_Height()*0.30);
        int image_Width = (int)(Get_Screen_Height()*0.30);
        int margin_For_Image_Parent = (int)(Get_Screen_Height()*0.01);
        //Setting the Layout Params - ImageView
        LinearLayout.LayoutParams imageView_Params = new LinearLayout.LayoutParams(
                image_Width, image_Height);
        imageView_Params.setMargins(
                margin_For_Image_Parent,margin_For_Image_Parent,margin_For_Image_Parent,margin_For_Image_Parent
        );

        //Get ref. of imageview
        ImageView mainImage = findViewById(R.id.user_Main_image);
        //Set properties to imageview
        mainImage.setLayoutParams(imageView_Params);

        //Set Image
        mainImage.setImageResource(R.drawable.aa_chat);
    }

    /**
     * Back always starts a new MainActivity instead of returning to the previous screen. It stops
     * the timer first so no further ticks run.
     */
    @Override
    public void onBackPressed() {
        //Start NEW MainActivity
        Intent go_main = new Intent(Activity_New_Rescue.this,MainActivity.class);

        //Stop the Timer
        Stop_Timer_For_Latitude_Longitude();

        //Start the Activity and finish the current one
        startActivity(go_main);
        finish();
    }

    /**
     * Stops the timer also when the screen goes without back or submit.
     */
    @Override
    protected void onDestroy() {
        Stop_Timer_For_Latitude_Longitude();
        super.onDestroy();
    }

    /**
     * Create New Rescue
     */
    public void Create_New_Rescue(View view)
    {
        Add_Rescue_To_Database();
        return;
    }
    static Uri downloadUrl = null;

    /**
     * Upload the image to storage under images/email_Name/image_file_name
     */
    public void uploadImage( Uri filePath,String email_Name,String image_file_name) {
        // Cleared at the start of each upload, so a failed upload leaves no earlier image's URL.
        downloadUrl = null;
        downloadUrl_String = "";
        if(filePath != null)
        {
            StorageReference ref = storageReference.child("images/"+email_Name+"/"+image_file_name);

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Kept in a field so the success and failure callbacks can close it.
            uploadDialog = builder.create();
            uploadDialog.setMessage("Please wait...Image is getting uploaded.");
            uploadDialog.show();



            ref.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            downloadUrl = taskSnapshot.getDownloadUrl();
                            if (downloadUrl != null)
                            {
                                // Any "&amp;" in the URL is turned back into "&" before the URL is
                                // stored in the record.
                                downloadUrl_String = downloadUrl.toString().replace("&amp;","&");
                            }


                            uploadDialog.cancel();
                            Toast.makeText(getApplicationContext(), "Uploaded. ", Toast.LENGTH_LONG).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                            uploadDialog.cancel();
                            Toast.makeText(getApplicationContext(), "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();

                            Toast.makeText(getApplicationContext(), "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();

                            Toast.makeText(getApplicationContext(), "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                        }
                    });

        }
    }

    /**
     * Returns true only when reading external storage is already allowed. Otherwise it asks for
     * the permission with request code 2 and returns false, so the picker does not open on this
     * tap.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                return true;
            } else {
                // Permission is revoked
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    public void chooseImage(View v)
    {
        //Get the permission
        boolean status = isPermissionGranted();

        if (status) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
        }
    }

    private Uri filePath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results without a Uri, are ignored.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            filePath = data.getData();
            try {
                // The full image is decoded here only to check its size before anything is
                // uploaded.
                Bitmap bitmap_of_Selected_Image = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);

                //Add checks for image size over here
                if(Image_Size_Finder.is_Image_Size_Greater_Than_2_MB(bitmap_of_Selected_Image))
                {
                    //Size = 2 MB
                    Toast.makeText(getApplicationContext(),"Image size needs to be less than 2 MB.",Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(),"Image size needs to be less than 2 MB.",Toast.LENGTH_LONG).show();
                    // For an oversized image nothing is uploaded and the preview stays unchanged.
                    return;
                }

                // The resized bitmap is used only for the preview. The upload sends the original
                // file at filePath.
                bitmap_of_Selected_Image = Image_Main_Image_Size_Reducer.getResizedBitmap(bitmap_of_Selected_Image);


                //Create folder name so to upload the image
                String email_Id = Login_Credentials.Email.trim();
                email_Id = email_Id.replace("@","_at_");
                email_Id = email_Id.replace(".","_dot_");
                String date = Get_Todays_Date.Get_Todays_Date();
                email_Id = email_Id+"_"+date;

                //Upload Picture to storage
                uploadImage(filePath,email_Id,"main_Image.png");
                //Set Image to ImageView
                ImageView mainImage = findViewById(R.id.user_Main_image);
                mainImage.setImageBitmap(bitmap_of_Selected_Image);
            } catch (IOException e) {
                // On a decoding error no upload starts; the user is told the image could not be read.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),"Image could not be read.",Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * One per instance of this activity, so it does not outlive it.
     */
    AlertDialog uploadDialog;
}
