package com.norrenia.axcms.business;

/**
 * The logged-in user and its Drupal session (cookie sessionName=sessionId, header X-CSRF-Token
 * token). A null Account means logged out.
 */
public class Account {
	public long id = 0;
	public String name = "";
	public String mail = "";
	public String sessionName = "";
	public String sessionId = "";
	public String token = "";
}
