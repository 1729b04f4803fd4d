// Stand-in for the MaterialTapTargetPrompt library's MaterialTapTargetPrompt: an overlay over the activity that circles a target view and explains it.
package uk.co.samuelwall.materialtaptargetprompt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * This stub defines only four of the library's prompt states and makes three of them private,
 * unlike the library, which exposes all its state constants publicly.
 */
public class MaterialTapTargetPrompt {

    /** The user tapped the target circle. */
    public static final int STATE_FOCAL_PRESSED = 3;
    /** The prompt was closed by finish(). */
    private static final int STATE_FINISHED = 4;
    /** The prompt was closed by a tap outside it. */
    private static final int STATE_DISMISSED = 6;
    /** The user tapped outside the prompt. */
    private static final int STATE_NON_FOCAL_PRESSED = 8;

    private final Builder options;
    private final PromptView view;

    private MaterialTapTargetPrompt(Builder options) {
        this.options = options;
        this.view = new PromptView(options.activity);
    }

    /**
     * This stub adds the overlay at once, with no reveal animation, so the listener never hears
     * the revealing and revealed states that the library reports while the prompt appears.
     */
    private void show() {
        ((ViewGroup) options.activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Removes the prompt. */
    public void finish() {
        close(STATE_FINISHED);
    }

    /**
     * This stub removes the overlay at once, unlike the library, which animates the prompt away
     * and reports a finishing or dismissing state before the finished or dismissed one.
     */
    private void close(int state) {
        if (view.getParent() == null)
            return;
        ((ViewGroup) view.getParent()).removeView(view);
        notifyState(state);
    }

    private void notifyState(int state) {
        if (options.listener != null)
            options.listener.onPromptStateChanged(this, state);
    }

    public interface PromptStateChangeListener {
        void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state);
    }

    public static class Builder {
        private final Activity activity;
        private int backgroundColour;
        private View target;
        private String primaryText;
        private String secondaryText;
        private int iconRes;
        private boolean captureTouchEventOnFocal;
        private PromptStateChangeListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBackgroundColour(int colour) {
            this.backgroundColour = colour;
            return this;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setPrimaryText(String text) {
            this.primaryText = text;
            return this;
        }

        public Builder setSecondaryText(String text) {
            this.secondaryText = text;
            return this;
        }

        /** Drawn in the target circle in place of the target view. */
        public Builder setIcon(int drawableRes) {
            this.iconRes = drawableRes;
            return this;
        }

        /** When false a tap on the circle also clicks the target. */
        public Builder setCaptureTouchEventOnFocal(boolean capture) {
            this.captureTouchEventOnFocal = capture;
            return this;
        }

        public Builder setPromptStateChangeListener(PromptStateChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /** Null when no target was given. */
        public MaterialTapTargetPrompt show() {
            if (target == null)
                return null;
            MaterialTapTargetPrompt prompt = new MaterialTapTargetPrompt(this);
            prompt.show();
            return prompt;
        }
    }

    private class PromptView extends View {
        private final float dp;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint primaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint secondaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final Drawable icon;
        private float focalX, focalY, focalRadius, backgroundRadius;

        PromptView(Context context) {
            super(context);
            dp = context.getResources().getDisplayMetrics().density;
            primaryPaint.setColor(0xFFFFFFFF);
            primaryPaint.setTextSize(22 * dp);
            primaryPaint.setTypeface(Typeface.DEFAULT_BOLD);
            secondaryPaint.setColor(0xB3FFFFFF);
            secondaryPaint.setTextSize(18 * dp);
            icon = options.iconRes != 0 ? context.getDrawable(options.iconRes).mutate() : null;
            // The circle is white, so the icon takes the prompt colour to stay visible.
            if (icon != null)
                icon.setTint(options.backgroundColour | 0xFF000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View target = options.target;
            int[] targetPos = new int[2];
            int[] ownPos = new int[2];
            target.getLocationInWindow(targetPos);
            getLocationInWindow(ownPos);
            focalX = targetPos[0] - ownPos[0] + target.getWidth() / 2f;
            focalY = targetPos[1] - ownPos[1] + target.getHeight() / 2f;
            focalRadius = Math.max(target.getWidth(), target.getHeight()) / 2f + 12 * dp;

            // The text goes on the far side of the target, across the width minus margins.
            int margin = (int) (40 * dp);
            int textWidth = Math.max(1, getWidth() - 2 * margin);
            StaticLayout primary = new StaticLayout(options.primaryText != null ? options.primaryText : "", primaryPaint,
                    textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            StaticLayout secondary = new StaticLayout(options.secondaryText != null ? options.secondaryText : "", secondaryPaint,
                    textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            float textHeight = primary.getHeight() + 8 * dp + secondary.getHeight();
            float textTop = focalY < getHeight() / 2f
                    ? focalY + focalRadius + 20 * dp
                    : focalY - focalRadius - 20 * dp - textHeight;

            backgroundRadius = Math.max(farthest(margin, textTop, textTop + textHeight),
                    farthest(margin + textWidth, textTop, textTop + textHeight)) + 20 * dp;

            paint.setColor(options.backgroundColour);
            canvas.drawCircle(focalX, focalY, backgroundRadius, paint);
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(focalX, focalY, focalRadius, paint);

            if (icon != null) {
                int half = (int) (12 * dp);
                icon.setBounds((int) focalX - half, (int) focalY - half, (int) focalX + half, (int) focalY + half);
                icon.draw(canvas);
            } else {
                canvas.save();
                canvas.translate(focalX - target.getWidth() / 2f, focalY - target.getHeight() / 2f);
                target.draw(canvas);
                canvas.restore();
            }

            canvas.save();
            canvas.translate(margin, textTop);
            primary.draw(canvas);
            canvas.translate(0, primary.getHeight() + 8 * dp);
            secondary.draw(canvas);
            canvas.restore();
        }

        private float farthest(float x, float top, float bottom) {
            return (float) Math.max(Math.hypot(x - focalX, top - focalY), Math.hypot(x - focalX, bottom - focalY));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() != MotionEvent.ACTION_DOWN)
                return true;
            double distance = Math.hypot(event.getX() - focalX, event.getY() - focalY);
            if (distance <= focalRadius) {
                if (!options.captureTouchEventOnFocal)
                    options.target.performClick();
                notifyState(STATE_FOCAL_PRESSED);
                finish();
            } else if (distance > backgroundRadius) {
                notifyState(STATE_NON_FOCAL_PRESSED);
                close(STATE_DISMISSED);
            }
            return true;
        }
    }
}
