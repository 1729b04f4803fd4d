/*
 * Lets the user edit which contacts have seen one status and at what time. onCreate reads the
 * status entry and the conversation list from the intent and seeds seenByIds from the status's
 * seen-by list. It wires that list to a StaSeenByAdapter that calls back into removeSeenBy and
 * saveSeenBy, and the add button runs a contact picker and then a time picker that end in
 * addSeenBy. Each change is written to StatusDatabase first, then the in-memory list is re-sorted
 * and redrawn through updateEmptyState. onBackPressed hands the list back as the result under
 * "con".
 */
package f.industries.fakemessages.WhatsappManager.Sta.Manager;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.bumptech.glide.request.RequestOptions;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;
import f.industries.fakemessages.WhatsappManager.Conversation;
import f.industries.fakemessages.WhatsappManager.Sta.StaSeenByAdapter;
import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.Sta.StatusItem;
import f.industries.fakemessages.WhatsappManager.StatusDatabase;
import f.industries.fakemessages.adapter.ChatListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class MyStaSeenByEditActivity extends AppCompatActivity {
    /**
     * Shown only while seenBy is empty, hidden otherwise.
     */
    TextView noneText;

    ListView listView;
    StaSeenByAdapter adapter;
    /**
     * The same list object the adapter was built on and the one taken from status.getSeenBy(), so
     * changes made here appear after notifyDataSetChanged.
     */
    ArrayList<StatusItem> seenBy;
    /**
     * Contact ids of the rows in seenBy. addSeenBy checks it to refuse duplicates, and the picker
     * checks it to leave out contacts already listed.
     */
    ArrayList<Integer> seenByIds;
    boolean is24Hour;
    StatusEntry status;
    StatusDatabase statusStore;
    /**
     * Every conversation passed in by the caller; the picker draws its candidates from this list.
     */
    ArrayList<Conversation> conversations;

    /**
     * Called after every change. Sorting in place has to come before notifyDataSetChanged so the
     * list redraws in the new order.
     */
    public void updateEmptyState() {
        noneText.setVisibility(seenBy.size() == 0 ? View.VISIBLE : View.GONE);
        StatusDatabase.sortSeen(seenBy);
        adapter.notifyDataSetChanged();
    }

    /**
     * The database row is deleted by the id stored as seenId, before the in-memory lists change.
     */
    public void removeSeenBy(StatusItem item) {
        statusStore.deleteSeen(item.getSeenId());
        seenByIds.remove(item.getContact().id);
        seenBy.remove(item);
        updateEmptyState();
    }

    /**
     * A contact already in seenByIds is ignored, so picking the same contact twice still gives one
     * row. Otherwise the row is built with the status's id and stored before it joins the visible
     * list.
     */
    public void addSeenBy(Conversation contact, String timeNew) {
        if (seenByIds.contains(contact.id)) return;

        seenByIds.add(contact.id);

        StatusItem newItem = new StatusItem();
        newItem.setContact(contact);
        newItem.setTimestamp(timeNew);
        newItem.setStatusId(status.getStatusId());
        statusStore.insertSeen(newItem);
        // Read right after the insert. The new row id becomes seenId, which removeSeenBy later
        // deletes by.
        newItem.setSeenId(statusStore.getLastId(false));

        seenBy.add(newItem);

        updateEmptyState();
    }

    /**
     * The adapter has already set the new timestamp on an item that is in seenBy, so only the
     * stored row needs updating. The list is re-sorted because the new time can move the row.
     */
    public void saveSeenBy(StatusItem seenItem) {
        statusStore.updateSeen(seenItem);
        updateEmptyState();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with the edited list under "con" whether or not anything changed.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("con", seenBy);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sta_seen_by_edit);
        // getSupportActionBar can return null when the theme has no action bar; the catch lets
        // setup continue in that case.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } catch (Exception ignored) {
        }

        statusStore = StatusDatabase.getInstance(getApplicationContext());

        // Here "con" carries the conversation list and "con_pos" the StatusEntry. Both must be
        // present, since status is used right away.
        conversations = (ArrayList<Conversation>) getIntent().getSerializableExtra("con");
        status = (StatusEntry) getIntent().getSerializableExtra("con_pos");
        is24Hour = DateFormat.is24HourFormat(this);

        seenByIds = new ArrayList<>();
        seenBy = status.getSeenBy();
        for (StatusItem entry : seenBy) {
            seenByIds.add(entry.getContact().id);
        }

        ImageView imgSta = (ImageView) findViewById(R.id.imgSta);
        // The status image loads with a warning icon as placeholder, and a thumbnail at 0.2 of
        // full size is shown first.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.warning_icon).g();
        com.bumptech.glide.Glide.with(this).load(status.getFilePath()).apply(options).thumbnail(0.2F).into(imgSta);

        noneText = (TextView) findViewById(R.id.txtNobody);
        TextView staWhen = (TextView) findViewById(R.id.txtStaWhen);
        staWhen.setText(status.formatTime(is24Hour));

        FloatingActionButton btnAddUser = (FloatingActionButton) findViewById(R.id.btnAddUser);
        btnAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Candidates are rebuilt on each click: groups and contacts already in seenByIds
                // are skipped, so contacts added since the last click drop out.
                ArrayList<Conversation> displayConversations = new ArrayList<>();
                for (Conversation entry : conversations) {
                    if (entry.isGroup() || seenByIds.contains(entry.id)) continue;
                    displayConversations.add(entry);
                }

                // When no candidate is left, a warning dialog appears instead of an empty picker.
                if (displayConversations.size() == 0) {
                    new MaterialStyledDialog.Builder(MyStaSeenByEditActivity.this).setIcon(R.drawable.warning_icon).setHeaderColor(R.color.warning_color)
                            .setTitle(getResources().getString(R.string.warning)).setDescription(getResources().getString(R.string.no_more_conversations))
                            .setCancelable(false).setPositiveText("Ok!").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build().show();
                } else {
                    final ChatListAdapter chatAdapter = new ChatListAdapter(getApplicationContext(), displayConversations);

                    android.support.v7.app.AlertDialog.Builder builderSingle = new android.support.v7.app.AlertDialog.Builder(MyStaSeenByEditActivity.this);
                    builderSingle.setIcon(R.drawable.ic_account_circle_black_24dp);
                    builderSingle.setTitle(R.string.select_conversation);

                    builderSingle.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builderSingle.setAdapter(chatAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is a position in chatAdapter, which holds
                            // displayConversations, not the full conversations list.
                            final Conversation selected = chatAdapter.getChat(which);

                            // Use the current time as the default values for the picker
                            final Calendar c = Calendar.getInstance();
                            int hour = c.get(Calendar.HOUR_OF_DAY);
                            int minute = c.get(Calendar.MINUTE);

                            // Create a new instance of TimePickerDialog and show it
                            new TimePickerDialog(MyStaSeenByEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minuteFinal) {
                                    // Builds a zero-padded "HH:mm" string: hour 7 and minute 3
                                    // give "07:03", and 14 and 30 give "14:30".
                                    String msgTime = "";
                                    msgTime += hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
                                    msgTime += ":";
                                    msgTime += minuteFinal < 10 ? "0" + minuteFinal : "" + minuteFinal;

                                    addSeenBy(selected, msgTime);
                                }
                            }, hour, minute, true).show();
                            // The contact list closes once the time picker is shown; the picker
                            // still has the chosen contact through the final variable selected.
                            dialog.dismiss();
                        }
                    });
                    builderSingle.show();
                }

            }
        });

        // A blank 50dp footer leaves space after the last row of the list.
        View footer = new View(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) MainActivity.dpToPx(50.0F, this))
        );

        listView = (ListView) findViewById(R.id.lstSeenBy);
        listView.addFooterView(footer);

        adapter = new StaSeenByAdapter(this, seenBy, this);
        listView.setAdapter(adapter);
        // The first call sorts the loaded list and sets the "nobody" text before anything is
        // edited.
        updateEmptyState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, as a back press, so it returns the same result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
