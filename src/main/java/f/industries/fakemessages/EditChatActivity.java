/*
 * Shows a conversation's messages in a list whose rows can be dragged to new places, and returns
 * the conversation under con when back is pressed. A drop moves the message inside the adapter by
 * removing it at its old index and inserting it at the new one. A swipe only shows a toast naming
 * the direction.
 */
package f.industries.fakemessages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import f.industries.fakemessages.Utils.TouchInterceptorListView;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Message;
import f.industries.fakemessages.adapter.MessageAdapter;

import java.util.ArrayList;

public class EditChatActivity extends AppCompatActivity {

    @BindView(R.id.lstChat)
    TouchInterceptorListView mListView;

    Conversation conversation;
    MessageAdapter adapter;
    /**
     * Only drop changes data, and drag does nothing during the gesture. The removal comes first
     * and shifts later rows up, so to counts in the list without the moved item: moving from 1 to
     * 3 in A B C D E gives A C D B E.
     */
    private TouchInterceptorListView.DragDropListener dragListener = new TouchInterceptorListView.DragDropListener() {
        @Override
        public void drop(int from, int to) {
            Message item = adapter.getMessage(from);

            adapter.remove(item);
            adapter.insert(item, to);
        }

        @Override
        public void drag(int from, int to) {
        }
    };
    private TouchInterceptorListView.SwipeListener swipeListener = new TouchInterceptorListView.SwipeListener() {
        @Override
        public void onSwipeStart(int position) {
        }

        @Override
        public void onSwipe(boolean isRight, int pos) {
            Toast.makeText(EditChatActivity.this, "Swipe to " + (isRight ? "right" : "left") + " direction",
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_chat);
        // Binding fills mListView, so it must come after setContentView and before the list is
        // used below.
        ButterKnife.bind(this);
        conversation = (Conversation) getIntent().getSerializableExtra("con");
        // No profile image, no group members and no other conversations are passed, so the
        // rows render without them.
        adapter = new MessageAdapter(getApplicationContext(), conversation.getMessages(), conversation, "",null, null, new ArrayList<Conversation>());
        mListView.setAdapter(adapter);
        // A transparent cache colour hint keeps the list background visible while scrolling.
        mListView.setCacheColorHint(Color.TRANSPARENT);
        // Drop and swipe events reach the two listeners declared above.
        mListView.setDragDropListener(dragListener);
        mListView.setDivider(null);
        mListView.setSelector(R.drawable.audio_progress_background_me);
        mListView.setSwipeListener(swipeListener);
    }

    /**
     * Back hands the reordered conversation to the chat, which stores the new order.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("con", conversation));
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the drop listener so the list no longer calls into this activity.
        mListView.setDragDropListener(null);
    }
}
