/*
 * Shows a bundled HTML privacy policy from the app's assets in a full-screen web view.
 */
package ma.educapp.decide;

import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicyActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );

        WebView webview = findViewById(R.id.webView);

        // The page is read from the assets folder, so no network access is needed to display it.
        webview.loadUrl("file:///android_asset/privacy_policy.html");

    }
}
