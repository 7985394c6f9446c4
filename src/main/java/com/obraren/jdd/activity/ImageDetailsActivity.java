/*
 * Shows one image in a zoomable PhotoView, and returns the final image path to the activity that
 * opened it with start(). For local images an edit group appears with photograph, pick and delete
 * actions. Each change goes through loadImage, which keeps imagePath current for closePage. Saving
 * follows a fixed chain: download loads a bitmap, saveBitmap stores it in pendingBitmap and asks
 * for storage permission, and startSaving shows a loading dialog. saveToFile then writes the JPEG
 * on a background executor.
 */
package com.obraren.jdd.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.obraren.jdd.R;
import com.obraren.jdd.base.BaseActivity;
import com.obraren.jdd.dialog.DeleteImageDialog;
import com.obraren.jdd.utils.ActivityResultUtils;
import com.obraren.jdd.utils.FileUtils;
import com.obraren.jdd.utils.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import com.obraren.sceneadsdk.thread.BackgroundExecutor;

/**
 * 图片详情页面
 */
public class ImageDetailsActivity extends BaseActivity {
    /**
     * Request code used by start(); callers match it in their onActivityResult.
     */
    public static final int REQUEST_CODE = 0x2f1;

    /**
     * Passes the path as extra_name1 and the local flag as extra_name2. The local flag decides
     * whether the edit controls are shown.
     */
    public static void start(Activity context, String path, boolean isLocal) {
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        intent.putExtra("extra_name1", path)
                .putExtra("extra_name2", isLocal);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @BindView(R.id.image_details_photoview)
    PhotoView vPhotoView;

    @BindView(R.id.image_details_edit_group)
    Group vEditGroup;

    /**
     * Path currently shown. loadImage sets it, clearImage sets it to null, and closePage returns
     * it.
     */
    private String imagePath;

    /**
     * Bitmap waiting to be saved. It is set on the UI thread and read later by saveToFile on a
     * background thread.
     */
    private Bitmap pendingBitmap;

    private Uri imageUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_details;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected String getSensorTitle() {
        return "图片详情页";
    }

    @Override
    protected String getSensorEventId() {
        return "ImageDetailsPage";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusBarColor(Color.WHITE);

        // Translucent status bar needs API 19 (KITKAT) or higher; older versions skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        Intent intent = getIntent();
        // Without an intent nothing is loaded and the edit group stays hidden.
        if (intent == null) {
            return;
        }
        loadImage(intent.getStringExtra("extra_name1"));

        if (intent.getBooleanExtra("extra_name2", false)) {
            vEditGroup.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.image_details_download)
    public void download(View view) {
        // A null path means no image has been loaded or the image was cleared.
        if (imagePath == null) {
            showToast("图片为空");
            return;
        }
        // The loader's callback goes through saveBitmapOnUiThread, so saveBitmap runs on the main
        // thread.
        ImageLoader.getInstance().loadBitmap(getContext(), imagePath, this::saveBitmapOnUiThread);
    }

    private void saveBitmapOnUiThread(Bitmap bitmap) {
        runOnUiThread(() -> saveBitmap(bitmap));
    }

    private void saveBitmap(Bitmap bitmap) {
        // Stored before the null check because startSaving runs later, from the permission
        // callback, and saveToFile needs the bitmap.
        pendingBitmap = bitmap;
        if (pendingBitmap == null) {
            showToast("保存失败");
            return;
        }

        // Asks for the storage permission group. Saving starts only on grant; a denial only shows
        // a toast.
        PermissionUtils.permission("android.permission-group.STORAGE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startSaving();
            }

            @Override
            public void onDenied() {
                Toast.makeText(getContext(), "没有保存权限，保存功能无法使用！", Toast.LENGTH_SHORT).show();
            }
        })
                .request();
    }

    @OnClick(R.id.image_details_photograph)
    public void photograph(View view) {
        // The photo comes back through onActivityResult, where ActivityResultUtils passes the new
        // path to loadImage.
        ActivityResultUtils.takePhoto(this);
    }

    @OnClick(R.id.image_details_image)
    public void image(View view) {
        ActivityResultUtils.pickImage(this, false);
    }

    @OnClick(R.id.image_details_delete)
    public void delete(View view) {
        // The dialog calls clearImage only when the user confirms.
        DeleteImageDialog.show(this, this::clearImage);
    }

    private void clearImage() {
        // loadImage(null) blanks the view and sets imagePath to null before the page goes back.
        loadImage(null);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the path chosen by the camera or the picker to loadImage.
        ActivityResultUtils.handleActivityResult(requestCode, resultCode, data, this::loadImage);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands permission results to ActivityResultUtils, which also handles camera and picker
        // requests.
        ActivityResultUtils.handlePermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void loadImage(String path) {
        imagePath = path;
        // Null or empty path shows a transparent ColorDrawable and does not set the tap-to-close
        // listener.
        if (TextUtils.isEmpty(path)) {
            vPhotoView.setImageDrawable(new ColorDrawable(0));
            return;
        }

        // Tapping the image goes back, the same as the back button.
        vPhotoView.setOnClickListener(this::onPhotoViewClick);
        ImageLoader.getInstance().loadBitmap(getContext(), imagePath, this::showBitmapOnUiThread);
    }

    private void onPhotoViewClick(View view) {
        onBackPressed();
    }

    private void showBitmapOnUiThread(Bitmap bitmap) {
        runOnUiThread(() -> showBitmap(bitmap));
    }

    private void showBitmap(Bitmap bitmap) {
        vPhotoView.setImageBitmap(bitmap);
    }

    /**
     * Returns the current path with RESULT_OK under extra_name1, the same key start() uses for
     * input. After a delete this value is null.
     */
    @Override
    public void closePage() {
        Intent intent = new Intent();
        intent.putExtra("extra_name1", imagePath);
        setResult(Activity.RESULT_OK, intent);
        super.closePage();
    }

    private void startSaving() {
        // The loading dialog opens before the background work, and saveToFile closes it at the
        // end.
        showLoadingDialog(null, true, false);
        BackgroundExecutor.execute(this::saveToFile);
    }

    private void saveToFile() {
        File dir = new File(FileUtils.getImageDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // File is named after the current millisecond time, for example 1234567890123.jpeg, so
        // each save makes a new file.
        File file = new File(FileUtils.getImageDir(), String.format(Locale.CHINA, "%d.jpeg", System.currentTimeMillis()));
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 100, the highest the compressor accepts.
            pendingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Tells the media scanner about the file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            showToast("保存成功");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("保存失败");
        }
        // Runs after both success and failure, because the catch does not return.
        hideLoadingDialog();
    }
}
