/*
 * Callback with a single method that takes no arguments, fired through onTrigger.
 */
package com.zaldadex.jiafutong.listener;

public interface SimpleListener {
    void onTrigger();
}
