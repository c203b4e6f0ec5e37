/*
 * Lets the user choose between following the system theme, a day theme and a night theme, and
 * restarts the app when the choice differs from the stored one. The mode read at construction is
 * drawn once by applyTheme during init. After that, the toggle and the two text rows each set
 * newMode and redraw through applyTheme. The confirm button compares newMode with initialMode. It
 * either just closes the screen or asks before restarting MainTabActivity with the new mode passed
 * as an extra.
 */
package com.elveto.forum.activity.Setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.MainTabActivity;
import com.elveto.forum.R;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.wedgit.ToggleButton;
import com.qianfanyun.base.util.ThemeUtil;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import drawables.DrawableUtil;

public class DarkThemeActivity extends BaseActivity {

    @BindView(R.id.tool_bar)
    public Toolbar toolbar;
    @BindView(R.id.rl_finish)
    public RelativeLayout rlFinish;
    @BindView(R.id.btn_sure)
    public Button btnSure;
    @BindView(R.id.tlb_follow_system)
    public ToggleButton tlbFollowSystem;
    @BindView(R.id.ll_choose)
    public LinearLayout llChoose;
    @BindView(R.id.tv_white)
    public TextView tvWhite;
    @BindView(R.id.tv_night)
    public TextView tvNight;

    /**
     * Tinted check mark that applyTheme moves between the day and night rows; it is built once in
     * init and shared by both rows.
     */
    public Drawable checkIcon;

    /*声明一个变量，用于保存 此界面 初始化过程中获得的初始的“日间/夜间/跟随系统”模式；
    因为在点击确定按钮的事件响应中，需要根据此值，才能确定出 点击之前、到 底改变了日夜/跟随 模式 没有，
    如果没有改变，则直接finish();
    如果改变了，则程序要重新启动*/
    public int initialMode = ThemeUtil.getThemeMode();

    /**需要声明一个成员变量，用于保存当前点击了那个日间/夜间模式按钮，确定对应的日夜间模式；-100 表示尚未修改。*/
    public int newMode = -100;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dark_theme);
        ButterKnife.bind(this);
        setSlideBack();

        // setCompoundDrawables draws nothing unless the drawable has bounds, so the icon is tinted
        // to the main skin colour and then sized to its own minimum width and height.
        checkIcon = ContextCompat.getDrawable(this, R.mipmap.icon_private_check);
        checkIcon = DrawableUtil.tint(checkIcon, getResources().getColor(R.color.qf_skin_color_main));
        checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());

        // Shows the stored mode before any listener is attached, so the initial state is drawn
        // without touching newMode.
        applyTheme(initialMode);

        toolbar.setContentInsetsAbsolute(0, 0);
        rlFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Pressing confirm does nothing to the stored theme here; the chosen mode only leaves this
        // screen as an intent extra.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A change the user undid counts as no change. For example, with an initial mode
                // of 2, tapping day (newMode 1) and then night (newMode 2) leaves newMode equal to
                // initialMode, so the screen just finishes without a restart.
                if (initialMode == newMode || newMode == -100) {
                    //如果 初始化时的模式 == 现在的模式 或 点击间用户根本就没有修改“日/夜 / 跟随系统”模式，则本界面直接finish；
                    finish();
                } else {
                    //因为此时模式有变化，则程序需要重新启动；并在启动前保存一个新的 日/夜/跟随系统中的某一个模式；
                    final Custom2btnDialog dialog = new Custom2btnDialog(mContext);
                    // Only the OK button acts on the change; cancel just closes the dialog and
                    // leaves newMode and the screen as they are.
                    dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent intent = new Intent(mContext, MainTabActivity.class);
                            // CLEAR_TOP together with the "restart" flag brings the existing main
                            // screen forward and tells it to rebuild, with "new_mode" carrying -1,
                            // 1 or 2.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("restart", true);
                            intent.putExtra("new_mode", newMode);//用于标识选中的新的模式是什么
                            startActivity(intent);
                            finish();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.showInfo("新的设置需要重启app才能生效", "确定", "取消");
                }
            }
        });

        // Turning follow-system off always selects day (1), whatever was chosen before. For
        // example, with an initial mode of -1, switching it off shows the choice list with day
        // checked.
        tlbFollowSystem.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean followSystem) {
                if (followSystem) {
                    newMode = -1;
                } else {
                    newMode = 1;
                }
                applyTheme(newMode);
            }
        });


        tvWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMode = 1;
                applyTheme(newMode);
            }
        });

        tvNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMode = 2;
                applyTheme(newMode);
            }
        });
    }

    /**
     * Empty body, so this hook does nothing for this screen.
     */
    @Override
    public void setAppTheme() {

    }

    /**设置当前处于 跟随系统 的开启状态*/
    public final void setFollowSystemState(boolean show) {
        // Hides the day/night choice list while following the system and shows it otherwise; the
        // check marks themselves are set by applyTheme.
        if (show) {
            tlbFollowSystem.toggleOn();
            llChoose.setVisibility(View.GONE);
        } else {
            tlbFollowSystem.toggleOff();
            llChoose.setVisibility(View.VISIBLE);
        }
    }

    /**-1：跟随系统，1：日间，2：夜间*/
    public final void applyTheme(int themeMode) {
        // Mode -1 only hides the list and leaves the check marks as they were. Modes 1 and 2 show
        // the icon on exactly one row. Any other value leaves every view unchanged.
        switch (themeMode) {
            case -1:
                //开启状态 的跟随系统按钮，“日间”、“夜间”没有被选中；
                setFollowSystemState(true);
                break;
            case 1:
                //关闭 跟随系统 ；
                setFollowSystemState(false);

                tvWhite.setCompoundDrawables(null, null, checkIcon, null);
                tvNight.setCompoundDrawables(null, null, null, null);
                break;
            case 2:
                //关闭 跟随系统 ；
                setFollowSystemState(false);

                tvNight.setCompoundDrawables(null, null, checkIcon, null);
                tvWhite.setCompoundDrawables(null, null, null, null);
                break;
            default:
                break;
        }
    }
}
