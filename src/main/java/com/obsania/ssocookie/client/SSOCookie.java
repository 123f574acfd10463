package com.obsania.ssocookie.client;

import com.google.gwt.core.client.EntryPoint;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class SSOCookie implements EntryPoint {
	/**
	 * This is the entry point method.
	 */

	public void onModuleLoad() {
	}

}
