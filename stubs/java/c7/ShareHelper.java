// Stand-in for the share SDK's helper (its panel shares to WeChat, QQ and others; not served
// here). It hands the text on to the system's share sheet.
package c7;

import android.content.Context;
import android.content.Intent;

public class ShareHelper {
    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public void share(String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, null));
    }
}
