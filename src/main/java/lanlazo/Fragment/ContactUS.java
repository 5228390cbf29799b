/*
 * Shows one text view filled with the contact_details string resource.
 */
package lanlazo.Fragment;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.main.opticvyu.R;

/**
 * Shows how to reach the company.
 */
public class ContactUS extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text);
        ((TextView) findViewById(R.id.text)).setText(R.string.contact_details);
    }
}
