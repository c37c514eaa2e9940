/*
 * Realm model for a message with a string Id, a sender, content, a timestamp and a read flag. The
 * four-argument constructor gives each new message a random UUID as its Id. The five-argument one
 * keeps a given Id, which MessagesAction.update uses to find the stored copy.
 */
package renrano.driverapplication.common.database.realm_modules;

import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

public class RealmMessages extends RealmObject {
  public RealmMessages(String from, String content, Date timeStamp, boolean isRead) {
    this.setId(UUID.randomUUID().toString());
    this.setFrom(from);
    this.setContent(content);
    this.setTimeStamp(timeStamp);
    this.setRead(isRead);
  }

  public RealmMessages() {

  }
  public RealmMessages(String id, String from, String content, Date timeStamp, boolean isRead) {
    this.setId(id);
    this.setFrom(from);
    this.setContent(content);
    this.setTimeStamp(timeStamp);
    this.setRead(isRead);
  }



  /**
   * MessagesAction queries by the names "Id" and "timeStamp", so renaming these fields breaks its
   * update and read.
   */
  private String Id, Content, from;
  private Date timeStamp;


  private boolean isRead;

  public boolean isRead() {
    return isRead;
  }

  public void setRead(boolean read) {
    isRead = read;
  }

  public String getId() {
    return Id;
  }
  public void setId(String id) {
    Id = id;
  }
  public String getFrom() {
    return from;
  }
  public void setFrom(String from) {
    this.from = from;
  }
  public String getContent() {
    return Content;
  }
  public void setContent(String content) {
    Content = content;
  }
  public Date getTimeStamp() {
    return timeStamp;
  }
  public void setTimeStamp(Date timeStamp) {
    this.timeStamp = timeStamp;
  }
}
