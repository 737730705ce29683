/*
 * Registers a new volunteer with a profile image. chooseImage checks the storage permission and
 * opens a picker. onActivityResult rejects images over 2 MB, shows a resized preview and passes
 * the original file to uploadImage, which stores the Firebase Storage download URL in
 * downloadUrl_String. Register checks the email and password fields, copies them into
 * Login_Credentials and calls Check_Whether_Already_Registered. That method tries a sign-in and,
 * when the sign-in fails, calls Sign_Up_New_User, which creates the auth account.
 * Add_User_To_Database then pushes a Class_Record_Volunteer_Data under
 * "Volunteer_Data_Record_UnModerated_New". Neither of the last two steps writes anything until an
 * upload has set downloadUrl_String, so the image upload must finish before Register can succeed.
 */
package com.belsalin.wildlife_client;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;

public class Activity_Register_New_Volunteer extends AppCompatActivity {

    private FirebaseAuth auth;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference user_Data_Information_DatabaseReference;

    /**
     * These are set when the activity object is constructed, before onCreate, so uploadImage can
     * build child references without further setup.
     */
    FirebaseStorage storage = FirebaseStorage.getInstance();
    StorageReference storageReference = storage.getReference();
    /**
     * Static fields outlive this activity instance. The upload callbacks read and write them and
     * the wait dialog.
     */
    static Uri downloadUrl;
    AlertDialog alert;
    /**
     * An empty value means no upload has succeeded yet. Sign_Up_New_User and Add_User_To_Database
     * both stop with "Please select the Image" while it is empty.
     */
    String downloadUrl_String = "";
    String downloadUrl_Thumbnail_String = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__register__new__volunteer);
        Initiate_UI();
        Set_UI_For_Main_Image();
        isPermissionGranted();


        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        user_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Volunteer_Data_Record_UnModerated_New");
    }

    /**
     * Always returns true at once. The real outcome arrives later in the completion callback.
     */
    private boolean Check_Whether_Already_Registered() {
        auth.signInWithEmailAndPassword(Login_Credentials.Email, Login_Credentials.Password)
        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                // A successful sign-in with the typed email and password means the account exists,
                // so registration stops. Any failed sign-in, including one caused by a wrong
                // password for an existing email, moves on to sign-up.
                if (task.isSuccessful() == true) {
                    Toast.makeText(getApplicationContext(),"Email already exists.", Toast.LENGTH_LONG).show();
                }
                else {
                    Sign_Up_New_User();
                }
            }
        });
        return true;
    }

    private void Sign_Up_New_User() {

        // The second test also rejects a URL made only of spaces. For example, " " passes
        // isEmpty() but trims to "".
        if((!downloadUrl_String.isEmpty()) && (!downloadUrl_String.trim().equalsIgnoreCase("")))
        {
            //create user
            auth.createUserWithEmailAndPassword(Login_Credentials.Email, Login_Credentials.Password).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Add_User_To_Database();
                            } else {
                                Toast.makeText(getApplicationContext(), "Error in creating new user.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Please select the Image",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the form fields again instead of Login_Credentials. The record gets the trimmed phone,
     * email, name and address, five empty strings, today's date string and the uploaded image URL.
     */
    private void Add_User_To_Database() {

        String registered_Date_String = Get_Todays_Date.Get_Todays_Date();

        EditText email_edit = findViewById(R.id.email_edit);
        EditText password_edit = findViewById(R.id.password_edit);
        EditText confirm_password_edit = findViewById(R.id.confirm_password_edit);

        EditText name_edit = findViewById(R.id.name_edit);
        EditText address_edit = findViewById(R.id.address_edit);
        EditText user_Phone_edit = findViewById(R.id.user_Phone_edit);

        String email_String = email_edit.getText().toString().trim();
        String password_String = password_edit.getText().toString().trim();
        String confirm_password_String = confirm_password_edit.getText().toString().trim();

        String name_String = name_edit.getText().toString().trim();
        String address_String = address_edit.getText().toString().trim();
        String user_Phone_String = user_Phone_edit.getText().toString().trim();

        Class_Record_Volunteer_Data created_Volunteer = new Class_Record_Volunteer_Data(
                user_Phone_String,
                email_String,
                name_String,
                address_String,
                "",
                "",
                "",
                "",
                "",
                registered_Date_String,
                downloadUrl_String
        );

        // Checks the image URL again at write time, using the same rule as Sign_Up_New_User.
        if((!downloadUrl_String.isEmpty()) && (!downloadUrl_String.trim().equalsIgnoreCase("")))
        {
            // push() gives the volunteer a new unique key, so registering twice adds two records.
            // The write is not awaited before the toast and the screen change.
            user_Data_Information_DatabaseReference.push().setValue(created_Volunteer);
            Toast.makeText(getApplicationContext(), "New user created.", Toast.LENGTH_LONG).show();
            // Returns to the login options screen, and finish() removes this form from the back
            // stack.
            startActivity(new Intent(this, Activity_Login_Options.class));
            finish();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Please select the Image",Toast.LENGTH_LONG).show();
        }


    }

    public int Get_Screen_Width()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int Get_Screen_Height()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    private void Initiate_UI() {

        ImageView name_Image = findViewById(R.id.name_image);
        ImageView address_Image = findViewById(R.id.address_image);
        ImageView email_Image = findViewById(R.id.email_image);
        ImageView user_Phone_Image = findViewById(R.id.user_Phone_image);
        ImageView password_Image = findViewById(R.id.password_image);
        ImageView confirm_password_Image = findViewById(R.id.confirm_password_image);



        EditText name_Edit = findViewById(R.id.name_edit);
        EditText address_Edit = findViewById(R.id.address_edit);
        EditText email_Edit = findViewById(R.id.email_edit);
        EditText user_Phone_Edit = findViewById(R.id.user_Phone_edit);
        EditText password_Edit = findViewById(R.id.password_edit);
        EditText confirm_password_Edit = findViewById(R.id.confirm_password_edit);

        LinearLayout name_LL = findViewById(R.id.name_ll);
        LinearLayout address_LL = findViewById(R.id.address_ll);
        LinearLayout email_LL = findViewById(R.id.email_ll);
        LinearLayout user_Phone_LL = findViewById(R.id.user_Phone_ll);
        LinearLayout password_LL = findViewById(R.id.password_ll);
        LinearLayout confirm_password_LL = findViewById(R.id.confirm_password_ll);

        Button user_Button = findViewById(R.id.user_button);

        // Every size here scales with the screen height. On a 1920 px tall screen, the margins
        // come to 19 px and the text fields and icons to 192 px, where icons are 192 px square.
        int smallestMarginAround = (int) (0.01 * Get_Screen_Height());


        int editTextHeight = (int) (0.1 * Get_Screen_Height());
        int marginAround = (int) (0.01 * Get_Screen_Height());

        int icon_Width = (int) (0.1 * Get_Screen_Height());
        int icon_Height = (int) (0.1 * Get_Screen_Height());
        int margin = (int) (0.01 * Get_Screen_Height());

        int height_Main_Image = (int) (0.3 * Get_Screen_Height());
        int margin_Main_Image = (int) (0.01 * Get_Screen_Height());

        LinearLayout.LayoutParams layoutParams_Main_Image = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height_Main_Image);
        layoutParams_Main_Image.setMargins(margin_Main_Image, margin_Main_Image, margin_Main_Image, margin_Main_Image);

        LinearLayout.LayoutParams row_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row_Params.setMargins(smallestMarginAround, smallestMarginAround, smallestMarginAround, smallestMarginAround);

        LinearLayout.LayoutParams edit_Text_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, editTextHeight);
        edit_Text_Params.setMargins(marginAround, marginAround, marginAround, marginAround);

        LinearLayout.LayoutParams icon_Params = new LinearLayout.LayoutParams(icon_Width, icon_Height);
        icon_Params.setMargins(margin, margin, margin, margin);


        name_Image.setLayoutParams(icon_Params);
        address_Image.setLayoutParams(icon_Params);
        email_Image.setLayoutParams(icon_Params);
        user_Phone_Image.setLayoutParams(icon_Params);
        password_Image.setLayoutParams(icon_Params);
        confirm_password_Image.setLayoutParams(icon_Params);


        name_Edit.setLayoutParams(edit_Text_Params);
        address_Edit.setLayoutParams(edit_Text_Params);
        email_Edit.setLayoutParams(edit_Text_Params);
        user_Phone_Edit.setLayoutParams(edit_Text_Params);
        password_Edit.setLayoutParams(edit_Text_Params);
        confirm_password_Edit.setLayoutParams(edit_Text_Params);

        name_LL.setLayoutParams(row_Params);
        address_LL.setLayoutParams(row_Params);
        email_LL.setLayoutParams(row_Params);
        user_Phone_LL.setLayoutParams(row_Params);
        password_LL.setLayoutParams(row_Params);
        confirm_password_LL.setLayoutParams(row_Params);

        user_Button.setLayoutParams(row_Params);

        // This is an ARGB string: white with alpha 0xAA, so the text and hints are partly
        // transparent.
        int textColor = Color.parseColor("#AAFFFFFF");

        name_Edit.setTextColor(textColor);
        address_Edit.setTextColor(textColor);
        email_Edit.setTextColor(textColor);
        user_Phone_Edit.setTextColor(textColor);
        password_Edit.setTextColor(textColor);
        confirm_password_Edit.setTextColor(textColor);

        name_Edit.setHintTextColor(textColor);
        address_Edit.setHintTextColor(textColor);
        email_Edit.setHintTextColor(textColor);
        user_Phone_Edit.setHintTextColor(textColor);
        password_Edit.setHintTextColor(textColor);
        confirm_password_Edit.setHintTextColor(textColor);
    }

    private void Set_UI_For_Main_Image() {
        // Width also comes from the height, so the image is a square of 30% of the screen height,
        // for example 576 × 576 px on a 1920 px tall screen.
        int width_Main_Image = (int) (0.3 * Get_Screen_Height());
        int height_Main_Image = (int) (0.3 * Get_Screen_Height());
        int margin_Main_Image = (int) (0.01 * Get_Screen_Height());

        LinearLayout.LayoutParams main_Image_Params = new LinearLayout.LayoutParams(width_Main_Image, height_Main_Image);
        main_Image_Params.setMargins(margin_Main_Image, margin_Main_Image, margin_Main_Image, margin_Main_Image);
        // Load an image into the ImageView
        ImageView image = findViewById(R.id.user_Main_image);
        image.setLayoutParams(main_Image_Params);
        // Shows a default drawable until onActivityResult replaces it with a preview of the picked
        // image.
        image.setImageResource(R.drawable.aa_chat);

    }


    @Override
    public void onBackPressed() {
        // Back always opens the login options screen and closes this one, whatever activity came
        // before.
        startActivity(new Intent(this, Activity_Login_Options.class));
        finish();
    }

    /**
     * Checks the fields in order: a non-empty email, then both passwords non-empty, then an exact
     * match. The first check that fails shows its toast and stops.
     */
    public void Register(View view) {

        EditText email_edit = findViewById(R.id.email_edit);
        EditText password_edit = findViewById(R.id.password_edit);
        EditText confirm_password_edit = findViewById(R.id.confirm_password_edit);
        EditText name_edit = findViewById(R.id.name_edit);
        EditText address_edit = findViewById(R.id.address_edit);
        EditText user_Phone_edit = findViewById(R.id.user_Phone_edit);

        String email_String = email_edit.getText().toString().trim();
        String password_String = password_edit.getText().toString().trim();
        String confirm_password_String = confirm_password_edit.getText().toString().trim();
        // The credentials are stored statically before validation. Later steps read them.
        Login_Credentials.Email = email_String;
        Login_Credentials.Password = password_String;

        if((email_String == null) || (email_String.isEmpty()))
        {
            Toast.makeText(getApplicationContext(),"Email is empty",Toast.LENGTH_LONG).show();
        }
        else
        {
            if((password_String == null) || (confirm_password_String == null) || (password_String.isEmpty()) || (confirm_password_String.isEmpty()))
            {
                Toast.makeText(getApplicationContext(),"Password is empty",Toast.LENGTH_LONG).show();
            }
            else
            {
                // The comparison is exact, so "Abc" and "abc" do not match.
                if(password_String.equals(confirm_password_String))
                {
                    Check_Whether_Already_Registered();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),"Passwords do not match",Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Uploads the picked file to "images/<folder>/<filename>" in Firebase Storage. A null filePath
     * does nothing. downloadUrl is cleared at the start, but downloadUrl_String is not, so a URL
     * from an earlier successful upload remains in place until a new success replaces it.
     */
    public void uploadImage(Uri filePath, String folder, String filename   ) {
        downloadUrl = null;

        if(filePath != null)
        {
            StorageReference ref = storageReference.child("images/"+ folder + "/" + filename);

            // The wait dialog is kept in a field so both callbacks can dismiss it.
            alert = new AlertDialog.Builder(this).create();
            alert.setMessage("Please wait...Image is getting uploaded.");
            alert.show();

            ref.putFile(filePath).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    // Only a successful upload with a non-null download URL updates
                    // downloadUrl_String.
                    downloadUrl = taskSnapshot.getDownloadUrl();
                    if(downloadUrl != null)
                    {
                        // Turns the HTML-escaped "&amp;" into a plain "&" in the URL.
                        downloadUrl_String = downloadUrl.toString().replace("&amp;", "&");
                    }
                    // The dialog is cancelled on success and on failure, so it never stays open
                    // once the upload settles.
                    alert.cancel();
                    Toast.makeText(getApplicationContext(), "Uploaded. ", Toast.LENGTH_LONG).show();
                }
            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // On failure, downloadUrl_String keeps its earlier value, which is
                            // empty if nothing has been uploaded yet.
                            alert.cancel();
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
     * Below API 23, permissions are granted at install time, so the method returns true. On newer
     * versions it returns true if read access is already granted. Otherwise it asks for it and
     * returns false at once, so the tap that asked opens no picker and a later tap does once
     * access is granted. onCreate calls it only to raise the request early and ignores the result.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                return false;
            }
        }
        else {

            return true;
        }
    }

    /**
     * This request code links the picker started in chooseImage to the result handled in
     * onActivityResult.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    private Uri filePath;

    public void chooseImage(View view)
    {
        if(isPermissionGranted())
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, a result from another request, or a missing content URI is ignored,
        // and the current image and URL stay as they are.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {

            filePath = data.getData();
            try {
                // Decoding can throw IOException, which the catch reports in a toast, and no
                // upload starts.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                // An image over the limit returns before uploadImage, so neither the preview nor
                // downloadUrl_String changes.
                if(Image_Size_Finder.is_Image_Size_Greater_Than_2_MB(bitmap))
                {
                    Toast.makeText(getApplicationContext(),"Image size needs to be less than 2 MB.",Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(),"Image size needs to be less than 2 MB.",Toast.LENGTH_LONG).show();
                    return;
                }
                // The resized bitmap is used only for the on-screen preview. The upload sends the
                // original file at filePath.
                Bitmap bitmap_New = Image_Main_Image_Size_Reducer.getResizedBitmap(bitmap);
                // The folder is named from the email typed in the form, which may be filled in
                // before Register is tapped.
                String groupFolder = ((EditText) findViewById(R.id.email_edit)).getText().toString().trim().replace("@", "_at_").replace(".","_dot_");
                String folder = groupFolder + "_" + Get_Todays_Date.Get_Todays_Date();

                uploadImage(filePath, folder, "main_Image.png");

                ImageView image = findViewById(R.id.user_Main_image);
                image.setImageBitmap(bitmap_New);

            }
            catch (IOException e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


}
