// Stand-in for the Support Library's Fragment: a platform android.app.Fragment, so layout <fragment> tags create it.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
