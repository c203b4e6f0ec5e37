/*
 * Shows a live stream in a small floating window while the user is away from the live screen.
 * onStartCommand reads the live, room, stream and viewer details from the intent, starts a
 * one-second timer whose ticks go to heartbeatHandler, opens a WebSocket and, on the first start,
 * inflates the window and calls setupPlayer. The handler counts played seconds and, ten seconds
 * before the stream URL expires, calls fetchLiveStatus, which either builds a new player for the
 * refreshed URL or, when the status is 2, calls leaveLiveRoom. leaveLiveRoom reports the exit to
 * the server, may open the finish screen, then stops the service and halts the timer and
 * heartbeat. onDestroy releases the socket, player and window, then calls leaveLiveRoom(true).
 */
package com.elveto.forum.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.aliyun.player.AliLiveShiftPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.live.LiveLookFinishActivity;
import com.elveto.forum.activity.live.LookLiveActivity;
import com.elveto.forum.entity.live.LiveBean;
import com.elveto.forum.entity.live.LiveEntity;
import com.elveto.forum.entity.live.LiveOtherEntity;
import com.qianfanyun.base.entity.BaseEntity;
import com.wangjing.utilslibrary.DensityUtils;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ActivityStack;

import account.UserManager;

import callback.HttpCallback;

import config.AppConfig;

import liveutil.ApiParams;
import liveutil.PermissionHelper;
import liveutil.PlayerManager;
import liveutil.SocketManager;

import api.LiveApi;

import http.HttpClient;

import timer.TimerCallback;
import timer.TimerUtil;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import retrofit2.Call;

import java.util.Timer;

import floatwindow.FloatWindow;
import floatwindow.FloatWindowListener;

/**
 * Implements FloatWindowListener so that a stop request from the floating window ends this
 * service.
 */
public class FloatViewService extends Service implements FloatWindowListener {

    /**
     * 悬浮窗服务是否在运行
     */
    public static boolean running = false;
    private static final String TAG = "FloatingViewService";

    /**
     * Non-null while the window is shown; onStartCommand checks it to skip building the window
     * again on later start commands.
     */
    private FloatWindow floatWindow;
    private FrameLayout container;
    private ProgressBar progressBar;
    private SurfaceView videoView;
    private SurfaceHolder surfaceHolder;//视频surface，存在时不为空
    private View floatView;
    private AliLiveShiftPlayer player;
    /**
     * -1 means no live id was passed, so the room-based endpoints are called instead of the
     * live-based ones.
     */
    private int liveId = -1;//直播id
    private int roomId;// 房间id
    private String url;//拉流地址
    /**
     * Value of time at the last URL refresh; the expiry check measures seconds played since this
     * point.
     */
    private int playOffset = 0;//上次刷新拉流地址时的播放时间
    private int time;// 播放时间
    /**
     * Compared with the seconds played since playOffset, not with the total time; each status
     * fetch replaces it.
     */
    private int expireTime;//拉流过期时间点
    private String liveTitle = "";
    /**
     * Set once the room is left, so later timer ticks stop posting messages to the handler.
     */
    private boolean ended = false;
    private Timer countdownTimer = null;
    /**
     * Set to the full screen width on each start command, then to the window width once the video
     * size is known.
     */
    private int videoWidth = 0;
    private WebSocket socket = null;  // WebSocket连接
    private String websocketUrl;
    private String userToken = "";
    /**
     * Only resetWebSocket lowers it and nothing raises it again, so at most five reconnects happen
     * over the service's life.
     */
    private int retryCount = 5;

    private String username;
    private String avatar;
    private String lookNum;
    private int isFollow;
    private int uid;

