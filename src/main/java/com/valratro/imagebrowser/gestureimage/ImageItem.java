package com.valratro.imagebrowser.gestureimage;

/**
 * The same album picture as com.norrenia.axcms.util.upfile.ImageItem.
 */
public class ImageItem extends com.norrenia.axcms.util.upfile.ImageItem {
}
