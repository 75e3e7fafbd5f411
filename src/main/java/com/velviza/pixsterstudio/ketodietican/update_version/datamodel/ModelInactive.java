/*
 * Pairs a title with a string id, and gets and sets each of them.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

public class ModelInactive {
    String _id;
    String title;

    public ModelInactive(String _id, String title) {
        this._id = _id;
        this.title = title;
    }

    /**
     * Leaves _id null until set_id is called, so get_id returns null for objects built this way.
     */
    public ModelInactive(String title) {
        this.title = title;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