    /**
     * Closes any current socket with the normal closure code 1000, then either drops the reference
     * (close true) or opens a new connection while retries remain.
     */
    private void resetWebSocket(boolean close) {
        // 关闭已经消耗完毕的连接
        if (socket != null) {
            socket.close(1000, "bye");
        }
        if (close) {
            // 断开连接
            socket = null;
        } else {
            // 重新连接，次数有限
            if (retryCount > 0) {
                socket = SocketManager.INSTANCE.connect(websocketUrl, socketListener);
                retryCount -= 1;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler heartbeatHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102:
                    // 上报正在直播
                    AppConfig.getInstance().reportLive(String.valueOf(UserManager.getInstance().getUid()), String.valueOf(liveId), liveTitle, 60 * 1000);
                    // Reposts itself, giving one reportLive per minute until
                    // removeCallbacksAndMessages clears the queue.
                    sendEmptyMessageDelayed(102, 60 * 1000);
                    break;
                case 1000:
                    // 每秒计时
                    time += 1;
                    // 快过期了
                    if (time - playOffset + 10 >= expireTime) {
                        // Moved forward before the asynchronous fetch, so the ticks that follow do
                        // not trigger another fetch while this one is pending.
                        playOffset = time;
                        LogUtil.log("===悬浮窗", "还有10s播放地址将过期");
                        fetchLiveStatus();
                    }
                    break;
            }

        }
    };

