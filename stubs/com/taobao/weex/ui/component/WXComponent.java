// Stand-in for the Weex engine (com.taobao.weex), which no registry serves: the base of a component,
// whose host view the engine creates and whose Activity lifecycle hooks it calls.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final BasicComponentData basicComponentData;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.instance = instance;
        this.basicComponentData = basicComponentData;
    }

    protected abstract T initComponentHostView(Context context);

    public void createView() {
        hostView = initComponentHostView(instance.getContext());
    }

    public T getHostView() {
        return hostView;
    }

    public Map<String, Object> getAttrs() {
        return basicComponentData.getAttrs();
    }

    public void fireEvent(String type, Map<String, Object> params) {
        instance.fireEvent(type, params);
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
