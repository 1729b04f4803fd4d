/*
 * Gives the emoji library its eight categories, each built from one EmojiResources fetched for the
 * language stored at construction; getCategories builds new category objects on every call.
 */
package f.industries.fakemessages.Utils.Plugins.activity;

import com.vanniktech.emoji.EmojiProvider;
import com.vanniktech.emoji.emoji.EmojiCategory;

import f.industries.fakemessages.Utils.Plugins.EmojiResources;

public final class EmojiCategoryProvider implements EmojiProvider {

    String language;

    public EmojiCategoryProvider(String lang) {
        language = lang;
    }

    @Override
    public EmojiCategory[] getCategories() {
        EmojiResources resources = EmojiResources.getInstance(null, language);
        // Array order is the order the categories are returned in, people first and flags last.
        return new EmojiCategory[] {
                new PeopleEmojiCategory(resources),
                new NatureCategory(resources),
                new FoodEmojiCategory(resources),
                new ActivityEmojiCategory(resources),
                new TravelEmojiCategory(resources),
                new ObjectEmojiCategory(resources),
                new SymbolEmojiCategory(resources),
                new FlagCategory(resources)
        };
    }
}
