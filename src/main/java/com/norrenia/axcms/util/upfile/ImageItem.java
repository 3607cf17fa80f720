package com.norrenia.axcms.util.upfile;

import java.io.Serializable;

/**
 * One picture of an album bucket.
 */
public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
