/*
 * Builds a fixed food-and-drink emoji category for an emoji picker built on the com.vanniktech
 * emoji library. The constructor pairs each Unicode code point with a resource id looked up by
 * name through EmojiResources. It freezes the results into an array plus an icon id. The two
 * EmojiCategory getters then only hand back that stored state, so every lookup cost is paid once
 * at construction.
 */
package f.industries.fakemessages.Utils.Plugins.activity;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;
import f.industries.fakemessages.Utils.Plugins.EmojiResources;
import java.util.ArrayList;
import java.util.List;

/**
 * Final and immutable after construction: both fields are set once in the constructor and never
 * reassigned, so instances can be shared across picker setups without rebuilding.
 */
public final class FoodEmojiCategory implements EmojiCategory {

  /**
   * Holds the emojis in exactly the order they are added below. getEmojis returns this same array
   * instance on every call rather than a copy, so any caller writing into it changes what later
   * callers see.
   */
  private final Emoji[] emojis;
  /**
   * Resource id for the category's tab icon, resolved once in the constructor and returned
   * unchanged by getIcon.
   */
  private final int iconResId;

  /**
   * All 86 emoji lookups and the icon lookup run once, here, for each instance. A null resources
   * argument fails with a NullPointerException on the first lookup.
   */
  public FoodEmojiCategory(EmojiResources resources) {
    // A growable list is filled first and converted to an array afterwards, so entries can be
    // added or removed without counting them by hand.
    final List<Emoji> data = new ArrayList<>();
    // Each entry's resource name is its code point written in lowercase hex without a prefix or
    // padding. For example, 0x1F34F becomes "1f34f". Both values must be edited together, or the
    // emoji will be paired with another image or a name that may not resolve.
    data.add(new Emoji(0x1F34F, resources.getResourceId("1f34f")));
    data.add(new Emoji(0x1F34E, resources.getResourceId("1f34e")));
    data.add(new Emoji(0x1F350, resources.getResourceId("1f350")));
    data.add(new Emoji(0x1F34A, resources.getResourceId("1f34a")));
    data.add(new Emoji(0x1F34B, resources.getResourceId("1f34b")));
    data.add(new Emoji(0x1F34C, resources.getResourceId("1f34c")));
    data.add(new Emoji(0x1F349, resources.getResourceId("1f349")));
    data.add(new Emoji(0x1F347, resources.getResourceId("1f347")));
    data.add(new Emoji(0x1F353, resources.getResourceId("1f353")));
    data.add(new Emoji(0x1F348, resources.getResourceId("1f348")));
    data.add(new Emoji(0x1F352, resources.getResourceId("1f352")));
    data.add(new Emoji(0x1F351, resources.getResourceId("1f351")));
    data.add(new Emoji(0x1F34D, resources.getResourceId("1f34d")));
    data.add(new Emoji(0x1F95D, resources.getResourceId("1f95d")));
    data.add(new Emoji(0x1F951, resources.getResourceId("1f951")));
    data.add(new Emoji(0x1F345, resources.getResourceId("1f345")));
    data.add(new Emoji(0x1F346, resources.getResourceId("1f346")));
    data.add(new Emoji(0x1F952, resources.getResourceId("1f952")));
    data.add(new Emoji(0x1F955, resources.getResourceId("1f955")));
    data.add(new Emoji(0x1F33D, resources.getResourceId("1f33d")));
    data.add(new Emoji(0x1F336, resources.getResourceId("1f336")));
    data.add(new Emoji(0x1F954, resources.getResourceId("1f954")));
    data.add(new Emoji(0x1F360, resources.getResourceId("1f360")));
    data.add(new Emoji(0x1F330, resources.getResourceId("1f330")));
    data.add(new Emoji(0x1F95C, resources.getResourceId("1f95c")));
    data.add(new Emoji(0x1F36F, resources.getResourceId("1f36f")));
    data.add(new Emoji(0x1F950, resources.getResourceId("1f950")));
    data.add(new Emoji(0x1F35E, resources.getResourceId("1f35e")));
    data.add(new Emoji(0x1F956, resources.getResourceId("1f956")));
    data.add(new Emoji(0x1F9C0, resources.getResourceId("1f9c0")));
    data.add(new Emoji(0x1F95A, resources.getResourceId("1f95a")));
    data.add(new Emoji(0x1F373, resources.getResourceId("1f373")));
    data.add(new Emoji(0x1F953, resources.getResourceId("1f953")));
    data.add(new Emoji(0x1F95E, resources.getResourceId("1f95e")));
    data.add(new Emoji(0x1F364, resources.getResourceId("1f364")));
    data.add(new Emoji(0x1F357, resources.getResourceId("1f357")));
    data.add(new Emoji(0x1F356, resources.getResourceId("1f356")));
    data.add(new Emoji(0x1F355, resources.getResourceId("1f355")));
    data.add(new Emoji(0x1F32D, resources.getResourceId("1f32d")));
    data.add(new Emoji(0x1F354, resources.getResourceId("1f354")));
    data.add(new Emoji(0x1F35F, resources.getResourceId("1f35f")));
    data.add(new Emoji(0x1F959, resources.getResourceId("1f959")));
    data.add(new Emoji(0x1F32E, resources.getResourceId("1f32e")));
    data.add(new Emoji(0x1F32F, resources.getResourceId("1f32f")));
    data.add(new Emoji(0x1F957, resources.getResourceId("1f957")));
    data.add(new Emoji(0x1F958, resources.getResourceId("1f958")));
    data.add(new Emoji(0x1F35D, resources.getResourceId("1f35d")));
    data.add(new Emoji(0x1F35C, resources.getResourceId("1f35c")));
    data.add(new Emoji(0x1F372, resources.getResourceId("1f372")));
    data.add(new Emoji(0x1F365, resources.getResourceId("1f365")));
    data.add(new Emoji(0x1F363, resources.getResourceId("1f363")));
    data.add(new Emoji(0x1F371, resources.getResourceId("1f371")));
    data.add(new Emoji(0x1F35B, resources.getResourceId("1f35b")));
    data.add(new Emoji(0x1F359, resources.getResourceId("1f359")));
    data.add(new Emoji(0x1F35A, resources.getResourceId("1f35a")));
    data.add(new Emoji(0x1F358, resources.getResourceId("1f358")));
    data.add(new Emoji(0x1F362, resources.getResourceId("1f362")));
    data.add(new Emoji(0x1F361, resources.getResourceId("1f361")));
    data.add(new Emoji(0x1F367, resources.getResourceId("1f367")));
    data.add(new Emoji(0x1F368, resources.getResourceId("1f368")));
    data.add(new Emoji(0x1F366, resources.getResourceId("1f366")));
    data.add(new Emoji(0x1F370, resources.getResourceId("1f370")));
    data.add(new Emoji(0x1F382, resources.getResourceId("1f382")));
    data.add(new Emoji(0x1F36E, resources.getResourceId("1f36e")));
    data.add(new Emoji(0x1F36D, resources.getResourceId("1f36d")));
    data.add(new Emoji(0x1F36C, resources.getResourceId("1f36c")));
    data.add(new Emoji(0x1F36B, resources.getResourceId("1f36b")));
    data.add(new Emoji(0x1F37F, resources.getResourceId("1f37f")));
    data.add(new Emoji(0x1F369, resources.getResourceId("1f369")));
    data.add(new Emoji(0x1F36A, resources.getResourceId("1f36a")));
    data.add(new Emoji(0x1F95B, resources.getResourceId("1f95b")));
    data.add(new Emoji(0x1F37C, resources.getResourceId("1f37c")));
    // This code point is below 0x10000, so its name has four hex digits ("2615") rather than five.
    // The naming rule adds no leading zero, and a padded "02615" would name a different resource.
    data.add(new Emoji(0x2615, resources.getResourceId("2615")));
    data.add(new Emoji(0x1F375, resources.getResourceId("1f375")));
    data.add(new Emoji(0x1F376, resources.getResourceId("1f376")));
    data.add(new Emoji(0x1F37A, resources.getResourceId("1f37a")));
    data.add(new Emoji(0x1F37B, resources.getResourceId("1f37b")));
    data.add(new Emoji(0x1F942, resources.getResourceId("1f942")));
    data.add(new Emoji(0x1F377, resources.getResourceId("1f377")));
    data.add(new Emoji(0x1F943, resources.getResourceId("1f943")));
    data.add(new Emoji(0x1F378, resources.getResourceId("1f378")));
    data.add(new Emoji(0x1F379, resources.getResourceId("1f379")));
    data.add(new Emoji(0x1F37E, resources.getResourceId("1f37e")));
    data.add(new Emoji(0x1F944, resources.getResourceId("1f944")));
    data.add(new Emoji(0x1F374, resources.getResourceId("1f374")));
    data.add(new Emoji(0x1F37D, resources.getResourceId("1f37d")));

    // Passing an array already sized to the list makes toArray fill that array and return it. The
    // array holds all 86 entries in the same order as the list. Nothing here checks for duplicate
    // code points or for the lookup results, so each entry keeps whatever id getResourceId
    // returned.
    emojis = data.toArray(new Emoji[data.size()]);
    // The icon is looked up by name in the same way as the emojis and kept for getIcon().
    iconResId = resources.getResourceId("category_food");
  }

  /**
   * Returns the array built at construction in constant time, with no further resource lookups.
   */
  @Override public Emoji[] getEmojis() {
    return emojis;
  }

  /**
   * Returns the id stored by the constructor, so getResourceId is not called again for the icon.
   */
  @Override public int getIcon() {
    return iconResId;
  }
}
