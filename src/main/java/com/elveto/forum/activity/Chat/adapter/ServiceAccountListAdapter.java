/*
 * Lists service accounts and starts a chat with one on tap. setData replaces or extends the list
 * and clear empties it, each followed by a full redraw; onBindViewHolder loads the avatar and name
 * into the inflated row and sets a click listener that opens ChatActivity with the extras that
 * screen reads.
 */
package com.elveto.forum.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.R;
import com.elveto.forum.activity.Chat.ChatActivity;
import com.elveto.forum.entity.chat.EnterServiceListEntity;
import com.qianfanyun.base.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The service accounts, one row each with avatar and name; a tap opens the chat with the account.
 */
public class ServiceAccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * setData copies the given items in with addAll, so later changes to the caller's list do not
     * show here.
     */
    private final List<EnterServiceListEntity.DataEntity> data = new ArrayList<>();

    public ServiceAccountListAdapter(Context context) {
        this.context = context;
    }

    /** Shows the accounts: in place of the rows shown when refresh, else after them. */
    public void setData(List<EnterServiceListEntity.DataEntity> list, boolean refresh) {
        if (refresh) {
            data.clear();
        }
        data.addAll(list);
        // A full notify follows both replace and append, so rows already on screen are rebound
        // too.
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; views are found
        // by id at bind time.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service_account, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EnterServiceListEntity.DataEntity account = data.get(position);
        ImageLoader.INSTANCE.loadAvatar((ImageView) holder.itemView.findViewById(R.id.iv_avatar), account.getAvatar());
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(account.getUsername());
        // Set on every bind, so a recycled row always opens the account now bound to it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("uid", account.getUid());
                intent.putExtra("nickname", account.getUsername());
                intent.putExtra("headimagename", account.getAvatar());
                // chatType 1 matches ChatActivity's own default; isShowMeetTips is not put, so it
                // reads as false.
                intent.putExtra("chatType", 1);
                context.startActivity(intent);
            }
        });
    }
}
