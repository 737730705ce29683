/*
 * Lists the unmoderated volunteer records from the Firebase node
 * Volunteer_Data_Record_UnModerated_New whose email matches Login_Credentials.Email. Each record
 * is shown as an image card, two cards to a row, and tapping a card opens the delete screen for
 * it. A child listener registered from onCreate receives each record and stores its key and data
 * in shared fields. It then either builds a new row or fills the hidden second cell of the last
 * row. Card clicks look the key and record up again in those fields and pass them to
 * Activity_Delete_User_Single, and onDestroy detaches the listener.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_Delete_User_Listing extends AppCompatActivity {

    private FirebaseAuth auth;

    private FirebaseDatabase mFirebaseDatabase;

    private DatabaseReference volunteer_Data_Information_DatabaseReference;
    private ChildEventListener volunteer_Data_Information_ChildEventListener;

    /**
     * Records admitted by the listener, in arrival order; each one has an entry in the key map
     * below, because both are added together.
     */
    ArrayList<Class_Record_Volunteer_Data> unModerated_Volunteer_Data_ArrayList =
            new ArrayList<Class_Record_Volunteer_Data>();
    /**
     * Maps a normalized email to the Firebase key of the first record admitted for it; the card
     * click handler reads it to learn which child to delete.
     */
    HashMap<String, String> unModerated_Record_Id_Key_HashMap = new HashMap<String, String>();
    /**
     * View ids of the hidden second cell of the latest row and of its two text views, set by
     * get_Single_Relative_Layout; they stay -1 until the first row exists.
     */
    int last_Secondary_Relative_Layout_Id = -1;
    int last_Name_Text_View_Id = -1;
    int last_Detail_Text_View_Id = -1;

    /**
     * Counts calls to get_Single_Relative_Layout; its parity decides which cell of a pair becomes
     * the hidden one.
     */
    int counter = 0;
    int moderated_counter = 0;
    /**
     * Counts admitted records; an odd value builds a new row, and an even value fills the row
     * built by the previous record.
     */
    int unmoderated_counter = 0;
    int text_LinearLayout_Id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__delete__user__listing);

        // Only attaches the database listener; cards appear as records arrive, not all at once.
        List_Volunteers();
    }

    private void List_Volunteers() {

        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        // Same node that Activity_Delete_User_Single deletes from, so a key stored here names a
        // child there.
        volunteer_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Volunteer_Data_Record_UnModerated_New");
        volunteer_Data_Information_ChildEventListener = new ChildEventListener() {
            // Firebase calls this once for each existing child after registration and again for
            // each child added later, on the main thread, so view changes here are allowed.
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                {
                    // getValue maps the snapshot onto Class_Record_Volunteer_Data; the snapshot
                    // key is the child's name under the node, and deletion needs that name.
                    Class_Record_Volunteer_Data class_record_volunteer_data = dataSnapshot.getValue(Class_Record_Volunteer_Data.class);
                    String key = dataSnapshot.getKey();

                    String name = class_record_volunteer_data.getname();
                    String phone_number = class_record_volunteer_data.getphone_Number();
                    String place = class_record_volunteer_data.getaddress();
                    String imagePathUrl = class_record_volunteer_data.getimage_Path_Url();
                    String emailId = class_record_volunteer_data.getemail_Id();
                    // Both emails go through get_Email_Value, so the two sides are compared in the
                    // same encoded, lowercased form; a missing email on either side becomes empty.
                    emailId = get_Email_Value(emailId);

                    String user_email = get_Email_Value(Login_Credentials.Email);

                    // Only the logged-in user's own records are listed
                    if (!user_email.equalsIgnoreCase(emailId)) {
                        return;
                    }


                    // Shows the name of every record that passes the email filter, before the
                    // duplicate check.
                    Toast.makeText(getApplicationContext(), "name :" + name, Toast.LENGTH_LONG).show();


                    // Only the first record per normalized email is kept; since the filter above
                    // passes a single email, at most one record is admitted here.
                    if (!unModerated_Record_Id_Key_HashMap.containsKey(emailId)) {
                        // An empty email, which passes the filter when both sides are missing, is
                        // not listed.
                        if (!emailId.isEmpty()) {
                            unModerated_Record_Id_Key_HashMap.put(emailId, key);
                            unModerated_Volunteer_Data_ArrayList.add(class_record_volunteer_data);

                            unmoderated_counter++;

                            //set previous layout

                            if (unmoderated_counter % 2 == 0) {
                                // These ids resolve because the hidden cell was attached to
                                // ListLayout when the previous record built its row.
                                RelativeLayout last_Relative_Layout = findViewById(last_Secondary_Relative_Layout_Id);
                                TextView last_Name_Text_View = findViewById(last_Name_Text_View_Id);
                                TextView last_Detail_Text_View = findViewById(last_Detail_Text_View_Id);

                                last_Relative_Layout.setVisibility(View.VISIBLE);
                                last_Name_Text_View.setVisibility(View.VISIBLE);
                                last_Detail_Text_View.setVisibility(View.VISIBLE);

                                // The tag carries the normalized email that the click handler
                                // looks up, since the placeholder had no tag until now. Only the
                                // name is set; the detail text stays empty.
                                last_Relative_Layout.setTag(emailId);
                                last_Name_Text_View.setText(name);

                                Load_Download_Image_From_Cloud_Storage(emailId, imagePathUrl, last_Relative_Layout);
                            } else {

                                // Odd count: the new row holds this record's card plus an empty
                                // placeholder built second. counter rises by two per row, so the
                                // first cell always gets an odd count and the placeholder an even
                                // one, which hides it.
                                LinearLayout gridLayout = findViewById(R.id.ListLayout);

                                RelativeLayout single_relative_layout_1 = get_Single_Relative_Layout(imagePathUrl, name, "", emailId);
                                RelativeLayout single_relative_layout_2 = get_Single_Relative_Layout("", "", "", "");

                                LinearLayout single_Row = get_Single_Row(single_relative_layout_1, single_relative_layout_2);

                                gridLayout.addView(single_Row);
                            }
                        }

                    }

                }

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
        // Registering makes Firebase call onChildAdded for every existing child, which builds the
        // first list.
        volunteer_Data_Information_DatabaseReference.addChildEventListener(volunteer_Data_Information_ChildEventListener);
    }

    private String get_Email_Value(String emailId) {

        if (emailId != null) {
            if (emailId.isEmpty()) {
                return "";
            }
        } else {
            return "";
        }

        return emailId.replace("@", "_at_").replace(".", "_dot_").trim().toLowerCase();
    }

    /**
     * Reads the current display size in pixels on every call; the card and image sizes below are
     * fractions of it.
     */
    public int Get_Screen_Width() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int Get_Screen_Height() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }


    /**
     * Puts the two cells side by side in a full-width row that is as tall as its content.
     */
    private LinearLayout get_Single_Row(RelativeLayout first_relative_layout, RelativeLayout second_relative_layout) {

        LinearLayout single_horizontal_LinearLayout = new LinearLayout(Activity_Delete_User_Listing.this);
        single_horizontal_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        single_horizontal_LinearLayout.setLayoutParams(params);

        single_horizontal_LinearLayout.addView(first_relative_layout);
        single_horizontal_LinearLayout.addView(second_relative_layout);

        return single_horizontal_LinearLayout;
    }

    /**
     * Builds one card: a RelativeLayout sized from the screen width with the image as its
     * background and a translucent strip at the bottom for the name and detail. Its click handler
     * opens the delete screen. Every second call hides the card and records its ids so a later
     * record can fill it.
     */
    private RelativeLayout get_Single_Relative_Layout(String url, String name, String detail,
                                                      String emailId) {
        RelativeLayout single_relative_layout = new RelativeLayout(Activity_Delete_User_Listing.this);

        // Height is also taken from the width. Example for a 1080 px wide screen: a 453 x 594 cell
        // with a margin of 54 on the left and top, so two cells use 1014 px of a row.
        int cell_width = (int) (Get_Screen_Width() * 0.42);
        int cell_height = (int) (Get_Screen_Width() * 0.55);
        int margin = (int) (Get_Screen_Width() * 0.05);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                cell_width,
                cell_height);
        layoutParams.setMargins(margin, margin, 0, 0);

        single_relative_layout.setLayoutParams(layoutParams);

        // With an empty url, as for the placeholder, no download is started.
        Load_Download_Image_From_Cloud_Storage(emailId, url, single_relative_layout);


        LinearLayout textsLinearLayout = new LinearLayout(Activity_Delete_User_Listing.this);
        textsLinearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textsLinearLayout_layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        textsLinearLayout.setLayoutParams(textsLinearLayout_layoutParams);

        // The rule is added after setLayoutParams but to the same params object, so it still pins
        // the strip to the bottom of the card.
        textsLinearLayout_layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        // #99FFFFFF is white with partial alpha, so the image shows behind the text.
        textsLinearLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        //Add Texts
        LinearLayout.LayoutParams textViews_layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);


        TextView name_Text_View = new TextView(Activity_Delete_User_Listing.this);
        TextView detail_Text_View = new TextView(Activity_Delete_User_Listing.this);
        name_Text_View.setLayoutParams(textViews_layoutParams);
        detail_Text_View.setLayoutParams(textViews_layoutParams);
        name_Text_View.setText(name);
        name_Text_View.setTextColor(Color.parseColor("#000000"));
        name_Text_View.setTextSize(15);
        name_Text_View.setSingleLine(true);
        detail_Text_View.setText(detail);
        detail_Text_View.setTextColor(Color.parseColor("#000000"));
        detail_Text_View.setTextSize(15);
        detail_Text_View.setSingleLine(true);


        textsLinearLayout.addView(name_Text_View);
        textsLinearLayout.addView(detail_Text_View);



        counter++;
        // Every second cell starts hidden and is filled in by the next record
        if (counter % 2 == 0) {
            // generateViewId gives ids that cannot clash with layout ids. Only the newest hidden
            // cell's ids are kept, overwriting the earlier ones.
            last_Secondary_Relative_Layout_Id = View.generateViewId();
            last_Name_Text_View_Id = View.generateViewId();
            last_Detail_Text_View_Id = View.generateViewId();
            text_LinearLayout_Id = View.generateViewId();

            single_relative_layout.setId(last_Secondary_Relative_Layout_Id);
            name_Text_View.setId(last_Name_Text_View_Id);
            detail_Text_View.setId(last_Detail_Text_View_Id);
            textsLinearLayout.setId(text_LinearLayout_Id);


            single_relative_layout.setVisibility(View.GONE);
            name_Text_View.setVisibility(View.GONE);
            detail_Text_View.setVisibility(View.GONE);
        }

        single_relative_layout.addView(textsLinearLayout);

        // The email is read from the view's tag at click time, so a placeholder becomes clickable
        // for its record once the next record has tagged it.
        single_relative_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String email = v.getTag().toString();
                email = get_Email_Value(email);

                // Does nothing when the email is empty or belongs to no admitted record.
                if (!(unModerated_Record_Id_Key_HashMap.containsKey(email)) || email.isEmpty()) {
                    return;
                }

                String key = unModerated_Record_Id_Key_HashMap.get(email);


                // The list holds at most one record per normalized email, so at most one pass
                // matches and starts the delete screen.
                for (int i = 0; i < unModerated_Volunteer_Data_ArrayList.size(); i++) {

                    Class_Record_Volunteer_Data class_record_volunteer_data = unModerated_Volunteer_Data_ArrayList.get(i);

                    String record_Volunteer_email = class_record_volunteer_data.getemail_Id();
                    record_Volunteer_email = get_Email_Value(record_Volunteer_email);

                    if (email.equalsIgnoreCase(record_Volunteer_email)) {

                        Intent delete_intent = new Intent(Activity_Delete_User_Listing.this, Activity_Delete_User_Single.class);
                        // The record travels under the class's simple name and the Firebase key
                        // under 'Key', the names Activity_Delete_User_Single reads. finish closes
                        // this list, and the delete screen goes back to MainActivity rather than
                        // here.
                        delete_intent.putExtra(Class_Record_Volunteer_Data.class.getSimpleName(), class_record_volunteer_data);
                        delete_intent.putExtra("Key", key);

                        startActivity(delete_intent);
                        finish();
                    }
                }

            }
        });

        // The placeholder gets no tag here; it is tagged when the next record fills it.
        if (!emailId.isEmpty()) {
            single_relative_layout.setTag(emailId);
        }

        return single_relative_layout;
    }

    /**
     * Sets the card background from Images_List.bitmap_Hash_Map when that map holds the url.
     * Otherwise, for a non-blank url, it passes Download_Image_From_Cloud_Storage a map with the
     * url as both id and source, the target layout and the resources.
     */
    private void Load_Download_Image_From_Cloud_Storage(String email, String url, RelativeLayout current_relative_layout) {


        if ((Images_List.bitmap_Hash_Map.containsKey(url))) {
            Bitmap loaded_Bitmap = Images_List.bitmap_Hash_Map.get(url);
            BitmapDrawable background = new BitmapDrawable(getResources(), loaded_Bitmap);
            current_relative_layout.setBackground(background);
        } else {

            if (url != null) {
                if (!(url.trim().equalsIgnoreCase(""))) {
                    HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("id_String", url);
                    hashMap.put("src", url);
                    hashMap.put("relativeLayout", current_relative_layout);
                    hashMap.put("resources", getResources());

                    new Download_Image_From_Cloud_Storage().execute(hashMap);
                }
            }
        }

    }

    /**
     * Builds a list row with a square image one fifth of the screen width wide and a column of
     * name, place and phone lines in the bold Open Sans asset font, then appends it to ListLayout.
     * Example for a 1920 px tall screen: image margins of 57 on every side and a row bottom margin
     * of 19.
     */
    private void Add_Layout_Into_The_Main_Layout(String name, String phone, String place, final String emailId,
                                                 String registered_From, String url) {

        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "open_sans_bold.ttf");

        LinearLayout gridLayout = findViewById(R.id.ListLayout);

        LinearLayout horizontalLayout = new LinearLayout(Activity_Delete_User_Listing.this);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        int text_color = Color.parseColor("#AAFFFFFF");

        TextView nameTextView = new TextView(Activity_Delete_User_Listing.this);
        String name_to_hint = "Name : ";
        nameTextView.setText(name_to_hint.concat(name).trim());
        nameTextView.setTextSize(20);
        nameTextView.setTypeface(null, Typeface.BOLD);
        nameTextView.setTypeface(tf);
        nameTextView.setTextColor(text_color);
        nameTextView.setLayoutParams(textLayoutParams);
        nameTextView.setGravity(Gravity.CENTER);

        // A new params object, shared by the place and phone lines.
        textLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView placeTextView = new TextView(Activity_Delete_User_Listing.this);
        placeTextView.setText("Place : ".concat(place));
        placeTextView.setTextSize(15);
        placeTextView.setTypeface(null, Typeface.BOLD);
        placeTextView.setTypeface(tf);
        placeTextView.setTextColor(text_color);
        placeTextView.setLayoutParams(textLayoutParams);
        placeTextView.setGravity(Gravity.CENTER);

        TextView phoneTextView = new TextView(Activity_Delete_User_Listing.this);
        phoneTextView.setText("Phone : ".concat(phone));
        phoneTextView.setTextSize(15);
        phoneTextView.setTypeface(null, Typeface.BOLD);
        phoneTextView.setTypeface(tf);
        phoneTextView.setTextColor(text_color);
        phoneTextView.setLayoutParams(textLayoutParams);
        phoneTextView.setGravity(Gravity.CENTER);

        int image_margin_padding = (int) (Get_Screen_Height() * 0.03);


        LinearLayout.LayoutParams textImageLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textImageLayout.bottomMargin = (int) (Get_Screen_Height() * 0.01);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailId = v.getTag().toString();
            }
        };

        ImageView image = new ImageView(Activity_Delete_User_Listing.this);
        LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
                Get_Screen_Width() / 5,
                Get_Screen_Width() / 5
        );
        imageLayout.setMargins(image_margin_padding, image_margin_padding, image_margin_padding, image_margin_padding);


        image.setLayoutParams(imageLayout);
        image.setImageResource(R.drawable.aa_chat);
        // The image keeps the aa_chat drawable until a cached or downloaded bitmap replaces it.
        Load_Download_Image_From_Cloud_Storage(registered_From, url, image);

        LinearLayout textImageVerticalLayout = new LinearLayout(Activity_Delete_User_Listing.this);
        textImageVerticalLayout.setLayoutParams(textImageLayout);

        textImageVerticalLayout.setOrientation(LinearLayout.VERTICAL);
        textImageVerticalLayout.addView(nameTextView);
        textImageVerticalLayout.addView(placeTextView);
        textImageVerticalLayout.addView(phoneTextView);
        textImageVerticalLayout.setTag(emailId);
        textImageVerticalLayout.setOnClickListener(onClickListener);

        // textImageLayout is the same object given to the text column, so the row and the column
        // share MATCH_PARENT sizing and one bottom margin.
        horizontalLayout.setLayoutParams(textImageLayout);

        horizontalLayout.setBackgroundResource(R.drawable.shape);
        horizontalLayout.addView(image);
        horizontalLayout.addView(textImageVerticalLayout);

        gridLayout.addView(horizontalLayout);

    }

    /**
     * Back opens MainActivity and closes this screen instead of returning to the previous
     * activity.
     */
    @Override
    public void onBackPressed() {

        Intent mainmenu_intent = new Intent(Activity_Delete_User_Listing.this, MainActivity.class);
        startActivity(mainmenu_intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Detaching stops further onChildAdded calls from reaching the views of a destroyed
        // activity.
        volunteer_Data_Information_DatabaseReference.removeEventListener(volunteer_Data_Information_ChildEventListener);
        super.onDestroy();
    }

    /**
     * For ImageView targets the cache is keyed by id_String rather than the url. A download starts
     * only when both the url and id_String are non-blank, and the map passes the view under
     * 'imageView'.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id_String, String url, ImageView contactImageView) {

        if (Images_List.bitmap_Hash_Map.containsKey(id_String)) {
            BitmapDrawable background = new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(id_String));
            contactImageView.setImageDrawable(background);
        } else {
            if (url != null) {
                if (!(url.trim().equalsIgnoreCase(""))) if (id_String != null) {
                    if (!(id_String.trim().equalsIgnoreCase(""))) {
                        HashMap<String, Object> hash_Map = new HashMap<>();
                        hash_Map.put("id_String", id_String);
                        hash_Map.put("src", url);
                        hash_Map.put("imageView", contactImageView);
                        hash_Map.put("resources", getResources());

                        new Download_Image_From_Cloud_Storage().execute(hash_Map);
                    }

                }
            }
        }
    }

}
