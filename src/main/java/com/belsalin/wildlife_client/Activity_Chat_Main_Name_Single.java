/*
 * Shows and sends one-to-one chat messages for the conversation stored at the database path passed
 * in the intent extra directory_Structure. onCreate reads the extras, attaches a child listener
 * that renders each stored message, and sizes the input box. For each message the listener adds a
 * date header the first time its date part appears, then a text bubble or image: left when the
 * logged-in user sent it, right otherwise. Text is pushed from left_Chat_Click, and a picked image
 * goes through a permission check, the picker, a 2 MB size check and a Cloud Storage upload before
 * a message holding its download URL is pushed. Sent messages are drawn only when the listener
 * reports them back, and inline pictures travel as 14-character text markers that are swapped for
 * ImageSpans both while typing and while rendering.
 */
package com.belsalin.wildlife_client;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class Activity_Chat_Main_Name_Single extends AppCompatActivity {

    ArrayList<Class_User_Chat_Data> Class_User_Chat_Data_ArrayList = new ArrayList<>();
    HashMap<String, String> Class_User_Chat_Data_HashMap = new HashMap<>();

    /**
     * directory_Structure is the database child path of this conversation, and to_Email_Id is the
     * recipient, stored exactly as received from the intent with no normalising.
     */
    String directory_Structure = "", to_Email_Id = "";

    private Uri filePath;
    /**
     * Request code matched in onActivityResult to recognise the picker result started by
     * chooseImage.
     */
    private final int PICK_IMAGE_REQUEST = 71;

    //Firebase
    FirebaseStorage storage = FirebaseStorage.getInstance();
    /**
     * Root of Cloud Storage; uploadImage builds each image path under "images/" from here.
     */
    StorageReference storageReference = storage.getReference();
    /**
     * Static, so it is shared by every instance of this activity; uploadImage resets it to null
     * before each upload and sets it in the success callback.
     */
    static Uri downloadUrl;
    String downloadUrl_String = "", downloadUrl_Thumbnail_String = "";

    /**
     * "Please wait" dialog shown during an upload and cancelled in both the success and the
     * failure callback.
     */
    AlertDialog alert;
    private FirebaseAuth auth;
    private FirebaseDatabase mFirebaseDatabase;
    /**
     * Node at directory_Structure under the database root; the listener reads it and both kinds of
     * send push new children into it.
     */
    private DatabaseReference chat_DatabaseReference;
    private ChildEventListener chat_ChildEventListener;

    /**
     * Used as a set of date parts whose header is already on screen, with key equal to value, so
     * each date part gets one header per activity instance.
     */
    HashMap<String, String> date_Hashmap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__chat__main__name__single);

        // The extras are read before Load_Chat_Data because it uses directory_Structure as the
        // database path.
        directory_Structure = getIntent().getStringExtra("directory_Structure");
        to_Email_Id = getIntent().getStringExtra("to_Email_Id");
        date_Hashmap.clear();

        Load_Chat_Data();

        setUI();
    }


    public void Load_Chat_Data() {

        auth = FirebaseAuth.getInstance();

        mFirebaseDatabase = FirebaseDatabase.getInstance();
        // All reads and writes of this screen go to this one node, so it must be set before any
        // send or mark-as-read call.
        chat_DatabaseReference = mFirebaseDatabase.getReference().child(directory_Structure);

        chat_ChildEventListener = new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {

                // This local to_Email_Id shadows the field of the same name, so the normalising
                // below never changes the recipient used for sending.
                String from_Email_Id = "", to_Email_Id = "", createdDate = "", userChatText = "",
                        userChatPhotoUrl = "", isMessageRead = "", key = "";

                // Each child is mapped onto Class_User_Chat_Data; Firebase calls onChildAdded once
                // for every existing child on attach and then once for each new one.
                Class_User_Chat_Data class_User_Chat_Data = dataSnapshot.getValue(Class_User_Chat_Data.class);

                from_Email_Id = class_User_Chat_Data.getFrom_Email_Id();
                to_Email_Id = class_User_Chat_Data.getTo_Email_Id();
                createdDate = class_User_Chat_Data.getcreatedDate();
                userChatText = class_User_Chat_Data.getuserChatText();
                userChatPhotoUrl = class_User_Chat_Data.getuserChatPhotoUrl();
                isMessageRead = class_User_Chat_Data.getisMessageRead();
                key = dataSnapshot.getKey();

                // The date part is the text before the first "/" in createdDate; for "A/B" it is
                // "A". An empty createdDate yields no token, so the key stays "" and a blank
                // header is added once.
                String datePart = "";
                StringTokenizer stDate = new StringTokenizer(createdDate, "/");
                if(stDate.hasMoreTokens()){
                    datePart = stDate.nextToken();
                }

                // The header is added before the message itself, so it sits above the first
                // message of each date part in arrival order.
                if(!date_Hashmap.containsKey(datePart)){
                    date_Hashmap.put(datePart, datePart);
                    add_Date_Chat_Text(datePart);
                }

                // Both sides are normalised like the login email, so the comparison is on the
                // "_at_"/"_dot_" lower-case form used when sending.
                from_Email_Id   = get_Email_Value(from_Email_Id);
                to_Email_Id     = get_Email_Value(to_Email_Id);
                String login_Email = get_Email_Value(Login_Credentials.Email);

                // Branch order matters: text is checked before the photo URL, so a message with
                // both shows only its text. Messages sent by the logged-in user go left, all
                // others go right.
                if(from_Email_Id.equalsIgnoreCase(login_Email) && !userChatText.isEmpty()){

                    // The read flag is passed so the sender's own bubble is coloured by whether
                    // the other side has marked it read.
                    add_Left_Chat_Text(userChatText, isMessageRead);
                } else if(!userChatText.isEmpty()){

                    // Only incoming messages with no read flag are marked.
                    if(isMessageRead == null
                            || isMessageRead.isEmpty()){
                        // Change isMessageRead to "true"
                        Change_Message_To_Read(key);
                    }
                    // Incoming text is rendered after the read flag is written, but the write does
                    // not redraw anything because onChildChanged is empty.
                    add_Right_Chat_Text(userChatText);
                } else if(from_Email_Id.equalsIgnoreCase(login_Email) && !userChatPhotoUrl.isEmpty()){

                    // The path is the conversation path followed by createdDate; the image itself
                    // is looked up by userChatPhotoUrl.
                    String image_Path = directory_Structure.concat(createdDate);
                    add_Left_Image(image_Path, userChatPhotoUrl);
                } else if(!userChatPhotoUrl.isEmpty()){

                    String image_Path = directory_Structure.concat(createdDate);
                    add_Right_Image(image_Path, userChatPhotoUrl);
                }
            }


            // Empty, so changes such as a read flag set by the other side only show after the
            // screen is reopened and the list is reloaded.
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

        // The listener stays attached until onDestroy removes it.
        chat_DatabaseReference.addChildEventListener(chat_ChildEventListener);
    }


    /**
     * Writes "true" to isMessageRead on one message and leaves the other fields untouched.
     */
    public void Change_Message_To_Read(String key){

        Map<String, Object> userValues = new HashMap<>();
        userValues.put("isMessageRead", "true");
        // key is the push key of the message from dataSnapshot.getKey().
        chat_DatabaseReference.child(key).updateChildren(userValues);
    }


    private String get_Email_Value(String value){

        String finalValue = "";

        if(value != null && !value.isEmpty()) {
            finalValue = value.replace("@", "_at_").replace(".", "_dot_").trim().toLowerCase();
        }

        return finalValue;
    }


    /**
     * Entry point for the add-image control; the real work happens in chooseImage and
     * onActivityResult.
     */
    public void Add_Image_In_Chat(View v) {
        chooseImage();
    }


    public void left_Chat_Click(View v){
        try {

            EditText edittext = findViewById(R.id.bottom_Chat_Text_Id);
            CharSequence text = edittext.getText();

            String login_Email_Id = get_Email_Value(Login_Credentials.Email);

            // Nothing is sent unless recipient, sender and text are all non-empty; the input is
            // then left as is.
            if (!to_Email_Id.isEmpty()
                    && !login_Email_Id.isEmpty()
                    && !text.toString().isEmpty()) {

                // Text goes in the third argument and the fourth (the photo URL, by comparison
                // with uploadImage) stays empty, which makes onChildAdded treat this as a text
                // message. toString drops the ImageSpans but keeps their marker characters, which
                // the renderer turns back into images.
                Class_User_Chat_Data chat_Data =
                        new Class_User_Chat_Data(login_Email_Id,
                                to_Email_Id,
                                edittext.getText().toString(),
                                "",
                                Get_Todays_Date.Get_Todays_Date(),
                                "",
                                "");

                // push() creates a new unique child key; the bubble is not added here but appears
                // when onChildAdded receives this child.
                chat_DatabaseReference.push().setValue(chat_Data);

                // The box is cleared right after the write is requested, without waiting for it to
                // complete.
                edittext.setText("");
            }

        } catch (Exception ex){

            Show_Value(ex.getStackTrace().toString());
            Show_Value(ex.toString());
            Show_Value(ex.getMessage());
            Show_Value(ex.getLocalizedMessage());
        }
    }



    /**
     * Each of these handlers inserts the marker and picture for one drawable into the input box;
     * the tag passed must match an entry of key_Strings for the renderer to show it again.
     */
    public void right_Chat_Click_a1f600(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f600), R.id.bottom_Chat_Text_Id, "a1f600");
    }

    public void right_Chat_Click_a1f601(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f601), R.id.bottom_Chat_Text_Id, "a1f601");
    }

    public void right_Chat_Click_a1f602(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f602), R.id.bottom_Chat_Text_Id, "a1f602");
    }

    public void right_Chat_Click_a1f603(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f603), R.id.bottom_Chat_Text_Id, "a1f603");
    }

    public void right_Chat_Click_a1f604(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f604), R.id.bottom_Chat_Text_Id, "a1f604");
    }

    public void right_Chat_Click_a1f605(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f605), R.id.bottom_Chat_Text_Id, "a1f605");
    }

    public void right_Chat_Click_a1f606(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f606), R.id.bottom_Chat_Text_Id, "a1f606");
    }

    public void right_Chat_Click_a1f607(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f607), R.id.bottom_Chat_Text_Id, "a1f607");
    }

    public void right_Chat_Click_a1f608(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f608), R.id.bottom_Chat_Text_Id, "a1f608");
    }

    public void right_Chat_Click_a1f609(View v){
        addImageBetweenText(getResources().getDrawable(R.drawable.a1f609), R.id.bottom_Chat_Text_Id, "a1f609");
    }





    /**
     * Inserts the marker "`)@^" + tag + "%*$~" at the cursor and covers it with an ImageSpan of
     * the drawable, so the box shows the picture while its text still holds the marker.
     */
    private void addImageBetweenText(Drawable drawable, int editText_Id, String tag){

        String lastImageAdded = "`)@^" + tag + "%*$~";

        EditText editText = findViewById(editText_Id);

        // An ImageSpan draws nothing sensible without bounds, so they are set to the drawable's
        // own size.
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

        int index = editText.getSelectionStart();
        editText.getText().insert(index, lastImageAdded);

        // Read again because the code relies on the cursor now sitting just after the inserted
        // marker. With the cursor at 5 and a 14-character marker, the span covers 5 to 19.
        index = editText.getSelectionStart(); //update index;


        // The span is put on a copy and the copy is set back, so the whole text is replaced,
        // keeping earlier spans that are part of the copied text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(editText.getText());

        ssb.setSpan(new ImageSpan(drawable), index - lastImageAdded.length(), index ,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        editText.setText(ssb);

        // Without this, setText would move the cursor, so the next insert would not follow the
        // picture just added.
        editText.setSelection(index);
    }


    /**
     * Builds a left-aligned, rounded bubble from ready-made spannable text, two thirds of the
     * screen wide, and scrolls to the bottom.
     */
    private void add_Left_Chat_Text_Builder(SpannableStringBuilder chats_SpannableStringBuilder) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        // On a 1080 px wide screen the bubble is (int)(1080 * 0.66) = 712 px wide; height follows
        // the content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)(width * 0.66), ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(7, 7, 7, 7);
        params.gravity = Gravity.LEFT;

        TextView chatText = new TextView(this);
        chatText.setLayoutParams(params);
        chatText.setPadding(16, 16, 16, 16);
        chatText.setText(chats_SpannableStringBuilder);
        chatText.setTextSize(15);
        chatText.setTextColor(Color.BLACK);
        chatText.setGravity(Gravity.LEFT);
        chatText.setBackgroundResource(R.drawable.round);

        LinearLayout chat_MainLayout = findViewById(R.id.activity_Chat_Main_Scroll_Main);
        if (chat_MainLayout != null) {
            chat_MainLayout.addView(chatText);
        }

        ScrollView sv = findViewById(R.id.Chat_ScrollView);

        if(sv != null) {
            sv.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }



    /**
     * Adds a square image of half the screen width on the left, with top and bottom margins of one
     * fifteenth of the width: 540 px and 72 px on a 1080 px screen.
     */
    private void add_Left_Image(String imagePath, String imageUrl) {

        ImageView imageView = new ImageView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Get_Screen_Width()/2, Get_Screen_Width()/2);

        params.setMargins(0, Get_Screen_Width()/15, 0, Get_Screen_Width()/15);
        params.gravity = Gravity.LEFT;


        LinearLayout activityMainScrollMain = findViewById(R.id.activity_Chat_Main_Scroll_Main);
        imageView.setLayoutParams(params);

        // The view is handed to the loader before being added to the layout, so a cached bitmap is
        // already set when it is attached.
        Load_Download_Image_From_Cloud_Storage(imagePath, imageUrl, imageView);

        activityMainScrollMain.addView(imageView);

        ScrollView sv = findViewById(R.id.Chat_ScrollView);

        if(sv != null) {
            sv.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    /**
     * Same as add_Left_Image except the image is aligned to the right.
     */
    private void add_Right_Image(String imagePath, String imageUrl) {

        ImageView imageView = new ImageView(this);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                Get_Screen_Width()/2, Get_Screen_Width()/2);

        params.setMargins(0, Get_Screen_Width()/15, 0, Get_Screen_Width()/15);
        params.gravity = Gravity.RIGHT;


        LinearLayout activityMainScrollMain = findViewById(R.id.activity_Chat_Main_Scroll_Main);
        imageView.setLayoutParams(params);

        Load_Download_Image_From_Cloud_Storage(imagePath, imageUrl, imageView);

        activityMainScrollMain.addView(imageView);

        ScrollView sv = findViewById(R.id.Chat_ScrollView);

        if(sv != null) {
            sv.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }



    /**
     * Sizes the input box to 60% of the screen width and a tenth of it in height: 648 by 108 px on
     * a 1080 px wide screen.
     */
    public void setUI(){

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (Get_Screen_Width() * 0.6), Get_Screen_Width() / 10);


        EditText bottom_Chat_Text_Id = findViewById(R.id.bottom_Chat_Text_Id);
        bottom_Chat_Text_Id.setLayoutParams(params);

    }



    /**
     * Uses a bitmap already in Images_List.bitmap_Hash_Map, keyed by URL, when there is one.
     * Otherwise it passes URL, target view and resources in a map to a
     * Download_Image_From_Cloud_Storage task, and a null or blank URL leaves the view empty.
     */
    private void Load_Download_Image_From_Cloud_Storage(String imagePath, String imageUrl, ImageView imageView) {

        if(Images_List.bitmap_Hash_Map.containsKey(imageUrl)){

            imageView.setImageDrawable(new BitmapDrawable(getResources(), Images_List.bitmap_Hash_Map.get(imageUrl)));

        } else {
            if (imageUrl != null
                    && !imageUrl.trim().isEmpty()) {

                HashMap<String, Object> hashMap_String_Object = new HashMap<String, Object>();
                hashMap_String_Object.put("id_String", imageUrl);
                hashMap_String_Object.put("src", imageUrl);
                hashMap_String_Object.put("imageView", imageView);
                hashMap_String_Object.put("resources", getResources());

                // extracting Original Image (ASync Activity).....
                Download_Image_From_Cloud_Storage download_Image_From_Cloud_Storage = new Download_Image_From_Cloud_Storage();
                download_Image_From_Cloud_Storage.execute(hashMap_String_Object);
            }
        }
    }




    /**
     * Adds a centred, non-focusable date header with no background, sized like a chat bubble.
     */
    private void add_Date_Chat_Text(String datePartValue) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)(width * 0.66), ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(7, 7, 7, 7);
        params.gravity = Gravity.CENTER;

        TextView chatText = new TextView(this);
        chatText.setLayoutParams(params);
        chatText.setPadding(16, 16, 16, 16);
        chatText.setTextSize(15);
        chatText.setTextColor(Color.BLACK);
        chatText.setGravity(Gravity.CENTER);


        // Disable it....
        chatText.setEnabled(false);
        chatText.setFocusable(false);
        chatText.setText(datePartValue);

        LinearLayout chat_MainLayout = findViewById(R.id.activity_Chat_Main_Scroll_Main);
        if (chat_MainLayout != null) {
            chat_MainLayout.addView(chatText);
        }

        ScrollView sv = findViewById(R.id.Chat_ScrollView);

        if(sv != null) {
            sv.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }



    /**
     * Builds a left-aligned, read-only bubble from text that may hold picture markers. Its
     * background is green when isMessageRead is non-empty and plain round otherwise.
     */
    private void add_Left_Chat_Text(String chatText_String, String isMessageRead) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)(width * 0.66), ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(7, 7, 7, 7);
        params.gravity = Gravity.LEFT;

        // An EditText is used so that addImage_At_End can insert into its Editable text and place
        // the cursor.
        EditText chatText = new EditText(this);
        chatText.setLayoutParams(params);
        chatText.setPadding(16, 16, 16, 16);
        chatText.setTextSize(15);
        chatText.setTextColor(Color.BLACK);
        chatText.setGravity(Gravity.LEFT);
        chatText.setBackgroundResource(R.drawable.round);

        
        // Disable it....
        chatText.setEnabled(false);
        chatText.setFocusable(false);

        if(isMessageRead != null
                && !isMessageRead.isEmpty()){

            chatText.setBackgroundResource(R.drawable.green_round);
        } else {

            chatText.setBackgroundResource(R.drawable.round);
        }

        chatText.setText("");

        SpannableStringBuilder chats_SpannableStringBuilder;
        Editable editable = chatText.getText();
        chats_SpannableStringBuilder = new SpannableStringBuilder(editable);

        // Walks the text one character at a time, and each backtick is tested against every known
        // 14-character marker. For "hi`)@^a1f600%*$~" (16 characters), i = 2 matches, i jumps to
        // 15, the loop's i++ makes it 16 and the loop ends.
        for(int i = 0; i < chatText_String.length(); i++){

            // A backtick that does not start a known marker is appended as plain text below.
            boolean marker_Found = false;
            if(chatText_String.substring(i, i+1).equalsIgnoreCase("`")) {

                for (int index = 0; index < key_Strings.length; index++) {
                    // The length check keeps substring inside the text; at i = 2 in a 16-character
                    // text, 16 >= 16 passes. Matching is case-insensitive.
                    if ( chatText_String.length() >= i+14
                            &&
                            chatText_String.substring(i, i+14).equalsIgnoreCase("`)@^"+key_Strings[index]+"%*$~")){

                        chatText = addImage_At_End(chatText, "`)@^"+key_Strings[index]+"%*$~");
                        // The builder is rebuilt from the view after the picture is added; if the
                        // old builder were kept, the next setText below would overwrite the text
                        // and drop the picture.
                        chats_SpannableStringBuilder = new SpannableStringBuilder(chatText.getText());
                        // Adds 13 here plus the loop's 1, which skips exactly the 14 marker
                        // characters.
                        i = i + 13;
                        marker_Found = true;
                        break;
                    }
                }
            }
            if(!marker_Found) {

                // Any character not consumed by a marker, including a lone backtick, is appended
                // as plain text and pushed into the view at once.
                chats_SpannableStringBuilder = chats_SpannableStringBuilder.append(chatText_String.substring(i, i + 1));
                chatText.setText(chats_SpannableStringBuilder);
            }
        }

        LinearLayout chat_MainLayout = findViewById(R.id.activity_Chat_Main_Scroll_Main);
        if (chat_MainLayout != null) {
            chat_MainLayout.addView(chatText);
        }

        ScrollView sv = findViewById(R.id.Chat_ScrollView);

        if(sv != null) {
            sv.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }



    /**
     * Appends the given marker to the end of the view's text, covers it with the matching
     * drawable's ImageSpan, moves the cursor to the end and returns the same view. The drawable is
     * the one whose key_Strings entry forms find_Image, compared case-insensitively.
     */
    private EditText addImage_At_End( EditText et , String find_Image) {

        String lastImageAdded = find_Image;

        Drawable drawable = null;

        for(int i = 0; i < key_Strings.length; i++) {

            if (find_Image.equalsIgnoreCase("`)@^" + key_Strings[i] + "%*$~")) {

                drawable = getResources().getDrawable(key_String_Ids[i]);
            }
        }

        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

        int index = 0;
        // An empty text gives index 0; otherwise the marker goes after the last character.
        if(et.getText().length() > 0){
            index = et.getText().length();
        }

        et.getText().insert(index, lastImageAdded);

        index = et.getText().length(); //update index;

        SpannableStringBuilder ssb = new SpannableStringBuilder(et.getText());

        // The span covers the last marker-length characters: with 3 characters before a
        // 14-character marker, index is 17 and the span is 3 to 17.
        ssb.setSpan(new ImageSpan(drawable), index-lastImageAdded.length(), index ,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        et.setText(ssb);

        et.setSelection(index);

        return et;
    }


    /**
     * Parallel to key_Strings: the drawable at position i is the one shown for the tag at position
     * i, so both arrays must keep the same order and length.
     */
    int[] key_String_Ids = {R.drawable.a1f600, R.drawable.a1f601, R.drawable.a1f602,
            R.drawable.a1f603, R.drawable.a1f604, R.drawable.a1f605, R.drawable.a1f606,
            R.drawable.a1f607, R.drawable.a1f608, R.drawable.a1f609};

    /**
     * Every tag is 6 characters, which with the 4-character prefix and suffix gives the
     * 14-character markers the render loops rely on; a tag of another length would not be found by
     * them.
     */
    String[] key_Strings = {"a1f600", "a1f601", "a1f602",
            "a1f603", "a1f604", "a1f605", "a1f606",
            "a1f607", "a1f608", "a1f609"};


    /**
     * Same as add_Left_Chat_Text but right-aligned and always with the plain round background,
     * since no read flag is passed.
     */
    private void add_Right_Chat_Text(String chatText_String) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int)(width * 0.66), ViewGroup.LayoutParams.WRAP_CONTENT);

        params.setMargins(7, 7, 7, 7);
        params.gravity = Gravity.RIGHT;

        EditText chatText = new EditText(this);
        chatText.setLayoutParams(params);
        chatText.setPadding(16, 16, 16, 16);
        chatText.setTextSize(15);
        chatText.setTextColor(Color.BLACK);
        chatText.setGravity(Gravity.RIGHT);
        chatText.setBackgroundResource(R.drawable.round);


        // Disable it....
        chatText.setEnabled(false);
        chatText.setFocusable(false);

        chatText.setText("");

        SpannableStringBuilder chats_SpannableStringBuilder;
        Editable editable = chatText.getText();
        chats_SpannableStringBuilder = new SpannableStringBuilder(editable);

        for(int i = 0; i < chatText_String.length(); i++){

            boolean marker_Found = false;
            if(chatText_String.substring(i, i+1).equalsIgnoreCase("`")) {

                for (int index = 0; index < key_Strings.length; index++) {
                    if (chatText_String.length() >= i+14
                            && chatText_String.substring(i, i+14).equalsIgnoreCase("`)@^"+key_Strings[index]+"%*$~")){

                        chatText = addImage_At_End(chatText, "`)@^"+key_Strings[index]+"%*$~");
                        chats_SpannableStringBuilder = new SpannableStringBuilder(chatText.getText());
                        i = i + 13;
                        marker_Found = true;
                        break;
                    }
                }
            }
            if(!marker_Found) {

                chats_SpannableStringBuilder = chats_SpannableStringBuilder.append(chatText_String.substring(i, i + 1));
                chatText.setText(chats_SpannableStringBuilder);
            }
        }


        LinearLayout chat_MainLayout = findViewById(R.id.activity_Chat_Main_Scroll_Main);
        if (chat_MainLayout != null) {
            chat_MainLayout.addView(chatText);
        }

        ScrollView sv = findViewById(R.id.Chat_ScrollView);

        if(sv != null) {
            sv.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }


    private void Show_Value(String value_String) {

    }


    /**
     * Same replacement as get_Email_Value but with no null check and no lower-casing.
     */
    private String remove_Special_Characters(String temp) {

        return temp.replace("@", "_at_").replace(".", "_dot_").trim();
    }


    private void Open_Single_Person_Information() {

    }


    /**
     * Going back always opens MainActivity and closes this screen, instead of returning to
     * whatever screen was below it.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(Activity_Chat_Main_Name_Single.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops it from adding views to this activity after it is
        // destroyed.
        chat_DatabaseReference.removeEventListener(chat_ChildEventListener);
        super.onDestroy();
    }

    /**
     * Uploads the file to images/<directory_Structure>/<ImageName> and, once a download URL is
     * known, pushes an image message whose photo URL is that link. A null filePath does nothing
     * and shows no dialog.
     */
    public void uploadImage(Uri filePath, String directory_Structure, String ImageName) {

        downloadUrl = null;

        if (filePath != null) {

            // The directory_Structure parameter here is the one built by onActivityResult
            // (conversation path, "_" and the date), not the field of the same name.
            StorageReference image_Reference = storageReference.child("images/" + directory_Structure + "/" + ImageName);

            alert = new AlertDialog.Builder(Activity_Chat_Main_Name_Single.this).create();
            alert.setMessage("Please wait...Image is getting uploaded.");
            alert.show();

            image_Reference.putFile(filePath)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            // A null URL means no message is pushed, but the dialog is still
                            // cancelled and the "Uploaded." toast still shows.
                            downloadUrl = taskSnapshot.getDownloadUrl();

                            if (downloadUrl != null) {

                                // "&amp;" is turned back into "&" before the URL is stored.
                                downloadUrl_String = downloadUrl.toString().replace("&amp;", "&");

                                String login_Email_Id = get_Email_Value(Login_Credentials.Email);

                                Class_User_Chat_Data chat_Data =
                                        new Class_User_Chat_Data(login_Email_Id,
                                                to_Email_Id,
                                                "",
                                                downloadUrl_String,
                                                Get_Todays_Date.Get_Todays_Date(),
                                                "",
                                                "");

                                // As with text, the image appears in the chat only when
                                // onChildAdded receives this new child.
                                chat_DatabaseReference.push().setValue(chat_Data);
                            }
                            alert.cancel();

                            Toast.makeText(getApplicationContext(), "Uploaded. ", Toast.LENGTH_LONG).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {

                            alert.cancel();

                            // Handle unsuccessful uploads
                            Toast.makeText(getApplicationContext(), "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                            Toast.makeText(getApplicationContext(), "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
                            Toast.makeText(getApplicationContext(), "Failed " + exception.getMessage(), Toast.LENGTH_SHORT).show();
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
     * On API 23 and later, when READ_EXTERNAL_STORAGE is not yet granted, it asks with request
     * code 2 and returns false, so the calling chooseImage opens no picker on that call.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                return true;
            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            return true;
        }
    }

    /**
     * Opens the system chooser for any image type; the result comes back to onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    public void chooseImage() {

        if (isPermissionGranted()) {

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a content URI goes on; a cancelled picker does
        // nothing.
        if (requestCode == PICK_IMAGE_REQUEST
                && resultCode == RESULT_OK
                && data != null
                && data.getData() != null) {

            filePath = data.getData();

            try {

                // The whole bitmap is decoded only to check its size; the upload itself sends the
                // original file from filePath.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), filePath);

                // Image size needs to be less than 2 MB.
                if (Image_Size_Finder.is_Image_Size_Greater_Than_2_MB(bitmap)){
                    Toast.makeText(getApplicationContext(), "Image size needs to be less than 2 MB.", Toast.LENGTH_LONG).show();
                    Toast.makeText(getApplicationContext(), "Image size needs to be less than 2 MB.", Toast.LENGTH_LONG).show();
                } else {

                    // Load file details to Firebase Cloud Storage

                    String today_Date = "";
                    today_Date = Get_Todays_Date.Get_Todays_Date();
                    // Each upload uses "main_Image.png" under a folder named after the
                    // conversation path and today's date, so a second upload under the same path
                    // and date replaces the first file.
                    String directory_Structure1 = directory_Structure + "_" + today_Date;
                    uploadImage(filePath, directory_Structure1, "main_Image.png");
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Failed " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Current display width in pixels, read fresh on each call; the sizes of input box and images
     * are fractions of it.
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
}
