/*
 * Keeps group-chat members in their own SQLite file, one row per member. Each row holds a group
 * number, display name, name color and a conversation id. loadGroup rebuilds a ChatSession for one
 * group, keyed by row id, while the other methods edit single rows or whole groups.
 * removeGroupsOfConversation both reports and deletes every membership tied to a conversation.
 * getInstance lazily creates one shared helper.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import f.industries.fakemessages.group.ChatSession;
import f.industries.fakemessages.group.GroupEntry;

import java.util.HashMap;

public class GroupDbHelper extends SQLiteOpenHelper{

    private static GroupDbHelper sInstance;

    // Database Version (increment to apply new changes)
    //3 convId
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "grouppiWA.db";

    // Table Names
    private static final String TABLE_GRUPPI = "gruppi";


    // Common column names

    private static final String KEY_ID = "id";

    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_FRIEND_NAME = "friendName";
    private static final String KEY_NAME_COLOR = "nameColor";
    private static final String KEY_CONVERSATION_ID = "convId";







    public static synchronized GroupDbHelper getInstance(Context context) {

        if (sInstance == null) {
            sInstance = new GroupDbHelper(context);

        }
        return sInstance;

    }

    public GroupDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }




    /**
     * Returns the new row id narrowed from long to int, or -1 if SQLite rejects the row.
     * entry.userId goes into the convId column.
     */
    public int insertGroupEntry(int group, GroupEntry entry) {

        int rowId;

        ContentValues values = new ContentValues();
        values.put(KEY_GROUP_ID,group);
        values.put(KEY_FRIEND_NAME,entry.name);
        values.put(KEY_NAME_COLOR,entry.color);
        values.put(KEY_CONVERSATION_ID,entry.userId);

        SQLiteDatabase db = getWritableDatabase();

        // insert row
        rowId = (int)db.insert(TABLE_GRUPPI, null, values);

        return rowId;

    }


    /**
     * Rewrites the name, color and conversation id of the row with entry.id; the group number it
     * belongs to stays the same.
     */
    public void updateGroupEntry(GroupEntry entry){

        ContentValues values = new ContentValues();


        values.put(KEY_FRIEND_NAME,entry.name);
        values.put(KEY_NAME_COLOR,entry.color);
        values.put(KEY_CONVERSATION_ID,entry.userId);

        SQLiteDatabase db = getWritableDatabase();

        // updating row
        db.update(TABLE_GRUPPI, values, KEY_ID+ "=" + entry.id, null);
    }

    public boolean deleteGroupEntry(int id){

        SQLiteDatabase db = getReadableDatabase();

        return db.delete(TABLE_GRUPPI, KEY_ID + "='" + id+"'", null) > 0;

    }

    /**
     * Deletes every member row of the group; returns false when the group had none.
     */
    public boolean deleteGroup(int groupId){

        SQLiteDatabase db = getReadableDatabase();

        return db.delete(TABLE_GRUPPI, KEY_GROUP_ID + "='" + groupId+"'", null) > 0;

    }

    /**
     * For each group holding a row with this conversation id, maps the group number to that row's
     * id, then deletes those rows. If one group has several such rows, HashMap.put keeps only the
     * last one read. Returns an empty map when nothing matches.
     */
    public HashMap<Integer,Integer> removeGroupsOfConversation(int convId){

        HashMap<Integer,Integer> hashMap=new HashMap<Integer,Integer>();

        SQLiteDatabase db = getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_GRUPPI + " WHERE "+KEY_CONVERSATION_ID+"= "+convId;

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                int id=c.getInt(c.getColumnIndex(KEY_ID));
                int group=c.getInt(c.getColumnIndex(KEY_GROUP_ID));


                //aggiorno mappa
                hashMap.put(group,id);


            } while (c.moveToNext());
        }

        c.close();

        // The rows are read before this delete, so the returned map describes rows that no longer
        // exist.
        db.delete(TABLE_GRUPPI, KEY_CONVERSATION_ID + "='" + convId+"'", null);
        db.close();

        return hashMap;


    }

    /**
     * An unknown group yields a ChatSession to which this method adds no members. Members are
     * keyed by row id, the same id that updateGroupEntry and deleteGroupEntry take.
     */
    public ChatSession loadGroup(int group){

        ChatSession session =new ChatSession(group);

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_GRUPPI + " WHERE "+KEY_GROUP_ID+"= "+group;

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                int id=c.getInt(c.getColumnIndex(KEY_ID));

                String friendName=c.getString(c.getColumnIndex(KEY_FRIEND_NAME));

                String nameColor=c.getString(c.getColumnIndex(KEY_NAME_COLOR));
                int convId=c.getInt(c.getColumnIndex(KEY_CONVERSATION_ID));

                GroupEntry entry=new GroupEntry(id,friendName,nameColor,convId);


                //aggiorno mappa
                session.members.put(id, entry);


            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return session;


    }





    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_GRUPPI +
                " (" +
                KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_GROUP_ID+" INTEGER, "+
                KEY_NAME_COLOR+" VARCHAR " +
                " DEFAULT '#ffffff', "+

                KEY_FRIEND_NAME+" VARCHAR, "+
                KEY_CONVERSATION_ID+" INTEGER DEFAULT 0"+ ");");



    }

    /**
     * Only version 3 added a column. Files older than that receive convId with default 0, so their
     * existing rows point to conversation 0.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if(oldVersion<3) {
            db.execSQL("ALTER TABLE " + TABLE_GRUPPI + " ADD COLUMN " + KEY_CONVERSATION_ID + " INTEGER DEFAULT 0;");
        }



    }


}
