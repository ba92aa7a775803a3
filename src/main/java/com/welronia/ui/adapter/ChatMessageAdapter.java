/*
 * Holds a private copy of the message list, which setData replaces as a whole, and picks a sent or
 * received row type from each message's direction. MessageHolder builds the row in code, mirrored
 * by that type. Binding loads the head image path from ChatProvider and fills the bubble according
 * to the message type. Clicks go to the item callback first; a voice bubble the callback does not
 * handle is played through the single MediaPlayer that the adapter keeps in a field.
 */
package com.welronia.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.welronia.ui.item.callback.ChatItemClickCallBack;
import com.welronia.ui.provider.ChatProvider;
import com.welronia.ui.utils.ChatCommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one chat: each message as a bubble with the sender's head image, received ones on
 * the left and sent ones on the right. Text and big expressions show their text, images a
 * picture, voice its length and location its address.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MessageHolder> {
    /**
     * The type decides the whole row layout (side, bubble color, child order), so a recycled
     * holder is only reused for a message with the same direction.
     */
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_SENT = 1;

    private final Context context;
    private final List<EMMessage> messages = new ArrayList<>();
    private ChatItemClickCallBack itemClickListener;
    /**
     * The one player that may be sounding; each new playback releases it first, and it is cleared
     * when its own playback ends.
     */
    private MediaPlayer voicePlayer;

    /**
     * toChatUser and chatType name the chat; the rows come only from setData, so neither is needed
     * for showing them (one-to-one chat only).
     */
    public ChatMessageAdapter(Context context, String toChatUser, int chatType) {
        this.context = context;
    }

    /**
     * Replaces the shown messages with a copy of data, oldest first.
     */
    public void setData(List<EMMessage> data) {
        messages.clear();
        // A null list leaves the adapter empty, showing no rows.
        if (data != null) {
            messages.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ChatItemClickCallBack itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return messages.get(position).direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(context, viewType == TYPE_SENT);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        final EMMessage message = messages.get(position);
        bindAvatar(holder.avatar, message);
        bindBody(holder, message);

        // Listeners are set again on each bind because they capture the message, and a recycled
        // holder must act for its current message.
        holder.bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's return value decides: when it returns true, or when it is set and
                // handles the click, no voice is played; with no callback set, voice bubbles
                // always play.
                boolean handled = itemClickListener != null && itemClickListener.onBubbleClick(message);
                if (!handled && message.getType() == EMMessage.Type.VOICE) {
                    playVoice((EMVoiceMessageBody) message.getBody());
                }
            }
        });
        holder.bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onBubbleLongClick(message);
                }
                // Returning true consumes the long press even without a callback, so no click
                // follows it.
                return true;
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarClick(message.getFrom());
                }
            }
        });
        holder.avatar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onUserAvatarLongClick(message.getFrom());
                }
                return true;
            }
        });
    }

    private void bindAvatar(ImageView avatar, EMMessage message) {
        ChatProvider.ChatInfoProvider provider = ChatProvider.getInstance().getChatInfoProvider();
        String path = null;
        if (provider != null) {
            // Sent messages show the provider's from-user head image and received ones the
            // to-user's, so all rows of one side share one image.
            path = message.direct() == EMMessage.Direct.SEND
                    ? provider.getFromUserHeadImagePath() : provider.getToUserHeadImagePath();
        }
        if (TextUtils.isEmpty(path)) {
            // Clearing drops any image or pending load left from a recycled row, leaving the grey
            // background.
            Glide.with(context).clear(avatar);
        } else {
            Glide.with(context).load(path).into(avatar);
        }
    }

    private void bindBody(MessageHolder holder, EMMessage message) {
        // Image messages hide the text and return early, so the clear below never touches their
        // picture.
        if (message.getType() == EMMessage.Type.IMAGE) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            holder.text.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageSource(body)).into(holder.image);
            return;
        }
        // Cancels any image load started for an earlier message in this holder, so it cannot
        // appear on a text row later.
        Glide.with(context).clear(holder.image);
        holder.image.setVisibility(View.GONE);
        holder.text.setVisibility(View.VISIBLE);
        switch (message.getType()) {
            case TXT:
                // Big expressions are text messages too ("[name]").
                holder.text.setText(((EMTextMessageBody) message.getBody()).getMessage());
                break;
            case VOICE:
                // Shows the length that the voice body reports, followed by a ″ sign.
                holder.text.setText("[语音] " + ((EMVoiceMessageBody) message.getBody()).getLength() + "″");
                break;
            case LOCATION:
                holder.text.setText("[位置] " + ((EMLocationMessageBody) message.getBody()).getAddress());
                break;
            default:
                holder.text.setText("[其它]");
                break;
        }
    }

    /**
     * The local file when it is on this device (a sent image), else the thumbnail or the remote
     * image of a received one.
     */
    private String imageSource(EMImageMessageBody body) {
        String local = body.getLocalUrl();
        // The local path is used only when its file still exists; a sent image whose file was
        // deleted falls through to the thumbnail.
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            return local;
        }
        if (!TextUtils.isEmpty(body.getThumbnailUrl())) {
            return body.getThumbnailUrl();
        }
        // With no thumbnail and no remote URL set, the local string is returned as it is, even
        // though its file is missing.
        return TextUtils.isEmpty(body.getRemoteUrl()) ? local : body.getRemoteUrl();
    }

    private void playVoice(EMVoiceMessageBody body) {
        String path = body.getLocalUrl();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = body.getRemoteUrl();
        }
        // Releasing first means tapping a second voice stops the first, and tapping the same voice
        // starts it again from the beginning.
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
        // Reached after the release, so a voice with no usable path still stops the one that was
        // playing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
        } catch (Exception e) {
            // voicePlayer is already null here, so a failed source leaves no player behind.
            player.release();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // The field is cleared only if it still holds this player, so a newer player
                // stored in the meantime is kept.
                if (voicePlayer == mp) {
                    voicePlayer = null;
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Stored before preparing, so a tap during the asynchronous prepare can release it.
        voicePlayer = player;
        player.prepareAsync();
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final LinearLayout bubble;
        final TextView text;
        final ImageView image;

        MessageHolder(Context context, boolean sent) {
            super(new LinearLayout(context));
            // The value dp2px returns for 1 is the unit that every size below is multiplied by.
            int dp = ChatCommonUtils.dp2px(context, 1);

            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            // END gravity pushes sent rows to the right edge and START keeps received rows on the
            // left.
            row.setGravity(sent ? Gravity.END : Gravity.START);
            row.setPadding(10 * dp, 6 * dp, 10 * dp, 6 * dp);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            avatar = new ImageView(context);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setBackgroundColor(Color.parseColor("#DDDDDD"));
            LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(40 * dp, 40 * dp);

            bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            bubble.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor(sent ? "#9EEA6A" : "#FFFFFF"));
            background.setCornerRadius(6 * dp);
            ViewCompat.setBackground(bubble, background);
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bubbleParams.setMargins(8 * dp, 0, 8 * dp, 0);

            text = new TextView(context);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Caps the text width so long messages wrap inside the bubble instead of widening it.
            text.setMaxWidth(220 * dp);
            bubble.addView(text);

            image = new ImageView(context);
            // Adjusting the bounds keeps the picture's aspect ratio while fitting it into the
            // 140-unit square.
            image.setAdjustViewBounds(true);
            image.setMaxWidth(140 * dp);
            image.setMaxHeight(140 * dp);
            bubble.addView(image, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Sent rows put the avatar after the bubble, so it ends up at the right edge; received
            // rows put it first, on the left.
            if (sent) {
                row.addView(bubble, bubbleParams);
                row.addView(avatar, avatarParams);
            } else {
                row.addView(avatar, avatarParams);
                row.addView(bubble, bubbleParams);
            }
        }
    }
}
