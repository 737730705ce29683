/*
 * Shows volunteer records from the unmoderated volunteer node as a two-column grid of photo cards,
 * and opens a chat with whichever card is tapped. onCreate attaches two Firebase child listeners.
 * One streams volunteers into the grid. The other collects chat directory entries that link two
 * normalized email ids to a directory name. Rows are built two cells at a time, with the second
 * cell hidden until the next volunteer arrives; its view ids are kept in fields between callbacks.
 * A tap compares the logged-in id and the card's id with the collected entries, reuses a matching
 * directory or pushes a new one, and then starts the single-chat screen.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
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

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_Chat_Main_Name_Listing extends AppCompatActivity {

    /**
     * Volunteer records accepted by the listener, in arrival order; each normalized email is added
     * at most once.
     */
    ArrayList<Class_Record_Volunteer_Data> unModerated_Volunteer_Data_ArrayList = new ArrayList<>();
    /**
     * Maps a normalized email to the Firebase key of its volunteer record; containsKey on it drops
     * records whose email was already shown.
     */
    HashMap<String, String> unModerated_Record_Id_Key_HashMap = new HashMap<>();

    private FirebaseAuth auth;
    private FirebaseDatabase mFirebaseDatabase;

    private ChildEventListener volunteer_Data_Information_ChildEventListener;
    private DatabaseReference volunteer_Data_Information_DatabaseReference;

    /**
     * Directory entries that passed the pair check in Load_Directory_Names; the tap handler scans
     * all of them on every tap.
     */
    ArrayList<Class_Chat_From_To_Directory_Name> class_Chat_From_To_Directory_Name_ArrayList = new ArrayList<>();
    private ChildEventListener chat_From_To_Directory_Name_ChildEventListener;
    private DatabaseReference chat_From_To_Directory_Name_DatabaseReference;

    /**
     * Keyed by from-id followed by to-id, with the directory name as value; an entry for a pair in
     * either direction blocks a second entry for that pair.
     */
    HashMap<String, String> class_Chat_From_To_Directory_Name_Email_HashMap = new HashMap<>();

    /**
     * View ids of the most recently built hidden second cell and its text views, saved by
     * get_Single_Relative_Layout and read when the next volunteer fills that cell; -1 until the
     * first row exists.
     */
    int last_Secondary_Relative_Layout_Id = -1;
    int last_Name_Text_View_Id = -1;
    int last_Detail_Text_View_Id = -1;

    /**
     * Counts the cells made by get_Single_Relative_Layout; its parity marks the second cell of
     * each row.
     */
    int counter = 0;

    int moderated_counter = 0;
    /**
     * Counts accepted volunteers: odd values start a new row, and even values fill the hidden cell
     * of the current row.
     */
    int unmoderated_counter = 0;
    int text_LinearLayout_Id = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__chat__main__name__listing);

        // Both listeners are attached here; onDestroy detaches them through the references these
        // calls set.
        List_Volunteers();
        Load_Directory_Names();
    }

    public void Load_Directory_Names() {
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Each child is one directory entry; existing children are delivered first, then later
        // additions, including those pushed by the tap handler.
        chat_From_To_Directory_Name_DatabaseReference = mFirebaseDatabase.getReference().child("Chat_From_To_Directory_Name_New_1");
        chat_From_To_Directory_Name_ChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Class_Chat_From_To_Directory_Name class_Chat_From_To_Directory_Name = dataSnapshot.getValue(Class_Chat_From_To_Directory_Name.class);

                String class_Moderated_Volunteer_Key_Id = dataSnapshot.getKey();

                String directory_Name = class_Chat_From_To_Directory_Name.getDirectory_Name();
                String from_Email_Id = class_Chat_From_To_Directory_Name.getFrom_Email();
                String to_Email_Id = class_Chat_From_To_Directory_Name.getTo_Email();

                // Ids are normalized the same way as cell tags and the logged-in email, so the
                // string comparisons in the tap handler line up.
                String get_Email_Value_From_Email_Id = get_Email_Value(from_Email_Id);
                String get_Email_Value_To_Email_Id = get_Email_Value(to_Email_Id);

                String get_Email_Value_From_To = get_Email_Value_From_Email_Id.concat(get_Email_Value_To_Email_Id);
                String get_Email_Value_To_From = get_Email_Value_To_Email_Id.concat(get_Email_Value_From_Email_Id);

                // Checking both orders makes the pair direction-free. With a_at_b to c_at_d
                // already kept under a_at_bc_at_d, an entry from c_at_d to a_at_b is dropped,
                // because its reversed key a_at_bc_at_d is already in the map.
                if (class_Chat_From_To_Directory_Name_Email_HashMap.containsKey(get_Email_Value_From_To) == false && class_Chat_From_To_Directory_Name_Email_HashMap.containsKey(get_Email_Value_To_From) == false) {
                    class_Chat_From_To_Directory_Name_Email_HashMap.put(get_Email_Value_From_To, directory_Name);
                    class_Chat_From_To_Directory_Name_ArrayList.add(class_Chat_From_To_Directory_Name);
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
        chat_From_To_Directory_Name_DatabaseReference.addChildEventListener(chat_From_To_Directory_Name_ChildEventListener);
    }

    private void List_Volunteers() {
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Each child is one volunteer record, and the grid grows as children arrive.
        volunteer_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Volunteer_Data_Record_UnModerated_New");
        volunteer_Data_Information_ChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Class_Record_Volunteer_Data class_Record_Volunteer_Data = dataSnapshot.getValue(Class_Record_Volunteer_Data.class);

                String class_Moderated_Volunteer_Key_Id = dataSnapshot.getKey();

                String name = class_Record_Volunteer_Data.getname();
                String phone_Number = class_Record_Volunteer_Data.getphone_Number();
                String address = class_Record_Volunteer_Data.getaddress();
                String image_Path_Url = class_Record_Volunteer_Data.getimage_Path_Url();
                String email_Id = class_Record_Volunteer_Data.getemail_Id();
                String get_Email_Value_Email_Id = get_Email_Value(email_Id);

                // Skips records whose email normalizes to nothing and repeats of an email already
                // shown, so each visible cell stands for one distinct id.
                if (unModerated_Record_Id_Key_HashMap.containsKey(get_Email_Value_Email_Id) == false && get_Email_Value_Email_Id.isEmpty() == false) {
                    unModerated_Record_Id_Key_HashMap.put(get_Email_Value_Email_Id, class_Moderated_Volunteer_Key_Id);
                    unModerated_Volunteer_Data_ArrayList.add(class_Record_Volunteer_Data);

                    unmoderated_counter++;

                    // Trace: the first volunteer makes the count 1, so a new row gets a visible
                    // cell and a hidden blank one. The second makes it 2 and fills that hidden
                    // cell with its tag, name and image. The third makes it 3 and starts another
                    // row.
                    if (unmoderated_counter % 2 == 0) {
                        // Uses the ids saved when the previous odd volunteer built its row. That
                        // row's second cell always lands on an even cell count, because the cell
                        // counter rises by exactly two per row.
                        RelativeLayout secondary_RelativeLayout = findViewById(last_Secondary_Relative_Layout_Id);
                        TextView primary_TextView_Name = findViewById(last_Name_Text_View_Id);
                        TextView secondary_TextView_Detail = findViewById(last_Detail_Text_View_Id);

                        // The detail view becomes visible but keeps the empty text it was created
                        // with.
                        secondary_RelativeLayout.setVisibility(View.VISIBLE);
                        primary_TextView_Name.setVisibility(View.VISIBLE);
                        secondary_TextView_Detail.setVisibility(View.VISIBLE);

                        // The tap handler reads this tag as the chat partner's id; the blank cell
                        // had no tag until now.
                        secondary_RelativeLayout.setTag(get_Email_Value_Email_Id);
                        primary_TextView_Name.setText(name);

                        // The RelativeLayout overload sets the photo as the cell background.
                        Load_Download_Image_From_Cloud_Storage(get_Email_Value_Email_Id, image_Path_Url, secondary_RelativeLayout);
                    } else {
                        LinearLayout linearLayout = findViewById(R.id.ListLayout);
                        // The first cell carries this volunteer; the detail text is passed empty.
                        RelativeLayout first_RelativeLayout = get_Single_Relative_Layout(image_Path_Url, name, "", get_Email_Value_Email_Id);
                        // Empty arguments give a blank, untagged cell that
                        // get_Single_Relative_Layout hides because it is the second cell of the
                        // row.
                        RelativeLayout second_RelativeLayout = get_Single_Relative_Layout("", "", "", "");
                        LinearLayout row_LinearLayout = get_Single_Row(first_RelativeLayout, second_RelativeLayout);
                        linearLayout.addView(row_LinearLayout);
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
        volunteer_Data_Information_DatabaseReference.addChildEventListener(volunteer_Data_Information_ChildEventListener);
    }

    private String get_Email_Value(String email_Id)
    {
        if (email_Id != null && email_Id.isEmpty() == false) {
            return email_Id.replace("@", "_at_").replace(".", "_dot_").trim().toLowerCase();
        }
        else
        {
            return "";
        }
    }

    /**
     * Display width in pixels, read again on every call; all cell sizes derive from it.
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

    /**
     * Puts two cells side by side in a row as wide as the list; the row's height wraps its
     * content.
     */
    private LinearLayout get_Single_Row(RelativeLayout primary_RelativeLayout, RelativeLayout secondary_RelativeLayout)
    {
        LinearLayout linearLayout_Single_Row = new LinearLayout(this);
        linearLayout_Single_Row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams_Single_Row = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout_Single_Row.setLayoutParams(layoutParams_Single_Row);

        linearLayout_Single_Row.addView(primary_RelativeLayout);
        linearLayout_Single_Row.addView(secondary_RelativeLayout);

        return linearLayout_Single_Row;
    }

    /**
     * Builds one grid cell: a fixed-size frame with the volunteer photo as background and a
     * translucent text strip along its bottom edge. On a 1080-pixel-wide screen the margin is 54
     * and the cell is 453 by 594, so two cells with their left margins take 1014 pixels and fit in
     * one row. A non-empty image_Id also becomes the cell's tag.
     */
    private RelativeLayout get_Single_Relative_Layout(String image_Url, String name, String detail, String image_Id)
    {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        int margin = (int) (Get_Screen_Width() * 0.05);
        LinearLayout.LayoutParams relativeLayout_LayoutParams = new LinearLayout.LayoutParams((int) (Get_Screen_Width() * 0.42), (int) (Get_Screen_Width() * 0.55));
        relativeLayout_LayoutParams.setMargins(margin, margin, 0, 0);
        relativeLayout.setLayoutParams(relativeLayout_LayoutParams);

        // For the blank second cell the link is empty, so no download is started.
        Load_Download_Image_From_Cloud_Storage(image_Id, image_Url, relativeLayout);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams_LinearLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams_LinearLayout);
        // The rule still applies because the view holds this same params object.
        layoutParams_LinearLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Translucent white keeps the black text readable over the photo.
        linearLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));

        LinearLayout.LayoutParams textView_LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView textView_Name = new TextView(this);
        TextView textView_Detail = new TextView(this);

        textView_Name.setLayoutParams(textView_LayoutParams);
        textView_Detail.setLayoutParams(textView_LayoutParams);

        textView_Name.setText(name);
        textView_Name.setTextColor(Color.parseColor("#000000"));
        textView_Name.setTextSize(15);
        textView_Name.setSingleLine(true);

        textView_Detail.setText(detail);
        textView_Detail.setTextColor(Color.parseColor("#000000"));
        textView_Detail.setTextSize(15);
        textView_Detail.setSingleLine(true);

        linearLayout.addView(textView_Name);
        linearLayout.addView(textView_Detail);

        // Incremented before the parity check, so the first call of each row sees an odd value and
        // the second sees an even one.
        counter++;

        // Every second cell starts hidden and is filled in when the next volunteer arrives
        if (counter % 2 == 0) {
            // Fresh ids let findViewById find this cell later; each new hidden cell overwrites the
            // saved ids, so only the latest one can be filled.
            last_Secondary_Relative_Layout_Id = View.generateViewId();
            last_Name_Text_View_Id = View.generateViewId();
            last_Detail_Text_View_Id = View.generateViewId();
            text_LinearLayout_Id = View.generateViewId();

            relativeLayout.setId(last_Secondary_Relative_Layout_Id);
            textView_Name.setId(last_Name_Text_View_Id);
            textView_Detail.setId(last_Detail_Text_View_Id);
            linearLayout.setId(text_LinearLayout_Id);

            relativeLayout.setVisibility(View.GONE);
            textView_Name.setVisibility(View.GONE);
            textView_Detail.setVisibility(View.GONE);
        }

        relativeLayout.addView(linearLayout);

        // Every cell gets this handler, but a cell set to GONE receives no taps until it is made
        // visible.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logged-in email and the tag go through the same normalization; the tag is
                // already normalized, so it comes back unchanged.
                String logged_In_User_Email_Id =get_Email_Value(Login_Credentials.Email);
                String selected_To_Email_Id = get_Email_Value(v.getTag().toString());
                // Both orders of the pair are built, so a directory started by either side can be
                // matched.
                String logged_In_User_Email_Id_CONCAT_current_To_Email_Id = logged_In_User_Email_Id.concat(selected_To_Email_Id);
                String current_To_Email_Id_CONCAT_logged_In_User_Email_Id = selected_To_Email_Id.concat(logged_In_User_Email_Id);

                {
                    boolean directory_Value_Exists = false;

                    //Checking whether Directory Name for Chatting already exists or not.
                    for (int i = 0; i < class_Chat_From_To_Directory_Name_ArrayList.size(); i++)
                    {
                        Class_Chat_From_To_Directory_Name current_Class_Chat_From_To_Directory_Name = class_Chat_From_To_Directory_Name_ArrayList.get(i);
                        String current_Directory_Name = current_Class_Chat_From_To_Directory_Name.getDirectory_Name();
                        String current_From_Email_Id = get_Email_Value(current_Class_Chat_From_To_Directory_Name.getFrom_Email());
                        String current_To_Email_Id = get_Email_Value(current_Class_Chat_From_To_Directory_Name.getTo_Email());

                        Show_Value("current_From_Email_Id : ".concat(current_From_Email_Id));
                        Show_Value("current_To_Email_Id : ".concat(current_To_Email_Id));

                        String current_From_Email_Id_CONCAT_current_To_Email_Id = current_From_Email_Id.concat(current_To_Email_Id);
                        String current_To_Email_Id_CONCAT_current_From_Email_Id = current_To_Email_Id.concat(current_From_Email_Id);

                        Show_Value("current_From_Email_Id_CONCAT_current_To_Email_Id : ".concat(current_From_Email_Id_CONCAT_current_To_Email_Id));
                        Show_Value("current_To_Email_Id_CONCAT_current_From_Email_Id : ".concat(current_To_Email_Id_CONCAT_current_From_Email_Id));

                        // Covers the tapped pair and the stored pair, each in both orders. For
                        // example, user a_at_b tapping c_at_d builds a_at_bc_at_d and
                        // c_at_da_at_b; a stored entry from c_at_d to a_at_b gives c_at_da_at_b,
                        // which equals the second string, so its directory is reused.
                        if (logged_In_User_Email_Id_CONCAT_current_To_Email_Id.equalsIgnoreCase(current_From_Email_Id_CONCAT_current_To_Email_Id) || logged_In_User_Email_Id_CONCAT_current_To_Email_Id.equalsIgnoreCase(current_To_Email_Id_CONCAT_current_From_Email_Id) || current_To_Email_Id_CONCAT_logged_In_User_Email_Id.equalsIgnoreCase(current_From_Email_Id_CONCAT_current_To_Email_Id) || current_To_Email_Id_CONCAT_logged_In_User_Email_Id.equalsIgnoreCase(current_To_Email_Id_CONCAT_current_From_Email_Id)) {
                            Intent intent = new Intent(Activity_Chat_Main_Name_Listing.this, Activity_Chat_Main_Name_Single.class);
                            // The stored directory name is passed on rather than a fresh
                            // concatenation, because an entry created by the other side keeps that
                            // side's order.
                            intent.putExtra("directory_Structure", current_Directory_Name);
                            intent.putExtra("to_Email_Id", selected_To_Email_Id);
                            startActivity(intent);
                            // Finishing closes the listing, and its onDestroy then detaches both
                            // listeners.
                            finish();

                            directory_Value_Exists = true;
                        }
                    }

                    if (directory_Value_Exists == false)
                    {
                        // The new directory name is the user id followed by the tapped id, for
                        // example a_at_bc_at_d.
                        Class_Chat_From_To_Directory_Name current_New_Class_Chat_From_To_Directory_Name = new Class_Chat_From_To_Directory_Name(logged_In_User_Email_Id, selected_To_Email_Id, logged_In_User_Email_Id_CONCAT_current_To_Email_Id);
                        // push() stores the entry under a generated key. The directory listener
                        // then receives it and adds it to the list and map, so a later tap on the
                        // same cell finds it.
                        chat_From_To_Directory_Name_DatabaseReference.push().setValue(current_New_Class_Chat_From_To_Directory_Name);

                        Intent intent = new Intent(Activity_Chat_Main_Name_Listing.this, Activity_Chat_Main_Name_Single.class);
                        intent.putExtra("directory_Structure", logged_In_User_Email_Id_CONCAT_current_To_Email_Id);
                        intent.putExtra("to_Email_Id", selected_To_Email_Id);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });

        // The blank second cell passes an empty id, so it stays untagged until its volunteer
        // arrives.
        if (image_Id.isEmpty() == false)
        {
            relativeLayout.setTag(image_Id);
        }

        return relativeLayout;
    }

    /**
     * Looks the cache up by the image link and sets the bitmap as the layout's background. On a
     * miss with a non-blank link, a download task gets the link as both id_String and src, plus
     * the layout and the resources under fixed keys; image_Id is not read here.
     */
    private void Load_Download_Image_From_Cloud_Storage(String image_Id, String image_Link, RelativeLayout currentRelativeLayout) {
        if (Images_List.bitmap_Hash_Map.containsKey(image_Link)) {
            currentRelativeLayout.setBackground(new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(image_Link)));
        } else {
            if ((image_Link != null) && !image_Link.trim().isEmpty()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("id_String", image_Link);
                params.put("src", image_Link);
                params.put("relativeLayout", currentRelativeLayout);
                params.put("resources", getResources());

                Download_Image_From_Cloud_Storage current_Download_Image_From_Cloud_Storage = new Download_Image_From_Cloud_Storage();

                current_Download_Image_From_Cloud_Storage.execute(params);
            }
        }
    }

    /**
     * Builds a list-style card and appends it to ListLayout: a square image one fifth of the
     * screen width sits beside a vertical block of name, place and phone. On a 1920-pixel-tall
     * screen the image margin is 57 and the card's bottom margin is 19.
     */
    private void Add_Layout_Into_The_Main_Layout(String name, String phone_Number, String address, String email_Id, String get_Email_Value_Email_Id, String image_Path_Url)
    {
        Typeface face = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_bold.ttf");

        LinearLayout mainLinearLayout = findViewById(R.id.ListLayout);

        LinearLayout.LayoutParams defaultLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int setTextColor = Color.parseColor("#AAFFFFFF");

        TextView textView_Name = new TextView(this);

        textView_Name.setText("Name : ".concat(name).trim());
        textView_Name.setTextSize(20);
        textView_Name.setTypeface(null, Typeface.BOLD);
        textView_Name.setTypeface(face);
        textView_Name.setTextColor(setTextColor);
        textView_Name.setLayoutParams(defaultLayoutParams);
        textView_Name.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams defaultLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView textView_Address = new TextView(this);

        textView_Address.setText("Place : ".concat(address));
        textView_Address.setTextSize(15);
        textView_Address.setTypeface(null, Typeface.BOLD);
        textView_Address.setTypeface(face);
        textView_Address.setTextColor(setTextColor);
        textView_Address.setLayoutParams(defaultLayoutParams1);
        textView_Address.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        TextView textView_PhoneNumber = new TextView(this);

        textView_PhoneNumber.setText("Phone : ".concat(phone_Number));
        textView_PhoneNumber.setTextSize(15);
        textView_PhoneNumber.setTypeface(null, Typeface.BOLD);
        textView_PhoneNumber.setTypeface(face);
        textView_PhoneNumber.setTextColor(setTextColor);
        textView_PhoneNumber.setLayoutParams(defaultLayoutParams1);
        textView_PhoneNumber.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

        int margin = (int) (Get_Screen_Height() * 0.03);

        LinearLayout.LayoutParams defaultLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        defaultLayoutParams2.bottomMargin = (int) (Get_Screen_Height() * 0.01);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag_Set = view.getTag().toString();
            }
        };

        ImageView setImage = new ImageView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Get_Screen_Width() / 5, Get_Screen_Width() / 5);
        params.setMargins(margin, margin, margin, margin);
        setImage.setLayoutParams(params);
        // The aa_chat drawable shows until a cached or downloaded bitmap replaces it.
        setImage.setImageResource(R.drawable.aa_chat);
        Load_Download_Image_From_Cloud_Storage(get_Email_Value_Email_Id, image_Path_Url, setImage);

        LinearLayout innerLinearLayout_Child = new LinearLayout(this);
        innerLinearLayout_Child.setLayoutParams(defaultLayoutParams2);
        innerLinearLayout_Child.setOrientation(LinearLayout.VERTICAL);
        innerLinearLayout_Child.addView(textView_Name);
        innerLinearLayout_Child.addView(textView_Address);
        innerLinearLayout_Child.addView(textView_PhoneNumber);
        // This tag is the raw email, not the normalized id used by the grid cells.
        innerLinearLayout_Child.setTag(email_Id);
        innerLinearLayout_Child.setOnClickListener(onClickListener);

        LinearLayout innerLinearLayout = new LinearLayout(this);
        innerLinearLayout.setLayoutParams(defaultLayoutParams2);
        innerLinearLayout.setBackgroundResource(R.drawable.shape);
        innerLinearLayout.addView(setImage);
        innerLinearLayout.addView(innerLinearLayout_Child);

        mainLinearLayout.addView(innerLinearLayout);
    }

    /**
     * Back opens MainActivity instead of the previous screen, and finish removes this listing.
     */
    public void onBackPressed() {
        Intent intent = new Intent(Activity_Chat_Main_Name_Listing.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before super.onDestroy, so later child events no longer reach
        // this activity.
        volunteer_Data_Information_DatabaseReference.removeEventListener(volunteer_Data_Information_ChildEventListener);
        chat_From_To_Directory_Name_DatabaseReference.removeEventListener(chat_From_To_Directory_Name_ChildEventListener);
        super.onDestroy();
    }

    /**
     * Unlike the RelativeLayout overload, this one looks up and downloads by image_Id, passes the
     * link separately as src, and needs both to be non-blank. A found bitmap becomes the image
     * drawable and replaces the default icon.
     */
    private void Load_Download_Image_From_Cloud_Storage(String image_Id, String image_Link, ImageView currentImageView) {
        if (Images_List.bitmap_Hash_Map.containsKey(image_Id)) {
            currentImageView.setImageDrawable(new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(image_Id)));
        } else {
            if ((image_Link != null) && !image_Link.trim().isEmpty() && (image_Id != null) && !image_Id.trim().isEmpty()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("id_String", image_Id);
                params.put("src", image_Link);
                params.put("imageView", currentImageView);
                params.put("resources", getResources());

                Download_Image_From_Cloud_Storage current_Download_Image_From_Cloud_Storage = new Download_Image_From_Cloud_Storage();

                current_Download_Image_From_Cloud_Storage.execute(params);
            }
        }
    }

    private void Show_Value(String error_Message) {
    }
}
