/*
 * Holds the views of one status page (progress bars, image, count and date texts, and the seen-by
 * list with its adapter) together with the owning conversation, which stays null unless set.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import f.industries.fakemessages.WhatsappManager.Conversation;

import java.util.ArrayList;

public class StaViews {
    public ArrayList<RoundCornerProgressBar> progressBars;
    public ImageView statusImage;
    public TextView viewCountText, dateText, countText;
    public ListView listView;
    public StaSeenByAdapter adapter;
    public Conversation owner = null;
}
