/*
 * Two static helpers build new ARGB_8888 bitmaps by drawing onto a Canvas. combineImages layers
 * one bitmap over another so the top layer shows only where the bottom one is opaque.
 * get_ninepatch stretches a nine-patch resource to a requested size.
 */
package com.soltelor.ljy.chat.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

public class BitmapUtil {

	  public static Bitmap combineImages(Bitmap background, Bitmap foreground) {   
	        Bitmap bmp;   
	        int width, height;   

	        // The canvas takes the larger width and the larger height, so neither image is
	        // clipped: a 100x50 background and an 80x120 foreground give a 100x120 result.
	        width = background.getWidth() > foreground.getWidth() ? background.getWidth() : foreground.getWidth();   
	        height = background.getHeight() > foreground.getHeight() ? background.getHeight() : foreground.getHeight();   

	        bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);   
	        Paint p = new Paint();
	        // SRC_ATOP draws foreground pixels only where the canvas already has alpha. Foreground
	        // areas outside the background stay transparent.
	        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
	        
	        Canvas canvas = new Canvas(bmp);   

	        // The background must be drawn first because SRC_ATOP blends against what is already
	        // on the canvas.
	        canvas.drawBitmap(background, 0, 0, null);   
	        canvas.drawBitmap(foreground, 0, 0, p);   

	        return bmp;   
	    } 
	  
	  public static Bitmap get_ninepatch(int resource, int width, int height, Context context) {
			
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);

			// getNinePatchChunk returns null when the decoded resource carries no nine-patch data.
			byte[] chunk = bitmap.getNinePatchChunk();

			// An empty Rect is passed as the padding.
			NinePatchDrawable ninePatch = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
			ninePatch.setBounds(0, 0, width, height);

			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(result);
			ninePatch.draw(canvas);
			return result;
		}
}
