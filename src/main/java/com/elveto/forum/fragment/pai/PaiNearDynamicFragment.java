/*
 * Shows a pull-to-refresh feed of nearby posts, and fetches it only after a fresh device location
 * is obtained. lazyLoad builds the list and then calls requestLocation. That call checks location
 * permission and gets a location fix, whose latitude and longitude go to loadFeed. Refresh and
 * load-more both loop back through requestLocation, so each page request re-locates first. The
 * page number lives in recyclerView and is read when the request is built, while like, reply and
 * delete events from the application bus are pushed into the adapter so visible items change
 * without a reload.
 */
package com.elveto.forum.fragment.pai;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.infoflowmodule.delegateadapter.PaiDelegateAdapter;
import com.elveto.forum.base.BaseLazyFragment;
import com.elveto.forum.util.PermissionUtils;
import com.elveto.forum.wedgit.QfPullRefreshRecycleView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.LocationResultEntity;
import com.qianfanyun.base.entity.event.pai.PaiDeleteEvent;
import com.qianfanyun.base.entity.event.pai.PaiNewLikeEvent;
import com.qianfanyun.base.entity.event.pai.PaiNewReplyEvent;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.module.base.ModuleDivider;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;

import api.PaiApi;

import callback.HttpCallback;

import http.HttpClient;

import prefs.PrefsUtil;

import location.LocationHelper;
import location.LocationCallback;
import location.LocationHelperFactory;

import retrofit2.Call;

public class PaiNearDynamicFragment extends BaseLazyFragment {
    public static final String SIDE_ID_KEY = "side_id";
    public PaiDelegateAdapter adapter;
    public static final String ADDRESS_KEY = "address";
    public static final String LATITUDE_KEY = "latitude";
    public static final String LONGITUDE_KEY = "longitude";

