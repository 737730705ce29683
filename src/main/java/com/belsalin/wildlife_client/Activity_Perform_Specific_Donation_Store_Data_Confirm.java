/*
 * Shows a confirmation screen for one donation and, on confirm, stores it as a new record.
 * onCreate reads the donation text, extra comments, rescue id and image URL from the launching
 * Intent, sizes the two buttons and attaches a child listener to the "Donation_Data_Record_New_1"
 * node. Donation_Sent combines those Intent values with the Login_Credentials statics and today's
 * date, pushes the record under that node and closes the screen. Donation_Not_Sent only closes it.
 * The listener stays attached until onDestroy removes it through the same reference field, so that
 * field must be set before either runs.
 */
package com.belsalin.wildlife_client;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Activity_Perform_Specific_Donation_Store_Data_Confirm extends AppCompatActivity {

    private FirebaseAuth auth;
    private FirebaseDatabase mFirebaseDatabase;
    private ChildEventListener donation_Data_Information_ChildEventListener;
    private DatabaseReference donation_Data_Information_DatabaseReference;

    String donation_Text = "";
    String extra_comments = "";
    String rescue_Id = "";
    String img_Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__perform__specific__donation__store__data__confirm);
        // getStringExtra returns null when the extra is absent, so each of these fields can end up
        // null in place of its "" default.
        donation_Text = getIntent().getStringExtra("donation_Text");
        extra_comments = getIntent().getStringExtra("extra_comments");
        rescue_Id = getIntent().getStringExtra("Rescue_Id");
        img_Url = getIntent().getStringExtra("img_Url");


        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Donation_Sent writes through this reference, so it must be assigned before the buttons
        // can be tapped.
        donation_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Donation_Data_Record_New_1");
        Initiate_UI();


        List_Donation_Data();

    }

    /**
     * Builds the listener and attaches it. It sets auth, the database and the reference again to
     * the same node that onCreate used, so onDestroy detaches from the node it was attached to.
     */
    private void List_Donation_Data() {
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        donation_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Donation_Data_Record_New_1");
        // Firebase calls onChildAdded once for each child already under the node, then once more
        // for each child added while the listener is attached.
        donation_Data_Information_ChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // getValue maps the snapshot's fields onto a new Class_Donation_Data_Record.
                Class_Donation_Data_Record donation_Data = dataSnapshot.getValue(Class_Donation_Data_Record.class);

                String key_String = dataSnapshot.getKey();

                // The record's values are read but not displayed.
                String volunteer_name = donation_Data.getVolunteer_name();
                String volunteer_phone = donation_Data.getVolunteer_phone();
                String received_Donation = donation_Data.getReceived_Donation();
                String donated_Date = donation_Data.getDonated_Date();
                String donation_Id = donation_Data.getDonation_Id();
                String received_Message = donation_Data.getReceived_Message();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // onDestroy removes the listener again.
        donation_Data_Information_DatabaseReference.addChildEventListener(donation_Data_Information_ChildEventListener);
    }

    @Override
    protected void onDestroy() {
        donation_Data_Information_DatabaseReference.removeEventListener(donation_Data_Information_ChildEventListener);
        super.onDestroy();
    }


    public void Donation_Sent(View view) {
        // The id is the signed-in email followed by today's date string. Two donations from one
        // email on one day therefore share a donation_Id, while push() still stores them as
        // separate children.
        String donation_Id = Login_Credentials.Email.concat(Get_Todays_Date.Get_Todays_Date());
        String rescue_Id = this.rescue_Id;
        String volunteer_name = Login_Credentials.Email;
        String volunteer_phone = Login_Credentials.Email;
        String received_Donation = Login_Credentials.Email;
        String donated_Date = Login_Credentials.Phone_Number;
        String donated_Date_String = Get_Todays_Date.Get_Todays_Date();
        String donation_Text = this.donation_Text;
        String extra_comments = this.extra_comments;

        Class_Donation_Data_Record class_Donation_Data_Record = new Class_Donation_Data_Record(donation_Id, rescue_Id,
                volunteer_name, volunteer_phone, received_Donation,
                donated_Date, donated_Date_String,
                donation_Text, extra_comments, img_Url);

        // push() creates a new unique child key, so every confirm adds a record and none is
        // overwritten. setValue runs asynchronously, and finish() does not wait for it.
        donation_Data_Information_DatabaseReference.push().setValue(class_Donation_Data_Record);
        finish();
    }

    public void Donation_Not_Sent(View view) {
        finish();

    }

    /**
     * Returns the pixel width of the default display, read fresh on each call.
     */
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
        Button donated_button = findViewById(R.id.donated_button);
        Button not_donated_button = findViewById(R.id.not_donated_button);
        // The margin is 1% of the screen height, truncated. On a 1920 px tall screen, 0.01 × 1920
        // = 19.2, which gives 19 px on every side of both buttons.
        int margin = (int) (0.01 * Get_Screen_Height());
        LinearLayout.LayoutParams button_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button_Params.setMargins(margin, margin, margin, margin);
        donated_button.setLayoutParams(button_Params);
        not_donated_button.setLayoutParams(button_Params);
    }
}
