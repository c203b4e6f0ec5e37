// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions.OnPermissionCallback),
// under the minified names the code uses.
package com.hjq.permissions;

import java.util.List;

public interface e_2 {
    /** onDenied: never is true when the user chose not to be asked again. */
    void a(List<String> permissions, boolean never);

    /** onGranted: all is true when every asked permission is granted. */
    void b(List<String> permissions, boolean all);
}
