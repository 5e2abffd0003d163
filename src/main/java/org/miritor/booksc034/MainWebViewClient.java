/*
 * Web view client that answers load errors with a network check and decides which links the view
 * follows.
 */
package org.miritor.booksc034;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MainWebViewClient extends WebViewClient {

	final MainActivity activity;

	MainWebViewClient(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		activity.checkNetworkConnection();
	}
    
	// 攔截所有按鍵事件並改為載入指定網址
	@Override
	public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		// Every key event is taken from the page and loads this fixed address instead. Returning
		// true keeps the view from handling the key.
		activity.webView.loadUrl("http://shop.example");
		return true;
	}    

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		if (url.startsWith("tel:")) {

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("建議");
			// substring(4) drops the "tel:" prefix, so tel:5551234 shows 5551234.
			builder.setMessage("請撥打「" + url.substring(4) + "」謝謝您。");
			builder.setPositiveButton("OK",
					new DismissClickListener(this));
			builder.setNegativeButton("以 skype 撥打", new CallClickListener(
					this, url));
			AlertDialog alert = builder.create();
			alert.show();

		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}
		// Always true, so the view never loads by itself: http and https links are loaded
		// explicitly and any other scheme is ignored.
		return true;
	}

	
}
