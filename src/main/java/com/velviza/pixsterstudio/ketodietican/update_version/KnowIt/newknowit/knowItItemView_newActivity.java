/*
 * Shows a Know-It article and lets the signed-in user toggle a like and a bookmark on it. onCreate
 * reads the article held in App, picks the title, HTML body and image by the saved language, and
 * draws the like and bookmark state through showLikeAndBookmark. Each toggle first flips the uid
 * in the article's own list and redraws from that list. It then sends arrayUnion or arrayRemove to
 * the document named by collectionName and collectiondocName. A bookmark also writes or deletes
 * the user's copy.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

/**
 * A Know-It article opened from the article cards (App.getKnow_it_class_new()): its picture, title
 * and HTML body in the app's language, with the like and bookmark of the card. Both are written as
 * the cards write them: the uid in the article's "Like_ids" / "Bookmarks_id" array, and a bookmark
 * also as a copy under User_Data/{uid}/Bookmarks.
 */
public class knowItItemView_newActivity extends AppCompatActivity {

    /**
     * The toggles change this object's like and bookmark lists in place, and showLikeAndBookmark
     * reads the counter and icons back from them.
     */
    private know_it_class_new article;
    private ImageView iv_like_article, iv_save_article;
    private TextView tv_like_counter_article;
    private CustomSharedPreference Pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_it_item_view_new);
        article = ((App) getApplicationContext()).getKnow_it_class_new();
        Pref = new CustomSharedPreference(this);
        iv_like_article = findViewById(R.id.iv_like_article);
        iv_save_article = findViewById(R.id.iv_save_article);
        tv_like_counter_article = findViewById(R.id.tv_like_counter_article);
        // fr, es and de swap the title, body and image together; any other code keeps the default
        // set of all three.
        String language = Pref.getLanguagekeyvalue("language");
        String title = article.getTitle(), body = article.getSubtitle(), image = article.getImgUrl();
        if (language.equals("fr")) {
            title = article.getTitle_f(); body = article.getSubtitle_f(); image = article.getImgUrl_f();
        } else if (language.equals("es")) {
            title = article.getTitle_s(); body = article.getSubtitle_s(); image = article.getImgUrl_s();
        } else if (language.equals("de")) {
            title = article.getTitle_g(); body = article.getSubtitle_g(); image = article.getImgUrl_g();
        }
        ((TextView) findViewById(R.id.tv_article_title)).setText(title);
        ((TextView) findViewById(R.id.tv_article_body)).setText(Html.fromHtml(body == null ? "" : body));
        Glide.with(this).load(image)
                .placeholder(R.drawable.ic_empty_horizontal_article)
                .into((ImageView) findViewById(R.id.iv_article));
        showLikeAndBookmark();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
        findViewById(R.id.ll_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                // A tap while signed out does nothing, because there is no uid to add or remove.
                if (user == null) return;
                // remove returns true when the uid was present, so liked means this tap unlikes;
                // otherwise the uid is added. For example, likes [a, b] tapped by b become [a],
                // and the counter shows 1.
                boolean liked = article.getLike_ids().remove(user.getUid());
                if (!liked) article.getLike_ids().add(user.getUid());
                showLikeAndBookmark();
                // arrayRemove and arrayUnion change only this uid in the stored array, so likes
                // sent by other users meanwhile are kept; the write is not awaited, and the screen
                // already shows the new state.
                FirebaseFirestore.getInstance().collection(article.getCollectionName()).document(article.getCollectiondocName())
                        .update("Like_ids", liked ? FieldValue.arrayRemove(user.getUid()) : FieldValue.arrayUnion(user.getUid()));
            }
        });
        iv_save_article.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                if (user == null) return;
                boolean saved = article.getBookmarks_id().remove(user.getUid());
                if (!saved) article.getBookmarks_id().add(user.getUid());
                showLikeAndBookmark();
                FirebaseFirestore.getInstance().collection(article.getCollectionName()).document(article.getCollectiondocName())
                        .update("Bookmarks_id", saved ? FieldValue.arrayRemove(user.getUid()) : FieldValue.arrayUnion(user.getUid()));
                // Unbookmarking deletes the user's copy and returns before the counter, so only
                // new bookmarks count toward the review prompt.
                if (saved) {
                    FirebaseFirestore.getInstance().collection("User_Data").document(user.getUid()).collection("Bookmarks")
                            .document(article.getCollectionName() + "_" + article.getCollectiondocName()).delete();
                    return;
                }
                // The copy's id joins the collection and document names with an underscore, for
                // example Articles and 12 give Articles_12, the same id the delete above uses. The
                // whole article is written, with this uid already in its bookmark list.
                FirebaseFirestore.getInstance().collection("User_Data").document(user.getUid()).collection("Bookmarks")
                        .document(article.getCollectionName() + "_" + article.getCollectiondocName()).set(article);
                // Count saved articles and ask for a review on the second save, as the cards do.
                int checkreveiwcount = Pref.getintkeyvalue("saveArticleCount") + 1;
                Pref.setintkeyvalue("saveArticleCount", checkreveiwcount);
                // Only the save that brings the stored count to exactly 2 asks for a review; later
                // saves push it past 2 and never match again.
                if (checkreveiwcount == 2) {
                    Utils.inAppReview(knowItItemView_newActivity.this, knowItItemView_newActivity.this);
                }
            }
        });
    }

    private void showLikeAndBookmark() {
        // When signed out, uid is empty, so both icons draw unselected while the counter still
        // shows the list size.
        String uid = FirebaseAuth.getInstance().getCurrentUser() == null ? "" : FirebaseAuth.getInstance().getCurrentUser().getUid();
        tv_like_counter_article.setText(article.getLike_ids().size() + "");
        iv_like_article.setImageResource(article.getLike_ids().contains(uid) ? R.drawable.ic_like_selected : R.drawable.ic_like_unselect);
        iv_save_article.setImageResource(article.getBookmarks_id().contains(uid) ? R.drawable.ic_bookmark_selected : R.drawable.ic_bookmark_unselected);
    }
}
