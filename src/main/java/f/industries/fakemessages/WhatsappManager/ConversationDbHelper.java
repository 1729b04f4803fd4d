/*
 * Stores conversations as rows of one SQLite table and rebuilds Conversation objects from them.
 * Each conversation's messages are handed to a MessageDbHelper passed in by the caller.
 * insertConversation writes the row and then the messages; loadConversations reads rows and, for
 * each one, asks loadMessages for the list and its highest author value. onCreate builds the
 * schema in full for new files and onUpgrade adds it step by step to older ones, so both must stay
 * in line with the column constants used here. getInstance lazily creates one shared helper.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import f.industries.fakemessages.Utils.Pair;

import java.util.ArrayList;

public class ConversationDbHelper extends SQLiteOpenHelper{

    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static ConversationDbHelper sInstance;



    //versione->DESCRIZIONE

    //versione 2->AGGIUNTA COLONNA STATUS
    //versione 3->AGGIUNTA ISGROUP
    //versione 4->AGGIUNTA NUMERO TELEFONO
    //versione 5->AGGIUNTA UNREAD COUNT
    //versione 6->AGGIUNTA READSTATUS
    //versione 7->READSTATUS NON SETTATO = -1
    //versione 8->READSTATUS AGGIUNTO TIPO LAST SEEN (today/yesterday)
    //versione 9->ENABLE/DISABLE UNKNOWNSTATUS
    //versione 10->CREATORID
    //versione 11->FIRSTDATE
    //versione 12->CANREPLY
    private static final int DATABASE_VERSION = 12;

    // Database Name
    private static final String DATABASE_NAME = "conversazioniWhatsapp.db";

    // Table Names
    private static final String TABLE_CONVERSAZIONI = "conversazioni";

    // Common column names

    private static final String KEY_ID = "id";

    private static final String KEY_FIRST_DATE = "firstDate";
    private static final String KEY_CREATOR_ID = "creatorId";
    private static final String KEY_CAN_REPLY = "canReply";

    private static final String KEY_FRIEND_NAME = "friendName";
    private static final String KEY_LASTSEEN = "lastSeen";


    /**
     * Holds 1 or 0 for the lastSeenType boolean; loadConversations treats only 1 as true.
     */
    private static final String KEY_LASTSEEN_TYPE = "lastSeenType";
    private static final String KEY_USERPICTURE_URL = "userPictureUrl";
    private static final String KEY_BACKGROUND_IMAGE_URL = "backgroundImageUrl";
    private static final String KEY_STATUS_TEXT = "statusText";
    private static final String KEY_STATUS_DATE = "statusDate";
    /**
     * Holds the integer group flag, not a boolean; Conversation.isGroup counts any value above
     * zero as a group.
     */
    private static final String KEY_ISGROUP = "isGroup";
    private static final String KEY_PHONE_NUMBER = "phoneNumber";
    private static final String KEY_PHONE_TYPE = "phoneType";
    private static final String KEY_UNREAD_COUNT = "unreadCount";
    /**
     * Defaults to -1 in the schema, unlike the 0 that a new Conversation object starts with.
     */
    private static final String KEY_READ_STATUS = "readStatus";
    /**
     * Holds 1 or 0; loadConversations treats any non-zero value as true.
     */
    private static final String KEY_UNKNOWN_ENABLED = "isUnknown";







    /**
     * synchronized, so two threads calling at once cannot both see null and build separate
     * helpers. The context matters only on the first call; later calls return the existing helper
     * whatever context they pass.
     */
    public static synchronized ConversationDbHelper getInstance(Context context) {

        if (sInstance == null)
            sInstance = new ConversationDbHelper(context);

        return sInstance;

    }

    public ConversationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the highest id in the table, or 0 when the table is empty. The loop runs at most
     * once because of LIMIT 1. The database handle is closed before returning.
     */
    public int getLastId(){


        SQLiteDatabase db =  getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_CONVERSAZIONI +" ORDER BY "+ KEY_ID + " DESC LIMIT 1";

        Cursor c = db.rawQuery(selectQuery, null);

        int lastId=0;


        if (c.moveToFirst()) {
            do {
                lastId=c.getInt(c.getColumnIndex(KEY_ID));


            } while (c.moveToNext());
        }

        c.close();
        db.close();
        return lastId;

    }

    /**
     * Writes the conversation's fields, then each of its messages tagged with the new
     * conversation's id. The group flag comes from the isGroup argument, not from
     * conversation.getGroupFlag(). The passed object's id field is left unchanged. The new row id,
     * or -1 if SQLite rejects the insert, is only returned.
     */
    public long insertConversation(Conversation conversation,MessageDbHelper messageDbHelper,int isGroup) {

        long conversationId;



        ContentValues values = new ContentValues();
        values.put(KEY_FRIEND_NAME,conversation.getFriendName());
        values.put(KEY_LASTSEEN,conversation.getLastSeen());
        values.put(KEY_LASTSEEN_TYPE,(conversation.isLastSeenType())?1:0);
        values.put(KEY_UNKNOWN_ENABLED,(conversation.isUnknown())?1:0);
        values.put(KEY_USERPICTURE_URL,conversation.getUserPictureUrl());
        values.put(KEY_BACKGROUND_IMAGE_URL,conversation.getBackgroundImageUrl());
        values.put(KEY_STATUS_DATE,conversation.getStatusDate());
        values.put(KEY_STATUS_TEXT,conversation.getStatusText());
        values.put(KEY_ISGROUP,isGroup);
        values.put(KEY_PHONE_NUMBER,conversation.getPhoneNumber());
        values.put(KEY_PHONE_TYPE,conversation.getPhoneType());
        values.put(KEY_UNREAD_COUNT,conversation.getUnreadCount());
        values.put(KEY_READ_STATUS,conversation.getReadStatus());
        values.put(KEY_CREATOR_ID,conversation.getCreatorId());
        values.put(KEY_FIRST_DATE,conversation.getFirstDate());
        values.put(KEY_CAN_REPLY,conversation.getCanReply());

        SQLiteDatabase db = getWritableDatabase();

        // insert row
        conversationId = db.insert(TABLE_CONVERSAZIONI, null, values);

        //get last inserted ID
        int lastId=getLastId();

        //insert messages
        if(conversation.getMessages()!=null)
        for(int i = 0; i<conversation.getMessages().size(); i++) {
            // Messages are linked to getLastId, the highest id in the table. With AUTOINCREMENT, a
            // successful insert always gets the largest id, so this is the row just written. A
            // null message list inserts no messages.
            messageDbHelper.insertMessage(lastId,conversation.getMessages().get(i));
        }





        return conversationId;

    }

    /**
     * Passing -1 makes loadConversations drop the WHERE clause and return every row.
     */
    public ArrayList<Conversation> getConversations(MessageDbHelper messageDbHelper) {
        return loadConversations(messageDbHelper,-1);
    }

    /**
     * An id of 0 or more loads only the conversation with that id. Each row triggers a separate
     * message query.
     */
    public ArrayList<Conversation> loadConversations(MessageDbHelper messageDbHelper,int id) {
        ArrayList<Conversation> conversations = new ArrayList<>();



        SQLiteDatabase db = this.getReadableDatabase();

        // The id is bound as a ? argument rather than appended to the SQL. For example, id 5
        // yields WHERE id = ? with the argument "5". With an id below 0, neither a clause nor
        // arguments are used.
        String selectQuery = "SELECT * FROM " + TABLE_CONVERSAZIONI + (id >= 0 ? " WHERE " + KEY_ID + " = ?" : " ");

        Cursor c = db.rawQuery(selectQuery, id >= 0 ? new String[]{String.valueOf(id)} : null);





        // looping through all rows and adding to list

        if (c.moveToFirst()) {
            do {

                int conversationId=c.getInt(c.getColumnIndex(KEY_ID));
                String friendName = c.getString(c.getColumnIndex(KEY_FRIEND_NAME));
                String lastSeen = c.getString(c.getColumnIndex(KEY_LASTSEEN));

                int lastSeenFlag = c.getInt(c.getColumnIndex(KEY_LASTSEEN_TYPE));
                boolean unknownFlag = (c.getInt(c.getColumnIndex(KEY_UNKNOWN_ENABLED))!=0);
                String userPictureUrl = c.getString(c.getColumnIndex(KEY_USERPICTURE_URL));
                String backgroundImageUrl = c.getString(c.getColumnIndex(KEY_BACKGROUND_IMAGE_URL));
                String statusDate = c.getString(c.getColumnIndex(KEY_STATUS_DATE));
                String statusText = c.getString(c.getColumnIndex(KEY_STATUS_TEXT));
                int isGroup = c.getInt(c.getColumnIndex(KEY_ISGROUP));

                String phoneNumber = c.getString(c.getColumnIndex(KEY_PHONE_NUMBER));
                String phoneType = c.getString(c.getColumnIndex(KEY_PHONE_TYPE));
                int unreadCount = c.getInt(c.getColumnIndex(KEY_UNREAD_COUNT));
                int readStatus = c.getInt(c.getColumnIndex(KEY_READ_STATUS));

                int creatorId = c.getInt(c.getColumnIndex(KEY_CREATOR_ID));
                String firstDate = c.getString(c.getColumnIndex(KEY_FIRST_DATE));
                int canReply = c.getInt(c.getColumnIndex(KEY_CAN_REPLY));


                // Runs one message query per row, against the separate messages database.
                // pair.first is the message list and pair.second is the highest author value,
                // stored below as maxMessageType.
                Pair<ArrayList<Message>,Integer> pair= messageDbHelper.loadMessages(conversationId);

                ArrayList<Message> messages=pair.first;

                Conversation conversation=new Conversation();
                conversation.id=conversationId;
                conversation.setFriendName(friendName);
                // Only 1 counts as true here; insert and update always write 1 or 0.
                conversation.setLastSeen(lastSeen,(lastSeenFlag==1));
                conversation.setUserPictureUrl(userPictureUrl);
                conversation.setMessages(messages);
                conversation.setBackgroundImageUrl(backgroundImageUrl);
                conversation.setStatusDate(statusDate);
                conversation.setStatusText(statusText);
                conversation.setPhoneNumber(phoneNumber);
                conversation.setPhoneType(phoneType);
                conversation.setGroupFlag(isGroup);
                conversation.maxMessageType=pair.second;
                conversation.setUnreadCount(unreadCount);
                conversation.setReadStatus(readStatus);
                conversation.setUnknown(unknownFlag);
                conversation.setCreatorId(creatorId);

                // Rows with no firstDate value hold NULL, so loaded conversations report an empty
                // string instead of null.
                if(firstDate==null){
                    firstDate="";
                }

                conversation.setFirstDate(firstDate);
                conversation.setCanReply(canReply);



                conversations.add(conversation);

                //end loop
                if(id>=0) {
                    // With an id filter, the primary key allows at most one row, so the method
                    // returns after that row, closing the cursor and database first.
                    c.close();
                    db.close();
                    return conversations;
                }

            } while (c.moveToNext());
        }

        c.close();
        db.close();
        return conversations;
    }

    /**
     * Overwrites every column of the row whose id equals conversation.id, including the group flag
     * taken from the object; messages are not touched. If id is null, the clause reads id=null,
     * which matches no row, so nothing changes.
     */
    public void updateConversation(Conversation conversation){

        ContentValues values = new ContentValues();
        values.put(KEY_FRIEND_NAME,conversation.getFriendName());
        values.put(KEY_LASTSEEN,conversation.getLastSeen());
        values.put(KEY_LASTSEEN_TYPE,(conversation.isLastSeenType())?1:0);
        values.put(KEY_UNKNOWN_ENABLED,(conversation.isUnknown())?1:0);
        values.put(KEY_USERPICTURE_URL,conversation.getUserPictureUrl());
        values.put(KEY_BACKGROUND_IMAGE_URL,conversation.getBackgroundImageUrl());
        values.put(KEY_STATUS_DATE,conversation.getStatusDate());
        values.put(KEY_STATUS_TEXT,conversation.getStatusText());
        values.put(KEY_ISGROUP,conversation.getGroupFlag());
        values.put(KEY_PHONE_NUMBER,conversation.getPhoneNumber());
        values.put(KEY_PHONE_TYPE,conversation.getPhoneType());
        values.put(KEY_UNREAD_COUNT,conversation.getUnreadCount());
        values.put(KEY_READ_STATUS,conversation.getReadStatus());
        values.put(KEY_CREATOR_ID,conversation.getCreatorId());
        values.put(KEY_FIRST_DATE,conversation.getFirstDate());
        values.put(KEY_CAN_REPLY,conversation.getCanReply());

        SQLiteDatabase db = getWritableDatabase();

        // updating row
        db.update(TABLE_CONVERSAZIONI, values, KEY_ID+ "=" + conversation.id, null);
    }

    /**
     * Removes only the conversation row; its messages live in MessageDbHelper's database and are
     * removed by deleteMessagesOfConversation. Returns true only when a row with that id existed.
     */
    public boolean deleteConversation(int id){

        SQLiteDatabase db = getReadableDatabase();

        return db.delete(TABLE_CONVERSAZIONI, KEY_ID + "='" + id+"'", null) > 0;

    }




    /**
     * Adds one inside a single SQL statement, so the row is never read first. A Conversation
     * object loaded earlier keeps its old count until it is reloaded. An unknown id updates
     * nothing.
     */
    public void incrementUnreadCount(int id){

        SQLiteDatabase db = getReadableDatabase();

        db.execSQL("UPDATE "+TABLE_CONVERSAZIONI+" SET "+ KEY_UNREAD_COUNT+
                " = "+KEY_UNREAD_COUNT+" + 1 WHERE "+KEY_ID+" = "+id);
    }





    /**
     * Builds the full current schema at once. Every column that onUpgrade adds appears here with
     * the same default, so new files and upgraded files end with the same columns.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        // create table
        db.execSQL("CREATE TABLE IF NOT EXISTS `" + TABLE_CONVERSAZIONI + "` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`friendName` VARCHAR, " +
                "`lastSeen` VARCHAR, " +
                "`userPictureUrl` VARCHAR, " +
                "`backgroundImageUrl` VARCHAR, " +
                "`statusDate` VARCHAR, " +
                "`statusText` VARCHAR, " +
                "`isGroup` INTEGER DEFAULT 0, " +
                "`phoneNumber` VARCHAR, " +
                "`phoneType` VARCHAR, " +
                "`unreadCount` INTEGER DEFAULT 0, " +
                "`readStatus` INTEGER DEFAULT -1, " +
                "`lastSeenType` INTEGER DEFAULT 0, " +
                "`isUnknown` INTEGER DEFAULT 0, " +

                    "`creatorId` INTEGER DEFAULT -1, " +
                    "`firstDate` VARCHAR, " +
                    "`canReply` INTEGER DEFAULT 0" +


                ");");




    }

    /**
     * Steps run cumulatively: each block applies when the file is older than its version. For
     * example, a file at version 9 gets creatorId, firstDate and canReply, in that order. A new
     * column needs a higher DATABASE_VERSION, a block here and the same column in onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_STATUS_DATE + " VARCHAR;");
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_STATUS_TEXT + " VARCHAR;");
        }

        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_ISGROUP + " INTEGER DEFAULT 0;");
        }

        if (oldVersion < 4) {
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_PHONE_NUMBER + " VARCHAR;");
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_PHONE_TYPE + " VARCHAR;");
        }

        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_UNREAD_COUNT + " INTEGER DEFAULT 0;");
        }
        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_READ_STATUS + " INTEGER DEFAULT -1;");
        }
        // Resets readStatus to -1 on every existing row, including values written since version 6.
        if (oldVersion < 7) {
            db.execSQL("UPDATE " + TABLE_CONVERSAZIONI + " SET " + KEY_READ_STATUS + " = -1;");
        }
        if (oldVersion < 8) {
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_LASTSEEN_TYPE + " INTEGER DEFAULT 0;");
        }
        if (oldVersion < 9) {
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_UNKNOWN_ENABLED + " INTEGER DEFAULT 0;");

        }


        if(oldVersion<10){
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_CREATOR_ID + " INTEGER DEFAULT -1;");
        }

        if(oldVersion<11){
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_FIRST_DATE + " VARCHAR;");
        }

        if(oldVersion<12){
            db.execSQL("ALTER TABLE " + TABLE_CONVERSAZIONI + " ADD COLUMN " + KEY_CAN_REPLY + " INTEGER DEFAULT 0;");
        }


    }


}
