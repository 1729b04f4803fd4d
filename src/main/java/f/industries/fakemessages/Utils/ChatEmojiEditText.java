package f.industries.fakemessages.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.vanniktech.emoji.EmojiEditText;

/**
 * The chat input field. It tells its handler when Back closes the soft keyboard, so the screen can
 * close the emoji popup and clear the focus too.
 */
public class ChatEmojiEditText extends EmojiEditText {

    public interface DismissKeyboardHandler {
        void onDismissKeyboard();
    }

    private DismissKeyboardHandler dismissKeyboardHandler;

    public ChatEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandleDismissingKeyboard(DismissKeyboardHandler handler) {
        dismissKeyboardHandler = handler;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back reaches this view before the keyboard, which it is about to close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && dismissKeyboardHandler != null)
            dismissKeyboardHandler.onDismissKeyboard();
        return super.onKeyPreIme(keyCode, event);
    }
}
