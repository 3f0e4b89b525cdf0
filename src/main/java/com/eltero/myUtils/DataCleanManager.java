/*
 * Empties the app's internal and external cache directories. Everything inside them is removed,
 * but the two directories themselves stay.
 */
package com.eltero.myUtils;

import android.content.Context;

import java.io.File;

/**
 * 清除应用的缓存目录
 */
public class DataCleanManager {
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // A null directory, such as an absent external cache, gives null here, and so does a plain
        // file; either case ends the recursion.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The contents are emptied first because File.delete fails on a directory that still
            // has entries.
            deleteContents(child);
            child.delete();
        }
    }
}
