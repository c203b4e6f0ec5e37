package com.elveto.forum.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.ApplyAddGroupActivity;
import com.elveto.forum.activity.Chat.ChatFriendActivity;
import com.elveto.forum.activity.Forum.ForumPlateActivity;
import com.elveto.forum.activity.My.PersonHomeActivity;
import com.elveto.forum.activity.My.identification.IdentificationInfoActivity;
import com.elveto.forum.webviewlibrary.SystemWebviewActivity;
import com.wangjing.utilslibrary.ResUtil;

import java.util.HashMap;
import java.util.Map;

import account.UserManager;

/**
 * Opens "direct" links: a web address goes to the web page screen; a link in the app's own scheme
 * ("forum://host?key=value") goes to the screen its host names, with each query value as a String
 * extra.
 */
public class JumpUtil {
    /**
     * Hosts of the app's own scheme and the screens they open; a host not listed here opens
     * nothing.
     */
    private static final Map<String, Class<? extends Activity>> HOSTS = new HashMap<>();

    static {
        HOSTS.put("authcenter", IdentificationInfoActivity.class);
        HOSTS.put("friend", ChatFriendActivity.class);
        HOSTS.put("userhome", PersonHomeActivity.class);
    }

    /** The channel the app was published through. */
    public static String getChannel() {
        return ResUtil.getString(R.string.channel);
    }

    public static String getScheme() {
        // The app's own scheme is its app_name_pinyin string, compared without case.
        return ResUtil.getString(R.string.app_name_pinyin);
    }

    /**
     * Returns null for an empty link, another scheme, or a host that names no screen.
     */
    public static Intent getIntent(Context context, String direct, Bundle bundle) {
        if (TextUtils.isEmpty(direct)) {
            return null;
        }
        Uri uri = Uri.parse(direct);
        String scheme = uri.getScheme();
        Intent intent;
        // A web address passes the whole link as the "url" extra.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent = new Intent(context, SystemWebviewActivity.class);
            intent.putExtra("url", direct);
        } else if (getScheme().equalsIgnoreCase(scheme) && HOSTS.containsKey(uri.getHost())) {
            intent = new Intent(context, HOSTS.get(uri.getHost()));
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        } else {
            return null;
        }
        if (bundle != null) {
            // The bundle goes in after the query values and wins over them on a shared key.
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Returns 1 when a screen was started, 0 when the link opened nothing or login came first.
     */
    public static int jump(Context context, String direct, Boolean needLogin) {
        // A null needLogin counts as false.
        if (Boolean.TRUE.equals(needLogin) && !UserManager.getInstance().isLogin()) {
            LoginHelper.goLogin();
            return 0;
        }
        Intent intent = getIntent(context, direct, null);
        if (intent == null) {
            return 0;
        }
        start(context, intent);
        return 1;
    }

    public static void openUrl(Context context, String url, boolean needLogin) {
        if (needLogin && !UserManager.getInstance().isLogin()) {
            LoginHelper.goLogin();
            return;
        }
        Intent intent = new Intent(context, SystemWebviewActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * A non-empty error is shown instead of opening the plate; a non-empty toast is shown as it
     * opens.
     */
    public static void jumpToPlate(Context context, int forumId, String error, String toast, String uid, int type, String also) {
        // A non-empty error opens nothing, whatever the other arguments are.
        if (!TextUtils.isEmpty(error)) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, ForumPlateActivity.class);
        intent.putExtra("fid", forumId);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        start(context, intent);
        // The toast shows after the screen is started.
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the forum board fid; needLogin sends a signed-out user to sign in first.
     */
    public static void jumpToForum(Context context, String fid, boolean needLogin) {
        if (needLogin && !UserManager.getInstance().isLogin()) {
            LoginHelper.goLogin();
            return;
        }
        Intent intent = new Intent(context, ForumPlateActivity.class);
        // A fid that is not a number throws NumberFormatException.
        intent.putExtra("fid", Integer.parseInt(fid));
        start(context, intent);
    }

    /**
     * Opens the join request for group gid; the result comes back to the activity under request
     * code target.
     */
    public static void jumpForResult(Context context, String gid, int target, int way) {
        Intent intent = new Intent(context, ApplyAddGroupActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("way", way);
        ((Activity) context).startActivityForResult(intent, target);
    }

    private static void start(Context context, Intent intent) {
        // A screen started from outside an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
