/*
 * Manages the saved login accounts in a swipeable list. Account rows expose a delete item;
 * deleting the current account logs out, and deleting any other account removes it from storage
 * and from the list. The activity is registered on the app event bus between init and onDestroy,
 * and login, switch, delete and user-info events update the adapter. Leaving the screen restarts
 * the main tab when the adapter reports that the current account changed.
 */
package com.elveto.forum.activity.Setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elveto.forum.MainTabActivity;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.Setting.adapter.AccountManagerAdapter;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.js.system.SystemCookieUtil;
import com.elveto.forum.util.AccountUtil;
import com.qianfanyun.base.entity.cmd.UpdateUserInfoEvent;
import com.wangjing.dbhelper.model.UserLoginEntity;
import com.wangjing.utilslibrary.DensityUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import account.UserManager;

import config.AppConfig;

import userstore.UserDataStore;

import java.util.List;

import refresh.DataRefresher;

import events.AccountDeleteEvent;
import events.AccountSwitchEvent;
import events.LoginEvent;

import dialog.DialogFactory;

public class ManagerAccountActivity extends BaseActivity implements SwipeMenuItemClickListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.recyclerView)
    public SwipeMenuRecyclerView recyclerView;
    public AccountManagerAdapter accountAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Only rows of the account view type get the red 70dp "delete" item, so other row types cannot
     * be swiped into a menu.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            if (viewType == AccountManagerAdapter.TYPE_ACCOUNT) {
                int width = DensityUtils.dp2px(mContext, 70.0F);
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackground(new ColorDrawable(Color.rgb(249, 63, 37)))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };
    public ProgressDialog progressDialog;



    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // loadAccounts must run before initView, because initView hands the adapter and layout
        // manager it creates to the list; in the other order both would be null.
        setContentView(R.layout.activity_manager_account);
        setSlideBack();
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        MyApplication.getBus().register(this);
        loadAccounts();
        initView();
    }

    @Override
    public void setAppTheme() {

    }

    /**
     * The progress dialog is created here and later shown and dismissed by the logout callbacks.
     */
    public final void initView() {
        recyclerView.setAdapter(accountAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(this);
        progressDialog=DialogFactory.createProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在退出登录");
    }

    @Override
    public void onBackPressed() {
        // The adapter records whether the current account was switched; if it was, the main tab is
        // rebuilt before this screen closes.
        if (accountAdapter !=null &&accountAdapter.isAccountChanged()) {
            //账号发生切换，重启并刷新数据
            Intent intent = new Intent(mContext, MainTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("restart", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Re-reads every saved account so that edited user details appear in the list.
     */
    public void onEvent(UpdateUserInfoEvent event) {
        //更新用户信息
        List<UserLoginEntity> accounts = AccountUtil.getLoginAccounts();
        accountAdapter.setData(accounts);
    }

    /**
     * A normal login marks its account as current and also triggers a data refresh.
     */
    public void onEventMainThread(LoginEvent event) {
        //正常登录的切换
        int position=event.getPosition();
        accountAdapter.setCurrentAccount(position);
        DataRefresher.getInstance().refresh();
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition, int menuFirstPosition, int menuSecondPosition) {
        menuBridge.closeMenu();
        // Index 0 is the delete item, the only item the menu creator adds.
        if (menuFirstPosition == 0) {
            // Adapter positions run one ahead of the data list. For example, adapter position 3
            // maps to data index 2, which is compared with the current account's index.
            int position = adapterPosition - 1;
            if (accountAdapter.getCurrentPosition() == position) {
                //删除当前账号，执行退出
                logout(position);
            } else {
                //删除其他账号
                //1.数据库中删除
                UserDataStore.getInstance().delete(accountAdapter.getData().get(position));
                //2.集合中删除
                accountAdapter.getData().remove(position);
                //3.刷新
                accountAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * If the logged-in user is not yet among the saved accounts, the current login entity is saved
     * first when there is one, and the list is read again so it includes that user.
     */
    public final void loadAccounts() {
        accountAdapter = new AccountManagerAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        List<UserLoginEntity> accounts = AccountUtil.getLoginAccounts();
        UserLoginEntity userLoginEntity = AccountUtil.findAccount(UserManager.getInstance().getUid());
        if (userLoginEntity == null) {
            if (UserManager.getInstance().getLoginEntity() != null) {
                AccountUtil.saveAccount(UserManager.getInstance().getLoginEntity());
            }
            accounts = AccountUtil.getLoginAccounts();
        }
        accountAdapter.setData(accounts);
    }

    /**
     * The progress dialog is shown when logout starts and hidden only on failure. On success the
     * stored login info and cookies are cleared and the account is deleted from storage before the
     * main tab is restarted.
     */
    public final void logout(int position) {
        AccountUtil.logout(new AccountUtil.LogoutCallback() {
            @Override
            public void onFailure(String msg) {
                progressDialog.dismiss();
                Toast.makeText(mContext,"退出登录失败……",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onSuccess() {
                AppConfig.getInstance().clearLoginInfo();
                SystemCookieUtil.removeCookie();
                UserDataStore.getInstance().delete(accountAdapter.getData().get(position));
                //刷新首页
                Intent intent=new Intent(mContext, MainTabActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("restart", true);
                startActivity(intent);
            }
        });
    }

    /**
     * A switch only moves the current-account mark; unlike a login event, it triggers no data
     * refresh.
     */
    public void onEventMainThread(AccountSwitchEvent event) {
        int position = event.getPosition();
        accountAdapter.setCurrentAccount(position);
    }

    public void onEventMainThread(AccountDeleteEvent event) {
        int position = event.getPosition();
        accountAdapter.removeAccount(position);
    }
}
