// Stand-in for SiliCompressor (com.iceteck.silicompressorr:silicompressor), which no registry serves: only the members this app calls.
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

/**
 * compressVideo puts the video into the destination folder and returns the new file's path. The
 * stand-in has no video encoder, so it copies the file unchanged instead of re-encoding it smaller.
 */
public class SiliCompressor {

    private SiliCompressor() {
    }

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    /** Returns the path of the copy, named VIDEO_<time>.mp4, or null if the copy fails. */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException {
        File dir = new File(destinationDir);
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        byte[] buffer = new byte[64 * 1024];
        try {
            dir.mkdirs();
            try (InputStream in = new FileInputStream(videoFilePath); OutputStream out = new FileOutputStream(target)) {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return target.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
