package f.industries.fakemessages.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.format.DateFormat;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.ConversazioneActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.ChatTextHelper;
import f.industries.fakemessages.Utils.ReplyBinder;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MessageAdapter extends ArrayAdapter {
    private boolean is24HourFormat;
    private Context context;
    private ConversazioneActivity activity;
    private ArrayList<Message> messages;
    private Conversation chat;
    private String profileImagePath;
    public ChatSession participants;
    private SparseBooleanArray selectedItems;
    public HashMap<Integer, Conversation> chatsById;


    private static int countLines(String str) {
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }

    public static String appendSuffix(boolean isStarred, String message){
        if (!isStarred) return message + new String(new char[]{'\u0000'});
        else {
            String star = "  " + new String(new char[]{'\u0000'});
            return message + star;
        }

    }

    public static void setViewMargins(View v, int left, int top, int right, int bottom) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(left, top, right, bottom);
            v.requestLayout();
        }
    }

    public MessageAdapter(Context context, ArrayList<Message> messages, Conversation chat, String profileImagePath, ChatSession participants, ConversazioneActivity activity, ArrayList<Conversation> chats) {
        super(context, 0, messages);
        this.activity = activity;
        this.context = context;
        this.messages = messages;
        this.chat = chat;
        this.profileImagePath = profileImagePath;
        this.participants = participants;
        is24HourFormat = DateFormat.is24HourFormat(this.context);
        selectedItems = new SparseBooleanArray();
        chatsById = new HashMap<>();
        if (chat.getGroupFlag() == 2) {
            for (Conversation chatItem : chats) {
                if (!chatItem.isGroup())
                    chatsById.put(chatItem.id, chatItem);
            }
        }

    }

    public void clearSelection() {
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void removeMessagesFrom(int from) {
        for (Iterator<Message> iterator = messages.iterator(); iterator.hasNext();) {
            Message messageItem = iterator.next();
            if (messageItem.getAuthor() == from)
                iterator.remove();
        }
    }

    public void setSelected(int position, boolean isSelected) {
        if (isSelected)
            selectedItems.put(position, isSelected);
        else
            selectedItems.delete(position);

        notifyDataSetChanged();
    }

    public SparseBooleanArray getSelectedItems() {
        return selectedItems;
    }

    public Message getMessage(int position) {
        return messages.get(position);
    }

    public void toggleSelected(int position) {
        setSelected(position, !selectedItems.get(position));
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        final Message message = getMessage(position);
        int author = message.getAuthor();
        int resource = R.layout.wa_message_row_friend_new;
        if (author == 0)
            if (message.isAudio())
                resource = R.layout.wa_message_row_me_audio;
            else if (message.type == Message.MessageType.TEXT)
                resource = R.layout.wa_message_row_me_new;
            else
                resource = R.layout.wa_message_row_me_photo;
        else if (message.isAudio())
            resource = R.layout.wa_message_row_friend_audio;
        else if (message.type == Message.MessageType.IMAGE || message.type == Message.MessageType.VIDEO || message.type == Message.MessageType.GIF)
            resource = R.layout.wa_message_row_friend_photo;

        if (author == -1)
            resource = R.layout.wa_message_row_data;
        else if (author == -2)
            resource = R.layout.wa_message_row_unknow_user;
        else if (author == -3)
            resource = R.layout.wa_message_row_security;

        if (message.isDeleted()) {
            resource = R.layout.wa_message_row_me_new;
            if (author != 0)
                resource = R.layout.wa_message_row_friend_new;
        }
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(resource, parent, false);
        if (selectedItems.get(position, false))
            itemView.findViewById(R.id.rootViewMsg).setBackgroundColor(ContextCompat.getColor(context, R.color.selected_item_bg));

        if (author == -1) {
            EmojiTextView txtMessaggio = itemView.findViewById(R.id.txt_messaggio);
            txtMessaggio.setText(message.text);
            return itemView;
        }
        else if (author == -2)
            return itemView;
        else if (author == -3) {
            TextView txtMessaggio = itemView.findViewById(R.id.txt_messaggio);
            txtMessaggio.setText(ChatTextHelper.prependIcon("  " + getContext().getString(R.string.cripto_desc), ContextCompat.getDrawable(getContext(), R.drawable.ic_security_lock), txtMessaggio.getPaint(), 0, 1));
            return itemView;
        }

        // Sender name, shown for messages that are not mine
        if (author != 0) {
            EmojiTextView txtNomeUtente = itemView.findViewById(R.id.txt_nome_utente);
            txtNomeUtente.setEmojiSize((int) (txtNomeUtente.getTextSize() * 1.3));
            EmojiTextView txtNomeUtenteReply = itemView.findViewById(R.id.txt_nome_utente_reply);
            if (txtNomeUtenteReply != null)
                txtNomeUtenteReply.setEmojiSize((int) (txtNomeUtenteReply.getTextSize() * 1.3));
            if (chat.isGroup() && participants != null) {
                GroupEntry groupEntry = participants.getMember(author);
                if (groupEntry != null) {
                    txtNomeUtente.setText(chat.getGroupFlag() == 2
                            ? chatsById.containsKey(groupEntry.userId) ? chatsById.get(groupEntry.userId).getFriendName() : "NOT FOUND!"
                            : groupEntry.name);
                    txtNomeUtente.setTextColor(groupEntry.getColor());
                } else
                    txtNomeUtente.setText("NOT FOUND!");
                if (txtNomeUtenteReply != null) {
                    txtNomeUtenteReply.setText(txtNomeUtente.getText());
                    txtNomeUtenteReply.setTextColor(txtNomeUtente.getCurrentTextColor());
                }
            } else {
                txtNomeUtente.getLayoutParams().height = 0;
                if (txtNomeUtenteReply != null)
                    txtNomeUtenteReply.getLayoutParams().height = 0;
            }
        }

        if (message.isDeleted()) {
            TextView timeView = itemView.findViewById(R.id.txt_messaggio_ora);
            timeView.setText(message.getFormattedTime(this.is24HourFormat));

            ImageView stato_lettura = itemView.findViewById(R.id.stato_lettura);
            if (stato_lettura != null) stato_lettura.setVisibility(View.INVISIBLE);
            ImageView star = itemView.findViewById(R.id.imgStarred);
            star.setVisibility(View.INVISIBLE);
            ChatTextHelper.applyText((EmojiTextView)itemView.findViewById(R.id.txt_messaggio), getContext(), message.author == 0 ? true : false, true, is24HourFormat);
            return itemView;
        }
        TextView timeView = itemView.findViewById(R.id.txt_messaggio_ora);
        ImageView star = itemView.findViewById(R.id.imgStarred);
        if (message.isAudio()) {
            ImageView btnPlay = itemView.findViewById(R.id.btnPlayAudio);
            AppCompatSeekBar audioSeekBar = itemView.findViewById(R.id.audioSeekBar);
            TextView durata_audio = itemView.findViewById(R.id.durata_audio);
            durata_audio.setText(message.getText());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar).apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(context)}));
            ImageView fotoProfilo = itemView.findViewById(R.id.imgFotoProfilo);
            if(author == 0) {
                File imgFile = new File(this.profileImagePath);
                if (imgFile.exists() && imgFile.isFile())
                    Glide.with(this.context).load(imgFile).apply(options).into(fotoProfilo);
                else
                    Glide.with(this.context).load(R.drawable.avatar).apply(options).into(fotoProfilo);
            } else {
                String userPicturePath = chat.getUserPictureUrl();
                if (chat.getGroupFlag() == 2) {
                    GroupEntry groupEntry = participants != null ? participants.getMember(author) : null;
                    if (groupEntry != null && chatsById.containsKey(groupEntry.userId)) {
                        userPicturePath = chatsById.get(groupEntry.userId).getUserPictureUrl();
                    } else userPicturePath = null;
                }
                if (userPicturePath != null && !userPicturePath.isEmpty()) {
                    File imgFile = new File(userPicturePath);
                    if (imgFile.exists() && imgFile.isFile())
                        Glide.with(this.context).load(imgFile).apply(options).into(fotoProfilo);
                    else
                        Glide.with(this.context).load(R.drawable.avatar).apply(options).into(fotoProfilo);
                }
                else
                    Glide.with(this.context).load(R.drawable.avatar).apply(options).into(fotoProfilo);
                if (chat.isGroup()) {
                    RelativeLayout layoutAudio = itemView.findViewById(R.id.ly_audio);
                    ViewGroup.LayoutParams params = layoutAudio.getLayoutParams();
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 66, context.getResources().getDisplayMetrics());
                    layoutAudio.setLayoutParams(params);
                    FrameLayout frameLayoutIcon = itemView.findViewById(R.id.frame_bottoni);
                    frameLayoutIcon.setPadding(0, 14, 0, 4);
                    FrameLayout frameLayoutAudio = itemView.findViewById(R.id.controls);
                    frameLayoutAudio.setPadding(0, 14, 0, 4);
                }
            }
            if (message.getMediaPath() != null) {
                int audioMessageDurationFactor = -1;
                try {
                    audioMessageDurationFactor = (60 * Integer.parseInt(message.getText().split(":")[0]) + Integer.parseInt(message.getText().split(":")[1])) * 10;
                }
                catch (Exception ignored) {}
                if (audioMessageDurationFactor > 0)
                    audioSeekBar.setMax(audioMessageDurationFactor);
                if (this.activity != null) {
                    btnPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.setAudioPath(position);
                        }
                    });
                }
            }
        }
        else if (message.type == Message.MessageType.TEXT) {

            EmojiTextView txtMessaggio = itemView.findViewById(R.id.txt_messaggio);

            if(message.getText().equals("\u2764")) {
                txtMessaggio.setEmojiSize((int)(txtMessaggio.getTextSize()*5));
                txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + (this.is24HourFormat ? "            " : "                ")));
            } else {
                txtMessaggio.setEmojiSize((int)(txtMessaggio.getTextSize()*1.3));
                if(author == 0) {
                    if(!this.is24HourFormat)
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "                  "));
                    else
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "              "));
                }  else {
                    if(this.is24HourFormat)
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "         "));
                    else
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "              "));
                }
                // Messages made only of one or two emoji are shown larger
                if(txtMessaggio.getEmojiCount() != 0 && txtMessaggio.getEmojiCount() < 3) {
                    if(txtMessaggio.getEmojiCount()*2 == message.getText().length()) {
                        switch (txtMessaggio.getEmojiCount()) {
                            case 1:
                                txtMessaggio.setEmojiSize((int) (txtMessaggio.getTextSize() * 1.9));
                                break;
                            case 2:
                                txtMessaggio.setEmojiSize((int) (txtMessaggio.getTextSize() * 1.7));
                                break;
                            case 3:
                                txtMessaggio.setEmojiSize((int) (txtMessaggio.getTextSize() * 1.5));
                                break;
                        }
                        txtMessaggio.setText(appendSuffix(message.isStarred(), txtMessaggio.getText() + ""));
                    }
                }
            }

            int linesCount = countLines(txtMessaggio.getText().toString());
            if (author >= 1 && linesCount == 1)
            {
                ViewGroup.LayoutParams params = timeView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                timeView.setLayoutParams(params);
            }
        }
        else {
            ImageView img_messaggio = itemView.findViewById(R.id.img_messaggio);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.imgnotfound);
            RequestBuilder<Drawable> requestBuilder;
            if (message.type == Message.MessageType.VIDEO) {
                final ImageView btnPlayVideo = itemView.findViewById(R.id.btnPlayVideo);
                btnPlayVideo.setVisibility(View.VISIBLE);
                TextView txtDurataVideo = itemView.findViewById(R.id.txtDurataVideo);
                ImageView imgDurataVideo = itemView.findViewById(R.id.imgDurataVideo);
                txtDurataVideo.setText(message.text);
                imgDurataVideo.setVisibility(View.VISIBLE);
                txtDurataVideo.setVisibility(View.VISIBLE);
                requestBuilder = Glide.with(context).load(message.getMediaPath()).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        RequestOptions options = new RequestOptions().j().i();
                        Glide.with(getContext()).load(R.drawable.ic_warning_white_36dp).apply(options).into(btnPlayVideo);
                        return false;
                    }
                });
            } else
                requestBuilder = message.type == Message.MessageType.GIF ?
                        Glide.with(context).load(message.getMediaPath()).apply(options) :
                        Glide.with(context).load(message.getMediaPath()).apply(options);
            requestBuilder.into(img_messaggio);
        }

        timeView.setText(message.getFormattedTime(this.is24HourFormat));
        star.setVisibility(message.isStarred() ? View.VISIBLE : View.INVISIBLE);
        if (message.type == Message.MessageType.IMAGE || message.type == Message.MessageType.VIDEO) {
            RelativeLayout container = itemView.findViewById(R.id.lytImageDesc);
            if (message.type != Message.MessageType.VIDEO && !message.getText().isEmpty()) {
                container.setVisibility(View.VISIBLE);
                timeView.setText("");
                star.setVisibility(View.INVISIBLE);
                EmojiTextView txtMessaggio = itemView.findViewById(R.id.txt_messaggio);
                txtMessaggio.setEmojiSize((int)(txtMessaggio.getTextSize() * 1.3));
                if(author == 0) {
                    if(!this.is24HourFormat)
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "                  "));
                    else
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "              "));
                }  else {
                    if(this.is24HourFormat)
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "            "));
                    else
                        txtMessaggio.setText(appendSuffix(message.isStarred(), message.getText() + "              "));
                }
                TextView captionTimeView = itemView.findViewById(R.id.txt_messaggio_ora_2);
                star = itemView.findViewById(R.id.imgStarred_2);
                captionTimeView.setText(message.getFormattedTime(this.is24HourFormat));
                star.setVisibility(message.isStarred() ? View.VISIBLE : View.INVISIBLE);
                if(author == 0) {
                    ImageView statoLettura = itemView.findViewById(R.id.stato_lettura_2);
                    if (message.getTicks() == 0)
                        statoLettura.setImageResource(R.drawable.v_1_gray);
                    else if (message.getTicks() == 1)
                        statoLettura.setImageResource(R.drawable.v_2_gray);
                    else if (message.getTicks() == 2)
                        statoLettura.setImageResource(R.drawable.v_2_blues);
                    else
                        statoLettura.setImageResource(R.drawable.v_0);
                    statoLettura = itemView.findViewById(R.id.stato_lettura);
                    statoLettura.setVisibility(View.GONE);
                }
                ImageView imgGradient = itemView.findViewById(R.id.imgGradient);
                imgGradient.setVisibility(View.GONE);
            }
            else
                container.setVisibility(View.GONE);
        }

        ViewGroup layoutMessaggio = itemView.findViewById(R.id.layoutMessaggio);
        layoutMessaggio.setBackgroundResource(author == 0 ? R.drawable.green_bubble_normal : R.drawable.white_bubble_normal);
        boolean isReply = false;
        if (message.getQuotedId() > 0 && message.getQuoted() != null) {
            ReplyBinder.bindReplyView(message.getQuoted(), chat, participants, getContext(), itemView, chatsById, layoutMessaggio);
            isReply = true;
        } else if (message.getQuotedId() < 0) {
            ReplyBinder.bindReplyText(message.getMediaPath(), (message.getCaption() != null && Integer.parseInt(message.getCaption()) < 0) ? null : chat, participants, getContext(), itemView, chatsById, layoutMessaggio);
            isReply = true;
        }

        // Consecutive messages from the same sender use the joined bubble
        if (position > 0) {
            Message predMessage = getMessage(position - 1);
            if (predMessage.getAuthor() == message.getAuthor()) {
                layoutMessaggio.setBackgroundResource(author == 0 ? R.drawable.green_bubble_second : R.drawable.white_bubble_second);
                setViewMargins(layoutMessaggio, 0, 1, 0, 0);
                if (message.getAuthor() != 0) {
                    EmojiTextView txt_nome_utente = itemView.findViewById(R.id.txt_nome_utente);
                    EmojiTextView txt_nome_utente_reply = itemView.findViewById(R.id.txt_nome_utente_reply);
                    if (chat.isGroup() && !message.isAudio()) {
                        txt_nome_utente.getLayoutParams().height = 0;
                        if (txt_nome_utente_reply != null)
                            txt_nome_utente_reply.getLayoutParams().height = 0;
                    }
                }
            }
            else {
                setViewMargins(layoutMessaggio, 0, 7, 0, 0);
                if (isReply) {
                    EmojiTextView txt_nome_utente = itemView.findViewById(R.id.txt_nome_utente);
                    EmojiTextView txt_nome_utente_reply = itemView.findViewById(R.id.txt_nome_utente_reply);
                    if (txt_nome_utente_reply != null && txt_nome_utente != null) {
                        txt_nome_utente.setVisibility(View.GONE);
                        txt_nome_utente_reply.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (author == 0)
            ((ImageView)itemView.findViewById(R.id.stato_lettura)).setImageResource(
                    message.getTicks() == 0 ? R.drawable.v_1_gray :
                    message.getTicks() == 1 ? R.drawable.v_2_gray :
                    message.getTicks() == 2 ? R.drawable.v_2_blues :
                            R.drawable.v_0);
        return itemView;
    }
}
