/*
 * Shows rescue records from the Rescue_Data_Record_UnModerated_New_1 database node as a two-column
 * grid of image cards, and opens the donation form for a tapped card. A child listener is attached
 * in onCreate and removed in onDestroy, and it delivers each record. Accepted records take turns:
 * one starts a new row whose second card is built hidden, and the next fills and reveals that
 * hidden card, which is found again through view ids kept in fields. Card images come from
 * Images_List.bitmap_Hash_Map when present, otherwise from Download_Image_From_Cloud_Storage. Each
 * card's tag carries the rescue id key and image URL that the click handler passes on.
 */
package com.belsalin.wildlife_client;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import java.util.StringTokenizer;

public class Activity_Perform_Specific_Donation extends AppCompatActivity
{
    /**
     * The reference and listener are kept as fields so onDestroy can detach the same listener from
     * the same node.
     */
    private DatabaseReference rescue_Data_Information_DatabaseReference;
    private ChildEventListener rescue_Data_Information_ChildEventListener;
    private FirebaseAuth auth;

    private FirebaseDatabase mFirebaseDatabase;

    /**
     * Both collections grow only while the activity is alive. Nothing here clears them; onDestroy
     * removes the listener.
     */
    ArrayList<Class_Record_Rescue_Data> unModerated_Rescue_Data_ArrayList = new ArrayList<>();
    /**
     * Keyed by the rescue id normalized through get_Email_Value, with the database child key as
     * the value; its keys decide whether a record is a duplicate.
     */
    HashMap<String, String> unModerated_Record_Id_Key_HashMap = new HashMap<String, String>();

    /**
     * View ids of the most recent hidden second card and of its name and detail text views. They
     * are -1 until the first row exists and are overwritten for each new row.
     */
    int last_Secondary_Relative_Layout_Id = -1;
    int last_Name_Text_View_Id = -1;
    int last_Detail_Text_View_Id = -1;
    /**
     * Counts get_Single_Relative_Layout calls; its parity marks every second call as a row's
     * hidden placeholder.
     */
    int counter = 0;
    int moderated_counter = 0;
    /**
     * Counts accepted records; odd values start a row, even values fill the previous row's second
     * card.
     */
    int unmoderated_counter = 0;

