// Stands in for NoHttp's com.yanzhenjie.nohttp.download.DownloadListener (NoHttp is not on the
// registry). The project only names the type (unnamed.DownloadClient); nothing calls its methods.
package com.yanzhenjie.nohttp.download;

public interface DownloadListener {
}
