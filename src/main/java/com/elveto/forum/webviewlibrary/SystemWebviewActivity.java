package com.elveto.forum.webviewlibrary;

import android.app.Activity;

public class SystemWebviewActivity extends Activity {
}