    public int sideId;
    /**
     * Starts true, but lazyLoad replaces it with the stored "wifi_video" preference, which is
     * false when the key is absent.
     */
    public boolean wifiVideo = true;
    public String address;
    /**
     * Replaced by a new helper from LocationHelperFactory on every requestLocation call, so each
     * refresh or load-more starts its own location request.
     */
    public LocationHelper locationHelper;
    @BindView(R.id.recyclerView)
    public QfPullRefreshRecycleView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_near_dynamic;
    }



    @Override
    public void registerEventBus() {
        MyApplication.getBus().register(this);
    }

    @Override
    public void lazyLoad() {
        wifiVideo = PrefsUtil.getInstance().getBoolean("wifi_video", false);
        // The list must exist before requestLocation runs, because the location and feed callbacks
        // read the page from recyclerView and report their results to it.
        initRecyclerView();
        loadingView.showLoading(false);
        requestLocation();
    }

    /**
     * Requests whatever page recyclerView currently holds (getmPage), so one method serves both
     * refresh and load-more; the coordinates arrive as strings built from the location result.
     */
    public void loadFeed(int sideId,String ltd,String lng) {
            HttpClient.getInstance().create(PaiApi.class).getNearbyFeed( sideId,recyclerView.getmPage(),ltd,lng).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                @Override
                public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                    loadingView.dismissLoadingView();
                    // An empty feed shows the empty view only on page 1; on later pages an empty
                    // list goes straight to loadSuccess.
                    if (recyclerView.getmPage() == 1 && (entity.getData().getFeed() == null || entity.getData().getFeed().size() == 0)) {
                        loadingView.showEmpty();
                    }
                    // Runs even after showEmpty, so the list also records the page-1 result.
                    recyclerView.loadSuccess(entity);
                }

                @Override
                public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int ret) {
                    recyclerView.loadFailed(ret);
                }

                @Override
                public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> t, int ret) {
                    // A reply with a non-success ret hides the loading view before the code
                    // reaches the list, while onFail leaves the loading view as it is.
                    loadingView.dismissLoadingView();
                    recyclerView.loadFailed(ret);
                }

                @Override
                public void onAfter() {
                    // Stops the pull-to-refresh indicator once the request has finished.
                    recyclerView.finishRefresh();
                }
            });
        }

    /**
     * 创建gpd框
     */
    public final Custom2btnDialog createGpsDialog() {
        // Builds a two-button dialog in which cancel dismisses it and OK opens the system settings
        // screen; the caller sets its texts through showInfo.
        final Custom2btnDialog dialog=new Custom2btnDialog(context,R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }
    public final void requestLocation(){
        locationHelper = LocationHelperFactory.create();
        // Location is requested only once the check reports hasPermission; noPermission ends the
        // pending refresh as a failure and shows a toast instead.
        PermissionUtils.checkLocationPermission(getActivity(),new PermissionUtils.PermissionCallback() {
            @Override
            public void hasPermission() {
                locationHelper.startLocation(context,new LocationCallback() {
                    @Override
                    public void locationSuccess(LocationResultEntity locationResultEntity) {
                        // The section id sent from here is 0; latitude comes before longitude,
                        // matching loadFeed's parameter order.
                        loadFeed(0,locationResultEntity.getLatitude()+"",locationResultEntity.getLongitude()+"");
                    }

                    @Override
                    public void locationError(String errMsg) {
                        // 6666 is passed as the failure code for every location failure, which
                        // ends the refresh or load-more as a failed feed does.
                        recyclerView.loadFailed(6666);
                        // Closes the refresh indicator here, because no feed request is made and
                        // so onAfter never runs.
                        recyclerView.finishRefresh();
                        // Asks the user to check GPS, Wi-Fi and location permission, with a button
                        // leading to system settings.
                        createGpsDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限","去设置","取消");
                    }
                });
            }

            @Override
            public void noPermission() {
                // Handles a missing permission the same way as a location error, but shows a short
                // toast instead of the settings dialog.
                recyclerView.loadFailed(6666);
                recyclerView.finishRefresh();
                Toast.makeText(context,"没有权限无法进行操作哦",Toast.LENGTH_SHORT).show();
            }
        });
    }

    public final void initRecyclerView() {
        // The adapter shares the recycler's view pool and layout manager and is also given the
        // fragment manager.
        adapter = new PaiDelegateAdapter(context, recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager(), getFragmentManager());
        recyclerView.setAdapter(adapter);
        if (recyclerView.getRecycleView().getItemAnimator()!=null) {
            // A zero change duration makes item change animations finish at once, so in-place
            // updates such as like toggles rebind without a fade.
            recyclerView.getRecycleView().getItemAnimator().setChangeDuration(0);
        }
        // Divider spacing is derived from the adapter's list of sub-adapters.
        recyclerView.addItemDecoration(new ModuleDivider(context, adapter.getAdapters()));
        recyclerView.setOnRefreshOrLoadMoreListener(new QfPullRefreshRecycleView.OnRefreshOrLoadMoreListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                // Both pull-to-refresh and load-more re-locate before fetching; loadFeed later
                // reads the page from recyclerView.
                requestLocation();
                }
        });
        recyclerView.setLoadingView(loadingView);
    }




    @Override
    public void onDestroy() {
        // Unregistering is wrapped so that an exception from the bus cannot stop super.onDestroy
        // from running.
        try {
            MyApplication.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
        super.onDestroy();
    }

    /** 拍点赞通知 */
    public void onEvent(PaiNewLikeEvent event) {
        // Updates the like state of the adapter item that matches the event's side id.
        adapter.updateLikeStatus(event.getSideId(),event.isLike());
    }

    /** 删除拍 */
    public void onEventMainThread(PaiDeleteEvent event) {
        // Removes the deleted post from the adapter by its id.
        adapter.deleteItem(event.getId());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /** 拍回复 **/
    public void onEvent(PaiNewReplyEvent event) {
        // Passes the new reply to the adapter for the item with the event's side id.
        adapter.addReply(event.getSideId(), event.getReplyEntity());
    }

}
