/*
 * Downscales an image file by powers of two until its longer side is within MAX_SIDE, then writes
 * it to outPath as JPEG at the given quality.
 */
package com.o454881823.uaz.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：长边缩到不超过 MAX_SIDE，再按 quality 存为 JPEG
 */
public class BitmapZip {
    private static final int MAX_SIDE = 1280;

    /**
     * @return 压缩后的文件路径 outPath（失败时该文件不存在）
     */
    public static String compressImage(String srcPath, String outPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Uses integer division. For a 4000x3000 image, 4000/1 is 4000, 4000/2 is 2000 and 4000/4
        // is 1000, so sample ends at 4. If the file cannot be read, the sizes are -1 and sample
        // stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // Doubling keeps the sample size a power of two, which is what the decoder handles
        // exactly.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(outPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned unchanged whatever happened above.
        return outPath;
    }
}
