/*
 * Wraps the inflated pay-dating screen as one object holding a typed, final reference to its
 * NestedScrollView root and to 44 child views, so callers reach each view through a field instead
 * of repeated lookups. Both inflate overloads end in bind, which finds every child by resource id
 * in the same order the fields are declared, and calls the private constructor only when all were
 * found. On the first lookup that returns null, bind stops and throws a NullPointerException
 * naming that id, so a binding that is returned never has a null field.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_pay_dating.xml, in the shape the Android build generates.
 */
public final class ActivityPayDatingBinding {
    /**
     * Kept private and handed out through getRoot; bind casts the view it is given to
     * NestedScrollView, so the layout's top element must be that class or a subclass, or a
     * ClassCastException is thrown.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * First of the 44 lookups in bind; if this view is absent, nothing after it is checked.
     */
    @NonNull
    public final TextView closeView;

    @NonNull
    public final LinearLayout llVipPayDating;

    @NonNull
    public final ImageView ivAvatarPayDating;

    @NonNull
    public final LinearLayout userNameLayout;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userVipInfo;

    @NonNull
    public final TextView cardTime;

    @NonNull
    public final LinearLayout yearStyleLayout;

    @NonNull
    public final ImageView avatarMeet;

    @NonNull
    public final TextView vipText;

    @NonNull
    public final LinearLayout meetStyleLayout;

    @NonNull
    public final ImageView iconChat;

    @NonNull
    public final TextView loveText;

    @NonNull
    public final LinearLayout vipTimeBackLayout;

    /**
     * Year, season and month each get the same four views, a back layout then tag, value and
     * pay-tag text views; bind looks them up in that order, so a view in the season group is only
     * reached once the whole year group was found.
     */
    @NonNull
    public final LinearLayout timeYearBackLayout;

    @NonNull
    public final TextView timeYearTag;

    @NonNull
    public final TextView timeYear;

    @NonNull
    public final TextView yearPayTag;

    @NonNull
    public final LinearLayout timeSeasonBackLayout;

    @NonNull
    public final TextView timeSeasonTag;

    @NonNull
    public final TextView timeSeason;

    @NonNull
    public final TextView seasonPayTag;

    @NonNull
    public final LinearLayout timeMonthBackLayout;

    @NonNull
    public final TextView timeMonthTag;

    @NonNull
    public final TextView timeMonth;

    @NonNull
    public final TextView monthPayTag;

    @NonNull
    public final LinearLayout meetFloatLayout;

    /**
     * Card10, card5 and card1 repeat one pattern of a back layout plus content, price and pay-tag
     * text views; the three groups differ only in their resource ids.
     */
    @NonNull
    public final LinearLayout timeCard10BackLayout;

    @NonNull
    public final TextView timeCard10Content;

    @NonNull
    public final TextView timeCard10Price;

    @NonNull
    public final TextView timeCard10PayTag;

    @NonNull
    public final LinearLayout timeCard5BackLayout;

    @NonNull
    public final TextView timeCard5Content;

    @NonNull
    public final TextView timeCard5Price;

    @NonNull
    public final TextView timeCard5PayTag;

    @NonNull
    public final LinearLayout timeCard1BackLayout;

    @NonNull
    public final TextView timeCard1Content;

    @NonNull
    public final TextView timeCard1Price;

    @NonNull
    public final TextView timeCard1PayTag;

    @NonNull
    public final TextView vipExpose;

    @NonNull
    public final TextView meetExpose;

    /**
     * The only RecyclerView here; this class finds it by id but sets no adapter or layout manager,
     * so it shows no items until a caller provides them.
     */
    @NonNull
    public final RecyclerView recycle;

    @NonNull
    public final ImageView buttonIcon;

    @NonNull
    public final TextView protocolView;

