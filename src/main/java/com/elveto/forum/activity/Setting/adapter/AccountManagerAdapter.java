/*
 * Holds the account list and the uid treated as current. setData reads the signed-in uid from
 * UserManager, while setCurrentAccount changes it locally and sets the accountChanged flag that
 * callers read through isAccountChanged. Binding compares each row's uid with currentUid to show
 * the marker, and a tap on a non-current row calls AccountUtil.switchAccount and posts an
 * AccountSwitchEvent carrying that row's data index.
 */
package com.elveto.forum.activity.Setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.forum.MyApplication;
import com.elveto.forum.R;
import com.elveto.forum.activity.LoginActivity;
import com.elveto.forum.util.AccountUtil;
import com.wangjing.dbhelper.model.UserLoginEntity;

import java.util.ArrayList;
import java.util.List;

import account.UserManager;
import events.AccountSwitchEvent;

/**
 * The saved accounts of ManagerAccountActivity below an "add account" row at position 0, so the
 * account at data index i is at adapter position i + 1; the signed-in one is marked, a tap on
 * another switches to it.
 */
public class AccountManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ADD = 0;
    public static final int TYPE_ACCOUNT = 1;

    private final Context context;
    /**
     * Starts empty, so before setData only the add row is shown. setData keeps the caller's list
     * itself, so removeAccount also removes from that caller's list.
     */
    private List<UserLoginEntity> data = new ArrayList<>();
    private int currentUid;
    private boolean accountChanged;

    public AccountManagerAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserLoginEntity> data) {
        this.data = data;
        // A snapshot taken at setData and not re-read on bind, so a switch made elsewhere only
        // shows after setData or setCurrentAccount.
        currentUid = UserManager.getInstance().getUid();
        notifyDataSetChanged();
    }

    public List<UserLoginEntity> getData() {
        return data;
    }

    /** The data index of the signed-in account, or -1. */
    public int getCurrentPosition() {
        // Returns a data index, not an adapter position; add 1 to reach the row.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUid() == currentUid) {
                return i;
            }
        }
        return -1;
    }

    public void setCurrentAccount(int position) {
        // Takes a data index, the same kind of index carried by AccountSwitchEvent.
        currentUid = data.get(position).getUid();
        accountChanged = true;
        notifyDataSetChanged();
    }

    public boolean isAccountChanged() {
        return accountChanged;
    }

    public void removeAccount(int position) {
        // A data index; notifyDataSetChanged rebinds every row, so the indexes captured in click
        // listeners shift to match the shorter list.
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for "add account"; an empty list still gives 1.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD : TYPE_ACCOUNT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_account_manager_add : R.layout.item_account_manager;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, LoginActivity.class)));
            return;
        }
        // Example: adapter position 3 shows data.get(2), and a tap there posts index 2.
        final int index = position - 1;
        final UserLoginEntity account = data.get(index);
        final boolean current = account.getUid() == currentUid;
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(account.getUsername());
        holder.itemView.findViewById(R.id.tv_current).setVisibility(current ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // current is fixed at bind time, so a tap on the marked row does nothing.
            if (!current) {
                AccountUtil.switchAccount(account);
                // This adapter does not change currentUid here; the marker moves only when
                // setCurrentAccount or setData is called.
                MyApplication.getBus().post(new AccountSwitchEvent(index));
            }
        });
    }
}
