package f.industries.fakemessages.WhatsappManager.Sta.transformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base for ViewPager page transforms. Every page is first reset to a neutral state, then
 * subclasses add their own effect. The argument position is the page position: 0 centred, -1 one page
 * left, 1 one page right.
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    protected abstract void transformContent(View view, float position);

    protected boolean hasFadeOut() {
        return true;
    }

    protected void transformCommon(View view, float position) {
        float width = view.getWidth();
        view.setRotationX(0.0f);
        view.setRotationY(0.0f);
        view.setRotation(0.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        view.setTranslationY(0.0f);
        // Offsetting by -width * position cancels the pager's own scroll, so pages stay in place. For
        // example, width 400 and position 0.5 give -200.
        view.setTranslationX(isReversed() ? 0.0f : (-width) * position);
        if (hasFadeOut()) {
            // Pages a full page or more off centre are made invisible.
            view.setAlpha((position <= -1.0f || position >= 1.0f) ? 0.0f : 1.0f);
            view.setEnabled(false);
            return;
        }
        view.setEnabled(true);
        view.setAlpha(1.0f);
    }

    protected boolean isReversed() {
        return false;
    }

    protected void transformExtra(View view, float position) {
    }

    /**
     * The order matters: the common reset runs first, so content and extra transforms override it
     * instead of being overwritten by it.
     */
    @Override
    public void transformPage(View view, float position) {
        transformCommon(view, position);
        transformContent(view, position);
        transformExtra(view, position);
    }
}
