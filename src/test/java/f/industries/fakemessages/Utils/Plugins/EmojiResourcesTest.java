package f.industries.fakemessages.Utils.Plugins;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import f.industries.fakemessages.R;

@RunWith(RobolectricTestRunner.class)
public class EmojiResourcesTest {

    @Test
    public void namesResolveInTheAppsDrawablesAlsoWhenThePluginIsMissing() {
        for (String language : new String[]{"old", "new"}) {
            EmojiResources res = EmojiResources.getInstance(RuntimeEnvironment.getApplication(), language);
            assertEquals(R.drawable.emoji_category_people, res.getResourceId("category_people"));
            assertEquals(0, res.getResId("1f600"));
        }
    }
}
