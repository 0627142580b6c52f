// Stand-in for Compressor (me.shouheng, not served by any registry here): the source bitmap and the output
// settings (file name, JPEG quality) of one compression.
package me.shouheng.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import me.shouheng.compress.naming.CacheNameFactory;
import me.shouheng.compress.strategy.Strategies;

public class Compress {
    private final Context context;
    private final Bitmap source;
    private CacheNameFactory cacheNameFactory;
    private int quality = 75;

    private Compress(Context context, Bitmap source) {
        this.context = context.getApplicationContext();
        this.source = source;
    }

    public static Compress with(Context context, Bitmap bitmap) {
        return new Compress(context, bitmap);
    }

    public Compress setCacheNameFactory(CacheNameFactory factory) {
        cacheNameFactory = factory;
        return this;
    }

    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public Strategies.Compressor strategy(Strategies.Compressor compressor) {
        compressor.setCompress(this);
        return compressor;
    }

    public Bitmap getSource() {
        return source;
    }

    public int getQuality() {
        return quality;
    }

    /** The output file: the cache dir's "compressor" folder, named by the factory (else by time). */
    public File getTargetFile() {
        File dir = new File(context.getCacheDir(), "compressor");
        dir.mkdirs();
        String name = cacheNameFactory != null ? cacheNameFactory.getFileName() : String.valueOf(System.currentTimeMillis());
        return new File(dir, name + ".jpg");
    }
}
