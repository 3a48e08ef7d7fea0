package cn.sysavex.wallet.sp.callback;

/**
 * OSA组件下载进度监听
 */
public interface ProgressCallback {

	/**
	 * @param progress 已下载百分比 0-100
	 */
	void onProgress(int progress);

	/**
	 * @param result ResponseCode.SUCCESS 或失败码
	 * @param filePath 下载的文件路径
	 */
	void onDownloadEnd(int result, String filePath);
}
