/*
 * Turns bitmap or ARGB pixel arrays into one byte per pixel, laid out row by row at width*height
 * bytes.
 */
package com.lanvelix.cbframework.barcode.util;

import android.graphics.Bitmap;

public class BaseLuminanceSource {
	
	public static byte[] getDataFromBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pix = new int[width * height];
		bitmap.getPixels(pix, 0, width, 0, 0, width, height);
		return getDataFromintArray(pix, width, height);
	}
	
	
	/**
	 * 返回每个像素的灰度值（0～255）
	 */
	public static byte[] getDataFromintArray(int[] pix ,int width ,int height){
		// pix must hold at least width*height entries.
		byte[] data = new byte[width * height];
		for (int y = 0; y < height; y++) {
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				int pixel = pix[offset + x];
				int r = (pixel >> 16) & 0xff;
				int g = (pixel >> 8) & 0xff;
				int b = pixel & 0xff;
				// Grey pixels keep their shared value; others get (r+2g+b)/4. For example r=200,
				// g=100, b=40 gives 440>>2=110. Bytes above 127 read back as negative when treated
				// as signed.
				if (r == g && g == b) {
					data[offset + x] = (byte) r;
				} else {
					data[offset + x] = (byte) ((r + g + g + b) >> 2);
				}
			}
		}
		return data;
	}
	
	
	/**
	 * 返回每个像素的低8位（蓝色分量）
	 */
	public static byte[] getDataFromBitmap2(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pix = new int[width * height];
		bitmap.getPixels(pix, 0, width, 0, 0, width, height);
		byte[] data = new byte[width * height];
		for(int i=0;i<data.length;i++){
			// The cast keeps only the low 8 bits, which is the blue channel, with no weighting.
			data[i]=(byte)pix[i];
		}	
		return data;
	}


}
