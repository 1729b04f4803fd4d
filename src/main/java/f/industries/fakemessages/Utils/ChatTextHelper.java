package f.industries.fakemessages.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Text shapes shared by the chat rows and the chat list.
 */
public class ChatTextHelper {

    /**
     * Replaces the characters from start to end with the icon, drawn as high as the paint's text.
     * "  text" with 0 and 1 gives the icon, a space and the text.
     */
    public static CharSequence prependIcon(String text, Drawable icon, TextPaint paint, int start, int end) {
        int size = (int) paint.getTextSize();
        icon.setBounds(0, 0, size, size);
        SpannableString result = new SpannableString(text);
        result.setSpan(new ImageSpan(icon), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /**
     * Shows a deleted message as grey italic text after a prohibition sign, with my own wording for
     * my messages. Inside a bubble, spaces keep room for the time label the way the message rows
     * do, more of them for the 12-hour clock.
     */
    public static void applyText(TextView textView, Context context, boolean isMe, boolean inBubble, boolean is24Hour) {
        String text = "\uD83D\uDEAB " + (isMe ? "You deleted this message" : "This message was deleted");
        int length = text.length();
        if (inBubble) {
            if (isMe)
                text += is24Hour ? "              " : "                  ";
            else
                text += is24Hour ? "         " : "              ";
            // A final non-space character stops the trailing spaces from being left out of the
            // line width.
            text += "\u0000";
        }
        SpannableString result = new SpannableString(text);
        result.setSpan(new ForegroundColorSpan(Color.GRAY), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new StyleSpan(Typeface.ITALIC), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(result);
    }
}
