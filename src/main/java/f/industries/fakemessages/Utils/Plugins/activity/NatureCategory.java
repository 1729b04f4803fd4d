/*
 * Builds one fixed, ordered emoji category for the emoji library's EmojiCategory interface. The
 * constructor pairs each code point with a resource id looked up by string key, copies the pairs
 * into an array, and then looks up a separate icon id. After construction nothing calls the
 * resources object again, and both getters just hand back what the constructor stored. The
 * resources object is needed only while the constructor runs, and the getters can only be reached
 * on a fully built instance, so no call order needs to be managed.
 */
package f.industries.fakemessages.Utils.Plugins.activity;

import com.vanniktech.emoji.emoji.Emoji;
import com.vanniktech.emoji.emoji.EmojiCategory;

import f.industries.fakemessages.Utils.Plugins.EmojiResources;

import java.util.ArrayList;

/**
 * Fixed content, built once: the array and the icon id are filled from the given EmojiResources
 * in the constructor and never reassigned, so every resource lookup happens at construction time.
 */
public final class NatureCategory implements EmojiCategory {

    /**
     * Holds 159 entries. Index 0 is the first add in the constructor and index 158 is the last
     * one, 0x2614. Its length and order are fixed once the constructor returns.
     */
    private final Emoji[] emojis;
    /**
     * Stores whatever int the resources object returned for the named key. Nothing checks it for
     * zero or any other sentinel value, so a failed lookup that returns a value instead of
     * throwing is passed straight to getIcon callers.
     */
    private final int iconResId;

