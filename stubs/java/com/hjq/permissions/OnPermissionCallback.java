// Stand-in for XXPermissions' OnPermissionCallback, which is not served here.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** never is true when the user chose not to be asked again. */
    void onDenied(List<String> permissions, boolean never);

    /** all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);
}
