// Stand-in for XXPermissions' Permission (com.hjq.permissions.Permission), under the minified
// name the code uses; a_2 is Permission.Group and a_2.a its STORAGE group.
package com.hjq.permissions;

public final class f_2 {
    public static final class a_2 {
        public static final String[] a = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
