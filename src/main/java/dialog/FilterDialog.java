/*
 * Sets each option's enable flag from the JSON in initFilter and shows the plain and the advanced
 * groups in two lists. It records picks into one results object, and on confirm it gathers the
 * enabled options from both lists. A tap on location turns the device's position into a place name
 * and stores it under habitation.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.R;
import com.elveto.forum.activity.My.PayMakeFriendsActivity;
import com.elveto.forum.wedgit.adapter.MeetFilterAdapter;
import com.qianfanyun.base.entity.my.MakeFriendsData;
import com.wangjing.utilslibrary.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import location.LocationCallback;
import location.LocationHelperFactory;
import com.qianfanyun.base.entity.LocationResultEntity;

/**
 * The make-friends filter: single-choice groups and the place of residence ("habitation"), then
 * the advanced groups, which only a VIP (loginVip 1) may use; others are offered the VIP. Confirm
 * hands on the chosen options and all choices as a JSON object of group name to value, starting
 * from initFilter.
 */
public class FilterDialog extends Dialog {
    /**
     * Maps a key to the chosen value. It starts as the parsed initFilter, and each pick, typed
     * address or located place overwrites one key. Its JSON text is what confirm sends.
     */
    private final JSONObject results;
    /**
     * The plain groups come first, then the advanced ones; confirm walks this list to gather
     * enabled options.
     */
    private final List<MakeFriendsData.ListOptionsEntity> groups = new ArrayList<>();
    private final RecyclerView advancedView;
    private final TextView vipView;

    public interface OnFilterListener {
        void onFilter(List<MakeFriendsData.OptionsEntity> itemResults, String allResults);
    }

    public FilterDialog(Context context, int loginVip, List<MakeFriendsData.ListOptionsEntity> options,
                        List<MakeFriendsData.ListOptionsEntity> advancedOptions, String initFilter, OnFilterListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_meet_filter);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A null or empty initFilter starts with no choices; otherwise it has to parse as a JSON
        // object.
        results = StringUtil.isEmpty(initFilter) ? new JSONObject() : JSON.parseObject(initFilter);
        // A missing habitation becomes an empty string, and each adapter receives it for both
        // place arguments.
        String place = results.getString("habitation") == null ? "" : results.getString("habitation");
        MeetFilterAdapter.MeetFilterCallback callback = new MeetFilterAdapter.MeetFilterCallback() {
            @Override
            public void onOptionSelected(MakeFriendsData.OptionsEntity bean) {
                // Keyed by the option's own name, e.g. picking value 2 from an option named age
                // makes results {"age":2}.
                results.put(bean.getName(), bean.getValue());
            }

            @Override
            public void onAddressSelected(@NonNull String addr) {
                results.put("habitation", addr);
            }

            @Override
            public void onLocationClicked(@NonNull TextView tv) {
                locate(tv);
            }
        };
        groups.addAll(options);
        MeetFilterAdapter adapter = new MeetFilterAdapter(context, place, place, callback);
        // setUp reads results, so it has to run after results is parsed above.
        setUp(findViewById(R.id.rv_filter), adapter, options);
        advancedView = findViewById(R.id.rv_advanced_filter);
        vipView = findViewById(R.id.tv_vip_filter);
        // Without advanced options the advanced list gets no adapter, and confirm gathers only the
        // plain groups.
        if (advancedOptions != null) {
            groups.addAll(advancedOptions);
            setUp(advancedView, new MeetFilterAdapter(context, place, place, callback), advancedOptions);
        }
        // Opens the VIP purchase page while the dialog stays open; a later updateLoginVip call can
        // reveal the advanced list.
        vipView.setOnClickListener(v -> context.startActivity(new Intent(context, PayMakeFriendsActivity.class)));
        updateLoginVip(loginVip);
        findViewById(R.id.btn_confirm_filter).setOnClickListener(v -> {
            List<MakeFriendsData.OptionsEntity> chosen = new ArrayList<>();
            for (MakeFriendsData.ListOptionsEntity group : groups) {
                for (MakeFriendsData.OptionsEntity option : group.getOptions()) {
                    // Only options whose enable is 1 are passed on, and that includes the advanced
                    // groups even while they are hidden from a non-VIP.
                    if (option.getEnable() == 1) {
                        chosen.add(option);
                    }
                }
            }
            // listener is first used here, so it has to be non-null for confirm to work.
            listener.onFilter(chosen, results.toJSONString());
            dismiss();
        });
    }

    private void setUp(RecyclerView view, MeetFilterAdapter adapter, List<MakeFriendsData.ListOptionsEntity> options) {
        for (MakeFriendsData.ListOptionsEntity group : options) {
            for (MakeFriendsData.OptionsEntity option : group.getOptions()) {
                // Compares as strings, so value 3 matches a stored 3 or "3". A group with no
                // stored choice gets getString null, which leaves every option at 0.
                option.setEnable(String.valueOf(option.getValue()).equals(results.getString(group.getName())) ? 1 : 0);
            }
        }
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(adapter);
        // The adapter gets its own list, but it holds the same group objects, so the enable flags
        // set above show in it.
        adapter.setData(new ArrayList<>(options));
    }

    /** Advanced groups shown to a VIP; others see the offer to become one. */
    public void updateLoginVip(int loginVip) {
        // Only loginVip 1 counts as VIP; any other value hides the advanced list and shows the
        // offer.
        advancedView.setVisibility(loginVip == 1 ? View.VISIBLE : View.GONE);
        vipView.setVisibility(loginVip == 1 ? View.GONE : View.VISIBLE);
    }

    /** The place of the device's location fix, as its province and city. */
    private void locate(TextView tv) {
        LocationHelperFactory.create().startLocation(getContext(), new LocationCallback() {
            @Override
            public void locationSuccess(LocationResultEntity location) {
                try {
                    // Geocoder throws IOException when the lookup fails, e.g. without network;
                    // that and an empty result both fall through to the failure toast.
                    List<Address> found = new Geocoder(getContext()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        String province = found.get(0).getAdminArea();
                        String city = found.get(0).getLocality();
                        // Province and city are joined with no separator, e.g. 广东省 and 深圳市 give
                        // 广东省深圳市. When the province is missing or equals the city, only the city
                        // is used.
                        String place = province == null || province.equals(city) ? city : province + city;
                        tv.setText(place);
                        results.put("habitation", place);
                        // Returns here so the failure toast below runs only when no address was
                        // found or the lookup threw.
                        return;
                    }
                } catch (IOException ignored) {
                }
                // Reuses locationError so that a geocoding failure shows the same toast as a
                // failed location fix.
                locationError(getContext().getString(R.string.meet_filter_locate_failed));
            }

            @Override
            public void locationError(String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
