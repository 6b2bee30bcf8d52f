// Stand-in for CustomListener (library Android-PickerView by Bigkoo/contrarywind), written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
