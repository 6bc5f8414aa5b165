/*
 * A Builder sets limits, format, quality and output directory on a single Compressor, and
 * compressToFile does the work. It decodes twice: first only the bounds, to pick a power-of-two
 * sample size, then the pixels at that sample. It then scales exactly to fit and encodes into the
 * directory under the input's file name.
 */
package com.dordenia.baichuanim.utils.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image down to fit a maximum size and re-encodes it into a destination directory.
 */
public class Compressor {
    private int maxWidth;
    private int maxHeight;
    private int quality;
    private Bitmap.CompressFormat compressFormat;
    private String destinationDirectoryPath;


    /**
     * Decodes imageFile scaled to fit maxWidth x maxHeight, writes it with the format and quality
     * to destinationDirectoryPath/<imageFile's name> and returns that file.
     */
    public File compressToFile(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        // Doubles the sample while halving once more would still reach a limit. For 4000 x 2400
        // with both limits 3072, 2000 and 1200 are both below 3072, so the sample stays 1. An
        // 8000-wide image moves to 2.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) throw new IllegalArgumentException("Cannot decode image " + imageFile);
        // Sampling fits only roughly, so the exact fit happens here, and min with 1 prevents
        // upscaling. For 4000 x 2400 at 3072 the scale is 0.768, giving 3072 x 1843.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, which must then not be recycled
            // before use.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        File dir = new File(destinationDirectoryPath);
        dir.mkdirs();
        // Keeps the input's name, extension included, whatever the format, and FileOutputStream
        // overwrites any file already there.
        File out = new File(dir, imageFile.getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(compressFormat, quality, stream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Recycled on both the success and the failure path, once the encode has finished with
            // it.
            bitmap.recycle();
            if (stream != null) try { stream.close(); } catch (IOException ignored) { }
        }
        return out;
    }

    /**
     * Each setter writes into the one Compressor that build returns, so setters called after build
     * still change it.
     */
    public static class Builder {
        private final Compressor compressor;

        public Builder(Context context) {
            compressor = new Compressor();
        }

        public Builder setMaxWidth(int maxWidth) {
            compressor.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            compressor.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            compressor.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat compressFormat) {
            compressor.compressFormat = compressFormat;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            compressor.destinationDirectoryPath = path;
            return this;
        }

        public Compressor build() {
            return compressor;
        }
    }
}
