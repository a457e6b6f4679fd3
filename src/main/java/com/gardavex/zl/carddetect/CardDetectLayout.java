/*
 * Wraps a camera preview in an ID card scanning flow. Building the view inflates the layout and
 * wires the shutter button; initCamera then sets the orientation, permission handling, auto-scan
 * and the native quality helper. Each captured frame, from the shutter or from auto-scan, is
 * written to one JPEG file and sent for ID card recognition on the side chosen by the mask type.
 * Results reach the host as maps through one OnCallbackListener, with "result" set to "error",
 * "recognize" or "success". start, stop, resume and destory pass lifecycle calls on to the camera
 * view.
 */
package com.gardavex.zl.carddetect;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.baidu.idcardquality.IDcardQualityProcess;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.baidu.ocr.ui.camera.CameraThreadPool;
import com.baidu.ocr.ui.camera.CameraView;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.taobao.weex.WXSDKEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CardDetectLayout extends RelativeLayout {

    private CameraView cameraView;
    /**
     * light is shown or hidden only through mHandler messages, and capture is visible only while
     * auto-scan is off, unless the mask type is "bankcard".
     */
    private ImageView light,capture;
    public static final int PERMISSIONS_REQUEST_CAMERA = 800;
    /**
     * Set only by the two-argument constructor and read when initCamera runs, so it must be
     * supplied before initCamera is called.
     */
    private String token;
    /**
     * Cast to Activity for the permission request and the window manager, so this layout must be
     * built with an Activity context or those calls throw ClassCastException.
     */
    Context mContext;
    /**
     * 扫描框
     */
    private String maskTypeStr = "IDCardFront";

    public CardDetectLayout(Context context) {
        super(context);
        mContext=context;
        init(context);
    }

    public CardDetectLayout(Context context, String token) {
        // this(context) runs init first, so token is still null while the layout inflates; nothing
        // reads it until initCamera.
        this(context);
        this.token = token;
    }

    private void init(Context context) {
        inflate(context, R.layout.detectlayout, this);
        cameraView = findViewById(R.id.camera_view);
        light = findViewById(R.id.light_view);
        capture = findViewById(R.id.take_photo_button);
        // The shutter button and auto-scan share autoTakePictureCallback, so manual and automatic
        // captures follow one save-and-recognize path.
        capture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraView.takePicture(autoTakePictureCallback);
            }
        });
    }

    /**
     * Call after construction, with the view attached to an Activity; it turns auto-scan on, which
     * also hides the shutter button for ID card masks.
     */
    public void initCamera() {
        setOrientation(mContext.getResources().getConfiguration());
        cameraView.getCameraControl().setPermissionCallback(new PermissionCallback() {

            @Override
            public boolean onRequestPermission() {
                // The permission result is delivered to the host Activity's
                // onRequestPermissionsResult with request code 800, not to this view.
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
                return false;
            }
        });
        enableAutoScan(true);
        initRescan();
        initNative(token);
    }
    public void initRescan() {
        cameraView.setAutoPictureCallback(autoTakePictureCallback);
    }
    private void initNative(String token) {
        // Init failures come back through onError; codes 10, 11 and 12 map to fixed messages, and
        // any other code becomes its decimal text, so code 13 gives "13".
        CameraNativeHelper.init(getContext(), OCR.getInstance(getContext()).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "初始化本地资源异常";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        if (listener!=null){
                            // Posted to the main looper so the listener runs on the UI thread
                            // whatever thread reports the init error.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("result", "error");
                                    params.put("errorMsg", msg);
                                    Log.e("返回的错误数据", msg);
                                    listener.callbackResult(params);
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Every capture writes to this same private file, so the path sent in a success map points to
     * a file that the next capture overwrites.
     */
    private File getPictureFile() {
        return new File(getContext().getFilesDir(), "pic.jpg");
    }

    /** 自动拍摄回调*/
    private CameraView.OnTakePictureCallback autoTakePictureCallback = new CameraView.OnTakePictureCallback() {

        @Override
        public void onPictureTaken(final Bitmap bitmap) {
            // Compressing and writing the JPEG runs on the camera thread pool, off the UI thread.
            CameraThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileOutputStream out = new FileOutputStream(getPictureFile());
                        // The file is saved at full JPEG quality; recIDCard asks for quality 50
                        // separately through its request parameters.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        // The bitmap is recycled before the stream closes, so it cannot be drawn
                        // or reused after this callback.
                        bitmap.recycle();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        getPictureFile().delete();
                    }
                    // The "recognize" notice is sent even if writing the file failed, and before
                    // recognition starts; a failed write leaves no picture, so recognition reports
                    // an error rather than reading an earlier capture.
                    if (listener!=null){
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> params = new HashMap<>();
                                params.put("result", "recognize");
                                listener.callbackResult(params);
                            }
                        });

                    }
                    // Only the two ID card mask strings start recognition; with "bankcard" or any
                    // other value the host gets the "recognize" notice and nothing further.
                    if (maskTypeStr.equals("IDCardFront")) {
                        recIDCard("front");

                    } else if (maskTypeStr.equals("IDCardBack")) {
                        recIDCard("back");

                    }

                }

                /**
                 * 身份证识别
                 * @param side
                 */
                private void recIDCard(String side) {
                    IDCardParams param = new IDCardParams();
                    param.setImageFile(getPictureFile());
                    // 设置身份证正反面
                    param.setIdCardSide(side);
                    // 设置方向检测
                    param.setDetectDirection(true);
                    // 设置图像压缩质量0-100
                    param.setImageQuality(50);

                    // These SDK callbacks call the listener directly, without the main-thread post
                    // used for the init error and "recognize" messages.
                    OCR.getInstance(getContext()).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                        @Override
                        public void onResult(IDCardResult result) {
                            // A null result, or no listener, sends nothing, neither success nor
                            // error.
                            if (result != null&&listener!=null) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("result", "success");
                                //文件路径
                                params.put("path", getPictureFile().getAbsolutePath());
                                // The fields chosen follow the side reported in the result, not
                                // the side that was requested; any other side value yields a map
                                // holding only result and path.
                                if (result.getIdCardSide().equals("front")) {

                                    params.put("direction", result.getDirection());
                                    params.put("wordsResultNumber", result.getWordsResultNumber());
                                    // Each missing field is stored as "", so for the keys of the
                                    // reported side the host always receives text, never null.
                                    params.put("address",result.getAddress()==null?"":result.getAddress().toString());
                                    params.put("idNumber",result.getIdNumber()==null?"":result.getIdNumber().toString());
                                    params.put("birthday",result.getBirthday()==null?"":result.getBirthday().toString());
                                    params.put("name",result.getName()==null?"":result.getName().toString());
                                    params.put("gender", result.getGender()==null?"":result.getGender().toString());
                                    params.put("ethnic",result.getEthnic()==null?"":result.getEthnic().toString());

                                } else if (result.getIdCardSide().equals("back")) {
                                    params.put("signDate", result.getSignDate()==null?"":result.getSignDate().toString());
                                    params.put("expiryDate", result.getExpiryDate()==null?"":result.getExpiryDate().toString());
                                    params.put("issueAuthority", result.getIssueAuthority()==null?"":result.getIssueAuthority().toString());
                                }
                                listener.callbackResult(params);
                            }
                        }

                        @Override
                        public void onError(OCRError error) {
                            if (listener!=null){
                                Map<String, Object> params = new HashMap<>();
                                params.put("result", "error");
                                params.put("errorMsg", error.getMessage());
                                params.put("errorCode", error.getErrorCode());
                                listener.callbackResult(params);
                            }

                        }
                    });
                }
                /**
                 * 银行卡识别
                 */
                public void recBankCard(){

                    BankCardParams param = new BankCardParams();
                    param.setImageFile(getPictureFile());
                    OCR.getInstance(getContext()).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                        @Override
                        public void onResult(BankCardResult result) {

                        }

                        @Override
                        public void onError(OCRError error) {

                        }
                    });

                }

            });

        }
    };
    long lastRecordTime = System.currentTimeMillis();
    int darkIndex = 0;
    long[] darkList = {255, 255, 255, 255};
    int waitScanTime = 300;
    int darkValue = 60;
    /**
     * Only messages with what 10086 are handled; obj is unboxed to boolean, so it must be a
     * non-null Boolean or this throws.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==10086){
                boolean isShowLight = (boolean)msg.obj;
                if (isShowLight){
                    light.setVisibility(VISIBLE);
                }else {
                    light.setVisibility(GONE);
                }
            }
        }
    };
    /**
     * 设置灯光监测开关
     * @param enable
     */
    public void setLightDetectEnable(boolean enable){
        light.setVisibility(GONE);
    }

    /**
     * For "bankcard" the shutter button's visibility is left as it is; for every other mask,
     * scanning hides the button and turning scanning off shows it.
     */
    public void enableAutoScan(boolean enable){
        cameraView.setEnableScan(enable);
        if (!maskTypeStr.equals("bankcard")){

            if (enable) {
                capture.setVisibility(View.GONE);
            } else {
                capture.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * maskTypeStr keeps the raw string while the overlay falls back to mask 1. For example
     * "bankcard" draws the front-side overlay, but onPictureTaken starts no recognition for it.
     */
    public void setMaskType(String maskType){
        maskTypeStr = maskType;
        int maskInt=1;
        switch (maskType){
            case "IDCardFront":
                maskInt = 1;
                break;
            case "IDCardBack":
                maskInt = 2;
                break;
        }
        cameraView.setMaskType(maskInt, getContext());
    }

    /**
     * Sets the capture button's visibility directly, regardless of the mask type that
     * enableAutoScan checks.
     */
    private void setCaptureEnable(boolean enable) {
        if (enable) {
            capture.setVisibility(View.VISIBLE);
        } else {
            capture.setVisibility(View.GONE);
        }
    }


    /**
     * Asks the camera control to refresh its permission state, for example after the host has
     * handled the camera permission request.
     */
    public void cameraRefresh(){
        cameraView.getCameraControl().refreshPermission();
    }
    /**
     * Landscape at rotation 0 or 90 gives 90, landscape at 180 or 270 gives 270, and portrait or
     * any other orientation gives 0.
     */
    private void setOrientation(Configuration newConfig) {
        WindowManager manager = ((Activity)getContext()).getWindowManager();
        int rotation = manager.getDefaultDisplay().getRotation();

        int cameraOrientation = 0;

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                    cameraOrientation = 90;
                } else {
                    cameraOrientation = 270;
                }
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                cameraOrientation = 0;
                break;
            default:
                cameraView.setOrientation(0);
                break;
        }
        cameraView.setOrientation(cameraOrientation);
    }
    /**
     * Holds a single listener: setting a new one replaces the old, and null silences every result,
     * since each send first checks for null.
     */
    OnCallbackListener listener;
    interface OnCallbackListener{
        public void callbackResult(Map<String, Object> params);
    }
    /**
     * Protected and taking a package-private interface, so only code in this package or subclasses
     * can register for results.
     */
    protected void setONCallBackListener(OnCallbackListener listener){
        this.listener=listener;
    }
    /**
     * destroy is empty, so disposing of this module releases nothing; camera cleanup happens only
     * through the layout's destory.
     */
    public static class CardDetectModule extends WXSDKEngine.DestroyableModule {
        @Override
        public void destroy() {
        }
    }
    public void stop(){
        cameraView.stop();
    }
    public void start(){
        cameraView.start();
    }
    public void resume(){
        cameraView.setScanAbort();
        cameraView.getCameraControl().resume();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setOrientation(newConfig);
    }

    /**
     * The auto-focus timer is always cancelled; the quality model is released when the mask type
     * contains "IDCard", as "IDCardFront" and "IDCardBack" do.
     */
    public void destory() {
        CameraThreadPool.cancelAutoFocusTimer();
        if (maskTypeStr.contains("IDCard")) {
            IDcardQualityProcess.getInstance().releaseModel();
        }
    }


}
