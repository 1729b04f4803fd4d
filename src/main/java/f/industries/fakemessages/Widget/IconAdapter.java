/*
 * Grid adapter that shows one icon preview per IconItem and marks the row at selectedIndex with a
 * selection image. It reads the same list the configure screen owns, so changes to those items
 * appear after notifyDataSetChanged.
 */
package f.industries.fakemessages.Widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import f.industries.fakemessages.R;

import java.util.ArrayList;

public class IconAdapter extends ArrayAdapter {

    /**
     * Position of the chosen icon, set by the screen. It starts at 0, so the first item begins
     * selected.
     */
    public int selectedIndex = 0;
    private Context context;
    private ArrayList<IconItem> items;


    public IconAdapter(Context context, ArrayList<IconItem> items) {
        super(context, 0, items);

        this.context = context;
        this.items = items;
    }

    public IconItem getIcon(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getIcon(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View holder = convertView;

        // Rows are recycled. A row is inflated only when the grid has none to reuse, so every part
        // of it is reset below.
        if (holder == null) {
            LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = inflate.inflate(R.layout.icon_widget_list_row, parent, false);
        }

        ImageView imgPreview = holder.findViewById(R.id.imgWidgetIcon);

        ImageView imgRadio = holder.findViewById(R.id.imgWidgetSelected);
        // INVISIBLE, not GONE, keeps the row's layout the same whether or not it is selected.
        imgRadio.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);

        IconItem icon = getIcon(position);

        // Resource items load by id. Path items load the file and show a placeholder until it
        // arrives.
        if (icon.hasResource()) {
            com.bumptech.glide.Glide.with(context)
                    .load(icon.getResId())
                    .into(imgPreview);
        } else {
            RequestOptions opts = new RequestOptions()
                    .placeholder(R.drawable.imgnotfound);

            com.bumptech.glide.Glide.with(context)
                    .load(icon.getPath())
                    .apply(opts)
                    .into(imgPreview);
        }

        return holder;
    }
}
