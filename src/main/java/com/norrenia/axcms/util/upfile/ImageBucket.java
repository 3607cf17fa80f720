/*
 * Holds one named group of image items together with a count.
 */
package com.norrenia.axcms.util.upfile;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public List<ImageItem> imageList;
	public String bucketName;
}
