/*
 * Lists rescue records from the Firebase node Rescue_Data_Record_UnModerated_New_1 as a two-column
 * grid of image cards, built in code and added to the ListLayout container. A child listener
 * attached in onCreate receives each record. It drops any record whose converted rescue id is
 * empty or already seen, and stores the rest in a list plus an id-to-database-key map.
 * Odd-numbered records start a new row with a visible left card and a hidden right card.
 * Even-numbered records reveal and fill that hidden card, which they find through view ids saved
 * in fields. Tapping a card finds the record again by its tag and opens
 * Activity_Update_Rescue_Single with the record and its key.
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
import android.view.ViewGroup;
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

public class Activity_Update_Rescue_Listing extends AppCompatActivity {

    // Store the rescue records as array and as hashmap
    ArrayList<Class_Record_Rescue_Data> unModerated_Rescue_Data_ArrayList = new ArrayList<Class_Record_Rescue_Data>();
    /**
     * Keyed by the converted rescue id from get_Email_Value, with the Firebase child key as the
     * value. It also serves as the duplicate filter in onChildAdded, so the list beside it holds
     * at most one record per converted id.
     */
    HashMap<String , String> unModerated_Record_Id_Key_HashMap = new HashMap<>();

    // Firebase Related
    private DatabaseReference rescue_Data_Information_DatabaseReference;
    /**
     * Kept in a field so onDestroy can detach the same listener instance it was registered with.
     */
    private ChildEventListener rescue_Data_Information_ChildEventListener;
    private FirebaseDatabase mFirebaseDatabase;
    private FirebaseAuth auth;

    /**
     * Ids of the hidden right card of the newest row and of its two text views.
     * get_Single_Relative_Layout sets them and the next even-numbered record reads them; they stay
     * -1 until the first row exists.
     */
    int last_Secondary_Relative_Layout_Id = -1;
    int last_Name_Text_View_Id = -1;
    int last_Detail_Text_View_Id = -1;

    /**
     * Counts calls to get_Single_Relative_Layout; its parity marks which card of a row is being
     * built.
     */
    int counter = 0;
    int moderated_counter = 0;
    /**
     * Counts accepted records only; its parity decides between starting a row and filling one.
     */
    int unmoderated_counter = 0;

    /**
     * Id of the text strip in the latest hidden card, assigned along with the other placeholder
     * ids.
     */
    int text_LinearLayout_Id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update__rescue__listing);

        List_Rescue_Data();
    }

    private void List_Rescue_Data() {

        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // Activity_Update_Rescue_Single uses the same node, so the key stored here addresses the
        // child that screen updates.
        rescue_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Rescue_Data_Record_UnModerated_New_1");

        // The listener fires once for each existing child when attached and again for each child
        // added later. Only additions are handled, so edits and removals in the database do not
        // change the grid.
        rescue_Data_Information_ChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                // Maps the child's fields onto Class_Record_Rescue_Data; the Firebase key is read
                // separately because it is not part of the value.
                Class_Record_Rescue_Data class_Record_Rescue_Data = dataSnapshot.getValue(Class_Record_Rescue_Data.class);
                String key = dataSnapshot.getKey();

                String name = class_Record_Rescue_Data.getname();
                String phone = class_Record_Rescue_Data.getphone_Number();
                String address = class_Record_Rescue_Data.getaddress();
                String imagePath = class_Record_Rescue_Data.getimage_Path_Url();
                String rescue_status = class_Record_Rescue_Data.getisModerated().trim();
                String email = class_Record_Rescue_Data.getrescue_Id();

                String actual_Email = get_Email_Value(email);

                if (rescue_status.equalsIgnoreCase("")) {

                }

                // A record is skipped when its converted id is empty or already mapped. A second
                // record with the same rescue id never reaches the grid, and the first record's
                // key is the one kept.
                if (unModerated_Record_Id_Key_HashMap.containsKey(actual_Email) || actual_Email.isEmpty()) {


                } else {
                    unModerated_Record_Id_Key_HashMap.put(actual_Email, key);
                    unModerated_Rescue_Data_ArrayList.add(class_Record_Rescue_Data);

                    // Two records per row: every second record fills the hidden right slot of the last row
                    unmoderated_counter = unmoderated_counter + 1;

                    // Parity trace: the 1st accepted record (counter 1) takes the else branch and
                    // builds a row. The 2nd (counter 2) lands here and fills that row's right
                    // card, and the 3rd builds the next row.
                    if (unmoderated_counter % 2 == 0) {

                        // These ids were assigned by the previous odd record's call for the
                        // placeholder card, so findViewById finds them in the ListLayout already
                        // on screen.
                        RelativeLayout relativeLayout = findViewById(last_Secondary_Relative_Layout_Id);
                        TextView nameView = findViewById(last_Name_Text_View_Id);
                        TextView detailView = findViewById(last_Detail_Text_View_Id);

                        relativeLayout.setVisibility(View.VISIBLE);
                        nameView.setVisibility(View.VISIBLE);
                        detailView.setVisibility(View.VISIBLE);

                        // The tag carries the converted id that the card's click listener,
                        // attached when the placeholder was built, reads to find the record. The
                        // detail line stays empty, as it does in the left card.
                        relativeLayout.setTag(actual_Email);
                        nameView.setText(name);

                        // Sets the image as this card's background, either from the cache or by
                        // starting a download.
                        Load_Download_Image_From_Cloud_Storage(actual_Email, imagePath, relativeLayout);
                    } else {

                        // The container from the layout set in onCreate.
                        LinearLayout listLayout = findViewById(R.id.ListLayout);

                        // Call order matters: this call runs with an odd counter and stays
                        // visible. The next call runs with an even counter and becomes the hidden
                        // placeholder that carries the ids.
                        RelativeLayout first_relativeLayout = get_Single_Relative_Layout(imagePath, name, "", actual_Email);
                        // Empty arguments give no image, no text and no tag until an even-numbered
                        // record fills the card.
                        RelativeLayout second_relativeLayout = get_Single_Relative_Layout("", "", "", "");

                        LinearLayout single_Row_Linear_Layout = get_Single_Row(first_relativeLayout, second_relativeLayout);

                        // Rows are only appended, so the grid order follows the order in which
                        // Firebase delivers children.
                        listLayout.addView(single_Row_Linear_Layout);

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

        // Attaching starts the callbacks; the children already in the node are delivered through
        // onChildAdded.
        rescue_Data_Information_DatabaseReference.addChildEventListener(rescue_Data_Information_ChildEventListener);


    }

    /**
     * Places two cards side by side in a full-width horizontal row whose height wraps its content.
     */
    private LinearLayout get_Single_Row(RelativeLayout p1_relativeLayout, RelativeLayout p2_relativeLayout) {

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams linearLayout_LayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(linearLayout_LayoutParam);

        linearLayout.addView(p1_relativeLayout);
        linearLayout.addView(p2_relativeLayout);

        return linearLayout;
    }

    /**
     * Builds one card sized from screen width: 42% wide, 55% tall, with a 5% left and top margin.
     * On a 1080 px screen a card is 453 x 594 px with a 54 px margin, so two cards plus margins
     * take 1014 px of the row. The name and detail lines sit in a translucent strip at the bottom,
     * and the image becomes the card background.
     */
    private RelativeLayout get_Single_Relative_Layout(String image, String name, String detail, String email) {

        RelativeLayout p_relativeLayout = new RelativeLayout(this);
        int singleStripMargin = (int) (Get_Screen_Width() * 0.05);
        LinearLayout.LayoutParams linearLayout_LayoutParam = new LinearLayout.LayoutParams((int) (Get_Screen_Width() * 0.42), (int) (Get_Screen_Width() * 0.55));
        linearLayout_LayoutParam.setMargins(singleStripMargin, singleStripMargin, 0, 0);
        p_relativeLayout.setLayoutParams(linearLayout_LayoutParam);

        Load_Download_Image_From_Cloud_Storage(email, image, p_relativeLayout);

        LinearLayout textLinearLayout = new LinearLayout(this);
        textLinearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textLinearLayout_RelativeLayout_LayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLinearLayout.setLayoutParams(textLinearLayout_RelativeLayout_LayoutParam);
        // The rule is added after setLayoutParams but on the same params object, so the strip
        // still aligns to the card's bottom.
        textLinearLayout_RelativeLayout_LayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        textLinearLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        LinearLayout.LayoutParams text_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView nameTextView = new TextView(this);
        TextView detailTextView = new TextView(this);

        nameTextView.setLayoutParams(text_Params);
        detailTextView.setLayoutParams(text_Params);

        nameTextView.setText(name);
        nameTextView.setTextColor(Color.parseColor("#000000"));
        nameTextView.setTextSize(15);
        nameTextView.setSingleLine(true);

        detailTextView.setText(detail);
        detailTextView.setTextColor(Color.parseColor("#000000"));
        detailTextView.setTextSize(15);
        detailTextView.setSingleLine(true);

        textLinearLayout.addView(nameTextView);
        textLinearLayout.addView(detailTextView);

        counter = counter + 1;

        // The right slot of each row gets ids and stays hidden until the next record fills it
        if (counter % 2 == 0) {

            // Fresh ids overwrite the previous row's, so only the newest placeholder can be
            // filled; generateViewId returns values that do not clash with resource ids.
            last_Secondary_Relative_Layout_Id = View.generateViewId();
            last_Name_Text_View_Id = View.generateViewId();
            last_Detail_Text_View_Id = View.generateViewId();

            text_LinearLayout_Id = View.generateViewId();

            p_relativeLayout.setId(last_Secondary_Relative_Layout_Id);
            nameTextView.setId(last_Name_Text_View_Id);
            detailTextView.setId(last_Detail_Text_View_Id);

            textLinearLayout.setId(text_LinearLayout_Id);


            // GONE takes the empty card out of layout until onChildAdded makes it visible.
            p_relativeLayout.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
            detailTextView.setVisibility(View.GONE);


        }

        p_relativeLayout.addView(textLinearLayout);

        // Every card gets this listener, including the placeholder; a GONE view receives no
        // clicks, so the placeholder responds only after it is revealed and tagged.
        p_relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Converting the tag again leaves it unchanged, since a converted id contains no
                // '@' or '.' and is already trimmed and lower case.
                String email = get_Email_Value(view.getTag().toString());

                if (unModerated_Record_Id_Key_HashMap.containsKey(email) && !email.isEmpty()) {

                    String key = unModerated_Record_Id_Key_HashMap.get(email);

                    // The list holds one record per converted id, so at most one pass matches; the
                    // loop still runs to the end after starting the activity.
                    for (int x = 0; x < unModerated_Rescue_Data_ArrayList.size(); x++) {

                        Class_Record_Rescue_Data p_dataObj = unModerated_Rescue_Data_ArrayList.get(x);
                        String p_email = get_Email_Value(p_dataObj.getrescue_Id());

                        if (email.equalsIgnoreCase(p_email)) {

                            Intent intent = new Intent(Activity_Update_Rescue_Listing.this, Activity_Update_Rescue_Single.class);
                            intent.putExtra("Class_Record_Rescue_Data", p_dataObj);
                            intent.putExtra("Key", key);
                            startActivity(intent);
                            // Finishing destroys this screen, and onDestroy then detaches the
                            // database listener.
                            finish();

                        }
                    }
                }

            }
        });


        // Only non-empty ids become tags, so the placeholder card stays untagged.
        if (!email.isEmpty()) {
            p_relativeLayout.setTag(email);
        }
        return p_relativeLayout;
    }

    /**
     * Turns a rescue id into a lookup key by replacing '@' with '_at_' and '.' with '_dot_', then
     * trimming and lower-casing. Null or empty input returns "", which callers treat as having no
     * id.
     */
    private String get_Email_Value(String rescue_id) {

        String email = "";

        if (rescue_id != null && !rescue_id.isEmpty()) {
            email = rescue_id.replace("@", "_at_").replace(".", "_dot_").trim().toLowerCase();
        }
        return email;
    }

    /**
     * Uses the shared Images_List.bitmap_Hash_Map cache, keyed by source path, when it holds the
     * bitmap. Otherwise, for a non-blank path, it passes the path, target layout and resources in
     * one map to a Download_Image_From_Cloud_Storage task. A null or blank path with no cache
     * entry leaves the card without a background. The email argument is not read.
     */
    private void Load_Download_Image_From_Cloud_Storage(String email, String src, RelativeLayout p_relativeLayout) {

        if (Images_List.bitmap_Hash_Map.containsKey(src)) {
            p_relativeLayout.setBackground(new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(src)));

        } else if (src != null && !src.trim().isEmpty()) {

            HashMap<String, Object> hashMap = new HashMap<>();

            hashMap.put("id_String", src);
            hashMap.put("src", src);
            hashMap.put("relativeLayout", p_relativeLayout);
            hashMap.put("resources", getResources());


            new Download_Image_From_Cloud_Storage().execute(hashMap);


        }
    }

    /**
     * Width of the default display in pixels, read again on each call.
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
     * Same cache-or-download choice as the layout version, but it targets an ImageView, passed
     * under the "imageView" entry instead of "relativeLayout".
     */
    private void Load_Download_Image_From_Cloud_Storage(String email, String src, ImageView p_imageView) {

        if (Images_List.bitmap_Hash_Map.containsKey(src)) {
            p_imageView.setImageDrawable(new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(src)));

        } else if (src != null && !src.trim().isEmpty()) {

            HashMap<String, Object> hashMap = new HashMap<>();

            hashMap.put("id_String", src);
            hashMap.put("src", src);
            hashMap.put("imageView", p_imageView);
            hashMap.put("resources", getResources());


            new Download_Image_From_Cloud_Storage().execute(hashMap);


        }
    }

    /**
     * Builds a horizontal card with a square thumbnail and a column of labelled text lines, then
     * appends it to ListLayout. The column is tagged with the given key and uses the same click
     * handling as the grid cards.
     */
    private void Add_Layout_Into_The_Main_Layout(String key, String name, String phone, String rescue_Status, String address, String imagePath, String moderated_Status) {

        Typeface mytypeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "open_sans_bold.ttf");

        LinearLayout main_Layout = findViewById(R.id.ListLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        String hexColor = "#AAFFFFFF";
        int textColor = Color.parseColor(hexColor);

        TextView name_TextView = new TextView(this);
        name_TextView.setText(("Name : " + name).trim());
        name_TextView.setTextSize(20f);
        name_TextView.setTypeface(null, Typeface.BOLD);
        name_TextView.setTypeface(mytypeface);
        name_TextView.setTextColor(textColor);
        name_TextView.setLayoutParams(params);
        name_TextView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView rescue_Status_TextView = new TextView(this);
        rescue_Status_TextView.setText("Rescue Status : " + rescue_Status);
        rescue_Status_TextView.setTextSize(15f);
        rescue_Status_TextView.setTypeface(null, Typeface.BOLD);
        rescue_Status_TextView.setTypeface(mytypeface);
        rescue_Status_TextView.setTextColor(textColor);
        rescue_Status_TextView.setLayoutParams(params2);
        rescue_Status_TextView.setGravity(Gravity.CENTER);

        TextView phone_TextView = new TextView(this);
        phone_TextView.setText("Phone : " + phone);
        phone_TextView.setTextSize(15f);
        phone_TextView.setTypeface(null, Typeface.BOLD);
        phone_TextView.setTypeface(mytypeface);
        phone_TextView.setTextColor(textColor);
        phone_TextView.setLayoutParams(params2);
        phone_TextView.setGravity(Gravity.CENTER);


        TextView address_TextView = new TextView(this);
        address_TextView.setText("Address : " + address);
        address_TextView.setTextSize(15f);
        address_TextView.setTypeface(null, Typeface.BOLD);
        address_TextView.setTypeface(mytypeface);
        address_TextView.setTextColor(textColor);
        address_TextView.setLayoutParams(params2);
        address_TextView.setGravity(Gravity.CENTER);

        TextView moderated_TextView = new TextView(this);
        moderated_TextView.setText("Moderated : " + moderated_Status);
        moderated_TextView.setTextSize(15f);
        moderated_TextView.setTypeface(null, Typeface.BOLD);
        moderated_TextView.setTypeface(mytypeface);
        moderated_TextView.setTextColor(textColor);
        moderated_TextView.setLayoutParams(params2);
        moderated_TextView.setGravity(Gravity.CENTER);


        // Spacing scales with screen height: on a 1920 px tall screen the thumbnail margin is 57
        // px and the bottom margin is 19 px.
        int margin = (int) (Get_Screen_Height() * 0.03);

        LinearLayout.LayoutParams imageView_params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        imageView_params.bottomMargin = (int) (Get_Screen_Height() * 0.01);


        View.OnClickListener addOnClicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String email = get_Email_Value(view.getTag().toString());

                if (unModerated_Record_Id_Key_HashMap.containsKey(email) && !email.isEmpty()) {

                    String key = unModerated_Record_Id_Key_HashMap.get(email);

                    for (int x = 0; x < unModerated_Rescue_Data_ArrayList.size(); x++) {

                        Class_Record_Rescue_Data p_dataObj = unModerated_Rescue_Data_ArrayList.get(x);
                        String p_email = get_Email_Value(p_dataObj.getrescue_Id());

                        if (email.equalsIgnoreCase(p_email)) {

                            Intent intent = new Intent(Activity_Update_Rescue_Listing.this, Activity_Update_Rescue_Single.class);
                            intent.putExtra("Class_Record_Rescue_Data", p_dataObj);
                            intent.putExtra("Key", key);
                            startActivity(intent);
                            finish();

                        }
                    }
                }

            }
        };

        ImageView imageview = new ImageView(this);

        // A square thumbnail a fifth of the screen width, for example 216 px on a 1080 px screen.
        // The bundled drawable shows unless the load call below sets another image.
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(Get_Screen_Width() / 5, Get_Screen_Width() / 5);
        imageViewLayoutParams.setMargins(margin, margin, margin, margin);
        imageview.setLayoutParams(imageViewLayoutParams);
        imageview.setImageResource(R.drawable.aa_chat);

        Load_Download_Image_From_Cloud_Storage(imagePath, imagePath, imageview);

        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setLayoutParams(imageView_params);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        linearLayout1.addView(name_TextView);
        linearLayout1.addView(rescue_Status_TextView);
        linearLayout1.addView(phone_TextView);
        linearLayout1.addView(moderated_TextView);

        linearLayout1.setTag(key);
        linearLayout1.setOnClickListener(addOnClicklistener);


        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(imageView_params);
        linearLayout.setBackgroundResource(R.drawable.shape);
        linearLayout.addView(imageview);
        linearLayout.addView(linearLayout1);
        main_Layout.addView(linearLayout);
    }

    @Override

    public void onBackPressed() {
        // Back always starts MainActivity with a new intent and closes this screen, instead of
        // returning to the previous screen on the stack.
        Intent back = new Intent(this, MainActivity.class);
        startActivity(back);
        finish();
    }

    /**
     * Detaches the child listener, so records added later no longer reach this closed screen.
     */
    @Override
    protected void onDestroy() {
        rescue_Data_Information_DatabaseReference.removeEventListener(rescue_Data_Information_ChildEventListener);
        super.onDestroy();
    }

}
