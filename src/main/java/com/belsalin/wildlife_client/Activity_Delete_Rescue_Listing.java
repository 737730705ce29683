/*
 * Shows the logged-in user's rescue records from the "Rescue_Data_Record_UnModerated_New_1"
 * database node as a two-column grid, and opens the tapped record on a screen where it can be
 * deleted. onCreate calls List_Rescue_Data, which attaches a child listener. Each matching record
 * is stored in the list and in the id-to-key map. It then either starts a new row or fills the
 * hidden right-hand cell of the last row, depending on whether the record count is odd or even.
 * get_Single_Relative_Layout builds the cells and saves the view ids of every second cell in
 * shared fields, which the listener later uses to find that cell. A tap maps the cell's tag back
 * to the database key and hands the record and key to Activity_Delete_Rescue_Single.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_Delete_Rescue_Listing extends AppCompatActivity {

    // FireBase Related Fields
    private FirebaseAuth auth;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference rescue_Data_Information_DatabaseReference;
    private ChildEventListener rescue_Data_Information_ChildEventListener;
    /**
     * Records accepted by the listener, in arrival order; the click handlers search this list for
     * the record whose normalised rescue id matches a tapped cell.
     */
    ArrayList<Class_Record_Rescue_Data> unModerated_Rescue_Data_ArrayList = new ArrayList<Class_Record_Rescue_Data> ();
    /**
     * Maps a normalised rescue id to its database child key; it also acts as the seen-set that
     * keeps a second record with the same rescue id off the grid.
     */
    HashMap<String ,String > unModerated_Record_Id_Key_HashMap = new HashMap<> ();
    /**
     * View ids of the most recently built hidden right-hand cell and its two text views; they stay
     * -1 until the first row exists, and each new row overwrites them.
     */
    int last_Secondary_Relative_Layout_Id = -1;
    int last_Name_Text_View_Id = -1;
    int last_Detail_Text_View_Id = -1;
    /**
     * Counts every cell built by get_Single_Relative_Layout, placeholders included; because rows
     * are always built left cell then right cell, an even value marks a right-hand cell.
     */
    int counter = 0;
    int moderated_counter = 0;
    /**
     * Counts accepted records; its parity decides between building a new row and filling the
     * previous row's placeholder.
     */
    int unmoderated_counter = 0;
    int text_LinearLayout_Id = 0;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity__delete__rescue__listing );

        // This Function will initiate read all rescue data and display it to the user
        List_Rescue_Data ();
    }

    // Go back to the main activity
    @Override
    public void onBackPressed ( ) {
        startActivity(new Intent (this, MainActivity.class));
        finish();
    }

    // Detach the child listener, so records added later no longer reach this closed screen
    @Override
    protected void onDestroy ( ) {
        rescue_Data_Information_DatabaseReference.removeEventListener ( rescue_Data_Information_ChildEventListener );
        super.onDestroy ( );
    }

    /*
      Listing view for all available rescue data for specific user.
    * From this activity data can be deleted.
    *  */

    private void List_Rescue_Data() {
        //instantiating firebase auth object
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        rescue_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Rescue_Data_Record_UnModerated_New_1");
        rescue_Data_Information_ChildEventListener = new ChildEventListener() {

            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                // The snapshot is mapped onto the record class, and the child key is kept
                // separately because it is what the delete screen removes.
                final Class_Record_Rescue_Data class_Record_Rescue_Data = dataSnapshot.getValue(Class_Record_Rescue_Data.class);
                String key = dataSnapshot.getKey();

                String name = class_Record_Rescue_Data.getname();
                String phoneNumber = class_Record_Rescue_Data.getphone_Number();
                String address = class_Record_Rescue_Data.getaddress();

                // Read Image URL
                String main_Image_Url = class_Record_Rescue_Data.getimage_Path_Url();

                String moderated_Status = class_Record_Rescue_Data.getisModerated().trim();

                String Rescue_Id = class_Record_Rescue_Data.getrescue_Id();
                // The normalised rescue id is used as the map key and as the cell tag, so it must
                // match what the click handler computes from the tag.
                String id = get_Email_Value(Rescue_Id);

                // Get checked for email id
                String email_Id = class_Record_Rescue_Data.getemail_Id();
                email_Id = get_Email_Value(email_Id);

                // The record's email and the login email both pass through get_Email_Value, so the
                // comparison is between normalised forms, and records of other users are skipped
                // before any state changes.
                String user_Id = get_Email_Value(Login_Credentials.Email);

                // If login user is not same as email id then terminate
                if(!user_Id.equalsIgnoreCase(email_Id))
                {
                    return;
                }

                // Records with an empty id, or an id already in the map, are dropped before the
                // counters move, so the odd/even row pairing stays aligned.
                if(!unModerated_Record_Id_Key_HashMap.containsKey(id) && !id.isEmpty()) {

                    unModerated_Record_Id_Key_HashMap.put(id, key);
                    unModerated_Rescue_Data_ArrayList.add(class_Record_Rescue_Data);
                    unmoderated_counter++;

                    // Every second record fills the hidden right-hand cell of the last row
                    if(unmoderated_counter%2 == 0){


                        // These ids were assigned when the previous odd record built its row, so
                        // they always point at that row's still-hidden placeholder; for example,
                        // record 2 fills the cell created together with record 1.
                        RelativeLayout second_Relative_Layout = findViewById(last_Secondary_Relative_Layout_Id);
                        TextView name_Text_View = findViewById(last_Name_Text_View_Id);
                        TextView detail_Text_View = findViewById(last_Detail_Text_View_Id);

                        second_Relative_Layout.setVisibility(View.VISIBLE);
                        name_Text_View.setVisibility(View.VISIBLE);
                        detail_Text_View.setVisibility(View.VISIBLE);

                        // The placeholder was built with an empty id and so had no tag; setting it
                        // here is what makes the cell tappable. The detail text view is shown but
                        // keeps the empty text it was created with.
                        second_Relative_Layout.setTag(id);
                        name_Text_View.setText(name);
                        // The placeholder was built with an empty URL, so its image is requested
                        // only now, once the record's URL is known.
                        Load_Download_Image_From_Cloud_Storage(id, main_Image_Url, second_Relative_Layout);

                    }
                    else
                    {

                        // Add single relative layout to main Layout Tree
                        LinearLayout main_LinearListView_Layout = findViewById(R.id.ListLayout);

                        // The left cell gets the record's image, name and tag at once, while the
                        // right cell is an empty placeholder that get_Single_Relative_Layout hides
                        // because it is the second (even) cell built.
                        RelativeLayout first_Relative_Layout = get_Single_Relative_Layout(main_Image_Url, name,"",  id);
                        RelativeLayout second_Relative_Layout = get_Single_Relative_Layout("","","","");

                        LinearLayout single_Row_Linear_Layout = get_Single_Row(first_Relative_Layout, second_Relative_Layout);
                        main_LinearListView_Layout.addView(single_Row_Linear_Layout);
                    }
                }

            }

            // Changes, removals and moves are ignored, so the grid only grows while this screen is
            // open.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved( DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved( DataSnapshot dataSnapshot, String s) {
            }
            @Override
            public void onCancelled( DatabaseError databaseError) {}

        };
        // Firebase calls onChildAdded once for each child already present and then for each child
        // added later, which fills the grid through the listener alone.
        rescue_Data_Information_DatabaseReference.addChildEventListener(rescue_Data_Information_ChildEventListener);
    }

    /**
     * Wraps two cells in a horizontal row that fills the parent width, with a height that wraps
     * its content.
     */
    private LinearLayout get_Single_Row(RelativeLayout first_Relative_Layout, RelativeLayout second_Relative_Layout) {
        LinearLayout single_Row_Linear_Layout = new LinearLayout(this);
        single_Row_Linear_Layout.setOrientation(LinearLayout.HORIZONTAL);

        // Set Layout params
        LinearLayout.LayoutParams LLParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        single_Row_Linear_Layout.setLayoutParams(LLParams3);

        // Add two layout to Row
        single_Row_Linear_Layout.addView(first_Relative_Layout);
        single_Row_Linear_Layout.addView(second_Relative_Layout);

        return single_Row_Linear_Layout;
    }

    // This function creates a relative layout and returns it
    private RelativeLayout get_Single_Relative_Layout(String main_Image_Url, String name, String detail, String id) {

        // Instantiate a Relative Layout
        RelativeLayout single_Relative_Layout = new RelativeLayout(this);

        // Set Layout Params for parent relative layout
        int padding = (int) ( Get_Screen_Width()*0.05 );
        int cell_Height = (int) ( Get_Screen_Width()*0.55 );
        int cell_Width = (int) ( Get_Screen_Width()*0.42);
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(cell_Width , cell_Height);
        LLParams.setMargins(padding, padding, 0, 0);
        single_Relative_Layout.setLayoutParams(LLParams);

        // Load background image
        Load_Download_Image_From_Cloud_Storage(id, main_Image_Url, single_Relative_Layout);

        // Add vertical Linerlayout to hold text
        LinearLayout vertical_Linear_Layout_Text = new LinearLayout(this);
        vertical_Linear_Layout_Text.setOrientation( LinearLayout.VERTICAL );

        RelativeLayout.LayoutParams RLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        vertical_Linear_Layout_Text.setLayoutParams(RLParams);
        // The rule is added to the params object already attached to the view, so it still applies
        // and pins the text band to the bottom of the cell over the background image.
        RLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        vertical_Linear_Layout_Text.setBackgroundColor(Color.parseColor("#99FFFFFF"));

        // Add Text Layout
        LinearLayout.LayoutParams LPTextView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView Name_Text_View = new TextView(this);
        TextView Detail_Text_View = new TextView(this);

        Name_Text_View.setLayoutParams(LPTextView);
        Detail_Text_View.setLayoutParams(LPTextView);

        // Bind controller with layout
        Name_Text_View.setText(name);
        Name_Text_View.setTextColor(Color.parseColor("#000000"));
        Name_Text_View.setTextSize(15);
        Name_Text_View.setSingleLine();

        Detail_Text_View.setText(detail);
        Detail_Text_View.setTextColor(Color.parseColor("#000000"));
        Detail_Text_View.setTextSize(15);
        Detail_Text_View.setSingleLine();

        // Add text layout to Linerlayout
        vertical_Linear_Layout_Text.addView(Name_Text_View);
        vertical_Linear_Layout_Text.addView(Detail_Text_View);

        // Each call advances the counter; List_Rescue_Data always builds left then right, so the
        // right-hand cell of every row lands on an even value.
        counter = counter + 1;

        // The second cell of each row stays hidden until a record fills it
        if(counter%2 ==0) {
            // Generated ids do not clash with resource ids, which lets onChildAdded find these
            // views with findViewById later. Only the newest row's ids are kept, which is enough
            // because records fill placeholders strictly in order.
            last_Secondary_Relative_Layout_Id = View.generateViewId();
            last_Name_Text_View_Id = View.generateViewId();
            last_Detail_Text_View_Id = View.generateViewId();
            text_LinearLayout_Id = View.generateViewId();
            single_Relative_Layout.setId(last_Secondary_Relative_Layout_Id);
            Name_Text_View.setId(last_Name_Text_View_Id);
            Detail_Text_View.setId(last_Detail_Text_View_Id);
            vertical_Linear_Layout_Text.setId(text_LinearLayout_Id);
            // A GONE cell takes no space and receives no clicks, so an unfilled placeholder can
            // never reach the click handler.
            single_Relative_Layout.setVisibility(View.GONE);
            Name_Text_View.setVisibility(View.GONE);
            Detail_Text_View.setVisibility(View.GONE);
        }

        single_Relative_Layout.addView(vertical_Linear_Layout_Text);

        // Attach listener
        single_Relative_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {

                // The tag already holds a normalised id; normalising it again leaves it unchanged
                // because it no longer contains '@' or '.'.
                String id = get_Email_Value(v.getTag().toString());

                if(unModerated_Record_Id_Key_HashMap.containsKey(id) && !id.isEmpty()) {

                    String key = unModerated_Record_Id_Key_HashMap.get(id);

                    int data_Size =  unModerated_Rescue_Data_ArrayList.size();

                    // Linear search for the record with the same normalised rescue id; on a match,
                    // the record (as a Serializable extra) and its key are sent to the
                    // single-record screen, and this activity finishes.
                    for(int inputCount = 0; inputCount < data_Size; inputCount++){

                        Class_Record_Rescue_Data class_Record_Rescue_Data = unModerated_Rescue_Data_ArrayList.get(inputCount);
                        String Rescue_Id = class_Record_Rescue_Data.getrescue_Id();
                        Rescue_Id = get_Email_Value(Rescue_Id);

                        if(id.equalsIgnoreCase(Rescue_Id)) {

                            Intent intent = new Intent(Activity_Delete_Rescue_Listing.this, Activity_Delete_Rescue_Single.class);
                            intent.putExtra("Class_Record_Rescue_Data", class_Record_Rescue_Data);
                            intent.putExtra("Key", key);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        });

        // Add Id
        if(!id.isEmpty()) {
            single_Relative_Layout.setTag(id);
        }
        return single_Relative_Layout;
    }

    // Sets the cached image as background, otherwise starts downloading it
    private void Load_Download_Image_From_Cloud_Storage(String id, String main_Image_Url, RelativeLayout single_Relative_Layout) {

        // Check image availibility
        if(Images_List.bitmap_Hash_Map.containsKey(main_Image_Url)) {
            Drawable drawable = new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(main_Image_Url));
            single_Relative_Layout.setBackground(drawable);
            return;
        }
        // Call service to download image
        if (main_Image_Url != null) {
            if (!main_Image_Url.trim().isEmpty()) {
                // The download task receives everything in one map: the URL under both "id_String"
                // and "src", the target layout, and the resources.
                HashMap input_String_Hash_Map = new HashMap();
                input_String_Hash_Map.put("id_String", main_Image_Url);
                input_String_Hash_Map.put("src", main_Image_Url);
                input_String_Hash_Map.put("relativeLayout", single_Relative_Layout);
                input_String_Hash_Map.put("resources", getResources());
                new Download_Image_From_Cloud_Storage().execute(input_String_Hash_Map);
            }
        }
    }

    // This function converts an email address into a key-safe format
    private String get_Email_Value(String email_Id) {
        String Value = "";

        // Null or empty input yields an empty string, which callers treat as having no id.
        if(email_Id == ""){
            return Value;
        }
        if (email_Id != null){
            if(!email_Id.isEmpty()) {
                email_Id = email_Id.replace("@", "_at_");
                email_Id = email_Id.replace(".", "_dot_");
                email_Id = email_Id.trim().toLowerCase();
                Value = email_Id;
            }
        }
        return Value;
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

    // Sets the cached image on the ImageView, otherwise starts downloading it
    private void Load_Download_Image_From_Cloud_Storage(String id, String main_Image_Url, ImageView single_ImageView) {

        // Check image availibility
        if(Images_List.bitmap_Hash_Map.containsKey(main_Image_Url)) {
            Drawable drawable = new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(main_Image_Url));
            single_ImageView.setImageDrawable(drawable);
            return;
        }
        // Call service to download image
        if (main_Image_Url != null) {
            if (!main_Image_Url.trim().isEmpty()) {
                HashMap input_String_Hash_Map = new HashMap();
                input_String_Hash_Map.put("id_String", main_Image_Url);
                input_String_Hash_Map.put("src", main_Image_Url);
                // Same flow as the layout overload, but the target view is passed under
                // "imageView" instead of "relativeLayout".
                input_String_Hash_Map.put("imageView", single_ImageView);
                input_String_Hash_Map.put("resources", getResources());
                new Download_Image_From_Cloud_Storage().execute(input_String_Hash_Map);
            }
        }
    }

    //Purpose of this function is put all data in to the view
    private void Add_Layout_Into_The_Main_Layout(String id, String name, String phoneNumber, String status, String address, String mainImageName, String IsModerated) {

        // The font is loaded from the app assets on every call of this method.
        Typeface custom_Font = Typeface.createFromAsset(getApplicationContext().getAssets(), "open_sans_bold.ttf");
        LinearLayout mainLayout_For_List_View = findViewById(R.id.ListLayout);

        //====================================== Definition of UI for each block =====================================

        // Define Layout Parameter
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // ARGB colour: mostly opaque white text.
        int parseColor = Color.parseColor("#AAFFFFFF");

        // Define TextView to populate data
        // Set Layout parameter for Name
        TextView nameText_View = new TextView(this);
        nameText_View.setText(("Name : " + name).trim());
        nameText_View.setTextSize(20);
        nameText_View.setTypeface(null, Typeface.BOLD);
        nameText_View.setTypeface(custom_Font);
        nameText_View.setTextColor(parseColor);
        nameText_View.setLayoutParams(LLParams);
        nameText_View.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Layout parameter shared by the remaining text views
        LinearLayout.LayoutParams LLParamsRescue_Status = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Rescue Status
        TextView rescueStatus_Text_View = new TextView(this);
        rescueStatus_Text_View.setText("Rescue Status : " + status);
        rescueStatus_Text_View.setTextSize(15);
        rescueStatus_Text_View.setTypeface(null, Typeface.BOLD);
        rescueStatus_Text_View.setTypeface(custom_Font);
        rescueStatus_Text_View.setTextColor(parseColor);
        rescueStatus_Text_View.setLayoutParams(LLParamsRescue_Status);
        rescueStatus_Text_View.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Phone Number
        TextView phoneTextView = new TextView(this);
        phoneTextView.setText("Phone : " + phoneNumber);
        phoneTextView.setTextSize(15);
        phoneTextView.setTypeface(null, Typeface.BOLD);
        phoneTextView.setTypeface(custom_Font);
        phoneTextView.setTextColor(parseColor);
        phoneTextView.setLayoutParams(LLParamsRescue_Status);
        phoneTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Address
        TextView addressTextView = new TextView(this);
        addressTextView.setText("Address : " + address);
        addressTextView.setTextSize(15);
        addressTextView.setTypeface(null, Typeface.BOLD);
        addressTextView.setTypeface(custom_Font);
        addressTextView.setTextColor(parseColor);
        addressTextView.setLayoutParams(LLParamsRescue_Status);
        addressTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Moderated status
        TextView moderateText_View = new TextView(this);
        moderateText_View.setText("Moderated : " + IsModerated );
        moderateText_View.setTextSize(15);
        moderateText_View.setTypeface(null, Typeface.BOLD);
        moderateText_View.setTypeface(custom_Font);
        moderateText_View.setTextColor(parseColor);
        moderateText_View.setLayoutParams(LLParamsRescue_Status);
        moderateText_View.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // Image margin is 3% of screen height, for example 60 px on a 2000 px screen.
        int padding = (int) ( Get_Screen_Height()*0.03 );

        // Set Linerlayout Parameter
        LinearLayout.LayoutParams parentLLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // One params object is shared by the vertical and horizontal layouts, so both get the 1%
        // bottom margin.
        parentLLParams.bottomMargin = (int) ( Get_Screen_Height()*0.01 );

        // Set on click listener
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same lookup as the grid cells' handler: tag to normalised id, id to key, then a
                // search of the record list for the matching record.
                String id = get_Email_Value(v.getTag().toString());

                if(unModerated_Record_Id_Key_HashMap.containsKey(id) && !id.isEmpty()) {

                    String key = unModerated_Record_Id_Key_HashMap.get(id);

                    int data_Size =  unModerated_Rescue_Data_ArrayList.size();

                    for(int inputCount = 0; inputCount < data_Size; inputCount++){

                        Class_Record_Rescue_Data class_Record_Rescue_Data = unModerated_Rescue_Data_ArrayList.get(inputCount);
                        String Rescue_Id = class_Record_Rescue_Data.getrescue_Id();
                        Rescue_Id = get_Email_Value(Rescue_Id);

                        if(id.equalsIgnoreCase(Rescue_Id)) {

                            Intent intent = new Intent(Activity_Delete_Rescue_Listing.this, Activity_Delete_Rescue_Single.class);
                            intent.putExtra("Class_Record_Rescue_Data", class_Record_Rescue_Data);
                            intent.putExtra("Key", key);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        };

        /*
          This Linear Layout Wrap the Image View and Text View .
        * */

        int single_ImageViewWidth = Get_Screen_Width()/5;
        int single_ImageViewHeight = Get_Screen_Width()/5;
        LinearLayout.LayoutParams LLParams_Single_ImageView = new LinearLayout.LayoutParams(single_ImageViewWidth , single_ImageViewHeight);
        LLParams_Single_ImageView.setMargins(padding, padding, padding, padding);

        // Define ImageView View
        ImageView single_ImageView = new ImageView(Activity_Delete_Rescue_Listing.this);
        single_ImageView.setLayoutParams(LLParams_Single_ImageView);
        // The bundled drawable shows until the cached or downloaded image replaces it.
        single_ImageView.setImageResource(R.drawable.aa_chat);
        // The image name serves as both the id and the URL, and therefore also as the cache key.
        Load_Download_Image_From_Cloud_Storage(mainImageName, mainImageName, single_ImageView);

        // Make vertical Linear Layout
        LinearLayout verticalLinearLayout = new LinearLayout(this);
        verticalLinearLayout.setLayoutParams(parentLLParams);
        verticalLinearLayout.setOrientation(LinearLayout.VERTICAL);

        // Add TextView to layout
        verticalLinearLayout.addView(nameText_View);
        verticalLinearLayout.addView(rescueStatus_Text_View);
        verticalLinearLayout.addView(phoneTextView);
        verticalLinearLayout.addView(moderateText_View);
        // The tag is what the click handler turns back into a database key.
        verticalLinearLayout.setTag(id);
        verticalLinearLayout.setOnClickListener(onclickListener);

        LinearLayout horizontalLinearLayout = new LinearLayout(this);
        horizontalLinearLayout.setLayoutParams(parentLLParams);
        horizontalLinearLayout.setBackgroundResource(R.drawable.shape);
        horizontalLinearLayout.addView(single_ImageView);
        horizontalLinearLayout.addView(verticalLinearLayout);

        mainLayout_For_List_View.addView(horizontalLinearLayout);
    }

}
