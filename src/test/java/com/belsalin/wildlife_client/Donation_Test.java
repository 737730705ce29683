/*
 * Robolectric tests of the donation flow. A listing shows only moderated rescues, a form takes the
 * amount and a message, and a confirm screen stores a donation record only when the user says the
 * donation was made. Other tests check that a destroyed listing or confirm screen no longer reacts
 * to database changes made afterwards.
 */
package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class Donation_Test extends App_Test {

    static final String RESCUES = "Rescue_Data_Record_UnModerated_New_1";

    @Test
    public void donation_To_A_Moderated_Rescue_Is_Stored_Once_Sent() {
        Login_Credentials.Email = "fay@example.org";
        // A rescue shows in the listing only when isModerated is "Yes". The second rescue, with an
        // empty value, is left out.
        push(RESCUES, rescue("gus@example.org", "Owl on the road", "Yes"));
        push(RESCUES, rescue("hal@example.org", "Not yet allowed", ""));

        Activity_Perform_Donation_Options options = start(Activity_Perform_Donation_Options.class);
        click(options, R.id.specific_Donation_Button);
        Activity_Perform_Specific_Donation listing = follow(options, Activity_Perform_Specific_Donation.class);
        // Each cell is tagged with the rescue id: the email turned into a key, the whole
        // lowercased, then ###@@@### and the image URL, empty here.
        assertNull(tagged(listing, "hal_at_example_dot_org01-dec-2026/10-00-00###@@@###"));
        tagged(listing, "gus_at_example_dot_org01-dec-2026/10-00-00###@@@###").performClick();

        Activity_Perform_Specific_Donation_Store_Data form = follow(listing, Activity_Perform_Specific_Donation_Store_Data.class);
        // An empty amount is rejected before anything else happens.
        click(form, R.id.donate_button);
        assertEquals("Please enter donation amount.", toast());

        type(form, R.id.donation_amount_edit, "250");
        type(form, R.id.extra_comments_edit, "For the owl's care");
        click(form, R.id.donate_button);
        // No payment app is installed in the test environment, so the form shows a toast but still
        // opens the confirm screen with the amount.
        assertEquals("No UPI app found, please install one to continue", toast());
        Intent to_Confirm = opened(form, Activity_Perform_Specific_Donation_Store_Data_Confirm.class);
        assertEquals("250", to_Confirm.getStringExtra("donation_Text"));

        Activity_Perform_Specific_Donation_Store_Data_Confirm confirm =
                start(Activity_Perform_Specific_Donation_Store_Data_Confirm.class, to_Confirm);
        click(confirm, R.id.donated_button);
        // Confirming the donation stores the record and finishes the screen.
        assertTrue(confirm.isFinishing());

        Map<String, Class_Donation_Data_Record> donations = records("Donation_Data_Record_New_1", Class_Donation_Data_Record.class);
        assertEquals(1, donations.size());
        Class_Donation_Data_Record donation = donations.values().iterator().next();
        assertEquals("250", donation.getReceived_Donation());
        assertEquals("For the owl's care", donation.getReceived_Message());
        // The stored rescue id is the lowercased key form from the tag, without the separator or
        // URL.
        assertEquals("gus_at_example_dot_org01-dec-2026/10-00-00", donation.getRescue_Id());
        // The donor is the saved login email, kept in raw form with '@' and '.'.
        assertEquals("fay@example.org", donation.getVolunteer_email_Id());
    }

    @Test
    public void right_Hand_Card_Sends_Its_Image_Url() {
        String url = "http://127.0.0.1/heron.png";
        Images_List.bitmap_Hash_Map.put(url, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        Class_Record_Rescue_Data heron = rescue("ivy@example.org", "Heron", "Yes");
        heron.setimage_Path_Url(url);
        push(RESCUES, rescue("gus@example.org", "Owl on the road", "Yes"));
        // This rescue is pushed second, making it the right-hand card. Its tag ends with the image
        // URL, which the click passes on as img_Url.
        push(RESCUES, heron);

        Activity_Perform_Specific_Donation listing = start(Activity_Perform_Specific_Donation.class);
        tagged(listing, "ivy_at_example_dot_org01-dec-2026/10-00-00###@@@###" + url).performClick();
        assertEquals(url, opened(listing, Activity_Perform_Specific_Donation_Store_Data.class).getStringExtra("img_Url"));
    }

    @Test
    public void closed_Listing_Adds_No_Later_Rescue() {
        ActivityController<Activity_Perform_Specific_Donation> screen =
                Robolectric.buildActivity(Activity_Perform_Specific_Donation.class, new Intent()).setup();
        screen.destroy();
        push(RESCUES, rescue("gus@example.org", "Owl on the road", "Yes"));
        idle();
        // After destroy, a newly pushed moderated rescue adds no cell to the listing.
        assertEquals(0, ((ViewGroup) screen.get().findViewById(R.id.ListLayout)).getChildCount());
    }

    @Test
    public void donation_Not_Sent_Stores_Nothing() {
        // These are the two extras the confirm screen reads from its intent.
        Intent intent = new Intent().putExtra("donation_Text", "40").putExtra("Rescue_Id", "r1");
        Activity_Perform_Specific_Donation_Store_Data_Confirm confirm =
                start(Activity_Perform_Specific_Donation_Store_Data_Confirm.class, intent);
        // Saying the donation was not made finishes the screen and stores nothing.
        click(confirm, R.id.not_donated_button);
        assertTrue(confirm.isFinishing());
        assertTrue(records("Donation_Data_Record_New_1", Class_Donation_Data_Record.class).isEmpty());
    }

    @Test
    public void closed_Confirm_Screen_Hears_No_Later_Donation() {
        ActivityController<Activity_Perform_Specific_Donation_Store_Data_Confirm> screen =
                Robolectric.buildActivity(Activity_Perform_Specific_Donation_Store_Data_Confirm.class, new Intent()).setup();
        click(screen.get(), R.id.not_donated_button);
        screen.destroy();
        idle();
        Class_Donation_Data_Record donation = new Class_Donation_Data_Record();
        donation.setReceived_Donation("40");
        push("Donation_Data_Record_New_1", donation);
        // An idle main looper after the push means no listener callback was queued for the
        // destroyed screen.
        assertTrue("a listener was told of the donation", shadowOf(Looper.getMainLooper()).isIdle());
    }
}
