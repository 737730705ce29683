/*
 * Scales any bitmap to exactly 500 by 500 pixels with filtering, ignoring its aspect ratio.
 */
package com.belsalin.wildlife_client;

import android.graphics.Bitmap;

public class Image_Main_Image_Size_Reducer {

   public static Bitmap getResizedBitmap(Bitmap bm) {
        int width = 500;
        int height = 500;
        return Bitmap.createScaledBitmap(bm, width, height, true);
    }
}
