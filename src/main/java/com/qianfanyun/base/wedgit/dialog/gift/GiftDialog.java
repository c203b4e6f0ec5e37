/*
 * Picks and sends a gift. onCreateDialog requests the gift list and returns an AlertDialog whose
 * list adapter is filled when the reply arrives. A tap sends the chosen gift for the source stored
 * by show(manager, source), which therefore has to be called first. Success or a non-success reply
 * then shows a toast and posts a GiftResultEvent on the app bus.
 */
package com.qianfanyun.base.wedgit.dialog.gift;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.event.gift.GiftResultEvent;
import com.qianfanyun.base.entity.gift.GiftSourceEntity;

import java.util.ArrayList;
import java.util.List;

import api.MeetService;
import callback.HttpCallback;
import http.HttpClient;
import retrofit2.Call;

/**
 * Lists the gifts the server offers; the one picked is sent for the source given to show, and
 * the result is posted as a GiftResultEvent.
 */
public class GiftDialog extends DialogFragment {
    /**
     * Set only in show(manager, source) and read in send; it is not kept in the saved state.
     */
    private GiftSourceEntity source;
    /**
     * Kept in the same order as the adapter's labels, so the position of a tapped row is also the
     * index of its gift here.
     */
    private final List<JSONObject> gifts = new ArrayList<>();
    private ArrayAdapter<String> names;

    public void show(FragmentManager manager, GiftSourceEntity source) {
        this.source = source;
        show(manager, "GiftDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Created empty; the dialog list shows no rows until the request finishes and labels are
        // added.
        names = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        HttpClient.getInstance().create(MeetService.class).getGifts().enqueue(new HttpCallback<BaseEntity<List<JSONObject>>>() {
            @Override
            public void onSuc(BaseEntity<List<JSONObject>> entity) {
                gifts.addAll(entity.getData());
                for (JSONObject gift : gifts) {
                    // Each label is the gift's name followed by its "gold" price and the gold
                    // word, e.g. a gift named Rose with gold 10 shows as "Rose  10" plus that
                    // word.
                    names.add(gift.getString("name") + "  " + gift.getIntValue("gold") + getString(R.string.gold));
                }
            }

            @Override
            public void onOtherRet(BaseEntity<List<JSONObject>> entity, int ret) {
            }

            @Override
            public void onFail(Call<BaseEntity<List<JSONObject>>> call, Throwable t, int httpCode) {
            }

            @Override
            public void onAfter() {
            }
        });
        // A tap reads the gift's "id" at the same position and sends it.
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.gift)
                .setAdapter(names, (dialog, which) -> send(gifts.get(which).getIntValue("id"))).create();
    }

    private void send(int giftId) {
        // The application context is captured so that the toasts in the callbacks do not depend on
        // this fragment still being attached.
        final android.content.Context context = requireContext().getApplicationContext();
        HttpClient.getInstance().create(MeetService.class).sendGift(source.getType(), source.getToUid(), source.getTargetId(), giftId)
                .enqueue(new HttpCallback<BaseEntity<Object>>() {
                    @Override
                    public void onSuc(BaseEntity<Object> entity) {
                        Toast.makeText(context, R.string.gift_sent, Toast.LENGTH_SHORT).show();
                        // An event value of 1 reports success; a non-success reply posts 0, and a
                        // network failure posts nothing.
                        MyApplication.getBus().post(new GiftResultEvent(1));
                    }

                    @Override
                    public void onOtherRet(BaseEntity<Object> entity, int ret) {
                        Toast.makeText(context, entity.getText(), Toast.LENGTH_SHORT).show();
                        MyApplication.getBus().post(new GiftResultEvent(0));
                    }

                    @Override
                    public void onFail(Call<BaseEntity<Object>> call, Throwable t, int httpCode) {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }
}
