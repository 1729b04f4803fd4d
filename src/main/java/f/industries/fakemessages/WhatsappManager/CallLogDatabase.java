/*
 * Stores call-log entries in a local SQLite table and reads back the newest 50, joined in memory
 * to the conversations passed in. One shared instance is handed out by `getInstance`. `insertCall`
 * turns a `CallLog` into a row. `loadCalls` rebuilds `CallLog` objects from the rows, and along
 * the way deletes any row whose conversation id is missing from the given list.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CallLogDatabase extends SQLiteOpenHelper {

    /**
     * Used both to write and to parse `callTime`; the pattern has no year, so a parsed time takes
     * the SimpleDateFormat default year of 1970.
     */
    DateFormat dateFormat;
    private static CallLogDatabase instance;

    public CallLogDatabase(Context context) {
        super(context, "dbchiamate.db", null, 1);
        dateFormat = new SimpleDateFormat("dd-MM, HH:mm:ss", Locale.getDefault());
    }

    /**
     * Lazily created once under the class lock; later calls return the same helper whatever
     * context they pass.
     */
    public static synchronized CallLogDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new CallLogDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Direction is stored as the enum ordinal, missed as 0/1 and time as text in
        // `dateFormat`'s pattern.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `logchiamate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `convId` INTEGER ,`callDuration` VARCHAR, `callDirection` INTEGER , `isMissed` INTEGER, `callTime` VARCHAR, `eventCount` INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public long insertCall(CallLog log) {
        ContentValues values = new ContentValues();
        values.put("convId", log.conversationId);
        values.put("callDuration", log.duration);
        // The stored ordinal is 0 for INCOMING and 1 for OUTGOING, so reordering the enum would
        // change the meaning of rows already saved.
        values.put("callDirection", log.direction.ordinal());
        values.put("isMissed", log.missed ? 1 : 0);
        // `log.time` and `log.direction` must be non-null, or the insert throws before reaching
        // the database.
        values.put("callTime", dateFormat.format(log.time.getTime()));
        values.put("eventCount", log.eventCount);
        // `SQLiteDatabase.insert` returns the new row id, or -1 if the insert failed.
        return this.getWritableDatabase().insert("logchiamate", null, values);
    }

    public ArrayList<CallLog> loadCalls(final ArrayList<Conversation> conversations) {
        ArrayList<CallLog> results = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        /* Prende le ultime 50
         */
        Cursor cursor = db.rawQuery("SELECT * FROM `logchiamate` ORDER BY `id` DESC LIMIT 50", null);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int convId = cursor.getInt(cursor.getColumnIndex("convId"));
                String duration = cursor.getString(cursor.getColumnIndex("callDuration"));
                int direction = cursor.getInt(cursor.getColumnIndex("callDirection"));
                boolean missed = cursor.getInt(cursor.getColumnIndex("isMissed")) == 1;
                String timeStr = cursor.getString(cursor.getColumnIndex("callTime"));
                int eventCount = cursor.getInt(cursor.getColumnIndex("eventCount"));
                Conversation contact = null;
                // A linear scan over the list for the first conversation whose id matches the
                // row's `convId`.
                for (Conversation conv : conversations) {
                    if (conv.id.intValue() == convId) {
                        contact = conv;
                        break;
                    }
                }
                // Calls whose conversation no longer exists are removed
                if (contact == null) {
                    // Orphaned rows still count toward the 50 fetched, so with 3 of them among the
                    // 50 only 47 entries are returned.
                    db.execSQL("DELETE FROM `logchiamate` WHERE `id`=" + id + ";");
                    continue;
                }
                CallLog log = new CallLog();
                log.rowId = id;
                log.conversationId = convId;
                log.duration = duration;
                // The stored ordinal indexes the enum directly; a value outside 0–1 would throw.
                log.direction = CallLog.CallDirection.values()[direction];
                log.missed = missed;
                log.contact = contact;
                log.eventCount = eventCount;
                try {
                    Date d = dateFormat.parse(timeStr);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(d);
                    log.time = cal;
                } catch (Exception ex) {
                    // A time that cannot be parsed is replaced by the current time instead of
                    // dropping the entry.
                    log.time = Calendar.getInstance();
                }
                results.add(log);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return results;
    }

}
