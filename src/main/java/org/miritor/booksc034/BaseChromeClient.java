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
	 * Shows the page's progress (0 to 100) in the window's progress bar (0 to 10000).
	 */
	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		activity.setProgress(progress * 100);
	}
}
