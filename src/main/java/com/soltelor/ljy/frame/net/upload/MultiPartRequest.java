/*
 * Contract the multipart stack tests for: files grouped by form field plus string fields, each
 * sent as separate body parts.
 */
package com.soltelor.ljy.frame.net.upload;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 多文件上传接口，继承该接口即拥有多文件上传能力
 *
 */
public interface MultiPartRequest {

	public void addFileUpload(String param, File file);

	public void addStringUpload(String param, String content);

	public Map<String, List<File>> getFileUploads();

	public Map<String, String> getStringUploads();
}
