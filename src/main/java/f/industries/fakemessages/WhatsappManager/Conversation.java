/*
 * Holds one fake chat's contact details, status, flags and message list as a Serializable object.
 * ConversationDbHelper fills it through the setters and reads it back through the getters.
 * MessageDbHelper supplies the messages list and the maxMessageType value. Several field
 * initializers read strings through MainActivity.appContext, so that context must be set before
 * any instance is created. getLastSeenText turns the stored lastSeen value and its lastSeenType
 * flag into display text.
 */
package f.industries.fakemessages.WhatsappManager;

import android.content.Context;

import f.industries.fakemessages.MainActivity;
import f.industries.fakemessages.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Conversation implements Serializable {

    /**
     * Row id in the conversations table. ConversationDbHelper.loadConversations sets it directly
     * and updateConversation uses it as the WHERE key. It stays null for an object that was not
     * loaded from the database.
     */
    public Integer id;

    public String friendName= MainActivity.appContext.getString(R.string.default_user_name);

    public String userPictureUrl;

    /**
     * May be null; getLastMessage and ConversationDbHelper.insertConversation both check for that.
     */
    public ArrayList<Message> messages;

    public String backgroundImageUrl;

    private String firstDate;



    public String statusDate="";
    public String statusText="";

    /**
     * Any value above zero makes isGroup return true.
     */
    public int groupFlag=0;

    public String phoneNumber= MainActivity.appContext.getString(R.string.default_number);
    public String phoneType= MainActivity.appContext.getString(R.string.default_number_type);

    /**
     * Highest author value among the loaded messages. It is never below 1, because loadMessages
     * starts its maximum at 1.
     */
    public int maxMessageType=1;

    private int unreadCount=0;
    /**
     * The database column defaults to -1, but this field starts at 0, and insertConversation
     * always writes it explicitly.
     */
    private int readStatus=0;

    private boolean lastSeenType=false; //TRUE if lastSeen is an HH:mm time shown as today/yesterday

    private String lastSeen= MainActivity.appContext.getString(R.string.default_last_seen);

    private int creatorId=-1;

    /**
     * 0 means replies are enabled (see isReplyEnabled), so a new conversation starts with
     * replies on.
     */
    private int canReply=0;


    private boolean unknown=false;





    public Conversation(){

    }

    /**
     * Returns the element at the end of the list, so the result depends on the list's order, which
     * loadMessages takes from its query. A null or empty list yields a placeholder from
     * Message.createPlaceholder instead of null.
     */
    public Message getLastMessage(Context context){
        if(messages==null)
            return Message.createPlaceholder(context);

        if(messages.size()==0)
            return Message.createPlaceholder(context);

        return messages.get(messages.size()-1);
    }


    public String getFirstDate() {
        return firstDate;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setFirstDate(String firstDate) {
        this.firstDate = firstDate;
    }

    public void setLastSeen(String lastSeen,boolean lastSeenType){
        this.lastSeen=lastSeen;
        this.lastSeenType=lastSeenType;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    public void setUnknown(boolean unknown) {
        this.unknown = unknown;
    }

    public int getCreatorId() {
        return creatorId;
    }

    /**
     * When lastSeenType is false, the raw lastSeen string is returned as is. Otherwise lastSeen
     * and the current time are both parsed as HH:mm. If the current time is earlier than lastSeen,
     * isToday becomes true and the yesterday string is used. For example, lastSeen 23:10 checked
     * at 08:00 gives yesterday, while lastSeen 07:30 at 08:00 gives today. Equal times or a parse
     * failure give today.
     */
    public String getLastSeenText(Context context){



        if(!lastSeenType)
            return lastSeen;

        boolean isToday=false;

        try {

            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            Date dateLastSeen = formatter.parse(lastSeen);



            // Formatting and then parsing the current time drops its date part, so both values sit
            // on the same day and before compares only hours and minutes.
            String currentTime = formatter.format(Calendar.getInstance()
                    .getTime());

            Date dateCurrent=formatter.parse(currentTime);


            //Before -> is similar as a < comparator, so, you will say if datOne is before
            // the datTwo (datOne < datTwo), else reverse order
            isToday=dateCurrent.before(dateLastSeen);

        } catch (Exception e) {
            isToday=false;
        }





        if(!isToday)
            return String.format(context.getString(R.string.last_seen_today),lastSeen);

        return String.format(context.getString(R.string.last_seen_yesterday),lastSeen);
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public boolean isUnknown() {
        return unknown;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setCanReply(int canReply) {
        this.canReply = canReply;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public boolean isGroup() {
        return groupFlag>0;
    }

    public boolean isLastSeenType() {
        return lastSeenType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Only 0 enables replies; any other value disables them.
     */
    public boolean isReplyEnabled(){return canReply==0;}

    public int getCanReply() {
        return canReply;
    }
}
