/*
 * Persists chat messages in their own SQLite file, each row tagged with the id of its
 * conversation. insertMessage and updateMessage write rows. The delete methods remove one message,
 * a whole conversation, or one author's messages. loadMessages rebuilds a conversation's Message
 * objects and links each reply to the message it quotes. The message kind is stored as the ordinal
 * of Message.MessageType, so the order of that enum's constants fixes the meaning of stored rows.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import f.industries.fakemessages.Utils.Pair;

import java.util.ArrayList;

/**
 * Several columns hold values other than their names suggest. picture holds the media path, type the
 * author, readStatus the ticks, replyTo the quoted id and extraExtraData the caption.
 * insertMessage, updateMessage and loadMessages must all keep this same mapping.
 */
public class MessageDbHelper extends SQLiteOpenHelper{

    private static MessageDbHelper sInstance;

    // Database Version (increment to apply new changes)
    //Versione2:Aggiunta colonna isAudio
    //Versione3:Aggiunta colonna messageType
    //Versione5: add isStarred
    //Versione6: add replyTo
    //Versione7: add extraExtraData
    //Versione8: add isDeleted
    private static final int DATABASE_VERSION = 8;

    // Database Name
    private static final String DATABASE_NAME = "messaggiWhatsapp.db";

    // Table Names
    private static final String TABLE_MESSAGGI_WA = "messaggiWA";

    // Common column names

    private static final String KEY_ID = "id";
    private static final String KEY_TIME = "time";
    private static final String KEY_READ_STATUS = "readStatus";
    private static final String KEY_CONVERSATION_ID = "conversationId";
    private static final String KEY_TYPE = "type";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_PICTURE = "picture";
    private static final String KEY_REPLY_TO = "replyTo";
    private static final String KEY_EXTRA_EXTRA_DATA = "extraExtraData";

    private static final String KEY_MESSAGE_TYPE = "messageType";
    private static final String KEY_IS_STARRED = "isStarred";


    private static final String KEY_DELETED_ENABLED = "isDeleted";

    public static synchronized MessageDbHelper getInstance(Context context) {

        if (sInstance == null)
            sInstance = new MessageDbHelper(context);

        return sInstance;

    }

    public MessageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Booleans are stored as 1 or 0, and the time as the string from getFormattedTime(true), which
     * loadMessages hands back to setTime unchanged. Returns the new row id, or -1 if SQLite
     * rejects the row.
     */
    public long insertMessage(int conversationId, Message message) {

        long messageId;

        ContentValues values = new ContentValues();
        values.put(KEY_CONVERSATION_ID,conversationId);
        values.put(KEY_MESSAGE,message.getText());
        values.put(KEY_PICTURE,message.getMediaPath());
        values.put(KEY_EXTRA_EXTRA_DATA,message.getCaption());

        String time=message.getFormattedTime(true);
        values.put(KEY_TIME,time);
        values.put(KEY_TYPE,message.getAuthor());
        values.put(KEY_READ_STATUS,message.getTicks());

        // loadMessages turns this back into a type with values()[ordinal], so inserting or
        // reordering MessageType constants would remap rows already stored.
        int type=message.type.ordinal();

        values.put(KEY_MESSAGE_TYPE,type);
        values.put(KEY_IS_STARRED,(message.isStarred())?1:0);
        values.put(KEY_REPLY_TO,message.getQuotedId());
        values.put(KEY_DELETED_ENABLED,(message.isDeleted())?1:0);


        SQLiteDatabase db = getWritableDatabase();

        // insert row
        messageId = db.insert(TABLE_MESSAGGI_WA, null, values);

        return messageId;


    }

    /**
     * Sets the ticks value of every message in the conversation with one update.
     */
    public void updateReadStatusByConversation(int conversationId,int readStatus){



        ContentValues values = new ContentValues();
        values.put(KEY_READ_STATUS,readStatus);

        SQLiteDatabase db = getWritableDatabase();

        // updating row
        db.update(TABLE_MESSAGGI_WA, values, KEY_CONVERSATION_ID+ "=" + conversationId, null);


    }

    /**
     * Message type, media path and caption are not written, so they keep their stored values.
     */
    public void updateMessage(int messageId, int conversationId, String newMessage, String newTime,int newAuthor, int readStatus,boolean isStarred,boolean isDeleted,int replyTo) {


        ContentValues values = new ContentValues();
        values.put(KEY_CONVERSATION_ID,conversationId);
        values.put(KEY_MESSAGE,newMessage);
        values.put(KEY_TIME,newTime);
        values.put(KEY_TYPE,newAuthor);
        values.put(KEY_READ_STATUS,readStatus);

        values.put(KEY_IS_STARRED,(isStarred)?1:0);
        values.put(KEY_DELETED_ENABLED,(isDeleted)?1:0);

        values.put(KEY_REPLY_TO,replyTo);



        SQLiteDatabase db = getWritableDatabase();

        // updating row
        db.update(TABLE_MESSAGGI_WA, values, KEY_ID+ "=" + messageId, null);




    }

