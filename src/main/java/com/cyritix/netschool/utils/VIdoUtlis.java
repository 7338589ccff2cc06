package com.cyritix.netschool.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Locks downloaded videos so only the app plays them: the start of the file is scrambled in
 * place, and the name gets a "1" appended (see DownloadAdapter and VideoPlayActivity).
 */
public class VIdoUtlis {
    // The first bytes of the file are XOR-ed with this key; doing it twice restores them.
    private static final int LOCK_LENGTH = 1024;
    private static final byte KEY = (byte) 0x5A;

    /**
     * Scrambles the first 1 KB of the file at path, or restores a scrambled one (the same call
     * undoes itself). True when the file was rewritten.
     */
    public static boolean encrypt(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            int length = (int) Math.min(LOCK_LENGTH, raf.length());
            byte[] buffer = new byte[length];
            raf.readFully(buffer);
            for (int i = 0; i < length; i++) {
                buffer[i] ^= KEY;
            }
            raf.seek(0);
            raf.write(buffer);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Renames oldPath to newPath; false when oldPath doesn't exist or the rename fails.
     */
    public static boolean renameFile(String oldPath, String newPath) {
        if (oldPath == null || newPath == null) {
            return false;
        }
        File oldFile = new File(oldPath);
        return oldFile.exists() && oldFile.renameTo(new File(newPath));
    }
}
