/*
 * Finds people near the device and shows them on the radar a page at a time. init binds the views,
 * routes the five clickable ones to onClick and, once location permission is granted and a fix
 * arrives, stores the fix and calls load. load turns each feed item into a "username distance"
 * label for the radar and updates the title and bottom bar. The fix and the page number are the
 * shared state: "next" advances the page, and clearing the fix ends the screen.
 */
package com.elveto.forum.activity.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.activity.Pai.Pai_NearDynamicActivity;
import com.elveto.forum.base.BaseActivity;
import com.elveto.forum.util.PermissionUtils;
import com.elveto.forum.wedgit.RadarView.RadarView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.LocationResultEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

import api.PaiApi;
import butterknife.ButterKnife;
import callback.HttpCallback;
import http.HttpClient;
import location.LocationCallback;
import location.LocationHelperFactory;
import retrofit2.Call;

/**
 * The radar of people nearby: a page of the people near the device's location at a time, "next"
 * shows the following page (after the last, the first again); the full list and the posts
 * nearby open the nearby screen; clearing the location forgets the fix and leaves.
 */
public class RadarActivity extends BaseActivity implements View.OnClickListener {
    /**
     * init sets listeners on five of these right after ButterKnife.bind, so they must be bound by
     * then.
     */
    public RadarView radarView;
    public RelativeLayout rlDeleteLoacation;
    public TextView tvTitle;
    public TextView tvViewAll;
    public TextView tvViewNext;
    public TextView tvViewDynamic;
    public RelativeLayout btnFinish;
    public RelativeLayout rlBottom;
    public Toolbar toolbar;

    /**
     * Last fix from the location helper; null until locationSuccess and again after the
     * clear-location tap, and load reads it without a check.
     */
    private LocationResultEntity location;
    /**
     * 1-based page of nearby people; grows with each "next" tap and falls back to 1 when a later
     * page comes back empty.
     */
    private int page = 1;

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_radar);
        ButterKnife.bind(this);
        for (View view : new View[]{rlDeleteLoacation, tvViewAll, tvViewNext, tvViewDynamic, btnFinish}) {
            view.setOnClickListener(this);
        }
        // Without permission or without a fix the title only reports the missing location;
        // location stays null, so "next" does nothing.
        PermissionUtils.checkLocationPermission(this, new PermissionUtils.PermissionCallback() {
            @Override
            public void hasPermission() {
                LocationHelperFactory.create().startLocation(mContext, new LocationCallback() {
                    @Override
                    public void locationSuccess(LocationResultEntity result) {
                        location = result;
                        load();
                    }

                    @Override
                    public void locationError(String errMsg) {
                        tvTitle.setText(R.string.radar_no_location);
                    }
                });
            }

            @Override
            public void noPermission() {
                tvTitle.setText(R.string.radar_no_location);
            }
        });
    }

    private void load() {
        // Coordinates are sent as strings made by concatenation; the three zeros are fixed and
        // only page changes between calls.
        HttpClient.getInstance().create(PaiApi.class).getNearbyPeople(location.getLongitude() + "", location.getLatitude() + "", 0, 0, 0, page)
                .enqueue(new HttpCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
                    @Override
                    public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> entity) {
                        List<String> labels = new ArrayList<>();
                        for (ModuleItemEntity item : entity.getData().getFeed()) {
                            // Each feed item's data is converted to a fastjson JSONObject so
                            // username and distance can be read by key.
                            JSONObject person = (JSONObject) JSON.toJSON(item.getData());
                            labels.add(person.getString("username") + " " + person.getString("distance"));
                        }
                        // Wraps round: if page 3 comes back empty, page becomes 1 and page 1 is
                        // requested; if page 1 is empty too, page > 1 is false and the empty
                        // result is shown, so no loop follows.
                        if (labels.isEmpty() && page > 1) {
                            page = 1;
                            load();
                            return;
                        }
                        radarView.setPeople(labels);
                        // The title gives the number of people on this page; the bottom bar hides
                        // when there are none.
                        tvTitle.setText(getString(R.string.radar_found, labels.size()));
                        rlBottom.setVisibility(labels.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> entity, int ret) {
                        // A non-success result shows the server's own text as the title.
                        tvTitle.setText(entity.getText());
                    }

                    @Override
                    public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable t, int httpCode) {
                        tvTitle.setText(R.string.radar_failed);
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Ignored until a fix exists, since load reads location; each tap moves one page on, and
        // the wrap in onSuc returns to page 1 after the last.
        if (view == tvViewNext && location != null) {
            page++;
            load();
        } else if (view == tvViewAll || view == tvViewDynamic) {
            startActivity(new Intent(this, Pai_NearDynamicActivity.class));
        } else if (view == rlDeleteLoacation) {
            // Forgets the fix and empties the radar before closing.
            location = null;
            radarView.setPeople(new ArrayList<>());
            finish();
        } else if (view == btnFinish) {
            finish();
        }
    }
}
