/*
 * Screen that only inflates the activity_thumbnail_view layout, with no further setup or behavior
 * of its own.
 */
package lanlazo.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.main.opticvyu.R;

public class ThumbnailView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbnail_view);

    }
}
