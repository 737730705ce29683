/*
 * Robolectric tests of volunteer registration and login, built on the App_Test helpers that start
 * screens, type, click and read back toasts and database records. Registration is walked through
 * each check on the form in turn. A successful run follows, with a small picture, a verified
 * volunteer record and a login using the same credentials. Each test uses its own email, because
 * the clearing step before each test resets the database and the saved login but does not remove
 * accounts already created.
 */
package com.belsalin.wildlife_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;

import java.util.Map;

public class Account_Test extends App_Test {

    /**
     * This must match the node registration writes to, because records() reads this node back to
     * count and inspect volunteers.
     */
    static final String VOLUNTEERS = "Volunteer_Data_Record_UnModerated_New";

    private Activity_Register_New_Volunteer fill_Register_Form(String email, String password) {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity_Register_New_Volunteer register = start(Activity_Register_New_Volunteer.class);
        type(register, R.id.name_edit, "Asha Rao");
        type(register, R.id.address_edit, "12 River Lane");
        type(register, R.id.email_edit, email);
        type(register, R.id.user_Phone_edit, "5550123");
        type(register, R.id.password_edit, password);
        type(register, R.id.confirm_password_edit, password);
        return register;
    }

    private static void create_Account(String email, String password) {
        // Creating the account is asynchronous, so idle() runs the main looper until the result
        // has come back before the test goes on.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        idle();
    }

    @Test
    public void register_Makes_Account_And_Volunteer_Record_Then_Returns_To_Login_Options() throws Exception {
        Activity_Register_New_Volunteer register = fill_Register_Form("asha@example.org", "kestrel9");
        click(register, R.id.user_Main_image);
        // A 40 × 30 ARGB_8888 picture decodes to 40 × 30 × 4 = 4800 bytes, well under the 2 MB
        // limit, so the upload goes ahead.
        pick(register, picture(40, 30));
        assertEquals("Uploaded. ", toast());

        click(register, R.id.user_button);

        // A successful registration opens the login options screen, which is only checked as an
        // intent and never started.
        opened(register, Activity_Login_Options.class);
        Map<String, Class_Record_Volunteer_Data> volunteers = records(VOLUNTEERS, Class_Record_Volunteer_Data.class);
        assertEquals(1, volunteers.size());
        Class_Record_Volunteer_Data volunteer = volunteers.values().iterator().next();
        assertEquals("asha@example.org", volunteer.getemail_Id());
        assertEquals("Asha Rao", volunteer.getname());
        assertEquals("12 River Lane", volunteer.getaddress());
        assertEquals("5550123", volunteer.getphone_Number());
        assertTrue(volunteer.getimage_Path_Url().startsWith("http://127.0.0.1:"));
        // The image path holds the email turned into a key, with '@' written as _at_ and '.' as
        // _dot_, then an underscore and more text.
        assertTrue(volunteer.getimage_Path_Url().contains("/images/asha_at_example_dot_org_"));

        // Logging in with the same credentials shows that the account was really created, and not
        // only the volunteer record.
        Activity_Login login = start(Activity_Login.class);
        type(login, R.id.email_Id, "asha@example.org");
        type(login, R.id.password, "kestrel9");
        click(login, R.id.button);
        opened(login, MainActivity.class);
    }

    @Test
    public void register_Refuses_Missing_Fields_Picture_And_A_Known_Email() throws Exception {
        // Every other field is filled, so the empty email is the first check to fail.
        Activity_Register_New_Volunteer register = fill_Register_Form("", "kestrel9");
        click(register, R.id.user_button);
        assertEquals("Email is empty", toast());

        type(register, R.id.email_edit, "bela@example.org");
        // With the password typed but its confirmation empty, the form still reports an empty
        // password, so that check covers the confirmation field too.
        type(register, R.id.confirm_password_edit, "");
        click(register, R.id.user_button);
        assertEquals("Password is empty", toast());

        // A difference in case alone gives a mismatch, so the comparison is case-sensitive.
        type(register, R.id.confirm_password_edit, "Kestrel9");
        click(register, R.id.user_button);
        assertEquals("Passwords do not match", toast());

        type(register, R.id.confirm_password_edit, "kestrel9");
        click(register, R.id.user_button);
        assertEquals("Please select the Image", toast());

        click(register, R.id.user_Main_image);
        // 1000 × 1000 × 4 = 4,000,000 bytes is more than 2 × 1024 × 1024 = 2,097,152, so the
        // picture is rejected. The next submit still asks for an image, which shows that nothing
        // was kept.
        pick(register, picture(1000, 1000));
        assertEquals("Image size needs to be less than 2 MB.", toast());
        click(register, R.id.user_button);
        assertEquals("Please select the Image", toast());

        create_Account("bela@example.org", "kestrel9");
        // No picture is held at this point, yet the known email is reported, so the email check
        // comes before the image check.
        click(register, R.id.user_button);
        assertEquals("Email already exists.", toast());

        type(register, R.id.password_edit, "other-pass");
        type(register, R.id.confirm_password_edit, "other-pass");
        click(register, R.id.user_Main_image);
        pick(register, picture(40, 30));
        // With a password that differs from the existing account's, the form no longer reports the
        // email as known, and it fails later at account creation.
        click(register, R.id.user_button);
        assertEquals("Error in creating new user.", toast());

        // After every failure above, the screen stays open and no volunteer record is stored.
        assertFalse(register.isFinishing());
        assertTrue(records(VOLUNTEERS, Class_Record_Volunteer_Data.class).isEmpty());
    }

    @Test
    public void login_Opens_Main_With_The_Right_Password_And_Says_Failure_Otherwise() {
        create_Account("chen@example.org", "heron42");
        Activity_Login login = start(Activity_Login.class);
        type(login, R.id.email_Id, "chen@example.org");
        // The password field is left empty here, and an empty password counts as a login failure
        // too.
        click(login, R.id.button);
        assertEquals("Login failure.", toast());

        type(login, R.id.password, "wrong");
        click(login, R.id.button);
        assertEquals("Login failure.", toast());
        // A failed login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.password, "heron42");
        click(login, R.id.button);
        assertEquals("Login success.", toast());
        opened(login, MainActivity.class);
        // The saved email is static and shared across screens, and App_Test resets it before each
        // test.
        assertEquals("chen@example.org", Login_Credentials.Email);
    }
}
