package com.belsalin.wildlife_client;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads one image, checking the shared in-memory cache first, and shows it on either an ImageView
 * or a RelativeLayout background.
 */
public class Download_Image_From_Cloud_Storage extends AsyncTask<HashMap<String, Object>, Void, Bitmap> {

    ImageView main_ImageView = null;
    RelativeLayout main_relativeLayout = null;
    Resources main_resources = null;
    String main_Id_String = null;

    @Override
    protected Bitmap doInBackground(HashMap<String, Object>... params) {
        try {
            HashMap<String, Object> hm = params[0];
            String ip_Imagepath_String =hm.get("src").toString();
            String ip_Id_String =hm.get("id_String").toString();
            Resources ip_resources = (Resources) hm.get("resources");

            // If both view keys are present the ImageView wins; if neither is present both targets
            // stay null.
            if (hm.containsKey("imageView")) {
                main_ImageView = (ImageView) hm.get("imageView");
                main_relativeLayout = null;
            } else if (hm.containsKey("relativeLayout")) {
                main_relativeLayout = (RelativeLayout) hm.get("relativeLayout");
                main_ImageView = null;
            }

            main_resources = ip_resources;
            main_Id_String = ip_Id_String;

            // The cache key is id_String, not the URL, so two different URLs with the same id
            // share one bitmap.
            // The cache is written on the main thread in onPostExecute, so it is read here under
            // the same lock.
            synchronized (Images_List.bitmap_Hash_Map) {
                if (Images_List.bitmap_Hash_Map.containsKey(main_Id_String)) {
                    return Images_List.bitmap_Hash_Map.get(main_Id_String);
                }
            }
            URL url = new URL(ip_Imagepath_String);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // Any network or decode failure lands in the catch and returns null, so nothing is
            // displayed. The stream is closed and the connection let go either way.
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (null != result) {

            // Only the first bitmap for an id is cached; a later download for the same id does not
            // replace it.
            synchronized (Images_List.bitmap_Hash_Map) {
                if (!Images_List.bitmap_Hash_Map.containsKey(main_Id_String)) {
                    Images_List.bitmap_Hash_Map.put(main_Id_String,result);
                }
            }

            BitmapDrawable drawable = new BitmapDrawable(main_resources, result);

            if (null != main_ImageView) {
                main_ImageView.setImageDrawable(drawable);
                main_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // Reached when no ImageView was given; if no RelativeLayout was given either, this
                // throws.
                main_relativeLayout.setBackground(drawable);
            }
        }
    }
}
