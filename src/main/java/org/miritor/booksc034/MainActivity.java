/*
 * Hosts one WebView that starts on a bundled offline page. onCreate either builds and configures
 * the view or restores its history from saved state, and onSaveInstanceState writes that history
 * back. When a page fails to load, the web view client calls checkNetworkConnection, which may
 * block the screen with a settings-or-exit dialog.
 */
package org.miritor.booksc034;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

public class MainActivity extends Activity {

	WebView webView;

	/**
	 * Only Wi-Fi is checked. A missing Wi-Fi interface counts as disconnected, and both connected
	 * and connecting pass without a dialog.
	 */
	final void checkNetworkConnection() {

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State network = wifi == null ? NetworkInfo.State.DISCONNECTED : wifi.getState();

		if (network != NetworkInfo.State.CONNECTED
				&& network != NetworkInfo.State.CONNECTING) {
			showNetworkErrorDialog();
		}
	}

	private void showNetworkErrorDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);        
		builder.setTitle("無法連接網路");
		builder.setMessage("按下確定，調整網路設定；取消擇離開本APP。");
		// Not cancelable, so the user must pick settings or exit.
		builder.setCancelable(false);
		builder.setPositiveButton("確定(Yes)", new NetworkSettingsClickListener(this));
		builder.setNegativeButton("取消(Cancel)", new ExitClickListener(this));             
		AlertDialog alert = builder.create();
		alert.show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null && webView != null) {

			webView.restoreState(savedInstanceState);

		} else {

			// 設定視窗進度列
			getWindow().requestFeature(Window.FEATURE_PROGRESS);

			// 設定畫面內容
			webView = new WebView(this);
			webView.setWebChromeClient(new MainChromeClient(this));
			webView.setWebViewClient(new MainWebViewClient(this));
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setJavaScriptEnabled(true);

			// 設定快取
			webView.getSettings().setAppCacheEnabled(true);
			String strCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
			webView.getSettings().setAppCachePath(strCachePath);

			// 允許存取檔案
			webView.getSettings().setAllowFileAccess(true);

			// Load Local WEB Page (Offline version), unless the saved history comes back
			if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
				webView.loadUrl("file:///android_asset/index.html");
			}

			setContentView(webView);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Ends the whole process, not just this screen, once the activity is destroyed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back moves one page back while the web history allows it, and true marks the key as
		// consumed. Otherwise default handling, such as closing the activity, applies.
		boolean result = false;

		// 按back鍵看是否需要往回一頁
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

			// 網頁往回一頁
			webView.goBack();
			result = true;

		} else {

			result = super.onKeyDown(keyCode, event);

		}

		return result;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		System.gc();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the web view's history so onCreate can restore it.
		webView.saveState(outState);
	}
}
