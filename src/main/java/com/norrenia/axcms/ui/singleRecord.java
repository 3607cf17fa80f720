package com.norrenia.axcms.ui;

import java.io.Serializable;

/**
 * One played video in a user's play history.
 */
public class singleRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public String url;
	public String channelName;
	public String thumb;
}
