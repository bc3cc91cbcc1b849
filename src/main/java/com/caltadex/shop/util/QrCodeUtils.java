/*
 * Draws a string as a QR code bitmap using ZXing: MultiFormatWriter produces a BitMatrix, each
 * module is copied into an ARGB pixel array as opaque black or opaque white, and the array becomes
 * an ARGB_8888 Bitmap. A WriterException is printed and the method returns null.
 */
package com.caltadex.shop.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QrCodeUtils
{
    public QrCodeUtils()
    {
    }

    // When fillBounds is set, the bitmap is cropped to the code's enclosing rectangle.
    public static Bitmap createQrBitmap(String data, int qrWidth, int qrHeight, boolean fillBounds)
    {
        Bitmap bitmap = null;
        try {
            BitMatrix bm = new MultiFormatWriter().encode(data, BarcodeFormat.QR_CODE, qrWidth, qrHeight);
            int height;
            int pixels[];
            int width;
            if (fillBounds) {
                // rec holds left, top, width and height of the area with set modules, so the blank
                // margin around the code is left out.
                int rec[] = bm.getEnclosingRectangle();
                width = rec[2];
                height = rec[3];
                int left = rec[0];
                int top = rec[1];
                pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (bm.get(left + x, top + y)) {
                            // Pixels are stored row by row at y * width + x; on a 100-wide image,
                            // x 3 in row 2 is index 203.
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
            } else {
                width = bm.getWidth();
                height = bm.getHeight();
                pixels = new int[width * height];
                for (int y = 0; y < height; y ++) {
                    int dst_offset = y * width;
                    for (int x = 0; x < width; x++) {
                        pixels[dst_offset + x] = bm.get(x, y) ? 0xff000000 : 0xffffffff;
                    }
                }
            }
            // width and height come from whichever branch ran, so the bitmap matches the pixel
            // array exactly.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (WriterException writerException) {
            writerException.printStackTrace();
        }
        return bitmap;
    }
}
