/*
 * Lists nearby people for the device's current location, filtered by sex, time and age values.
 * lazyLoad builds the list and calls requestLocation, which checks location permission, gets a
 * location fix and passes longitude, latitude and the list's current page to loadNearbyPeople.
 * Refresh, load-more, a tap on the empty view and a filter change event all re-enter
 * requestLocation. When location fails, the GPS and Wi-Fi state decide between a settings prompt
 * and a permission prompt, and the permission prompt closes the host activity whichever button is
 * pressed.
 */
package com.elveto.forum.fragment.pai;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import butterknife.BindView;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.adapter.ChatNearByDelegateAdapter;
import com.elveto.forum.base.BaseLazyFragment;
import com.elveto.forum.entity.pai.PaiNearbyDiaogEntity;
import com.elveto.forum.util.PermissionUtils;
import com.elveto.forum.wedgit.QfPullRefreshRecycleView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.LocationResultEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ResUtil;

import callback.HttpCallback;

import api.PaiApi;

import http.HttpClient;

import location.LocationHelper;
import location.LocationCallback;
import location.LocationHelperFactory;

import retrofit2.Call;

public class PaiNearPersonFragment extends BaseLazyFragment {
    public static final String TAG = PaiNearPersonFragment.class.getSimpleName();
    public static final int REQUEST_CODE = 1204;
    @BindView(R.id.nearby_recyclerView)
    public QfPullRefreshRecycleView recyclerView;
    public ChatNearByDelegateAdapter adapter;

    public LocationHelper locationHelper ;
    public boolean firstLoad = true;

    /**
     * These three filter values are sent with every request; they stay 0 until a
     * PaiNearbyDiaogEntity event replaces all three.
     */
    public int sexTarget = 0;
    public int timeTarget = 0;
    public int ageTarget = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_near_person;
    }

    /**
     * Returns true only when an active network exists and its type is Wi-Fi; with no active
     * network it returns false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
        if(activeNetwork!=null&&activeNetwork.getType()==ConnectivityManager.TYPE_WIFI){
            return true;
        }
        return false;
    }
    @Override
    public void registerEventBus() {
        MyApplication.getBus().register(this);
    }

    @Override
    public void lazyLoad() {
        initRecyclerView();
        loadingView.showLoading(false);
        requestLocation();
        }

    /**
     * Longitude comes before latitude, in the same order getNearbyPeople receives them; the page
     * is passed in by the caller rather than read from the list.
     */
    public final void loadNearbyPeople(String longitude, String latitude, final int page) {
        LogUtil.printLog( TAG, longitude + "," + latitude + "," + sexTarget
        + "," + timeTarget + "," + ageTarget + "," + page);
        HttpClient.getInstance().create(PaiApi.class).getNearbyPeople(longitude,latitude,sexTarget
        ,timeTarget,ageTarget,page).enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> t) {
                    loadingView.dismissLoadingView();
                    // A missing data object, a missing feed or an empty feed all count as empty,
                    // but only on page 1.
                    if ((t.getData() == null||t.getData().getFeed()==null ||t.getData().getFeed().size() == 0) && recyclerView.getmPage() == 1) {
                        loadingView.showEmptyWithMessage(R.mipmap.icon_empty, "附近咋一个人都没有呢");
                        // Tapping the empty view shows the loading state and runs the whole
                        // location and request cycle again.
                        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadingView.showLoading(true);
                                requestLocation();
                            }
                        });
                    }
                // Called even when the empty view was shown, so the list still records the page-1
                // result.
                recyclerView.loadSuccess(t);
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int ret) {
                    recyclerView.loadFailed(ret);
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> t, int ret) {
                    recyclerView.loadFailed(ret);
            }

            @Override
            public void onAfter() {
                    recyclerView.finishRefresh();
            }
        });
    }


    /**
     * 创建gpd框
     */
    public final Custom2btnDialog createGpsDialog() {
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
                // Dismisses the dialog before leaving for the system settings screen.
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
       return dialog;
    }
    public final void requestLocation(){
        locationHelper = LocationHelperFactory.create();
        PermissionUtils.checkLocationPermission(getActivity(),new PermissionUtils.PermissionCallback() {
            @Override
            public void hasPermission() {
                locationHelper.startLocation(context, new LocationCallback() {
                    @Override
                    public void locationSuccess(LocationResultEntity locationResultEntity) {
                        // Sends the page the list currently holds, so refresh and load-more both
                        // pass through this call.
                        loadNearbyPeople(locationResultEntity.getLongitude()+"",locationResultEntity.getLatitude()+"",recyclerView.getmPage());
                    }

                    @Override
                    public void locationError(String errMsg) {
                        // Puts the loading view into its failed state before a prompt is chosen.
                        loadingView.showFailed(false,6666);
                        // The GPS prompt appears only when GPS is off and Wi-Fi is not connected;
                        // for example, GPS off while on Wi-Fi, or GPS on without Wi-Fi, leads to
                        // the permission prompt instead.
                        if (!isGpsEnabled() && !isWifiConnected(context)) {
                            showGpsDialog();
                        }else {
                            showLocationPermissionDialog();
                        }
                    }
                });
            }

            @Override
            public void noPermission() {
                loadingView.showFailed(false,6666);
                // Without permission, the settings prompt is shown at once and no location attempt
                // is made.
                showLocationPermissionDialog();
            }
        });
    }





    public final void initRecyclerView() {
        adapter = new ChatNearByDelegateAdapter(getActivity(), recyclerView.getRecycleView().getRecycledViewPool(), recyclerView.getmLayoutManager());
        recyclerView.setAdapter(adapter);
        if (recyclerView.getRecycleView().getItemAnimator()!=null) {
            recyclerView.getRecycleView().getItemAnimator().setChangeDuration(0);
        }
        recyclerView.setOnRefreshOrLoadMoreListener(new QfPullRefreshRecycleView.OnRefreshOrLoadMoreListener() {
            @Override
            public void refrishOrLoadMore(int page) {
                // Every refresh or load-more re-locates before loading; loadNearbyPeople then gets
                // the list's current page.
                requestLocation();
            }
        });
        recyclerView.setLoadingView(loadingView);
    }
    public final boolean isGpsEnabled() {
        LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // Only the GPS provider is checked, so a network-based provider being on does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public final void showGpsDialog() {
        createGpsDialog().showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    public final void showLocationPermissionDialog() {
        final Custom2btnDialog dialog=new Custom2btnDialog(context);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v) {
                dialog.dismiss();
                //启动应用详细信息界面
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Targets this app's details screen in system settings, using a package name taken
                // from a string resource.
                Uri uri = Uri.parse("package:" +ResUtil.getString(R.string.package_name) );
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Both buttons finish the host activity, so the screen is left whichever choice is
                // made.
                getActivity().finish();
            }
        });

        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Wrapped so that a failure to unregister is only printed; here super.onDestroy has
        // already run.
        try {
            MyApplication.getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Stores the chosen filters, resets paging and clears the current rows before re-locating, so
     * results for the new filters replace the old list instead of being added to it.
     */
    public void onEvent(PaiNearbyDiaogEntity entity) {
        sexTarget = entity.getSex_target();
        timeTarget = entity.getTime_target();
        ageTarget = entity.getAge_target();
        recyclerView.resetPage();
        adapter.cleanData();
        requestLocation();
    }




    @Override
    public void onStop() {
        super.onStop();
    }
}
