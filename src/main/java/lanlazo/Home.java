/*
 * Makes the window full screen before the navigation-drawer parent sets itself up, then inserts
 * the home page layout as the first child of the drawer's content container.
 */
package lanlazo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.main.opticvyu.R;

import lanlazo.Navigation.Navigation_drawer;

public class Home extends Navigation_drawer {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        //set the home page in the drawer
        mDrawer_tech.addView(inflater.inflate(R.layout.homepage, null, false), 0);
    }

}
