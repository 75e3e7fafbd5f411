/*
 * Holds one forum question's fields for display through plain accessors with no checks or logic,
 * so each String is null and each int is 0 until its setter runs.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Database;

/** A forum question as the forum's profile page lists it. */
public class Datamodel_question {
    private String question_image;
    private String reply;
    private String date_time;
    private String image;
    private String question;
    private String topic;
    private String description;
    private String profile_name;
    private String email;
    /**
     * q_type and q_id are plain ints, so an unset value reads as 0 and cannot be told apart from a
     * stored 0.
     */
    private int q_type;
    private int q_id;

    public String getQuestion_image() { return question_image; }
    public void setQuestion_image(String question_image) { this.question_image = question_image; }
    public String getReply() { return reply; }
    public void setReply(String reply) { this.reply = reply; }
    public String getDate_time() { return date_time; }
    public void setDate_time(String date_time) { this.date_time = date_time; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public void setQuestion(String question) { this.question = question; }
    public void setTopic(String topic) { this.topic = topic; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getProfile_name() { return profile_name; }
    public void setProfile_name(String profile_name) { this.profile_name = profile_name; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public int getQ_type() { return q_type; }
    public void setQ_type(int q_type) { this.q_type = q_type; }
    public int getQ_id() { return q_id; }
    public void setQ_id(int q_id) { this.q_id = q_id; }
}
