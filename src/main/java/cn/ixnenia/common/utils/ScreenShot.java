/*
 * Captures the current activity window as a bitmap, or takes a bitmap the caller passes in, writes
 * it as PNG data to a file, and then asks the media scanner to index that file. Target files go
 * under an sqbj folder in external storage and are named by a second-resolution timestamp or by a
 * fixed name. shoot reports its result through SavaPicResult, while save reports through a toast
 * and saveToFile through the path it returns. Each writer closes its stream before it calls
 * scanPhoto.
 */
package cn.ixnenia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShot {
	/**
	 * Returns without any callback when savedpath is null. A FileNotFoundException calls onFail.
	 * onSuccess fires whenever a bitmap was captured, and the toast shows only in that case.
	 */
	public static void shoot(boolean showtoast,Activity activity,File savedpath,SavaPicResult savaPicResult) {
		FileOutputStream fos = null;
		try {
			if ( savedpath == null ) {
				return;
			}
			if (!savedpath.getParentFile().exists()) {
				savedpath.getParentFile().mkdirs();
			}
			LogUtils.log("filePath:"+savedpath);
			// Opening the stream creates or truncates the file before the capture, so a failed
			// capture still leaves the file on disk and the finally block still scans it.
			fos = new FileOutputStream(savedpath);
			Bitmap screenshot = takeScreenShot( activity );
			if(screenshot  != null){
				screenshot.compress(Bitmap.CompressFormat.PNG , 100, fos);
				savaPicResult.onSuccess();
			}else{
				savaPicResult.onFail();
			}
			if(showtoast && screenshot != null) {
				ToastUtil.showToast("图片已保存相册sqbj文件夹下");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			savaPicResult.onFail();
		}finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
					// Scanning after close lets the scanner read the complete file; it is skipped
					// when the stream never opened.
					scanPhoto(activity, savedpath.getAbsolutePath());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Crops the decor view's drawing cache to the visible frame: frame.top 72 and frame.height()
	 * 2328 on a 1080-wide display keep rows 72 to 2399 at full width, which drops the status bar.
	 * Any exception returns null, and shoot reports that as onFail.
	 */
	private static Bitmap takeScreenShot( Activity activity ) {
		try{
			View decorView = activity.getWindow().getDecorView();
			decorView.setDrawingCacheEnabled(true);
			decorView.buildDrawingCache();
			Bitmap drawingCache = decorView.getDrawingCache();
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			Bitmap screenshot = Bitmap.createBitmap(drawingCache,0 ,frame.top,activity.getWindowManager() .getDefaultDisplay().getWidth(),
	                frame.height());
			decorView.destroyDrawingCache();
			return screenshot;
		}catch(Exception e){
			return null;
		}
 
	}

	/**
	 * Broadcasts the file's Uri to the media scanner without checking that the path exists.
	 */
	public static void scanPhoto(Context ctx,String imgFileName){
		Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(imgFileName);     
		Uri contentUri = Uri.fromFile(file);     
		mediaScanIntent.setData(contentUri); 
		ctx.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * Writes a given bitmap the same way shoot does, with no callback; the toast appears after
	 * every compress that is reached.
	 */
	public static void save(Activity activity,File savedpath ,Bitmap bmp) {
		FileOutputStream fos = null;
		try {
			if ( savedpath == null ) {
				return;
			}
			if (!savedpath.getParentFile().exists()) {
				savedpath.getParentFile().mkdirs();
			}
			fos = new FileOutputStream(savedpath);
			bmp.compress(Bitmap.CompressFormat.PNG , 100, fos);
			ToastUtil.showToast("图片已保存相册sqbj文件夹下");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
					scanPhoto(activity, savedpath.getAbsolutePath());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static File getCreatFile() {
		File savedpath = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String imageName =Environment.getExternalStorageDirectory() + "/sqbj/"+ getCharacterAndNumber() +".jpg";
			savedpath = new File(imageName);
		}else{
			savedpath = new File(Environment.getExternalStorageDirectory(),Environment.getExternalStorageDirectory() + "/sqbj/"+ getCharacterAndNumber() +".jpg");
			if(!savedpath.exists()){
				savedpath.mkdirs();
			}
		}
		return savedpath;
	}
	
	/**
	 * When storage is mounted the name is fixed, so every call returns the same file and each new
	 * save overwrites it.
	 */
	public static File getInviteOpenDoorQrPath(){
		File savedpath = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String imageName =Environment.getExternalStorageDirectory() + "/sqbj/opendoor.jpg";
			savedpath = new File(imageName);
		}else{
			savedpath = new File(Environment.getExternalStorageDirectory(),Environment.getExternalStorageDirectory() + "/sqbj/"+ getCharacterAndNumber() +".jpg");
			if(!savedpath.exists()){
				savedpath.mkdirs();
			}
		}
		return savedpath;
	}
	
	/**
	 * The pattern gives 14 digits down to the second, so names built within the same second are
	 * identical.
	 */
	public static String getCharacterAndNumber() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date(System.currentTimeMillis()));
	}
	public static String saveToFile(Context ctx,String savepath,Bitmap bmp) throws FileNotFoundException,IOException{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File fileDir = null;	
			File savedpath = null;
			String imageName="";
			fileDir = new File(savepath);
			imageName = getCharacterAndNumber() + ".jpg";
			if (!fileDir.exists()) {
				mkdir(fileDir);
			}
			savedpath = new File(fileDir, imageName);
		
			FileOutputStream fos = null;
			String path = "";
			try {
				fos = new FileOutputStream(savedpath);
				bmp.compress(Bitmap.CompressFormat.PNG, 70, fos);
				path = savedpath.getPath();
				// The return value is fixed here, before the finally block closes the stream and
				// scans this same path.
				return path;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
						scanPhoto(ctx , path);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	/**
	 * Recurses up to the first existing ancestor and creates directories from the top down. The
	 * result comes only from the last mkdir, so it is false when this directory already exists.
	 */
	public static boolean mkdir(File file){
		File parentFile=file.getParentFile();
		if(!parentFile.exists())
			mkdir(parentFile);
		return file.mkdir();
	}
	
	public static void closeStream(Closeable closeable){
		if(closeable!=null)
		try {
			closeable.close();
		} catch (IOException e) {
			
		}
	}

	public interface SavaPicResult{
		public void onFail();
		public void onSuccess();
	}
}
