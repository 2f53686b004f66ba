/* Stand-in for ShareSDK's Platform: a share with an image (data, or an existing file) completes, else fails. */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;
    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener at once on the calling thread. ShareSDK's share instead returns first and
     * reports from a background thread.
     */
    public void share(ShareParams sp) {
        if (sp.imageData != null || sp.imagePath != null && new File(sp.imagePath).isFile()) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else {
            listener.onError(this, ACTION_SHARE, new FileNotFoundException(sp.imagePath));
        }
    }

    public static class ShareParams {
        public String title;
        public String text;
        public String imagePath;
        public Bitmap imageData;
        public String url;
        public String extInfo;
        public int shareType;
    }
}
