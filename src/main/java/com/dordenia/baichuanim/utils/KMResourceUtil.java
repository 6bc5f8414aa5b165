package com.dordenia.baichuanim.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents for the gallery, camera and crop steps, and cache-dir files for their results.
 */
public class KMResourceUtil {

    /** Picks an image from the gallery; the result's data is the image Uri. */
    public static Intent createPickPhotoIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** The camera writes the photo into file. */
    public static Intent createTakePhotoIntent(File file) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    }

    /** Crops uri to a 1:1, at most 300 x 300 image written into out. */
    public static Intent createCropPhotoIntent(Uri uri, File out) {
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", 300)
                .putExtra("outputY", 300)
                .putExtra("scale", true)
                .putExtra("return-data", false)
                .putExtra("outputFormat", "JPEG")
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
    }

    /** A file in the app's external cache dir, or in the internal cache dir when there is none. */
    public static File getExternalCacheDirFile(Context context, String fileName) {
        return new File(cacheDir(context), fileName);
    }

    /** Creates dirName under the cache dir when needed and returns its path. */
    public static String getAndCreateExternalCacheDir(Context context, String dirName) {
        File dir = new File(cacheDir(context), dirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The file path behind a file: or content: Uri, or null when it is unknown. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        if (!"content".equals(uri.getScheme())) return null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
