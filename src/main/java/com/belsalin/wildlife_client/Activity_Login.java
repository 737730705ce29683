package com.belsalin.wildlife_client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Login screen: signs in through Firebase Authentication with email and password. On success it
 * replaces itself with MainActivity.
 */
public class Activity_Login extends AppCompatActivity
{
    private FirebaseAuth auth;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the two helper calls below, because both look up views by
        // id and findViewById returns null until then.
        setContentView(R.layout.activity__login);

        //Get Firebase auth instance
        auth = FirebaseAuth.getInstance();

        //Set Width and Height
        set_Width_And_Height();
        load_Fonts();

        return;
    }

    /**
     * Login to application
     */
    public void Login(View view)
    {
        //Grab the values
        String email=((EditText)findViewById(R.id.email_Id)).getText().toString().trim();
        // Both fields are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        String password=((EditText)findViewById(R.id.password)).getText().toString().trim();

        //Set the values
        Login_Credentials.Email=email;
        // The credentials are stored before the sign-in result is known, so Login_Credentials
        // holds the last attempt even when it fails.
        Login_Credentials.Password=password;

        // Sign-in refuses an empty email or password outright, so those fail here.
        if(email.isEmpty() || password.isEmpty())
        {
            Toast.makeText(getApplicationContext(),
                    "Login failure.",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // This call returns at once and the outcome arrives later in onComplete. The method ends
        // before the user knows whether sign-in worked.
        auth.signInWithEmailAndPassword( Login_Credentials.Email ,  Login_Credentials.Password
        )
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    // The listener is registered with this activity, so it is tied to the
                    // activity's lifecycle.
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if (task.isSuccessful()) {
                            //Message
                            Toast.makeText(getApplicationContext(),
                                    "Login success.",
                                    Toast.LENGTH_LONG).show();

                            //Proceed to the Main Activity
                            Intent intent = new Intent(Activity_Login.this,MainActivity.class);
                            startActivity(intent);
                            // finish removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish();
                        } else {
                            //Login failure
                            Toast.makeText(getApplicationContext(),
                                    "Login failure.",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
        return;
    }

    /**
     * Get the actual Height of the Device Screen
     */
    private int get_Display_Height()
    {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Get the actual width of the device screen
     */
    private int get_Display_Width()
    {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Loads Fonts from the Assets folder
     */
    private void load_Fonts()
    {
        //All Fonts needed
        Typeface typeface_Bold = Typeface.createFromAsset(getApplicationContext().getAssets(),"open_sans_bold.ttf");
        Typeface typeface_Regular = Typeface.createFromAsset(getApplicationContext().getAssets(),"open_sans_regular.ttf");

        //Grab all the UI elements on which fonts need to be set upon
        EditText email_Id_EditText = findViewById(R.id.email_Id);
        Button login_Button = findViewById(R.id.button);

        //Set Fonts
        email_Id_EditText.setTypeface(typeface_Regular);
        login_Button.setTypeface(typeface_Bold);
        return;

    }
    /**
     * Set the Width And Height of all the UI Elements that need to be scaled
     */
    private void set_Width_And_Height()
    {
        //All values needed
        int margin = (int)(get_Display_Width()*0.04);
        // Sizes are fractions of the screen width in pixels, and the int cast truncates. On a 1080
        // px wide screen the margin is 43 (from 43.2) and both widths are 918.
        int textView_Width = (int)(get_Display_Width()*0.85);
        int button_Width = (int)(get_Display_Width()*0.85);

        //Grab all the UI elements on which scales need to be set upon
        EditText email_Id_EditText = findViewById(R.id.email_Id);
        EditText password_EditText = findViewById(R.id.password);
        Button login_Button = findViewById(R.id.button);

        //Define Layout Params
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(textView_Width,LinearLayout.LayoutParams.WRAP_CONTENT);
        // One params object is shared by both EditTexts, so a later change to textViewParams moves
        // both fields.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(button_Width,LinearLayout.LayoutParams.WRAP_CONTENT);

        //Set Margins
        textViewParams.setMargins(0,margin,0,0);
        buttonParams.setMargins(0,margin,0,0);

        //Set the SingleLine property of the email EditText and apply the layout params
        email_Id_EditText.setSingleLine(true);
        email_Id_EditText.setLayoutParams(textViewParams);
        password_EditText.setLayoutParams(textViewParams);
        login_Button.setLayoutParams(buttonParams);
        return;
    }
}
