package com.norrenia.axcms.util.upfile;

/**
 * One picture of an album bucket.
 */
public class ImageItem {
	public String imagePath;
	public boolean isSelected = false;
}
