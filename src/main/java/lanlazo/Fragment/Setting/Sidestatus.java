package lanlazo.Fragment.Setting;

import android.os.Bundle;

/**
 * Camera status rows of the project picked on the home screen.
 */
public class Sidestatus extends CameraInfo_Details {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSharedPreferences("app_preferences", MODE_PRIVATE).edit()
                .putString("ProjectID", getSharedPreferences("ProjectID", MODE_PRIVATE).getString("ProjectID", ""))
                .commit();
        super.onCreate(savedInstanceState);
    }
}
