// Stand-in for OnActionBarChildClickListener (library ActionBarEx by goweii), written from the app's callers.
package per.goweii.actionbarex.common;

import android.view.View;

public interface OnActionBarChildClickListener {
    void onClick(View v);
}
