/*
 * Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar, not served by any registry here).
 */
package com.hjq.bar;

public interface OnTitleBarListener {
    void onLeftClick(TitleBar titleBar);

    void onTitleClick(TitleBar titleBar);

    void onRightClick(TitleBar titleBar);
}
