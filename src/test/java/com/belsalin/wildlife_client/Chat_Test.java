/*
 * Robolectric tests of chat between two volunteers, reaching the chat screen as a user would: set
 * the saved email, tap the chat tile, then tap a volunteer in the listing. They check that one
 * chat node is created and shared by both sides. They also check that text, emoji and pictures are
 * stored under that node and drawn. Finally, an incoming message must be marked read, and a
 * destroyed chat screen must stop taking in messages. The superclass @Before clears the database
 * before this class's @Before pushes both volunteers.
 */
package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class Chat_Test extends App_Test {

    static final String VOLUNTEERS = "Volunteer_Data_Record_UnModerated_New";
    /**
     * Node that holds one record per chat, linking the two user keys to the name of the node with
     * the messages.
     */
    static final String DIRECTORIES = "Chat_From_To_Directory_Name_New_1";
    static final String ASHA = "asha@example.org", BELA = "bela@example.org";
    /**
     * Keys are the emails with '@' as _at_ and '.' as _dot_. The listing tags each cell with a
     * key, and a message node is named by two keys joined together.
     */
    static final String ASHA_KEY = "asha_at_example_dot_org", BELA_KEY = "bela_at_example_dot_org";
    /**
     * Text that the emoji button inserts into the input. The tests expect it to be drawn as one
     * ImageSpan covering its full length.
     */
    static final String MARKER = "`)@^a1f601%*$~";

    @Before
    public void add_Volunteers() {
        // The chat listing builds its cells from these volunteer records, so without them there is
        // nothing to tap.
        push(VOLUNTEERS, volunteer(ASHA, "Asha Rao"));
        push(VOLUNTEERS, volunteer(BELA, "Bela Das"));
    }

    /** Logs in as me, opens Chat from the main screen and taps the volunteer cell tagged with. */
    private static Activity_Chat_Main_Name_Single open_Chat(String me, String with) {
        // The screens take the signed-in user from this static field, so setting it replaces
        // running the login screen.
        Login_Credentials.Email = me;
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_chat);
        Activity_Chat_Main_Name_Listing listing = follow(main, Activity_Chat_Main_Name_Listing.class);
        // The tap leads to database work and a screen start on the main looper, so idle() lets
        // both finish before follow reads the intent.
        tagged(listing, with).performClick();
        idle();
        return follow(listing, Activity_Chat_Main_Name_Single.class);
    }

    private static <T> T only(Map<String, T> records) {
        assertEquals(1, records.size());
        return records.values().iterator().next();
    }

    private static LinearLayout messages(Activity activity) {
        return activity.findViewById(R.id.activity_Chat_Main_Scroll_Main);
    }

    @Test
    public void first_Tap_On_A_Volunteer_Creates_The_Chat_And_Either_Side_Reuses_It() {
        Activity_Chat_Main_Name_Single first = open_Chat(ASHA, BELA_KEY);
        // The side that opens a chat first fixes the node name as its own key followed by the
        // other's.
        assertEquals(ASHA_KEY + BELA_KEY, first.getIntent().getStringExtra("directory_Structure"));
        assertEquals(BELA_KEY, first.getIntent().getStringExtra("to_Email_Id"));
        Class_Chat_From_To_Directory_Name directory = only(records(DIRECTORIES, Class_Chat_From_To_Directory_Name.class));
        assertEquals(ASHA_KEY, directory.getFrom_Email());
        assertEquals(BELA_KEY, directory.getTo_Email());
        assertEquals(ASHA_KEY + BELA_KEY, directory.getDirectory_Name());

        // A second visit from the same side reuses the existing node name.
        Activity_Chat_Main_Name_Single again = open_Chat(ASHA, BELA_KEY);
        assertEquals(ASHA_KEY + BELA_KEY, again.getIntent().getStringExtra("directory_Structure"));

        // The other side gets the same node name, not its own key first, while to_Email_Id points
        // back at the first side. Only one chat record exists after all three visits.
        Activity_Chat_Main_Name_Single reply = open_Chat(BELA, ASHA_KEY);
        assertEquals(ASHA_KEY + BELA_KEY, reply.getIntent().getStringExtra("directory_Structure"));
        assertEquals(ASHA_KEY, reply.getIntent().getStringExtra("to_Email_Id"));
        assertEquals(1, records(DIRECTORIES, Class_Chat_From_To_Directory_Name.class).size());
    }

    @Test
    public void send_Stores_And_Shows_Messages_With_Emoji_As_Images() {
        Activity_Chat_Main_Name_Single chat = open_Chat(ASHA, BELA_KEY);
        type(chat, R.id.bottom_Chat_Text_Id, "Hello owl");
        // The Send button has no id, so it is found by its label.
        press(chat, "Send");

        Class_User_Chat_Data message = only(records(ASHA_KEY + BELA_KEY, Class_User_Chat_Data.class));
        assertEquals(ASHA_KEY, message.getFrom_Email_Id());
        assertEquals(BELA_KEY, message.getTo_Email_Id());
        assertEquals("Hello owl", message.getuserChatText());
        // A new message is unread, stored as an empty string rather than "false".
        assertEquals("", message.getisMessageRead());
        // The created date is day-month-year, then a slash, then hour-minute-second. The month is
        // three letters and the other parts use dashes.
        assertTrue(message.getcreatedDate().matches("\\d\\d-\\w{3}-\\d{4}/\\d\\d-\\d\\d-\\d\\d"));
        assertEquals("", text(chat, R.id.bottom_Chat_Text_Id));
        // The list holds a header with the date part before the slash, then the message as a
        // disabled EditText, and the input has been cleared.
        assertEquals(2, messages(chat).getChildCount());
        assertEquals(message.getcreatedDate().split("/")[0], ((TextView) messages(chat).getChildAt(0)).getText().toString());
        EditText shown = (EditText) messages(chat).getChildAt(1);
        assertEquals("Hello owl", shown.getText().toString());
        assertFalse(shown.isEnabled());
        assertFalse(chat.isFinishing());

        EditText input = chat.findViewById(R.id.bottom_Chat_Text_Id);
        type(chat, R.id.bottom_Chat_Text_Id, "Hi ");
        // The emoji is inserted at the cursor, so placing the cursor after the three typed
        // characters makes the span start at 3.
        input.setSelection(3);
        press(chat, "Emoji 2");
        assertEquals("Hi " + MARKER, input.getText().toString());
        ImageSpan[] typed = input.getText().getSpans(0, input.length(), ImageSpan.class);
        assertEquals(1, typed.length);
        assertEquals(3, input.getText().getSpanStart(typed[0]));
        press(chat, "Send");

        // The second message adds only its own row, with no second date header.
        assertEquals(3, messages(chat).getChildCount());
        EditText emoji = (EditText) messages(chat).getChildAt(2);
        assertEquals("Hi " + MARKER, emoji.getText().toString());
        Spanned spanned = emoji.getText();
        ImageSpan[] drawn = spanned.getSpans(0, spanned.length(), ImageSpan.class);
        assertEquals(1, drawn.length);
        assertEquals(3, spanned.getSpanStart(drawn[0]));
        // The span covers exactly the marker, from index 3 to 3 + MARKER.length().
        assertEquals(3 + MARKER.length(), spanned.getSpanEnd(drawn[0]));
    }

    @Test
    public void a_Picture_Is_Uploaded_Shown_And_Kept_For_The_Next_Visit() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity_Chat_Main_Name_Single chat = open_Chat(ASHA, BELA_KEY);
        press(chat, "Image");
        pick(chat, picture(40, 30));
        // Picking a picture uploads it and sends it straight away as a message, with no Send
        // press.
        assertEquals("Uploaded. ", toast());

        Class_User_Chat_Data message = only(records(ASHA_KEY + BELA_KEY, Class_User_Chat_Data.class));
        String url = message.getuserChatPhotoUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // A picture message carries its URL and empty text.
        assertEquals("", message.getuserChatText());
        assertEquals(ASHA_KEY, message.getFrom_Email_Id());
        assertEquals(BELA_KEY, message.getTo_Email_Id());

        ImageView picture = (ImageView) messages(chat).getChildAt(1);
        // The picture downloads in the background, so wait_Until polls for up to 10 seconds while
        // running the looper.
        wait_Until(() -> picture.getDrawable() != null);
        assertNotNull(Images_List.bitmap_Hash_Map.get(url));
        // The downloaded bitmap is cached under its URL, and that same object is the one
        // displayed.
        assertSame(Images_List.bitmap_Hash_Map.get(url), ((BitmapDrawable) picture.getDrawable()).getBitmap());

        Activity_Chat_Main_Name_Single later = open_Chat(ASHA, BELA_KEY);
        ImageView kept = (ImageView) messages(later).getChildAt(1);
        // On a later visit the picture is shown from the cache at once, the same instance, with no
        // wait.
        assertSame(Images_List.bitmap_Hash_Map.get(url), ((BitmapDrawable) kept.getDrawable()).getBitmap());
    }

    @Test
    public void an_Incoming_Unread_Message_Is_Marked_Read_And_Shown_When_The_Other_Side_Opens_It() {
        // This side sends first, so the message node is this side's key followed by the other's.
        Activity_Chat_Main_Name_Single bela = open_Chat(BELA, ASHA_KEY);
        type(bela, R.id.bottom_Chat_Text_Id, "Owl found");
        press(bela, "Send");

        Activity_Chat_Main_Name_Single asha = open_Chat(ASHA, BELA_KEY);
        Class_User_Chat_Data message = only(records(BELA_KEY + ASHA_KEY, Class_User_Chat_Data.class));
        assertEquals("Owl found", message.getuserChatText());
        // Opening the chat as the receiver set the read flag to the string "true".
        assertEquals("true", message.getisMessageRead());
        assertFalse(asha.isFinishing());
        assertEquals("Owl found", ((EditText) messages(asha).getChildAt(1)).getText().toString());

        // A chat screen that is gone no longer takes in messages.
        ActivityController<Activity_Chat_Main_Name_Single> left =
                Robolectric.buildActivity(Activity_Chat_Main_Name_Single.class, asha.getIntent()).setup();
        // The second screen is set up and given time to load the existing message before it is
        // destroyed.
        idle();
        left.destroy();
        // The last open_Chat left the saved email as the receiver's, so it is set back before the
        // first screen sends again.
        Login_Credentials.Email = BELA;
        type(bela, R.id.bottom_Chat_Text_Id, "Still there?");
        press(bela, "Send");
        // The screen still open grows to three children. The destroyed one keeps its header and
        // first message only.
        assertEquals(3, messages(asha).getChildCount());
        assertEquals(2, messages(left.get()).getChildCount());
    }
}
