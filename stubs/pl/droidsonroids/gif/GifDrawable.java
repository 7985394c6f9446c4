// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif.GifDrawable), whose
// native decoder can't load on a JVM: it shows the GIF's first frame as a still image, so
// start/stop/reset and the loop count have no frames to act on.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("cannot decode resource " + id);
        }
        return bitmap;
    }

    public void start() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void setLoopCount(int loopCount) {
    }

    public void recycle() {
        getBitmap().recycle();
    }

    public boolean isRecycled() {
        return getBitmap().isRecycled();
    }
}
