package com.belsalin.wildlife_client;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class Activity_Perform_Specific_Donation_Store_Data extends AppCompatActivity
{
    /**
     * Forwarded unchanged to the confirmation screen by Donate.
     */
    String rescue_Id = "";
    String img_Url = "";

    /**
     * Payee address, sent as the pa parameter of the UPI link.
     */
    String upi_Id = "";
    final int UPI_PAYMENT = 100;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__perform__specific__donation__store__data);

        // Either extra is null if the caller did not supply it.
        rescue_Id = getIntent().getStringExtra("Rescue_Id");
        img_Url = getIntent().getStringExtra("img_Url");

        upi_Id = "rescue.payee@upi";

        // Runs after setContentView because Initiate_UI looks up views from that layout.
        Initiate_UI();
    }

    public int Get_Screen_Width()
    {
        WindowManager wm = getWindowManager();
        Display dis = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        dis.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Height in pixels of the default display; every size in Initiate_UI is a fraction of it.
     */
    public int Get_Screen_Height()
    {
        WindowManager wm = getWindowManager();
        Display dis = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        dis.getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * All sizes scale with screen height: on a 2000 px tall display the margins are 20 px and each
     * edit box and icon is 200 px high. Each kind of view shares one params object, so both rows
     * and the button, both icons, and both edit boxes (the comments box included) get identical
     * sizes.
     */
    private void Initiate_UI()
    {
        ImageView donation_Amount_ImageView = findViewById(R.id.donation_amount_image);
        ImageView extra_Comments_ImageView = findViewById(R.id.extra_comments_image);
        EditText donation_Amount_EditText = findViewById(R.id.donation_amount_edit);
        EditText extra_Comments_EditText = findViewById(R.id.extra_comments_edit);
        LinearLayout donation_Amount_LinearLayout = findViewById(R.id.donation_amount_ll);
        LinearLayout extra_Comments_LinearLayout = findViewById(R.id.extra_comments_ll);
        Button donate_Button = findViewById(R.id.donate_button);


        int row_layout_Margin = (int) (Get_Screen_Height() * 0.01);
        int edit_text_Height = (int) (Get_Screen_Height() * 0.10);
        int edit_Text_Margin = (int) (Get_Screen_Height() * 0.01);
        int image_Width = (int) (Get_Screen_Height() * 0.10);
        int image_Height = (int) (Get_Screen_Height() * 0.10);
        int image_Margin = (int) (Get_Screen_Height() * 0.01);

        int comments_Height = (int) (Get_Screen_Height() * 0.30);
        int comments_Margin = (int) (Get_Screen_Height() * 0.01);
        LinearLayout.LayoutParams comments_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, comments_Height);
        comments_Params.setMargins(comments_Margin, comments_Margin, comments_Margin, comments_Margin);


        LinearLayout.LayoutParams edit_Amount_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, edit_text_Height);
        edit_Amount_Params.setMargins(edit_Text_Margin, edit_Text_Margin, edit_Text_Margin, edit_Text_Margin);

        LinearLayout.LayoutParams image_Param = new LinearLayout.LayoutParams(image_Width, image_Height);
        image_Param.setMargins(image_Margin, image_Margin, image_Margin, image_Margin);

        LinearLayout.LayoutParams row_Layout_Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row_Layout_Params.setMargins(row_layout_Margin, row_layout_Margin, row_layout_Margin, row_layout_Margin);


        donation_Amount_ImageView.setLayoutParams(image_Param);
        extra_Comments_ImageView.setLayoutParams(image_Param);
        donation_Amount_EditText.setLayoutParams(edit_Amount_Params);
        extra_Comments_EditText.setLayoutParams(edit_Amount_Params);
        donation_Amount_LinearLayout.setLayoutParams(row_Layout_Params);
        extra_Comments_LinearLayout.setLayoutParams(row_Layout_Params);
        donate_Button.setLayoutParams(row_Layout_Params);

        // Alpha 0xAA gives about 67 percent opaque white for both text and hints.
        int tvColor = Color.parseColor("#AAFFFFFF");
        donation_Amount_EditText.setTextColor(tvColor);
        extra_Comments_EditText.setTextColor(tvColor);
        donation_Amount_EditText.setHintTextColor(tvColor);
        extra_Comments_EditText.setHintTextColor(tvColor);
    }

    /**
     * Reads the fields fresh on each tap, so it uses whatever is typed at that moment.
     */
    public void Donate(View view)
    {
        EditText donation_Amount_EditText = findViewById(R.id.donation_amount_edit);
        EditText extra_Comments_EditText = findViewById(R.id.extra_comments_edit);

        String donation_Amount = donation_Amount_EditText.getText().toString();
        String extra_Comments = extra_Comments_EditText.getText().toString();

        // A whitespace-only amount counts as empty; nothing is started and the method returns.
        if(donation_Amount.trim().isEmpty())
        {
            Toast.makeText(getApplicationContext(), "Please enter donation amount.", Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), "Please enter donation amount.", Toast.LENGTH_LONG).show();
            return;
        }
        else
        {
            // The confirmation screen is started first and the UPI chooser right after it.
            Intent intent = new Intent(Activity_Perform_Specific_Donation_Store_Data.this, Activity_Perform_Specific_Donation_Store_Data_Confirm.class);

            intent.putExtra("donation_Text", donation_Amount);
            intent.putExtra("extra_comments", extra_Comments);
            intent.putExtra("Rescue_Id", rescue_Id);
            intent.putExtra("img_Url", img_Url);
            startActivity(intent);

            // The amount goes out as typed, without trimming. The email in Login_Credentials.Email
            // becomes the payee name and the comments become the transaction note.
            Upi(donation_Amount, upi_Id, Login_Credentials.Email, extra_Comments);
        }
    }

    void Upi(String amount, String payeeAddress, String payeeName, String transactionNote)
    {
        Toast.makeText(getApplicationContext(), "Here 1.", Toast.LENGTH_LONG).show();
        Uri uri = Uri.parse("upi://pay").buildUpon()
                .appendQueryParameter("pa", payeeAddress)
                .appendQueryParameter("pn", payeeName)
                .appendQueryParameter("tn", transactionNote)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .build();


        // ACTION_VIEW on the upi URI lets any installed app that handles that scheme receive it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        Intent chooser = Intent.createChooser(intent, "Pay with");
        Toast.makeText(getApplicationContext(), "Here 2.", Toast.LENGTH_LONG).show();

        // This checks that some app can handle the UPI link itself (the chooser always resolves)
        // before starting the chooser. The result returns with request code UPI_PAYMENT.
        if (null != intent.resolveActivity(getPackageManager()))
        {
            Toast.makeText(getApplicationContext(), "Here 3.", Toast.LENGTH_LONG).show();
            startActivityForResult(chooser, UPI_PAYMENT);
        }
        else
        {
            // Without a handler the user sees only this toast, and no payment starts.
            Toast.makeText(Activity_Perform_Specific_Donation_Store_Data.this,"No UPI app found, please install one to continue",Toast.LENGTH_SHORT).show();
        }
    }
}
