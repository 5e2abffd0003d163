/*
 * Dialog button handler for a failed network check that shows the bundled error page, opens the
 * system wireless settings, closes the dialog and reloads the web view.
 */
package org.miritor.booksc034;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetworkSettingsClickListener implements
		DialogInterface.OnClickListener {

	final MainActivity activity;

	NetworkSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

		activity.webView.loadUrl("file:///android_asset/errors.htm");

		activity.startActivity(new Intent(
				Settings.ACTION_WIRELESS_SETTINGS));

		dialog.cancel();

		activity.webView.reload();
	}

}
