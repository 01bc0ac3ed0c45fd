package com.fenlenex.hxt.widget;

import android.graphics.Bitmap;

import com.fenlenex.hxt.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves pictures into the app's cache folder. */
public class FileUtils {
    /** Saves the bitmap as name.jpg and returns its path; null when there is no bitmap or it cannot be written. */
    public static String saveFile(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(MyApplication.getInstance().getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
