/*
 * Writes, reads and removes browser cookies through GWT Cookies: a "key" cookie holding a session
 * string, and a "log" cookie holding a counter. Setters that take a path name the cookie "key"
 * plus that path without its slashes and scope it to the path; the others use plain "key".
 * Encrypted setters and getters pass the value through ProtectorAES. setKey stores a raw string
 * that getSsoCookieDto later parses into an SSOCookieDto.
 */
package com.obsania.ssocookie.client;

import com.google.gwt.user.client.Cookies;
import com.obsania.cryptogwt.client.ProtectorAES;

import java.util.Date;

public class CookieUtil {
	
	private SSOCookieDto ssoDto;
	private ProtectorAES aes = new ProtectorAES();
	/**
	 * Raw string parsed by getSsoCookieDto; setKey must run first, because the SSOCookieDto
	 * constructor splits this string.
	 */
	private String key = null;
	/**
	 * Path of the last cookie written by a setter that assigns it.
	 */
	private String path = null;
	
	public CookieUtil() {
		
	}
	
	public void setSystemCookie(String key) {
		Date expirationDate = new Date();
		
		long cookieExpiration = expirationDate.getTime();
		// 5 * 60 * 1000 = 300000 ms, so the cookie expires five minutes from now.
		cookieExpiration += (5 * 60 * 1000);
		expirationDate.setTime(cookieExpiration);

		Cookies.setCookie("key", key, expirationDate);
	}
	
	public void setSystemCookie(String key, String domain, String cookiePath, int expireInMinutes, boolean enableSSL) {
		Date expirationDate = new Date();
		
		long cookieExpiration = expirationDate.getTime();
		
		// Computed in int arithmetic: 30 minutes gives 1800000 ms, and any expireInMinutes above
		// 35791 exceeds the int range before the add.
		cookieExpiration += (60 * 1000 * expireInMinutes);
		expirationDate.setTime(cookieExpiration);
		
		// A path of "/app/" becomes "app", so the cookie is named "keyapp"; readers pass the
		// slash-free "app" to getSystemCookie(String).
		String keyPath = cookiePath.replace("/", "");

		Cookies.setCookie("key" + keyPath, key, expirationDate, domain, cookiePath, enableSSL);
		path = cookiePath;
		
	}
	
	
	public void setSystemCookie(String key, String domain, String cookiePath) {
		Date expirationDate = new Date();
		
		long cookieExpiration = expirationDate.getTime();
		
		cookieExpiration += (5 * 60 * 1000);
		expirationDate.setTime(cookieExpiration);
		
		String keyPath = cookiePath.replace("/", "");

		Cookies.setCookie("key" + keyPath, key, expirationDate, domain, cookiePath, false);
		path = cookiePath;
		
	}
	
	public void deleteSystemCookie() {
		// Removes only the unsuffixed "key" cookie at path "/". Cookies named after a path need
		// dltCookie.
		Cookies.removeCookieNative("key", "/");
	}
	
	public void dltCookie(String sysName) {
		// Matches a cookie written with cookiePath "/" + sysName. For example, "hr" removes
		// "keyhr" at "/hr".
		Cookies.removeCookieNative("key"+sysName, "/" + sysName);
	}

	public String getSystemCookie() throws Exception {
		String cookie = Cookies.getCookie("key");
		return cookie;
	}
	
	public String getSystemCookie(String path) throws Exception {
		String cookie=Cookies.getCookie("key"+path);
		return cookie;
	}
	
	public void setLogCookie(String log){
		Date expirationDate = new Date();
		
		long cookieExpiration = expirationDate.getTime();
		cookieExpiration += (5 * 60 * 1000);
		expirationDate.setTime(cookieExpiration);

		Cookies.setCookie("log", log, expirationDate);
	}
	

	public void updateAddLogCookie(){
		String log = getLogCookie();
		// A missing counter, or the "-1" left by subtracting from 0, restarts at "1"; otherwise
		// "3" becomes "4". Each write renews the five-minute expiry, and non-numeric text makes
		// parseInt throw.
		if(log == null || log.equals("-1")){
			setLogCookie("1");
		}
		else{
			int newLog = Integer.parseInt(log);
			newLog++;
			log=Integer.toString(newLog);
			setLogCookie(log);
		}
	}
	
