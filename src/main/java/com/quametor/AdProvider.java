/*
 * Selects showRandomAd's path; any value but appBrain acts like All.
 */
package com.quametor;

public enum AdProvider {
	appBrain, All
}
