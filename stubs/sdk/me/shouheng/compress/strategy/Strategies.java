// Stand-in for Compressor (me.shouheng, not served by any registry here): JPEG at the chosen quality, decoded with an
// inSampleSize fitting 612x816 (scale mode 0 larger side, 1 smaller, 2 width, 3 height), recompressed to the target file.
package me.shouheng.compress.strategy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.shouheng.compress.Compress;
import me.shouheng.compress.RequestBuilder;

public class Strategies {
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;

    public static Compressor compressor() {
        return new Compressor();
    }

    public static class Compressor {
        private Compress compress;
        private int scaleMode;

        public void setCompress(Compress compress) {
            this.compress = compress;
        }

        public Compressor setScaleMode(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        public RequestBuilder<Bitmap> asBitmap() {
            return new RequestBuilder<Bitmap>() {
                @Override
                protected Bitmap get() throws Exception {
                    return compressNow();
                }
            };
        }

        Bitmap compressNow() throws Exception {
            Bitmap source = compress.getSource();
            if (source == null) {
                throw new IllegalArgumentException("no source bitmap");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            source.compress(Bitmap.CompressFormat.JPEG, compress.getQuality(), bytes);
            byte[] data = bytes.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(source.getWidth(), source.getHeight());
            Bitmap result = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            if (result == null) {
                throw new IllegalStateException("could not decode the compressed image");
            }
            try (OutputStream out = new FileOutputStream(compress.getTargetFile())) {
                result.compress(Bitmap.CompressFormat.JPEG, compress.getQuality(), out);
            }
            return result;
        }

        private int sampleSize(int width, int height) {
            float ratio;
            float w = width / (float) MAX_WIDTH;
            float h = height / (float) MAX_HEIGHT;
            switch (scaleMode) {
                case 1:
                    ratio = Math.min(w, h);
                    break;
                case 2:
                    ratio = w;
                    break;
                case 3:
                    ratio = h;
                    break;
                default:
                    ratio = Math.max(w, h);
                    break;
            }
            int sample = 1;
            while (sample * 2 <= ratio) {
                sample *= 2;
            }
            return sample;
        }
    }
}
