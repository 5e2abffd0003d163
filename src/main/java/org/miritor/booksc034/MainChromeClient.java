package org.miritor.booksc034;

/**
 * Adds nothing to BaseChromeClient beyond its own activity reference.
 */
class MainChromeClient extends BaseChromeClient {

	final MainActivity activity;

	MainChromeClient(MainActivity activity) {
		super(activity);
		this.activity = activity;
	}
}
