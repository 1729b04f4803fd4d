/*
 * Builds a fixed, ordered list of emoji for one picker category and returns it through the
 * EmojiCategory interface. The constructor does all the work. For each emoji it pairs a Unicode
 * code point sequence with a drawable resource id, looked up by name from the EmojiResources it is
 * given. For emoji that take skin tones, it also builds five variant Emoji objects inside the base
 * entry. The list is then frozen into an array and the category icon id is resolved the same way,
 * so getEmojis and getIcon only return stored values and every lookup happens once, at
 * construction.
 */
package f.industries.fakemessages.Utils.Plugins.activity;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;
import f.industries.fakemessages.Utils.Plugins.EmojiResources;
import java.util.ArrayList;

/**
 * Nothing changes after construction: both fields are final and set only in the constructor, so
 * repeated calls on one instance always see the same array and icon id.
 */
public final class ActivityEmojiCategory implements EmojiCategory {
    /**
     * Top-level emoji in display order, which is the order the constructor adds them. Skin-tone
     * variants are not stored here; they sit inside their base Emoji.
     */
    private final Emoji[] emojis;
    /**
     * Drawable resource id for the category's tab icon, resolved from the name
     * "category_activity".
     */
    private final int iconResId;

    /**
     * Every entry calls res.getResId, so res must not be null. Each name passed is the entry's
     * code points written as lowercase hex without leading zeros and joined by underscores; for
     * example, {0x1F3CB, 0x1F3FB} becomes "1f3cb_1f3fb". Adding an emoji therefore needs the code
     * points and a resource under the matching name. What getResId returns for a name it cannot
     * find depends on EmojiResources, not on this class.
     */
    public ActivityEmojiCategory(EmojiResources res) {
        // This local list shadows the field of the same name and is only a growable buffer. It is
        // copied into the final array at the end, which is why that assignment must say
        // this.emojis.
        ArrayList<Emoji> emojis = new ArrayList<>();
        // Single-code-point entries use the int constructor with no variants, so no skin-tone
        // choice is offered for them.
        emojis.add( new Emoji(0x26BD, res.getResId("26bd")));
        emojis.add( new Emoji(0x1F3C0, res.getResId("1f3c0")));
        emojis.add( new Emoji(0x1F3C8, res.getResId("1f3c8")));
        emojis.add( new Emoji(0x26BE, res.getResId("26be")));
        emojis.add( new Emoji(0x1F3BE, res.getResId("1f3be")));
        emojis.add( new Emoji(0x1F3D0, res.getResId("1f3d0")));
        emojis.add( new Emoji(0x1F3C9, res.getResId("1f3c9")));
        emojis.add( new Emoji(0x1F3B1, res.getResId("1f3b1")));
        emojis.add( new Emoji(0x1F3D3, res.getResId("1f3d3")));
        emojis.add( new Emoji(0x1F3F8, res.getResId("1f3f8")));
        emojis.add( new Emoji(0x1F945, res.getResId("1f945")));
        emojis.add( new Emoji(0x1F3D2, res.getResId("1f3d2")));
        emojis.add( new Emoji(0x1F3D1, res.getResId("1f3d1")));
        emojis.add( new Emoji(0x1F3CF, res.getResId("1f3cf")));
        emojis.add( new Emoji(0x26F3, res.getResId("26f3")));
        emojis.add( new Emoji(0x1F3F9, res.getResId("1f3f9")));
        emojis.add( new Emoji(0x1F3A3, res.getResId("1f3a3")));
        emojis.add( new Emoji(0x1F94A, res.getResId("1f94a")));
        emojis.add( new Emoji(0x1F94B, res.getResId("1f94b")));
        emojis.add( new Emoji(0x26F8, res.getResId("26f8")));
        emojis.add( new Emoji(0x1F3BF, res.getResId("1f3bf")));
        emojis.add( new Emoji(0x26F7, res.getResId("26f7")));
        emojis.add( new Emoji(0x1F3C2, res.getResId("1f3c2")));
        // Sequence entries pass an int array: the base glyph, U+FE0F (emoji presentation
        // selector), U+200D (zero width joiner), U+2640 (female sign) and a final U+FE0F. The
        // third argument holds the variants. In each variant, a skin-tone modifier from U+1F3FB
        // through U+1F3FF takes the place of the first U+FE0F, so base and variants all have five
        // code points.
        emojis.add( new Emoji(new int[] { 0x1F3CB, 0xFE0F, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cb_fe0f_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F3CB, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cb_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cb_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cb_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cb_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cb_1f3ff_200d_2640_fe0f")), }));
        // Here the base is one code point, and each variant appends one modifier, giving
        // two-element arrays such as {0x1F3CB, 0x1F3FE} with the name "1f3cb_1f3fe". This plain
        // form comes after the female-sign form above because the list keeps insertion order for
        // display.
        emojis.add( new Emoji(0x1F3CB, res.getResId("1f3cb"), new Emoji[] {
            new Emoji(new int[] { 0x1F3CB, 0x1F3FB }, res.getResId("1f3cb_1f3fb")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FC }, res.getResId("1f3cb_1f3fc")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FD }, res.getResId("1f3cb_1f3fd")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FE }, res.getResId("1f3cb_1f3fe")),
            new Emoji(new int[] { 0x1F3CB, 0x1F3FF }, res.getResId("1f3cb_1f3ff")), }));
        // No variants, so this entry appears in one form only.
        emojis.add( new Emoji(0x1F93A, res.getResId("1f93a")));
        // These two joined sequences carry U+200D and a gender sign but no variants array, so they
        // offer no skin tones, unlike the gendered pairs that follow.
        emojis.add( new Emoji(new int[] { 0x1F93C, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93c_200d_2640_fe0f")));
        emojis.add( new Emoji(new int[] { 0x1F93C, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93c_200d_2642_fe0f")));
        // The female and male forms are separate top-level entries, each with its own five
        // variants. The base has no U+FE0F after the glyph, so the modifier is inserted rather
        // than substituted: the four-element base becomes a five-element variant such as {0x1F938,
        // 0x1F3FB, 0x200D, 0x2640, 0xFE0F}.
        emojis.add( new Emoji(new int[] { 0x1F938, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f938_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F938, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f938_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f938_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f938_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f938_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f938_1f3ff_200d_2640_fe0f")), }));
        // The male form mirrors the entry above, with U+2642 in place of U+2640. Its variant names
        // differ only in the modifier segment, for example "1f938_1f3fd_200d_2642_fe0f".
        emojis.add( new Emoji(new int[] { 0x1F938, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f938_200d_2642_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F938, 0x1F3FB, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f938_1f3fb_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FC, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f938_1f3fc_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FD, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f938_1f3fd_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FE, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f938_1f3fe_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F938, 0x1F3FF, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f938_1f3ff_200d_2642_fe0f")), }));
        // Like the first joined entry, this base has U+FE0F right after the glyph, and each
        // variant substitutes a modifier for it. The plain single-code-point form follows as its
        // own entry with its own variants.
        emojis.add( new Emoji(new int[] { 0x26F9, 0xFE0F, 0x200D, 0x2640, 0xFE0F }, res.getResId("26f9_fe0f_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x26F9, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("26f9_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x26F9, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("26f9_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x26F9, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("26f9_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x26F9, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("26f9_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x26F9, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("26f9_1f3ff_200d_2640_fe0f")), }));
        // Plain form of the glyph above, built like the earlier single-code-point entries with
        // variants: each variant is the base plus one modifier.
        emojis.add( new Emoji(0x26F9, res.getResId("26f9"), new Emoji[] {
            new Emoji(new int[] { 0x26F9, 0x1F3FB }, res.getResId("26f9_1f3fb")),
            new Emoji(new int[] { 0x26F9, 0x1F3FC }, res.getResId("26f9_1f3fc")),
            new Emoji(new int[] { 0x26F9, 0x1F3FD }, res.getResId("26f9_1f3fd")),
            new Emoji(new int[] { 0x26F9, 0x1F3FE }, res.getResId("26f9_1f3fe")),
            new Emoji(new int[] { 0x26F9, 0x1F3FF }, res.getResId("26f9_1f3ff")), }));
        // Female then male joined forms, both with the modifier inserted after the base code
        // point, as in the entries built earlier in the list.
        emojis.add( new Emoji(new int[] { 0x1F93E, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93e_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F93E, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93e_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93e_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93e_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93e_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93e_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(new int[] { 0x1F93E, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93e_200d_2642_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F93E, 0x1F3FB, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93e_1f3fb_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FC, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93e_1f3fc_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FD, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93e_1f3fd_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FE, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93e_1f3fe_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93E, 0x1F3FF, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93e_1f3ff_200d_2642_fe0f")), }));
        // Same substitution pattern as the first joined entry: the glyph is followed by U+FE0F,
        // which each variant replaces with a modifier.
        emojis.add( new Emoji(new int[] { 0x1F3CC, 0xFE0F, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cc_fe0f_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F3CC, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cc_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cc_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cc_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cc_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3cc_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(0x1F3CC, res.getResId("1f3cc"), new Emoji[] {
            new Emoji(new int[] { 0x1F3CC, 0x1F3FB }, res.getResId("1f3cc_1f3fb")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FC }, res.getResId("1f3cc_1f3fc")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FD }, res.getResId("1f3cc_1f3fd")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FE }, res.getResId("1f3cc_1f3fe")),
            new Emoji(new int[] { 0x1F3CC, 0x1F3FF }, res.getResId("1f3cc_1f3ff")), }));
        // Joined female form with variants, followed by the plain base, which has its own
        // variants.
        emojis.add( new Emoji(new int[] { 0x1F3C4, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3c4_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F3C4, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3c4_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3c4_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3c4_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3c4_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3c4_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(0x1F3C4, res.getResId("1f3c4"), new Emoji[] {
            new Emoji(new int[] { 0x1F3C4, 0x1F3FB }, res.getResId("1f3c4_1f3fb")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FC }, res.getResId("1f3c4_1f3fc")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FD }, res.getResId("1f3c4_1f3fd")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FE }, res.getResId("1f3c4_1f3fe")),
            new Emoji(new int[] { 0x1F3C4, 0x1F3FF }, res.getResId("1f3c4_1f3ff")), }));
        // Another female-joined and plain pair, each carrying five variants built as in the pairs
        // above.
        emojis.add( new Emoji(new int[] { 0x1F3CA, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3ca_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F3CA, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3ca_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3ca_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3ca_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3ca_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f3ca_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(0x1F3CA, res.getResId("1f3ca"), new Emoji[] {
            new Emoji(new int[] { 0x1F3CA, 0x1F3FB }, res.getResId("1f3ca_1f3fb")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FC }, res.getResId("1f3ca_1f3fc")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FD }, res.getResId("1f3ca_1f3fd")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FE }, res.getResId("1f3ca_1f3fe")),
            new Emoji(new int[] { 0x1F3CA, 0x1F3FF }, res.getResId("1f3ca_1f3ff")), }));
        // Female and male joined forms with variants, using the inserted-modifier layout.
        emojis.add( new Emoji(new int[] { 0x1F93D, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93d_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F93D, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93d_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93d_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93d_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93d_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f93d_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(new int[] { 0x1F93D, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93d_200d_2642_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F93D, 0x1F3FB, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93d_1f3fb_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FC, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93d_1f3fc_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FD, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93d_1f3fd_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FE, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93d_1f3fe_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F93D, 0x1F3FF, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f93d_1f3ff_200d_2642_fe0f")), }));
        // Joined female form with variants, followed by the plain base with its own five
        // modifiers.
        emojis.add( new Emoji(new int[] { 0x1F6A3, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6a3_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F6A3, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6a3_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6a3_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6a3_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6a3_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6a3_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(0x1F6A3, res.getResId("1f6a3"), new Emoji[] {
            new Emoji(new int[] { 0x1F6A3, 0x1F3FB }, res.getResId("1f6a3_1f3fb")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FC }, res.getResId("1f6a3_1f3fc")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FD }, res.getResId("1f6a3_1f3fd")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FE }, res.getResId("1f6a3_1f3fe")),
            new Emoji(new int[] { 0x1F6A3, 0x1F3FF }, res.getResId("1f6a3_1f3ff")), }));
        // This entry has variants but no gendered forms, so only the plain base and its five
        // modifiers are listed.
        emojis.add( new Emoji(0x1F3C7, res.getResId("1f3c7"), new Emoji[] {
            new Emoji(new int[] { 0x1F3C7, 0x1F3FB }, res.getResId("1f3c7_1f3fb")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FC }, res.getResId("1f3c7_1f3fc")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FD }, res.getResId("1f3c7_1f3fd")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FE }, res.getResId("1f3c7_1f3fe")),
            new Emoji(new int[] { 0x1F3C7, 0x1F3FF }, res.getResId("1f3c7_1f3ff")), }));
        // Joined female form with variants, then the plain base, matching the pairs above.
        emojis.add( new Emoji(new int[] { 0x1F6B4, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b4_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F6B4, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b4_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b4_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b4_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b4_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b4_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(0x1F6B4, res.getResId("1f6b4"), new Emoji[] {
            new Emoji(new int[] { 0x1F6B4, 0x1F3FB }, res.getResId("1f6b4_1f3fb")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FC }, res.getResId("1f6b4_1f3fc")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FD }, res.getResId("1f6b4_1f3fd")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FE }, res.getResId("1f6b4_1f3fe")),
            new Emoji(new int[] { 0x1F6B4, 0x1F3FF }, res.getResId("1f6b4_1f3ff")), }));
        // Last of the female-joined and plain pairs, built the same way.
        emojis.add( new Emoji(new int[] { 0x1F6B5, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b5_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F6B5, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b5_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b5_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b5_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b5_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f6b5_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(0x1F6B5, res.getResId("1f6b5"), new Emoji[] {
            new Emoji(new int[] { 0x1F6B5, 0x1F3FB }, res.getResId("1f6b5_1f3fb")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FC }, res.getResId("1f6b5_1f3fc")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FD }, res.getResId("1f6b5_1f3fd")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FE }, res.getResId("1f6b5_1f3fe")),
            new Emoji(new int[] { 0x1F6B5, 0x1F3FF }, res.getResId("1f6b5_1f3ff")), }));
        // From here a run of single-code-point entries without variants.
        emojis.add( new Emoji(0x1F3BD, res.getResId("1f3bd")));
        emojis.add( new Emoji(0x1F3C5, res.getResId("1f3c5")));
        emojis.add( new Emoji(0x1F396, res.getResId("1f396")));
        emojis.add( new Emoji(0x1F947, res.getResId("1f947")));
        emojis.add( new Emoji(0x1F948, res.getResId("1f948")));
        emojis.add( new Emoji(0x1F949, res.getResId("1f949")));
        emojis.add( new Emoji(0x1F3C6, res.getResId("1f3c6")));
        emojis.add( new Emoji(0x1F3F5, res.getResId("1f3f5")));
        emojis.add( new Emoji(0x1F397, res.getResId("1f397")));
        emojis.add( new Emoji(0x1F3AB, res.getResId("1f3ab")));
        emojis.add( new Emoji(0x1F39F, res.getResId("1f39f")));
        emojis.add( new Emoji(0x1F3AA, res.getResId("1f3aa")));
        // Both gendered forms with variants, built as above with the modifier inserted after the
        // base.
        emojis.add( new Emoji(new int[] { 0x1F939, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f939_200d_2640_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F939, 0x1F3FB, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f939_1f3fb_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FC, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f939_1f3fc_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FD, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f939_1f3fd_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FE, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f939_1f3fe_200d_2640_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FF, 0x200D, 0x2640, 0xFE0F }, res.getResId("1f939_1f3ff_200d_2640_fe0f")), }));
        emojis.add( new Emoji(new int[] { 0x1F939, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f939_200d_2642_fe0f"), new Emoji[] {
            new Emoji(new int[] { 0x1F939, 0x1F3FB, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f939_1f3fb_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FC, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f939_1f3fc_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FD, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f939_1f3fd_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FE, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f939_1f3fe_200d_2642_fe0f")),
            new Emoji(new int[] { 0x1F939, 0x1F3FF, 0x200D, 0x2642, 0xFE0F }, res.getResId("1f939_1f3ff_200d_2642_fe0f")), }));
        // The remaining entries are single code points without variants and close the list; a new
        // emoji appended after the last one appears at the end of the category.
        emojis.add( new Emoji(0x1F3AD, res.getResId("1f3ad")));
        emojis.add( new Emoji(0x1F3A8, res.getResId("1f3a8")));
        emojis.add( new Emoji(0x1F3AC, res.getResId("1f3ac")));
        emojis.add( new Emoji(0x1F3A4, res.getResId("1f3a4")));
        emojis.add( new Emoji(0x1F3A7, res.getResId("1f3a7")));
        emojis.add( new Emoji(0x1F3BC, res.getResId("1f3bc")));
        emojis.add( new Emoji(0x1F3B9, res.getResId("1f3b9")));
        emojis.add( new Emoji(0x1F941, res.getResId("1f941")));
        emojis.add( new Emoji(0x1F3B7, res.getResId("1f3b7")));
        emojis.add( new Emoji(0x1F3BA, res.getResId("1f3ba")));
        emojis.add( new Emoji(0x1F3B8, res.getResId("1f3b8")));
        emojis.add( new Emoji(0x1F3BB, res.getResId("1f3bb")));
        emojis.add( new Emoji(0x1F3B2, res.getResId("1f3b2")));
        emojis.add( new Emoji(0x1F3AF, res.getResId("1f3af")));
        emojis.add( new Emoji(0x1F3B3, res.getResId("1f3b3")));
        emojis.add( new Emoji(0x1F3AE, res.getResId("1f3ae")));
        emojis.add( new Emoji(0x1F3B0, res.getResId("1f3b0")));
        // Passing an array sized exactly to the list lets toArray fill and return that same array
        // in insertion order, so the field holds entries in the order they were added.
        this.emojis = emojis.toArray(new Emoji[emojis.size()]);
        // Looked up after the list is built, through the same EmojiResources; it does not depend
        // on the emoji entries.
        iconResId = res.getResId("category_activity");
    }

    /**
     * Returns the stored array itself, not a copy. The same instance comes back on every call, so
     * any change a caller makes to its elements is seen by later callers.
     */
    @Override
    public Emoji[] getEmojis() {
        return emojis;
    }

    /**
     * Returns the id resolved once in the constructor; no lookup happens here.
     */
    @Override
    public int getIcon() {
        return iconResId;
    }
}
