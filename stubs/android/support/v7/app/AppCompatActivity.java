// Stand-in for the Support Library's AppCompatActivity: a plain platform Activity, see FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
