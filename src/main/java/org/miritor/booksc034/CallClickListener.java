/*
 * Dialog button handler that places a call to the number in a tel: URL by starting an ACTION_CALL
 * intent from the activity reached through the given web view client.
 */
package org.miritor.booksc034;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {

	final MainWebViewClient mainWebViewClient;

	private final String telUrl;

	CallClickListener(
			MainWebViewClient mainWebViewClient, String telUrl) {

		this.mainWebViewClient = mainWebViewClient;

		this.telUrl = telUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

		Intent callIntent = new Intent(
				Intent.ACTION_CALL,
				Uri.parse(telUrl));

		mainWebViewClient.activity
				.startActivity(callIntent);

	}

}
