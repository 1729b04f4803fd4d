/*
 * Builds, once per instance, a fixed list of emoji entries and a category icon id for the emoji
 * library's EmojiCategory interface. The constructor pairs each code point or code point sequence
 * with a resource id. That id comes from the passed EmojiResources, looked up by a name spelled
 * from those code points in lowercase hex. The constructor collects the entries in a list and then
 * freezes them into an array. Callers read that array through getEmojis() and the icon id through
 * getIcon(), and neither method does any lookup or computation. The only state is the two final
 * fields set by the constructor, so no call order is needed once an instance exists.
 */
package f.industries.fakemessages.Utils.Plugins.activity;

import f.industries.fakemessages.Utils.Plugins.EmojiResources;
import java.util.ArrayList;
import java.util.List;

/**
 * Emoji category whose contents are fixed when it is constructed. getEmojis() returns the emoji entries
 * and getIcon() returns the category icon resource. There are no setters, so an instance never changes
 * after the constructor finishes.
 */
public final class FlagCategory implements com.vanniktech.emoji.emoji.EmojiCategory {
  /**
   * Filled once in the constructor and returned as is by getEmojis(). Entries keep the order in which they
   * were added to the list.
   */
  private final com.vanniktech.emoji.emoji.Emoji[] emojis;
  /**
   * Resource id for the category icon, fetched with the fixed name "category_flags" as the
   * constructor's last step. Because it is a final primitive, nothing a caller gets from getIcon()
   * can change it, unlike the entries array, which callers receive by reference.
   */
  private final int iconResId;

