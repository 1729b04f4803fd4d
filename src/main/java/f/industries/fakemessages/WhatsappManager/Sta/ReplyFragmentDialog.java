/*
 * Shows a bottom-anchored dialog for replying to a status. The static show method stores the
 * conversation, status and listener on a new instance before showing it. createView inflates the
 * reply layout, wires the emoji popup, soft keyboard and send-button icon to the input, and fills
 * the quoted status preview through ReplyBinder. Sending builds a text Message that carries the
 * status and conversation references in its fields, passes it to the listener and dismisses.
 * Cancelling calls onDismissed instead.
 */
package f.industries.fakemessages.WhatsappManager.Sta;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.EmojiTextView;
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener;

import f.industries.fakemessages.R;
import f.industries.fakemessages.Utils.ChatEmojiEditText;
import f.industries.fakemessages.Utils.ReplyBinder;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;

public class ReplyFragmentDialog extends DialogFragment {

    Conversation conversation;
    StatusEntry messageSource;
    ReplyFragmentDialog.ReplyListener listener;
    private ViewGroup rootView;
    private ImageView emojiToggle,sendButton,cameraButton,attachButton;
    private ChatEmojiEditText messageInput;
    EmojiPopup emojiPopup;

    /**
     * The fields are set before show, because createView, run from onCreateDialog, reads them when
     * the dialog is built.
     */
    public static void show(AppCompatActivity act, Conversation conversation, StatusEntry status, ReplyFragmentDialog.ReplyListener listener) {
        ReplyFragmentDialog dialog = new ReplyFragmentDialog();
        dialog.conversation = conversation;
        dialog.messageSource = status;
        dialog.listener = listener;
        dialog.show(act.getSupportFragmentManager(), "dialog_main");
    }

