package f.industries.fakemessages.WhatsappManager.Sta.transformers;

import android.view.View;

public class TiltPageTransformer extends BasePageTransformer {
    @Override
    protected void transformContent(View view, float f) {
        // The pivot stays at the top. The page drifts by 30% of its width and rotates 10 degrees
        // per page of offset.
        view.setPivotY(0.0f);
        view.setTranslationX((((float) view.getWidth()) * f) * 0.3f);
        // Both branches give a negative shift, so the page always rises. With height 800, f -0.5
        // and f 0.5 both give -40.
        view.setTranslationY((f < 0.0f ? view.getHeight() : -view.getHeight()) * f * 0.1f);
        view.setRotation(f * 10.0f);
    }
}
