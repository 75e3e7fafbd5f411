/*
 * Bean for one reminder row. Every setter except setSelected returns the same object, so a row can
 * be built in one chain, for example new Reminder().setTitle(t).setRepeatType(1).setInterval(2)
 * for a reminder every second day. Fields start at defaults, so a partly built row has no null
 * title, content, icon, colour, type or foreverState. type and foreverState are text, so they must
 * be compared with equals rather than ==.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel.edmom;

/**
 * One row of the reminder table. Types: "0" custom, "1" default water, "2" custom water,
 * "3"/"4"/"5" breakfast/lunch/dinner, "6" weight. repeatType: 0 never, 1 daily, 2 weekly,
 * 3 monthly, each interval periods apart. foreverState "true" keeps it repeating.
 */
public class Reminder {
    private int id;
    private String title = "";
    private String content = "";
    private String dateAndTime;
    private int repeatType;
    private String foreverState = "false";
    /**
     * numberToShow starts at 1 and numberShown at 0, and nothing here limits one by the other.
     */
    private int numberToShow = 1;
    private int numberShown;
    private String icon = "";
    private String colour = "";
    private String type = "0";
    private int interval = 1;
    /**
     * Only setSelected sets this, and it returns void rather than the object, so it has to be the
     * last call in a chain.
     */
    private boolean selected;

    public int getId() { return id; }
    public Reminder setId(int id) { this.id = id; return this; }
    public String getTitle() { return title; }
    public Reminder setTitle(String title) { this.title = title; return this; }
    public String getContent() { return content; }
    public Reminder setContent(String content) { this.content = content; return this; }
    public String getDateAndTime() { return dateAndTime; }
    public Reminder setDateAndTime(String dateAndTime) { this.dateAndTime = dateAndTime; return this; }
    public int getRepeatType() { return repeatType; }
    public Reminder setRepeatType(int repeatType) { this.repeatType = repeatType; return this; }
    public String getForeverState() { return foreverState; }
    public Reminder setForeverState(String foreverState) { this.foreverState = foreverState; return this; }
    public int getNumberToShow() { return numberToShow; }
    public Reminder setNumberToShow(int numberToShow) { this.numberToShow = numberToShow; return this; }
    public int getNumberShown() { return numberShown; }
    public Reminder setNumberShown(int numberShown) { this.numberShown = numberShown; return this; }
    public String getIcon() { return icon; }
    public Reminder setIcon(String icon) { this.icon = icon; return this; }
    public String getColour() { return colour; }
    public Reminder setColour(String colour) { this.colour = colour; return this; }
    public String getType() { return type; }
    public Reminder setType(String type) { this.type = type; return this; }
    public int getInterval() { return interval; }
    public Reminder setInterval(int interval) { this.interval = interval; return this; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
