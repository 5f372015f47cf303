/*
 * Drives the legacy android.hardware.Camera for an activity. It opens the back camera, fits
 * preview and picture sizes to the given view size, shows the preview in a SurfaceView, takes
 * photos and hands the saved JPEG path to the subclass through PictureCallback. startCamera opens
 * and configures the camera at once through OpenCamera. After 300 ms it attaches SurfaceHolder
 * callbacks that reopen, reconfigure or release the camera on later surface events. A capture runs
 * photoGraph, an optional autofocus, mPictureCallback, adjustPhotoRotationToPortrait, ImageCrop
 * and saveFile in that order, then restarts the preview; cropping reads DrawView's static overlay
 * values with phoneW, phoneH and mSurfaceViewBottom.
 */
package com.ixderia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.BuildConfig;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.DrawView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 裁剪区域由 DrawView 的 ovaW、ovaH 决定，两者为 0 时不裁剪
 */
public abstract class CameraView extends BaseActivity {

    /**
     * Static, so every instance shares one handle; mySurfaceCreated sets it, mySurfaceDestroyed
     * clears it, and null means no camera is open.
     */
    public static Camera mCamera;
    /**
     * Read once when the class loads; startCamera copies it into picPath, which saveFile uses as
     * the folder.
     */
    public final static String PIC_PATH = BuildConfig.getPicSavePath();
    /**
     * Despite the labels, set from the size passed to mySurfaceChanged, so once surface callbacks
     * run it holds the surface size; ImageCrop divides the photo size by these to map view
     * coordinates to pixels.
     */
    public int phoneW;//屏幕宽度
    public int phoneH;//屏幕高度

    private Activity activity;

    /**
     * Compared with preview width divided by height: a 640x480 preview gives 1.33, below 1.5, so
     * the view is shortened; a 1280x720 preview gives 1.78 and it is not.
     */
    private double myZoom = 1.5;//镜框宽高比的阈值，低于此值时裁短 surfaceView

    private ImageView loading;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPreviewRunning;
    /**
     * Stays 0 unless the view was shortened, in which case it is 102 dp in pixels; ImageCrop adds
     * it to the crop height.
     */
    private int mSurfaceViewBottom;//全屏时  surfaceView镜框比例太宽   要裁短的的高度
    /**
     * 0 until the first configuration, which sends ImageCrop into the shortened branch, where
     * mSurfaceViewBottom is still 0.
     */
    private double previewSizeZoom;//当前设备镜框比例
    private String picPath = "";
    /**
     * Lets the shortening happen once: after it, surfaceChanged reports the smaller height, and
     * cutting again would take off another 102 dp each time.
     */
    private boolean zoomFalg = true;

