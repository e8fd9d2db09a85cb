// Stand-in for SImagePicker's FileUtil (com.imnjh.imagepicker.util), not served by any registry.
package com.imnjh.imagepicker.util;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    public static boolean exist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDirectory(file);
                } else {
                    file.delete();
                }
            }
        }
        return dir.delete();
    }
}
