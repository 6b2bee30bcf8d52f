/*
 * Supplies fixed file names in internal storage, takes the last segment from a path or url, and
 * copies a file into a folder under its own name.
 */
package com.zaldadex.jiafutong.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static File getSaveFile2(Context context) {
        return new File(context.getFilesDir(), "pic2.jpg");
    }

    public static String getFilePath(String url) {
        // Returns everything after the last slash. For example, "a/b/c.jpg" gives "c.jpg". Text
        // without a slash comes back whole, and null gives an empty string.
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    public static void copyFile(String srcPath, String destDir) throws IOException {
        File src = new File(srcPath);
        // Both streams close when the block ends. An existing file of the same name is
        // overwritten.
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(new File(destDir, src.getName()))) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
