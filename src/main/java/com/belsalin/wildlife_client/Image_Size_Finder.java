package com.belsalin.wildlife_client;

import android.graphics.Bitmap;

public class Image_Size_Finder {

    /**
     * True when the decoded bitmap takes more than 2 MB of memory.
     */
    public static boolean is_Image_Size_Greater_Than_2_MB(Bitmap bitmap) {
        // This counts decoded pixels, not file bytes. A 1000×1000 ARGB_8888 bitmap is 4,000,000
        // bytes, over the 2,097,152 limit.
        return bitmap.getByteCount() > 2 * 1024 * 1024;
    }
}
