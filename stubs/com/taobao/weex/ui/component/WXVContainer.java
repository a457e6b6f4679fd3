// Stand-in for the Weex engine (com.taobao.weex), which no registry serves: a component's parent.
package com.taobao.weex.ui.component;

public class WXVContainer {
}
