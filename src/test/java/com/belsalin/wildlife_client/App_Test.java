package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as a user does: screens start from the intents that the calling screens put,
 * clicks go through the layouts' bound handlers, and records are read back from the database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class App_Test {

    /**
     * All tests share this one reference, and the database is wiped before each test.
     */
    static final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

    @Before
    public void clear_State() {
        // Statics outlive a single test. Without these resets, a test would see the last test's
        // login, location or cached bitmaps.
        root.removeValue();
        Login_Credentials.Email = "";
        Login_Credentials.Password = "";
        Login_Credentials.Phone_Number = "";
        Activity_New_Rescue.latitude_Longitude = "";
        Images_List.bitmap_Hash_Map.clear();
    }

    static void idle() {
        // This runs everything queued on the main looper, where database callbacks arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (uploads served over HTTP, image downloads) come back. */
    static void wait_Until(BooleanSupplier done) throws InterruptedException {
        // The wait gives up after 10 s. It sleeps 10 ms, then idles so that callbacks posted by
        // the background work can run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            idle();
        }
    }

    static <A extends Activity> A start(Class<A> screen, Intent intent) {
        // setup() runs the screen through create, start and resume. The idle lets its listeners
        // deliver their first data.
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <A extends Activity> A start(Class<A> screen) {
        // The intent carries no extras, so screens that read extras need the overload that takes
        // an intent.
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The next screen that from started, checked to be screen. */
    static Intent opened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and checking one start twice fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next screen that from started, as Android would. */
    static <A extends Activity> A follow(Activity from, Class<A> screen) {
        // Reusing the captured intent keeps the extras that the calling screen put.
        return start(screen, opened(from, screen));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button whose text or description is label (buttons that have no id). */
    static void press(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings case-insensitively, so "Emoji 2" would also catch
        // "Emoji 21". The filter keeps exact matches only: on the description when a view has one,
        // else on its text.
        activity.getWindow().getDecorView().findViewsWithText(found, label,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.removeIf(v -> !label.contentEquals(v instanceof TextView && v.getContentDescription() == null
                ? ((TextView) v).getText() : v.getContentDescription()));
        // Exactly one view must match. The label serves as the failure message.
        assertEquals(label, 1, found.size());
        found.get(0).performClick();
        idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * A PNG file of the given size, as a picker would hand it back. Robolectric decodes a picked
     * picture from its size hint, so the hint carries the file's real size.
     */
    static Uri picture(int width, int height) throws IOException {
        // ARGB_8888 takes 4 bytes per pixel, so the size chosen decides which side of the 2 MB
        // check a picture falls on.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 160, 90));
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height);
        return uri;
    }

    /** Answers the picture chooser that activity opened, then lets the upload finish. */
    static void pick(Activity activity, Uri picture) throws InterruptedException {
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This fails if the screen started something other than a chooser first.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
    }

    static String push(String node, Object record) {
        // push() makes a new unique key under node. The key is returned so that a test can address
        // the record.
        DatabaseReference reference = root.child(node).push();
        reference.setValue(record);
        return reference.getKey();
    }

    /** The records under node, by key, as a listener reads them now. */
    static <T> Map<String, T> records(String node, Class<T> type) {
        Map<String, T> found = new LinkedHashMap<>();
        // onChildAdded fires once for each child already stored. The map is complete only after
        // the idle below.
        root.child(node).addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                // Reading into type uses its no-argument constructor and setters.
                found.put(dataSnapshot.getKey(), dataSnapshot.getValue(type));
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
        });
        idle();
        return found;
    }

    static Class_Record_Rescue_Data rescue(String email, String name, String isModerated) {
        // The id is the email followed by the created date. The listing screens tag cells with
        // this id in lower case, with "@" and "." spelled out.
        return new Class_Record_Rescue_Data(email + "01-Dec-2026/10-00-00", "", "5550100", "Owl", email, name,
                "Forest road", "12.5,77.25", "", "", isModerated, "", "01-Dec-2026/10-00-00", "", "", "");
    }

    static Class_Record_Volunteer_Data volunteer(String email, String name) {
        return new Class_Record_Volunteer_Data("5550111", email, name, "River lane", "", "", "", "", "",
                "01-Dec-2026/10-00-00", "");
    }

    /** The list cell (or view) that carries tag, as the listing screens tag them. */
    static View tagged(Activity activity, String tag) {
        // Only cells inside ListLayout are searched. The result is null when no cell carries tag.
        return activity.findViewById(R.id.ListLayout).findViewWithTag(tag);
    }
}