    /**
     * resources must be non-null because it is called for every entry and for the icon. Each
     * entry pairs an int with a string key, and the key is always the same number written in
     * lowercase hex, with no prefix and no zero padding. For example, 0x1F436 goes with "1f436".
     * Nothing here checks that the two halves agree, so a typo in either one silently pairs a
     * value with another entry's resource.
     */
    public NatureCategory(EmojiResources resources) {
        // A growable list collects the entries because they are added one call at a time. The list
        // is local, so it is dropped after the array copy and nothing else keeps a reference to
        // it.
        ArrayList<Emoji> list = new ArrayList<Emoji>();
        // Insertion order is the order getEmojis() returns, so moving a line moves that entry's position
        // in the array.
        list.add(new Emoji( 0x1F436, resources.getResourceId("1f436")));
        // Each add makes exactly one lookup, so the constructor makes 159 entry lookups plus one
        // icon lookup, 160 in all. If any lookup throws, the exception leaves the constructor and
        // no partly filled instance ever exists.
        list.add(new Emoji( 0x1F431, resources.getResourceId("1f431")));
        list.add(new Emoji( 0x1F42D, resources.getResourceId("1f42d")));
        list.add(new Emoji( 0x1F439, resources.getResourceId("1f439")));
        list.add(new Emoji( 0x1F430, resources.getResourceId("1f430")));
        list.add(new Emoji( 0x1F98A, resources.getResourceId("1f98a")));
        list.add(new Emoji( 0x1F43B, resources.getResourceId("1f43b")));
        list.add(new Emoji( 0x1F43C, resources.getResourceId("1f43c")));
        list.add(new Emoji( 0x1F428, resources.getResourceId("1f428")));
        list.add(new Emoji( 0x1F42F, resources.getResourceId("1f42f")));
        list.add(new Emoji( 0x1F981, resources.getResourceId("1f981")));
        list.add(new Emoji( 0x1F42E, resources.getResourceId("1f42e")));
        list.add(new Emoji( 0x1F437, resources.getResourceId("1f437")));
        list.add(new Emoji( 0x1F43D, resources.getResourceId("1f43d")));
        list.add(new Emoji( 0x1F438, resources.getResourceId("1f438")));
        list.add(new Emoji( 0x1F435, resources.getResourceId("1f435")));
        list.add(new Emoji( 0x1F648, resources.getResourceId("1f648")));
        list.add(new Emoji( 0x1F649, resources.getResourceId("1f649")));
        list.add(new Emoji( 0x1F64A, resources.getResourceId("1f64a")));
        list.add(new Emoji( 0x1F412, resources.getResourceId("1f412")));
        list.add(new Emoji( 0x1F414, resources.getResourceId("1f414")));
        list.add(new Emoji( 0x1F427, resources.getResourceId("1f427")));
        list.add(new Emoji( 0x1F426, resources.getResourceId("1f426")));
        list.add(new Emoji( 0x1F424, resources.getResourceId("1f424")));
        list.add(new Emoji( 0x1F423, resources.getResourceId("1f423")));
        list.add(new Emoji( 0x1F425, resources.getResourceId("1f425")));
        list.add(new Emoji( 0x1F986, resources.getResourceId("1f986")));
        list.add(new Emoji( 0x1F985, resources.getResourceId("1f985")));
        list.add(new Emoji( 0x1F989, resources.getResourceId("1f989")));
        list.add(new Emoji( 0x1F987, resources.getResourceId("1f987")));
        list.add(new Emoji( 0x1F43A, resources.getResourceId("1f43a")));
        list.add(new Emoji( 0x1F417, resources.getResourceId("1f417")));
        list.add(new Emoji( 0x1F434, resources.getResourceId("1f434")));
        list.add(new Emoji( 0x1F984, resources.getResourceId("1f984")));
        list.add(new Emoji( 0x1F41D, resources.getResourceId("1f41d")));
        list.add(new Emoji( 0x1F41B, resources.getResourceId("1f41b")));
        list.add(new Emoji( 0x1F98B, resources.getResourceId("1f98b")));
        list.add(new Emoji( 0x1F40C, resources.getResourceId("1f40c")));
        list.add(new Emoji( 0x1F41A, resources.getResourceId("1f41a")));
        list.add(new Emoji( 0x1F41E, resources.getResourceId("1f41e")));
        list.add(new Emoji( 0x1F41C, resources.getResourceId("1f41c")));
        list.add(new Emoji( 0x1F577, resources.getResourceId("1f577")));
        list.add(new Emoji( 0x1F578, resources.getResourceId("1f578")));
        list.add(new Emoji( 0x1F422, resources.getResourceId("1f422")));
        list.add(new Emoji( 0x1F40D, resources.getResourceId("1f40d")));
        list.add(new Emoji( 0x1F98E, resources.getResourceId("1f98e")));
        list.add(new Emoji( 0x1F982, resources.getResourceId("1f982")));
        list.add(new Emoji( 0x1F980, resources.getResourceId("1f980")));
        list.add(new Emoji( 0x1F991, resources.getResourceId("1f991")));
        list.add(new Emoji( 0x1F419, resources.getResourceId("1f419")));
        list.add(new Emoji( 0x1F990, resources.getResourceId("1f990")));
        list.add(new Emoji( 0x1F420, resources.getResourceId("1f420")));
        list.add(new Emoji( 0x1F41F, resources.getResourceId("1f41f")));
        list.add(new Emoji( 0x1F421, resources.getResourceId("1f421")));
        list.add(new Emoji( 0x1F42C, resources.getResourceId("1f42c")));
        list.add(new Emoji( 0x1F988, resources.getResourceId("1f988")));
        list.add(new Emoji( 0x1F433, resources.getResourceId("1f433")));
        list.add(new Emoji( 0x1F40B, resources.getResourceId("1f40b")));
        list.add(new Emoji( 0x1F40A, resources.getResourceId("1f40a")));
        list.add(new Emoji( 0x1F406, resources.getResourceId("1f406")));
        list.add(new Emoji( 0x1F405, resources.getResourceId("1f405")));
        list.add(new Emoji( 0x1F403, resources.getResourceId("1f403")));
        list.add(new Emoji( 0x1F402, resources.getResourceId("1f402")));
        list.add(new Emoji( 0x1F404, resources.getResourceId("1f404")));
        list.add(new Emoji( 0x1F98C, resources.getResourceId("1f98c")));
        list.add(new Emoji( 0x1F42A, resources.getResourceId("1f42a")));
        list.add(new Emoji( 0x1F42B, resources.getResourceId("1f42b")));
        list.add(new Emoji( 0x1F418, resources.getResourceId("1f418")));
        list.add(new Emoji( 0x1F98F, resources.getResourceId("1f98f")));
        list.add(new Emoji( 0x1F98D, resources.getResourceId("1f98d")));
        list.add(new Emoji( 0x1F40E, resources.getResourceId("1f40e")));
        list.add(new Emoji( 0x1F416, resources.getResourceId("1f416")));
        list.add(new Emoji( 0x1F410, resources.getResourceId("1f410")));
        list.add(new Emoji( 0x1F40F, resources.getResourceId("1f40f")));
        list.add(new Emoji( 0x1F411, resources.getResourceId("1f411")));
        list.add(new Emoji( 0x1F415, resources.getResourceId("1f415")));
        list.add(new Emoji( 0x1F429, resources.getResourceId("1f429")));
        list.add(new Emoji( 0x1F408, resources.getResourceId("1f408")));
        list.add(new Emoji( 0x1F413, resources.getResourceId("1f413")));
        list.add(new Emoji( 0x1F983, resources.getResourceId("1f983")));
        list.add(new Emoji( 0x1F54A, resources.getResourceId("1f54a")));
        list.add(new Emoji( 0x1F407, resources.getResourceId("1f407")));
        list.add(new Emoji( 0x1F401, resources.getResourceId("1f401")));
        list.add(new Emoji( 0x1F400, resources.getResourceId("1f400")));
        list.add(new Emoji( 0x1F43F, resources.getResourceId("1f43f")));
        list.add(new Emoji( 0x1F43E, resources.getResourceId("1f43e")));
        list.add(new Emoji( 0x1F409, resources.getResourceId("1f409")));
        list.add(new Emoji( 0x1F432, resources.getResourceId("1f432")));
        list.add(new Emoji( 0x1F335, resources.getResourceId("1f335")));
        list.add(new Emoji( 0x1F384, resources.getResourceId("1f384")));
        list.add(new Emoji( 0x1F332, resources.getResourceId("1f332")));
        list.add(new Emoji( 0x1F333, resources.getResourceId("1f333")));
        list.add(new Emoji( 0x1F334, resources.getResourceId("1f334")));
        list.add(new Emoji( 0x1F331, resources.getResourceId("1f331")));
        list.add(new Emoji( 0x1F33F, resources.getResourceId("1f33f")));
        // Values below 0x10000 follow the same key rule as the five-digit ones, so 0x2618 uses the
        // four-character key "2618". Writing "02618" or "1f2618" here would ask the resources
        // object for a different key.
        list.add(new Emoji( 0x2618, resources.getResourceId("2618")));
        list.add(new Emoji( 0x1F340, resources.getResourceId("1f340")));
        list.add(new Emoji( 0x1F38D, resources.getResourceId("1f38d")));
        list.add(new Emoji( 0x1F38B, resources.getResourceId("1f38b")));
        list.add(new Emoji( 0x1F343, resources.getResourceId("1f343")));
        list.add(new Emoji( 0x1F342, resources.getResourceId("1f342")));
        list.add(new Emoji( 0x1F341, resources.getResourceId("1f341")));
        list.add(new Emoji( 0x1F344, resources.getResourceId("1f344")));
        list.add(new Emoji( 0x1F33E, resources.getResourceId("1f33e")));
        list.add(new Emoji( 0x1F490, resources.getResourceId("1f490")));
        list.add(new Emoji( 0x1F337, resources.getResourceId("1f337")));
        list.add(new Emoji( 0x1F339, resources.getResourceId("1f339")));
        list.add(new Emoji( 0x1F940, resources.getResourceId("1f940")));
        list.add(new Emoji( 0x1F33B, resources.getResourceId("1f33b")));
        list.add(new Emoji( 0x1F33C, resources.getResourceId("1f33c")));
        list.add(new Emoji( 0x1F338, resources.getResourceId("1f338")));
        list.add(new Emoji( 0x1F33A, resources.getResourceId("1f33a")));
        list.add(new Emoji( 0x1F30E, resources.getResourceId("1f30e")));
        list.add(new Emoji( 0x1F30D, resources.getResourceId("1f30d")));
        list.add(new Emoji( 0x1F30F, resources.getResourceId("1f30f")));
        list.add(new Emoji( 0x1F315, resources.getResourceId("1f315")));
        list.add(new Emoji( 0x1F316, resources.getResourceId("1f316")));
        list.add(new Emoji( 0x1F317, resources.getResourceId("1f317")));
        list.add(new Emoji( 0x1F318, resources.getResourceId("1f318")));
        list.add(new Emoji( 0x1F311, resources.getResourceId("1f311")));
        list.add(new Emoji( 0x1F312, resources.getResourceId("1f312")));
        list.add(new Emoji( 0x1F313, resources.getResourceId("1f313")));
        list.add(new Emoji( 0x1F314, resources.getResourceId("1f314")));
        list.add(new Emoji( 0x1F31A, resources.getResourceId("1f31a")));
        list.add(new Emoji( 0x1F31D, resources.getResourceId("1f31d")));
        list.add(new Emoji( 0x1F31E, resources.getResourceId("1f31e")));
        list.add(new Emoji( 0x1F31B, resources.getResourceId("1f31b")));
        list.add(new Emoji( 0x1F31C, resources.getResourceId("1f31c")));
        list.add(new Emoji( 0x1F319, resources.getResourceId("1f319")));
        list.add(new Emoji( 0x1F4AB, resources.getResourceId("1f4ab")));
        // Repeated values are not filtered out, because ArrayList accepts duplicates. A new line
        // that repeats an existing value, for example a second 0x2B50, would make that value
        // appear twice in the returned array and also make one extra lookup.
        list.add(new Emoji( 0x2B50, resources.getResourceId("2b50")));
        list.add(new Emoji( 0x1F31F, resources.getResourceId("1f31f")));
        list.add(new Emoji( 0x2728, resources.getResourceId("2728")));
        list.add(new Emoji( 0x26A1, resources.getResourceId("26a1")));
        list.add(new Emoji( 0x1F525, resources.getResourceId("1f525")));
        list.add(new Emoji( 0x1F4A5, resources.getResourceId("1f4a5")));
        list.add(new Emoji( 0x2604, resources.getResourceId("2604")));
        list.add(new Emoji( 0x2600, resources.getResourceId("2600")));
        list.add(new Emoji( 0x1F324, resources.getResourceId("1f324")));
        list.add(new Emoji( 0x26C5, resources.getResourceId("26c5")));
        list.add(new Emoji( 0x1F325, resources.getResourceId("1f325")));
        list.add(new Emoji( 0x1F326, resources.getResourceId("1f326")));
        list.add(new Emoji( 0x1F308, resources.getResourceId("1f308")));
        list.add(new Emoji( 0x2601, resources.getResourceId("2601")));
        list.add(new Emoji( 0x1F327, resources.getResourceId("1f327")));
        list.add(new Emoji( 0x26C8, resources.getResourceId("26c8")));
        list.add(new Emoji( 0x1F329, resources.getResourceId("1f329")));
        list.add(new Emoji( 0x1F328, resources.getResourceId("1f328")));
        list.add(new Emoji( 0x2603, resources.getResourceId("2603")));
        list.add(new Emoji( 0x26C4, resources.getResourceId("26c4")));
        list.add(new Emoji( 0x2744, resources.getResourceId("2744")));
        list.add(new Emoji( 0x1F32C, resources.getResourceId("1f32c")));
        list.add(new Emoji( 0x1F4A8, resources.getResourceId("1f4a8")));
        list.add(new Emoji( 0x1F32A, resources.getResourceId("1f32a")));
        list.add(new Emoji( 0x1F32B, resources.getResourceId("1f32b")));
        list.add(new Emoji( 0x1F30A, resources.getResourceId("1f30a")));
        list.add(new Emoji( 0x1F4A7, resources.getResourceId("1f4a7")));
        list.add(new Emoji( 0x1F4A6, resources.getResourceId("1f4a6")));
        // This is the last entry, so it lands at index 158. An entry added after this line would
        // become index 159 and grow the array by one, while entries already in the array keep
        // their indexes.
        list.add(new Emoji( 0x2614, resources.getResourceId("2614")));

        // The array passed in already has list.size() slots, so ArrayList.toArray fills that same
        // array and returns it. Only one 159-slot array is allocated, and its elements keep list
        // order. The array is assigned before the icon lookup, but if that lookup throws, the
        // whole object is still discarded.
        this.emojis = list.toArray(new Emoji[list.size()]);
        // The icon uses a named key rather than a hex key, but goes through the same resources
        // object as the entries.
        this.iconResId = resources.getResourceId("category_nature");
    }

    /**
     * Implements the interface method with no work per call. It does no lookup, copy or filtering,
     * so the cost is the same however often the caller asks.
     */
    @Override
    public Emoji[] getEmojis() {
        // The same array instance is returned on every call. If a caller stores into one of its
        // slots, every later caller of this method on the same object sees that change, because
        // the array is never rebuilt after the constructor.
        return emojis;
    }

    /**
     * Returns an id that came from one lookup during construction. Repeated calls cost nothing and
     * always give the same value for a given instance, even if the resources object would answer
     * differently later.
     */
    @Override
    public int getIcon() {
        // Reads the final field assigned last in the constructor. The constructor never lets this
        // escape, so Java's final-field rules mean any thread that obtains the built object sees
        // the stored id rather than a default zero.
        return this.iconResId;
    }

}