	public void updateSubtractLogCookie(){
		String log = getLogCookie();
		// Reaching the last count clears both the counter and the unsuffixed key cookie. Otherwise
		// "4" becomes "3", and "0" becomes "-1".
		if(log == null || log.equals("1")){
		deleteLogCookie();
		deleteSystemCookie();
		}
		else{
			int newLog = Integer.parseInt(log);
			newLog--;
			log=Integer.toString(newLog);
			setLogCookie(log);
		}
	}
	
	public void deleteLogCookie(){
		Cookies.removeCookie("log");
	}
	
	public String getLogCookie(){
		String cookie = Cookies.getCookie("log");
		return cookie;
	}
	
	public void setEncryptedSystemCookie(String key) {
		Date expirationDate = new Date();
		
		long cookieExpiration = expirationDate.getTime();
		// The encrypted variants keep the cookie for 30 minutes (1800000 ms) instead of five.
		cookieExpiration += (30 * 60 * 1000);
		expirationDate.setTime(cookieExpiration);

		Cookies.setCookie("key", aes.singleIterateEncrypt(key), expirationDate);
	}
	
	public void setEncryptedSystemCookie(String key, String domain, String path, int expireInMinutes, boolean enableSSL) {
		Date expirationDate = new Date();
		
		long cookieExpiration = expirationDate.getTime();
		cookieExpiration += (60 * 1000 * expireInMinutes);
		expirationDate.setTime(cookieExpiration);
		
		String keyPath = path.replace("/", "");

		// The stored value is the output of ProtectorAES.singleIterateEncrypt, which
		// getEncryptedSystemCookie reverses with singleIterateDecrypt.
		Cookies.setCookie("key" + keyPath, aes.singleIterateEncrypt(key), expirationDate, domain, path, enableSSL);
	}

	public void setEncryptedSystemCookie(String key, String domain, String cookiePath) {
		System.out.println("inside cookie util");
		Date expirationDate = new Date();
		
		long cookieExpiration = expirationDate.getTime();
		cookieExpiration += (30 * 60 * 1000);
		expirationDate.setTime(cookieExpiration);
		
		String keyPath = cookiePath.replace("/", "");
		
		Cookies.setCookie("key" + keyPath, aes.singleIterateEncrypt(key), expirationDate, domain, cookiePath, false);
		path = cookiePath;
	}
	
	public String getEncryptedSystemCookie() throws Exception {
		String cookie = Cookies.getCookie("key");

        // Decrypts whatever Cookies.getCookie returned, so the cookie must have been written by an
        // encrypted setter.
        String decryptCookie = aes.singleIterateDecrypt(cookie);
        
		return decryptCookie;
	}
	
	public String getEncryptedSystemCookie(String path) throws Exception {
		
		String cookie = Cookies.getCookie("key"+path);
        
        String decrytCookie = aes.singleIterateDecrypt(cookie);
		
		return decrytCookie;
	}
	
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * Parses the given string into ssoDto and prints every parsed field to standard output. Unlike
	 * getSsoCookieDto, it ignores the stored key.
	 */
	public void setSSOCookieDto(String key, String system) throws Exception {
		ssoDto = new SSOCookieDto(key, system);
		System.out.println("======================SSO_DTO TESTING===========================================================================");
		System.out.println("Complete Name: "+ssoDto.getCompName());
		System.out.println("LastName: "+ssoDto.getLastName());
		System.out.println("FirstName: "+ssoDto.getFirstName());
		System.out.println("MiddleName: "+ssoDto.getMidName());
		
		System.out.println("USER ID: "+ssoDto.getUserId());
		System.out.println("email: "+ssoDto.getEmailAdd());
		System.out.println("system: "+system);
		System.out.println("SystemKey: "+ssoDto.getSystemKey());
		System.out.println("List of Roles: "+ssoDto.getRoles());
		System.out.println("Map of roles and role keys: "+ssoDto.getMapOfRoleAndRoleKey());
		for(String app: ssoDto.getRoles()) {
			System.out.println("Role Key: "+ssoDto.getKeyOfRole(app));
		}
		System.out.println("Map of Folder Access:"+ssoDto.getMapOfRoleAndFldrAccssKey());
		
		System.out.println("=================================================================================================================");
	}
	
	/**
	 * Reparses the stored key for the requested system on every call, replacing ssoDto.
	 */
	public SSOCookieDto getSsoCookieDto(String system) throws Exception {
		ssoDto = new SSOCookieDto(key, system);
		return ssoDto;
	}
}
