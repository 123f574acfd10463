/*
 * Runs CookieUtil in the browser and checks plain, path-keyed and encrypted cookies, sign-out and
 * the login counter. gwtSetUp empties every cookie before each test, so each read starts from
 * nothing. A path-keyed cookie is written at "/" + PAGE and read back by passing PAGE without the
 * slash.
 */
package com.obsania.ssocookie.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.junit.client.GWTTestCase;
import com.google.gwt.user.client.Cookies;

/**
 * Runs in the test page /com.obsania.ssocookie.SSOCookie.JUnit/junit.html, so cookies are set
 * at "/" or at that page's path, where the page can see them.
 */
public class CookieUtilTest extends GWTTestCase {
	
	/**
	 * This name is both the test module's name and the path segment where the path-keyed cookies
	 * are written.
	 */
	private static final String PAGE = "com.obsania.ssocookie.SSOCookie.JUnit";
	private CookieUtil util;
	
	public String getModuleName() {
		return "com.obsania.ssocookie.SSOCookie";
	}
	
	protected void gwtSetUp() {
		for (String name : Cookies.getCookieNames()) {
			Cookies.removeCookie(name);
			// The loop removes cookies at both the default path and "/", because a cookie left at
			// "/" would leak into the next test.
			Cookies.removeCookie(name, "/");
		}
		util = new CookieUtil();
	}
	
	public void testModuleLoads() {
		assertEquals("com.obsania.ssocookie.SSOCookie.JUnit", GWT.getModuleName());
	}
	
	public void testPlainAndPathKeyedCookies() throws Exception {
		util.setSystemCookie("plain");
		util.setSystemCookie("byPath", null, "/" + PAGE);
		assertEquals("plain", util.getSystemCookie());
		assertEquals("byPath", util.getSystemCookie(PAGE));
		
		// The five-argument form, with a number and a flag, overwrites the path-keyed value and
		// leaves the plain cookie alone.
		util.setSystemCookie("secureOff", null, "/" + PAGE, 10, false);
		assertEquals("secureOff", util.getSystemCookie(PAGE));
		assertEquals("plain", util.getSystemCookie());
	}
	
	public void testSignOut() throws Exception {
		util.setSystemCookie("atRoot", null, "/");
		util.setSystemCookie("atSystem", null, "/" + PAGE);
		
		// deleteSystemCookie clears only the plain cookie, and the path-keyed one stays until
		// dltCookie(PAGE) removes it.
		util.deleteSystemCookie();
		assertNull(util.getSystemCookie());
		assertEquals("atSystem", util.getSystemCookie(PAGE));
		
		util.dltCookie(PAGE);
		assertNull(util.getSystemCookie(PAGE));
	}
	
	public void testEncryptedCookies() throws Exception {
		util.setEncryptedSystemCookie("secret");
		// The raw cookie named "key" must differ from the plaintext, which shows the value is
		// stored encrypted. The path version is named "key" + PAGE.
		assertFalse("secret".equals(Cookies.getCookie("key")));
		assertEquals("secret", util.getEncryptedSystemCookie());
		
		util.setEncryptedSystemCookie("pathSecret", null, "/" + PAGE);
		assertFalse("pathSecret".equals(Cookies.getCookie("key" + PAGE)));
		assertEquals("pathSecret", util.getEncryptedSystemCookie(PAGE));
		
		util.setEncryptedSystemCookie("minutesSecret", null, "/" + PAGE, 10, false);
		assertEquals("minutesSecret", util.getEncryptedSystemCookie(PAGE));
		assertEquals("secret", util.getEncryptedSystemCookie());
	}
	
	public void testLoginCounterCountsUpAndDown() {
		// Adding to "-1" gives "1", and adding to a deleted counter also gives "1". So a negative
		// or missing counter restarts at one.
		util.setLogCookie("-1");
		util.updateAddLogCookie();
		assertEquals("1", util.getLogCookie());
		util.updateAddLogCookie();
		assertEquals("2", util.getLogCookie());
		util.updateSubtractLogCookie();
		assertEquals("1", util.getLogCookie());
		
		util.deleteLogCookie();
		assertNull(util.getLogCookie());
		util.updateAddLogCookie();
		assertEquals("1", util.getLogCookie());
	}
	
	public void testLoginCounterAtOneSignsOut() throws Exception {
		util.setSystemCookie("atRoot", null, "/");
		util.setLogCookie("1");
		
		// Subtracting from "1" removes the counter and the root system cookie, which signs the
		// user out. Subtracting again with no counter still clears a newly set root cookie.
		util.updateSubtractLogCookie();
		assertNull(util.getLogCookie());
		assertNull(util.getSystemCookie());
		
		util.setSystemCookie("atRoot", null, "/");
		util.updateSubtractLogCookie();
		assertNull(util.getSystemCookie());
	}
}
