/*
 * Contract for downloading a URL to a target path, optionally reporting through a NoHttp
 * DownloadListener.
 */
package unnamed;

import com.yanzhenjie.nohttp.download.DownloadListener;

public interface DownloadClient {

    /**
     * 下载文件
     */
    void download(String url, String targetFileUrl);


    /**
     * 下载文件，带监听器
     */
    void downloadWithListener(String url, String targetFileUrl, DownloadListener listener);
}
