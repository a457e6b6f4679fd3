package com.gardavex.zl.carddetect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

/** The host's part, run under Robolectric and printing what the page receives: see the README. */
@RunWith(RobolectricTestRunner.class)
public class CardDetectExample {

    @Test
    public void run() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The component's fireEvent goes through this instance, so printing here shows exactly
        // what a page would get.
        WXSDKInstance instance = new WXSDKInstance(activity) {
            @Override
            public void fireEvent(String type, Map<String, Object> params) {
                System.out.println("event " + type + ": " + params);
            }
        };
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("token", "page-token");
        attrs.put("maskType", "IDCardFront");
        CardDetectComponent component = new CardDetectComponent(instance, null, new BasicComponentData(attrs));
        component.createView();
        // Attaching the host view lets the later findViewById reach the camera_view inside the
        // layout.
        activity.setContentView(component.getHostView());
        component.onActivityResume();

        // Reads the request that onActivityResume made, so the reply below carries its own code
        // and permission.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        System.out.println("permission requested: " + request.requestedPermissions[0] + ", code " + request.requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PackageManager.PERMISSION_GRANTED; the grant is made first so cameraRefresh finds
        // the permission already held.
        component.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        CameraView camera = activity.findViewById(R.id.camera_view);

        System.out.println("-- an ID card's front");
        show(camera, "front", "name", "张三", "gender", "男", "ethnic", "汉", "birthday", "19900101",
                "address", "北京市东城区", "idNumber", "110101199001011234");
        System.out.println("-- its back, after resume()");
        // A result pauses the scan, so the back side is read only after the mask changes and
        // resume() rescans.
        component.setMaskType("IDCardBack");
        component.resume();
        show(camera, "back", "signDate", "20200101", "expiryDate", "20400101", "issueAuthority", "北京市公安局");
        System.out.println("-- a front with no address");
        component.setMaskType("IDCardFront");
        component.resume();
        show(camera, "front", "name", "李四", "gender", "女", "ethnic", "汉", "birthday", "19950505",
                "idNumber", "110101199505051234");
        component.onActivityDestroy();
    }

    /** Says what the card reads to the OCR stand-in, holds it before the lens and waits for the events. */
    private static void show(CameraView camera, String side, String... fields) throws InterruptedException {
        // The fields are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException at
        // fields[i + 1].
        Map<String, String> words = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            words.put(fields[i], fields[i + 1]);
        }
        OCR.getInstance(null).setHeldCard(side, words);
        camera.showFrame(Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888));
        // Waits a fixed 50 × 20 ms, about one second, and drains the main looper each round so
        // that results posted from background work are delivered; it does not check that all work
        // is finished.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
