// Stand-in for the support library's ShortcutInfoCompat (shrunk name a_2) and its Builder a_3: the id, labels, icon and intent of a launcher shortcut.
package android.support.v4.content.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.support.v4.a.a.b_2;

public class a_2 {
    Context context;
    String id;
    CharSequence shortLabel;
    CharSequence longLabel;
    b_2 icon;
    Intent intent;

    // API 26+.
    ShortcutInfo toShortcutInfo() {
        return new ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(icon.toIcon())
                .setIntent(intent)
                .build();
    }

    public static class a_3 {
        private final a_2 info = new a_2();

        public a_3(Context context, String id) {
            info.context = context;
            info.id = id;
        }

        // setShortLabel
        public a_3 a(CharSequence shortLabel) {
            info.shortLabel = shortLabel;
            return this;
        }

        // setLongLabel
        public a_3 b(CharSequence longLabel) {
            info.longLabel = longLabel;
            return this;
        }

        // setIcon
        public a_3 a(b_2 icon) {
            info.icon = icon;
            return this;
        }

        // setIntent
        public a_3 a(Intent intent) {
            info.intent = intent;
            return this;
        }

        // build
        public a_2 a() {
            return info;
        }
    }
}
