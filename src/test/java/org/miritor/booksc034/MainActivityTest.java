/*
 * Robolectric tests that drive MainActivity through its WebView and check what the user sees: the
 * startup asset page, window progress, back navigation, link and key handling, the phone-call
 * confirmation, the network-error dialog and saved state. Each test builds a fresh activity in
 * setUp. The client helper reaches the WebViewClient the activity installed on its WebView, and
 * clickOnLatestDialog presses a button on the newest dialog and drains the main looper so its
 * click handlers run before any assertion.
 */
package org.miritor.booksc034;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private ActivityController<MainActivity> controller;

	private MainActivity activity;

	private WebView webView;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so the WebView exists and has begun loading its
		// first page before any test body runs.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		webView = activity.webView;
	}

	private MainWebViewClient client() {
		return (MainWebViewClient) shadowOf(webView).getWebViewClient();
	}

	/**
	 * The cast assumes a dialog has already been shown. With none, getLatestDialog returns null
	 * and the click throws.
	 */
	private AlertDialog clickOnLatestDialog(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Button handlers may post work to the main looper; idling runs it so started intents,
		// finishing state and loaded URLs are visible when this returns.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void startShowsOfflinePage() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(webView, content.getChildAt(0));
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("file:///android_asset/index.html", shadowOf(webView).getLastLoadedUrl());
		// Opening the asset throws if index.html is not packaged, so the test also fails when the
		// start page is missing.
		activity.getAssets().open("index.html").close();
	}

	@Test
	public void progressShowsInWindowBar() {
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 50);
		int id = activity.getResources().getIdentifier("progress_horizontal", "id", "android");
		ProgressBar bar = activity.getWindow().getDecorView().findViewById(id);
		// The window progress bar runs from 0 to 10000, so a page progress of 50 percent is scaled
		// by 100 to 5000.
		assertEquals(5000, bar.getProgress());
	}

	@Test
	public void backGoesOnePageBack() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// With an empty history, back does not call goBack.
		assertEquals(0, shadowOf(webView).getGoBackInvocations());

		shadowOf(webView).pushEntryToHistory("file:///android_asset/index.html");
		shadowOf(webView).pushEntryToHistory("http://shop.example");
		// Two history entries make going back possible, so back is consumed with one goBack and
		// the activity keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void linksLoadOnlyHttp() {
		assertTrue(client().shouldOverrideUrlLoading(webView, "https://shop.example/a"));
		assertTrue(client().shouldOverrideUrlLoading(webView, "mailto:a@shop.example"));
		// Both URLs are handled by the client, but only the https one is loaded into the WebView;
		// the mailto URL leaves the last loaded URL unchanged.
		assertEquals("https://shop.example/a", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void phoneLinkAsksBeforeCalling() {
		assertTrue(client().shouldOverrideUrlLoading(webView, "tel:0212345678"));
		// The positive button only shows the number and starts nothing.
		AlertDialog dialog = clickOnLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("請撥打「0212345678」謝謝您。", shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The negative button is the one that places the call, as ACTION_CALL carrying the same
		// tel URI.
		clickOnLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0212345678", call.getDataString());
	}

	@Test
	public void keyEventOpensShop() {
		// Any key event is consumed and sends the WebView to the shop URL; KEYCODE_A is one
		// example key.
		assertTrue(client().shouldOverrideKeyEvent(webView, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertEquals("http://shop.example", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void loadErrorWithoutWifiOffersSettingsOrExit() throws Exception {
		client().onReceivedError(webView, -2, "offline", "http://shop.example");
		AlertDialog dialog = clickOnLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("無法連接網路", shadowOf(dialog).getTitle().toString());
		// The error dialog cannot be dismissed by cancelling, so the user has to pick one of its
		// buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		// Choosing the positive button opens the wireless settings screen, loads the bundled error
		// page and closes the dialog.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("file:///android_asset/errors.htm", shadowOf(webView).getLastLoadedUrl());
		activity.getAssets().open("errors.htm").close();
		assertFalse(dialog.isShowing());

		// The latest dialog is still the same error dialog, and its negative button finishes the
		// activity.
		clickOnLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());

		// A device without Wi-Fi gets the same dialog.
		ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the Wi-Fi network info stands for a device with no Wi-Fi, and the error dialog
		// is still shown.
		shadowOf(connMgr).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		client().onReceivedError(webView, -2, "offline", "http://shop.example");
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loadErrorOnWifiShowsNoDialog() {
		ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network makes the client skip the dialog entirely.
		shadowOf(connMgr).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		client().onReceivedError(webView, -2, "offline", "http://shop.example");
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void stateKeepsWebViewHistory() {
		shadowOf(webView).pushEntryToHistory("http://shop.example");
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// A non-empty bundle shows the activity saved something, which the next step uses to
		// restore the history.
		assertFalse(state.isEmpty());
		activity.onLowMemory();

		// A second activity built from the saved bundle shows the pushed URL as its current
		// history entry.
		WebView restored = Robolectric.buildActivity(MainActivity.class).setup(state).get().webView;
		assertEquals("http://shop.example", restored.copyBackForwardList().getCurrentItem().getUrl());
	}
}
