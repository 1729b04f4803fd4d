/*
 * Builds a fixed emoji category for the com.vanniktech emoji library from a hand-written list of
 * Unicode code points and code point sequences. The constructor does all the work. Each entry
 * becomes an Emoji whose resource id comes from the supplied EmojiResources, under a key spelled
 * with the same hex digits. Toned or gendered alternatives are nested inside their entry as
 * variants. The finished list is frozen into an array, and then the category icon is looked up. No
 * field is written after construction, so the EmojiResources object is used only while the
 * constructor runs.
 */
package f.industries.fakemessages.Utils.Plugins.activity;

import java.util.ArrayList;

import com.vanniktech.emoji.emoji.Emoji;

import f.industries.fakemessages.Utils.Plugins.EmojiResources;

/**
 * Emoji category with faces, hands, people, families and clothing, each entry
 * paired with the resource id resolved for its code point sequence.
 */
public final class PeopleEmojiCategory
        implements com.vanniktech.emoji.emoji.EmojiCategory {
    /**
     * Filled once, at the end of the constructor, and returned as is by getEmojis. Each element is
     * one top-level entry. Skin tone and gender alternatives live inside their entry as variant
     * Emoji objects, not as separate elements of this array, so the array length counts base
     * entries only.
     */
    private final Emoji[] emojis;
    /**
     * Resource id of the category's own icon, set by the constructor and returned by getIcon. It
     * holds whatever getResId returned for its key; this class makes no check of the value.
     */
    private final int iconResId;

    /**
     * Runs every resource lookup eagerly. Each Emoji is built with its id already resolved, so
     * there is one getResId call per base entry and one per variant: a toned entry such as the one
     * built from 0x1f450 costs six calls. If getResId throws, the exception leaves the constructor
     * and no instance is produced. The argument is read only here and is not kept in a field.
     */
    public PeopleEmojiCategory(EmojiResources emojiResources) {
        // Entries keep the order in which they are added below, and the array handed out by getEmojis()
        // has that same order. Moving an add line reorders the category.
        ArrayList<Emoji> arrayList = new ArrayList<>();
        // The single-int constructor is used for an emoji made of one code point. Its key is that
        // code point's hex digits in lowercase with no prefix, so 0x1f600 is looked up as "1f600".
        // Code point and key are both written out by hand and nothing here derives one from the
        // other, so an edit to one has to be made to the other as well.
        arrayList.add(new Emoji(0x1f600, emojiResources.getResId("1f600")));
        arrayList.add(new Emoji(0x1f603, emojiResources.getResId("1f603")));
        arrayList.add(new Emoji(0x1f604, emojiResources.getResId("1f604")));
        arrayList.add(new Emoji(0x1f601, emojiResources.getResId("1f601")));
        arrayList.add(new Emoji(0x1f606, emojiResources.getResId("1f606")));
        arrayList.add(new Emoji(0x1f605, emojiResources.getResId("1f605")));
        arrayList.add(new Emoji(0x1f602, emojiResources.getResId("1f602")));
        arrayList.add(new Emoji(0x1f923, emojiResources.getResId("1f923")));
        // A code point below 0x10000 gets a four-digit key, "263a" here, because the key copies
        // the literal's digits without padding to five places. "0263a" would be a different string
        // and so a different lookup.
        arrayList.add(new Emoji(0x263a, emojiResources.getResId("263a")));
        arrayList.add(new Emoji(0x1f60a, emojiResources.getResId("1f60a")));
        arrayList.add(new Emoji(0x1f607, emojiResources.getResId("1f607")));
        arrayList.add(new Emoji(0x1f642, emojiResources.getResId("1f642")));
        arrayList.add(new Emoji(0x1f643, emojiResources.getResId("1f643")));
        arrayList.add(new Emoji(0x1f609, emojiResources.getResId("1f609")));
        arrayList.add(new Emoji(0x1f60c, emojiResources.getResId("1f60c")));
        arrayList.add(new Emoji(0x1f60d, emojiResources.getResId("1f60d")));
        arrayList.add(new Emoji(0x1f618, emojiResources.getResId("1f618")));
        arrayList.add(new Emoji(0x1f617, emojiResources.getResId("1f617")));
        arrayList.add(new Emoji(0x1f619, emojiResources.getResId("1f619")));
        arrayList.add(new Emoji(0x1f61a, emojiResources.getResId("1f61a")));
        arrayList.add(new Emoji(0x1f60b, emojiResources.getResId("1f60b")));
        arrayList.add(new Emoji(0x1f61c, emojiResources.getResId("1f61c")));
        arrayList.add(new Emoji(0x1f61d, emojiResources.getResId("1f61d")));
        arrayList.add(new Emoji(0x1f61b, emojiResources.getResId("1f61b")));
        // Each face line pairs an int literal with a string literal, and the two are linked only
        // by sharing hex digits. To find where a code point is used, search for both spellings,
        // 0x1f911 and "1f911", since a search for one will not find the other.
        arrayList.add(new Emoji(0x1f911, emojiResources.getResId("1f911")));
        arrayList.add(new Emoji(0x1f917, emojiResources.getResId("1f917")));
        arrayList.add(new Emoji(0x1f913, emojiResources.getResId("1f913")));
        arrayList.add(new Emoji(0x1f60e, emojiResources.getResId("1f60e")));
        arrayList.add(new Emoji(0x1f921, emojiResources.getResId("1f921")));
        arrayList.add(new Emoji(0x1f920, emojiResources.getResId("1f920")));
        arrayList.add(new Emoji(0x1f60f, emojiResources.getResId("1f60f")));
        arrayList.add(new Emoji(0x1f612, emojiResources.getResId("1f612")));
        arrayList.add(new Emoji(0x1f61e, emojiResources.getResId("1f61e")));
        arrayList.add(new Emoji(0x1f614, emojiResources.getResId("1f614")));
        arrayList.add(new Emoji(0x1f61f, emojiResources.getResId("1f61f")));
        arrayList.add(new Emoji(0x1f615, emojiResources.getResId("1f615")));
        arrayList.add(new Emoji(0x1f641, emojiResources.getResId("1f641")));
        // Mixing four- and five-digit code points in one list needs no special handling, because
        // the Emoji constructor takes an int code point. An int holds values above 0xFFFF such as
        // 0x1f641 whole, so the caller never builds a surrogate pair; only a Java String form of
        // such an emoji needs two chars.
        arrayList.add(new Emoji(0x2639, emojiResources.getResId("2639")));
        arrayList.add(new Emoji(0x1f623, emojiResources.getResId("1f623")));
        arrayList.add(new Emoji(0x1f616, emojiResources.getResId("1f616")));
        arrayList.add(new Emoji(0x1f62b, emojiResources.getResId("1f62b")));
        arrayList.add(new Emoji(0x1f629, emojiResources.getResId("1f629")));
        arrayList.add(new Emoji(0x1f624, emojiResources.getResId("1f624")));
        arrayList.add(new Emoji(0x1f620, emojiResources.getResId("1f620")));
        arrayList.add(new Emoji(0x1f621, emojiResources.getResId("1f621")));
        arrayList.add(new Emoji(0x1f636, emojiResources.getResId("1f636")));
        arrayList.add(new Emoji(0x1f610, emojiResources.getResId("1f610")));
        arrayList.add(new Emoji(0x1f611, emojiResources.getResId("1f611")));
        arrayList.add(new Emoji(0x1f62f, emojiResources.getResId("1f62f")));
        arrayList.add(new Emoji(0x1f626, emojiResources.getResId("1f626")));
        arrayList.add(new Emoji(0x1f627, emojiResources.getResId("1f627")));
        arrayList.add(new Emoji(0x1f62e, emojiResources.getResId("1f62e")));
        arrayList.add(new Emoji(0x1f632, emojiResources.getResId("1f632")));
        arrayList.add(new Emoji(0x1f635, emojiResources.getResId("1f635")));
        arrayList.add(new Emoji(0x1f633, emojiResources.getResId("1f633")));
        arrayList.add(new Emoji(0x1f631, emojiResources.getResId("1f631")));
        arrayList.add(new Emoji(0x1f628, emojiResources.getResId("1f628")));
        arrayList.add(new Emoji(0x1f630, emojiResources.getResId("1f630")));
        arrayList.add(new Emoji(0x1f622, emojiResources.getResId("1f622")));
        arrayList.add(new Emoji(0x1f625, emojiResources.getResId("1f625")));
        arrayList.add(new Emoji(0x1f924, emojiResources.getResId("1f924")));
        arrayList.add(new Emoji(0x1f62d, emojiResources.getResId("1f62d")));
        arrayList.add(new Emoji(0x1f613, emojiResources.getResId("1f613")));
        arrayList.add(new Emoji(0x1f62a, emojiResources.getResId("1f62a")));
        arrayList.add(new Emoji(0x1f634, emojiResources.getResId("1f634")));
        arrayList.add(new Emoji(0x1f644, emojiResources.getResId("1f644")));
        arrayList.add(new Emoji(0x1f914, emojiResources.getResId("1f914")));
        arrayList.add(new Emoji(0x1f925, emojiResources.getResId("1f925")));
        arrayList.add(new Emoji(0x1f62c, emojiResources.getResId("1f62c")));
        arrayList.add(new Emoji(0x1f910, emojiResources.getResId("1f910")));
        arrayList.add(new Emoji(0x1f922, emojiResources.getResId("1f922")));
        arrayList.add(new Emoji(0x1f927, emojiResources.getResId("1f927")));
        arrayList.add(new Emoji(0x1f637, emojiResources.getResId("1f637")));
        arrayList.add(new Emoji(0x1f912, emojiResources.getResId("1f912")));
        arrayList.add(new Emoji(0x1f915, emojiResources.getResId("1f915")));
        arrayList.add(new Emoji(0x1f608, emojiResources.getResId("1f608")));
        arrayList.add(new Emoji(0x1f47f, emojiResources.getResId("1f47f")));
        arrayList.add(new Emoji(0x1f479, emojiResources.getResId("1f479")));
        arrayList.add(new Emoji(0x1f47a, emojiResources.getResId("1f47a")));
        arrayList.add(new Emoji(0x1f4a9, emojiResources.getResId("1f4a9")));
        arrayList.add(new Emoji(0x1f47b, emojiResources.getResId("1f47b")));
        arrayList.add(new Emoji(0x1f480, emojiResources.getResId("1f480")));
        arrayList.add(new Emoji(0x2620, emojiResources.getResId("2620")));
        arrayList.add(new Emoji(0x1f47d, emojiResources.getResId("1f47d")));
        arrayList.add(new Emoji(0x1f47e, emojiResources.getResId("1f47e")));
        arrayList.add(new Emoji(0x1f916, emojiResources.getResId("1f916")));
        arrayList.add(new Emoji(0x1f383, emojiResources.getResId("1f383")));
        // The run from the first entry down to 0x1f63e has no variants at all, so each of these
        // lines makes exactly one getResId call and adds one element. The first entry with nested
        // variants is the one right after 0x1f63e.
        arrayList.add(new Emoji(0x1f63a, emojiResources.getResId("1f63a")));
        arrayList.add(new Emoji(0x1f638, emojiResources.getResId("1f638")));
        arrayList.add(new Emoji(0x1f639, emojiResources.getResId("1f639")));
        arrayList.add(new Emoji(0x1f63b, emojiResources.getResId("1f63b")));
        arrayList.add(new Emoji(0x1f63c, emojiResources.getResId("1f63c")));
        arrayList.add(new Emoji(0x1f63d, emojiResources.getResId("1f63d")));
        arrayList.add(new Emoji(0x1f640, emojiResources.getResId("1f640")));
        arrayList.add(new Emoji(0x1f63f, emojiResources.getResId("1f63f")));
        arrayList.add(new Emoji(0x1f63e, emojiResources.getResId("1f63e")));
        // First entry with variants. The base code point and its key come first, followed by five
        // Emoji built from two-value arrays. Each array appends one of the Unicode skin tone
        // modifiers 0x1f3fb to 0x1f3ff, in ascending order, and each key joins the two hex values
        // with an underscore, for example {0x1f450, 0x1f3fc} with "1f450_1f3fc". Because the
        // variants are nested in this one element, the category array grows by one here, not six.
        arrayList.add(new Emoji(0x1f450, emojiResources.getResId("1f450"), new Emoji(new int[]{0x1f450, 0x1f3fb},
                emojiResources.getResId("1f450_1f3fb")), new Emoji(new int[]{0x1f450, 0x1f3fc}, emojiResources.getResId("1f450_1f3fc")),
                new Emoji(new int[]{0x1f450, 0x1f3fd}, emojiResources.getResId("1f450_1f3fd")), new Emoji(new int[]{0x1f450, 0x1f3fe},
                emojiResources.getResId("1f450_1f3fe")), new Emoji(new int[]{0x1f450, 0x1f3ff}, emojiResources.getResId("1f450_1f3ff"))));
        // Same shape as the entry above. When copying such a block for another emoji, note that
        // the base value appears twelve times: as the code point, in its key, and in each of the
        // five variant arrays and five variant keys. Every one of those places has to be replaced.
        arrayList.add(new Emoji(0x1f64c, emojiResources.getResId("1f64c"), new Emoji(new int[]{0x1f64c, 0x1f3fb},
                emojiResources.getResId("1f64c_1f3fb")), new Emoji(new int[]{0x1f64c, 0x1f3fc}, emojiResources.getResId("1f64c_1f3fc")),
                new Emoji(new int[]{0x1f64c, 0x1f3fd}, emojiResources.getResId("1f64c_1f3fd")), new Emoji(new int[]{0x1f64c, 0x1f3fe},
                emojiResources.getResId("1f64c_1f3fe")), new Emoji(new int[]{0x1f64c, 0x1f3ff}, emojiResources.getResId("1f64c_1f3ff"))));
        arrayList.add(new Emoji(0x1f44f, emojiResources.getResId("1f44f"), new Emoji(new int[]{0x1f44f, 0x1f3fb},
                emojiResources.getResId("1f44f_1f3fb")), new Emoji(new int[]{0x1f44f, 0x1f3fc}, emojiResources.getResId("1f44f_1f3fc")),
                new Emoji(new int[]{0x1f44f, 0x1f3fd}, emojiResources.getResId("1f44f_1f3fd")), new Emoji(new int[]{0x1f44f, 0x1f3fe},
                emojiResources.getResId("1f44f_1f3fe")), new Emoji(new int[]{0x1f44f, 0x1f3ff}, emojiResources.getResId("1f44f_1f3ff"))));
        arrayList.add(new Emoji(0x1f64f, emojiResources.getResId("1f64f"), new Emoji(new int[]{0x1f64f, 0x1f3fb},
                emojiResources.getResId("1f64f_1f3fb")), new Emoji(new int[]{0x1f64f, 0x1f3fc}, emojiResources.getResId("1f64f_1f3fc")),
                new Emoji(new int[]{0x1f64f, 0x1f3fd}, emojiResources.getResId("1f64f_1f3fd")), new Emoji(new int[]{0x1f64f, 0x1f3fe},
                emojiResources.getResId("1f64f_1f3fe")), new Emoji(new int[]{0x1f64f, 0x1f3ff}, emojiResources.getResId("1f64f_1f3ff"))));
        // 0x1f91d is added with no variants even though the hands around it carry five each. Its
        // element therefore has no nested alternatives and costs one lookup, while each neighbour
        // costs six.
        arrayList.add(new Emoji(0x1f91d, emojiResources.getResId("1f91d")));
        // Variant keys are the base key followed by "_" and the modifier's digits, so "1f44d" is
        // joined by "1f44d_1f3fb" through "1f44d_1f3ff". Nothing in this class checks that the
        // five keys agree with the five arrays beside them, so they have to be kept in step by
        // hand.
        arrayList.add(new Emoji(0x1f44d, emojiResources.getResId("1f44d"), new Emoji(new int[]{0x1f44d, 0x1f3fb},
                emojiResources.getResId("1f44d_1f3fb")), new Emoji(new int[]{0x1f44d, 0x1f3fc}, emojiResources.getResId("1f44d_1f3fc")),
                new Emoji(new int[]{0x1f44d, 0x1f3fd}, emojiResources.getResId("1f44d_1f3fd")), new Emoji(new int[]{0x1f44d, 0x1f3fe},
                emojiResources.getResId("1f44d_1f3fe")), new Emoji(new int[]{0x1f44d, 0x1f3ff}, emojiResources.getResId("1f44d_1f3ff"))));
        arrayList.add(new Emoji(0x1f44e, emojiResources.getResId("1f44e"), new Emoji(new int[]{0x1f44e, 0x1f3fb},
                emojiResources.getResId("1f44e_1f3fb")), new Emoji(new int[]{0x1f44e, 0x1f3fc}, emojiResources.getResId("1f44e_1f3fc")),
                new Emoji(new int[]{0x1f44e, 0x1f3fd}, emojiResources.getResId("1f44e_1f3fd")), new Emoji(new int[]{0x1f44e, 0x1f3fe},
                emojiResources.getResId("1f44e_1f3fe")), new Emoji(new int[]{0x1f44e, 0x1f3ff}, emojiResources.getResId("1f44e_1f3ff"))));
        arrayList.add(new Emoji(0x1f44a, emojiResources.getResId("1f44a"), new Emoji(new int[]{0x1f44a, 0x1f3fb},
                emojiResources.getResId("1f44a_1f3fb")), new Emoji(new int[]{0x1f44a, 0x1f3fc}, emojiResources.getResId("1f44a_1f3fc")),
                new Emoji(new int[]{0x1f44a, 0x1f3fd}, emojiResources.getResId("1f44a_1f3fd")), new Emoji(new int[]{0x1f44a, 0x1f3fe},
                emojiResources.getResId("1f44a_1f3fe")), new Emoji(new int[]{0x1f44a, 0x1f3ff}, emojiResources.getResId("1f44a_1f3ff"))));
        // For a base below 0x10000, such as 0x270a, each variant array mixes a four-digit and a
        // five-digit code point, {0x270a, 0x1f3fb}. The key mixes them the same way: "270a_1f3fb".
        // The int array keeps each value as a whole code point, so no surrogate handling appears
        // here either.
        arrayList.add(new Emoji(0x270a, emojiResources.getResId("270a"), new Emoji(new int[]{0x270a, 0x1f3fb},
                emojiResources.getResId("270a_1f3fb")), new Emoji(new int[]{0x270a, 0x1f3fc}, emojiResources.getResId("270a_1f3fc")),
                new Emoji(new int[]{0x270a, 0x1f3fd}, emojiResources.getResId("270a_1f3fd")), new Emoji(new int[]{0x270a, 0x1f3fe},
                emojiResources.getResId("270a_1f3fe")), new Emoji(new int[]{0x270a, 0x1f3ff}, emojiResources.getResId("270a_1f3ff"))));
        arrayList.add(new Emoji(0x1f91b, emojiResources.getResId("1f91b"), new Emoji(new int[]{0x1f91b, 0x1f3fb},
                emojiResources.getResId("1f91b_1f3fb")), new Emoji(new int[]{0x1f91b, 0x1f3fc}, emojiResources.getResId("1f91b_1f3fc")),
                new Emoji(new int[]{0x1f91b, 0x1f3fd}, emojiResources.getResId("1f91b_1f3fd")), new Emoji(new int[]{0x1f91b, 0x1f3fe},
                emojiResources.getResId("1f91b_1f3fe")), new Emoji(new int[]{0x1f91b, 0x1f3ff}, emojiResources.getResId("1f91b_1f3ff"))));
        // 0x1f91b and 0x1f91c sit next to each other as two separate entries, each with its own
        // full set of five modifier variants. They share no objects and no keys.
        arrayList.add(new Emoji(0x1f91c, emojiResources.getResId("1f91c"), new Emoji(new int[]{0x1f91c, 0x1f3fb},
                emojiResources.getResId("1f91c_1f3fb")), new Emoji(new int[]{0x1f91c, 0x1f3fc}, emojiResources.getResId("1f91c_1f3fc")),
                new Emoji(new int[]{0x1f91c, 0x1f3fd}, emojiResources.getResId("1f91c_1f3fd")), new Emoji(new int[]{0x1f91c, 0x1f3fe},
                emojiResources.getResId("1f91c_1f3fe")), new Emoji(new int[]{0x1f91c, 0x1f3ff}, emojiResources.getResId("1f91c_1f3ff"))));
        arrayList.add(new Emoji(0x1f91e, emojiResources.getResId("1f91e"), new Emoji(new int[]{0x1f91e, 0x1f3fb},
                emojiResources.getResId("1f91e_1f3fb")), new Emoji(new int[]{0x1f91e, 0x1f3fc}, emojiResources.getResId("1f91e_1f3fc")),
                new Emoji(new int[]{0x1f91e, 0x1f3fd}, emojiResources.getResId("1f91e_1f3fd")), new Emoji(new int[]{0x1f91e, 0x1f3fe},
                emojiResources.getResId("1f91e_1f3fe")), new Emoji(new int[]{0x1f91e, 0x1f3ff}, emojiResources.getResId("1f91e_1f3ff"))));
        arrayList.add(new Emoji(0x270c, emojiResources.getResId("270c"), new Emoji(new int[]{0x270c, 0x1f3fb},
                emojiResources.getResId("270c_1f3fb")), new Emoji(new int[]{0x270c, 0x1f3fc}, emojiResources.getResId("270c_1f3fc")),
                new Emoji(new int[]{0x270c, 0x1f3fd}, emojiResources.getResId("270c_1f3fd")), new Emoji(new int[]{0x270c, 0x1f3fe},
                emojiResources.getResId("270c_1f3fe")), new Emoji(new int[]{0x270c, 0x1f3ff}, emojiResources.getResId("270c_1f3ff"))));
        arrayList.add(new Emoji(0x1f918, emojiResources.getResId("1f918"), new Emoji(new int[]{0x1f918, 0x1f3fb},
                emojiResources.getResId("1f918_1f3fb")), new Emoji(new int[]{0x1f918, 0x1f3fc}, emojiResources.getResId("1f918_1f3fc")),
                new Emoji(new int[]{0x1f918, 0x1f3fd}, emojiResources.getResId("1f918_1f3fd")), new Emoji(new int[]{0x1f918, 0x1f3fe},
                emojiResources.getResId("1f918_1f3fe")), new Emoji(new int[]{0x1f918, 0x1f3ff}, emojiResources.getResId("1f918_1f3ff"))));
        arrayList.add(new Emoji(0x1f44c, emojiResources.getResId("1f44c"), new Emoji(new int[]{0x1f44c, 0x1f3fb},
                emojiResources.getResId("1f44c_1f3fb")), new Emoji(new int[]{0x1f44c, 0x1f3fc}, emojiResources.getResId("1f44c_1f3fc")),
                new Emoji(new int[]{0x1f44c, 0x1f3fd}, emojiResources.getResId("1f44c_1f3fd")), new Emoji(new int[]{0x1f44c, 0x1f3fe},
                emojiResources.getResId("1f44c_1f3fe")), new Emoji(new int[]{0x1f44c, 0x1f3ff}, emojiResources.getResId("1f44c_1f3ff"))));
        arrayList.add(new Emoji(0x1f448, emojiResources.getResId("1f448"), new Emoji(new int[]{0x1f448, 0x1f3fb},
                emojiResources.getResId("1f448_1f3fb")), new Emoji(new int[]{0x1f448, 0x1f3fc}, emojiResources.getResId("1f448_1f3fc")),
                new Emoji(new int[]{0x1f448, 0x1f3fd}, emojiResources.getResId("1f448_1f3fd")), new Emoji(new int[]{0x1f448, 0x1f3fe},
                emojiResources.getResId("1f448_1f3fe")), new Emoji(new int[]{0x1f448, 0x1f3ff}, emojiResources.getResId("1f448_1f3ff"))));
        arrayList.add(new Emoji(0x1f449, emojiResources.getResId("1f449"), new Emoji(new int[]{0x1f449, 0x1f3fb},
                emojiResources.getResId("1f449_1f3fb")), new Emoji(new int[]{0x1f449, 0x1f3fc}, emojiResources.getResId("1f449_1f3fc")),
                new Emoji(new int[]{0x1f449, 0x1f3fd}, emojiResources.getResId("1f449_1f3fd")), new Emoji(new int[]{0x1f449, 0x1f3fe},
                emojiResources.getResId("1f449_1f3fe")), new Emoji(new int[]{0x1f449, 0x1f3ff}, emojiResources.getResId("1f449_1f3ff"))));
        arrayList.add(new Emoji(0x1f446, emojiResources.getResId("1f446"), new Emoji(new int[]{0x1f446, 0x1f3fb},
                emojiResources.getResId("1f446_1f3fb")), new Emoji(new int[]{0x1f446, 0x1f3fc}, emojiResources.getResId("1f446_1f3fc")),
                new Emoji(new int[]{0x1f446, 0x1f3fd}, emojiResources.getResId("1f446_1f3fd")), new Emoji(new int[]{0x1f446, 0x1f3fe},
                emojiResources.getResId("1f446_1f3fe")), new Emoji(new int[]{0x1f446, 0x1f3ff}, emojiResources.getResId("1f446_1f3ff"))));
        arrayList.add(new Emoji(0x1f447, emojiResources.getResId("1f447"), new Emoji(new int[]{0x1f447, 0x1f3fb},
                emojiResources.getResId("1f447_1f3fb")), new Emoji(new int[]{0x1f447, 0x1f3fc}, emojiResources.getResId("1f447_1f3fc")),
                new Emoji(new int[]{0x1f447, 0x1f3fd}, emojiResources.getResId("1f447_1f3fd")), new Emoji(new int[]{0x1f447, 0x1f3fe},
                emojiResources.getResId("1f447_1f3fe")), new Emoji(new int[]{0x1f447, 0x1f3ff}, emojiResources.getResId("1f447_1f3ff"))));
        // Same mixed case as 0x270a: a four-digit base with five-digit modifiers. Each key is
        // "261d_" followed by the modifier's digits, for example "261d_1f3ff" for the last
        // variant.
        arrayList.add(new Emoji(0x261d, emojiResources.getResId("261d"), new Emoji(new int[]{0x261d, 0x1f3fb},
                emojiResources.getResId("261d_1f3fb")), new Emoji(new int[]{0x261d, 0x1f3fc}, emojiResources.getResId("261d_1f3fc")),
                new Emoji(new int[]{0x261d, 0x1f3fd}, emojiResources.getResId("261d_1f3fd")), new Emoji(new int[]{0x261d, 0x1f3fe},
                emojiResources.getResId("261d_1f3fe")), new Emoji(new int[]{0x261d, 0x1f3ff}, emojiResources.getResId("261d_1f3ff"))));
        arrayList.add(new Emoji(0x270b, emojiResources.getResId("270b"), new Emoji(new int[]{0x270b, 0x1f3fb},
                emojiResources.getResId("270b_1f3fb")), new Emoji(new int[]{0x270b, 0x1f3fc}, emojiResources.getResId("270b_1f3fc")),
                new Emoji(new int[]{0x270b, 0x1f3fd}, emojiResources.getResId("270b_1f3fd")), new Emoji(new int[]{0x270b, 0x1f3fe},
                emojiResources.getResId("270b_1f3fe")), new Emoji(new int[]{0x270b, 0x1f3ff}, emojiResources.getResId("270b_1f3ff"))));
        arrayList.add(new Emoji(0x1f91a, emojiResources.getResId("1f91a"), new Emoji(new int[]{0x1f91a, 0x1f3fb},
                emojiResources.getResId("1f91a_1f3fb")), new Emoji(new int[]{0x1f91a, 0x1f3fc}, emojiResources.getResId("1f91a_1f3fc")),
                new Emoji(new int[]{0x1f91a, 0x1f3fd}, emojiResources.getResId("1f91a_1f3fd")), new Emoji(new int[]{0x1f91a, 0x1f3fe},
                emojiResources.getResId("1f91a_1f3fe")), new Emoji(new int[]{0x1f91a, 0x1f3ff}, emojiResources.getResId("1f91a_1f3ff"))));
        arrayList.add(new Emoji(0x1f590, emojiResources.getResId("1f590"), new Emoji(new int[]{0x1f590, 0x1f3fb},
                emojiResources.getResId("1f590_1f3fb")), new Emoji(new int[]{0x1f590, 0x1f3fc}, emojiResources.getResId("1f590_1f3fc")),
                new Emoji(new int[]{0x1f590, 0x1f3fd}, emojiResources.getResId("1f590_1f3fd")), new Emoji(new int[]{0x1f590, 0x1f3fe},
                emojiResources.getResId("1f590_1f3fe")), new Emoji(new int[]{0x1f590, 0x1f3ff}, emojiResources.getResId("1f590_1f3ff"))));
        arrayList.add(new Emoji(0x1f596, emojiResources.getResId("1f596"), new Emoji(new int[]{0x1f596, 0x1f3fb},
                emojiResources.getResId("1f596_1f3fb")), new Emoji(new int[]{0x1f596, 0x1f3fc}, emojiResources.getResId("1f596_1f3fc")),
                new Emoji(new int[]{0x1f596, 0x1f3fd}, emojiResources.getResId("1f596_1f3fd")), new Emoji(new int[]{0x1f596, 0x1f3fe},
                emojiResources.getResId("1f596_1f3fe")), new Emoji(new int[]{0x1f596, 0x1f3ff}, emojiResources.getResId("1f596_1f3ff"))));
        arrayList.add(new Emoji(0x1f44b, emojiResources.getResId("1f44b"), new Emoji(new int[]{0x1f44b, 0x1f3fb},
                emojiResources.getResId("1f44b_1f3fb")), new Emoji(new int[]{0x1f44b, 0x1f3fc}, emojiResources.getResId("1f44b_1f3fc")),
                new Emoji(new int[]{0x1f44b, 0x1f3fd}, emojiResources.getResId("1f44b_1f3fd")), new Emoji(new int[]{0x1f44b, 0x1f3fe},
                emojiResources.getResId("1f44b_1f3fe")), new Emoji(new int[]{0x1f44b, 0x1f3ff}, emojiResources.getResId("1f44b_1f3ff"))));
        arrayList.add(new Emoji(0x1f919, emojiResources.getResId("1f919"), new Emoji(new int[]{0x1f919, 0x1f3fb},
                emojiResources.getResId("1f919_1f3fb")), new Emoji(new int[]{0x1f919, 0x1f3fc}, emojiResources.getResId("1f919_1f3fc")),
                new Emoji(new int[]{0x1f919, 0x1f3fd}, emojiResources.getResId("1f919_1f3fd")), new Emoji(new int[]{0x1f919, 0x1f3fe},
                emojiResources.getResId("1f919_1f3fe")), new Emoji(new int[]{0x1f919, 0x1f3ff}, emojiResources.getResId("1f919_1f3ff"))));
        arrayList.add(new Emoji(0x1f4aa, emojiResources.getResId("1f4aa"), new Emoji(new int[]{0x1f4aa, 0x1f3fb},
                emojiResources.getResId("1f4aa_1f3fb")), new Emoji(new int[]{0x1f4aa, 0x1f3fc}, emojiResources.getResId("1f4aa_1f3fc")),
                new Emoji(new int[]{0x1f4aa, 0x1f3fd}, emojiResources.getResId("1f4aa_1f3fd")), new Emoji(new int[]{0x1f4aa, 0x1f3fe},
                emojiResources.getResId("1f4aa_1f3fe")), new Emoji(new int[]{0x1f4aa, 0x1f3ff}, emojiResources.getResId("1f4aa_1f3ff"))));
        arrayList.add(new Emoji(0x1f595, emojiResources.getResId("1f595"), new Emoji(new int[]{0x1f595, 0x1f3fb},
                emojiResources.getResId("1f595_1f3fb")), new Emoji(new int[]{0x1f595, 0x1f3fc}, emojiResources.getResId("1f595_1f3fc")),
                new Emoji(new int[]{0x1f595, 0x1f3fd}, emojiResources.getResId("1f595_1f3fd")), new Emoji(new int[]{0x1f595, 0x1f3fe},
                emojiResources.getResId("1f595_1f3fe")), new Emoji(new int[]{0x1f595, 0x1f3ff}, emojiResources.getResId("1f595_1f3ff"))));
        arrayList.add(new Emoji(0x270d, emojiResources.getResId("270d"), new Emoji(new int[]{0x270d, 0x1f3fb},
                emojiResources.getResId("270d_1f3fb")), new Emoji(new int[]{0x270d, 0x1f3fc}, emojiResources.getResId("270d_1f3fc")),
                new Emoji(new int[]{0x270d, 0x1f3fd}, emojiResources.getResId("270d_1f3fd")), new Emoji(new int[]{0x270d, 0x1f3fe},
                emojiResources.getResId("270d_1f3fe")), new Emoji(new int[]{0x270d, 0x1f3ff}, emojiResources.getResId("270d_1f3ff"))));
        // The variants are passed in order of modifier value, lowest first, and that is the order
        // the library receives them in. The entry after this one still uses the toned form; the
        // untoned run starts after it.
        arrayList.add(new Emoji(0x1f933, emojiResources.getResId("1f933"), new Emoji(new int[]{0x1f933, 0x1f3fb},
                emojiResources.getResId("1f933_1f3fb")), new Emoji(new int[]{0x1f933, 0x1f3fc}, emojiResources.getResId("1f933_1f3fc")),
                new Emoji(new int[]{0x1f933, 0x1f3fd}, emojiResources.getResId("1f933_1f3fd")), new Emoji(new int[]{0x1f933, 0x1f3fe},
                emojiResources.getResId("1f933_1f3fe")), new Emoji(new int[]{0x1f933, 0x1f3ff}, emojiResources.getResId("1f933_1f3ff"))));
        arrayList.add(new Emoji(0x1f485, emojiResources.getResId("1f485"), new Emoji(new int[]{0x1f485, 0x1f3fb},
                emojiResources.getResId("1f485_1f3fb")), new Emoji(new int[]{0x1f485, 0x1f3fc}, emojiResources.getResId("1f485_1f3fc")),
                new Emoji(new int[]{0x1f485, 0x1f3fd}, emojiResources.getResId("1f485_1f3fd")), new Emoji(new int[]{0x1f485, 0x1f3fe},
                emojiResources.getResId("1f485_1f3fe")), new Emoji(new int[]{0x1f485, 0x1f3ff}, emojiResources.getResId("1f485_1f3ff"))));
        // Untoned entries pass only a code point and one resource id. Adding a variant later means
        // switching to the form with trailing Emoji arguments used above.
        arrayList.add(new Emoji(0x1f48d, emojiResources.getResId("1f48d")));
        // Like the entry just before it, these four take the two-argument form and make one lookup
        // each. Toned and untoned entries may be mixed in any order, because the list accepts both
        // forms and only the order of the add calls matters.
        arrayList.add(new Emoji(0x1f484, emojiResources.getResId("1f484")));
        arrayList.add(new Emoji(0x1f48b, emojiResources.getResId("1f48b")));
        arrayList.add(new Emoji(0x1f444, emojiResources.getResId("1f444")));
        arrayList.add(new Emoji(0x1f445, emojiResources.getResId("1f445")));
        // Toned entries resume here with the same base_modifier key pattern. For example,
        // {0x1f442, 0x1f3fd} is looked up as "1f442_1f3fd".
        arrayList.add(new Emoji(0x1f442, emojiResources.getResId("1f442"), new Emoji(new int[]{0x1f442, 0x1f3fb},
                emojiResources.getResId("1f442_1f3fb")), new Emoji(new int[]{0x1f442, 0x1f3fc}, emojiResources.getResId("1f442_1f3fc")),
                new Emoji(new int[]{0x1f442, 0x1f3fd}, emojiResources.getResId("1f442_1f3fd")), new Emoji(new int[]{0x1f442, 0x1f3fe},
                emojiResources.getResId("1f442_1f3fe")), new Emoji(new int[]{0x1f442, 0x1f3ff}, emojiResources.getResId("1f442_1f3ff"))));
        arrayList.add(new Emoji(0x1f443, emojiResources.getResId("1f443"), new Emoji(new int[]{0x1f443, 0x1f3fb},
                emojiResources.getResId("1f443_1f3fb")), new Emoji(new int[]{0x1f443, 0x1f3fc}, emojiResources.getResId("1f443_1f3fc")),
                new Emoji(new int[]{0x1f443, 0x1f3fd}, emojiResources.getResId("1f443_1f3fd")), new Emoji(new int[]{0x1f443, 0x1f3fe},
                emojiResources.getResId("1f443_1f3fe")), new Emoji(new int[]{0x1f443, 0x1f3ff}, emojiResources.getResId("1f443_1f3ff"))));
        // Six untoned single code points follow, from 0x1f463 to 0x1f465. Both 0x1f464 and 0x1f465
        // are single code points with one key each, unlike the multi-person entries near the end,
        // which need the int array constructor.
        arrayList.add(new Emoji(0x1f463, emojiResources.getResId("1f463")));
        arrayList.add(new Emoji(0x1f441, emojiResources.getResId("1f441")));
        arrayList.add(new Emoji(0x1f440, emojiResources.getResId("1f440")));
        arrayList.add(new Emoji(0x1f5e3, emojiResources.getResId("1f5e3")));
        arrayList.add(new Emoji(0x1f464, emojiResources.getResId("1f464")));
        arrayList.add(new Emoji(0x1f465, emojiResources.getResId("1f465")));
        // Single code point bases with the five modifier variants continue here. After the 0x1f469
        // entry, the list switches to entries whose base is itself an int array sequence.
        arrayList.add(new Emoji(0x1f476, emojiResources.getResId("1f476"), new Emoji(new int[]{0x1f476, 0x1f3fb},
                emojiResources.getResId("1f476_1f3fb")), new Emoji(new int[]{0x1f476, 0x1f3fc}, emojiResources.getResId("1f476_1f3fc")),
                new Emoji(new int[]{0x1f476, 0x1f3fd}, emojiResources.getResId("1f476_1f3fd")), new Emoji(new int[]{0x1f476, 0x1f3fe},
                emojiResources.getResId("1f476_1f3fe")), new Emoji(new int[]{0x1f476, 0x1f3ff}, emojiResources.getResId("1f476_1f3ff"))));
        arrayList.add(new Emoji(0x1f466, emojiResources.getResId("1f466"), new Emoji(new int[]{0x1f466, 0x1f3fb},
                emojiResources.getResId("1f466_1f3fb")), new Emoji(new int[]{0x1f466, 0x1f3fc}, emojiResources.getResId("1f466_1f3fc")),
                new Emoji(new int[]{0x1f466, 0x1f3fd}, emojiResources.getResId("1f466_1f3fd")), new Emoji(new int[]{0x1f466, 0x1f3fe},
                emojiResources.getResId("1f466_1f3fe")), new Emoji(new int[]{0x1f466, 0x1f3ff}, emojiResources.getResId("1f466_1f3ff"))));
        arrayList.add(new Emoji(0x1f467, emojiResources.getResId("1f467"), new Emoji(new int[]{0x1f467, 0x1f3fb},
                emojiResources.getResId("1f467_1f3fb")), new Emoji(new int[]{0x1f467, 0x1f3fc}, emojiResources.getResId("1f467_1f3fc")),
                new Emoji(new int[]{0x1f467, 0x1f3fd}, emojiResources.getResId("1f467_1f3fd")), new Emoji(new int[]{0x1f467, 0x1f3fe},
                emojiResources.getResId("1f467_1f3fe")), new Emoji(new int[]{0x1f467, 0x1f3ff}, emojiResources.getResId("1f467_1f3ff"))));
        // 0x1f468 is added here as a plain toned entry and reappears later as the first value of
        // many sequences. Those sequences are separate elements with their own keys; they neither
        // replace nor extend this one.
        arrayList.add(new Emoji(0x1f468, emojiResources.getResId("1f468"), new Emoji(new int[]{0x1f468, 0x1f3fb},
                emojiResources.getResId("1f468_1f3fb")), new Emoji(new int[]{0x1f468, 0x1f3fc}, emojiResources.getResId("1f468_1f3fc")),
                new Emoji(new int[]{0x1f468, 0x1f3fd}, emojiResources.getResId("1f468_1f3fd")), new Emoji(new int[]{0x1f468, 0x1f3fe},
                emojiResources.getResId("1f468_1f3fe")), new Emoji(new int[]{0x1f468, 0x1f3ff}, emojiResources.getResId("1f468_1f3ff"))));
        // The same holds for 0x1f469. This plain entry and the later sequences starting with
        // 0x1f469 are independent list elements, and each makes its own six lookups where it has
        // variants.
        arrayList.add(new Emoji(0x1f469, emojiResources.getResId("1f469"), new Emoji(new int[]{0x1f469, 0x1f3fb},
                emojiResources.getResId("1f469_1f3fb")), new Emoji(new int[]{0x1f469, 0x1f3fc}, emojiResources.getResId("1f469_1f3fc")),
                new Emoji(new int[]{0x1f469, 0x1f3fd}, emojiResources.getResId("1f469_1f3fd")), new Emoji(new int[]{0x1f469, 0x1f3fe},
                emojiResources.getResId("1f469_1f3fe")), new Emoji(new int[]{0x1f469, 0x1f3ff}, emojiResources.getResId("1f469_1f3ff"))));
        // First sequence-based entry. The base is {0x1f471, 0x200d, 0x2640, 0xfe0f}: the person
        // code point joined to the female sign by the zero width joiner, ending with variation
        // selector-16. Its key joins all four hex values with underscores. Each variant inserts
        // one skin tone modifier right after the first code point, so arrays grow from four values
        // to five, for example {0x1f471, 0x1f3fb, 0x200d, 0x2640, 0xfe0f} under
        // "1f471_1f3fb_200d_2640_fe0f". A modifier placed anywhere else would give a different
        // sequence and a different key.
        arrayList.add(new Emoji(new int[]{0x1f471, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f471_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f471, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f471_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f471, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f471_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f471, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f471_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f471, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f471_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f471, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f471_1f3ff_200d_2640_fe0f"))));
        // The plain 0x1f471 entry follows its female-sign form, so the two sit side by side. They
        // are separate list elements with separate keys, and neither is a variant of the other.
        // For these person codes the female sequence is added first and the plain code point
        // second.
        arrayList.add(new Emoji(0x1f471, emojiResources.getResId("1f471"), new Emoji(new int[]{0x1f471, 0x1f3fb},
                emojiResources.getResId("1f471_1f3fb")), new Emoji(new int[]{0x1f471, 0x1f3fc}, emojiResources.getResId("1f471_1f3fc")),
                new Emoji(new int[]{0x1f471, 0x1f3fd}, emojiResources.getResId("1f471_1f3fd")), new Emoji(new int[]{0x1f471, 0x1f3fe},
                emojiResources.getResId("1f471_1f3fe")), new Emoji(new int[]{0x1f471, 0x1f3ff}, emojiResources.getResId("1f471_1f3ff"))));
        // From 0x1f474 to 0x1f472, three more single code point bases with five variants each
        // follow, eighteen getResId calls in all.
        arrayList.add(new Emoji(0x1f474, emojiResources.getResId("1f474"), new Emoji(new int[]{0x1f474, 0x1f3fb},
                emojiResources.getResId("1f474_1f3fb")), new Emoji(new int[]{0x1f474, 0x1f3fc}, emojiResources.getResId("1f474_1f3fc")),
                new Emoji(new int[]{0x1f474, 0x1f3fd}, emojiResources.getResId("1f474_1f3fd")), new Emoji(new int[]{0x1f474, 0x1f3fe},
                emojiResources.getResId("1f474_1f3fe")), new Emoji(new int[]{0x1f474, 0x1f3ff}, emojiResources.getResId("1f474_1f3ff"))));
        arrayList.add(new Emoji(0x1f475, emojiResources.getResId("1f475"), new Emoji(new int[]{0x1f475, 0x1f3fb},
                emojiResources.getResId("1f475_1f3fb")), new Emoji(new int[]{0x1f475, 0x1f3fc}, emojiResources.getResId("1f475_1f3fc")),
                new Emoji(new int[]{0x1f475, 0x1f3fd}, emojiResources.getResId("1f475_1f3fd")), new Emoji(new int[]{0x1f475, 0x1f3fe},
                emojiResources.getResId("1f475_1f3fe")), new Emoji(new int[]{0x1f475, 0x1f3ff}, emojiResources.getResId("1f475_1f3ff"))));
        arrayList.add(new Emoji(0x1f472, emojiResources.getResId("1f472"), new Emoji(new int[]{0x1f472, 0x1f3fb},
                emojiResources.getResId("1f472_1f3fb")), new Emoji(new int[]{0x1f472, 0x1f3fc}, emojiResources.getResId("1f472_1f3fc")),
                new Emoji(new int[]{0x1f472, 0x1f3fd}, emojiResources.getResId("1f472_1f3fd")), new Emoji(new int[]{0x1f472, 0x1f3fe},
                emojiResources.getResId("1f472_1f3fe")), new Emoji(new int[]{0x1f472, 0x1f3ff}, emojiResources.getResId("1f472_1f3ff"))));
        // Same pairing for 0x1f473: the female sequence first, then the plain code point with its
        // modifiers. In the sequence each tone goes between 0x1f473 and 0x200d, so
        // "1f473_1f3fe_200d_2640_fe0f" is the key of the fourth variant.
        arrayList.add(new Emoji(new int[]{0x1f473, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f473_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f473, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f473_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f473, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f473_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f473, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f473_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f473, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f473_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f473, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f473_1f3ff_200d_2640_fe0f"))));
        arrayList.add(new Emoji(0x1f473, emojiResources.getResId("1f473"), new Emoji(new int[]{0x1f473, 0x1f3fb},
                emojiResources.getResId("1f473_1f3fb")), new Emoji(new int[]{0x1f473, 0x1f3fc}, emojiResources.getResId("1f473_1f3fc")),
                new Emoji(new int[]{0x1f473, 0x1f3fd}, emojiResources.getResId("1f473_1f3fd")), new Emoji(new int[]{0x1f473, 0x1f3fe},
                emojiResources.getResId("1f473_1f3fe")), new Emoji(new int[]{0x1f473, 0x1f3ff}, emojiResources.getResId("1f473_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f46e, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f46e_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f46e, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f46e_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f46e, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f46e_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f46e, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f46e_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f46e, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f46e_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f46e, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f46e_1f3ff_200d_2640_fe0f"))));
        // The plain 0x1f46e entry repeats 0x1f46e as the first value of every variant array, and
        // its keys run from "1f46e_1f3fb" to "1f46e_1f3ff".
        arrayList.add(new Emoji(0x1f46e, emojiResources.getResId("1f46e"), new Emoji(new int[]{0x1f46e, 0x1f3fb},
                emojiResources.getResId("1f46e_1f3fb")), new Emoji(new int[]{0x1f46e, 0x1f3fc}, emojiResources.getResId("1f46e_1f3fc")),
                new Emoji(new int[]{0x1f46e, 0x1f3fd}, emojiResources.getResId("1f46e_1f3fd")), new Emoji(new int[]{0x1f46e, 0x1f3fe},
                emojiResources.getResId("1f46e_1f3fe")), new Emoji(new int[]{0x1f46e, 0x1f3ff}, emojiResources.getResId("1f46e_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f477, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f477_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f477, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f477_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f477, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f477_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f477, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f477_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f477, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f477_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f477, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f477_1f3ff_200d_2640_fe0f"))));
        arrayList.add(new Emoji(0x1f477, emojiResources.getResId("1f477"), new Emoji(new int[]{0x1f477, 0x1f3fb},
                emojiResources.getResId("1f477_1f3fb")), new Emoji(new int[]{0x1f477, 0x1f3fc}, emojiResources.getResId("1f477_1f3fc")),
                new Emoji(new int[]{0x1f477, 0x1f3fd}, emojiResources.getResId("1f477_1f3fd")), new Emoji(new int[]{0x1f477, 0x1f3fe},
                emojiResources.getResId("1f477_1f3fe")), new Emoji(new int[]{0x1f477, 0x1f3ff}, emojiResources.getResId("1f477_1f3ff"))));
        // The 0x1f482 pair repeats the layout of the pairs above it. Each such pair costs twelve
        // lookups: six for the sequence entry and six for the plain one.
        arrayList.add(new Emoji(new int[]{0x1f482, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f482_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f482, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f482_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f482, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f482_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f482, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f482_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f482, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f482_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f482, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f482_1f3ff_200d_2640_fe0f"))));
        arrayList.add(new Emoji(0x1f482, emojiResources.getResId("1f482"), new Emoji(new int[]{0x1f482, 0x1f3fb},
                emojiResources.getResId("1f482_1f3fb")), new Emoji(new int[]{0x1f482, 0x1f3fc}, emojiResources.getResId("1f482_1f3fc")),
                new Emoji(new int[]{0x1f482, 0x1f3fd}, emojiResources.getResId("1f482_1f3fd")), new Emoji(new int[]{0x1f482, 0x1f3fe},
                emojiResources.getResId("1f482_1f3fe")), new Emoji(new int[]{0x1f482, 0x1f3ff}, emojiResources.getResId("1f482_1f3ff"))));
        // This base differs from the other female sequences. It carries 0xfe0f right after 0x1f575
        // as well as at the end, five values in all. Each variant drops that first 0xfe0f and puts
        // the tone modifier in its place, so base and variants are all five long. The keys follow
        // the arrays exactly: "1f575_fe0f_200d_2640_fe0f" for the base and
        // "1f575_1f3fb_200d_2640_fe0f" for the first variant.
        arrayList.add(new Emoji(new int[]{0x1f575, 0xfe0f, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f575_fe0f_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f575, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f575_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f575, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f575_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f575, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f575_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f575, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f575_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f575, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f575_1f3ff_200d_2640_fe0f"))));
        // The plain 0x1f575 entry has no 0xfe0f at all, neither in its base nor in its two-value
        // variants. Its keys are therefore "1f575" and "1f575_1f3fb" through "1f575_1f3ff".
        arrayList.add(new Emoji(0x1f575, emojiResources.getResId("1f575"), new Emoji(new int[]{0x1f575, 0x1f3fb},
                emojiResources.getResId("1f575_1f3fb")), new Emoji(new int[]{0x1f575, 0x1f3fc}, emojiResources.getResId("1f575_1f3fc")),
                new Emoji(new int[]{0x1f575, 0x1f3fd}, emojiResources.getResId("1f575_1f3fd")), new Emoji(new int[]{0x1f575, 0x1f3fe},
                emojiResources.getResId("1f575_1f3fe")), new Emoji(new int[]{0x1f575, 0x1f3ff}, emojiResources.getResId("1f575_1f3ff"))));
        // Profession sequences start here, in pairs with the 0x1f469 form before the 0x1f468 form.
        // The joined symbol 0x2695 is followed by 0xfe0f, so these bases have four values and
        // their variants five.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f469_200d_2695_fe0f"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f469_1f3fb_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f469_1f3fc_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f469_1f3fd_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f469_1f3fe_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f469_1f3ff_200d_2695_fe0f"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f468_200d_2695_fe0f"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f468_1f3fb_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f468_1f3fc_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f468_1f3fd_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f468_1f3fe_200d_2695_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x2695, 0xfe0f}, emojiResources.getResId("1f468_1f3ff_200d_2695_fe0f"))));
        // Where the joined code point is five digits, as 0x1f33e is, no 0xfe0f is appended. The
        // base then has three values, {0x1f469, 0x200d, 0x1f33e}, and each variant has four, with
        // the modifier again placed second: "1f469_1f3fb_200d_1f33e".
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f33e}, emojiResources.getResId("1f469_200d_1f33e"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f33e}, emojiResources.getResId("1f469_1f3fb_200d_1f33e")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f33e}, emojiResources.getResId("1f469_1f3fc_200d_1f33e")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f33e}, emojiResources.getResId("1f469_1f3fd_200d_1f33e")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f33e}, emojiResources.getResId("1f469_1f3fe_200d_1f33e")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f33e}, emojiResources.getResId("1f469_1f3ff_200d_1f33e"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f33e}, emojiResources.getResId("1f468_200d_1f33e"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f33e}, emojiResources.getResId("1f468_1f3fb_200d_1f33e")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f33e}, emojiResources.getResId("1f468_1f3fc_200d_1f33e")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f33e}, emojiResources.getResId("1f468_1f3fd_200d_1f33e")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f33e}, emojiResources.getResId("1f468_1f3fe_200d_1f33e")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f33e}, emojiResources.getResId("1f468_1f3ff_200d_1f33e"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f373}, emojiResources.getResId("1f469_200d_1f373"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f373}, emojiResources.getResId("1f469_1f3fb_200d_1f373")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f373}, emojiResources.getResId("1f469_1f3fc_200d_1f373")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f373}, emojiResources.getResId("1f469_1f3fd_200d_1f373")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f373}, emojiResources.getResId("1f469_1f3fe_200d_1f373")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f373}, emojiResources.getResId("1f469_1f3ff_200d_1f373"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f373}, emojiResources.getResId("1f468_200d_1f373"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f373}, emojiResources.getResId("1f468_1f3fb_200d_1f373")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f373}, emojiResources.getResId("1f468_1f3fc_200d_1f373")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f373}, emojiResources.getResId("1f468_1f3fd_200d_1f373")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f373}, emojiResources.getResId("1f468_1f3fe_200d_1f373")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f373}, emojiResources.getResId("1f468_1f3ff_200d_1f373"))));
        // 0x1f393 is joined here as part of a sequence and appears again on its own near the end
        // of the list. The two are different sequences with different keys, "1f469_200d_1f393" and
        // "1f393", and neither affects the other.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f393}, emojiResources.getResId("1f469_200d_1f393"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f393}, emojiResources.getResId("1f469_1f3fb_200d_1f393")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f393}, emojiResources.getResId("1f469_1f3fc_200d_1f393")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f393}, emojiResources.getResId("1f469_1f3fd_200d_1f393")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f393}, emojiResources.getResId("1f469_1f3fe_200d_1f393")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f393}, emojiResources.getResId("1f469_1f3ff_200d_1f393"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f393}, emojiResources.getResId("1f468_200d_1f393"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f393}, emojiResources.getResId("1f468_1f3fb_200d_1f393")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f393}, emojiResources.getResId("1f468_1f3fc_200d_1f393")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f393}, emojiResources.getResId("1f468_1f3fd_200d_1f393")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f393}, emojiResources.getResId("1f468_1f3fe_200d_1f393")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f393}, emojiResources.getResId("1f468_1f3ff_200d_1f393"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f3a4}, emojiResources.getResId("1f469_200d_1f3a4"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f3a4}, emojiResources.getResId("1f469_1f3fb_200d_1f3a4")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f3a4}, emojiResources.getResId("1f469_1f3fc_200d_1f3a4")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f3a4}, emojiResources.getResId("1f469_1f3fd_200d_1f3a4")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f3a4}, emojiResources.getResId("1f469_1f3fe_200d_1f3a4")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f3a4}, emojiResources.getResId("1f469_1f3ff_200d_1f3a4"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f3a4}, emojiResources.getResId("1f468_200d_1f3a4"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f3a4}, emojiResources.getResId("1f468_1f3fb_200d_1f3a4")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f3a4}, emojiResources.getResId("1f468_1f3fc_200d_1f3a4")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f3a4}, emojiResources.getResId("1f468_1f3fd_200d_1f3a4")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f3a4}, emojiResources.getResId("1f468_1f3fe_200d_1f3a4")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f3a4}, emojiResources.getResId("1f468_1f3ff_200d_1f3a4"))));
        // Within each profession pair only the first code point differs, 0x1f469 or 0x1f468. The
        // keys differ in the same first segment: "1f469_200d_1f3eb" against "1f468_200d_1f3eb".
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f3eb}, emojiResources.getResId("1f469_200d_1f3eb"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f3eb}, emojiResources.getResId("1f469_1f3fb_200d_1f3eb")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f3eb}, emojiResources.getResId("1f469_1f3fc_200d_1f3eb")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f3eb}, emojiResources.getResId("1f469_1f3fd_200d_1f3eb")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f3eb}, emojiResources.getResId("1f469_1f3fe_200d_1f3eb")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f3eb}, emojiResources.getResId("1f469_1f3ff_200d_1f3eb"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f3eb}, emojiResources.getResId("1f468_200d_1f3eb"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f3eb}, emojiResources.getResId("1f468_1f3fb_200d_1f3eb")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f3eb}, emojiResources.getResId("1f468_1f3fc_200d_1f3eb")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f3eb}, emojiResources.getResId("1f468_1f3fd_200d_1f3eb")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f3eb}, emojiResources.getResId("1f468_1f3fe_200d_1f3eb")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f3eb}, emojiResources.getResId("1f468_1f3ff_200d_1f3eb"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f3ed}, emojiResources.getResId("1f469_200d_1f3ed"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f3ed}, emojiResources.getResId("1f469_1f3fb_200d_1f3ed")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f3ed}, emojiResources.getResId("1f469_1f3fc_200d_1f3ed")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f3ed}, emojiResources.getResId("1f469_1f3fd_200d_1f3ed")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f3ed}, emojiResources.getResId("1f469_1f3fe_200d_1f3ed")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f3ed}, emojiResources.getResId("1f469_1f3ff_200d_1f3ed"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f3ed}, emojiResources.getResId("1f468_200d_1f3ed"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f3ed}, emojiResources.getResId("1f468_1f3fb_200d_1f3ed")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f3ed}, emojiResources.getResId("1f468_1f3fc_200d_1f3ed")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f3ed}, emojiResources.getResId("1f468_1f3fd_200d_1f3ed")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f3ed}, emojiResources.getResId("1f468_1f3fe_200d_1f3ed")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f3ed}, emojiResources.getResId("1f468_1f3ff_200d_1f3ed"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f4bb}, emojiResources.getResId("1f469_200d_1f4bb"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f4bb}, emojiResources.getResId("1f469_1f3fb_200d_1f4bb")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f4bb}, emojiResources.getResId("1f469_1f3fc_200d_1f4bb")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f4bb}, emojiResources.getResId("1f469_1f3fd_200d_1f4bb")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f4bb}, emojiResources.getResId("1f469_1f3fe_200d_1f4bb")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f4bb}, emojiResources.getResId("1f469_1f3ff_200d_1f4bb"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f4bb}, emojiResources.getResId("1f468_200d_1f4bb"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f4bb}, emojiResources.getResId("1f468_1f3fb_200d_1f4bb")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f4bb}, emojiResources.getResId("1f468_1f3fc_200d_1f4bb")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f4bb}, emojiResources.getResId("1f468_1f3fd_200d_1f4bb")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f4bb}, emojiResources.getResId("1f468_1f3fe_200d_1f4bb")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f4bb}, emojiResources.getResId("1f468_1f3ff_200d_1f4bb"))));
        // 0x1f4bc is likewise used both as the joined object in this sequence and as a standalone
        // entry in the closing run. Their keys, "1f469_200d_1f4bc" and "1f4bc", are distinct.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f4bc}, emojiResources.getResId("1f469_200d_1f4bc"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f4bc}, emojiResources.getResId("1f469_1f3fb_200d_1f4bc")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f4bc}, emojiResources.getResId("1f469_1f3fc_200d_1f4bc")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f4bc}, emojiResources.getResId("1f469_1f3fd_200d_1f4bc")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f4bc}, emojiResources.getResId("1f469_1f3fe_200d_1f4bc")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f4bc}, emojiResources.getResId("1f469_1f3ff_200d_1f4bc"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f4bc}, emojiResources.getResId("1f468_200d_1f4bc"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f4bc}, emojiResources.getResId("1f468_1f3fb_200d_1f4bc")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f4bc}, emojiResources.getResId("1f468_1f3fc_200d_1f4bc")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f4bc}, emojiResources.getResId("1f468_1f3fd_200d_1f4bc")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f4bc}, emojiResources.getResId("1f468_1f3fe_200d_1f4bc")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f4bc}, emojiResources.getResId("1f468_1f3ff_200d_1f4bc"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f527}, emojiResources.getResId("1f469_200d_1f527"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f527}, emojiResources.getResId("1f469_1f3fb_200d_1f527")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f527}, emojiResources.getResId("1f469_1f3fc_200d_1f527")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f527}, emojiResources.getResId("1f469_1f3fd_200d_1f527")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f527}, emojiResources.getResId("1f469_1f3fe_200d_1f527")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f527}, emojiResources.getResId("1f469_1f3ff_200d_1f527"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f527}, emojiResources.getResId("1f468_200d_1f527"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f527}, emojiResources.getResId("1f468_1f3fb_200d_1f527")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f527}, emojiResources.getResId("1f468_1f3fc_200d_1f527")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f527}, emojiResources.getResId("1f468_1f3fd_200d_1f527")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f527}, emojiResources.getResId("1f468_1f3fe_200d_1f527")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f527}, emojiResources.getResId("1f468_1f3ff_200d_1f527"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f52c}, emojiResources.getResId("1f469_200d_1f52c"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f52c}, emojiResources.getResId("1f469_1f3fb_200d_1f52c")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f52c}, emojiResources.getResId("1f469_1f3fc_200d_1f52c")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f52c}, emojiResources.getResId("1f469_1f3fd_200d_1f52c")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f52c}, emojiResources.getResId("1f469_1f3fe_200d_1f52c")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f52c}, emojiResources.getResId("1f469_1f3ff_200d_1f52c"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f52c}, emojiResources.getResId("1f468_200d_1f52c"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f52c}, emojiResources.getResId("1f468_1f3fb_200d_1f52c")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f52c}, emojiResources.getResId("1f468_1f3fc_200d_1f52c")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f52c}, emojiResources.getResId("1f468_1f3fd_200d_1f52c")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f52c}, emojiResources.getResId("1f468_1f3fe_200d_1f52c")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f52c}, emojiResources.getResId("1f468_1f3ff_200d_1f52c"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f3a8}, emojiResources.getResId("1f469_200d_1f3a8"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f3a8}, emojiResources.getResId("1f469_1f3fb_200d_1f3a8")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f3a8}, emojiResources.getResId("1f469_1f3fc_200d_1f3a8")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f3a8}, emojiResources.getResId("1f469_1f3fd_200d_1f3a8")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f3a8}, emojiResources.getResId("1f469_1f3fe_200d_1f3a8")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f3a8}, emojiResources.getResId("1f469_1f3ff_200d_1f3a8"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f3a8}, emojiResources.getResId("1f468_200d_1f3a8"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f3a8}, emojiResources.getResId("1f468_1f3fb_200d_1f3a8")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f3a8}, emojiResources.getResId("1f468_1f3fc_200d_1f3a8")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f3a8}, emojiResources.getResId("1f468_1f3fd_200d_1f3a8")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f3a8}, emojiResources.getResId("1f468_1f3fe_200d_1f3a8")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f3a8}, emojiResources.getResId("1f468_1f3ff_200d_1f3a8"))));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f692}, emojiResources.getResId("1f469_200d_1f692"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f692}, emojiResources.getResId("1f469_1f3fb_200d_1f692")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f692}, emojiResources.getResId("1f469_1f3fc_200d_1f692")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f692}, emojiResources.getResId("1f469_1f3fd_200d_1f692")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f692}, emojiResources.getResId("1f469_1f3fe_200d_1f692")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f692}, emojiResources.getResId("1f469_1f3ff_200d_1f692"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f692}, emojiResources.getResId("1f468_200d_1f692"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f692}, emojiResources.getResId("1f468_1f3fb_200d_1f692")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f692}, emojiResources.getResId("1f468_1f3fc_200d_1f692")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f692}, emojiResources.getResId("1f468_1f3fd_200d_1f692")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f692}, emojiResources.getResId("1f468_1f3fe_200d_1f692")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f692}, emojiResources.getResId("1f468_1f3ff_200d_1f692"))));
        // The object code point 0x2708 is four digits and, like 0x2695 above, is followed by
        // 0xfe0f. That brings back the four-value base and five-value variants. Whether a sequence
        // ends in 0xfe0f is fixed per entry by what is written here; no code works it out.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f469_200d_2708_fe0f"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f469_1f3fb_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f469_1f3fc_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f469_1f3fd_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f469_1f3fe_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f469_1f3ff_200d_2708_fe0f"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f468_200d_2708_fe0f"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f468_1f3fb_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f468_1f3fc_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f468_1f3fd_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f468_1f3fe_200d_2708_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x2708, 0xfe0f}, emojiResources.getResId("1f468_1f3ff_200d_2708_fe0f"))));
        // 0x1f680 is five digits, so this pair returns to the three-value base and four-value
        // variants with no trailing 0xfe0f, for example "1f469_1f3fc_200d_1f680".
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f680}, emojiResources.getResId("1f469_200d_1f680"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x1f680}, emojiResources.getResId("1f469_1f3fb_200d_1f680")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x1f680}, emojiResources.getResId("1f469_1f3fc_200d_1f680")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x1f680}, emojiResources.getResId("1f469_1f3fd_200d_1f680")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x1f680}, emojiResources.getResId("1f469_1f3fe_200d_1f680")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x1f680}, emojiResources.getResId("1f469_1f3ff_200d_1f680"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f680}, emojiResources.getResId("1f468_200d_1f680"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x1f680}, emojiResources.getResId("1f468_1f3fb_200d_1f680")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x1f680}, emojiResources.getResId("1f468_1f3fc_200d_1f680")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x1f680}, emojiResources.getResId("1f468_1f3fd_200d_1f680")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x1f680}, emojiResources.getResId("1f468_1f3fe_200d_1f680")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x1f680}, emojiResources.getResId("1f468_1f3ff_200d_1f680"))));
        // Last profession pair, again in the four-value form ending in 0xfe0f. After the 0x1f468
        // entry that follows, the list returns to single code point bases with modifiers.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f469_200d_2696_fe0f"),
                new Emoji(new int[]{0x1f469, 0x1f3fb, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f469_1f3fb_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fc, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f469_1f3fc_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fd, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f469_1f3fd_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3fe, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f469_1f3fe_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f469, 0x1f3ff, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f469_1f3ff_200d_2696_fe0f"))));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f468_200d_2696_fe0f"),
                new Emoji(new int[]{0x1f468, 0x1f3fb, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f468_1f3fb_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fc, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f468_1f3fc_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fd, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f468_1f3fd_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3fe, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f468_1f3fe_200d_2696_fe0f")),
                new Emoji(new int[]{0x1f468, 0x1f3ff, 0x200d, 0x2696, 0xfe0f}, emojiResources.getResId("1f468_1f3ff_200d_2696_fe0f"))));
        // Back to the int-plus-variants form: 0x1f936 and the entries after it, up to 0x1f930,
        // each take a single code point base and five two-value variants.
        arrayList.add(new Emoji(0x1f936, emojiResources.getResId("1f936"), new Emoji(new int[]{0x1f936, 0x1f3fb},
                emojiResources.getResId("1f936_1f3fb")), new Emoji(new int[]{0x1f936, 0x1f3fc}, emojiResources.getResId("1f936_1f3fc")),
                new Emoji(new int[]{0x1f936, 0x1f3fd}, emojiResources.getResId("1f936_1f3fd")), new Emoji(new int[]{0x1f936, 0x1f3fe},
                emojiResources.getResId("1f936_1f3fe")), new Emoji(new int[]{0x1f936, 0x1f3ff}, emojiResources.getResId("1f936_1f3ff"))));
        arrayList.add(new Emoji(0x1f385, emojiResources.getResId("1f385"), new Emoji(new int[]{0x1f385, 0x1f3fb},
                emojiResources.getResId("1f385_1f3fb")), new Emoji(new int[]{0x1f385, 0x1f3fc}, emojiResources.getResId("1f385_1f3fc")),
                new Emoji(new int[]{0x1f385, 0x1f3fd}, emojiResources.getResId("1f385_1f3fd")), new Emoji(new int[]{0x1f385, 0x1f3fe},
                emojiResources.getResId("1f385_1f3fe")), new Emoji(new int[]{0x1f385, 0x1f3ff}, emojiResources.getResId("1f385_1f3ff"))));
        arrayList.add(new Emoji(0x1f478, emojiResources.getResId("1f478"), new Emoji(new int[]{0x1f478, 0x1f3fb},
                emojiResources.getResId("1f478_1f3fb")), new Emoji(new int[]{0x1f478, 0x1f3fc}, emojiResources.getResId("1f478_1f3fc")),
                new Emoji(new int[]{0x1f478, 0x1f3fd}, emojiResources.getResId("1f478_1f3fd")), new Emoji(new int[]{0x1f478, 0x1f3fe},
                emojiResources.getResId("1f478_1f3fe")), new Emoji(new int[]{0x1f478, 0x1f3ff}, emojiResources.getResId("1f478_1f3ff"))));
        arrayList.add(new Emoji(0x1f934, emojiResources.getResId("1f934"), new Emoji(new int[]{0x1f934, 0x1f3fb},
                emojiResources.getResId("1f934_1f3fb")), new Emoji(new int[]{0x1f934, 0x1f3fc}, emojiResources.getResId("1f934_1f3fc")),
                new Emoji(new int[]{0x1f934, 0x1f3fd}, emojiResources.getResId("1f934_1f3fd")), new Emoji(new int[]{0x1f934, 0x1f3fe},
                emojiResources.getResId("1f934_1f3fe")), new Emoji(new int[]{0x1f934, 0x1f3ff}, emojiResources.getResId("1f934_1f3ff"))));
        arrayList.add(new Emoji(0x1f470, emojiResources.getResId("1f470"), new Emoji(new int[]{0x1f470, 0x1f3fb},
                emojiResources.getResId("1f470_1f3fb")), new Emoji(new int[]{0x1f470, 0x1f3fc}, emojiResources.getResId("1f470_1f3fc")),
                new Emoji(new int[]{0x1f470, 0x1f3fd}, emojiResources.getResId("1f470_1f3fd")), new Emoji(new int[]{0x1f470, 0x1f3fe},
                emojiResources.getResId("1f470_1f3fe")), new Emoji(new int[]{0x1f470, 0x1f3ff}, emojiResources.getResId("1f470_1f3ff"))));
        arrayList.add(new Emoji(0x1f935, emojiResources.getResId("1f935"), new Emoji(new int[]{0x1f935, 0x1f3fb},
                emojiResources.getResId("1f935_1f3fb")), new Emoji(new int[]{0x1f935, 0x1f3fc}, emojiResources.getResId("1f935_1f3fc")),
                new Emoji(new int[]{0x1f935, 0x1f3fd}, emojiResources.getResId("1f935_1f3fd")), new Emoji(new int[]{0x1f935, 0x1f3fe},
                emojiResources.getResId("1f935_1f3fe")), new Emoji(new int[]{0x1f935, 0x1f3ff}, emojiResources.getResId("1f935_1f3ff"))));
        arrayList.add(new Emoji(0x1f47c, emojiResources.getResId("1f47c"), new Emoji(new int[]{0x1f47c, 0x1f3fb},
                emojiResources.getResId("1f47c_1f3fb")), new Emoji(new int[]{0x1f47c, 0x1f3fc}, emojiResources.getResId("1f47c_1f3fc")),
                new Emoji(new int[]{0x1f47c, 0x1f3fd}, emojiResources.getResId("1f47c_1f3fd")), new Emoji(new int[]{0x1f47c, 0x1f3fe},
                emojiResources.getResId("1f47c_1f3fe")), new Emoji(new int[]{0x1f47c, 0x1f3ff}, emojiResources.getResId("1f47c_1f3ff"))));
        arrayList.add(new Emoji(0x1f930, emojiResources.getResId("1f930"), new Emoji(new int[]{0x1f930, 0x1f3fb},
                emojiResources.getResId("1f930_1f3fb")), new Emoji(new int[]{0x1f930, 0x1f3fc}, emojiResources.getResId("1f930_1f3fc")),
                new Emoji(new int[]{0x1f930, 0x1f3fd}, emojiResources.getResId("1f930_1f3fd")), new Emoji(new int[]{0x1f930, 0x1f3fe},
                emojiResources.getResId("1f930_1f3fe")), new Emoji(new int[]{0x1f930, 0x1f3ff}, emojiResources.getResId("1f930_1f3ff"))));
        // For 0x1f647 the female sequence again comes first and the plain entry follows it. The
        // entries after these two reverse that order, listing the plain code point first and then
        // its male-sign sequence.
        arrayList.add(new Emoji(new int[]{0x1f647, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f647_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f647, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f647_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f647, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f647_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f647, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f647_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f647, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f647_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f647, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f647_1f3ff_200d_2640_fe0f"))));
        arrayList.add(new Emoji(0x1f647, emojiResources.getResId("1f647"), new Emoji(new int[]{0x1f647, 0x1f3fb},
                emojiResources.getResId("1f647_1f3fb")), new Emoji(new int[]{0x1f647, 0x1f3fc}, emojiResources.getResId("1f647_1f3fc")),
                new Emoji(new int[]{0x1f647, 0x1f3fd}, emojiResources.getResId("1f647_1f3fd")), new Emoji(new int[]{0x1f647, 0x1f3fe},
                emojiResources.getResId("1f647_1f3fe")), new Emoji(new int[]{0x1f647, 0x1f3ff}, emojiResources.getResId("1f647_1f3ff"))));
        // From 0x1f481 on, the plain entry comes first. Its partner, where there is one, uses the
        // male sign 0x2642 instead of 0x2640; otherwise the sequence layout is the same, with the
        // modifier inserted after the first code point.
        arrayList.add(new Emoji(0x1f481, emojiResources.getResId("1f481"), new Emoji(new int[]{0x1f481, 0x1f3fb},
                emojiResources.getResId("1f481_1f3fb")), new Emoji(new int[]{0x1f481, 0x1f3fc}, emojiResources.getResId("1f481_1f3fc")),
                new Emoji(new int[]{0x1f481, 0x1f3fd}, emojiResources.getResId("1f481_1f3fd")), new Emoji(new int[]{0x1f481, 0x1f3fe},
                emojiResources.getResId("1f481_1f3fe")), new Emoji(new int[]{0x1f481, 0x1f3ff}, emojiResources.getResId("1f481_1f3ff"))));
        // The male-sign sequence for 0x1f481. Its first variant is {0x1f481, 0x1f3fb, 0x200d,
        // 0x2642, 0xfe0f} under "1f481_1f3fb_200d_2642_fe0f", five values against the base's four.
        arrayList.add(new Emoji(new int[]{0x1f481, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f481_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f481, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f481_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f481, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f481_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f481, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f481_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f481, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f481_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f481, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f481_1f3ff_200d_2642_fe0f"))));
        arrayList.add(new Emoji(0x1f645, emojiResources.getResId("1f645"), new Emoji(new int[]{0x1f645, 0x1f3fb},
                emojiResources.getResId("1f645_1f3fb")), new Emoji(new int[]{0x1f645, 0x1f3fc}, emojiResources.getResId("1f645_1f3fc")),
                new Emoji(new int[]{0x1f645, 0x1f3fd}, emojiResources.getResId("1f645_1f3fd")), new Emoji(new int[]{0x1f645, 0x1f3fe},
                emojiResources.getResId("1f645_1f3fe")), new Emoji(new int[]{0x1f645, 0x1f3ff}, emojiResources.getResId("1f645_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f645, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f645_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f645, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f645_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f645, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f645_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f645, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f645_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f645, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f645_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f645, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f645_1f3ff_200d_2642_fe0f"))));
        arrayList.add(new Emoji(0x1f646, emojiResources.getResId("1f646"), new Emoji(new int[]{0x1f646, 0x1f3fb},
                emojiResources.getResId("1f646_1f3fb")), new Emoji(new int[]{0x1f646, 0x1f3fc}, emojiResources.getResId("1f646_1f3fc")),
                new Emoji(new int[]{0x1f646, 0x1f3fd}, emojiResources.getResId("1f646_1f3fd")), new Emoji(new int[]{0x1f646, 0x1f3fe},
                emojiResources.getResId("1f646_1f3fe")), new Emoji(new int[]{0x1f646, 0x1f3ff}, emojiResources.getResId("1f646_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f646, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f646_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f646, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f646_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f646, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f646_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f646, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f646_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f646, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f646_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f646, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f646_1f3ff_200d_2642_fe0f"))));
        arrayList.add(new Emoji(0x1f64b, emojiResources.getResId("1f64b"), new Emoji(new int[]{0x1f64b, 0x1f3fb},
                emojiResources.getResId("1f64b_1f3fb")), new Emoji(new int[]{0x1f64b, 0x1f3fc}, emojiResources.getResId("1f64b_1f3fc")),
                new Emoji(new int[]{0x1f64b, 0x1f3fd}, emojiResources.getResId("1f64b_1f3fd")), new Emoji(new int[]{0x1f64b, 0x1f3fe},
                emojiResources.getResId("1f64b_1f3fe")), new Emoji(new int[]{0x1f64b, 0x1f3ff}, emojiResources.getResId("1f64b_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f64b, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64b_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f64b, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64b_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64b, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64b_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64b, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64b_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64b, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64b_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64b, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64b_1f3ff_200d_2642_fe0f"))));
        // 0x1f926 has no plain entry in this list, only the female-sign and male-sign sequences,
        // added in that order as two separate elements costing twelve lookups together. The
        // neighbouring pairs have a plain entry in place of the female one.
        arrayList.add(new Emoji(new int[]{0x1f926, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f926_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f926, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f926_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f926_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f926_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f926_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f926_1f3ff_200d_2640_fe0f"))));
        arrayList.add(new Emoji(new int[]{0x1f926, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f926_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f926, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f926_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f926_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f926_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f926_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f926, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f926_1f3ff_200d_2642_fe0f"))));
        // Same as 0x1f926: 0x1f937 appears only as its two gendered sequences, female first, each
        // with its own five toned variants.
        arrayList.add(new Emoji(new int[]{0x1f937, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f937_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f937, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f937_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f937_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f937_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f937_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f937_1f3ff_200d_2640_fe0f"))));
        arrayList.add(new Emoji(new int[]{0x1f937, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f937_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f937, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f937_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f937_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f937_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f937_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f937, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f937_1f3ff_200d_2642_fe0f"))));
        // For 0x1f64e, and 0x1f64d below it, the plain entry again precedes the male-sign
        // sequence, matching the stretch from 0x1f481 to 0x1f64b.
        arrayList.add(new Emoji(0x1f64e, emojiResources.getResId("1f64e"), new Emoji(new int[]{0x1f64e, 0x1f3fb},
                emojiResources.getResId("1f64e_1f3fb")), new Emoji(new int[]{0x1f64e, 0x1f3fc}, emojiResources.getResId("1f64e_1f3fc")),
                new Emoji(new int[]{0x1f64e, 0x1f3fd}, emojiResources.getResId("1f64e_1f3fd")), new Emoji(new int[]{0x1f64e, 0x1f3fe},
                emojiResources.getResId("1f64e_1f3fe")), new Emoji(new int[]{0x1f64e, 0x1f3ff}, emojiResources.getResId("1f64e_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f64e, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64e_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f64e, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64e_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64e, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64e_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64e, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64e_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64e, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64e_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64e, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64e_1f3ff_200d_2642_fe0f"))));
        arrayList.add(new Emoji(0x1f64d, emojiResources.getResId("1f64d"), new Emoji(new int[]{0x1f64d, 0x1f3fb},
                emojiResources.getResId("1f64d_1f3fb")), new Emoji(new int[]{0x1f64d, 0x1f3fc}, emojiResources.getResId("1f64d_1f3fc")),
                new Emoji(new int[]{0x1f64d, 0x1f3fd}, emojiResources.getResId("1f64d_1f3fd")), new Emoji(new int[]{0x1f64d, 0x1f3fe},
                emojiResources.getResId("1f64d_1f3fe")), new Emoji(new int[]{0x1f64d, 0x1f3ff}, emojiResources.getResId("1f64d_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f64d, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64d_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f64d, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64d_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64d, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64d_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64d, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64d_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64d, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64d_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f64d, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f64d_1f3ff_200d_2642_fe0f"))));
        // 0x1f487 and 0x1f486 follow the same plain-then-male layout. In each male sequence the
        // modifier stays directly after the first code point, so the key of the last variant is
        // "1f487_1f3ff_200d_2642_fe0f".
        arrayList.add(new Emoji(0x1f487, emojiResources.getResId("1f487"), new Emoji(new int[]{0x1f487, 0x1f3fb},
                emojiResources.getResId("1f487_1f3fb")), new Emoji(new int[]{0x1f487, 0x1f3fc}, emojiResources.getResId("1f487_1f3fc")),
                new Emoji(new int[]{0x1f487, 0x1f3fd}, emojiResources.getResId("1f487_1f3fd")), new Emoji(new int[]{0x1f487, 0x1f3fe},
                emojiResources.getResId("1f487_1f3fe")), new Emoji(new int[]{0x1f487, 0x1f3ff}, emojiResources.getResId("1f487_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f487, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f487_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f487, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f487_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f487, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f487_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f487, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f487_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f487, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f487_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f487, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f487_1f3ff_200d_2642_fe0f"))));
        arrayList.add(new Emoji(0x1f486, emojiResources.getResId("1f486"), new Emoji(new int[]{0x1f486, 0x1f3fb},
                emojiResources.getResId("1f486_1f3fb")), new Emoji(new int[]{0x1f486, 0x1f3fc}, emojiResources.getResId("1f486_1f3fc")),
                new Emoji(new int[]{0x1f486, 0x1f3fd}, emojiResources.getResId("1f486_1f3fd")), new Emoji(new int[]{0x1f486, 0x1f3fe},
                emojiResources.getResId("1f486_1f3fe")), new Emoji(new int[]{0x1f486, 0x1f3ff}, emojiResources.getResId("1f486_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f486, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f486_200d_2642_fe0f"),
                new Emoji(new int[]{0x1f486, 0x1f3fb, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f486_1f3fb_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f486, 0x1f3fc, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f486_1f3fc_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f486, 0x1f3fd, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f486_1f3fd_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f486, 0x1f3fe, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f486_1f3fe_200d_2642_fe0f")),
                new Emoji(new int[]{0x1f486, 0x1f3ff, 0x200d, 0x2642, 0xfe0f}, emojiResources.getResId("1f486_1f3ff_200d_2642_fe0f"))));
        // These are the last three single code point bases with five modifier variants before the
        // 0x1f46f entry, whose variant list is built differently.
        arrayList.add(new Emoji(0x1f574, emojiResources.getResId("1f574"), new Emoji(new int[]{0x1f574, 0x1f3fb},
                emojiResources.getResId("1f574_1f3fb")), new Emoji(new int[]{0x1f574, 0x1f3fc}, emojiResources.getResId("1f574_1f3fc")),
                new Emoji(new int[]{0x1f574, 0x1f3fd}, emojiResources.getResId("1f574_1f3fd")), new Emoji(new int[]{0x1f574, 0x1f3fe},
                emojiResources.getResId("1f574_1f3fe")), new Emoji(new int[]{0x1f574, 0x1f3ff}, emojiResources.getResId("1f574_1f3ff"))));
        arrayList.add(new Emoji(0x1f483, emojiResources.getResId("1f483"), new Emoji(new int[]{0x1f483, 0x1f3fb},
                emojiResources.getResId("1f483_1f3fb")), new Emoji(new int[]{0x1f483, 0x1f3fc}, emojiResources.getResId("1f483_1f3fc")),
                new Emoji(new int[]{0x1f483, 0x1f3fd}, emojiResources.getResId("1f483_1f3fd")), new Emoji(new int[]{0x1f483, 0x1f3fe},
                emojiResources.getResId("1f483_1f3fe")), new Emoji(new int[]{0x1f483, 0x1f3ff}, emojiResources.getResId("1f483_1f3ff"))));
        arrayList.add(new Emoji(0x1f57a, emojiResources.getResId("1f57a"), new Emoji(new int[]{0x1f57a, 0x1f3fb},
                emojiResources.getResId("1f57a_1f3fb")), new Emoji(new int[]{0x1f57a, 0x1f3fc}, emojiResources.getResId("1f57a_1f3fc")),
                new Emoji(new int[]{0x1f57a, 0x1f3fd}, emojiResources.getResId("1f57a_1f3fd")), new Emoji(new int[]{0x1f57a, 0x1f3fe},
                emojiResources.getResId("1f57a_1f3fe")), new Emoji(new int[]{0x1f57a, 0x1f3ff}, emojiResources.getResId("1f57a_1f3ff"))));
        // Unlike the toned entries, 0x1f46f gets exactly one variant, and that variant is not a
        // skin tone but the male-sign sequence {0x1f46f, 0x200d, 0x2642, 0xfe0f}. The trailing
        // arguments can therefore carry any alternative form, and their count varies by entry:
        // five for the toned entries, one here, none for untoned ones.
        arrayList.add(new Emoji(0x1f46f, emojiResources.getResId("1f46f"), new Emoji(new int[]{0x1f46f, 0x200d, 0x2642, 0xfe0f},
                emojiResources.getResId("1f46f_200d_2642_fe0f"))));
        // 0x1f6b6, and 0x1f3c3 after it, go back to the female-first layout used by 0x1f471: a
        // sequence with 0x2640 and its five toned forms, then the plain code point with its own
        // five.
        arrayList.add(new Emoji(new int[]{0x1f6b6, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f6b6_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f6b6, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f6b6_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f6b6, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f6b6_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f6b6, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f6b6_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f6b6, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f6b6_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f6b6, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f6b6_1f3ff_200d_2640_fe0f"))));
        // The plain 0x1f6b6 entry, added after its female sequence as a separate element. Its
        // two-value variants carry no joiner and no sign.
        arrayList.add(new Emoji(0x1f6b6, emojiResources.getResId("1f6b6"), new Emoji(new int[]{0x1f6b6, 0x1f3fb},
                emojiResources.getResId("1f6b6_1f3fb")), new Emoji(new int[]{0x1f6b6, 0x1f3fc}, emojiResources.getResId("1f6b6_1f3fc")),
                new Emoji(new int[]{0x1f6b6, 0x1f3fd}, emojiResources.getResId("1f6b6_1f3fd")), new Emoji(new int[]{0x1f6b6, 0x1f3fe},
                emojiResources.getResId("1f6b6_1f3fe")), new Emoji(new int[]{0x1f6b6, 0x1f3ff}, emojiResources.getResId("1f6b6_1f3ff"))));
        arrayList.add(new Emoji(new int[]{0x1f3c3, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f3c3_200d_2640_fe0f"),
                new Emoji(new int[]{0x1f3c3, 0x1f3fb, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f3c3_1f3fb_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f3c3, 0x1f3fc, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f3c3_1f3fc_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f3c3, 0x1f3fd, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f3c3_1f3fd_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f3c3, 0x1f3fe, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f3c3_1f3fe_200d_2640_fe0f")),
                new Emoji(new int[]{0x1f3c3, 0x1f3ff, 0x200d, 0x2640, 0xfe0f}, emojiResources.getResId("1f3c3_1f3ff_200d_2640_fe0f"))));
        arrayList.add(new Emoji(0x1f3c3, emojiResources.getResId("1f3c3"), new Emoji(new int[]{0x1f3c3, 0x1f3fb},
                emojiResources.getResId("1f3c3_1f3fb")), new Emoji(new int[]{0x1f3c3, 0x1f3fc}, emojiResources.getResId("1f3c3_1f3fc")),
                new Emoji(new int[]{0x1f3c3, 0x1f3fd}, emojiResources.getResId("1f3c3_1f3fd")), new Emoji(new int[]{0x1f3c3, 0x1f3fe},
                emojiResources.getResId("1f3c3_1f3fe")), new Emoji(new int[]{0x1f3c3, 0x1f3ff}, emojiResources.getResId("1f3c3_1f3ff"))));
        // From here to the end, no entry passes variant arguments. Single code points and
        // multi-person sequences alike make one lookup each and add one element.
        arrayList.add(new Emoji(0x1f46b, emojiResources.getResId("1f46b")));
        arrayList.add(new Emoji(0x1f46d, emojiResources.getResId("1f46d")));
        arrayList.add(new Emoji(0x1f46c, emojiResources.getResId("1f46c")));
        arrayList.add(new Emoji(0x1f491, emojiResources.getResId("1f491")));
        // A sequence with two joiners and six values: person, 0x200d, 0x2764, 0xfe0f, 0x200d,
        // person. It must use the int array constructor, and its key joins all six hex values:
        // "1f469_200d_2764_fe0f_200d_1f469".
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x2764, 0xfe0f, 0x200d, 0x1f469},
                emojiResources.getResId("1f469_200d_2764_fe0f_200d_1f469")));
        // The counterpart with the same six-value shape. It differs from the entry above only
        // where 0x1f469 becomes 0x1f468, both at the start and at the end of the array and of the
        // key.
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x2764, 0xfe0f, 0x200d, 0x1f468},
                emojiResources.getResId("1f468_200d_2764_fe0f_200d_1f468")));
        // A single code point placed between sequences needs no special handling. The list holds
        // both constructor forms, and only the order of the add calls decides its place.
        arrayList.add(new Emoji(0x1f48f, emojiResources.getResId("1f48f")));
        // The longest arrays in this class: eight values with three joiners. The array literal
        // wraps onto the next line but is one argument, and the key spells out all eight values in
        // the same order.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x2764, 0xfe0f, 0x200d, 0x1f48b, 0x200d,
                0x1f469}, emojiResources.getResId("1f469_200d_2764_fe0f_200d_1f48b_200d_1f469")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x2764, 0xfe0f, 0x200d, 0x1f48b, 0x200d,
                0x1f468}, emojiResources.getResId("1f468_200d_2764_fe0f_200d_1f48b_200d_1f468")));
        // The single code point 0x1f46a comes before the spelled-out family sequences. It is an
        // element of its own, not their base, and they are not its variants.
        arrayList.add(new Emoji(0x1f46a, emojiResources.getResId("1f46a")));
        // Family sequences link three people with two joiners, five values: {0x1f468, 0x200d,
        // 0x1f469, 0x200d, 0x1f467}. The four-person forms after it add a third joiner and a
        // fourth person, for seven values.
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f469, 0x200d, 0x1f467},
                emojiResources.getResId("1f468_200d_1f469_200d_1f467")));
        // A seven-value example, looked up as "1f468_200d_1f469_200d_1f467_200d_1f466". The key
        // has seven segments, one for each array value, joined by six underscores.
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f469, 0x200d, 0x1f467, 0x200d, 0x1f466},
                emojiResources.getResId("1f468_200d_1f469_200d_1f467_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f469, 0x200d, 0x1f466, 0x200d, 0x1f466},
                emojiResources.getResId("1f468_200d_1f469_200d_1f466_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f469, 0x200d, 0x1f467, 0x200d, 0x1f467},
                emojiResources.getResId("1f468_200d_1f469_200d_1f467_200d_1f467")));
        // Five entries with 0x1f469 as both of the first two people, covering one-child and
        // two-child combinations in the three- and four-person shapes described above.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f469, 0x200d, 0x1f466},
                emojiResources.getResId("1f469_200d_1f469_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f469, 0x200d, 0x1f467},
                emojiResources.getResId("1f469_200d_1f469_200d_1f467")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f469, 0x200d, 0x1f467, 0x200d, 0x1f466},
                emojiResources.getResId("1f469_200d_1f469_200d_1f467_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f469, 0x200d, 0x1f466, 0x200d, 0x1f466},
                emojiResources.getResId("1f469_200d_1f469_200d_1f466_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f469, 0x200d, 0x1f467, 0x200d, 0x1f467},
                emojiResources.getResId("1f469_200d_1f469_200d_1f467_200d_1f467")));
        // The same five child combinations with 0x1f468 as both of the first two people, in the
        // same order as the block above, from "1f468_200d_1f468_200d_1f466" on.
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f468, 0x200d, 0x1f466},
                emojiResources.getResId("1f468_200d_1f468_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f468, 0x200d, 0x1f467},
                emojiResources.getResId("1f468_200d_1f468_200d_1f467")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f468, 0x200d, 0x1f467, 0x200d, 0x1f466},
                emojiResources.getResId("1f468_200d_1f468_200d_1f467_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f468, 0x200d, 0x1f466, 0x200d, 0x1f466},
                emojiResources.getResId("1f468_200d_1f468_200d_1f466_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f468, 0x200d, 0x1f467, 0x200d, 0x1f467},
                emojiResources.getResId("1f468_200d_1f468_200d_1f467_200d_1f467")));
        // Single-parent sequences use one joiner and three values, {0x1f469, 0x200d, 0x1f466}
        // under "1f469_200d_1f466". The two-child forms that follow have five values.
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f466}, emojiResources.getResId("1f469_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f467}, emojiResources.getResId("1f469_200d_1f467")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f467, 0x200d, 0x1f466},
                emojiResources.getResId("1f469_200d_1f467_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f466, 0x200d, 0x1f466},
                emojiResources.getResId("1f469_200d_1f466_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f469, 0x200d, 0x1f467, 0x200d, 0x1f467},
                emojiResources.getResId("1f469_200d_1f467_200d_1f467")));
        // The same five single-parent combinations with 0x1f468 first, three values for one child
        // and five for two.
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f466}, emojiResources.getResId("1f468_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f467}, emojiResources.getResId("1f468_200d_1f467")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f467, 0x200d, 0x1f466},
                emojiResources.getResId("1f468_200d_1f467_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f466, 0x200d, 0x1f466},
                emojiResources.getResId("1f468_200d_1f466_200d_1f466")));
        arrayList.add(new Emoji(new int[]{0x1f468, 0x200d, 0x1f467, 0x200d, 0x1f467},
                emojiResources.getResId("1f468_200d_1f467_200d_1f467")));
        // Clothing and accessories close the list, as single code points with one key each and no
        // variants.
        arrayList.add(new Emoji(0x1f45a, emojiResources.getResId("1f45a")));
        arrayList.add(new Emoji(0x1f455, emojiResources.getResId("1f455")));
        arrayList.add(new Emoji(0x1f456, emojiResources.getResId("1f456")));
        arrayList.add(new Emoji(0x1f454, emojiResources.getResId("1f454")));
        arrayList.add(new Emoji(0x1f457, emojiResources.getResId("1f457")));
        arrayList.add(new Emoji(0x1f459, emojiResources.getResId("1f459")));
        arrayList.add(new Emoji(0x1f458, emojiResources.getResId("1f458")));
        arrayList.add(new Emoji(0x1f460, emojiResources.getResId("1f460")));
        arrayList.add(new Emoji(0x1f461, emojiResources.getResId("1f461")));
        arrayList.add(new Emoji(0x1f462, emojiResources.getResId("1f462")));
        arrayList.add(new Emoji(0x1f45e, emojiResources.getResId("1f45e")));
        arrayList.add(new Emoji(0x1f45f, emojiResources.getResId("1f45f")));
        arrayList.add(new Emoji(0x1f452, emojiResources.getResId("1f452")));
        arrayList.add(new Emoji(0x1f3a9, emojiResources.getResId("1f3a9")));
        arrayList.add(new Emoji(0x1f393, emojiResources.getResId("1f393")));
        arrayList.add(new Emoji(0x1f451, emojiResources.getResId("1f451")));
        // Four-digit 0x26d1 has the key "26d1", unpadded like 0x263a near the top of the list.
        arrayList.add(new Emoji(0x26d1, emojiResources.getResId("26d1")));
        arrayList.add(new Emoji(0x1f392, emojiResources.getResId("1f392")));
        arrayList.add(new Emoji(0x1f45d, emojiResources.getResId("1f45d")));
        arrayList.add(new Emoji(0x1f45b, emojiResources.getResId("1f45b")));
        arrayList.add(new Emoji(0x1f45c, emojiResources.getResId("1f45c")));
        arrayList.add(new Emoji(0x1f4bc, emojiResources.getResId("1f4bc")));
        arrayList.add(new Emoji(0x1f453, emojiResources.getResId("1f453")));
        // 0x1f576 is five digits while 0x2602 two lines below is four. Both keys simply copy the
        // digits of their literal.
        arrayList.add(new Emoji(0x1f576, emojiResources.getResId("1f576")));
        arrayList.add(new Emoji(0x1f302, emojiResources.getResId("1f302")));
        // Last add before the list becomes an array. A new entry for this category has to be added
        // above the next line, because toArray copies the elements and later changes to the list
        // would not reach the array.
        arrayList.add(new Emoji(0x2602, emojiResources.getResId("2602")));
        // Passing an array of exactly size() elements lets toArray fill that array and return it,
        // with no second allocation. An empty list would yield a zero-length array.
        emojis = arrayList.toArray(new Emoji[arrayList.size()]);
        // The category icon id is looked up through the same resource object as the entries, but
        // with a plain name key rather than a hex sequence.
        iconResId = emojiResources.getResId("category_people");
    }

    /**
     * Implements the library's category interface. The list is built once per instance, so every
     * new PeopleEmojiCategory repeats all of the lookups.
     */
    @Override
    public Emoji[] getEmojis() {
        // Returns the field itself, not a copy, so every caller shares one array, and a write into
        // it changes what later calls return.
        return emojis;
    }

    @Override
    public int getIcon() {
        // Returns the id stored at construction. No lookup happens here, so repeated calls are
        // cheap and give the same value each time.
        return iconResId;
    }
}
