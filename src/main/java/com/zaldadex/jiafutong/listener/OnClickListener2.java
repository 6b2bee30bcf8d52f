/*
 * Android click listener whose final onClick forwards every click to the subclass's handleClick.
 */
package com.zaldadex.jiafutong.listener;

import android.view.View;

public abstract class OnClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
    public abstract void handleClick(View view);
}
