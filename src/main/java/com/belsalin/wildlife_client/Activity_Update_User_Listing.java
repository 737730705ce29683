/*
 * Lists the signed-in user's own pending volunteer record from the Firebase node
 * Volunteer_Data_Record_UnModerated_New as a grid of two-cell rows, and opens the edit screen when
 * a cell is tapped. onCreate calls List_Volunteers, which attaches a child listener. Each added
 * child is normalized by email, checked against Login_Credentials.Email, remembered in a map and a
 * list, and placed on screen. get_Single_Relative_Layout builds the cells and get_Single_Row pairs
 * them, while the counters and last_* id fields carry state between calls so the next record can
 * fill a hidden right-hand cell. Images come from a shared bitmap cache or a background download,
 * and onDestroy removes the listener.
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

public class Activity_Update_User_Listing extends AppCompatActivity
{
    private FirebaseAuth auth;
    private DatabaseReference volunteer_Data_Information_DatabaseReference;
    private ChildEventListener volunteer_Data_Information_ChildEventListener;
    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Records accepted by the listener, in arrival order; the click handler scans this list for
     * the record whose normalized email matches a cell's tag.
     */
    ArrayList<Class_Record_Volunteer_Data> unModerated_Volunteer_Data_ArrayList=new ArrayList<>();
    /**
     * Maps a normalized email to the database key of its record; it admits each email once, so a
     * later child with the same email is ignored, and an entry here is what makes a cell
     * clickable.
     */
    HashMap<String,String> unModerated_Record_Id_Key_HashMap=new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__update__user__listing);
        List_Volunteers();
    }
    private void List_Volunteers()
    {
        auth = FirebaseAuth.getInstance();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
        String source_child = "Volunteer_Data_Record_UnModerated_New";
        // Firebase delivers every existing child of this node to onChildAdded once the listener is
        // attached, then each child added later.
        volunteer_Data_Information_DatabaseReference = mFirebaseDatabase.getReference().child(source_child);
        volunteer_Data_Information_ChildEventListener = new ChildEventListener()
        {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName)
            {
                // The snapshot is mapped onto Class_Record_Volunteer_Data by field name; key is
                // the child's database key, which the edit screen later uses to write back to the
                // same child.
                Class_Record_Volunteer_Data class_record_volunteer_data = dataSnapshot.getValue(Class_Record_Volunteer_Data.class);
                final String key=dataSnapshot.getKey();
                final String name=class_record_volunteer_data.getname();
                final String phone_Number=class_record_volunteer_data.getphone_Number();
                final String address=class_record_volunteer_data.getaddress();
                final String image_Path_Url=class_record_volunteer_data.getimage_Path_Url();
                String emailId=class_record_volunteer_data.getemail_Id();
                String email=get_Email_Value(emailId);
                String loginEmail=get_Email_Value(Login_Credentials.Email);
                // Only the logged-in user's records go further; since both strings are normalized
                // and the map below admits an email once, at most one record is listed, and a
                // record with no email is dropped even when the login email is also empty.
                if(!loginEmail.equalsIgnoreCase(email))
                    return;
                if(!unModerated_Record_Id_Key_HashMap.containsKey(email) && !email.isEmpty())
                {
                    unModerated_Record_Id_Key_HashMap.put(email,key);
                    unModerated_Volunteer_Data_ArrayList.add(class_record_volunteer_data);
                    // unmoderated_counter counts placed records: record 1 gives 1, so a new row is
                    // built with its second cell hidden; record 2 gives 2, so that hidden cell is
                    // shown and filled; record 3 opens the next row.
                    unmoderated_counter=unmoderated_counter+1;
                    // Every second record fills the hidden right-hand cell of the last row
                    if(unmoderated_counter%2==0)
                    {
                        // These ids were generated by get_Single_Relative_Layout for the
                        // right-hand cell of the previous row, so this branch relies on that row
                        // having been built by the odd record before it.
                        RelativeLayout relativeLayout=findViewById(last_Secondary_Relative_Layout_Id);
                        TextView first_TextView=findViewById(last_Name_Text_View_Id);
                        TextView second_TextView=findViewById(last_Detail_Text_View_Id);
                        relativeLayout.setVisibility(View.VISIBLE);
                        first_TextView.setVisibility(View.VISIBLE);
                        second_TextView.setVisibility(View.VISIBLE);
                        // The tag is the already normalized email that the click handler looks up;
                        // the detail text view is made visible but keeps its empty text.
                        relativeLayout.setTag(email);
                        first_TextView.setText(name);
                        Load_Download_Image_From_Cloud_Storage(email,image_Path_Url, relativeLayout);
                    }else
                    {
                        LinearLayout ListLayout=findViewById(R.id.ListLayout);
                        // The first call builds the visible left cell, and the second, with empty
                        // strings, builds the right cell that get_Single_Relative_Layout hides and
                        // records by id because it is even-numbered; swapping these calls would
                        // hide the wrong cell.
                        RelativeLayout first=get_Single_Relative_Layout(image_Path_Url, name,"",email);
                        RelativeLayout second=get_Single_Relative_Layout("","","","");
                        LinearLayout single_Row=get_Single_Row(first,second);
                        ListLayout.addView(single_Row);
                    }
                }
            }
            // Changes, removals, moves and cancellation have empty bodies, so the grid shows only
            // records present or added while the listener is attached.
            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {
            }
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        volunteer_Data_Information_DatabaseReference.addChildEventListener(volunteer_Data_Information_ChildEventListener);
    }
    /**
     * Returns "" for null or empty input, otherwise swaps @ for _at_ and . for _dot_, trims and
     * lowercases; the result has neither @ nor ., so applying it twice gives the same string,
     * which the click handler relies on.
     */
    private String get_Email_Value(String email)
    {
        if(email==null || email.isEmpty())
            return "";
        String email_Value=email.replace("@","_at_").replace(".","_dot_").trim().toLowerCase();
        return email_Value;
    }
    /**
     * Width in pixels of the default display, read on each call; cell sizes are fractions of it.
     */
    public int Get_Screen_Width()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    public int Get_Screen_Height()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    /**
     * Places two cells side by side in a horizontal row that spans the parent width and wraps its
     * height.
     */
    private LinearLayout get_Single_Row(RelativeLayout first,RelativeLayout second)
    {
        LinearLayout row=new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams laparamsMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(laparamsMain);
        row.addView(first);
        row.addView(second);
        return row;
    }
    /**
     * Builds one grid cell: a RelativeLayout with its image as background and a bottom strip for
     * name and detail; on a 1080 px wide screen it is 453 by 594 px with 54 px left and top
     * margins, so two cells take 1014 px and fit one row.
     */
    private RelativeLayout get_Single_Relative_Layout(String image_Path_Url,String name,String detail,String tag)
    {
        RelativeLayout secondary_Relative_Layout=new RelativeLayout(this);
        int margin=(int)(Get_Screen_Width() * 0.05);
        LinearLayout.LayoutParams laparams = new LinearLayout.LayoutParams((int)(Get_Screen_Width() * 0.42), (int)(Get_Screen_Width() * 0.55));
        laparams.setMargins(margin,margin,0,0);
        secondary_Relative_Layout.setLayoutParams(laparams);
        // An empty image_Path_Url, as for the placeholder cell, starts no download and leaves the
        // background unset.
        Load_Download_Image_From_Cloud_Storage(tag,image_Path_Url, secondary_Relative_Layout);
        LinearLayout text_LinearLayout=new LinearLayout(this);
        text_LinearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams relative_Layout_Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text_LinearLayout.setLayoutParams(relative_Layout_Params);
        // The rule is added after setLayoutParams, but to the same params object, so it still
        // applies at layout and pins the text strip to the cell's bottom edge.
        relative_Layout_Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        text_LinearLayout.setBackgroundColor(Color.parseColor("#99FFFFFF"));
        LinearLayout.LayoutParams laparams_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView first_TextView=new TextView(this);
        TextView second_TextView=new TextView(this);
        first_TextView.setLayoutParams(laparams_text);
        second_TextView.setLayoutParams(laparams_text);
        first_TextView.setText(name);
        first_TextView.setTextColor(Color.parseColor("#000000"));
        first_TextView.setTextSize(15);
        first_TextView.setSingleLine(true);
        second_TextView.setText(detail);
        second_TextView.setTextColor(Color.parseColor("#000000"));
        second_TextView.setTextSize(15);
        second_TextView.setSingleLine(true);
        text_LinearLayout.addView(first_TextView);
        text_LinearLayout.addView(second_TextView);
        // counter counts every cell built here, and cells are only built in pairs from
        // onChildAdded, so the right-hand cell of each row is the even one.
        counter=counter+1;
        // The right-hand cell of each row starts hidden and is remembered by id
        if(counter%2==0)
        {
            // Fresh ids are generated for each row, so the last_* fields always point at the
            // newest hidden cell.
            last_Secondary_Relative_Layout_Id= View.generateViewId();
            last_Name_Text_View_Id=View.generateViewId();
            last_Detail_Text_View_Id=View.generateViewId();
            text_LinearLayout_Id=View.generateViewId();
            secondary_Relative_Layout.setId(last_Secondary_Relative_Layout_Id);
            first_TextView.setId(last_Name_Text_View_Id);
            second_TextView.setId(last_Detail_Text_View_Id);
            text_LinearLayout.setId(text_LinearLayout_Id);
            secondary_Relative_Layout.setVisibility(View.GONE);
            first_TextView.setVisibility(View.GONE);
            second_TextView.setVisibility(View.GONE);
        }
        secondary_Relative_Layout.addView(text_LinearLayout);
        // On tap the cell's tag is normalized, its key looked up, and each listed record with the
        // same normalized email is sent with that key to Activity_Update_User_Single, after which
        // this screen finishes.
        secondary_Relative_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = get_Email_Value(v.getTag().toString());
                // A cell whose email has no map entry, or whose tag is empty, does nothing.
                if(!unModerated_Record_Id_Key_HashMap.containsKey(tag) || tag.isEmpty())
                    return;
                String key=unModerated_Record_Id_Key_HashMap.get(tag);
                for(int i=0;i<unModerated_Volunteer_Data_ArrayList.size();i++)
                {
                    Class_Record_Volunteer_Data class_record_volunteer_data=unModerated_Volunteer_Data_ArrayList.get(i);
                    if(tag.equalsIgnoreCase(get_Email_Value(class_record_volunteer_data.getemail_Id())))
                    {
                        Intent intent=new Intent(Activity_Update_User_Listing.this,Activity_Update_User_Single.class);
                        intent.putExtra("Class_Record_Volunteer_Data",class_record_volunteer_data);
                        intent.putExtra("Key",key);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Placeholder cells get an empty tag and stay untagged; the right-hand cell gets its tag
        // later when a record fills it.
        if(!tag.isEmpty())
            secondary_Relative_Layout.setTag(tag);
        return secondary_Relative_Layout;
    }
    /**
     * These hold -1 until the first row's right-hand cell is built; they are read only in the even
     * branch of onChildAdded, which always follows a row being built.
     */
    int last_Secondary_Relative_Layout_Id=-1;
    int last_Name_Text_View_Id=-1;
    int last_Detail_Text_View_Id=-1;
    int counter=0;
    int moderated_counter=0;
    int unmoderated_counter=0;
    int text_LinearLayout_Id=0;

    /**
     * Sets the cell's background from Images_List.bitmap_Hash_Map when src is cached, otherwise
     * hands src, the layout and resources to a Download_Image_From_Cloud_Storage task through
     * execute; src is sent as id_String, so the id_String argument is not read.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id_String,String src, RelativeLayout relativeLayout)
    {
        if(Images_List.bitmap_Hash_Map.containsKey(src))
        {
            relativeLayout.setBackground(new BitmapDrawable(getResources(),Images_List.bitmap_Hash_Map.get(src)));
            return;
        }
        // A null or blank URL starts no download and leaves the view as it was.
        if(src!=null && !src.trim().isEmpty())
        {
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("id_String",src);
            parameters.put("src", src);
            parameters.put("relativeLayout",relativeLayout);
            parameters.put("resources",getResources());
            Download_Image_From_Cloud_Storage download_Image_From_Cloud_Storage=new Download_Image_From_Cloud_Storage();
            download_Image_From_Cloud_Storage.execute(parameters);
        }
    }

    /**
     * Builds a card with a square image and three centered text lines for name, place and phone,
     * tags the text block and appends the card to ListLayout.
     */
    private void Add_Layout_Into_The_Main_Layout(String full_Name,String phone,String place,String tag,String id_String,String image_Path_Url)
    {
        Typeface type_Face = Typeface.createFromAsset(getApplicationContext().getAssets(), "open_sans_bold.ttf");
        LinearLayout ListLayout = (LinearLayout) this.findViewById(R.id.ListLayout);
        LinearLayout.LayoutParams linear_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int color = Color.parseColor("#AAFFFFFF");

        TextView tv_userFullName = new TextView(this);
        tv_userFullName.setText("Name : ".concat(full_Name).trim());
        tv_userFullName.setTextSize(20);
        tv_userFullName.setTypeface(null, Typeface.BOLD);
        // This call replaces the bold style set just above, so the text is drawn in the
        // open_sans_bold.ttf asset font.
        tv_userFullName.setTypeface(type_Face);
        tv_userFullName.setTextColor(color);
        tv_userFullName.setLayoutParams(linear_Params);
        tv_userFullName.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams linear_Params_TextView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_userName = new TextView(this);
        tv_userName.setText("Place : ".concat(place));
        tv_userName.setTextSize(15);
        tv_userName.setTypeface(null, Typeface.BOLD);
        tv_userName.setTypeface(type_Face);
        tv_userName.setTextColor(color);
        tv_userName.setLayoutParams(linear_Params_TextView);
        tv_userName.setGravity(Gravity.CENTER);

        TextView tv_userState = new TextView(this);
        tv_userState.setText("Phone : ".concat(phone));
        tv_userState.setTextSize(15);
        tv_userState.setTypeface(null, Typeface.BOLD);
        tv_userState.setTypeface(type_Face);
        tv_userState.setTextColor(color);
        tv_userState.setLayoutParams(linear_Params_TextView);
        tv_userState.setGravity(Gravity.CENTER);

        // Margins scale with screen height: 3% around the image and 1% below each card, e.g. 57
        // and 19 px on a 1920 px tall screen.
        int margin = (int) (Get_Screen_Height() * 0.03);
        LinearLayout.LayoutParams laparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        laparams.bottomMargin = (int) (Get_Screen_Height() * 0.01);

        View.OnClickListener listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String user_Id=v.getTag().toString();
            }
        };

        ImageView image_View = new ImageView(this);
        // Square image one fifth of the screen width, 216 px on a 1080 px wide screen; aa_chat
        // shows until the cloud image replaces it.
        LinearLayout.LayoutParams params_Image_View = new LinearLayout.LayoutParams(Get_Screen_Width() / 5, Get_Screen_Width() / 5);
        params_Image_View.setMargins(margin, margin, margin, margin);
        image_View.setLayoutParams(params_Image_View);
        image_View.setImageResource(R.drawable.aa_chat);
        // This resolves to the ImageView overload, which keys the cache on id_String rather than
        // on the URL.
        Load_Download_Image_From_Cloud_Storage(id_String,image_Path_Url, image_View);

        LinearLayout TextLayout_Inside_Layout = new LinearLayout(this);
        TextLayout_Inside_Layout.setLayoutParams(laparams);
        TextLayout_Inside_Layout.setOrientation(LinearLayout.VERTICAL);
        TextLayout_Inside_Layout.addView(tv_userFullName);
        TextLayout_Inside_Layout.addView(tv_userName);
        TextLayout_Inside_Layout.addView(tv_userState);
        TextLayout_Inside_Layout.setTag(tag);
        TextLayout_Inside_Layout.setOnClickListener(listener);

        LinearLayout inner_Layout = new LinearLayout(this);
        inner_Layout.setLayoutParams(laparams);
        inner_Layout.setBackgroundResource(R.drawable.shape);
        inner_Layout.addView(image_View);
        inner_Layout.addView(TextLayout_Inside_Layout);
        ListLayout.addView(inner_Layout);
    }
    @Override
    public void onBackPressed()
    {
        // Back opens MainActivity and finishes this screen instead of returning to the previous
        // activity in the stack.
        Intent intent = new Intent(Activity_Update_User_Listing.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onDestroy()
    {
        // Removing the listener stops onChildAdded from touching views of a finished activity;
        // List_Volunteers set this reference during onCreate.
        volunteer_Data_Information_DatabaseReference.removeEventListener(volunteer_Data_Information_ChildEventListener);
        super.onDestroy();
    }
    /**
     * ImageView variant: the cache lookup and the download are keyed on id_String, and a download
     * needs both id_String and src to be non-blank.
     */
    private void Load_Download_Image_From_Cloud_Storage(String id_String,String src, ImageView imageView)
    {
        if(Images_List.bitmap_Hash_Map.containsKey(id_String))
        {
            imageView.setImageDrawable(new BitmapDrawable(getResources(),Images_List.bitmap_Hash_Map.get(id_String)));
            return;
        }
        if(src!=null && !src.trim().isEmpty() && id_String!=null && !id_String.trim().isEmpty())
        {
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("id_String",id_String);
            parameters.put("src", src);
            parameters.put("imageView",imageView);
            parameters.put("resources",getResources());
            Download_Image_From_Cloud_Storage download_Image_From_Cloud_Storage=new Download_Image_From_Cloud_Storage();
            download_Image_From_Cloud_Storage.execute(parameters);
        }
    }
}