    /**
     * Stores the view references, then opens and configures the camera straight away with the
     * given size, before any surface callbacks are attached.
     */
    public void startCamera(final SurfaceView surfaceView, int width, int height, ImageView loading) {
        activity = this;
        mSurfaceView = surfaceView;
        this.loading = loading;
        //挂接SurfaceView
        mSurfaceHolder = mSurfaceView.getHolder();
        // The push-buffer type is required for camera preview surfaces on old Android versions and
        // ignored on newer ones.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        picPath = PIC_PATH;
        OpenCamera(width, height);
        if (loading != null) {
            // Fades the loading image out over 300 ms and keeps it transparent afterwards.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setFillAfter(true);
            animation.setDuration(300);
            loading.startAnimation(animation);
        }

        // Surface callbacks are attached only after the same 300 ms, so earlier surface events do
        // not reach mySurfaceCreated or mySurfaceChanged.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                addSurfaceCallback();
            }
        }, 300);
        // A tap on the preview requests focus; setFocus does nothing unless the focus mode is
        // auto.
        surfaceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setFocus();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * In auto focus mode the picture is taken from the focus callback, otherwise at once with the
     * shutter callback; any exception shows a message and sends an error log, and nothing happens
     * while mCamera is null.
     */
    public void photoGraph() {
        if (mCamera != null) {
            try {
                if (mCamera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mCamera.autoFocus(mAutoFocusCallBack);
                } else {
                    mCamera.takePicture(mShutterCallback, null, mPictureCallback);
                }
            } catch (Exception e) {
                ToastUtils.show(activity, "相机拍照失败，我们将尽快修复该问题，敬请谅解。您可以使用系统相机拍摄酒标，通过相册上传图片进行搜酒。");
                // The log carries the device model, Android release, a fixed tag and location
                // string, and the exception message.
                GradeApi.sendErrLog(this, Build.MODEL, Build.VERSION.RELEASE, "jiuzhidao:CameraView", "154", e.getMessage());
            }
        }
    }

    /**
     * Takes the picture whether or not focusing succeeded, and without a shutter callback.
     */
    private AutoFocusCallback mAutoFocusCallBack = new AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Log.v("AutoFocusCallback",
                    "AutoFocusCallback" + success);
            camera.takePicture(null, null, mPictureCallback);
        }
    };

    /**
     * Exceptions from reading parameters or starting autofocus are swallowed, so a failed focus
     * request has no visible effect.
     */
    public void setFocus() {
        if (mCamera != null) {
            try {
                if (mCamera.getParameters().getFocusMode()
                        .equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    mCamera.autoFocus(mAutoFocus);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Used for tap focus only; on success it clears any one-shot preview callback, on failure it
     * does nothing.
     */
    public AutoFocusCallback mAutoFocus = new AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                mCamera.setOneShotPreviewCallback(null);
            }
        }
    };

    /**
     * Receives the path from saveFile, which is returned even when writing the file failed.
     */
    public abstract void PictureCallback(String photoPath);

    /**
     * Torch switches off; any other mode, such as auto, switches to torch. getFlashMode returns
     * null on cameras without flash support, which throws inside the try and leaves the settings
     * unchanged.
     */
    public void flashlightState(ImageView childImageView) {

        if (mCamera != null) {
            Camera.Parameters mParameters = mCamera.getParameters();
            try {
                if (mParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(mParameters);
                } else {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(mParameters);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike flashlightState, only switches torch off and leaves every other flash mode as it is.
     */
    public void stopFlash(ImageView childImageView) {
        if (mCamera != null) {
            try {
                Camera.Parameters mParameters = mCamera.getParameters();
                if (mParameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(mParameters);
                }
            } catch (Exception e) {
            }
        }
    }

    //打开相机处理
    public void OpenCamera(int w, int h) {
        // Order matters: mySurfaceChanged does nothing while mCamera is null, so the camera must
        // be opened first.
        mySurfaceCreated();
        mySurfaceChanged(mSurfaceHolder, w, h);
    }

    /**
     * Camera parameters must be changed while the preview is stopped, hence the stop when a
     * preview is running and the restart at the end.
     */
    private void mySurfaceChanged(SurfaceHolder holder, int width, int height) {
        phoneW = width;
        phoneH = height;
        if (mCamera != null) {
            if (mPreviewRunning) {
                mCamera.stopPreview();
            }
            //获取相机拍摄的参数
            Camera.Parameters p = mCamera.getParameters();
            p.setPictureFormat(PixelFormat.JPEG); //将相机拍摄的图片格式设置为JPEG
            List<Size> size = mCamera.getParameters()
                    .getSupportedPreviewSizes();
            Camera.Size optimalSize = getOptimalPreviewSize(size,
                    width, height);
            p.setPreviewSize(optimalSize.width, optimalSize.height);
            // The picture size is picked by the same rule as the preview size, against the same
            // view width and height.
            Camera.Size bitmapSize = getOptimalPreviewSize(
                    p.getSupportedPictureSizes(), width, height);
            p.setPictureSize(bitmapSize.width, bitmapSize.height);

            try {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            } catch (Exception e) {
            }
            // If the camera rejects the parameters, a second attempt re-reads the supported
            // picture sizes and applies again; if that also fails the error is ignored and the
            // preview starts with whatever settings the camera kept.
            try {
                mCamera.setParameters(p);
            } catch (Exception e) {
                try {
                    p.setPreviewSize(optimalSize.width, optimalSize.height);
                    Camera.Size bitmapSize1 = getOptimalPreviewSize(
                            mCamera.getParameters().getSupportedPictureSizes(),
                            width, height);
                    p.setPictureSize(bitmapSize1.width, bitmapSize1.height);
                    mCamera.setParameters(p);
                } catch (Exception e1) {
                }

            }
            //记录当前镜框比例
            previewSizeZoom = ((double) optimalSize.width) / optimalSize.height;
            //当前设备镜框比例小于全屏比例时 镜框的高度截掉一部分
            if (previewSizeZoom < myZoom && zoomFalg) {
                // The view height becomes phoneH minus 102 dp converted to pixels.
                mSurfaceViewBottom = AppUtil.dip2px(this, 102);
                mSurfaceView.getLayoutParams().height = phoneH - mSurfaceViewBottom;//截掉底部$mSurfaceViewBottom
                zoomFalg = false;
            }
            try {
                //SurfaceView中设置相机来显示图像
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            //开始相机预览图像
            mCamera.startPreview();

            // Lets the next mySurfaceChanged stop the preview before reconfiguring.
            mPreviewRunning = true;
        }
    }

    /**
     * If open throws, the catch stops and releases whatever camera mCamera holds and opens again;
     * if mCamera is null there or the retry fails, the activity is finished. Camera.open returns
     * null on a device without a back camera, which later null checks then skip.
     */
    private void mySurfaceCreated() {
        //当SurfaceView创建的时候
        try {
            //打开相机
            mCamera = Camera.open();
            setCameraDisplayOrientation(activity, CameraInfo.CAMERA_FACING_BACK, mCamera);
        } catch (Exception e) {
            try {
                mCamera.stopPreview();
                mPreviewRunning = false;
                mCamera.release();
                mCamera = null;

                mCamera = Camera.open();
                setCameraDisplayOrientation(activity, CameraInfo.CAMERA_FACING_BACK, mCamera);
            } catch (Exception e1) {
                finish();
            }
        }
    }

    /**
     * surfaceDestroyed may already have released the camera; mySurfaceDestroyed then does nothing
     * because mCamera is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mySurfaceDestroyed();
    }

    public void mySurfaceDestroyed() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mPreviewRunning = false;
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Does nothing here; subclasses may override it, and mySurfaceCreated calls it after every
     * open.
     */
    public void setCameraDisplayOrientation(Activity activity,
                                            int cameraId, android.hardware.Camera camera) {
    }

    /**
     * Keeps sizes whose width/height is within 0.1 of h/w, then prefers a height 0.6 to 1.5 times
     * w, stopping at the first whose height equals w, and walks out-of-band heights towards that
     * band. With w=1080, h=1920 and sizes 1280x720, 1920x1080, 2560x1440 (all 1.78), 720 is taken
     * first, 1080 replaces it, and 1440 is refused because 1080/1080 is exactly 1, giving
     * 1920x1080. With no aspect match the height nearest w wins; a null or empty list gives null.
     */
    private Size getOptimalPreviewSize(List<Size> sizes,
                                       int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h / w;

        if (sizes == null)
            return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = w;

        for (Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) < ASPECT_TOLERANCE) {
                if (optimalSize == null) {
                    optimalSize = size;
                }

                if ((float) size.height / w <= 1.5 && (float) size.height / w >= 0.6) { //如果当前选取不合适
                    if ((((float) optimalSize.height / w) != 1f)) {
                        optimalSize = size;
                    }
                }
                if (((float) optimalSize.height / w) < 0.6 && size.height > optimalSize.height) {
                    optimalSize = size;
                }
                if (((float) optimalSize.height / w) > 1.5 && size.height < optimalSize.height) {
                    optimalSize = size;
                }
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }


    /**
     * Names the file by the current millisecond, so two saves in the same millisecond write to one
     * file, the second replacing the first. A failed create only shows a message and the write is
     * still tried; the path is returned whether or not anything was written, and the scanner
     * broadcast lets the gallery list the file.
     */
    public String saveFile(Bitmap mBitmap) {
        final String myCaptureFile = picPath + File.separator + System.currentTimeMillis() + ".jpg";
        FileOutputStream fos = null;
        try {
            File myCaptureFile2 = new File(myCaptureFile);
            if (!myCaptureFile2.exists()) {
                if (!myCaptureFile2.createNewFile()) {
                    ToastUtils.show(CameraView.this, "保存图片出现异常，请重试");
                }
            }
            fos = new FileOutputStream(myCaptureFile2);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //通知系统相册刷新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(myCaptureFile2)));

            fos.flush();
        } catch (Exception e) {
            ToastUtils.show(CameraView.this, "保存图片出现异常，请重试");
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        return myCaptureFile;
    }


    //镜框图片剪裁
    public Bitmap ImageCrop(Bitmap bitmap) {
        // Maps DrawView's overlay rectangle from view coordinates to photo pixels, scaling x by
        // width/phoneW and y by height/phoneH; a 2160 px wide photo on a 1080 wide view gives sw =
        // 2, so pad 40 becomes x = 80. When the view was shortened, the cut-off strip is added to
        // the crop height. A rectangle that does not fit the bitmap, a null bitmap or running out
        // of memory returns the input as it was.
        Bitmap bitmap2 = null;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            float sw = Float.valueOf(w) / phoneW;
            float sh = Float.valueOf(h) / phoneH;

            float bw = DrawView.pad * sw;
            float bh = DrawView.top * sh;
            float bw2 = DrawView.ovaW * sw;
            float bh2;
            if (previewSizeZoom < myZoom) {//当前设备镜框比例小于全屏比例时
                bh2 = (DrawView.ovaH + mSurfaceViewBottom) * sh;
            } else {
                bh2 = DrawView.ovaH * sh;
            }
            //判断宽度和长度是否为0  若为0则不剪裁
            if (DrawView.ovaW != 0 && DrawView.ovaH != 0) {
                bitmap2 = Bitmap.createBitmap(bitmap, (int) bw, (int) bh,
                        (int) bw2, (int) bh2, null, false);
            } else {
                bitmap2 = bitmap;
            }
        } catch (OutOfMemoryError e) {
            bitmap2 = bitmap;
        } catch (Exception e) {
            bitmap2 = bitmap;
        }
        return bitmap2;
    }

    /**
     * takePicture stops the preview, so it is restarted once the file is handed to the subclass;
     * when data is null nothing is saved and the preview stays stopped.
     */
    Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            Bitmap bitmap = null;
            if (null != data) {
                bitmap = adjustPhotoRotationToPortrait(data);
                bitmap = ImageCrop(bitmap);
                String picpath = saveFile(bitmap);
                PictureCallback(picpath);
                mCamera.startPreview();
            }
        }
    };

    /**
     * Decodes twice: the first pass only reads the dimensions and yields null, the second decodes
     * pixels with optionsBitmap. Rotating by 90 degrees swaps the sides, so a 4000x3000 JPEG
     * decoded at full size comes out 3000x4000.
     */
    private Bitmap adjustPhotoRotationToPortrait(byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bit = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        // Only landscape data is rotated, by 90 degrees, using the full width and height; portrait
        // data is decoded as it is. On out-of-memory, null is returned.
        if (opts.outHeight < opts.outWidth) {
            int wth = opts.outWidth;
            int hth = opts.outHeight;
            Matrix mtx = new Matrix();
            mtx.postRotate(90);
            try {
                bit = Bitmap.createBitmap(BitmapFactory.decodeByteArray(data, 0,
                                data.length, optionsBitmap),
                        0, 0, wth, hth, mtx, true);
            } catch (OutOfMemoryError ex) {
            }
        } else {
            bit = BitmapFactory.decodeByteArray(data, 0, data.length, optionsBitmap);
        }
        return bit;
    }

    /**
     * Only logs; passed to takePicture only on the path without autofocus.
     */
    ShutterCallback mShutterCallback = new ShutterCallback() {
        @Override
        public void onShutter() {
            Log.v("ShutterCallback",
                    "mShutterCallback");
        }
    };

    /**
     * Routes each surface event back into this class: creation reopens the camera, a size change
     * reconfigures it and restarts the preview, and destruction releases it.
     */
    private void addSurfaceCallback() {

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
                mySurfaceChanged(holder, width, height);
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mySurfaceCreated();

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mySurfaceDestroyed();
            }

        });
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Once a message with what 0 is posted, it focuses and reposts itself every 10 seconds, so
     * focusing repeats until that message is removed; other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    setFocus();
                    handler.sendEmptyMessageDelayed(0, 10000);
                    break;
            }
        }
    };

}