  /**
   * Runs every resource lookup the class makes: one getResourceId call per add plus one for the
   * icon, 254 calls in all. Their cost is paid once per instance and never by getEmojis() or
   * getIcon(). A null resources argument throws NullPointerException at the first add, before
   * either field is assigned. Any exception from getResourceId likewise ends construction, so no
   * instance exists with a half-filled array.
   */
  public FlagCategory(EmojiResources resources) {
    // ArrayList keeps insertion order. Moving an add call moves that entry's position in the array
    // from getEmojis() by the same amount.
    final List<com.vanniktech.emoji.emoji.Emoji> data = new ArrayList<>();
    // Entry at index 0. The single-int Emoji constructor takes one code point, and the resource
    // name is that code point in lowercase hex with no 0x prefix, so 0x1F3F3 looks up "1f3f3". The
    // constructor never derives the name from the number. Changing one without the other pairs the
    // code point with the resource id of a different name.
    data.add(new com.vanniktech.emoji.emoji.Emoji(0x1F3F3, resources.getResourceId("1f3f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(0x1F3F4, resources.getResourceId("1f3f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(0x1F3C1, resources.getResourceId("1f3c1")));
    // Last of the four single-code-point entries that open the list, at index 3. An add inserted
    // anywhere above this point moves this entry, and every one after it, up by one index in
    // getEmojis().
    data.add(new com.vanniktech.emoji.emoji.Emoji(0x1F6A9, resources.getResourceId("1f6a9")));
    // The only four-element sequence, at index 4. For sequences the name joins each element's hex
    // with an underscore, in array order: {0x1F3F3, 0xFE0F, 0x200D, 0x1F308} gives
    // "1f3f3_fe0f_200d_1f308". The array and the name are written out by hand side by side, so
    // reordering one without the other breaks that match.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F3F3, 0xFE0F, 0x200D, 0x1F308}, resources.getResourceId("1f3f3_fe0f_200d_1f308")));
    // First two-element entry, at index 5, named by the same rule: {0x1F1E6, 0x1F1EB} gives
    // "1f1e6_1f1eb". Two-element arrays make up 247 of the 253 entries. The other six are the five
    // single code points and the one four-element sequence.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1EB}, resources.getResourceId("1f1e6_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1FD}, resources.getResourceId("1f1e6_1f1fd")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1F1}, resources.getResourceId("1f1e6_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E9, 0x1F1FF}, resources.getResourceId("1f1e9_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1F8}, resources.getResourceId("1f1e6_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1E9}, resources.getResourceId("1f1e6_1f1e9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1F4}, resources.getResourceId("1f1e6_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1EE}, resources.getResourceId("1f1e6_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1F6}, resources.getResourceId("1f1e6_1f1f6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1EC}, resources.getResourceId("1f1e6_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1F7}, resources.getResourceId("1f1e6_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1F2}, resources.getResourceId("1f1e6_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1FC}, resources.getResourceId("1f1e6_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1FA}, resources.getResourceId("1f1e6_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1F9}, resources.getResourceId("1f1e6_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1FF}, resources.getResourceId("1f1e6_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F8}, resources.getResourceId("1f1e7_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1ED}, resources.getResourceId("1f1e7_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1E9}, resources.getResourceId("1f1e7_1f1e9")));
    // Both elements may be equal, and the name still writes each one out. So {0x1F1E7, 0x1F1E7},
    // at index 24, looks up "1f1e7_1f1e7", not a shortened form.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1E7}, resources.getResourceId("1f1e7_1f1e7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1FE}, resources.getResourceId("1f1e7_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1EA}, resources.getResourceId("1f1e7_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1FF}, resources.getResourceId("1f1e7_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1EF}, resources.getResourceId("1f1e7_1f1ef")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F2}, resources.getResourceId("1f1e7_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F9}, resources.getResourceId("1f1e7_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F4}, resources.getResourceId("1f1e7_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1E6}, resources.getResourceId("1f1e7_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1FC}, resources.getResourceId("1f1e7_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F7}, resources.getResourceId("1f1e7_1f1f7")));
    // Entries are not in numeric order of their code points: this {0x1F1FB, 0x1F1EC} entry, at
    // index 35, sits between entries whose first element is 0x1F1E7. Position in getEmojis() comes
    // only from where an add call stands, so nothing about the array's order can be inferred from
    // the values.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FB, 0x1F1EC}, resources.getResourceId("1f1fb_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F3}, resources.getResourceId("1f1e7_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1EC}, resources.getResourceId("1f1e7_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1EB}, resources.getResourceId("1f1e7_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1EE}, resources.getResourceId("1f1e7_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1ED}, resources.getResourceId("1f1f0_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1F2}, resources.getResourceId("1f1e8_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1E6}, resources.getResourceId("1f1e8_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1E8}, resources.getResourceId("1f1ee_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1FB}, resources.getResourceId("1f1e8_1f1fb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F6}, resources.getResourceId("1f1e7_1f1f6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1FE}, resources.getResourceId("1f1f0_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1EB}, resources.getResourceId("1f1e8_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1E9}, resources.getResourceId("1f1f9_1f1e9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1F1}, resources.getResourceId("1f1e8_1f1f1")));
    // Entry at index 50, since fifty adds come before it. The index of any entry is the count of
    // add calls above it, which tells where a given entry lands in the returned array. Deleting
    // one earlier add would move this entry to index 49.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1F3}, resources.getResourceId("1f1e8_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1FD}, resources.getResourceId("1f1e8_1f1fd")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1E8}, resources.getResourceId("1f1e8_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1F4}, resources.getResourceId("1f1e8_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1F2}, resources.getResourceId("1f1f0_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1EC}, resources.getResourceId("1f1e8_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1E9}, resources.getResourceId("1f1e8_1f1e9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1F0}, resources.getResourceId("1f1e8_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1F7}, resources.getResourceId("1f1e8_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1EE}, resources.getResourceId("1f1e8_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1ED, 0x1F1F7}, resources.getResourceId("1f1ed_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1FA}, resources.getResourceId("1f1e8_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1FC}, resources.getResourceId("1f1e8_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1FE}, resources.getResourceId("1f1e8_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1FF}, resources.getResourceId("1f1e8_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E9, 0x1F1F0}, resources.getResourceId("1f1e9_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E9, 0x1F1EF}, resources.getResourceId("1f1e9_1f1ef")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E9, 0x1F1F2}, resources.getResourceId("1f1e9_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E9, 0x1F1F4}, resources.getResourceId("1f1e9_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1E8}, resources.getResourceId("1f1ea_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1EC}, resources.getResourceId("1f1ea_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1FB}, resources.getResourceId("1f1f8_1f1fb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F6}, resources.getResourceId("1f1ec_1f1f6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1F7}, resources.getResourceId("1f1ea_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1EA}, resources.getResourceId("1f1ea_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1F9}, resources.getResourceId("1f1ea_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1FA}, resources.getResourceId("1f1ea_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EB, 0x1F1F0}, resources.getResourceId("1f1eb_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EB, 0x1F1F4}, resources.getResourceId("1f1eb_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EB, 0x1F1EF}, resources.getResourceId("1f1eb_1f1ef")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EB, 0x1F1EE}, resources.getResourceId("1f1eb_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1EB}, resources.getResourceId("1f1ec_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1EB}, resources.getResourceId("1f1f5_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1EB}, resources.getResourceId("1f1f9_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1E6}, resources.getResourceId("1f1ec_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F2}, resources.getResourceId("1f1ec_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1EA}, resources.getResourceId("1f1ec_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E9, 0x1F1EA}, resources.getResourceId("1f1e9_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1ED}, resources.getResourceId("1f1ec_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1EE}, resources.getResourceId("1f1ec_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F7}, resources.getResourceId("1f1ec_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F1}, resources.getResourceId("1f1ec_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1E9}, resources.getResourceId("1f1ec_1f1e9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F5}, resources.getResourceId("1f1ec_1f1f5")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1FA}, resources.getResourceId("1f1ec_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F9}, resources.getResourceId("1f1ec_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1EC}, resources.getResourceId("1f1ec_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F3}, resources.getResourceId("1f1ec_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1FC}, resources.getResourceId("1f1ec_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1FE}, resources.getResourceId("1f1ec_1f1fe")));
    // Index 100. Entries whose first element matches are mostly, but not always, next to each
    // other. Those starting with 0x1F1ED appear from here on and also earlier, at index 60.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1ED, 0x1F1F9}, resources.getResourceId("1f1ed_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1ED, 0x1F1F3}, resources.getResourceId("1f1ed_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1ED, 0x1F1F0}, resources.getResourceId("1f1ed_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1ED, 0x1F1FA}, resources.getResourceId("1f1ed_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1F8}, resources.getResourceId("1f1ee_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1F3}, resources.getResourceId("1f1ee_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1E9}, resources.getResourceId("1f1ee_1f1e9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1F7}, resources.getResourceId("1f1ee_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1F6}, resources.getResourceId("1f1ee_1f1f6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1EA}, resources.getResourceId("1f1ee_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1F2}, resources.getResourceId("1f1ee_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1F1}, resources.getResourceId("1f1ee_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EE, 0x1F1F9}, resources.getResourceId("1f1ee_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EF, 0x1F1F2}, resources.getResourceId("1f1ef_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EF, 0x1F1F5}, resources.getResourceId("1f1ef_1f1f5")));
    // The only single-code-point entry after index 3, at index 115 among two-element sequences. It
    // uses the one-int Emoji constructor, and its name "1f38c" follows the same lowercase hex rule
    // as the sequence names.
    data.add(new com.vanniktech.emoji.emoji.Emoji(0x1F38C, resources.getResourceId("1f38c")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EF, 0x1F1EA}, resources.getResourceId("1f1ef_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EF, 0x1F1F4}, resources.getResourceId("1f1ef_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1FF}, resources.getResourceId("1f1f0_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1EA}, resources.getResourceId("1f1f0_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1EE}, resources.getResourceId("1f1f0_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FD, 0x1F1F0}, resources.getResourceId("1f1fd_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1FC}, resources.getResourceId("1f1f0_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1EC}, resources.getResourceId("1f1f0_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1E6}, resources.getResourceId("1f1f1_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1FB}, resources.getResourceId("1f1f1_1f1fb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1E7}, resources.getResourceId("1f1f1_1f1e7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1F8}, resources.getResourceId("1f1f1_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1F7}, resources.getResourceId("1f1f1_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1FE}, resources.getResourceId("1f1f1_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1EE}, resources.getResourceId("1f1f1_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1F9}, resources.getResourceId("1f1f1_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1FA}, resources.getResourceId("1f1f1_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F4}, resources.getResourceId("1f1f2_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F0}, resources.getResourceId("1f1f2_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1EC}, resources.getResourceId("1f1f2_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1FC}, resources.getResourceId("1f1f2_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1FE}, resources.getResourceId("1f1f2_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1FB}, resources.getResourceId("1f1f2_1f1fb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F1}, resources.getResourceId("1f1f2_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F9}, resources.getResourceId("1f1f2_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1ED}, resources.getResourceId("1f1f2_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F6}, resources.getResourceId("1f1f2_1f1f6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F7}, resources.getResourceId("1f1f2_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1FA}, resources.getResourceId("1f1f2_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FE, 0x1F1F9}, resources.getResourceId("1f1fe_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1FD}, resources.getResourceId("1f1f2_1f1fd")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EB, 0x1F1F2}, resources.getResourceId("1f1eb_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1E9}, resources.getResourceId("1f1f2_1f1e9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1E8}, resources.getResourceId("1f1f2_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F3}, resources.getResourceId("1f1f2_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1EA}, resources.getResourceId("1f1f2_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F8}, resources.getResourceId("1f1f2_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1E6}, resources.getResourceId("1f1f2_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1FF}, resources.getResourceId("1f1f2_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F2}, resources.getResourceId("1f1f2_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1E6}, resources.getResourceId("1f1f3_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1F7}, resources.getResourceId("1f1f3_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1F5}, resources.getResourceId("1f1f3_1f1f5")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1F1}, resources.getResourceId("1f1f3_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1E8}, resources.getResourceId("1f1f3_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1FF}, resources.getResourceId("1f1f3_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1EE}, resources.getResourceId("1f1f3_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1EA}, resources.getResourceId("1f1f3_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1EC}, resources.getResourceId("1f1f3_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1FA}, resources.getResourceId("1f1f3_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F3, 0x1F1EB}, resources.getResourceId("1f1f3_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1F5}, resources.getResourceId("1f1f0_1f1f5")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F2, 0x1F1F5}, resources.getResourceId("1f1f2_1f1f5")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F4, 0x1F1F2}, resources.getResourceId("1f1f4_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1F0}, resources.getResourceId("1f1f5_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1FC}, resources.getResourceId("1f1f5_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1F8}, resources.getResourceId("1f1f5_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1E6}, resources.getResourceId("1f1f5_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1EC}, resources.getResourceId("1f1f5_1f1ec")));
    // Index 175. Each add builds a fresh Emoji object, and each sequence entry also builds a fresh
    // int array. That makes 253 Emoji objects and 248 int arrays per instance, and constructing a
    // second instance repeats all of them along with every resource lookup.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1FE}, resources.getResourceId("1f1f5_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1EA}, resources.getResourceId("1f1f5_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1ED}, resources.getResourceId("1f1f5_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1F3}, resources.getResourceId("1f1f5_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1F1}, resources.getResourceId("1f1f5_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1F9}, resources.getResourceId("1f1f5_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1F7}, resources.getResourceId("1f1f5_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F6, 0x1F1E6}, resources.getResourceId("1f1f6_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F7, 0x1F1EA}, resources.getResourceId("1f1f7_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F7, 0x1F1F4}, resources.getResourceId("1f1f7_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F7, 0x1F1FA}, resources.getResourceId("1f1f7_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F7, 0x1F1FC}, resources.getResourceId("1f1f7_1f1fc")));
    // Name strings are passed to getResourceId exactly as written, as "1f1fc_1f1f8" here. Whether
    // an uppercase spelling would find the same resource depends on EmojiResources, so new names
    // should stay lowercase like every other name in this constructor.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FC, 0x1F1F8}, resources.getResourceId("1f1fc_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F2}, resources.getResourceId("1f1f8_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F9}, resources.getResourceId("1f1f8_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1E6}, resources.getResourceId("1f1f8_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F3}, resources.getResourceId("1f1f8_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F7, 0x1F1F8}, resources.getResourceId("1f1f7_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1E8}, resources.getResourceId("1f1f8_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F1}, resources.getResourceId("1f1f8_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1EC}, resources.getResourceId("1f1f8_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1FD}, resources.getResourceId("1f1f8_1f1fd")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F0}, resources.getResourceId("1f1f8_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1EE}, resources.getResourceId("1f1f8_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1F8}, resources.getResourceId("1f1ec_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1E7}, resources.getResourceId("1f1f8_1f1e7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F4}, resources.getResourceId("1f1f8_1f1f4")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FF, 0x1F1E6}, resources.getResourceId("1f1ff_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1F7}, resources.getResourceId("1f1f0_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F8}, resources.getResourceId("1f1f8_1f1f8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1F0}, resources.getResourceId("1f1f1_1f1f0")));
    // Entries with a given first element can be far apart: {0x1F1E7, 0x1F1F1}, here at index 206,
    // shares its first element with entries from index 21 onward. Before adding a pair, search the
    // whole constructor for it, not just the neighbouring adds.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1F1}, resources.getResourceId("1f1e7_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F0, 0x1F1F3}, resources.getResourceId("1f1f0_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F1, 0x1F1E8}, resources.getResourceId("1f1f1_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F5, 0x1F1F2}, resources.getResourceId("1f1f5_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FB, 0x1F1E8}, resources.getResourceId("1f1fb_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1E9}, resources.getResourceId("1f1f8_1f1e9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1F7}, resources.getResourceId("1f1f8_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1FF}, resources.getResourceId("1f1f8_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1EA}, resources.getResourceId("1f1f8_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1ED}, resources.getResourceId("1f1e8_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F8, 0x1F1FE}, resources.getResourceId("1f1f8_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1FC}, resources.getResourceId("1f1f9_1f1fc")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1EF}, resources.getResourceId("1f1f9_1f1ef")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1FF}, resources.getResourceId("1f1f9_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1ED}, resources.getResourceId("1f1f9_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1F1}, resources.getResourceId("1f1f9_1f1f1")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1EC}, resources.getResourceId("1f1f9_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1F0}, resources.getResourceId("1f1f9_1f1f0")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1F4}, resources.getResourceId("1f1f9_1f1f4")));
    // {0x1F1F9, 0x1F1F9} at index 225 is another entry with two equal elements. Its name is
    // "1f1f9_1f1f9" by the same per-element rule.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1F9}, resources.getResourceId("1f1f9_1f1f9")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1F3}, resources.getResourceId("1f1f9_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1F7}, resources.getResourceId("1f1f9_1f1f7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1F2}, resources.getResourceId("1f1f9_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1E8}, resources.getResourceId("1f1f9_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1F9, 0x1F1FB}, resources.getResourceId("1f1f9_1f1fb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FB, 0x1F1EE}, resources.getResourceId("1f1fb_1f1ee")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FA, 0x1F1EC}, resources.getResourceId("1f1fa_1f1ec")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FA, 0x1F1E6}, resources.getResourceId("1f1fa_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1EA}, resources.getResourceId("1f1e6_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EC, 0x1F1E7}, resources.getResourceId("1f1ec_1f1e7")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FA, 0x1F1FE}, resources.getResourceId("1f1fa_1f1fe")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FA, 0x1F1FF}, resources.getResourceId("1f1fa_1f1ff")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FB, 0x1F1FA}, resources.getResourceId("1f1fb_1f1fa")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FB, 0x1F1E6}, resources.getResourceId("1f1fb_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FB, 0x1F1EA}, resources.getResourceId("1f1fb_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FB, 0x1F1F3}, resources.getResourceId("1f1fb_1f1f3")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FC, 0x1F1EB}, resources.getResourceId("1f1fc_1f1eb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1ED}, resources.getResourceId("1f1ea_1f1ed")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FE, 0x1F1EA}, resources.getResourceId("1f1fe_1f1ea")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FF, 0x1F1F2}, resources.getResourceId("1f1ff_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FF, 0x1F1FC}, resources.getResourceId("1f1ff_1f1fc")));
    // Index 247. The last six adds again start from low first elements such as 0x1F1E6 and
    // 0x1F1E7, so the tail does not continue the run of values just before it. An entry appended
    // after the final add would land at index 253.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E6, 0x1F1E8}, resources.getResourceId("1f1e6_1f1e8")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E7, 0x1F1FB}, resources.getResourceId("1f1e7_1f1fb")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1FA, 0x1F1F2}, resources.getResourceId("1f1fa_1f1f2")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1EA, 0x1F1E6}, resources.getResourceId("1f1ea_1f1e6")));
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E8, 0x1F1F5}, resources.getResourceId("1f1e8_1f1f5")));
    // Final add, at index 252, after which the list holds 253 entries, the exact length of the
    // array getEmojis() returns.
    data.add(new com.vanniktech.emoji.emoji.Emoji(new int[]{0x1F1E9, 0x1F1EC}, resources.getResourceId("1f1e9_1f1ec")));
    // The argument is sized to data.size(), which is 253. By the List.toArray contract the entries
    // are copied into that very array and it is returned, so the result has runtime type Emoji[]
    // rather than Object[]. The list is a local and is dropped when the constructor ends, leaving
    // this array as the only store of the entries.
    emojis = data.toArray(new com.vanniktech.emoji.emoji.Emoji[data.size()]);
    // The icon id comes from a fixed name, not from any entry, so adding, removing or reordering
    // entries leaves getIcon() unchanged. This is the last resource lookup. If it throws, the
    // array built in the step before is discarded along with the unfinished object.
    iconResId = resources.getResourceId("category_flags");
  }

  /**
   * Returns the stored array itself, not a copy. Writing into the returned array changes what
   * every later call to getEmojis() sees.
   */
  @Override public com.vanniktech.emoji.emoji.Emoji[] getEmojis() {
    // Never null, because the constructor either assigns this field from toArray or throws. As
    // built, the array has 253 elements and none is null. A caller holding it can still overwrite
    // slots, and every later caller would then see the change.
    return emojis;
  }

  /**
   * Returns the id stored at construction, so every call on one instance gives the same value and
   * does no lookup. The id is whatever getResourceId returned for "category_flags", with no check
   * on it here.
   */
  @Override public int getIcon() {
    return iconResId;
  }
}
