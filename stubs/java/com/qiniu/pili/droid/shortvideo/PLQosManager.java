// Stand-in for the Qiniu short video SDK quality report switch (PLQosManager), which is not served
// here. The stand-in never reports anything.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

public class PLQosManager {

    public static void disableReport(Context context) {
    }
}
