/*
 * Shares a piece of text to one of five social platforms through the Umeng share SDK and reports
 * the outcome with toasts. A click on item N of a list shares the text to the platform at index N
 * of the platform list. An invalid text does nothing, and a platform that is not installed gets a
 * toast instead. Share results are routed back through onActivityResult into the shared
 * UMShareAPI, which then calls the listener.
 */
package com.obraren.jdd.base;

import xyz.zpayh.adapter.OnItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obraren.jdd.R;

import java.util.Arrays;
import java.util.List;

public class ShareActivity extends BaseActivity {

    private UMShareAPI shareApi;

    /**
     * Order matters: a list position is used directly as an index here, so the clickable list must
     * show these platforms in the same order.
     */
    private List<SHARE_MEDIA> platforms = Arrays.asList(
            SHARE_MEDIA.WEIXIN,         // 微信
            SHARE_MEDIA.WEIXIN_CIRCLE,  // 微信朋友圈
            SHARE_MEDIA.QQ,             // qq
            SHARE_MEDIA.QZONE,          // qq空间
            SHARE_MEDIA.SINA);          // 微博

    @Override
    public void initShareApi(Bundle savedInstanceState) {
        // Must run before any share or activity result, since both use shareApi without a null
        // check.
        shareApi = UMShareAPI.get(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the platform app's result to the SDK so it can call shareListener; without it
        // the toasts after returning from a platform app may not appear.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            showToast(R.string.toast_share_success);
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            // Logs the platform and error message; getMessage may be null, which is then printed
            // as "null".
            log(shareMedia + "：失败：" + throwable.getMessage());
            showToast(R.string.toast_share_fail);
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            showToast(R.string.toast_share_cancel);
        }
    };

    /**
     * Each instance keeps one text, so all platforms clicked through it share that same text.
     */
    private class ShareItemClickListener implements OnItemClickListener {

        private String text;

        public ShareItemClickListener(String text) {
            this.text = text;
        }

        @Override
        public void onItemClick(@NonNull View itemView, int position) {
            if (isTextValid(text)) {
                shareToPlatform(position, text);
            }
        }
    }

    private void shareToPlatform(int position, String text) {
        // The position must be 0 to 4, or get throws IndexOutOfBoundsException.
        SHARE_MEDIA platform = platforms.get(position);
        if (shareApi.isInstall(this, platform)) {
            new ShareAction(this)
                    .setPlatform(platform)
                    .withText(text)
                    .setCallback(shareListener)
                    .share();
        } else {
            showToast(R.string.toast_platform_not_install);
        }
    }

    protected void onItemClick(View view, String text) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }
}
