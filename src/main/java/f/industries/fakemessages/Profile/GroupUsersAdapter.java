/*
 * Binds Conversation entries as group-member rows, each with a name, status text, an admin label
 * and a circular avatar loaded through Glide. Rows are recycled through convertView, so getView
 * resets every view it touches on each call instead of relying on a fresh layout. The admin label
 * is shown only for the member whose id equals the adminId given at construction. The picture path
 * is treated as a local file, and the avatar drawable is used when the path is null, empty or not
 * an existing regular file.
 */
package f.industries.fakemessages.Profile;

import android.content.Context;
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
import f.industries.fakemessages.WhatsappManager.Conversation;

import java.io.File;
import java.util.ArrayList;

/**
 * The layout resource passed to super is 0 because getView inflates its own row layout.
 */
public class GroupUsersAdapter extends ArrayAdapter {
    Context context;
    ArrayList<Conversation> items;
    /**
     * Compared against each member's id to decide which row shows the admin label.
     */
    int adminId;

    public GroupUsersAdapter(Context context, ArrayList<Conversation> items, int adminId) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.adminId = adminId;
    }

    public Conversation getMember(int index) {
        return this.items.get(index);
    }

    /**
     * Served straight from the items list through getMember.
     */
    @Override
    public Object getItem(int index) {
        return getMember(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row to reuse.
        if (convertView == null) {
            convertView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.conversazioni_profilo_gruppo_row, parent, false);
        }
        Conversation member = getMember(position);
        EmojiTextView txtConvNome = (EmojiTextView) convertView.findViewById(R.id.txtConvNome);
        EmojiTextView txtConvAbout = (EmojiTextView) convertView.findViewById(R.id.txtConvAbout);
        TextView txtAdmin = (TextView) convertView.findViewById(R.id.txtAdmin);
        // Emoji are drawn at 1.3 times the text size, truncated to int; a 40 px text size gives 52
        // px emoji.
        txtConvNome.setEmojiSize((int) (txtConvNome.getTextSize() * 1.3));
        txtConvAbout.setEmojiSize((int) (txtConvAbout.getTextSize() * 1.3));
        txtConvNome.setText(member.getFriendName());
        // The else branch clears text a recycled row may still hold from another member.
        if (!member.getStatusText().isEmpty()) {
            txtConvAbout.setText(member.getStatusText());
        } else {
            txtConvAbout.setText("");
        }
        // id is boxed and is unboxed here. The GONE branch matters for recycled rows that last
        // showed the admin.
        if (member.id.intValue() == adminId) {
            txtAdmin.setVisibility(View.VISIBLE);
        } else {
            txtAdmin.setVisibility(View.GONE);
        }
        ImageView imgConvFoto = (ImageView) convertView.findViewById(R.id.imgConvFoto);
        boolean show = false;
        // Shared by both loads below: the avatar drawable as placeholder and on error, plus a
        // circle crop.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar)
                .apply(new RequestOptions().transforms(new Transformation[]{new CircleCropTransformation(this.context)}));
        if (!(member.getUserPictureUrl() == null || member.getUserPictureUrl().isEmpty())) {
            File imgFile = new File(member.getUserPictureUrl());
            // Directories and missing files skip this load and fall through to the avatar branch.
            if (imgFile.exists() && imgFile.isFile()) {
                Glide.with(context)
                        .load(member.getUserPictureUrl())
                        .apply(options)
                        .into(imgConvFoto);
                show = true;
            }
        }
        // The avatar also goes through Glide rather than being set directly, so it replaces any
        // Glide request still pending on a recycled row's image view.
        if (!show) {
            Glide.with(context)
                    .load(R.drawable.avatar)
                    .apply(options)
                    .into(imgConvFoto);
        }
        return convertView;
    }
}
