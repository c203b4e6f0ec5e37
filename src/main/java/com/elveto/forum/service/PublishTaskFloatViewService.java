/*
 * Shows a small floating badge for background publish tasks. The service listens on the app bus
 * for task lists: a non-empty list makes sure the window exists, shows either the first task's
 * progress or its failed state, and shows how many tasks there are, while an empty list removes
 * the window. viewInit records whether the window and its views exist, so adding and removing each
 * happen once per showing. start() and onStartCommand also add the window before any list arrives.
 */
package com.elveto.forum.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.wedgit.ScreenHelper;
import com.elveto.forum.wedgit.sectorprogressview.ColorfulRingProgressView;
import com.qianfanyun.qfui.rlayout.RTextView;
import com.wangjing.utilslibrary.LogUtil;

import publish.PublishTaskInterface;

import java.util.List;

import floatwindow.FloatWindow;
import floatwindow.FloatWindowListener;

public class PublishTaskFloatViewService extends Service implements FloatWindowListener {
    private FloatWindow floatWindow;
    private View floatView;
    private RTextView countText;
    private ColorfulRingProgressView progressView;
    private LinearLayout failedLayout;
    /**
     * True from inflating and binding the views until the window is dismissed; both addFloatView
     * and removeFloatView check it.
     */
    private boolean viewInit = false;

    public PublishTaskFloatViewService() {
    }

    /**
     * 启动发布悬浮窗
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PublishTaskFloatViewService.class);
        context.startService(intent);
    }

    private void removeFloatView() {
        // Does nothing if the window was never added, so a second call has no effect.
        if (floatWindow != null && viewInit) {
            floatWindow.dismiss();
            floatWindow = null;
            viewInit = false;
        }
    }

    private void bindViews() {
        countText = floatView.findViewById(R.id.tv_number);
        progressView = floatView.findViewById(R.id.progress_floatview);
        failedLayout = floatView.findViewById(R.id.ll_failed);
    }

    private void addFloatView() {
        if (!viewInit) {
            //设置浮窗
            floatWindow = new FloatWindow(this, this);
            FloatWindow.Params params = new FloatWindow.Params();

            params.x = ScreenHelper.getInstance(this).getScreenWidth() / 2;
            params.y = ScreenHelper.getInstance(this).getScreenHeight() / 4;
            params.margin = -ScreenHelper.getInstance(this).dp(10);
            params.width = ScreenHelper.getInstance(this).dp(60);
            params.height = ScreenHelper.getInstance(this).dp(60);
            // The layout is inflated after the params are set, and a fresh floatView replaces the
            // one from any earlier showing.
            floatView = LayoutInflater.from(this).inflate(R.layout.layout_publish_floatview, null, false);
            floatWindow.show(floatView, params);

            // The views must be looked up in the newly inflated floatView, since the old
            // references belong to a dismissed window.
            bindViews();
            viewInit = true;
        }
    }

    private void updateTask(PublishTaskInterface first) {
        // 状态3：发布失败
        if (first.getTaskState() == 3) {
            progressView.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            failedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            progressView.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            // Percent of the first task, e.g. 3 of 12 gives 25. A total of zero gives 0.
            Float current = Float.valueOf(first.getCurrentProgress() + "");
            Float total = Float.valueOf(first.getTotalProgress() + "");
            progressView.setPercent(total == 0 ? 0 : current / total * 100);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        removeFloatView();
        super.onDestroy();
    }

    /**
     * Only the first task's state and progress are shown; the count reflects the whole list.
     */
    public void onEvent(List<PublishTaskInterface> taskList) {
        LogUtil.d("List<PublishTaskInterface>" + Thread.currentThread().getName() + "isViewInit" + viewInit + " taskList.size()" + taskList.size());
        if (taskList.size() > 0) {
            addFloatView();
            PublishTaskInterface first = taskList.get(0);
            updateTask(first);
            countText.setVisibility(View.VISIBLE);
            countText.setText(taskList.size() + "");

        } else {
            // The count is hidden before the view goes, while countText is still the shown view.
            countText.setVisibility(View.GONE);
            removeFloatView();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Adds the window as soon as the service starts, even before any task list arrives.
        addFloatView();
        return START_REDELIVER_INTENT;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStopRequest() {

    }
}
