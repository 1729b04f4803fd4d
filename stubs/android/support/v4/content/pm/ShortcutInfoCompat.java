// Stand-in for the support library's ShortcutInfoCompat and its Builder: the id, labels, icon and intent of a launcher shortcut.
package android.support.v4.content.pm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.support.v4.graphics.drawable.IconCompat;

public class ShortcutInfoCompat {
    Context context;
    String id;
    CharSequence shortLabel;
    CharSequence longLabel;
    IconCompat icon;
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

    public static class Builder {
        private final ShortcutInfoCompat info = new ShortcutInfoCompat();

        public Builder(Context context, String id) {
            info.context = context;
            info.id = id;
        }

        public Builder setShortLabel(CharSequence shortLabel) {
            info.shortLabel = shortLabel;
            return this;
        }

        public Builder setLongLabel(CharSequence longLabel) {
            info.longLabel = longLabel;
            return this;
        }

        public Builder setIcon(IconCompat icon) {
            info.icon = icon;
            return this;
        }

        public Builder setIntent(Intent intent) {
            info.intent = intent;
            return this;
        }

        public ShortcutInfoCompat build() {
            // No check is made here; the library throws when the short label is empty or no intent
            // is set.
            return info;
        }
    }
}