    /**
     * Returns true only when a row with that id existed.
     */
    public boolean deleteMessage(int messageId){

        boolean removed;
        SQLiteDatabase db = getReadableDatabase();

        removed = (db.delete(TABLE_MESSAGGI_WA, KEY_ID + "='" + messageId+"'", null) > 0);

        return removed;


    }

    /**
     * Removes all messages of the conversation; returns false if it had none.
     */
    public boolean deleteMessagesOfConversation(int conversationId){

        boolean removed;
        SQLiteDatabase db = getReadableDatabase();

        removed = (db.delete(TABLE_MESSAGGI_WA, KEY_CONVERSATION_ID + "='" + conversationId+"'", null) > 0);

        return removed;


    }

    /**
     * Matches the type column, which insertMessage fills from getAuthor, within one conversation.
     */
    public boolean deleteMessagesOfType(int conversationId, int type){

        boolean removed;
        SQLiteDatabase db = getReadableDatabase();

        removed = (db.delete(TABLE_MESSAGGI_WA, KEY_CONVERSATION_ID + "=? AND " + KEY_TYPE + "=?",
                new String[]{String.valueOf(conversationId), String.valueOf(type)}) > 0);

        return removed;


    }

    /**
     * Sets replyTo to 0, which loadMessages treats as no quote because it links only ids above
     * zero. Only this message's row changes.
     */
    public void clearReplyTo(int messageId){


        String updateQuery ="UPDATE "+TABLE_MESSAGGI_WA+" SET "+KEY_REPLY_TO+" = '0'" +
                " WHERE "+KEY_ID+" = '"+messageId+"';";
        getWritableDatabase().execSQL(updateQuery);

    }




    /**
     * Reads every message of the conversation in the order the query returns them, and pairs the
     * list with the highest author value seen. maxType starts at 1, so the second value is never
     * below 1, even for an empty conversation. For example, authors 0, 2 and 1 give 2.
     */
    public Pair<ArrayList<Message>,Integer> loadMessages(int targetId) {
        int maxType=1;
        ArrayList<Message> messages = new ArrayList<>();

        SparseArray<Message> messagesId=new SparseArray<>();



        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_MESSAGGI_WA + " WHERE "+KEY_CONVERSATION_ID+"="+targetId;

        Cursor c = db.rawQuery(selectQuery, null);


        if (c.moveToFirst()) {
            do {

                int messageId=c.getInt(c.getColumnIndex(KEY_ID));
                String text = c.getString(c.getColumnIndex(KEY_MESSAGE));
                String caption = c.getString(c.getColumnIndex(KEY_EXTRA_EXTRA_DATA));
                String mediaPath = c.getString(c.getColumnIndex(KEY_PICTURE));

                String date = c.getString(c.getColumnIndex(KEY_TIME));
                int author=c.getInt(c.getColumnIndex(KEY_TYPE));

                int readStatus=c.getInt(c.getColumnIndex(KEY_READ_STATUS));

                int typeFlag=c.getInt(c.getColumnIndex(KEY_MESSAGE_TYPE));

                boolean isStarred=(c.getInt(c.getColumnIndex(KEY_IS_STARRED))!=0);
                int replyTo=c.getInt(c.getColumnIndex(KEY_REPLY_TO));

                boolean isDeleted=(c.getInt(c.getColumnIndex(KEY_DELETED_ENABLED))!=0);



                // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
                Message.MessageType type= Message.MessageType.values()[typeFlag];

                Message m=new Message(type);


                // setId receives the row id.
                m.setId(messageId);
                m.setText(text);
                m.setMediaPath(mediaPath);
                m.setCaption(caption);
                m.setTime(date);


                m.setAuthor(author);

                m.setTicks(readStatus);

                m.setStarred(isStarred);
                m.setQuotedId(replyTo);

                m.setDeleted(isDeleted);

                messages.add(m);
                // Indexed by row id so the linking pass below can look up quoted messages.
                messagesId.put(messageId,m);


                if(author>maxType)
                    maxType=author;






            } while (c.moveToNext());
        }

        c.close();
        db.close();

        //link each reply to the message it quotes

        Message temp;

        // Linking waits until every row is read, so a reply can find a quoted message that comes
        // later in the list. For example, message 12 with replyTo 7 gets message 7 as its quote if
        // row 7 was loaded here. A quoted id not found in this conversation leaves the quote
        // unset, while getQuotedId keeps its value.
        for(int i=0;i<messagesId.size();i++) {
            temp = messagesId.get(messagesId.keyAt(i));

            if (temp.getQuotedId() > 0) {

                Message quotedMessage = messagesId.get(temp.getQuotedId());

                if(quotedMessage!=null)
                    temp.setQuoted(quotedMessage);
            }
        }

        messagesId.clear();

        return new Pair<>(messages,maxType);
    }






