// Stand-in for the Weex engine (com.taobao.weex), which no registry serves: one page on a Context.
// There is no page here to receive events; a host overrides fireEvent to take them.
package com.taobao.weex;

import android.content.Context;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void fireEvent(String type, Map<String, Object> params) {
    }
}
