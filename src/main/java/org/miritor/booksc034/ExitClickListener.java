/*
 * Dialog button handler that finishes the given activity; the network error dialog uses it as its
 * cancel action.
 */
package org.miritor.booksc034;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	ExitClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
