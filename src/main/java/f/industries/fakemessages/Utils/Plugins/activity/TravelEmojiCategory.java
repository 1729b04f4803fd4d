/*
 * Builds the fixed travel emoji category for the emoji library. The constructor pairs each code
 * point with a drawable resource id looked up through EmojiResources, then freezes the list into
 * an array. The category icon id comes from the same lookup, using a named key rather than a hex
 * code. Both getters only return what the constructor stored, so all lookup work happens once per
 * instance.
 */
package f.industries.fakemessages.Utils.Plugins.activity;

import java.util.ArrayList;
import java.util.List;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import f.industries.fakemessages.Utils.Plugins.EmojiResources;

/**
 * Both fields are final and set only in the constructor, so an instance never changes which ids it
 * holds after it is built.
 */
public final class TravelEmojiCategory implements EmojiCategory {
    /**
     * Filled once by the constructor and handed out as-is by getEmojis, so a caller that writes
     * into the returned array changes what later calls see.
     */
    private final Emoji[] emojis;
    /**
     * Resource id for the category icon, resolved from the key "category_travel"; whatever
     * getResourceId returns for it is kept unchanged.
     */
    private final int iconResId;

    /**
     * Every entry costs one getResourceId call on res, so res must be non-null and ready before
     * the category is built; the order of the add calls below is the order of the resulting array.
     */
    public TravelEmojiCategory(EmojiResources res) {
        // Temporary list so entries can be appended one at a time before being fixed into an
        // array.
        List<Emoji> data = new ArrayList<>();
        // The first argument is the code point, and the string key is the same value in lowercase
        // hex without a 0x prefix: 128663 = 0x1f697, so the key is "1f697".
        data.add(new Emoji(128663, res.getResourceId("1f697")));
        data.add(new Emoji(128661, res.getResourceId("1f695")));
        data.add(new Emoji(128665, res.getResourceId("1f699")));
        data.add(new Emoji(128652, res.getResourceId("1f68c")));
        data.add(new Emoji(128654, res.getResourceId("1f68e")));
        // 127950 = 0x1f3ce; neighbouring entries need not be adjacent code points.
        data.add(new Emoji(127950, res.getResourceId("1f3ce")));
        data.add(new Emoji(128659, res.getResourceId("1f693")));
        data.add(new Emoji(128657, res.getResourceId("1f691")));
        data.add(new Emoji(128658, res.getResourceId("1f692")));
        data.add(new Emoji(128656, res.getResourceId("1f690")));
        data.add(new Emoji(128666, res.getResourceId("1f69a")));
        data.add(new Emoji(128667, res.getResourceId("1f69b")));
        data.add(new Emoji(128668, res.getResourceId("1f69c")));
        data.add(new Emoji(128756, res.getResourceId("1f6f4")));
        data.add(new Emoji(128690, res.getResourceId("1f6b2")));
        data.add(new Emoji(128757, res.getResourceId("1f6f5")));
        data.add(new Emoji(127949, res.getResourceId("1f3cd")));
        data.add(new Emoji(128680, res.getResourceId("1f6a8")));
        data.add(new Emoji(128660, res.getResourceId("1f694")));
        data.add(new Emoji(128653, res.getResourceId("1f68d")));
        data.add(new Emoji(128664, res.getResourceId("1f698")));
        data.add(new Emoji(128662, res.getResourceId("1f696")));
        data.add(new Emoji(128673, res.getResourceId("1f6a1")));
        data.add(new Emoji(128672, res.getResourceId("1f6a0")));
        data.add(new Emoji(128671, res.getResourceId("1f69f")));
        data.add(new Emoji(128643, res.getResourceId("1f683")));
        data.add(new Emoji(128651, res.getResourceId("1f68b")));
        data.add(new Emoji(128670, res.getResourceId("1f69e")));
        data.add(new Emoji(128669, res.getResourceId("1f69d")));
        data.add(new Emoji(128644, res.getResourceId("1f684")));
        data.add(new Emoji(128645, res.getResourceId("1f685")));
        data.add(new Emoji(128648, res.getResourceId("1f688")));
        data.add(new Emoji(128642, res.getResourceId("1f682")));
        data.add(new Emoji(128646, res.getResourceId("1f686")));
        data.add(new Emoji(128647, res.getResourceId("1f687")));
        data.add(new Emoji(128650, res.getResourceId("1f68a")));
        data.add(new Emoji(128649, res.getResourceId("1f689")));
        data.add(new Emoji(128641, res.getResourceId("1f681")));
        data.add(new Emoji(128745, res.getResourceId("1f6e9")));
        // Code points below 0x10000 get four-digit keys with no zero padding: 9992 = 0x2708 gives
        // "2708", not "02708".
        data.add(new Emoji(9992, res.getResourceId("2708")));
        data.add(new Emoji(128747, res.getResourceId("1f6eb")));
        data.add(new Emoji(128748, res.getResourceId("1f6ec")));
        data.add(new Emoji(128640, res.getResourceId("1f680")));
        data.add(new Emoji(128752, res.getResourceId("1f6f0")));
        data.add(new Emoji(128186, res.getResourceId("1f4ba")));
        data.add(new Emoji(128758, res.getResourceId("1f6f6")));
        data.add(new Emoji(9973, res.getResourceId("26f5")));
        data.add(new Emoji(128741, res.getResourceId("1f6e5")));
        data.add(new Emoji(128676, res.getResourceId("1f6a4")));
        data.add(new Emoji(128755, res.getResourceId("1f6f3")));
        data.add(new Emoji(9972, res.getResourceId("26f4")));
        data.add(new Emoji(128674, res.getResourceId("1f6a2")));
        data.add(new Emoji(9875, res.getResourceId("2693")));
        data.add(new Emoji(128679, res.getResourceId("1f6a7")));
        data.add(new Emoji(9981, res.getResourceId("26fd")));
        // Entries are not sorted by code point; 128655 follows 9981 here, so anything relying on
        // position must use this list order rather than numeric order.
        data.add(new Emoji(128655, res.getResourceId("1f68f")));
        data.add(new Emoji(128678, res.getResourceId("1f6a6")));
        data.add(new Emoji(128677, res.getResourceId("1f6a5")));
        data.add(new Emoji(128506, res.getResourceId("1f5fa")));
        data.add(new Emoji(128511, res.getResourceId("1f5ff")));
        data.add(new Emoji(128509, res.getResourceId("1f5fd")));
        data.add(new Emoji(9970, res.getResourceId("26f2")));
        data.add(new Emoji(128508, res.getResourceId("1f5fc")));
        data.add(new Emoji(127984, res.getResourceId("1f3f0")));
        data.add(new Emoji(127983, res.getResourceId("1f3ef")));
        data.add(new Emoji(127967, res.getResourceId("1f3df")));
        data.add(new Emoji(127905, res.getResourceId("1f3a1")));
        data.add(new Emoji(127906, res.getResourceId("1f3a2")));
        data.add(new Emoji(127904, res.getResourceId("1f3a0")));
        data.add(new Emoji(9969, res.getResourceId("26f1")));
        data.add(new Emoji(127958, res.getResourceId("1f3d6")));
        data.add(new Emoji(127965, res.getResourceId("1f3dd")));
        data.add(new Emoji(9968, res.getResourceId("26f0")));
        data.add(new Emoji(127956, res.getResourceId("1f3d4")));
        data.add(new Emoji(128507, res.getResourceId("1f5fb")));
        data.add(new Emoji(127755, res.getResourceId("1f30b")));
        data.add(new Emoji(127964, res.getResourceId("1f3dc")));
        data.add(new Emoji(127957, res.getResourceId("1f3d5")));
        data.add(new Emoji(9978, res.getResourceId("26fa")));
        data.add(new Emoji(128740, res.getResourceId("1f6e4")));
        data.add(new Emoji(128739, res.getResourceId("1f6e3")));
        data.add(new Emoji(127959, res.getResourceId("1f3d7")));
        data.add(new Emoji(127981, res.getResourceId("1f3ed")));
        data.add(new Emoji(127968, res.getResourceId("1f3e0")));
        data.add(new Emoji(127969, res.getResourceId("1f3e1")));
        data.add(new Emoji(127960, res.getResourceId("1f3d8")));
        data.add(new Emoji(127962, res.getResourceId("1f3da")));
        data.add(new Emoji(127970, res.getResourceId("1f3e2")));
        data.add(new Emoji(127980, res.getResourceId("1f3ec")));
        data.add(new Emoji(127971, res.getResourceId("1f3e3")));
        data.add(new Emoji(127972, res.getResourceId("1f3e4")));
        data.add(new Emoji(127973, res.getResourceId("1f3e5")));
        data.add(new Emoji(127974, res.getResourceId("1f3e6")));
        data.add(new Emoji(127976, res.getResourceId("1f3e8")));
        data.add(new Emoji(127978, res.getResourceId("1f3ea")));
        data.add(new Emoji(127979, res.getResourceId("1f3eb")));
        data.add(new Emoji(127977, res.getResourceId("1f3e9")));
        data.add(new Emoji(128146, res.getResourceId("1f492")));
        data.add(new Emoji(127963, res.getResourceId("1f3db")));
        data.add(new Emoji(9962, res.getResourceId("26ea")));
        data.add(new Emoji(128332, res.getResourceId("1f54c")));
        data.add(new Emoji(128333, res.getResourceId("1f54d")));
        data.add(new Emoji(128331, res.getResourceId("1f54b")));
        data.add(new Emoji(9961, res.getResourceId("26e9")));
        data.add(new Emoji(128510, res.getResourceId("1f5fe")));
        data.add(new Emoji(127889, res.getResourceId("1f391")));
        data.add(new Emoji(127966, res.getResourceId("1f3de")));
        data.add(new Emoji(127749, res.getResourceId("1f305")));
        data.add(new Emoji(127748, res.getResourceId("1f304")));
        data.add(new Emoji(127776, res.getResourceId("1f320")));
        data.add(new Emoji(127879, res.getResourceId("1f387")));
        data.add(new Emoji(127878, res.getResourceId("1f386")));
        data.add(new Emoji(127751, res.getResourceId("1f307")));
        data.add(new Emoji(127750, res.getResourceId("1f306")));
        data.add(new Emoji(127961, res.getResourceId("1f3d9")));
        data.add(new Emoji(127747, res.getResourceId("1f303")));
        data.add(new Emoji(127756, res.getResourceId("1f30c")));
        data.add(new Emoji(127753, res.getResourceId("1f309")));
        // Last entry; adding an emoji means adding a matching code point and hex key pair at the
        // wanted position, since nothing here checks that the two agree.
        data.add(new Emoji(127745, res.getResourceId("1f301")));
        // Sized exactly to the list, so toArray fills and returns this new array; the list is not
        // kept after the constructor returns.
        emojis = data.toArray(new Emoji[data.size()]);
        // Looked up after the emojis, using a named resource key instead of a hex code.
        iconResId = res.getResourceId("category_travel");
    }

    @Override
    public Emoji[] getEmojis() {
        // Returns the stored array itself, not a copy, so repeated calls share one instance.
        return emojis;
    }

    @Override
    public int getIcon() {
        // Returns the id resolved once in the constructor; no lookup happens here.
        return iconResId;
    }
}
