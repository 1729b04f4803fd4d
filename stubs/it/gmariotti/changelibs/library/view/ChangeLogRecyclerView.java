// Stand-in for Changeloglib's ChangeLogRecyclerView: lists the versions and changes of res/raw/changelog.xml.
package it.gmariotti.changelibs.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * This stub is a ListView of plain text rows, unlike Changeloglib, whose ChangeLogRecyclerView is
 * a RecyclerView with its own header and row layouts.
 */
public class ChangeLogRecyclerView extends ListView {

    public ChangeLogRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, readChangeLog(context)));
    }

    /**
     * Reads <changelogversion versionName changeDate> elements; every text inside one is a change.
     */
    private static ArrayList<String> readChangeLog(Context context) {
        ArrayList<String> lines = new ArrayList<>();
        int id = context.getResources().getIdentifier("changelog", "raw", context.getPackageName());
        if (id == 0)
            return lines;
        try {
            InputStream in = context.getResources().openRawResource(id);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, null);
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && parser.getName().equals("changelogversion")) {
                        String date = parser.getAttributeValue(null, "changeDate");
                        lines.add(parser.getAttributeValue(null, "versionName") + (date != null ? " (" + date + ")" : ""));
                    } else if (event == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
                        lines.add("\u2022 " + parser.getText().trim());
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Log.e("ChangeLogRecyclerView", "Cannot read the changelog", e);
        }
        return lines;
    }
}
