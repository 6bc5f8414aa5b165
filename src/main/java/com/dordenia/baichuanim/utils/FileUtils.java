/*
 * Reads and writes UTF-8 text files, either under the app's external files directory or under a
 * named subdirectory of its internal files directory. Settings files go in a fixed setting
 * subdirectory, and a helper deletes whole file trees.
 */
package com.dordenia.baichuanim.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static void saveExtFile(
            Context context,
            String dirPath,
            String filePath,
            String content) throws IOException {
        // The external variant passes dirPath to getExternalFilesDir, which names the subdirectory
        // itself; the internal variant joins dirPath onto getFilesDir.
        File filesDir = context.getExternalFilesDir(dirPath);
        // Commons IO creates missing parent directories before writing and replaces any existing
        // content.
        org.apache.commons.io.FileUtils.writeStringToFile(new File(filesDir, filePath), content, "utf-8");
    }

    public static String readExtFile(
            Context context,
            String dirPath,
            String filePath) throws IOException {
        File filesDir = context.getExternalFilesDir(dirPath);
        // A missing file surfaces as an IOException from Commons IO rather than as a null result.
        return org.apache.commons.io.FileUtils.readFileToString(new File(filesDir, filePath), "utf-8");
    }

    public static void saveAppFile(
            Context context,
            String dirPath,
            String filePath,
            String content) throws IOException {
        File filesDir = new File(context.getFilesDir(), dirPath);
        org.apache.commons.io.FileUtils.writeStringToFile(new File(filesDir, filePath), content, "utf-8");
    }

    public static String readAppFile(
            Context context,
            String dirPath,
            String filePath) throws IOException {
        File filesDir = new File(context.getFilesDir(), dirPath);
        return org.apache.commons.io.FileUtils.readFileToString(new File(filesDir, filePath), "utf-8");
    }

    // app的设置文件目录
    public static void saveSetting(
            Context context,
            String filePath,
            String content) throws IOException {
        // For example, saveSetting(ctx, "a.json", s) writes getFilesDir()/setting/a.json.
        saveAppFile(context, "setting", filePath, content);
    }

    public static String readSetting(
            Context context,
            String filePath) throws IOException {
        return readAppFile(context, "setting", filePath);
    }

    public static void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a non-empty directory.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }
}