    /**
     * Private, so every instance comes from bind; it stores each reference as given, without null
     * checks, relying on bind having rejected absent views first. The parameters follow field
     * order and the call in bind passes arguments in that same order, so adding a view means
     * changing the field, this list and that call together; two same-typed neighbours swapped by
     * mistake would still compile.
     */
    private ActivityPayDatingBinding(@NonNull NestedScrollView rootView, @NonNull TextView closeView, @NonNull LinearLayout llVipPayDating, @NonNull ImageView ivAvatarPayDating, @NonNull LinearLayout userNameLayout, @NonNull TextView userName, @NonNull TextView userVipInfo, @NonNull TextView cardTime, @NonNull LinearLayout yearStyleLayout, @NonNull ImageView avatarMeet, @NonNull TextView vipText, @NonNull LinearLayout meetStyleLayout, @NonNull ImageView iconChat, @NonNull TextView loveText, @NonNull LinearLayout vipTimeBackLayout, @NonNull LinearLayout timeYearBackLayout, @NonNull TextView timeYearTag, @NonNull TextView timeYear, @NonNull TextView yearPayTag, @NonNull LinearLayout timeSeasonBackLayout, @NonNull TextView timeSeasonTag, @NonNull TextView timeSeason, @NonNull TextView seasonPayTag, @NonNull LinearLayout timeMonthBackLayout, @NonNull TextView timeMonthTag, @NonNull TextView timeMonth, @NonNull TextView monthPayTag, @NonNull LinearLayout meetFloatLayout, @NonNull LinearLayout timeCard10BackLayout, @NonNull TextView timeCard10Content, @NonNull TextView timeCard10Price, @NonNull TextView timeCard10PayTag, @NonNull LinearLayout timeCard5BackLayout, @NonNull TextView timeCard5Content, @NonNull TextView timeCard5Price, @NonNull TextView timeCard5PayTag, @NonNull LinearLayout timeCard1BackLayout, @NonNull TextView timeCard1Content, @NonNull TextView timeCard1Price, @NonNull TextView timeCard1PayTag, @NonNull TextView vipExpose, @NonNull TextView meetExpose, @NonNull RecyclerView recycle, @NonNull ImageView buttonIcon, @NonNull TextView protocolView) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.llVipPayDating = llVipPayDating;
        this.ivAvatarPayDating = ivAvatarPayDating;
        this.userNameLayout = userNameLayout;
        this.userName = userName;
        this.userVipInfo = userVipInfo;
        this.cardTime = cardTime;
        this.yearStyleLayout = yearStyleLayout;
        this.avatarMeet = avatarMeet;
        this.vipText = vipText;
        this.meetStyleLayout = meetStyleLayout;
        this.iconChat = iconChat;
        this.loveText = loveText;
        this.vipTimeBackLayout = vipTimeBackLayout;
        this.timeYearBackLayout = timeYearBackLayout;
        this.timeYearTag = timeYearTag;
        this.timeYear = timeYear;
        this.yearPayTag = yearPayTag;
        this.timeSeasonBackLayout = timeSeasonBackLayout;
        this.timeSeasonTag = timeSeasonTag;
        this.timeSeason = timeSeason;
        this.seasonPayTag = seasonPayTag;
        this.timeMonthBackLayout = timeMonthBackLayout;
        this.timeMonthTag = timeMonthTag;
        this.timeMonth = timeMonth;
        this.monthPayTag = monthPayTag;
        this.meetFloatLayout = meetFloatLayout;
        this.timeCard10BackLayout = timeCard10BackLayout;
        this.timeCard10Content = timeCard10Content;
        this.timeCard10Price = timeCard10Price;
        this.timeCard10PayTag = timeCard10PayTag;
        this.timeCard5BackLayout = timeCard5BackLayout;
        this.timeCard5Content = timeCard5Content;
        this.timeCard5Price = timeCard5Price;
        this.timeCard5PayTag = timeCard5PayTag;
        this.timeCard1BackLayout = timeCard1BackLayout;
        this.timeCard1Content = timeCard1Content;
        this.timeCard1Price = timeCard1Price;
        this.timeCard1PayTag = timeCard1PayTag;
        this.vipExpose = vipExpose;
        this.meetExpose = meetExpose;
        this.recycle = recycle;
        this.buttonIcon = buttonIcon;
        this.protocolView = protocolView;
    }

    /**
     * Returns the stored root, the view that contains every bound child; the binding itself is not
     * a View, so this is what gets placed in a window or parent.
     */
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so LayoutInflater has nothing to build layout params from and the root's
     * layout_ attributes from the XML are dropped; the result is never attached.
     */
    @NonNull
    public static ActivityPayDatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPayDatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only so the inflater can turn the root's layout_ attributes into
        // params; attachToRoot is false because with true, inflate would return the parent instead
        // of the inflated root, and bind needs the root.
        View root = inflater.inflate(R.layout.activity_pay_dating, parent, false);
        // With attachToParent true, the parent must not be null, as addView is called on it
        // directly; the root goes in with the params set by inflate.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the root is attached, so if a view is absent the exception is thrown
        // with the root already inside the parent.
        return bind(root);
    }

    /**
     * Works on any view, not only one from inflate, but the view must be this layout's root:
     * findViewById searches only the view and its descendants, and the root is cast to
     * NestedScrollView.
     */
    @NonNull
    public static ActivityPayDatingBinding bind(@NonNull View rootView) {
        // Set right before each lookup, so after a break it still holds the id that was not found;
        // it is declared outside the labeled block so the code after the block can read it.
        int id;
        // Labeled block: a null lookup breaks out of it, skipping the return and falling through
        // to the throw below; only a run where all 44 lookups succeed reaches the constructor.
        missingId:
        {
            // The checks stop at the first absent view, so the error reports only that one id even
            // if later ones are absent as well.
            id = R.id.close_view;
            TextView closeView = rootView.findViewById(id);
            // findViewById returns null when neither the root nor any descendant has the id; that
            // null is what ends the block.
            if (closeView == null) {
                break missingId;
            }

            id = R.id.ll_vip_pay_dating;
            LinearLayout llVipPayDating = rootView.findViewById(id);
            if (llVipPayDating == null) {
                break missingId;
            }

            id = R.id.iv_avatar_pay_dating;
            ImageView ivAvatarPayDating = rootView.findViewById(id);
            if (ivAvatarPayDating == null) {
                break missingId;
            }

            id = R.id.user_name_layout;
            LinearLayout userNameLayout = rootView.findViewById(id);
            if (userNameLayout == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = rootView.findViewById(id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.user_vip_info;
            TextView userVipInfo = rootView.findViewById(id);
            if (userVipInfo == null) {
                break missingId;
            }

            id = R.id.card_time;
            TextView cardTime = rootView.findViewById(id);
            if (cardTime == null) {
                break missingId;
            }

            id = R.id.year_style_layout;
            LinearLayout yearStyleLayout = rootView.findViewById(id);
            if (yearStyleLayout == null) {
                break missingId;
            }

            id = R.id.avatar_meet;
            ImageView avatarMeet = rootView.findViewById(id);
            if (avatarMeet == null) {
                break missingId;
            }

            id = R.id.vip_text;
            TextView vipText = rootView.findViewById(id);
            if (vipText == null) {
                break missingId;
            }

            id = R.id.meet_style_layout;
            LinearLayout meetStyleLayout = rootView.findViewById(id);
            if (meetStyleLayout == null) {
                break missingId;
            }

            id = R.id.icon_chat;
            ImageView iconChat = rootView.findViewById(id);
            if (iconChat == null) {
                break missingId;
            }

            id = R.id.love_text;
            TextView loveText = rootView.findViewById(id);
            if (loveText == null) {
                break missingId;
            }

            id = R.id.vip_time_back_layout;
            LinearLayout vipTimeBackLayout = rootView.findViewById(id);
            if (vipTimeBackLayout == null) {
                break missingId;
            }

            id = R.id.time_year_back_layout;
            LinearLayout timeYearBackLayout = rootView.findViewById(id);
            if (timeYearBackLayout == null) {
                break missingId;
            }

            id = R.id.time_year_tag;
            TextView timeYearTag = rootView.findViewById(id);
            if (timeYearTag == null) {
                break missingId;
            }

            id = R.id.time_year;
            TextView timeYear = rootView.findViewById(id);
            if (timeYear == null) {
                break missingId;
            }

            id = R.id.year_pay_tag;
            TextView yearPayTag = rootView.findViewById(id);
            if (yearPayTag == null) {
                break missingId;
            }

            id = R.id.time_season_back_layout;
            LinearLayout timeSeasonBackLayout = rootView.findViewById(id);
            if (timeSeasonBackLayout == null) {
                break missingId;
            }

            id = R.id.time_season_tag;
            TextView timeSeasonTag = rootView.findViewById(id);
            if (timeSeasonTag == null) {
                break missingId;
            }

            id = R.id.time_season;
            TextView timeSeason = rootView.findViewById(id);
            if (timeSeason == null) {
                break missingId;
            }

            id = R.id.season_pay_tag;
            TextView seasonPayTag = rootView.findViewById(id);
            if (seasonPayTag == null) {
                break missingId;
            }

            id = R.id.time_month_back_layout;
            LinearLayout timeMonthBackLayout = rootView.findViewById(id);
            if (timeMonthBackLayout == null) {
                break missingId;
            }

            id = R.id.time_month_tag;
            TextView timeMonthTag = rootView.findViewById(id);
            if (timeMonthTag == null) {
                break missingId;
            }

            id = R.id.time_month;
            TextView timeMonth = rootView.findViewById(id);
            if (timeMonth == null) {
                break missingId;
            }

            id = R.id.month_pay_tag;
            TextView monthPayTag = rootView.findViewById(id);
            if (monthPayTag == null) {
                break missingId;
            }

            id = R.id.meet_float_layout;
            LinearLayout meetFloatLayout = rootView.findViewById(id);
            if (meetFloatLayout == null) {
                break missingId;
            }

            id = R.id.time_card10_back_layout;
            LinearLayout timeCard10BackLayout = rootView.findViewById(id);
            if (timeCard10BackLayout == null) {
                break missingId;
            }

            id = R.id.time_card10_content;
            TextView timeCard10Content = rootView.findViewById(id);
            if (timeCard10Content == null) {
                break missingId;
            }

            id = R.id.time_card10_price;
            TextView timeCard10Price = rootView.findViewById(id);
            if (timeCard10Price == null) {
                break missingId;
            }

            id = R.id.time_card10_pay_tag;
            TextView timeCard10PayTag = rootView.findViewById(id);
            if (timeCard10PayTag == null) {
                break missingId;
            }

            id = R.id.time_card5_back_layout;
            LinearLayout timeCard5BackLayout = rootView.findViewById(id);
            if (timeCard5BackLayout == null) {
                break missingId;
            }

            id = R.id.time_card5_content;
            TextView timeCard5Content = rootView.findViewById(id);
            if (timeCard5Content == null) {
                break missingId;
            }

            id = R.id.time_card5_price;
            TextView timeCard5Price = rootView.findViewById(id);
            if (timeCard5Price == null) {
                break missingId;
            }

            id = R.id.time_card5_pay_tag;
            TextView timeCard5PayTag = rootView.findViewById(id);
            if (timeCard5PayTag == null) {
                break missingId;
            }

            id = R.id.time_card1_back_layout;
            LinearLayout timeCard1BackLayout = rootView.findViewById(id);
            if (timeCard1BackLayout == null) {
                break missingId;
            }

            id = R.id.time_card1_content;
            TextView timeCard1Content = rootView.findViewById(id);
            if (timeCard1Content == null) {
                break missingId;
            }

            id = R.id.time_card1_price;
            TextView timeCard1Price = rootView.findViewById(id);
            if (timeCard1Price == null) {
                break missingId;
            }

            id = R.id.time_card1_pay_tag;
            TextView timeCard1PayTag = rootView.findViewById(id);
            if (timeCard1PayTag == null) {
                break missingId;
            }

            id = R.id.vip_expose;
            TextView vipExpose = rootView.findViewById(id);
            if (vipExpose == null) {
                break missingId;
            }

            id = R.id.meet_expose;
            TextView meetExpose = rootView.findViewById(id);
            if (meetExpose == null) {
                break missingId;
            }

            // findViewById matches by id alone; assigning the result to a RecyclerView means the
            // view with this id must be one, or a ClassCastException is thrown here instead of the
            // missing-view error.
            id = R.id.recycle;
            RecyclerView recycle = rootView.findViewById(id);
            if (recycle == null) {
                break missingId;
            }

            id = R.id.button_icon;
            ImageView buttonIcon = rootView.findViewById(id);
            if (buttonIcon == null) {
                break missingId;
            }

            // Last lookup; passing it means all 44 child views were found.
            id = R.id.protocol_view;
            TextView protocolView = rootView.findViewById(id);
            if (protocolView == null) {
                break missingId;
            }

            // The root is cast only after every child was found, so an absent child is reported
            // before a wrong root type would be.
            return new ActivityPayDatingBinding((NestedScrollView) rootView, closeView, llVipPayDating, ivAvatarPayDating, userNameLayout, userName, userVipInfo, cardTime, yearStyleLayout, avatarMeet, vipText, meetStyleLayout, iconChat, loveText, vipTimeBackLayout, timeYearBackLayout, timeYearTag, timeYear, yearPayTag, timeSeasonBackLayout, timeSeasonTag, timeSeason, seasonPayTag, timeMonthBackLayout, timeMonthTag, timeMonth, monthPayTag, meetFloatLayout, timeCard10BackLayout, timeCard10Content, timeCard10Price, timeCard10PayTag, timeCard5BackLayout, timeCard5Content, timeCard5Price, timeCard5PayTag, timeCard1BackLayout, timeCard1Content, timeCard1Price, timeCard1PayTag, vipExpose, meetExpose, recycle, buttonIcon, protocolView);
        }
        // Reached only by a break; getResourceName turns the numeric id into a package:id/entry
        // string. For example, if time_card5_price is absent, 33 lookups succeed, the 34th breaks
        // out, and the message ends with id/time_card5_price.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never get a partly bound object; nothing
        // done by inflate is undone, so an attached root stays in its parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
