/*
 * Shows the bundled help page in a WebView whose page loading goes through a HelpWebViewClient;
 * HelpCloseListener handles the close button, and both are given this activity.
 */
package in.alvonix.hyperfocal;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/* technical manual, the page shipped in assets/help.html */
public class HelpActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		WebView webView = (WebView)findViewById(R.id.webView);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.loadUrl("file:///android_asset/help.html");
		findViewById(R.id.bClose).setOnClickListener(new HelpCloseListener(this));
	}
}
