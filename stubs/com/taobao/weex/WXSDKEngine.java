// Stand-in for the Weex engine (com.taobao.weex), which no registry serves: a module's base.
package com.taobao.weex;

public class WXSDKEngine {

    public abstract static class DestroyableModule {
        public abstract void destroy();
    }
}
