// Stand-in for InvokeListener (library TakePhoto 4.x by crazycodeboy), written from the app's callers.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
