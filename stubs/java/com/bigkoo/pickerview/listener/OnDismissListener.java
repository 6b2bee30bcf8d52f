// Stand-in for OnDismissListener (library Android-PickerView by Bigkoo/contrarywind), written from the app's callers.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
