/*
 * Wraps a CardDetectLayout as a Weex component. When the view is created it reads the "token" and
 * "maskType" attributes, routes every map the layout reports to fireEvent("result"), and then
 * calls initCamera. The page attributes, the JS methods and the Activity resume, pause and destroy
 * hooks each forward to the layout. A granted camera permission triggers cameraRefresh. Every
 * setter and hook dereferences getHostView(), so each one needs createView to have run first.
 */
package com.gardavex.zl.carddetect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.Map;

/**
 * The Weex component that shows CardDetectLayout; every map the layout reports reaches the page
 * unchanged as a "result" event.
 */
public class CardDetectComponent extends WXComponent<CardDetectLayout> {

    public CardDetectComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected CardDetectLayout initComponentHostView(Context context) {
        // A missing "token" passes null to the layout, and a token that is not a String throws
        // ClassCastException here.
        CardDetectLayout layout = new CardDetectLayout(context, (String) getAttrs().get("token"));
        Object maskType = getAttrs().get("maskType");
        // The mask is set only when the attribute is present; toString lets a value of any type
        // through.
        if (maskType != null) {
            layout.setMaskType(maskType.toString());
        }
        layout.setONCallBackListener(new CardDetectLayout.OnCallbackListener() {
            @Override
            public void callbackResult(Map<String, Object> params) {
                fireEvent("result", params);
            }
        });
        layout.initCamera();
        return layout;
    }

    @WXComponentProp(name = "maskType")
    public void setMaskType(String maskType) {
        getHostView().setMaskType(maskType);
    }

    @WXComponentProp(name = "autoScan")
    public void setAutoScan(boolean autoScan) {
        getHostView().enableAutoScan(autoScan);
    }

    @WXComponentProp(name = "lightDetect")
    public void setLightDetect(boolean lightDetect) {
        getHostView().setLightDetectEnable(lightDetect);
    }

    @JSMethod
    public void start() {
        getHostView().start();
    }

    @JSMethod
    public void stop() {
        getHostView().stop();
    }

    /** The rescan after a result. */
    @JSMethod
    public void resume() {
        getHostView().resume();
    }

    /**
     * Pairs with onActivityPause: returning to the Activity restarts the layout that pausing
     * stopped.
     */
    @Override
    public void onActivityResume() {
        getHostView().start();
    }

    @Override
    public void onActivityPause() {
        getHostView().stop();
    }

    @Override
    public void onActivityDestroy() {
        getHostView().destory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the layout's own camera request counts. An empty grantResults, which a cancelled
        // request gives, is skipped before permissions[0] is read. A denial does nothing.
        if (requestCode == CardDetectLayout.PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && Manifest.permission.CAMERA.equals(permissions[0])
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getHostView().cameraRefresh();
        }
    }
}
