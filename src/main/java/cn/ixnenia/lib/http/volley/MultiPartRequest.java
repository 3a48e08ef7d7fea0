/*
 * Contract for a request carrying file parts and string parts, each keyed by form parameter name.
 */
package cn.ixnenia.lib.http.volley;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface MultiPartRequest {

	public void addFileUpload(String param, File file);

	public void addStringUpload(String param, String content);

	public Map<String, List<File>> getFileUploads();

	public Map<String, String> getStringUploads();

}
