/*
 * Renders the chat list. Each row shows a conversation's name, an unread badge, the last message
 * preview and its time, a media-type icon, delivery ticks for messages with author 0 or below, and
 * a circular avatar. getView fetches the last message through Conversation.getLastMessage and
 * picks icons and text from the message's type, author and deleted flag. When isSpecial is set it
 * skips the message and shows the conversation's status text and phone type instead. Avatar taps
 * go to the listener given to setListener, but only in beta mode and only for non-group chats.
 */
package f.industries.fakemessages.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.ChatTextHelper;
import f.industries.fakemessages.Utils.ChatItemListener;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;

import java.io.File;
import java.util.ArrayList;

public class ChatListAdapter extends ArrayAdapter {

    /**
     * Receives avatar taps; it may be null, and it is checked at tap time rather than at bind
     * time.
     */
    private ChatItemListener listener;
    /**
     * When true, rows skip the last-message lookup and show the conversation's status text and
     * phone type instead.
     */
    private boolean isSpecial;

    Context context;
    ArrayList<Conversation> items;
    boolean use24Hour;


    public ChatListAdapter(Context context, ArrayList<Conversation> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        // Read once here and passed to Message.getFormattedTime and ChatTextHelper for every row.
        use24Hour = DateFormat.is24HourFormat(context);
    }

    public Conversation getChat(int position) {
        return items.get(position);
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        return getChat(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each visibility, tint and listener set below must be set on every
        // path, not only in one branch.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.conversazioni_row, parent, false);
        }

        final Conversation conv = getChat(position);

        boolean success = false;

        EmojiTextView txtNomeUtente = (EmojiTextView) convertView.findViewById(R.id.txtConvNome);
        EmojiTextView txtMessaggio = (EmojiTextView) convertView.findViewById(R.id.txtConvUltimaChat);
        TextView txtOra = (TextView) convertView.findViewById(R.id.txtConvUltimaChatOrario);
        TextView txtUnreadCount = (TextView) convertView.findViewById(R.id.txtUnreadCount);

        ImageView readStatus = (ImageView) convertView.findViewById(R.id.stato_lettura);
        ImageView messageTypeIcon = (ImageView) convertView.findViewById(R.id.icona_messaggio);
        ImageView callIcon = (ImageView) convertView.findViewById(R.id.imgCall);

        // INVISIBLE rather than GONE keeps the call icon's space in the layout.
        callIcon.setVisibility(View.INVISIBLE);

        txtNomeUtente.setEmojiSize((int) (1.3 * txtNomeUtente.getTextSize()));
        txtMessaggio.setEmojiSize((int) (1.3 * txtMessaggio.getTextSize()));

        txtNomeUtente.setText(conv.getFriendName());

        // Any count below 1, including 0, hides the badge and uses the normal time colour. A count
        // of 3 shows "3" and turns the time green.
        if (conv.getUnreadCount() < 1) {
            txtUnreadCount.setVisibility(View.GONE);
            txtOra.setTextColor(ContextCompat.getColor(context, R.color.ultima_chat_orario));
        } else {
            txtUnreadCount.setVisibility(View.VISIBLE);
            txtUnreadCount.setText(Integer.toString(conv.getUnreadCount()));
            txtOra.setTextColor(ContextCompat.getColor(context, R.color.md_green_300));
        }

        Message msg;

        if (isSpecial) {
            msg = null;
        } else {
            // Only reached when isSpecial is false, so special rows never query the conversation's
            // messages.
            msg = conv.getLastMessage(getContext());
        }

        if (msg != null) {

            txtMessaggio.setText(msg.getText());
            txtOra.setText(msg.getFormattedTime(use24Hour));


            // Audio is tested first through isAudio, then the IMAGE and VIDEO types.
            // clearColorFilter is needed on the audio and image paths because a recycled row may
            // still carry the video tint.
            if (msg.isAudio()) {
                messageTypeIcon.setVisibility(View.VISIBLE);
                messageTypeIcon.clearColorFilter();
                messageTypeIcon.setImageResource(R.drawable.microfono_bianco);
            } else if (msg.type == Message.MessageType.IMAGE) {

                messageTypeIcon.setVisibility(View.VISIBLE);
                messageTypeIcon.clearColorFilter();
                messageTypeIcon.setImageResource(R.drawable.camera);

                // Image messages replace the preview text with the localized R.string.image label.
                txtMessaggio.setText(context.getString(R.string.image));
            } else if (msg.type == Message.MessageType.VIDEO) {

                messageTypeIcon.setVisibility(View.VISIBLE);
                // Video icons get a fixed opaque grey tint, unlike the untinted audio and image
                // icons.
                messageTypeIcon.setColorFilter(Color.argb(255, 125, 132, 136));
                messageTypeIcon.setImageResource(R.drawable.ic_videocam_black_24dp);
            } else {
                messageTypeIcon.setVisibility(View.GONE);
            }


            // Authors above 0 hide the ticks; author 0 or below shows them. The tick count maps as
            // 0 to one grey tick, 1 to two grey ticks, 2 to two blue ticks, and any other value to
            // R.drawable.v_0.
            if (msg.getAuthor() > 0) {
                readStatus.setVisibility(View.GONE);
            } else {
                readStatus.setVisibility(View.VISIBLE);
                readStatus.setImageResource(msg.getTicks() == 0 ? R.drawable.v_1_gray : msg.getTicks() == 1 ? R.drawable.v_2_gray : msg.getTicks() == 2 ? R.drawable.v_2_blues : R.drawable.v_0);
            }

            // This runs after the type and tick choices so it overrides them. The deleted
            // placeholder text comes from ChatTextHelper, with author 0 treated as one's own
            // message, and both icons are hidden.
            if (msg.isDeleted()) {
                ChatTextHelper.applyText(txtMessaggio, getContext(), msg.author == 0, false, use24Hour);
                messageTypeIcon.setVisibility(View.GONE);
                readStatus.setVisibility(View.GONE);
            }

        }
        else {
            // With no message, or on special rows, both icons are hidden.
            readStatus.setVisibility(View.GONE);
            messageTypeIcon.setVisibility(View.GONE);
        }

        if(isSpecial) {

            // Applied after the message branch, so on special rows it overwrites the preview and
            // time texts set above.
            txtMessaggio.setText(conv.statusText);
            txtOra.setText(conv.phoneType);
            txtOra.setAllCaps(true);
        }

        ImageView userImg = (ImageView) convertView.findViewById(R.id.imgConvFoto);
        // The click handler captures this conversation and position, so a later tap reports the
        // chat that was bound when the row was last drawn.
        if (MainActivity.betaMode && !conv.isGroup()) {
            userImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onChatClick(conv, position);

                }
            });
        } else {
            // A recycled row must not keep the avatar listener of the chat it showed before.
            userImg.setOnClickListener(null);
            userImg.setClickable(false);
        }

        // The avatar drawable serves as both placeholder and error image, and every load is
        // circle-cropped.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(context)}));

        // A local picture is loaded only when its path is non-empty and names an existing regular
        // file; otherwise the fallback below applies.
        if (conv.getUserPictureUrl() != null && !conv.getUserPictureUrl().isEmpty()) {
            File imgPath = new File(conv.getUserPictureUrl());
            if (imgPath.exists() && imgPath.isFile()) {

                Glide.with(context)
                        .load(conv.getUserPictureUrl())
                        .apply(options)
                        .into(userImg);

                success = true;
            }
        }

        if (!success) {
            Glide.with(context)
                    .load(R.drawable.avatar)
                    .apply(options)
                    .into(userImg);
        }

        return convertView;
    }
}
