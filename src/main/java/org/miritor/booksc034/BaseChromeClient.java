package org.miritor.booksc034;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BaseChromeClient extends WebChromeClient {

	final MainActivity activity;

	BaseChromeClient(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Passes progress straight to the default WebChromeClient handling.
	 */
	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
	}
}
