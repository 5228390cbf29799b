/*
 * Loads the image named by the "Image" string extra into the layout's single ImageView through
 * Glide.
 */
package lanlazo.Fragment;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.main.opticvyu.R;

/**
 * Shows the image of the "Image" extra over the whole screen.
 */
public class Zoomimage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageview);
        ImageView image = findViewById(R.id.image);
        // Glide loads the image off the main thread and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("Image")).into(image);
    }
}
