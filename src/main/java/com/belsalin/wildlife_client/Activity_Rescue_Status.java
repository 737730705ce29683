/*
 * Lists rescue records from the Realtime Database node Rescue_Data_Record_UnModerated_New_1 as a
 * two-column grid of image cells, and opens a detail screen when a cell is tapped. A child
 * listener attached in onCreate receives each record and keeps those with a non-empty poster email
 * and an isModerated value of "Yes". It stores them in a list and an id map, which the click
 * handler later searches. Records are laid out in pairs: an odd-numbered record builds a new row
 * with a visible left cell and a hidden right placeholder, and the next record fills and reveals
 * that placeholder through view ids kept in fields.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Bitmap;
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

public class Activity_Rescue_Status extends AppCompatActivity {

    private FirebaseAuth auth;

    /**
     * Records accepted by the listener, in arrival order; the click handler scans this list for
     * the record whose normalised rescue id matches the tapped cell's tag.
     */
    ArrayList<Class_Record_Rescue_Data> unModerated_Rescue_Data_ArrayList = new ArrayList<>();
    /**
     * Maps a normalised rescue id to the database key of its record; a tapped cell opens the
     * detail screen only when its tag is a key here.
     */
    HashMap<String, String> unModerated_Record_Id_Key_HashMap = new HashMap<>();

    private FirebaseDatabase mFirebaseDatabase;

    private DatabaseReference rescue_Data_Information_DatabaseReference;
    private ChildEventListener rescue_Data_Information_ChildEventListener;

    /**
     * View ids of the hidden right-hand cell in the newest row and of its two text views. They
     * stay -1 until the first row is built and are overwritten whenever get_Single_Relative_Layout
     * builds an even-numbered cell.
     */
    int last_Secondary_Relative_Layout_Id = -1;
    int last_Name_Text_View_Id = -1;
    int last_Detail_Text_View_Id = -1;

    /**
     * Counts every cell built by get_Single_Relative_Layout, placeholders included; its parity
     * decides which cell is the hidden placeholder, so cells must keep being built in left/right
     * pairs.
     */
    int counter = 0;

    int moderated_counter = 0;
    /**
     * Counts accepted records: an odd count starts a new row and an even count fills the
     * placeholder of the row before it.
     */
    int unmoderated_counter = 0;

    int text_LinearLayout_Id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be in place before List_Rescue_Data, because the listener looks up
        // R.id.ListLayout and the remembered cell ids inside it.
        setContentView(R.layout.activity__rescue__status);

        List_Rescue_Data();
    }

    private void List_Rescue_Data(){

        auth = FirebaseAuth.getInstance();

        // Initialize Firebase components
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        rescue_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Rescue_Data_Record_UnModerated_New_1");

        // onChildAdded runs once for each child already under the node and again for each child
        // added later, so the initial load and live additions build the grid through the same
        // code. The other callbacks are empty, so a record changed or removed after it is shown
        // keeps its cell.
        rescue_Data_Information_ChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {

                Class_Record_Rescue_Data rescue_Data_Information = dataSnapshot.getValue(Class_Record_Rescue_Data.class);

                String record_Id = dataSnapshot.getKey();

                String name = rescue_Data_Information.getname();

                String phoneNumber = rescue_Data_Information.getphone_Number();

                String address = rescue_Data_Information.getaddress();

                String imagePathUrl = rescue_Data_Information.getimage_Path_Url();

                String rescue_Id = rescue_Data_Information.getrescue_Id();

                // Both ids go through get_Email_Value so they compare the same way as the tags
                // read back in the click handler and as the ids in the stored list.
                rescue_Id = get_Email_Value(rescue_Id);

                String postedBy = rescue_Data_Information.getemail_Id();

                // Trimmed and compared without case, so " yes " and "YES" both count as moderated.
                String isModerated = rescue_Data_Information.getisModerated().trim();

                String requiredDonation = rescue_Data_Information.getrequired_Donation();

                postedBy = get_Email_Value(postedBy);

                // A null or empty poster email becomes "" in get_Email_Value, so such a record is
                // skipped here.
                if((!unModerated_Record_Id_Key_HashMap.containsKey(record_Id)) && (!postedBy.isEmpty())){
                    if (isModerated.equalsIgnoreCase("Yes")){

                        // Keyed by the normalised rescue id, which is also the tag the record's
                        // cell gets, so the click handler can go from a cell back to this record.
                        unModerated_Record_Id_Key_HashMap.put(rescue_Id, record_Id);

                        unModerated_Rescue_Data_ArrayList.add(rescue_Data_Information);

                        unmoderated_counter++;

                        // Every second record fills the hidden right-hand cell of the previous row
                        if (( unmoderated_counter % 2) == 0){
                            // These ids were saved while the previous odd record built its row.
                            // Record 1 builds cells with counter 1 (visible) and 2 (hidden, ids
                            // saved); record 2 then finds and fills cell 2, and record 3 starts a
                            // new row with cells 3 and 4.
                            RelativeLayout second_Child_Relative_Layout = findViewById(last_Secondary_Relative_Layout_Id);
                            TextView second_nameTextView = findViewById(last_Name_Text_View_Id);
                            TextView second_detailTextView = findViewById(last_Detail_Text_View_Id);

                            second_Child_Relative_Layout.setVisibility(View.VISIBLE);
                            second_nameTextView.setVisibility(View.VISIBLE);
                            second_detailTextView.setVisibility(View.VISIBLE);

                            // The click listener reads this tag, so the placeholder, built with no
                            // tag, becomes able to open a record only from here on.
                            second_Child_Relative_Layout.setTag(rescue_Id);
                            // The detail text stays empty because only the name is set; the detail
                            // view is shown but has no text.
                            second_nameTextView.setText(name);

                            // The picture becomes this cell's background, either at once from the
                            // cache or once the download finishes.
                            Load_Download_Image_From_Cloud_Storage(rescue_Id, imagePathUrl, second_Child_Relative_Layout);
                        }
                        else {

                            // ListLayout is the vertical container in the activity layout that
                            // receives one row per pair of records.
                            LinearLayout moderated_Linear_Layout = findViewById(R.id.ListLayout);

                            RelativeLayout first_Child_Relative_Layout = get_Single_Relative_Layout(imagePathUrl, name, "", rescue_Id);

                            // Built from empty values, so it has no image, text or tag. As the
                            // second call for this row, counter is even, so this cell is hidden
                            // and its ids are saved for the next record.
                            RelativeLayout second_Child_Relative_Layout = get_Single_Relative_Layout("", "", "", "");

                            LinearLayout single_Row_Layout = get_Single_Row(first_Child_Relative_Layout, second_Child_Relative_Layout);

                            moderated_Linear_Layout.addView(single_Row_Layout);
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

        rescue_Data_Information_DatabaseReference.addChildEventListener(rescue_Data_Information_ChildEventListener);

    }

    /**
     * Places two cells side by side in a full-width horizontal row whose height wraps the cells.
     */
    private LinearLayout get_Single_Row(RelativeLayout first, RelativeLayout second){
        LinearLayout linearLayout = new LinearLayout(this);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(first);
        linearLayout.addView(second);

        return linearLayout;
    }

    private RelativeLayout get_Single_Relative_Layout(String path, String name, String detail, String single_Rescue_Id) {

        RelativeLayout relativeLayout = new RelativeLayout(this);

        // Sizes come from the screen width. On a 1080 px wide screen the margin is 54 px and each
        // cell is 453 by 594 px, so two cells with their left margins fill 1014 px of the row.
        int margin = (int) (Get_Screen_Width() * 0.05);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (Get_Screen_Width() * 0.42),(int) (Get_Screen_Width() * 0.55));

        layoutParams.setMargins(margin, margin, 0, 0);

        relativeLayout.setLayoutParams(layoutParams);

        // A null or blank path starts no download, so a placeholder keeps no background until the
        // listener fills it.
        Load_Download_Image_From_Cloud_Storage(single_Rescue_Id, path, relativeLayout);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(textViewLayoutParams);

        // The text strip sits at the bottom of the cell over the image, with a semi-transparent
        // white background behind the text.
        textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        final TextView nameTextView = new TextView(this);
        final TextView detailTextView = new TextView(this);

        nameTextView.setLayoutParams(linearLayoutParams);
        detailTextView.setLayoutParams(linearLayoutParams);

        nameTextView.setText(name);
        nameTextView.setTextColor(Color.parseColor("#000000"));
        nameTextView.setTextSize(15);
        nameTextView.setSingleLine(true);

        detailTextView.setText(detail);
        detailTextView.setTextColor(Color.parseColor("#000000"));
        detailTextView.setTextSize(15);
        detailTextView.setSingleLine(true);

        linearLayout.addView(nameTextView);
        linearLayout.addView(detailTextView);

        // Raised on every call, so odd calls give left cells and even calls give hidden right
        // cells as long as rows are built two cells at a time.
        counter++;

        // The second cell of each row starts hidden and is remembered by id until the next record arrives
        if ((counter % 2) == 0){

            // generateViewId gives ids that do not clash with the app's resource ids, so the
            // listener's findViewById finds exactly this cell and its text views.
            last_Secondary_Relative_Layout_Id = View.generateViewId();
            last_Name_Text_View_Id = View.generateViewId();
            last_Detail_Text_View_Id = View.generateViewId();

            text_LinearLayout_Id = View.generateViewId();

            relativeLayout.setId(last_Secondary_Relative_Layout_Id);
            nameTextView.setId(last_Name_Text_View_Id);
            detailTextView.setId(last_Detail_Text_View_Id);

            linearLayout.setId(text_LinearLayout_Id);

            relativeLayout.setVisibility(View.GONE);
            nameTextView.setVisibility(View.GONE);
            detailTextView.setVisibility(View.GONE);
        }

        relativeLayout.addView(linearLayout);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tags are already normalised, so normalising again leaves them unchanged because
                // it runs only replace, trim and toLowerCase. A cell without a tag gives "".
                String selected_Rescue_Id = (String) view.getTag();

                selected_Rescue_Id = get_Email_Value(selected_Rescue_Id);

                // Untagged cells give "", which the map lookup and the empty check both turn away.
                if ((unModerated_Record_Id_Key_HashMap.containsKey(selected_Rescue_Id)) && (!selected_Rescue_Id.isEmpty())){
                    String id_Key = unModerated_Record_Id_Key_HashMap.get(selected_Rescue_Id);

                    // The first record whose normalised rescue id matches the tag wins; the loop
                    // breaks once it has started the detail screen and finished this one.
                    for(int i = 0; i < unModerated_Rescue_Data_ArrayList.size(); i++){
                        Class_Record_Rescue_Data moderate_Rescue_Data = unModerated_Rescue_Data_ArrayList.get(i);

                        String record_Rescue_Id = moderate_Rescue_Data.getrescue_Id();

                        record_Rescue_Id = get_Email_Value(record_Rescue_Id);

                        if (selected_Rescue_Id.equalsIgnoreCase(record_Rescue_Id)) {
                            Intent intent = new Intent(Activity_Rescue_Status.this, Activity_Rescue_Status_Single.class);
                            // The record goes across as an extra that the detail screen reads back
                            // with getSerializableExtra under this same key.
                            intent.putExtra("Class_Record_Rescue_Data", moderate_Rescue_Data);
                            startActivity(intent);
                            finish();
                            break;
                        }
                    }
                }
            }
        });

        // Placeholders leave here untagged and get their tag only when the listener fills them.
        if (!single_Rescue_Id.isEmpty()){
            relativeLayout.setTag(single_Rescue_Id);
        }

        return relativeLayout;
    }

    /**
     * Shows the image for src as this layout's background. A bitmap already in the shared
     * Images_List cache is applied at once. Otherwise a non-blank src is handed to
     * Download_Image_From_Cloud_Storage in a map with keys id_String, src, relativeLayout and
     * resources, where src fills both id_String and src.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id, String src, RelativeLayout relativeLayout){

        if (Images_List.bitmap_Hash_Map.containsKey(src)) {
            Bitmap aBitmap = Images_List.bitmap_Hash_Map.get(src);
            Drawable image = new BitmapDrawable(getResources(), aBitmap);
            relativeLayout.setBackground(image);
        }
        else {
            if ((src != null) && (!src.trim().isEmpty())) {
                HashMap<String, Object> hashMapImageSrc = new HashMap<String, Object>();
                hashMapImageSrc.put("id_String", src);
                hashMapImageSrc.put("src", src);
                hashMapImageSrc.put("relativeLayout", relativeLayout);
                hashMapImageSrc.put("resources", getResources());

                Download_Image_From_Cloud_Storage download_image_from_cloud_storage = new Download_Image_From_Cloud_Storage();
                download_image_from_cloud_storage.execute(hashMapImageSrc);
            }
        }
    }


    private String get_Email_Value(String s){
        if ((s == null) || (s.isEmpty())){
            return "";
        }

        s = s.replace("@", "_at_");
        s = s.replace(".", "_dot_");
        s = s.trim();
        s = s.toLowerCase();

        return  s;
    }

    /**
     * Pixel width of the default display, read fresh on each call; every cell size above is a
     * fraction of it.
     */
    public int Get_Screen_Width(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int Get_Screen_Height(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Same cache-or-download path as the RelativeLayout overload, but the bitmap is set as the
     * ImageView's drawable and the view is passed under the key imageView.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id, String src, ImageView image_View){

        if (Images_List.bitmap_Hash_Map.containsKey(src)) {
            Bitmap aBitmap = Images_List.bitmap_Hash_Map.get(src);
            Drawable image = new BitmapDrawable(getResources(), aBitmap);
            image_View.setImageDrawable(image);
        }
        else {
            if ((src != null) && (!src.trim().isEmpty())) {
                HashMap<String, Object> hashMapImageSrc = new HashMap<String, Object>();
                hashMapImageSrc.put("id_String", src);
                hashMapImageSrc.put("src", src);
                hashMapImageSrc.put("imageView", image_View);
                hashMapImageSrc.put("resources", getResources());

                Download_Image_From_Cloud_Storage download_image_from_cloud_storage = new Download_Image_From_Cloud_Storage();
                download_image_from_cloud_storage.execute(hashMapImageSrc);
            }
        }
    }

    /**
     * Builds one list item: a square image a fifth of the screen width beside a column holding
     * name, rescue status and phone. The address is not shown and is kept only as the column's
     * tag. On a 1080 by 1920 screen the image is 216 px square with 57 px margins.
     */
    private void Add_Layout_Into_The_Main_Layout(
            String name,
            String phone_Number,
            String rescue_Status,
            String address,
            String image_Path
    ){

        // The font is read from the app assets on every call.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "open_sans_bold.ttf");

        LinearLayout ListLayout = findViewById(R.id.ListLayout);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        int color = Color.parseColor("#AAFFFFFF");

        TextView textView = new TextView(this);
        // The trim runs after the join, so it removes only trailing spaces that come from the
        // name.
        textView.setText( "Name : ".concat(name).trim());
        textView.setTextSize(20);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setTypeface(typeface);
        textView.setTextColor(color);
        textView.setLayoutParams(textLayoutParams);
        textView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams textLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView rescueStatusTextView = new TextView(this);
        rescueStatusTextView.setText( "Rescue Status : ".concat(rescue_Status));
        rescueStatusTextView.setTextSize(15);
        rescueStatusTextView.setTypeface(null, Typeface.BOLD);
        rescueStatusTextView.setTypeface(typeface);
        rescueStatusTextView.setTextColor(color);
        rescueStatusTextView.setLayoutParams(textLayoutParams2);
        rescueStatusTextView.setGravity(Gravity.CENTER);

        TextView phoneTextView = new TextView(this);
        phoneTextView.setText( "Phone : ".concat(phone_Number));
        phoneTextView.setTextSize(15);
        phoneTextView.setTypeface(null, Typeface.BOLD);
        phoneTextView.setTypeface(typeface);
        phoneTextView.setTextColor(color);
        phoneTextView.setLayoutParams(textLayoutParams2);
        phoneTextView.setGravity(Gravity.CENTER);

        TextView addressTextView = new TextView(this);
        addressTextView.setText( "Address : ".concat(address));
        addressTextView.setTextSize(15);
        addressTextView.setTypeface(null, Typeface.BOLD);
        addressTextView.setTypeface(typeface);
        addressTextView.setTextColor(color);
        addressTextView.setLayoutParams(textLayoutParams2);
        addressTextView.setGravity(Gravity.CENTER);

        // The margin comes from screen height while the image size comes from width.
        int margin = (int) (Get_Screen_Height() * 0.03);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutParams.bottomMargin = (int) (Get_Screen_Height() * 0.01);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = view.getTag().toString();
            }
        };

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imageViewlayoutParams = new LinearLayout.LayoutParams(Get_Screen_Width() / 5,Get_Screen_Width() / 5);

        imageViewlayoutParams.setMargins(margin, margin, margin, margin);

        imageView.setLayoutParams(imageViewlayoutParams);
        // A drawable from the app's resources shows until the cached or downloaded image replaces
        // it.
        imageView.setImageResource(R.drawable.aa_chat);

        Load_Download_Image_From_Cloud_Storage(image_Path, image_Path, imageView);

        LinearLayout textItemsLinearLayout = new LinearLayout(this);
        textItemsLinearLayout.setLayoutParams(linearLayoutParams);
        textItemsLinearLayout.setOrientation(LinearLayout.VERTICAL);

        textItemsLinearLayout.addView(textView);
        textItemsLinearLayout.addView(rescueStatusTextView);
        textItemsLinearLayout.addView(phoneTextView);

        // The column's click listener reads this address back through getTag().toString().
        textItemsLinearLayout.setTag(address);
        textItemsLinearLayout.setOnClickListener(onClickListener);

        LinearLayout singleItem = new LinearLayout(this);
        singleItem.setLayoutParams(linearLayoutParams);
        singleItem.setBackgroundResource(R.drawable.shape);

        singleItem.addView(imageView);
        singleItem.addView(textItemsLinearLayout);

        ListLayout.addView(singleItem);
    }

    @Override
    public void onBackPressed(){
        // Back opens MainActivity and finish removes this screen, instead of returning to whatever
        // screen came before.
        Intent intent = new Intent(Activity_Rescue_Status.this, MainActivity.class);

        startActivity(intent);

        finish();
    }

    /**
     * Detaches the child listener, so records added later no longer reach this closed screen.
     */
    @Override
    protected void onDestroy(){
        rescue_Data_Information_DatabaseReference.removeEventListener(rescue_Data_Information_ChildEventListener);

        super.onDestroy();
    }

}
