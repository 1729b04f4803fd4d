/*
 * Persists statuses in table `stas` (conversation id, image path, publish time) and their viewers
 * in table `seen` (viewer conversation id, status id, time text). loadStatuses reads every status
 * newest id first and deletes rows whose conversation is missing, except rows with convId -1. It
 * attaches viewer lists to those -1 rows, orders the statuses with sortStatuses, and returns them
 * grouped by conversation id, with key -1 for that group. The static helpers mark entries or items
 * by comparing their hour and minute to the current clock, then sort them. Schema version 2 adds
 * `seen` to databases created at version 1.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import f.industries.fakemessages.WhatsappManager.Sta.StatusEntry;
import f.industries.fakemessages.WhatsappManager.Sta.StatusItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;

@SuppressWarnings("ALL")
public class StatusDatabase extends SQLiteOpenHelper {

    /**
     * Year is not stored, so parsed times land in 1970; the date keeps day and month only.
     */
    DateFormat timeFormat = new SimpleDateFormat("dd-MM, HH:mm:ss", Locale.getDefault());

    private static StatusDatabase instance;

    public StatusDatabase(Context context) {
        // Version 2: opening a version 1 file runs onUpgrade, which creates `seen`.
        super(context, "dbsta.db", null, 2);
    }

    public static synchronized StatusDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new StatusDatabase(context);
        }
        return instance;
    }

    /**
     * Returns a new TreeMap whose comparator looks each key up in statusMap. It puts unseen
     * entries before seen ones and, within each group, later hour and minute first. Because
     * entries are looked up in statusMap, the comparator can only order keys that statusMap holds.
     */
    public static TreeMap<Integer, StatusEntry> sortByTime(TreeMap<Integer, StatusEntry> statusMap) {
        Comparator<Integer> comparator = new Comparator<Integer>() {
            @Override
            public int compare(Integer aKey, Integer bKey) {
                StatusEntry a = statusMap.get(aKey);
                StatusEntry b = statusMap.get(bKey);

                // If either entry has no time, the order falls through to the key comparison
                // below.
                if (a.getTime() != null && b.getTime() != null) {
                    int aHour = a.getTime().get(Calendar.HOUR_OF_DAY);
                    int bHour = b.getTime().get(Calendar.HOUR_OF_DAY);

                    int aMinute = a.getTime().get(Calendar.MINUTE);
                    int bMinute = b.getTime().get(Calendar.MINUTE);

                    if (a.seen && !b.seen) {
                        return 1;
                    } else if (!a.seen && b.seen) {
                        return -1;
                    } else {
                        if (aHour < bHour) {
                            return 1;
                        } else if (aHour > bHour) {
                            return -1;
                        } else {
                            if (aMinute < bMinute) {
                                return 1;
                            } else if (aMinute > bMinute) {
                                return -1;
                            }
                        }
                    }
                }

                // Equal keys count as one entry in the TreeMap, so ties fall back to the key.
                return aKey.compareTo(bKey);
            }
        };


        TreeMap<Integer, StatusEntry> sortedMap = new TreeMap<>(comparator);

        sortedMap.putAll(statusMap);

        return sortedMap;
    }

    /**
     * Returns true only when the given HH:mm is strictly later than now, compared as clock time on
     * the same day. With now at 10:15, "10:30" gives true and "10:15" gives false. Unparseable
     * text gives false.
     */
    public static boolean isBeforeNow(String time) {
        try {
            SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
            Date myDate = parser.parse(time);
            // Formatting now and parsing it again puts both dates on the same default day, so only
            // hour and minute are compared.
            Date now = parser.parse(parser.format(Calendar.getInstance().getTime()));

            if (now.before(myDate)) {
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Marks each entry seen when its time is still ahead of now. It then puts seen entries first
     * and orders each group by ascending hour and minute, ignoring the date, and then by the order
     * in which they were added. A null list is left alone.
     */
    public static void sortStatuses(ArrayList<StatusEntry> statuses) {
        if (statuses == null) return;

        for (StatusEntry item : statuses) {
            item.seen = isBeforeNow(item.formatTime(true));
        }

        Collections.sort(statuses, new Comparator<StatusEntry>() {
            @Override
            public int compare(StatusEntry a, StatusEntry b) {
                // If either time is null the pair compares as equal; Collections.sort is stable,
                // so such entries keep their previous relative order.
                if (a.getTime() != null && b.getTime() != null) {
                    int aHour = a.getTime().get(Calendar.HOUR_OF_DAY);
                    int bHour = b.getTime().get(Calendar.HOUR_OF_DAY);

                    int aMinute = a.getTime().get(Calendar.MINUTE);
                    int bMinute = b.getTime().get(Calendar.MINUTE);

                    if (a.seen && !b.seen) {
                        return -1;
                    } else if (!a.seen && b.seen) {
                        return 1;
                    } else {
                        if (aHour < bHour) {
                            return -1;
                        } else if (aHour > bHour) {
                            return 1;
                        } else {
                            if (aMinute < bMinute) {
                                return -1;
                            } else if (aMinute > bMinute) {
                                return 1;
                            }
                            // The same minute: the order in which they were added.
                            return Integer.compare(a.getStatusId(), b.getStatusId());
                        }
                    }
                }

                return 0;
            }
        });
    }

    /**
     * Sets each item's visible flag with isBeforeNow, then orders items with visible ones last
     * and, within each group, later times first. The times are read by splitting the timestamp
     * text on ":". For "09:30" against "11:05", the hour 9 is below 11, so 11:05 comes first. A
     * null or unparseable timestamp makes the pair compare equal.
     */
    public static void sortSeen(ArrayList<StatusItem> statuses) {
        for (StatusItem item : statuses) {
            item.visible = isBeforeNow(item.getTimestamp(true));
        }
        Collections.sort(statuses, new Comparator<StatusItem>() {
            @Override
            public int compare(StatusItem a, StatusItem b) {
                if (a.getTimestamp(true) != null && b.getTimestamp(true) != null) {
                    try {
                        String[] valores1 = a.getTimestamp(true).split(":");
                        String[] valores2 = b.getTimestamp(true).split(":");
                        int aHour = Integer.parseInt(valores1[0]);
                        int bHour = Integer.parseInt(valores2[0]);
                        int aMinute = Integer.parseInt(valores1[1]);
                        int bMinute = Integer.parseInt(valores2[1]);

                        if (a.visible && !b.visible) {
                            return 1;
                        } else if (!a.visible && b.visible) {
                            return -1;
                        } else {
                            if (aHour < bHour) {
                                return 1;
                            } else if (aHour > bHour) {
                                return -1;
                            } else {
                                if (aMinute < bMinute) {
                                    return 1;
                                } else if (aMinute > bMinute) {
                                    return -1;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                return 0;
            }
        });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates both tables; IF NOT EXISTS leaves existing tables and their rows untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stas` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `convId` INTEGER ,`imgUrl` VARCHAR, `publishTime` VARCHAR);");
        db.execSQL("CREATE TABLE IF NOT EXISTS `seen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`convId` INTEGER, `statusId` INTEGER , `publishTime` VARCHAR);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only databases older than version 2 lack `seen`; `stas` is left as it is.
        if (oldVersion < 2) {
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `seen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`convId` INTEGER, `statusId` INTEGER , `publishTime` VARCHAR);");
        }
    }

    /**
     * true reads `stas` and false reads `seen`; returns the highest id there, or 0 when the table
     * is empty.
     */
    public int getLastId(boolean status) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM `" + ((status) ? ("stas") : ("seen")) + "` ORDER BY `id` DESC LIMIT 1", null);

        int id = 0;
        if (c.moveToFirst()) {
            do {
                id = c.getInt(c.getColumnIndex("id"));
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return id;
    }

    /**
     * Stores the timestamp text as given, not through timeFormat; returns the row id or -1 on
     * failure.
     */
    public long insertSeen(StatusItem item) {
        ContentValues cv = new ContentValues();
        cv.put("convId", item.getContact().id);
        cv.put("statusId", item.getStatusId());
        cv.put("publishTime", item.getTimestamp(true));

        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert("seen", null, cv);
    }

    public long insertStatus(StatusEntry item) {
        ContentValues cv = new ContentValues();
        cv.put("convId", item.getContactId());
        cv.put("imgUrl", item.getFilePath());
        // getTime must be non-null; it is written in the "dd-MM, HH:mm:ss" form that loadStatuses
        // parses.
        cv.put("publishTime", timeFormat.format(item.getTime().getTime()));

        SQLiteDatabase db = this.getWritableDatabase();
        return db.insert("stas", null, cv);
    }

    public HashMap<Integer, ArrayList<StatusEntry>> loadStatuses(ArrayList<Conversation> conversations) {
        // When conversations share an id, the later one in the list replaces the earlier.
        HashMap<Integer, Conversation> conversationsById = new HashMap<>();

        for (Conversation c : conversations) {
            conversationsById.put(c.id, c);
        }

        ArrayList<StatusEntry> status = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        // Newest id first; for entries the sort later treats as equal, this order stays because
        // Collections.sort is stable.
        Cursor c = db.rawQuery("SELECT * FROM `stas` ORDER BY `id` DESC", null);

        if (c.moveToFirst()) {
            do {
                int id = c.getInt(c.getColumnIndex("id"));
                int cId = c.getInt(c.getColumnIndex("convId"));
                String pTime = c.getString(c.getColumnIndex("publishTime"));
                String img = c.getString(c.getColumnIndex("imgUrl"));

                Conversation conv = null;

                if (conversationsById.containsKey(cId)) {
                    conv = conversationsById.get(cId);
                }

                // Statuses with convId -1 are kept without a conversation and carry their viewers
                if (conv == null && cId != -1) {
                    // Deletes a status whose conversation is gone, unless its convId is -1.
                    db.execSQL("DELETE FROM `stas` WHERE `id`=" + id + ";");
                } else {
                    StatusEntry entry = new StatusEntry();
                    entry.setStatusId(id);
                    entry.setFilePath(img);
                    entry.setContactId(cId);
                    if (conv != null)
                        entry.setOwner(conv);

                    try {
                        // For example, "03-07, 14:05:00" becomes 3 July 1970 at 14:05; unparseable
                        // text falls back to the current moment.
                        Date date = timeFormat.parse(pTime);

                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        entry.setTime(cal);
                    } catch (Exception ex) {
                        entry.setTime(Calendar.getInstance());
                    }

                    if (cId == -1) {
                        ArrayList<StatusItem> seenBy = new ArrayList<>();
                        // Viewer rows for this status, newest first.
                        Cursor seenc = db.rawQuery("SELECT * FROM `seen` WHERE `statusId`=" + id + " ORDER BY `id` DESC", null);
                        if (seenc.moveToFirst()) {
                            do {
                                int seenId = seenc.getInt(seenc.getColumnIndex("id"));
                                int seenConvId = seenc.getInt(seenc.getColumnIndex("convId"));
                                String seenPTime = seenc.getString(seenc.getColumnIndex("publishTime"));

                                StatusItem seen = new StatusItem();
                                // The seen row id is kept as seenId, and updateSeen uses it as
                                // the row key.
                                seen.setSeenId(seenId);

                                Conversation seenConv = null;

                                if (conversationsById.containsKey(seenConvId)) {
                                    seenConv = conversationsById.get(seenConvId);
                                }

                                if (seenConv == null) {
                                    // A viewer row whose conversation no longer exists is deleted
                                    // rather than shown.
                                    db.execSQL("DELETE FROM `seen` WHERE `id`=" + seenId + ";");
                                } else {
                                    seen.setContact(seenConv);
                                    seen.setTimestamp(seenPTime);
                                    seenBy.add(seen);
                                }
                            } while (seenc.moveToNext());
                        }

                        seenc.close();

                        entry.setSeenBy(seenBy);
                    }

                    status.add(entry);
                }
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        // Also sets each entry's seen flag, which decides the grouping inside the sort.
        sortStatuses(status);

        HashMap<Integer, ArrayList<StatusEntry>> sorted = new HashMap<>();

        int size;

        // Each conversation gets its own list in sorted order; empty lists are removed, so a
        // missing key means that conversation has no statuses.
        for (final Conversation conversation : conversations) {
            sorted.put(conversation.id, new ArrayList<StatusEntry>());
            size = 0;

            for (final StatusEntry entry : status) {
                if (entry.getContactId() == conversation.id) {
                    sorted.get(conversation.id).add(entry);
                    size++;
                }
            }

            if (size == 0) {
                sorted.remove(conversation.id);
            }
        }

        // Entries with convId -1 are grouped under key -1, and that key is also removed when the
        // group is empty.
        sorted.put(-1, new ArrayList<StatusEntry>());
        size = 0;

        for (final StatusEntry entry : status) {
            if (entry.getContactId() == -1) {
                sorted.get(-1).add(entry);
                size++;
            }
        }

        if (size == 0) {
            sorted.remove(-1);
        }

        return sorted;
    }

    /**
     * Removes only the `stas` row; `seen` rows that point at this status id stay in the table.
     */
    public boolean deleteStatus(int statusId) {
        SQLiteDatabase db = getReadableDatabase();
        return (db.delete("stas", "`id`=" + statusId, null) > 0);
    }

    /**
     * Changes only publishTime, on the row keyed by the seenId that loadStatuses set.
     */
    public void updateSeen(StatusItem item) {
        ContentValues cv = new ContentValues();
        cv.put("publishTime", item.getTimestamp(true));

        SQLiteDatabase db = this.getWritableDatabase();
        db.update("seen", cv, "`id`=" + item.getSeenId(), null);
    }

    /**
     * Overwrites conversation id, image path and time on the row keyed by getStatusId().
     */
    public void updateStatus(StatusEntry item) {
        ContentValues cv = new ContentValues();
        cv.put("convId", item.getContactId());
        cv.put("imgUrl", item.getFilePath());
        cv.put("publishTime", timeFormat.format(item.getTime().getTime()));

        SQLiteDatabase db = this.getWritableDatabase();
        db.update("stas", cv, "`id`=" + item.getStatusId(), null);
    }

    public boolean deleteSeen(int seenId) {
        SQLiteDatabase db = getReadableDatabase();
        return (db.delete("seen", "`id`=" + seenId, null) > 0);
    }

    /**
     * Removes statuses posted under convId and every viewer row recorded for that same
     * conversation id.
     */
    public void deleteByConversation(int convId) {
        SQLiteDatabase db = getReadableDatabase();
        db.delete("stas", "`convId`=" + convId, null);
        db.delete("seen", "`convId`=" + convId, null);
    }
}
