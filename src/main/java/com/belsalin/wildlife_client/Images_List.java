/*
 * Process-wide bitmap cache keyed by image id; the download task reads and writes it inside blocks
 * synchronized on the map itself.
 */
package com.belsalin.wildlife_client;

import android.graphics.Bitmap;

import java.util.HashMap;

public class Images_List {
    public static HashMap<String, Bitmap> bitmap_Hash_Map = new HashMap<String, Bitmap>();
}