    int text_LinearLayout_Id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__perform__specific__donation);

        // Cards appear later, as the listener's callbacks arrive, not during onCreate.
        List_Rescue_Data();
    }



    private void List_Rescue_Data()
    {
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();

        //Defines the Database Reference to the rescue data records.
        //Retrieves the children or instances of the database

        rescue_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child("Rescue_Data_Record_UnModerated_New_1");
        // Only onChildAdded acts, so changed, moved or removed records leave the grid as it was,
        // and a cancelled listener is ignored.
        rescue_Data_Information_ChildEventListener = new ChildEventListener()
        {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s)
            {
                // Maps the child's fields onto Class_Record_Rescue_Data; recordId is the child's
                // own database key, not the rescue id.
                Class_Record_Rescue_Data rescue_Data = dataSnapshot.getValue(Class_Record_Rescue_Data.class);
                String recordId = dataSnapshot.getKey();

                String name = rescue_Data.getname();
                String phone_No = rescue_Data.getphone_Number();
                String address = rescue_Data.getaddress();
                String image_Path_Url = rescue_Data.getimage_Path_Url();
                String emailId = rescue_Data.getemail_Id();
                String isModerated = rescue_Data.getisModerated().trim();
                String required_Donation = rescue_Data.getrequired_Donation();

                // The email key serves only to reject records without an email, while the
                // normalized rescue id becomes the dedupe key, the card tag and the Rescue_Id
                // extra.
                String email_Key = get_Email_Value(emailId);
                String rescue_Id = rescue_Data.getrescue_Id();
                String rescueId_Key = get_Email_Value(rescue_Id);


                //Insert the records here into the array list variables.
                if(!unModerated_Record_Id_Key_HashMap.containsKey(rescueId_Key) && !email_Key.isEmpty() && isModerated.equalsIgnoreCase("Yes"))
                {
                    // Reached only when isModerated, once trimmed, equals "Yes" in any letter
                    // case, the email is non-blank, and the normalized rescue id is not yet in the
                    // map. A null or empty rescue id normalizes to "", so only the first such
                    // record is kept.
                    unModerated_Record_Id_Key_HashMap.put(rescueId_Key, recordId);
                    unModerated_Rescue_Data_ArrayList.add(rescue_Data);

                    //Add Data to custom view.
                    unmoderated_counter = unmoderated_counter + 1;

                    // Example: the first accepted record (count 1) builds row 1 with a hidden
                    // second card, the second (count 2) fills that card, and the third (count 3)
                    // builds row 2. The even branch relies on the last_* ids set while building
                    // the previous row.
                    if(unmoderated_counter % 2 == 0)
                    {
                        //Fill the hidden second slot of the last row
                        RelativeLayout secondary_RelativeLayout = findViewById(last_Secondary_Relative_Layout_Id);
                        // These ids were set on views already added under ListLayout, so
                        // findViewById on the activity reaches them.
                        TextView name_TextView = findViewById(last_Name_Text_View_Id);
                        TextView detail_TextView = findViewById(last_Detail_Text_View_Id);

                        secondary_RelativeLayout.setVisibility(View.VISIBLE);
                        name_TextView.setVisibility(View.VISIBLE);
                        // The detail text stays empty; only the name is set on the second card.
                        detail_TextView.setVisibility(View.VISIBLE);

                        // The tag takes the same "<key>###@@@###<image url>" form as the first card.
                        secondary_RelativeLayout.setTag(rescueId_Key.concat("###@@@###").concat(image_Path_Url));

                        name_TextView.setText(name);

                        // The placeholder was built with an empty URL, so its background is first
                        // loaded here.
                        Load_Download_Image_From_Cloud_Storage(rescueId_Key, image_Path_Url, secondary_RelativeLayout);
                    }
                    else
                    {
                        // These two calls raise counter by two together. The first card gets an
                        // odd count and stays visible and tagged; the second gets an even count
                        // and is hidden with fresh ids.
                        RelativeLayout first_Relative_Layout = get_Single_Relative_Layout(image_Path_Url, name, "", rescueId_Key);
                        RelativeLayout second_Relative_Layout = get_Single_Relative_Layout("", "", "", "");
                        LinearLayout row_Layout = get_Single_Row(first_Relative_Layout, second_Relative_Layout);

                        LinearLayout linearLayout = findViewById(R.id.ListLayout);
                        // Rows are appended at the end, so grid order follows the order in which
                        // onChildAdded fires.
                        linearLayout.addView(row_Layout);
                    }
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s)
            {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot)
            {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s)
            {
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }
        };

        //Existing data in the database triggers onChildAdded for each child, as do later additions
        rescue_Data_Information_DatabaseReference.addChildEventListener(rescue_Data_Information_ChildEventListener);
    }

    @Override
    protected void onDestroy()
    {
        // Detaching first stops further onChildAdded calls from reaching this activity's views
        // once it is destroyed.
        rescue_Data_Information_DatabaseReference.removeEventListener(rescue_Data_Information_ChildEventListener);
        super.onDestroy();
    }

    /**
     * Example: "R.1@X" becomes "R_dot_1_at_X" and then "r_dot_1_at_x". Replacement happens before
     * trimming, so whitespace-only input also ends as "".
     */
    private String get_Email_Value(String source_String)
    {
        //Returns an empty string if the input is null or empty
        if(source_String == null || source_String.isEmpty())
        {
            return "";
        }

        source_String = source_String.replace("@", "_at_");
        source_String = source_String.replace(".", "_dot_");
        source_String = source_String.trim().toLowerCase();
        return source_String;
    }

    /**
     * Pixel width of the default display, from which every card size is derived.
     */
    public int Get_Screen_Width()
    {
        WindowManager wm = getWindowManager();
        Display dis = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        dis.getMetrics(metrics);
        return metrics.widthPixels;
    }

    public int Get_Screen_Height()
    {
        WindowManager wm = getWindowManager();
        Display dis = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        dis.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Places the two given cards left to right in a full-width horizontal row.
     */
    private LinearLayout get_Single_Row(RelativeLayout relativeLayout, RelativeLayout relativeLayout_2)
    {
        LinearLayout row_Layout = new LinearLayout(Activity_Perform_Specific_Donation.this);
        row_Layout.setOrientation(LinearLayout.HORIZONTAL);
        row_Layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        row_Layout.addView(relativeLayout);
        row_Layout.addView(relativeLayout_2);
        return row_Layout;
    }

    /**
     * Builds one card: a background image with a translucent white caption strip holding name and
     * detail at the bottom. An empty rescueId_Key gives a card with no tag.
     */
    private RelativeLayout get_Single_Relative_Layout(String image_Url, String name, String detail, String rescueId_Key)
    {
        RelativeLayout secondary_Relative_Layout = new RelativeLayout(Activity_Perform_Specific_Donation.this);

        // Sizes depend only on screen width. On a 1080 px screen the left and top margin is 54 px
        // and the card is 453 x 594 px, so two cards with their margins take 1014 px.
        int margin = (int) (Get_Screen_Width() * 0.05);
        int width = (int) (Get_Screen_Width() * 0.42);
        int height = (int) (Get_Screen_Width() * 0.55);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(margin,margin, 0, 0);
        secondary_Relative_Layout.setLayoutParams(params);

        // An empty URL starts no download, so a placeholder has no background until it is filled.
        Load_Download_Image_From_Cloud_Storage(rescueId_Key, image_Url, secondary_Relative_Layout);

        LinearLayout text_LinearLayout = new LinearLayout(Activity_Perform_Specific_Donation.this);
        text_LinearLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams text_LinearLayout_Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        text_LinearLayout.setLayoutParams(text_LinearLayout_Params);
        // The rule is added after setLayoutParams but to the same params object, so it still pins
        // the strip to the card's bottom.
        text_LinearLayout_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Alpha 0x99 makes the strip about 60 percent opaque white.
        text_LinearLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));

        // One params object is shared by both text views.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView name_TextView = new TextView(Activity_Perform_Specific_Donation.this);
        TextView detail_TextView = new TextView(Activity_Perform_Specific_Donation.this);

        name_TextView.setLayoutParams(textViewParams);
        detail_TextView.setLayoutParams(textViewParams);

        name_TextView.setText(name);
        name_TextView.setTextColor(Color.parseColor("#000000"));
        name_TextView.setTextSize(15);
        name_TextView.setSingleLine(true);

        detail_TextView.setText(detail);
        detail_TextView.setTextColor(Color.parseColor("#000000"));
        detail_TextView.setTextSize(15);
        detail_TextView.setSingleLine(true);

        text_LinearLayout.addView(name_TextView);
        text_LinearLayout.addView(detail_TextView);


        counter = counter + 1;
        // Even calls build the second card of a pair. For the first row, calls 1 and 2 run and
        // call 2 gets the ids; calls 3 and 4 build the next row and call 4 overwrites them.
        // Calling this other than in pairs would shift which card is hidden.
        if(counter % 2 == 0)
        {
            // generateViewId yields ids that do not clash with resource ids already in the layout.
            last_Secondary_Relative_Layout_Id = View.generateViewId();
            last_Name_Text_View_Id = View.generateViewId();
            last_Detail_Text_View_Id = View.generateViewId();
            text_LinearLayout_Id = View.generateViewId();

            secondary_Relative_Layout.setId(last_Secondary_Relative_Layout_Id);
            name_TextView.setId(last_Name_Text_View_Id);
            detail_TextView.setId(last_Detail_Text_View_Id);
            text_LinearLayout.setId(text_LinearLayout_Id);

            //Hide the second slot until its record arrives
            secondary_Relative_Layout.setVisibility(View.GONE);
            name_TextView.setVisibility(View.GONE);
            detail_TextView.setVisibility(View.GONE);
        }


        // The caption strip is the card's only child and the image is its background, so the strip
        // draws over the image.
        secondary_Relative_Layout.addView(text_LinearLayout);

        // The tag is read at click time, so a placeholder tagged later by onChildAdded passes its
        // own key and URL. Until then the card is GONE and receives no clicks.
        secondary_Relative_Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Opens the donation form for the selected rescued animal
                Intent intent = new Intent(Activity_Perform_Specific_Donation.this, Activity_Perform_Specific_Donation_Store_Data.class);

                String data = v.getTag().toString();

                String rescue_Id = "";
                String img_Url = "";
                // StringTokenizer treats each '#' and '@' character as a separator and skips runs
                // of them. The first token is therefore the key, which has no '@' after
                // get_Email_Value, and the second is the URL up to any '#' or '@' it contains.
                StringTokenizer stringTokenizer = new StringTokenizer(data, "###@@@###");

                if(stringTokenizer.hasMoreTokens())
                {
                    rescue_Id = stringTokenizer.nextToken();
                }

                if(stringTokenizer.hasMoreTokens())
                {
                    img_Url = stringTokenizer.nextToken();
                }

                // Activity_Perform_Specific_Donation_Store_Data reads these two extras by the same
                // names.
                intent.putExtra("Rescue_Id", rescue_Id);
                intent.putExtra("img_Url", img_Url);

                startActivity(intent);
            }
        });

        if(!rescueId_Key.isEmpty())
        {
            rescueId_Key = rescueId_Key.concat("###@@@###").concat(image_Url);
            secondary_Relative_Layout.setTag(rescueId_Key);
        }

        return secondary_Relative_Layout;
    }

    /**
     * Looks up the shared bitmap cache by URL, and on a hit the bitmap becomes the layout
     * background at once. On a miss with a non-blank URL, the URL, the target layout and the
     * resources go to Download_Image_From_Cloud_Storage in one map. id_String is not read; the
     * map's id_String entry holds the URL.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id_String, String src, RelativeLayout relativeLayout)
    {
        if(Images_List.bitmap_Hash_Map.containsKey(src))
        {
            BitmapDrawable bitmap_Drawable = new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(src));
            relativeLayout.setBackground(bitmap_Drawable);
        }
        else
        {
            //Executes From here
            if(src != null && !src.trim().isEmpty())
            {
                HashMap<String, Object> map_Data = new HashMap<>();
                map_Data.put("id_String", src);
                map_Data.put("src", src);
                map_Data.put("relativeLayout", relativeLayout);
                map_Data.put("resources", getResources());

                Download_Image_From_Cloud_Storage download_Image_From_Cloud_Storage = new Download_Image_From_Cloud_Storage();
                download_Image_From_Cloud_Storage.execute(map_Data);
            }
        }
    }

    /**
     * Works like the RelativeLayout overload, but the cached bitmap is set as the image drawable
     * and the view travels under the "imageView" key.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id_String, String src, ImageView imageView)
    {
        if(Images_List.bitmap_Hash_Map.containsKey(src))
        {
            BitmapDrawable bitmap_Drawable = new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(src));
            imageView.setImageDrawable(bitmap_Drawable);
        }

        else
        {
            //Executes From here
            if(src != null && !src.trim().isEmpty())
            {
                HashMap<String, Object> map_Data = new HashMap<>();
                map_Data.put("id_String", src);
                map_Data.put("src", src);
                map_Data.put("imageView", imageView);
                map_Data.put("resources", getResources());

                Download_Image_From_Cloud_Storage download_Image_From_Cloud_Storage = new Download_Image_From_Cloud_Storage();
                download_Image_From_Cloud_Storage.execute(map_Data);
            }
        }
    }

    private void Add_Layout_Into_The_Main_Layout(String name, String phone, String rescue_Status, String address, String image_Path_Url, String donation_Needed)
    {
        AssetManager am = getApplicationContext().getAssets();
        Typeface typeface_Open_Sans_Bold = Typeface.createFromAsset(am, "open_sans_bold.ttf");


        LinearLayout linearLayout = findViewById(R.id.ListLayout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int tvColor = Color.parseColor("#AAFFFFFF");

        TextView name_TextView = new TextView(Activity_Perform_Specific_Donation.this);
        name_TextView.setText("Name : ".concat(name).trim());
        name_TextView.setTextSize(20);
        name_TextView.setTypeface(null, Typeface.BOLD);
        name_TextView.setTypeface(typeface_Open_Sans_Bold);
        name_TextView.setTextColor(tvColor);
        name_TextView.setLayoutParams(params);
        name_TextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView rescue_Status_TextView = new TextView(Activity_Perform_Specific_Donation.this);
        rescue_Status_TextView.setText("Rescue Status : ".concat(rescue_Status));
        rescue_Status_TextView.setTextSize(15);
        rescue_Status_TextView.setTypeface(null, Typeface.BOLD);
        rescue_Status_TextView.setTypeface(typeface_Open_Sans_Bold);
        rescue_Status_TextView.setTextColor(tvColor);
        rescue_Status_TextView.setLayoutParams(params);
        rescue_Status_TextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        TextView phone_TextView = new TextView(Activity_Perform_Specific_Donation.this);
        phone_TextView.setText("Phone : ".concat(phone));
        phone_TextView.setTextSize(15);
        phone_TextView.setTypeface(null, Typeface.BOLD);
        phone_TextView.setTypeface(typeface_Open_Sans_Bold);
        phone_TextView.setTextColor(tvColor);
        phone_TextView.setLayoutParams(params);
        phone_TextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        TextView address_TextView = new TextView(Activity_Perform_Specific_Donation.this);
        address_TextView.setText("Address : ".concat(address));
        address_TextView.setTextSize(15);
        address_TextView.setTypeface(null, Typeface.BOLD);
        address_TextView.setTypeface(typeface_Open_Sans_Bold);
        address_TextView.setTextColor(tvColor);
        address_TextView.setLayoutParams(params);
        address_TextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        TextView donation_Needed_TextView = new TextView(Activity_Perform_Specific_Donation.this);
        donation_Needed_TextView.setText("Donation Needed : ".concat(donation_Needed));
        donation_Needed_TextView.setTextSize(15);
        donation_Needed_TextView.setTypeface(null, Typeface.BOLD);
        donation_Needed_TextView.setTypeface(typeface_Open_Sans_Bold);
        donation_Needed_TextView.setTextColor(tvColor);
        donation_Needed_TextView.setLayoutParams(params);
        donation_Needed_TextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        //Linear Layout Data
        int margin = (int) (Get_Screen_Height() * 0.03);
        LinearLayout.LayoutParams linear_Layout_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linear_Layout_Params.bottomMargin = (int) (Get_Screen_Height() * 0.01);

        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(Get_Screen_Width() / 5, Get_Screen_Width() / 5);
        imageViewLayoutParams.setMargins(margin, margin,margin, margin);

        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Opens the donation form for the selected rescued animal
                Intent intent = new Intent(Activity_Perform_Specific_Donation.this, Activity_Perform_Specific_Donation_Store_Data.class);
                String data = v.getTag().toString();
                intent.putExtra("Rescue_Id", data);
                startActivity(intent);
            }
        };

        ImageView image_View_Data = new ImageView(Activity_Perform_Specific_Donation.this);
        image_View_Data.setLayoutParams(imageViewLayoutParams);
        image_View_Data.setImageResource(R.drawable.aa_chat);
        Load_Download_Image_From_Cloud_Storage(image_Path_Url, image_Path_Url, image_View_Data);

        LinearLayout row_Layout = new LinearLayout(Activity_Perform_Specific_Donation.this);
        row_Layout.setLayoutParams(linear_Layout_Params);
        row_Layout.setLayoutParams(linear_Layout_Params);


        LinearLayout linearLayout_Data = new LinearLayout(Activity_Perform_Specific_Donation.this);
        linearLayout_Data.setLayoutParams(linear_Layout_Params);
        linearLayout_Data.setOrientation(LinearLayout.VERTICAL);

        linearLayout_Data.addView(name_TextView);
        linearLayout_Data.addView(rescue_Status_TextView);
        linearLayout_Data.addView(phone_TextView);
        linearLayout_Data.addView(donation_Needed_TextView);

        linearLayout_Data.setTag(address);
        linearLayout_Data.setOnClickListener(onClickListener);



        row_Layout.setLayoutParams(linear_Layout_Params);
        row_Layout.setBackgroundResource(R.drawable.shape);

        row_Layout.addView(image_View_Data);
        row_Layout.addView(linearLayout_Data);

        linearLayout.addView(row_Layout);
    }

    @Override
    public  void onBackPressed()
    {
        //Move to the previous activity
        Intent intent = new Intent(Activity_Perform_Specific_Donation.this, MainActivity.class);
        startActivity(intent);

        //Destroy the current Activity
        finish();
    }
}
