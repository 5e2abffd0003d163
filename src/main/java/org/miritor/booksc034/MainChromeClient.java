package org.miritor.booksc034;

/**
 * Adds nothing to BaseChromeClient.
 */
class MainChromeClient extends BaseChromeClient {

	MainChromeClient(MainActivity activity) {
		super(activity);
	}
}
