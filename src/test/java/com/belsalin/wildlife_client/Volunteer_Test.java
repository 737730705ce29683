/*
 * Checks the volunteer update and delete flows: each test pushes two volunteer records under
 * VOLUNTEERS, logs in as one owner through Login_Credentials.Email, goes from the options screen
 * through the listing to the single screen, then reads the records back by the keys push returned.
 * The listings tag each cell with the owner's email written with "_at_" and "_dot_", and the tests
 * expect only the logged-in user's cell.
 */
package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import java.util.Map;

public class Volunteer_Test extends App_Test {

    /**
     * Node that holds the volunteer records; tests push to it and read it back after saving.
     */
    static final String VOLUNTEERS = "Volunteer_Data_Record_UnModerated_New";

    @Test
    public void update_Volunteer_Lists_Own_Record_Only_And_Writes_The_Edits() {
        Login_Credentials.Email = "dana@example.org";
        String own = push(VOLUNTEERS, volunteer("dana@example.org", "Dana"));
        String other = push(VOLUNTEERS, volunteer("eli@example.org", "Eli"));

        Activity_Update_Options options = start(Activity_Update_Options.class);
        // Both options screens open their volunteer listing from user_Button.
        click(options, R.id.user_Button);
        Activity_Update_User_Listing listing = follow(options, Activity_Update_User_Listing.class);
        assertNull(tagged(listing, "eli_at_example_dot_org"));
        tagged(listing, "dana_at_example_dot_org").performClick();

        Activity_Update_User_Single single = follow(listing, Activity_Update_User_Single.class);
        assertEquals("Dana", text(single, R.id.name_edit));
        type(single, R.id.name_edit, "Dana Cruz");
        type(single, R.id.user_Phone_edit, "5550999");
        type(single, R.id.address_edit, "3 Marsh Road");
        // Saving writes the edits under the same key, sets isModerated to "No" and leaves the
        // email and the other record as they were.
        click(single, R.id.update_button);
        opened(single, MainActivity.class);

        Map<String, Class_Record_Volunteer_Data> volunteers = records(VOLUNTEERS, Class_Record_Volunteer_Data.class);
        Class_Record_Volunteer_Data updated = volunteers.get(own);
        assertEquals("Dana Cruz", updated.getname());
        assertEquals("5550999", updated.getphone_Number());
        assertEquals("3 Marsh Road", updated.getaddress());
        assertEquals("No", updated.getisModerated());
        assertEquals("dana@example.org", updated.getemail_Id());
        assertEquals("Eli", volunteers.get(other).getname());
    }

    @Test
    public void delete_Volunteer_Lists_Own_Record_Only_And_Removes_It() {
        Login_Credentials.Email = "Dana@Example.org";
        String own = push(VOLUNTEERS, volunteer("dana@example.org", "Dana"));
        String other = push(VOLUNTEERS, volunteer("eli@example.org", "Eli"));

        Activity_Delete_Options options = start(Activity_Delete_Options.class);
        click(options, R.id.user_Button);
        Activity_Delete_User_Listing listing = follow(options, Activity_Delete_User_Listing.class);
        assertNull(tagged(listing, "eli_at_example_dot_org"));
        View own_Cell = tagged(listing, "dana_at_example_dot_org");
        assertNotNull(own_Cell);
        own_Cell.performClick();

        Activity_Delete_User_Single single = follow(listing, Activity_Delete_User_Single.class);
        assertEquals("dana@example.org", text(single, R.id.email_edit));
        // On the delete screen the button with id update_button confirms; it must remove the
        // owner's record and leave the other one.
        click(single, R.id.update_button);
        opened(single, MainActivity.class);

        Map<String, Class_Record_Volunteer_Data> volunteers = records(VOLUNTEERS, Class_Record_Volunteer_Data.class);
        assertTrue(volunteers.containsKey(other));
        assertEquals(1, volunteers.size());
        assertNull(volunteers.get(own));
    }
}
