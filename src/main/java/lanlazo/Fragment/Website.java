/*
 * Opens the website address held in the string resources inside a WebView that fills the whole
 * screen.
 */
package lanlazo.Fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.main.opticvyu.R;

/**
 * Shows the company's website.
 */
public class Website extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Without a WebViewClient, the WebView would hand links and redirects to an outside
        // browser instead of loading them here.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getString(R.string.website_url));
    }
}
