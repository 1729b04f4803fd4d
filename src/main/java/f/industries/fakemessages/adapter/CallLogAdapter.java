/*
 * Renders call records in the chat-list row layout, one row per call. getView reuses or inflates a
 * row and fills in the contact's name. It sets a call arrow whose rotation and tint show whether
 * the call was outgoing, incoming or missed, and puts the call's date and time where the last
 * message normally goes. It finishes with a circular avatar, loaded from the contact's picture
 * path when that path names an existing file and from the bundled avatar drawable otherwise.
 */
package f.industries.fakemessages.adapter;

import android.content.Context;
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

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.circle.CircleCropTransformation;
import f.industries.fakemessages.WhatsappManager.CallLog;
import f.industries.fakemessages.WhatsappManager.Conversation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CallLogAdapter extends ArrayAdapter {
    Context context;
    ArrayList<CallLog> items;
    boolean use24Hour;

    public CallLogAdapter(Context context, ArrayList<CallLog> items) {
        // Resource id 0 is passed because getView inflates its own layout. The same list is handed
        // to the base class, so the base count and getCallLog index the same data.
        super(context, 0, items);
        this.context = context;
        this.items = items;
        // Read once at construction, so a later change to the system clock setting is not seen by
        // this adapter instance.
        use24Hour = DateFormat.is24HourFormat(context);
    }

    public CallLog getCallLog(int position) {
        // Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getCallLog(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView still carries the previous call's state, which is why the arrow
        // drawable, tint and rotation are reset below on every bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.conversazioni_row, parent, false);
        }

        CallLog cl = getCallLog(position);

        Conversation conv = cl.contact;

        boolean success = false;

        EmojiTextView txtNomeUtente = (EmojiTextView) convertView.findViewById(R.id.txtConvNome);
        EmojiTextView txtMessaggio = (EmojiTextView) convertView.findViewById(R.id.txtConvUltimaChat);
        TextView txtOra = (TextView) convertView.findViewById(R.id.txtConvUltimaChatOrario);

        ImageView readTicks = (ImageView) convertView.findViewById(R.id.icona_messaggio);
        ImageView readStatus = (ImageView) convertView.findViewById(R.id.stato_lettura);

        // The time field and message-type icon are hidden because the call's timestamp is shown in
        // the message line instead.
        txtOra.setVisibility(View.GONE);
        txtNomeUtente.setEmojiSize((int) (1.3 * txtNomeUtente.getTextSize()));

        txtNomeUtente.setText(conv.getFriendName());
        readStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.call_arrow));
        readStatus.setColorFilter(ContextCompat.getColor(context, R.color.call_arrow_normal));
        // Without this reset, a row recycled from an incoming call would keep its 180-degree
        // arrow.
        readStatus.setRotation(0);
        readTicks.setVisibility(View.GONE);

        // Outgoing calls keep the arrow at 0 degrees with the normal tint. Incoming calls flip it
        // to 180. The missed tint applies only to incoming calls, so an outgoing record with
        // missed set still shows the normal colour.
        if(cl.direction == CallLog.CallDirection.INCOMING) {
            readStatus.setRotation(180);

            if(cl.missed)
                readStatus.setColorFilter(ContextCompat.getColor(context, R.color.call_arrow_missed));
        }

        // For example, a call at 14:30 on the fifth of March renders as "05 March, 14:30". The
        // month name follows the default locale, and HH always gives a 24-hour clock.
        txtMessaggio.setText(new SimpleDateFormat("dd MMMM, HH:mm").format(cl.time.getTime()));

        ImageView userImg = (ImageView) convertView.findViewById(R.id.imgConvFoto);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(context)}));

        // The picture path is used only when it is non-null, non-empty, exists and is a regular
        // file; a directory fails the isFile check.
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

        // Loading the avatar drawable through Glide, rather than setting it directly, replaces any
        // pending load left on a recycled ImageView.
        if (!success) {
            Glide.with(context)
                    .load(R.drawable.avatar)
                    .apply(options)
                    .into(userImg);
        }

        return convertView;
    }
}
