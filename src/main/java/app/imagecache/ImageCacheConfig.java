/*
 * Holds default image-cache settings: a 612 by 816 size limit, JPEG output at quality 80 on the 0
 * to 100 compress scale, and an "images" folder inside the app's cache directory.
 */
package app.imagecache;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class ImageCacheConfig {

    public int maxWidth = 612;
    public int maxHeight = 816;
    public String directory;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int quality = 80;

    public ImageCacheConfig(final Context context) {
        directory = context.getCacheDir().getPath() + File.separator + "images";
    }
}
