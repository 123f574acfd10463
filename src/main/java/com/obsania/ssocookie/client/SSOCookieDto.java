/*
 * Parses a flattened key string, such as "{userId=u1, Systems=[...], CompName=...}", into user
 * identity and the roles held for one chosen system. The constructor does all the work: it strips
 * the braces, splits entries on ", ", recognises each entry by a substring of its text, then keeps
 * the text between the first and second "=". List values are bracketed and separated by "| ", and
 * each item is a "left&right" pair. The getters return the parsed fields, which stay null when
 * their entry is absent.
 */
package com.obsania.ssocookie.client;

import com.obsania.cryptogwt.client.ProtectorAES;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SSOCookieDto implements Serializable {
	
	private String userId;
	private String emailAdd;
	private String system;
	private String systemKey;
	private String role;
	private String roleKey;
	private String listOfRoles[];
	private String roleList;
	private ArrayList<String> keysList;
	private String compName;
	private String lastName;
	private String midName;
	private String firstName;
	private String ipAdd;
	private HashMap<String, String> RoleKeyPair;
	private HashMap<String, String> roleFldrAccssKeyMap;
	
	private ProtectorAES aes = new ProtectorAES();
	
	
	public SSOCookieDto(String key, String system) throws Exception {
		this.system = system;
		// A value that itself contains ", " is split into separate entries here.
		String[] cookieList = key.replace("{", "").replace("}", "").split(", ");
		System.out.println("CookieString: " + Arrays.toString(cookieList));
		
		for(int i =0; i < cookieList.length; i++){
			// Matching is by substring, so one entry can satisfy several of these checks, and each
			// check runs independently.
			if(cookieList[i].contains("userId")){
				String[] usrId = cookieList[i].split("=");
				userId = usrId[1];
			}
			if(cookieList[i].contains("Systems")){
				String[] sysRole = cookieList[i].split("=");
				// For example, "Systems=[hr&admin;user| crm&viewer]" with system "hr" gives
				// listOfRoles ["admin", "user"]; with "crm" it sets role to "viewer". The "&" in
				// the prefix test keeps "hr" from matching "hrx&...".
				String[] pairSysRole = sysRole[1].replace("[", "").replace("]", "").split("\\| ");
				System.out.println("SYSTEMS_AND_ROLES " +
						 			Arrays.toString(pairSysRole));
				for(int a = 0; a < pairSysRole.length; a++){
					if(pairSysRole[a].startsWith(system + "&")){
						String[] roleList = pairSysRole[a].split("&");
						System.out.println("ROLE ++++" + Arrays.toString(roleList));
							if(roleList[1].contains(";"))
								this.listOfRoles = roleList[1].split(";");
							else
								this.role = roleList[1];
					}
				}
			}
			if(cookieList[i].contains("roleKey")){
				// A new map is made for each matching entry, so a later roleKey entry replaces an
				// earlier one. Duplicate role names within one entry keep the last pair.
				RoleKeyPair = new HashMap<String, String>();
				String [] roleKey = cookieList[i].split("=");
				String[] pairRoleKey = roleKey[1].replace("[", "").replace("]", "").split("\\| ");
			
					for(int b = 0; b < pairRoleKey.length; b++){
						String[] roleAndkey = pairRoleKey[b].split("&");
						RoleKeyPair.put(roleAndkey[0], roleAndkey[1]);
					}
			}
			if (cookieList[i].contains("RoleFldrAcsKey")) {
				roleFldrAccssKeyMap = new HashMap<String, String>();
				String[] roleFldrAccssKey = cookieList[i].split("=");
				String[] pairRoleFldrAccssKey = roleFldrAccssKey[1].replace("[", "").replace("]", "").split("\\| ");
				System.out.println("FOLDER ACCESS KEY" +
								Arrays.toString(pairRoleFldrAccssKey));
				for (int b = 0; b < pairRoleFldrAccssKey.length; b++) {
					String[] roleAndFldrAccsskey = pairRoleFldrAccssKey[b].split("&");
					roleFldrAccssKeyMap.put(roleAndFldrAccsskey[0], roleAndFldrAccsskey[1]);
				}
			}
			if(cookieList[i].contains("CompName")){
				String[] listOfCompName = cookieList[i].split("=");
				System.out.println("CompleteName: "+Arrays.toString(listOfCompName));
				// The -1 limit keeps trailing empty parts, so "Doe;Jan;" yields last "Doe", first
				// "Jan", middle "" and compName "Jan  Doe". Fewer than three parts throws
				// ArrayIndexOutOfBoundsException.
				String []strCompName = listOfCompName[1].split(";", -1);
				lastName = strCompName[0];
				firstName = strCompName[1];
		    
			    midName = strCompName[2];
			    this.compName = firstName + " " + midName + " " + lastName;
			}
			if(cookieList[i].contains("email")){
				String [] email = cookieList[i].split("=");
				this.emailAdd = email[1];
			}
			if(cookieList[i].contains("IpAddress")){
				String[] listOfIpAdd = cookieList[i].split("=");
				this.ipAdd = listOfIpAdd[1];
			}
		}
	}
	public String getUserId(){
		return userId;
	}
	
	public String getEmailAdd(){
		return emailAdd;
	}
	
	public String getSystem(){
		return system;
	}
	
	public String getSystemKey(){
		return systemKey;
	}
	
	public String getRole(){
		return role;
	}
	
	public String getRoleKey(){
		return roleKey;
	}
	
	public HashMap<String, String> getMapOfRoleAndRoleKey(){
		return RoleKeyPair;
	}
	
	/**
	 * Requires a roleKey entry in the parsed string, because RoleKeyPair is otherwise null.
	 */
	public String getKeyOfRole(String role){
		return RoleKeyPair.get(role);
	}
	
	/**
	 * Returns a fresh list: the split roles when the system entry held ";", otherwise a single
	 * element holding role, which is null if no system entry matched.
	 */
	public ArrayList<String> getRoles() {
		ArrayList<String> list = new ArrayList<String>();
		if (listOfRoles != null) {
			for (int x = 0; x < listOfRoles.length; x++) {
				list.add(listOfRoles[x]);
			}
			return list;
		} else {
			list.add(role);
			return list;
		}
	}
	
	public HashMap<String, String> getMapOfRoleAndFldrAccssKey(){
		return roleFldrAccssKeyMap;
	}
	
	public String getFirstName(){
		return firstName;
	}
	
	public String getMidName(){
		return midName;
	}
	
	public String getLastName(){
		return lastName;
	}
	
	public String getCompName(){
		return compName;
	}
	
	public String getIpAdd(){
		return ipAdd;
	}

}
