/*
 * Keeps navigation inside the help WebView by loading each link the page follows into the same
 * view; the page start and finish hooks do nothing.
 */
package in.alvonix.hyperfocal;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true tells the WebView the URL was handled here, after loadUrl has already
        // begun loading it in place.
        return true;
    }

    @Override
    public void onPageStarted(final WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
