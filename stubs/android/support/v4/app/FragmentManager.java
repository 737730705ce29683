// Stand-in for the Support Library's FragmentManager: hands on to the platform's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {

    private final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public Fragment findFragmentById(int id) {
        return (Fragment) platform.findFragmentById(id);
    }
}
