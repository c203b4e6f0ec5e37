/*
 * Binds the voice-call layout, a FrameLayout root with six required children: a plain View
 * background, an avatar ImageView, and title, nickname, refuse and answer TextViews. inflate
 * inflates the layout and passes the root to bind, which finds the six views in field order inside
 * a labeled block and builds the binding only when every lookup is non-null. An absent view makes
 * it leave the block and throw a NullPointerException carrying that view's resource name, so no
 * field of a returned binding is null.
 */
package com.elveto.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elveto.forum.R;

/**
 * View binding of activity_voicecall.xml, in the shape the Android build generates.
 */
public final class ActivityVoicecallBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, so any view class with this id satisfies bind, and only View methods
     * are available on it without a cast.
     */
    @NonNull
    public final View bgVoiceCallChat;

    @NonNull
    public final TextView titleVoiceCallChat;

    @NonNull
    public final ImageView avatarVoiceCallChat;

    @NonNull
    public final TextView nicknameVoiceCallChat;

    @NonNull
    public final TextView refuseVoiceCallChat;

    @NonNull
    public final TextView answerVoiceCallChat;

    private ActivityVoicecallBinding(@NonNull FrameLayout rootView, @NonNull View bgVoiceCallChat, @NonNull TextView titleVoiceCallChat,
                                     @NonNull ImageView avatarVoiceCallChat, @NonNull TextView nicknameVoiceCallChat,
                                     @NonNull TextView refuseVoiceCallChat, @NonNull TextView answerVoiceCallChat) {
        this.rootView = rootView;
        this.bgVoiceCallChat = bgVoiceCallChat;
        this.titleVoiceCallChat = titleVoiceCallChat;
        this.avatarVoiceCallChat = avatarVoiceCallChat;
        this.nicknameVoiceCallChat = nicknameVoiceCallChat;
        this.refuseVoiceCallChat = refuseVoiceCallChat;
        this.answerVoiceCallChat = answerVoiceCallChat;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVoicecallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVoicecallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but the inflater never attaches, so root is always the
        // FrameLayout from the XML that bind casts.
        View root = inflater.inflate(R.layout.activity_voicecall, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVoicecallBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id first, so after a break id names the view that failed; e.g. if
        // answer_voice_call_chat is absent, five lookups succeed and the sixth breaks out with its
        // id.
        missingId:
        {
            id = R.id.bg_voice_call_chat;
            View bgVoiceCallChat = rootView.findViewById(id);
            if (bgVoiceCallChat == null) {
                break missingId;
            }
            id = R.id.title_voice_call_chat;
            TextView titleVoiceCallChat = rootView.findViewById(id);
            if (titleVoiceCallChat == null) {
                break missingId;
            }
            id = R.id.avatar_voice_call_chat;
            ImageView avatarVoiceCallChat = rootView.findViewById(id);
            if (avatarVoiceCallChat == null) {
                break missingId;
            }
            id = R.id.nickname_voice_call_chat;
            TextView nicknameVoiceCallChat = rootView.findViewById(id);
            if (nicknameVoiceCallChat == null) {
                break missingId;
            }
            id = R.id.refuse_voice_call_chat;
            TextView refuseVoiceCallChat = rootView.findViewById(id);
            if (refuseVoiceCallChat == null) {
                break missingId;
            }
            id = R.id.answer_voice_call_chat;
            TextView answerVoiceCallChat = rootView.findViewById(id);
            if (answerVoiceCallChat == null) {
                break missingId;
            }
            // Reached only when all six lookups returned non-null; the root cast needs a
            // FrameLayout.
            return new ActivityVoicecallBinding((FrameLayout) rootView, bgVoiceCallChat, titleVoiceCallChat, avatarVoiceCallChat,
                    nicknameVoiceCallChat, refuseVoiceCallChat, answerVoiceCallChat);
        }
        // getResourceName gives a package:id/entry string that is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
