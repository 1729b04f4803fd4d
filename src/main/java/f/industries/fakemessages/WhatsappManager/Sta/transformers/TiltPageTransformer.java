package f.industries.fakemessages.WhatsappManager.Sta.transformers;

import android.view.View;

public class TiltPageTransformer extends BasePageTransformer {
    @Override
    protected void transformContent(View view, float position) {
        // The pivot stays at the top. The page drifts by 30% of its width and rotates 10 degrees
        // per page of offset.
        view.setPivotY(0.0f);
        view.setTranslationX((view.getWidth() * position) * 0.3f);
        // Both branches give a negative shift, so the page always rises. With height 800, position -0.5
        // and position 0.5 both give -40.
        view.setTranslationY((position < 0.0f ? view.getHeight() : -view.getHeight()) * position * 0.1f);
        view.setRotation(position * 10.0f);
    }
}
