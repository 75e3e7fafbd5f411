/*
 * Holds one Know-It row as a plain bean: a default title, French, German and Spanish titles, a big
 * thumbnail address and a list of story maps, read through its getters by knowItItemViewActivity.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A Know-It row (a story group, a guide or an article list): titles per language, a thumbnail and its stories. */
public class know_it_class {

    /**
     * The item screen reads titleF, titleG and titleS for the fr, de and es language codes, and
     * falls back to title.
     */
    private String title, titleF, titleG, titleS, bigThumb;
    /**
     * Starts empty, so a newly built row has a usable list.
     */
    private List<Map<String, Object>> stories = new ArrayList<>();

    public know_it_class() {
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitleF() { return titleF; }
    public void setTitleF(String titleF) { this.titleF = titleF; }
    public String getTitleG() { return titleG; }
    public void setTitleG(String titleG) { this.titleG = titleG; }
    public String getTitleS() { return titleS; }
    public void setTitleS(String titleS) { this.titleS = titleS; }
    public String getBigThumb() { return bigThumb; }
    public void setBigThumb(String bigThumb) { this.bigThumb = bigThumb; }
    public List<Map<String, Object>> getStories() { return stories; }
    public void setStories(List<Map<String, Object>> stories) { this.stories = stories; }
}
