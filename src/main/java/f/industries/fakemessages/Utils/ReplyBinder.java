package f.industries.fakemessages.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

import java.io.File;
import java.util.HashMap;

/**
 * Fills the quote block of a reply: a colour bar, the author, the text or the kind of media with
 * its icon, and a thumbnail. The same block shows a quoted message or a quoted status, in the
 * input bar, in the status reply dialog and inside a message row.
 */
public class ReplyBinder {

    /**
     * Quotes a message inside a message row.
     */
    public static void bindReplyView(Message quoted, Conversation chat, ChatSession members, Context context, View itemView, HashMap<Integer, Conversation> chatsById, ViewGroup bubble) {
        bindReplyViews(quoted, chat, members, context, itemView, chatsById, bubble, null, null, null, null, null, null);
    }

    /**
     * Quotes a message in the given views. When replyLayout is null the block of the row itemView
     * is used, and a row without one gets a new block at the top of its bubble. The author is
     * "You" for my messages, the chat's name in one-to-one chats, and the member's name and colour
     * in groups.
     */
    public static void bindReplyViews(Message quoted, Conversation chat, ChatSession members, Context context, View itemView, HashMap<Integer, Conversation> chatsById, ViewGroup bubble,
                                      LinearLayout replyLayout, View colorView, TextView nameText, TextView messageText, ImageView typeIcon, ImageView preview) {
        if (replyLayout == null) {
            replyLayout = rowBlock(context, itemView, bubble);
            colorView = replyLayout.findViewById(R.id.replyViewColor);
            nameText = replyLayout.findViewById(R.id.replyFriendName);
            messageText = replyLayout.findViewById(R.id.replyMessage);
            typeIcon = replyLayout.findViewById(R.id.replyType);
            preview = replyLayout.findViewById(R.id.replyPreview);
        }
        replyLayout.setVisibility(View.VISIBLE);

        String name;
        int color = context.getResources().getColor(R.color.md_light_blue_600);
        if (quoted.getAuthor() == 0) {
            name = context.getString(R.string.you);
            color = context.getResources().getColor(R.color.md_light_green_600);
        } else if (chat.isGroup()) {
            GroupEntry entry = members == null ? null : members.getMember(quoted.getAuthor());
            if (entry == null)
                name = "NOT FOUND!";
            else {
                // Members of a type 2 group are other chats, named by those chats.
                if (chat.getGroupFlag() == 2)
                    name = chatsById.containsKey(entry.userId) ? chatsById.get(entry.userId).getFriendName() : "NOT FOUND!";
                else
                    name = entry.name;
                color = entry.getColor();
            }
        } else
            name = chat.getFriendName();
        nameText.setText(name);
        nameText.setTextColor(color);
        colorView.setBackgroundColor(color);

        if (quoted.isDeleted()) {
            ChatTextHelper.applyText(messageText, context, quoted.getAuthor() == 0, false, true);
            typeIcon.setVisibility(View.GONE);
            preview.setVisibility(View.GONE);
            return;
        }
        switch (quoted.type) {
            case IMAGE:
                // An image shows its caption, or "Photo" without one.
                messageText.setText(TextUtils.isEmpty(quoted.getText()) ? context.getString(R.string.image) : quoted.getText());
                showIcon(typeIcon, R.drawable.camera);
                showPreview(preview, quoted.getMediaPath(), false);
                break;
            case GIF:
                messageText.setText("GIF");
                showIcon(typeIcon, R.drawable.camera);
                showPreview(preview, quoted.getMediaPath(), false);
                break;
            case VIDEO:
                messageText.setText("Video");
                showIcon(typeIcon, R.drawable.ic_videocam_black_24dp);
                showPreview(preview, quoted.getMediaPath(), true);
                break;
            case AUDIO:
            case CUSTOM_AUDIO:
                // The text of a voice message is its length.
                messageText.setText(quoted.getText());
                showIcon(typeIcon, R.drawable.microfono_bianco);
                preview.setVisibility(View.GONE);
                break;
            default:
                messageText.setText(quoted.getText());
                typeIcon.setVisibility(View.GONE);
                preview.setVisibility(View.GONE);
        }
    }