    /**
     * Returns rootView, found inside the inflated layout, while emojiPopup is built from the
     * inflated root and attached to messageInput.
     */
    private View createView() {
        View viewInflated = View.inflate(getContext(), R.layout.layout_reply, null);
        messageInput = (ChatEmojiEditText) viewInflated.findViewById(R.id.messageEditText);
        rootView = (ViewGroup) viewInflated.findViewById(R.id.rootView);
        emojiToggle = (ImageView) viewInflated.findViewById(R.id.emojiToggle);

        cameraButton = (ImageView) viewInflated.findViewById(R.id.iconaFotocamera);
        attachButton = (ImageView) viewInflated.findViewById(R.id.iconaAllegato);
        sendButton = (ImageView) viewInflated.findViewById(R.id.btnInviaMessaggio);
        // Emoji are drawn at 1.3 times the text size, truncated to an int. For example, 40px text
        // gives 52px emoji.
        messageInput.setEmojiSize((int) (messageInput.getTextSize()*1.3));
        emojiToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // emojiPopup is assigned a few lines below, before any click can reach this
                // listener.
                emojiPopup.toggle();
            }
        });

        emojiPopup = EmojiPopup.Builder.fromRootView(viewInflated)
                .setOnSoftKeyboardOpenListener(new OnSoftKeyboardOpenListener() {
                    @Override
                    public void onKeyboardOpen(int keyboardHeight) {

                        // Opening the soft keyboard closes the emoji popup, so the two never show
                        // together.
                        emojiPopup.dismiss();

                    }

                })

                .build(messageInput);
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus, and posting defers showSoftInput to a
                // later pass of the view's message queue. Any exception there, such as a null
                // context after the fragment detaches, is ignored.
                messageInput.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
                        }catch (Exception e){}
                    }
                });
            }
        });
        // Requesting focus after the focus listener is set lets that listener raise the keyboard
        // as the dialog opens.
        messageInput.requestFocus();
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int visibility;
                // Empty text shows the mic icon with camera and attachment buttons visible. Any
                // text, even one character, shows the send icon and hides both buttons.
                if (messageInput.getText().toString().length() == 0) {
                    sendButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mic));
                    visibility = View.VISIBLE;

                } else {

                    sendButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.send_me));
                    visibility = View.GONE;
                }
                cameraButton.setVisibility(visibility);
                attachButton.setVisibility(visibility);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field switches from the emoji popup back to the keyboard and resets
                // the toggle icon to the smiley.
                if (emojiPopup.isShowing())
                    emojiPopup.dismiss();
                emojiToggle.setImageResource(R.drawable.smiley);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageInput, 0);
            }
        });
        messageInput.setHandleDismissingKeyboard(new ChatEmojiEditText.DismissKeyboardHandler() {

            @Override
            public void onDismissKeyboard() {
                // Dismissing the keyboard closes the emoji popup too, hides the soft input for
                // whichever view has focus and clears focus from the field.
                if (emojiPopup.isShowing()) {
                    emojiPopup.dismiss();
                    emojiToggle.setImageResource(R.drawable.smiley);
                }
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                messageInput.clearFocus();

            }
        });
        View replyViewColor = viewInflated.findViewById(R.id.replyViewColor);
        LinearLayout lytMessaggioBianco = viewInflated.findViewById(R.id.lytMessaggioBianco);
        LinearLayout lytConvReply =  viewInflated.findViewById(R.id.lytConvReply);
        EmojiTextView replyFriendName = viewInflated.findViewById(R.id.replyFriendName);
        EmojiTextView replyMessage = viewInflated.findViewById(R.id.replyMessage);
        ImageView replyImage = viewInflated.findViewById(R.id.replyType);
        ImageView replyPreview = viewInflated.findViewById(R.id.replyPreview);
        ImageView cancelButton = viewInflated.findViewById(R.id.btnCancelReply);
        // INVISIBLE keeps the cancel button's space in the layout, but the quoted status cannot be
        // removed from this reply.
        cancelButton.setVisibility(View.INVISIBLE);
        lytMessaggioBianco.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.messaggio_bianco_tondo_esteso));
        // Fills the quoted status preview from the status and conversation; two of the binder's
        // arguments are passed as null here.
        ReplyBinder.bindStatusReply(messageSource, getContext(), conversation,null, null, lytConvReply, replyViewColor, replyFriendName, replyMessage, replyImage, replyPreview);


            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input is ignored. Without a listener, a click neither builds a message
                    // nor dismisses, so the dialog stays open.
                    if (messageInput.getText().length() <= 0)
                        return;
                    if (listener != null) {

                        // The text is copied at send time. The quoted status is referenced only
                        // through the negated id below, since the quoted object is set to null.
                        Message m = new Message(Message.MessageType.TEXT);
                        m.setTicks(2);
                        m.setText(messageInput.getText().toString());
                         // The media path holds the status file path.
                         m.setMediaPath(messageSource.getFilePath());
                        // The caption holds the conversation id as text, or "-1" when there is no
                        // conversation. The author is 0 with a conversation and 1 without.
                        m.setCaption((conversation != null ? conversation.id.toString() : "-1"));
                        m.setAuthor((conversation != null ? 0 : 1));
                        // The quoted id is the negated status id. For example, status 7 gives -7.
                        m.setQuotedId(-messageSource.getStatusId());
                        m.setQuoted(null);
                        listener.onReplySent(m);
                        dismiss();
                    }

                }
            });



        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog content is the view from createView wrapped in a support AlertDialog.
        return new AlertDialog.Builder(getContext()).setView(createView()).create();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // DialogFragment calls onCancel only for a cancel such as back or an outside tap, not for
        // dismiss(), so a sent reply never triggers onDismissed.
        super.onCancel(dialogInterface);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onResume() {
        // Window gravity and a transparent background are applied on every resume, placing the
        // dialog at the bottom of the screen.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    @Override
    public void onStop() {
        // Closes the emoji popup whenever the dialog stops. The null check covers a stop before
        // createView has built the popup.
        if (emojiPopup != null) {
            emojiPopup.dismiss();
        }
        super.onStop();
    }


    /**
     * onReplySent receives the built reply message; onDismissed is called only when the dialog is
     * cancelled.
     */
    public interface ReplyListener {
        void onReplySent(Message replyMessage);

        void onDismissed();
    }
}
