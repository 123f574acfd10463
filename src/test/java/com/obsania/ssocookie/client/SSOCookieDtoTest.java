/*
 * Checks how SSOCookieDto parses the sign-on text for one chosen system. It covers the user
 * fields, the split of the name, the roles of that system only, and the role-key and folder-key
 * maps. It also checks the same parse reached through CookieUtil.setKey.
 */
package com.obsania.ssocookie.client;

import com.google.gwt.junit.client.GWTTestCase;

import java.util.Arrays;
import java.util.HashMap;

public class SSOCookieDtoTest extends GWTTestCase {
	
	/**
	 * Name=value pairs are separated by commas. Systems lists system&roles, with roles joined by
	 * ";" and systems by "| ". roleKey and RoleFldrAcsKey pair role&key, and CompName holds
	 * last;first;middle.
	 */
	private static final String VALUE = "{userId=jdoe, Systems=[HR&admin;user| PAY&viewer], "
			+ "roleKey=[admin&K1| user&K2| viewer&K3], RoleFldrAcsKey=[admin&F1| user&F2], "
			+ "CompName=Doe;John;Martin, email=jdoe@example.com, IpAddress=10.1.2.3}";
	
	public String getModuleName() {
		return "com.obsania.ssocookie.SSOCookie";
	}
	
	public void testDetailsWithSeveralRoles() throws Exception {
		SSOCookieDto dto = new SSOCookieDto(VALUE, "HR");
		assertEquals("jdoe", dto.getUserId());
		assertEquals("jdoe@example.com", dto.getEmailAdd());
		assertEquals("10.1.2.3", dto.getIpAdd());
		assertEquals("Doe", dto.getLastName());
		assertEquals("John", dto.getFirstName());
		assertEquals("Martin", dto.getMidName());
		// getCompName reorders the three parts as first, middle, last, joined by spaces.
		assertEquals("John Martin Doe", dto.getCompName());
		assertEquals(Arrays.asList("admin", "user"), dto.getRoles());
		assertEquals("K1", dto.getKeyOfRole("admin"));
		// The role-key map keeps all three roles from every system, while getRoles is limited to
		// HR's admin and user.
		assertEquals(3, dto.getMapOfRoleAndRoleKey().size());
		HashMap<String, String> folders = new HashMap<String, String>();
		folders.put("admin", "F1");
		folders.put("user", "F2");
		assertEquals(folders, dto.getMapOfRoleAndFldrAccssKey());
	}
	
	public void testOneRole() throws Exception {
		SSOCookieDto dto = new SSOCookieDto(VALUE, "PAY");
		assertEquals("viewer", dto.getRole());
		assertEquals(Arrays.asList("viewer"), dto.getRoles());
		assertEquals("K3", dto.getKeyOfRole("viewer"));
		// "PAY" must not match "PAYROLL", so system names are compared whole, not by prefix.
		assertEquals(Arrays.asList("viewer"), new SSOCookieDto("{Systems=[PAY&viewer| PAYROLL&clerk]}", "PAY").getRoles());
	}
	
	public void testEmptyMiddleName() throws Exception {
		// The name becomes "Doe;John;", and the empty last field still gives "" without shifting
		// the other names.
		SSOCookieDto dto = new SSOCookieDto(VALUE.replace("Martin", ""), "HR");
		assertEquals("", dto.getMidName());
		assertEquals("John", dto.getFirstName());
		assertEquals("Doe", dto.getLastName());
	}
	
	public void testThroughCookieUtil() throws Exception {
		CookieUtil util = new CookieUtil();
		// setKey supplies the text that is parsed. The system passed to getSsoCookieDto decides
		// the roles, here PAY's "viewer", not the "HR" given above.
		util.setSSOCookieDto(VALUE, "HR");
		util.setKey(VALUE);
		SSOCookieDto dto = util.getSsoCookieDto("PAY");
		assertEquals("jdoe", dto.getUserId());
		assertEquals(Arrays.asList("viewer"), dto.getRoles());
	}
}