    /**
     * Only failures act: text messages are logged, and each failure closes the socket and tries a
     * limited reconnect.
     */
    private WebSocketListener socketListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            SocketManager.INSTANCE.logMessage(text);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            resetWebSocket(false);
        }
    };

    /**
     * Socket, player and window are released in that order; running is cleared last.
     */
    private void releaseResources() {
        resetWebSocket(true);
        PlayerManager.INSTANCE.release();
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
        running = false;
    }

    /**
     * onReportError true skips the finish screen, as after a player error or on destroy; false
     * opens it with the viewer details taken from the intent.
     */
    private void leaveLiveRoom(boolean onReportError) {

        Call<BaseEntity<String>> call;
        // The live id is sent when known; otherwise the room id alone identifies what to leave.
        if (liveId != -1) {
            call = HttpClient.getInstance().create(LiveApi.class).leaveLive(ApiParams.baseParams(), userToken, roomId, liveId);
        } else {
            call = HttpClient.getInstance().create(LiveApi.class).leaveLiveByRoom(ApiParams.baseParams(), userToken, roomId);
        }
        call.enqueue(new HttpCallback<BaseEntity<String>>() {
            @Override
            public void onSuc(BaseEntity<String> data) {
                if (!onReportError) {
                    LogUtil.log("===", "LiveLookFinishActivity");
                    Intent intent = new Intent(FloatViewService.this, LiveLookFinishActivity.class);
                    intent.putExtra("username", username);
                    intent.putExtra("avatar", avatar);
                    intent.putExtra("looknum", lookNum);
                    intent.putExtra("isfollow", isFollow);
                    intent.putExtra("uid", uid);
                    // Started from the top activity of the app's stack rather than from the
                    // service.
                    ActivityStack.getTopActivity().startActivity(intent);
                }
            }

            @Override
            public void onAfter() {
                // 关闭服务
                stopSelf();
                // With ended set, the timer stops feeding the handler; the cancel and the message
                // removal then stop both loops at once.
                ended = true;
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
                // With ended set the timer tick no longer posts; dropping the queued messages ends
                // the heartbeat.
                heartbeatHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onFail(Call<BaseEntity<String>> call, Throwable t, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<String> data, int code) {

            }
        });
    }

    /**
     * Fetches the current status and stream URL; it runs after the expiry check fires, with the
     * live id or the room id chosen as in leaveLiveRoom.
     */
    private void fetchLiveStatus() {
        Call<BaseEntity<LiveEntity>> call;
        if (liveId != -1) {
            call = HttpClient.getInstance().create(LiveApi.class).getLiveStatus(ApiParams.liveParams(), userToken, roomId, liveId);
        } else {
            call = HttpClient.getInstance().create(LiveApi.class).getLiveStatusByRoom(ApiParams.liveParams(), userToken, roomId);
        }
        call.enqueue(new HttpCallback<BaseEntity<LiveEntity>>() {
            @Override
            public void onSuc(BaseEntity<LiveEntity> data) {
                LiveBean live = data.getData().getLive();
                // The new expiry and URL are stored before the status check, so setupPlayer plays
                // the refreshed URL.
                expireTime = live.getData().getPlay_expire();
                url = live.getData().getUrl();
                // Status 2 is treated as the end of the live: a toast is shown, then the room is
                // left with the finish screen.
                if (live.getData().getStatus() == 2) {
                    Toast.makeText(FloatViewService.this, "直播已结束", Toast.LENGTH_SHORT).show();
                    leaveLiveRoom(false);
                } else {
                    // 初始化播放器
                    setupPlayer();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<LiveEntity>> call, Throwable t, int code) {

            }

            @Override
            public void onOtherRet(BaseEntity<LiveEntity> data, int code) {

            }
        });
    }

    /**
     * Creates a new player each time, including after each expiry refresh, and starts playback of
     * url with the sizing, surface and end handlers attached. The surface callback is added with
     * the first player; a later one is given the surface that already exists.
     */
    private void setupPlayer() {
        // Read before player is replaced, because later calls must not add a second surface
        // callback.
        boolean firstPlayer = player == null;
        player = PlayerManager.INSTANCE.createPlayer(this, IPlayer.ScaleMode.SCALE_ASPECT_FIT, progressBar);
        player.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                try {
                    // 根据视频尺寸，计算View的高度
                    // 这里拿总宽度除以2，得到的值作为播放窗口的默认宽度
                    videoWidth = (int) Math.ceil(getResources().getDisplayMetrics().widthPixels / 2);
                    int videoHeight;
                    // 如果后台返回的视频是横着的
                    if (height < width) {
                        // Landscape video keeps half the screen width; if getRatio gave 1.78, the
                        // height would be ceil(540 / 1.78) = 304 px.
                        float ratio = (float) PlayerManager.INSTANCE.getRatio(width, height, 2);
                        videoHeight = (int) Math.ceil(videoWidth / ratio);
                    } else {
                        // 如果后台返回的视频是竖着的
                        videoWidth = DensityUtils.dp2px(getApplicationContext(), 120);
                        videoHeight = DensityUtils.dp2px(getApplicationContext(), 200);
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(videoWidth, videoHeight);
                    container.setLayoutParams(lp);
                    videoView.setLayoutParams(lp);
                    // Once the box is sized to the video, fill mode crops it to cover the whole
                    // box rather than fitting it inside.
                    player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        if (firstPlayer) videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // 通知播放器surface变化
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceholder) {
                // 通知播放器sureface已经创建
                surfaceHolder = surfaceholder;
                if (player != null) {
                    player.setDisplay(surfaceholder);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // 通知播放器surface销毁
                surfaceHolder = null;
                if (player != null) {
                    // Detaches the player from the dead surface; surfaceCreated attaches the new
                    // holder when it returns.
                    player.setSurface(null);
                }
            }
        });
        else if (surfaceHolder != null) player.setDisplay(surfaceHolder);

        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // Skips leaving if the finish screen is already on top, so that screen is not
                // opened twice.
                if (!(ActivityStack.getTopActivity() instanceof LiveLookFinishActivity)) {
                    leaveLiveRoom(false);
                }
            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Toast.makeText(getApplicationContext(), errorInfo.getMsg(), Toast.LENGTH_SHORT).show();
                // Passes true so no finish screen opens after a playback error; the service still
                // stops.
                leaveLiveRoom(true);
            }
        });
        // Playback goes through PlayerManager, which holds the player created above.
        PlayerManager.INSTANCE.startPlay(url);

        // 在线心跳上报
        AppConfig.getInstance().reportLive(String.valueOf(UserManager.getInstance().getUid()), String.valueOf(liveId), liveTitle, 60 * 1000);
        // Removing pending 102 messages before posting keeps a single heartbeat chain, even though
        // each URL refresh calls setupPlayer again.
        heartbeatHandler.removeMessages(102);
        heartbeatHandler.sendEmptyMessageDelayed(102, 60 * 1000);
    }

    @Override
    public void onStopRequest() {
        // Only asks the system to stop; onDestroy does the release and the leave request.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops bus events from calling leaveLiveRoom while the service is
        // being torn down.
        MyApplication.getBus().unregister(this);
        releaseResources();
        leaveLiveRoom(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Bus event handler: status 2 ends the live unless the finish screen is already on top.
     */
    public void onEvent(LiveOtherEntity liveOtherEntity) {
        if (liveOtherEntity.getStatus() == 2 && !(ActivityStack.getTopActivity() instanceof LiveLookFinishActivity)) {
            leaveLiveRoom(false);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        videoWidth = getResources().getDisplayMetrics().widthPixels;
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        // An empty token keeps the token stored by an earlier start.
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            userToken = UserManager.getInstance().getToken();
        }

        // A null intent leaves all fields as earlier starts set them, and no timer or socket is
        // started.
        if (intent != null) {
            liveId = intent.getIntExtra("liveId", -1);
            roomId = intent.getIntExtra("roomId", -1);
            url = intent.getStringExtra("url");
            websocketUrl = intent.getStringExtra("websocketUrl");
            username = intent.getStringExtra("username");
            avatar = intent.getStringExtra("avatar");
            lookNum = intent.getStringExtra("looknum");
            isFollow = intent.getIntExtra("isfollow", 0);
            uid = intent.getIntExtra("uid", -1);
            time = intent.getIntExtra("time", 0);
            expireTime = intent.getIntExtra("expireTime", 0);
            liveTitle = intent.getStringExtra("liveTitle");
            // A new one-second timer replaces the one before on every start command carrying an intent.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            countdownTimer = TimerUtil.schedule(1000, new TimerCallback() {
                @Override
                public void onTick() {
                    if (!ended) {
                        heartbeatHandler.sendEmptyMessage(1000);
                    }
                }
            });
            // An existing socket is reused, so repeated start commands open no second connection.
            if (socket == null) {
                socket = SocketManager.INSTANCE.connect(websocketUrl, socketListener);
            }
        }

        // Later starts only update the fields above; the window and the current player stay, and
        // START_STICKY is returned instead of START_REDELIVER_INTENT.
        if (floatWindow != null) return START_STICKY;

        //加载布局
        floatView = LayoutInflater.from(this).inflate(R.layout.layout_floatview, null, false);
        container = floatView.findViewById(R.id.layout_floatview);
        progressBar = floatView.findViewById(R.id.progress_floatview);
        videoView = floatView.findViewById(R.id.videoView_floatview);

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening an activity from the background needs the permission that
                // PermissionHelper checks, unless the app is already in the foreground.
                if (ActivityStack.isAppForeground() || PermissionHelper.INSTANCE.hasPermission(getApplicationContext())) {
                    // Stopping first releases the window and player before the full live screen
                    // opens for the same live and room.
                    stopSelf();
                    Intent intent = new Intent(FloatViewService.this, LookLiveActivity.class);
                    intent.putExtra("liveId", liveId);
                    intent.putExtra("roomId", roomId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "未开启后台弹出界面权限，请至应用-设置-权限中开启", Toast.LENGTH_SHORT).show();
                }
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getMetrics(metrics);

        //设置浮窗
        floatWindow = new FloatWindow(this, this);
        FloatWindow.Params params = new FloatWindow.Params();

        // The window starts at half the screen width and a quarter of its height; on a 3.0-density
        // screen the margin is -24 px.
        params.x = metrics.widthPixels / 2;
        params.y = metrics.heightPixels / 4;
        params.margin = -(int) (8 * metrics.density);

        floatWindow.show(floatView, params);

        // The first player uses the URL from the intent; setupPlayer also starts the heartbeat.
        setupPlayer();
        running = true;
        return START_REDELIVER_INTENT;
    }

    @Override
    public boolean stopService(Intent name) {
        running = false;
        return super.stopService(name);
    }
}
