package com.velviza.pixsterstudio.ketodietican.update_version;

/** One entry of an emoji or mood picker: its text and whether it is selected (1) or not (0). */
public class notesclass {

    private String emojistring = "";
    private int selected;

    public String getEmojistring() { return emojistring; }
    public void setEmojistring(String emojistring) { this.emojistring = emojistring; }
    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
}
