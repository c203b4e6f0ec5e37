package com.qianfanyun.base.business.photo;

/**
 * Camera and filter settings shared by the capture and edit screens.
 */
public class CameraConfig {

    /**
     * Built-in filter names carry an order prefix and may carry a file extension, as in
     * "1_beach.png"; the label shown is the bare name, "beach".
     */
    public static String getFilterDisplayName(String filterName) {
        if (filterName == null) {
            return "";
        }
        // Without an underscore, indexOf gives -1, so the whole name is kept.
        String name = filterName.substring(filterName.indexOf('_') + 1);
        int dot = name.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with a dot, such as ".png", whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
