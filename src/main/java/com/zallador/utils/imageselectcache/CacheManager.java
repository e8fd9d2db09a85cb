/*
 * Lazily creates one process-wide CacheManager and, on first request, an image cache rooted at
 * "image" inside the app's cache directory. DirCache maps plain file names to files in that
 * directory.
 */
package com.zallador.utils.imageselectcache;

import com.zallador.app.App;

import java.io.File;

/**
 * Holds the app's file caches; the image cache keeps picked and cropped images.
 */
public class CacheManager {

    private static CacheManager instance;
    private Cache imageInnerCache;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public Cache getImageInnerCache() {
        if (imageInnerCache == null) {
            imageInnerCache = new DirCache(new File(App.getmContext().getCacheDir(), "image"));
        }
        return imageInnerCache;
    }

    private static class DirCache extends Cache {

        private final File directory;

        DirCache(File directory) {
            this.directory = directory;
        }

        @Override
        public File getDirectory() {
            // mkdirs runs on every access, so the directory is recreated if something cleared it;
            // its false result when the directory already exists is ignored.
            directory.mkdirs();
            return directory;
        }

        @Override
        public boolean exist(String filename) {
            // exist and deleteCacheItem use the field directly and don't create the directory; if
            // it is missing they just report false.
            return new File(directory, filename).exists();
        }

        @Override
        public String getAbsolutePath(String filename) {
            return new File(getDirectory(), filename).getAbsolutePath();
        }

        @Override
        public boolean deleteCacheItem(String filename) {
            return new File(directory, filename).delete();
        }
    }
}
