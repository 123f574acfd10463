/*
 * Reads the sso and system values from the page address, writes sso through the encrypted system
 * cookie, and reads it back decrypted. It then hands the text to setKey so that getSsoCookieDto
 * can parse it for that system. The user's details and roles are shown in a pre element, and any
 * failure shows its message instead.
 */
package com.obsania.ssocookie.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.PreElement;
import com.google.gwt.user.client.Window;
import com.obsania.ssocookie.client.CookieUtil;
import com.obsania.ssocookie.client.SSOCookieDto;

/**
 * A system's page: keeps the sign-on value of its address (?sso=...&system=...) in the
 * encrypted key cookie, reads it back and shows the user's details for the system.
 */
public class Example implements EntryPoint {

	public void onModuleLoad() {
		String sso = Window.Location.getParameter("sso");
		String system = Window.Location.getParameter("system");
		String text;
		try {
			if (sso == null || system == null) {
				throw new IllegalArgumentException("give the sign-on value and the system in the address: ?sso=...&system=...");
			}
			CookieUtil util = new CookieUtil();
			util.setEncryptedSystemCookie(sso);
			// setKey must run before getSsoCookieDto, because the decrypted cookie value is the
			// text that getSsoCookieDto parses.
			util.setKey(util.getEncryptedSystemCookie());
			SSOCookieDto dto = util.getSsoCookieDto(system);
			text = "User id: " + dto.getUserId()
					+ "\nName: " + dto.getCompName()
					+ "\nEmail: " + dto.getEmailAdd()
					+ "\nIP address: " + dto.getIpAdd()
					+ "\nRoles in " + system + ":";
			for (String role : dto.getRoles()) {
				text += "\n  " + role + " (key " + dto.getKeyOfRole(role) + ")";
			}
			text += "\nFolder access keys: " + dto.getMapOfRoleAndFldrAccssKey();
		} catch (Exception e) {
			// Missing parameters end up here along with cookie and parsing errors, so the page
			// always shows some text.
			text = "Failure: " + e.getMessage();
		}
		PreElement pre = Document.get().createPreElement();
		// setInnerText puts the value in as text, not markup, so cookie content cannot add
		// elements.
		pre.setInnerText(text);
		Document.get().getBody().appendChild(pre);
	}
}
