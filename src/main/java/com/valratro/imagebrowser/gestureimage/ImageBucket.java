/*
 * Plain holder pairing a named bucket's image list with its count.
 */
package com.valratro.imagebrowser.gestureimage;

import java.util.List;

public class ImageBucket { 
    public int count = 0; 
    public String bucketName; 
    public List<ImageItem> imageList; 
}
