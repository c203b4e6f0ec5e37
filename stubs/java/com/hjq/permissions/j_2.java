// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which is not served here; kept
// under the minified name the code uses (ALIASES.md section B).
package com.hjq.permissions;

public final class j_2 {

    /** Turns the check of the declared permissions on or off; the stand-in checks nothing. */
    public static void s(boolean enabled) {
    }
}
