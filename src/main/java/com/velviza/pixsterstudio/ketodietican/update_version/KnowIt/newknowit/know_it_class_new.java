/*
 * Carries one Know-It article as a Firestore-mapped bean. It holds the collection and document
 * that store the article, per-language titles, HTML bodies and image addresses, the uids that
 * liked or bookmarked it, and premium and live flags. knowItItemView_newActivity picks the
 * language set, toggles uids in the two lists and writes the whole object as a user's bookmark
 * copy.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit;

import java.util.ArrayList;
import java.util.List;

/** A Know-It article: where it is stored, its titles, bodies (HTML) and images per language, likes, bookmarks and flags. */
public class know_it_class_new {

    /**
     * These two name the article's own document; the article screen updates Like_ids and
     * Bookmarks_id there and builds bookmark ids by joining the two with an underscore.
     */
    private String collectionName, collectiondocName;
    /**
     * The _f, _g and _s variants are read for the fr, de and es language codes, and the plain
     * field is the fallback; subtitle and imgUrl follow the same rule.
     */
    private String title, title_f, title_g, title_s;
    private String subtitle, subtitle_f, subtitle_g, subtitle_s;
    private String imgUrl, imgUrl_f, imgUrl_g, imgUrl_s;
    /**
     * Both lists start empty, so remove, add, contains and size work on a newly built article.
     */
    private List<String> like_ids = new ArrayList<>();
    private List<String> bookmarks_id = new ArrayList<>();
    /**
     * An article built here with nothing set is not premium and is live.
     */
    private Boolean premium = false;
    private Boolean live = true;

    /**
     * Firestore's object mapping needs a public no-argument constructor.
     */
    public know_it_class_new() {
    }

    public String getCollectionName() { return collectionName; }
    public void setCollectionName(String collectionName) { this.collectionName = collectionName; }
    public String getCollectiondocName() { return collectiondocName; }
    public void setCollectiondocName(String collectiondocName) { this.collectiondocName = collectiondocName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle_f() { return title_f; }
    public void setTitle_f(String title_f) { this.title_f = title_f; }
    public String getTitle_g() { return title_g; }
    public void setTitle_g(String title_g) { this.title_g = title_g; }
    public String getTitle_s() { return title_s; }
    public void setTitle_s(String title_s) { this.title_s = title_s; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getSubtitle_f() { return subtitle_f; }
    public void setSubtitle_f(String subtitle_f) { this.subtitle_f = subtitle_f; }
    public String getSubtitle_g() { return subtitle_g; }
    public void setSubtitle_g(String subtitle_g) { this.subtitle_g = subtitle_g; }
    public String getSubtitle_s() { return subtitle_s; }
    public void setSubtitle_s(String subtitle_s) { this.subtitle_s = subtitle_s; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getImgUrl_f() { return imgUrl_f; }
    public void setImgUrl_f(String imgUrl_f) { this.imgUrl_f = imgUrl_f; }
    public String getImgUrl_g() { return imgUrl_g; }
    public void setImgUrl_g(String imgUrl_g) { this.imgUrl_g = imgUrl_g; }
    public String getImgUrl_s() { return imgUrl_s; }
    public void setImgUrl_s(String imgUrl_s) { this.imgUrl_s = imgUrl_s; }
    public List<String> getLike_ids() { return like_ids; }
    public void setLike_ids(List<String> like_ids) { this.like_ids = like_ids; }
    public List<String> getBookmarks_id() { return bookmarks_id; }
    public void setBookmarks_id(List<String> bookmarks_id) { this.bookmarks_id = bookmarks_id; }
    public Boolean getPremium() { return premium; }
    public void setPremium(Boolean premium) { this.premium = premium; }
    public Boolean getLive() { return live; }
    public void setLive(Boolean live) { this.live = live; }
}