    /**
     * The isAudio column from the version 2 step is not part of this schema. Only files upgraded
     * from version 1 have it, and only the version 3 migration reads it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // creating required tables
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGGI_WA +
                " (" +
                KEY_ID+" INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_CONVERSATION_ID+" INTEGER, "+
                KEY_MESSAGE +" VARCHAR, "+
                KEY_PICTURE +" VARCHAR, "+
                KEY_TIME +" VARCHAR, "+
                KEY_TYPE +" INTEGER, "+
                KEY_READ_STATUS +" INTEGER, "+
                KEY_MESSAGE_TYPE+" INTEGER,"+
                KEY_IS_STARRED+" INTEGER DEFAULT 0,"+
                KEY_REPLY_TO+" INTEGER DEFAULT 0, "+

                KEY_EXTRA_EXTRA_DATA+" VARCHAR, "+
                KEY_DELETED_ENABLED +" INTEGER DEFAULT 0"+
                ")");



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The version 3 step below needs isAudio to classify older messages.
        if(oldVersion<2) {

            db.execSQL("ALTER TABLE " + TABLE_MESSAGGI_WA + " ADD COLUMN isAudio BOOLEAN;");
        }

        // The updates run in order, and later ones overwrite earlier ones. Every row becomes TEXT,
        // then AUDIO where isAudio is 1, then IMAGE where isAudio is 0 and picture is not empty.
        // Finally, any row whose author column is negative becomes OTHER, whatever it was set to
        // before. Image rows then get empty text.
        if(oldVersion<3) {

            db.execSQL("ALTER TABLE " + TABLE_MESSAGGI_WA + " ADD COLUMN messageType INTEGER;");
            db.execSQL("UPDATE "+TABLE_MESSAGGI_WA+" SET "+KEY_MESSAGE_TYPE+
                    " = "+ Message.MessageType.TEXT.ordinal()+";");
            db.execSQL("UPDATE "+TABLE_MESSAGGI_WA+" SET "+KEY_MESSAGE_TYPE+
                    " = "+ Message.MessageType.AUDIO.ordinal()+" WHERE isAudio = 1;");
            db.execSQL("UPDATE "+TABLE_MESSAGGI_WA+" SET "+KEY_MESSAGE_TYPE+
                    " = "+ Message.MessageType.IMAGE.ordinal()+" WHERE isAudio = 0" +
                    " AND "+KEY_PICTURE+" != '';");
            db.execSQL("UPDATE "+TABLE_MESSAGGI_WA+" SET "+KEY_MESSAGE_TYPE+
                    " = "+ Message.MessageType.OTHER.ordinal()+" WHERE "+KEY_TYPE+" < 0;");

            db.execSQL("UPDATE "+TABLE_MESSAGGI_WA+" SET "+KEY_MESSAGE+
                    " = '' WHERE "+KEY_MESSAGE_TYPE+" = "+Message.MessageType.IMAGE.ordinal()+";");

        }

        // No step exists for version 4, so files at version 3 or 4 both start here.
        if(oldVersion<5) {

            db.execSQL("ALTER TABLE " + TABLE_MESSAGGI_WA +
                    " ADD COLUMN " + KEY_IS_STARRED + " INTEGER DEFAULT 0;");

        }

        if(oldVersion<6) {
            db.execSQL("ALTER TABLE " + TABLE_MESSAGGI_WA + " ADD COLUMN "+KEY_REPLY_TO+" INTEGER DEFAULT 0;");

        }

        if(oldVersion<7) {
            db.execSQL("ALTER TABLE " + TABLE_MESSAGGI_WA + " ADD COLUMN "+KEY_EXTRA_EXTRA_DATA+" VARCHAR;");

        }

        if(oldVersion<8) {
            db.execSQL("ALTER TABLE " + TABLE_MESSAGGI_WA + " ADD COLUMN "+KEY_DELETED_ENABLED+" INTEGER DEFAULT 0;");

        }


    }

    /**
     * The empty body replaces SQLiteOpenHelper's default, which throws on a downgrade, so an older
     * build opening a newer file leaves the tables as they are.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }


}
