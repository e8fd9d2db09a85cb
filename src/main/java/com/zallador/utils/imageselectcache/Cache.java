/*
 * Abstract file cache keyed by filename: subclasses supply the directory and the per-item checks,
 * and clear deletes the whole directory that getDirectory returns.
 */
package com.zallador.utils.imageselectcache;

import com.imnjh.imagepicker.util.FileUtil;

import java.io.File;

public abstract class Cache {
    public abstract File getDirectory();

    public abstract boolean exist(String filename);

    public abstract String getAbsolutePath(String filename);

    public abstract boolean deleteCacheItem(String filename);

    public void clear() {
        FileUtil.deleteDirectory(getDirectory());
    }
}
