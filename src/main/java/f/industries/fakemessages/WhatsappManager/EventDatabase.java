/*
 * Stores scheduled events in the SQLite table `eventi`, one row per ScheduledEvent, and rebuilds
 * them on load. Both enums are saved as their ordinals and the time as HH:mm:ss text only, so the
 * date part of a saved time is dropped. loadEvents links each row to a conversation by id and
 * deletes any row whose conversation is not in the list it is given. getInstance shares one helper
 * across callers.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import f.industries.fakemessages.Schedule.ScheduledEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("ALL")
public class EventDatabase extends SQLiteOpenHelper {

    /**
     * Only hour, minute and second are kept, so a time parsed back gets the default date of 1 Jan
     * 1970.
     */
    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    private static EventDatabase instance;

    public EventDatabase(Context context) {
        // With schema version 1 and an empty onUpgrade, raising the version number would change no
        // tables.
        super(context, "eventiS.db", null, 1);
    }

    /**
     * Lazy singleton: the context from the first call is the one the helper keeps.
     */
    public static synchronized EventDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `eventi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `convId` INTEGER , `triggerType` INTEGER , `eventType` INTEGER, `triggerTime` VARCHAR, `eventData` VARCHAR);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Returns the highest id in the table, or 0 when the table is empty; LIMIT 1 means the loop
     * reads at most one row.
     */
    public int getLastEventId() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM `eventi` ORDER BY `id` DESC LIMIT 1", null);

        int id = 0;

        if (c.moveToFirst()) {
            do {
                id = c.getInt(c.getColumnIndex("id"));
            } while (c.moveToNext());
        }

        c.close();
        // Closing here means the next getReadableDatabase or getWritableDatabase call opens the
        // database again.
        db.close();


        return id;
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert; se.id is not set from it.
     */
    public long insertEvent(ScheduledEvent se) {
        ContentValues cv = new ContentValues();

        cv.put("convId", se.conversationId);
        // Ordinals tie stored rows to the enum order, and loadEvents maps them back with
        // values()[n], so reordering constants changes what old rows mean.
        cv.put("triggerType", se.triggerType.ordinal());
        cv.put("eventType", se.eventType.ordinal());
        // se.time must be non-null here.
        cv.put("triggerTime", timeFormat.format(se.time.getTime()));
        cv.put("eventData", se.text);

        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert("eventi", null, cv);
    }

    public ArrayList<ScheduledEvent> loadEvents(ArrayList<Conversation> conversations) {
        ArrayList<ScheduledEvent> schEvents = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM `eventi` ", null);

        if (c.moveToFirst()) {
            do {
                int id = c.getInt(c.getColumnIndex("id"));
                int cId = c.getInt(c.getColumnIndex("convId"));
                int trigger = c.getInt(c.getColumnIndex("triggerType"));
                int eventTyp = c.getInt(c.getColumnIndex("eventType"));
                String time = c.getString(c.getColumnIndex("triggerTime"));
                String ev = c.getString(c.getColumnIndex("eventData"));

                Conversation conv = null;
                // Linear search; the first conversation with a matching id wins.
                for (Conversation c2 : conversations) {
                    if (c2.id == cId) {
                        conv = c2;
                        break;
                    }
                }

                if (conv == null) {
                    // A row whose conversation is not in the list is deleted, so it never comes
                    // back on later loads.
                    db.execSQL("DELETE FROM `eventi` WHERE `id`=" + id + ";");
                } else {
                    ScheduledEvent se = new ScheduledEvent();
                    se.id = id;
                    se.conversationId = cId;
                    // An ordinal beyond the current enum size throws
                    // ArrayIndexOutOfBoundsException.
                    se.triggerType = ScheduledEvent.TriggerType.values()[trigger];
                    se.eventType = ScheduledEvent.EventType.values()[eventTyp];
                    se.conversation = conv;
                    try {
                        // For example, "14:05:00" becomes 14:05 on 1 Jan 1970; unparseable text
                        // falls back to the current moment.
                        Date date = timeFormat.parse(time);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        se.time = cal;
                    } catch (Exception ex) {
                        se.time = Calendar.getInstance();
                    }
                    se.text = ev;

                    schEvents.add(se);
                }
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return schEvents;
    }

    /**
     * True only if at least one row with this id was removed.
     */
    public boolean deleteEvent(int eventId) {
        SQLiteDatabase db = getReadableDatabase();
        return (db.delete("eventi", "`id`=" + eventId, null) > 0);
    }

    /**
     * Overwrites every column of the row keyed by se.id; nothing changes if no row has that id.
     */
    public void updateEvent(ScheduledEvent se) {
        ContentValues cv = new ContentValues();

        cv.put("convId", se.conversationId);
        cv.put("triggerType", se.triggerType.ordinal());
        cv.put("eventType", se.eventType.ordinal());
        cv.put("triggerTime", timeFormat.format(se.time.getTime()));
        cv.put("eventData", se.text);

        SQLiteDatabase db = this.getWritableDatabase();
        db.update("eventi", cv, "`id`=" + se.id, null);
    }
}
