/*
 * Plain holder for one answer shown under a forum question: who wrote it (username, email, image),
 * the text in comment, an optional picture in answer_image, a time stamp and an id. Every field is
 * a String that is set and read only through the bean accessors.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

/** A forum answer as the question page lists it. */
public class Datamodel_answer {
    private String answer_image;
    private String image;
    private String email;
    /**
     * The time stamp is kept as text, so nothing here parses, checks or orders it.
     */
    private String date_and_Time;
    private String id;
    private String comment;
    private String username;

    public String getAnswer_image() { return answer_image; }
    public void setAnswer_image(String answer_image) { this.answer_image = answer_image; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getDate_and_Time() { return date_and_Time; }
    public void setDate_and_Time(String date_and_Time) { this.date_and_Time = date_and_Time; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
}
