/*
 * Serializable chat message that holds its id, sender, receiver, text, a text timestamp, an int
 * view type and a read flag, all as plain fields. convertTo maps it to a RealmMessages with the
 * id, sender, content, parsed timestamp and read flag. The receiver and the view type are not
 * passed on.
 */
package renrano.driverapplication.shuttle.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import renrano.driverapplication.common.database.realm_modules.RealmMessages;

public class Messages implements Serializable{

    private String Id;
    private String dateTime;
    private String fromMessage;
    private String toMesssage;
    private String messageContent;
    private int viewType;
    private boolean isRead;

    public Messages(String id, String dateTime, String fromMessage, String toMesssage, String messageContent, int viewType, boolean isRead) {
        Id = id;
        this.dateTime = dateTime;
        this.fromMessage = fromMessage;
        this.toMesssage = toMesssage;
        this.messageContent = messageContent;
        this.viewType = viewType;
        this.isRead = isRead;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getFromMessage() {
        return fromMessage;
    }

    public void setFromMessage(String fromMessage) {
        this.fromMessage = fromMessage;
    }

    public String getToMesssage() {
        return toMesssage;
    }

    public void setToMesssage(String toMesssage) {
        this.toMesssage = toMesssage;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    /**
     * Builds the Realm form of this message. A timestamp that doesn't fit the pattern prints its
     * stack trace and yields a record with a null date, so the conversion never fails on bad text.
     * A null dateTime is a different case: parse throws NullPointerException, which this catch
     * doesn't handle.
     */
    public RealmMessages convertTo(){

        // dateTime is parsed as yyyy-MM-dd, then hours with HH (24-hour) and minutes, in the
        // device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // Starts as null, so a ParseException leaves the Realm record dateless instead of aborting
        // the conversion.
        Date date = null;
        try {
            // parse needs only a leading match, so extra text after the minutes, such as seconds,
            // is ignored and doesn't fail.
            date = simpleDateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return new RealmMessages(Id,fromMessage,messageContent,date,isRead);
    }

}