    /**
     * Quotes a status inside a message row. chat is null for a status of mine.
     */
    public static void bindReplyText(String statusPath, Conversation chat, ChatSession members, Context context, View itemView, HashMap<Integer, Conversation> chatsById, ViewGroup bubble) {
        LinearLayout replyLayout = rowBlock(context, itemView, bubble);
        bindStatus(statusPath, context, chat, replyLayout, replyLayout.findViewById(R.id.replyViewColor), (TextView) replyLayout.findViewById(R.id.replyFriendName),
                (TextView) replyLayout.findViewById(R.id.replyMessage), (ImageView) replyLayout.findViewById(R.id.replyType), (ImageView) replyLayout.findViewById(R.id.replyPreview));
    }

    /**
     * Quotes a status in the given views. owner is null for a status of mine. A status needs no
     * group members or chats, so members and chatsById are not read.
     */
    public static void bindStatusReply(StatusEntry status, Context context, Conversation owner, ChatSession members, HashMap<Integer, Conversation> chatsById,
                                       LinearLayout replyLayout, View colorView, TextView nameText, TextView messageText, ImageView typeIcon, ImageView preview) {
        bindStatus(status.getFilePath(), context, owner, replyLayout, colorView, nameText, messageText, typeIcon, preview);
    }

    /**
     * The author reads "Name • Status" and the text "Photo", next to the status picture.
     */
    private static void bindStatus(String statusPath, Context context, Conversation owner, LinearLayout replyLayout, View colorView, TextView nameText, TextView messageText, ImageView typeIcon, ImageView preview) {
        replyLayout.setVisibility(View.VISIBLE);
        int color = context.getResources().getColor(owner == null ? R.color.md_light_green_600 : R.color.md_light_blue_600);
        colorView.setBackgroundColor(color);
        nameText.setText((owner == null ? context.getString(R.string.you) : owner.getFriendName()) + " \u2022 " + context.getString(R.string.menu_status));
        nameText.setTextColor(color);
        messageText.setText(context.getString(R.string.image));
        showIcon(typeIcon, R.drawable.camera);
        showPreview(preview, statusPath, false);
    }

    private static void showIcon(ImageView typeIcon, int icon) {
        typeIcon.setImageResource(icon);
        typeIcon.setColorFilter(Color.argb(255, 125, 132, 136));
        typeIcon.setVisibility(View.VISIBLE);
    }

    /**
     * A small picture of the image or video file. The view is hidden when there is none.
     */
    private static void showPreview(ImageView preview, String path, boolean video) {
        Bitmap thumbnail = null;
        if (!TextUtils.isEmpty(path))
            thumbnail = video ? ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND) : AppUtils.decodeSampledBitmap(new File(path), 100, 100);
        preview.setImageBitmap(thumbnail);
        preview.setVisibility(thumbnail == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The quote block of a message row: the one in its layout, or else a new one added at the top
     * of the bubble, with the same ids.
     */
    private static LinearLayout rowBlock(Context context, View itemView, ViewGroup bubble) {
        LinearLayout block = itemView.findViewById(R.id.lytConvReply);
        if (block != null)
            return block;

        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (6 * density);
        block = new LinearLayout(context);
        block.setId(R.id.lytConvReply);
        block.setOrientation(LinearLayout.HORIZONTAL);
        block.setBackgroundColor(0x11000000);

        View colorView = new View(context);
        colorView.setId(R.id.replyViewColor);
        block.addView(colorView, new LinearLayout.LayoutParams((int) (4 * density), ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, padding, padding, padding);
        TextView nameText = new TextView(context);
        nameText.setId(R.id.replyFriendName);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        nameText.setSingleLine(true);
        texts.addView(nameText);
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        ImageView typeIcon = new ImageView(context);
        typeIcon.setId(R.id.replyType);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams((int) (16 * density), (int) (16 * density));
        iconParams.rightMargin = padding / 2;
        line.addView(typeIcon, iconParams);
        TextView messageText = new TextView(context);
        messageText.setId(R.id.replyMessage);
        messageText.setMaxLines(2);
        messageText.setEllipsize(TextUtils.TruncateAt.END);
        line.addView(messageText);
        texts.addView(line);
        block.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        ImageView preview = new ImageView(context);
        preview.setId(R.id.replyPreview);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        block.addView(preview, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));

        bubble.addView(block, 0);
        return block;
    }
}
