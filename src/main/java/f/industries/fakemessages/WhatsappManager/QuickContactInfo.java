/*
 * Shows a small dialog with a contact's name and picture and four action buttons. The caller
 * supplies a serialized `Conversation` under the argument key "con" and can register a listener.
 * Each button reports its action to that listener, if any, and then closes the dialog.
 */
package f.industries.fakemessages.WhatsappManager;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.vanniktech.emoji.EmojiTextView;

import f.industries.fakemessages.R;

import java.io.File;

public class QuickContactInfo extends DialogFragment {

    /**
     * The inflated layout, kept after `onCreateView` returns.
     */
    View rootView;
    /**
     * Receives the action the user chose; it is called before the dialog is dismissed.
     */
    public interface ContactActionListener {
        void onAction(ContactAction action);
    }

    public enum ContactAction {
        SEND_MESSAGE,
        CALL_USER,
        VIDEOCALL_USER,
        USER_INFO,
        NONE
    }

    private ContactActionListener listener;

    /**
     * A listener is optional; dismiss() runs after every action whether or not one is set.
     */
    private void dispatchAction(ContactAction action) {
        if (listener != null) {
            listener.onAction(action);
        }
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which happens
        // later in the fragment's lifecycle.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Cancelable, so tapping outside the dialog or pressing back closes it without any action
        // reaching the listener.
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * May be set to null; actions then only dismiss the dialog.
     */
    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_quick_contact_info, container, false);
        // Arguments must be present and hold a `Conversation` under "con"; otherwise this method
        // throws.
        Bundle bundle = getArguments();
        Conversation conv = (Conversation) bundle.getSerializable("con");
        EmojiTextView txtName = (EmojiTextView) rootView.findViewById(R.id.txtUsername);
        ImageView imgFoto = (ImageView) rootView.findViewById(R.id.imgFotoProfilo);
        ImageView btnSendMessage = (ImageView) rootView.findViewById(R.id.btnSendMessage);
        ImageView btnCall = (ImageView) rootView.findViewById(R.id.btnCall);
        ImageView btnVideoCall = (ImageView) rootView.findViewById(R.id.btnVideoCall);
        ImageView btnInfo = (ImageView) rootView.findViewById(R.id.btnInfo);

        // Emoji are drawn 1.3 times the text size, so 40px text gives 52px emoji.
        txtName.setEmojiSize((int) (txtName.getTextSize() * 1.3));
        txtName.setText(conv.friendName);

        // The picture is loaded only when the path is non-empty and points to an existing file;
        // otherwise the layout's default image stays.
        if (conv.getUserPictureUrl() != null && !conv.getUserPictureUrl().isEmpty())
        {
            File tempImage = new File(conv.getUserPictureUrl());
            if (tempImage.exists() && tempImage.isFile())
            {
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.avatar)
                        .error(R.drawable.avatar);
                // The avatar drawable is shown while the image loads and also if the load fails.
                Glide.with(this).load(conv.getUserPictureUrl()).apply(requestOptions).into(imgFoto);
            }
        }

        // Each button dispatches its own action, which also dismisses the dialog.
        btnSendMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dispatchAction(ContactAction.SEND_MESSAGE);
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dispatchAction(ContactAction.CALL_USER);
            }
        });

        btnVideoCall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dispatchAction(ContactAction.VIDEOCALL_USER);
            }
        });

        btnInfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dispatchAction(ContactAction.USER_INFO);
            }
        });

        return rootView;
    }
}
