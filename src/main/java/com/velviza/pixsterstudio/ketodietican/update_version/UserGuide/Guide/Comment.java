/*
 * Holds one comment text, fixed when the object is built.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

public class Comment {
    private String commentText;

    public Comment(String commentText) {
        this.commentText = commentText;
    }
}
