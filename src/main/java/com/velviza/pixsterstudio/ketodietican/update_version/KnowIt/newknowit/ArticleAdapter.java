/*
 * Binds a list of know_it_class_new article records into a RecyclerView, using one of two row
 * layouts chosen for the whole list by the cellType string rather than per item. In the "cell2"
 * layout each card shows a lock icon, a like counter, like and bookmark toggles and a share
 * button; in the "cell4" layout each row shows only a title, an image, a lock and a trailing view.
 * Title and image come from language-specific getters picked by the "language" preference. Like
 * and bookmark taps edit the item's id list in memory, redraw the icon and send arrayUnion or
 * arrayRemove updates to Firestore. Opening an article either starts knowItItemView_newActivity
 * with a shared-element transition and records the item and position on the App object, or, for a
 * premium item and a non-premium user, starts Inapp_latest.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Inapp_keto.Inapp_latest;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Scratch reference shared by binding and every click handler. Each handler reloads it with
     * knowItClassList.get(position) before use, because a later bind of another row overwrites it.
     */
    private know_it_class_new know_it_class_new_;
    /**
     * Backing list; getItemCount treats null as empty. Like and bookmark taps mutate the items in
     * this list in place through their setters, so a later bind of the same row shows the edited
     * state.
     */
    private List<know_it_class_new> knowItClassList;
    private FirebaseAuth mAuth;
    private FirebaseUser mUser;
    private Context context;
    /**
     * Hold whatever list the item's getter returns while a like or bookmark tap edits it; the
     * result is written back with the matching setter.
     */
    private List<String> likeUserIds;
    private List<String> bookmarkUserIds;
    private CustomSharedPreference Pref;
    private App mApp;


    /**
     * Compared in lower case, so "Cell2" and "CELL2" both select the horizontal layout.
     */
    private String CellType;

    /**
     * Pref, mApp and CellType are set only when context is non-null. With a null context CellType
     * stays null, so getItemViewType throws on the first row. mUser is read once here, but the
     * bookmark handler reads the current user at click time.
     */
    public ArticleAdapter(List<know_it_class_new> knowItClassList, Context context, Activity activity, String cellType) {
        this.knowItClassList = knowItClassList;
        this.context = context;
        this.activity = activity;
        mAuth = FirebaseAuth.getInstance();
        mUser = mAuth.getCurrentUser();
        if (this.context!=null)
        {
            this.CellType = cellType;
            Pref = new CustomSharedPreference((this.context));
            mApp = (App) this.context.getApplicationContext();
            // The locale is applied once, from the stored "language" key; binding re-reads the
            // same key for each row to pick localized titles and images.
            Utils.setAppLocale(Pref.getLanguagekeyvalue("language"),this.context);
        }
    }

    /**
     * Every row gets the same type because CellType is per adapter: "cell2" in any case gives 1,
     * and any other string, for example "cell4" or "grid", gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (CellType.toLowerCase().equals("cell2")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Type 1 inflates layout_article_horizontal into ONE_TYPE_VIEWHOLDER and type 2 inflates
     * layout_article_vertical into SECOND_TYPE_VIEWHOLDER. Passing false leaves attaching the row
     * to RecyclerView while still using the parent's layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {

            case 1:
                View itemone = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_article_horizontal, parent, false);
                return new ArticleAdapter.ONE_TYPE_VIEWHOLDER(itemone);

            case 2:
                View itemtwo = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_article_vertical, parent, false);
                return new ArticleAdapter.SECOND_TYPE_VIEWHOLDER(itemtwo);

        }
        // Reached only for a type other than 1 or 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        try {
            // Keeps RecyclerView from putting this holder back into its pool; the click listeners
            // set below capture this holder and this position.
            holder.setIsRecyclable(false);
            /*
             * getting all article
             */
            know_it_class_new_ = knowItClassList.get(position);
            // Repeats the test from getItemViewType, so the cast matches the holder created for
            // that type. A CellType that is neither "cell2" nor "cell4" gets SECOND_TYPE holders,
            // but neither branch binds them.
            if (CellType.toLowerCase().equals("cell2")) {
                ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).card_single_article.setVisibility(View.GONE);
                // The card is hidden first and shown only for live items, so a non-live item keeps
                // its slot in getItemCount but renders as a gone view.
                if (know_it_class_new_.getLive()) {
                    ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).card_single_article.setVisibility(View.VISIBLE);
                    /*
                     * Lock
                     *
                     */
                    if (Utils.Premium(context)) {
                        ((ONE_TYPE_VIEWHOLDER) holder).iv_lock_article_hr.setVisibility(View.GONE);
                    } else {
                        // The lock appears only when the user is not premium and the item is
                        // premium; a premium user never sees it, whatever the item says.
                        if (know_it_class_new_.getPremium()) {
                            ((ONE_TYPE_VIEWHOLDER) holder).iv_lock_article_hr.setVisibility(View.VISIBLE);
                        } else {
                            ((ONE_TYPE_VIEWHOLDER) holder).iv_lock_article_hr.setVisibility(View.GONE);
                        }
                    }
                    //Getting count of like and set it.
                    ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).tv_like_counter_article_hr.setText((know_it_class_new_.getLike_ids() == null ? 0 : know_it_class_new_.getLike_ids().size()) + "");
                    // Update Like image if user likes the item
                    if (isLiked(know_it_class_new_)) {
                        // The counter set just above is the size of Like_ids, or 0 when that list
                        // is null; three ids show "3". The like icon is then picked by isLiked for
                        // the signed-in user.
                        Glide
                                .with(context)
                                .load(ContextCompat.getDrawable(context, R.drawable.ic_like_selected))
                                .into(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_like_article_hr);
                    } else {
                        Glide
                                .with(context)
                                .load(ContextCompat.getDrawable(context, R.drawable.ic_like_unselect))
                                .into(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_like_article_hr);
                    }
                    // Update Bookmark image if user bookmarked the item
                    if (isBookMark(know_it_class_new_)) {
                        // Same pattern for bookmarks, driven by whether the current uid is in
                        // Bookmarks_id.
                        Glide.with(context)
                                .load(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_selected))
                                .into(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_save_article_hr);
                    } else {
                        Glide.with(context)
                                .load(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_unselected))
                                .into(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_save_article_hr);
                    }


                    // "fr" uses the _f getters, "es" the _s getters, "de" the _g getters, and any
                    // other value uses the base getters. Only the base branch sets a disk cache
                    // strategy. The placeholder shows until Glide has loaded the URL.
                    if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                        ((ONE_TYPE_VIEWHOLDER) holder).tv_article_title_hr.setText(know_it_class_new_.getTitle_f());
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl_f())
                                .placeholder(R.drawable.ic_empty_horizontal_article)
                                .into(((ONE_TYPE_VIEWHOLDER) holder).iv_article_hr);
                    } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                        ((ONE_TYPE_VIEWHOLDER) holder).tv_article_title_hr.setText(know_it_class_new_.getTitle_s());
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl_s())
                                .placeholder(R.drawable.ic_empty_horizontal_article)
                                .into(((ONE_TYPE_VIEWHOLDER) holder).iv_article_hr);
                    } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                        ((ONE_TYPE_VIEWHOLDER) holder).tv_article_title_hr.setText(know_it_class_new_.getTitle_g());
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl_g())
                                .placeholder(R.drawable.ic_empty_horizontal_article)
                                .into(((ONE_TYPE_VIEWHOLDER) holder).iv_article_hr);
                    } else {
                        ((ONE_TYPE_VIEWHOLDER) holder).tv_article_title_hr.setText(know_it_class_new_.getTitle());
                        // DiskCacheStrategy.ALL caches both the fetched data and the decoded,
                        // transformed image, so the base-language image can be reused from disk.
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.ic_empty_horizontal_article)
                                .into(((ONE_TYPE_VIEWHOLDER) holder).iv_article_hr);
                    }

                    ((ONE_TYPE_VIEWHOLDER) holder).iv_like_article_hr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The item is fetched again by the captured position because the
                                // shared field may point at a different row by the time of the
                                // click.
                                know_it_class_new_ = knowItClassList.get(position);
                                // isLiked selects the branch: a liked item is unliked and an
                                // unliked item is liked, so each tap toggles.
                                if (isLiked(know_it_class_new_)) { // If current user has already liked the article and clicked the button then remove the user id from the array and update it on Firebase.
                                    likeUserIds = new ArrayList<>();
                                    likeUserIds = know_it_class_new_.getLike_ids();
                                    // Scans the whole list and keeps the last index equal to the
                                    // uid; for ["a","u","u"] with uid "u" it removes index 2 and
                                    // leaves one "u" in the local list. remove(int) removes by
                                    // index, not by value.
                                    if (likeUserIds.contains(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                                        int removeposition = 0;
                                        for (int i = 0; i < likeUserIds.size(); i++) {
                                            if (likeUserIds.get(i).equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                                                removeposition = i;
                                            }
                                        }
                                        likeUserIds.remove(removeposition);
                                    }
                                    // The edited list is written back and the counter redrawn from
                                    // its size, for example 3 likes dropping to 2.
                                    know_it_class_new_.setLike_ids(likeUserIds);
                                    ((ONE_TYPE_VIEWHOLDER) holder).tv_like_counter_article_hr.setText(know_it_class_new_.getLike_ids().size() + "");
                                    Glide.with(context).load(ContextCompat.getDrawable(context, R.drawable.ic_like_unselect)).into(((ONE_TYPE_VIEWHOLDER) holder).iv_like_article_hr);
                                    // Firestore arrayRemove drops every element equal to the uid
                                    // from the stored "Like_ids" array. The write is not awaited;
                                    // the icon and counter have already been updated.
                                    FirebaseFirestore.getInstance().collection(know_it_class_new_.getCollectionName()).document(know_it_class_new_.getCollectiondocName()).update("Like_ids", FieldValue.arrayRemove(FirebaseAuth.getInstance().getCurrentUser().getUid()));
                                } else { //  If current user has not liked the article then add the user id to the array and update it on Firebase.
                                    likeUserIds = new ArrayList<>();
                                    likeUserIds = know_it_class_new_.getLike_ids();
                                    // An item with no likes yet may have a null list; a fresh list
                                    // lets the first like work, so null becomes [uid] and the
                                    // counter shows 1.
                                    if (likeUserIds == null) {
                                        likeUserIds = new ArrayList<>();
                                    }
                                    likeUserIds.add(FirebaseAuth.getInstance().getCurrentUser().getUid());
                                    know_it_class_new_.setLike_ids(likeUserIds);
                                    ((ONE_TYPE_VIEWHOLDER) holder).tv_like_counter_article_hr.setText(know_it_class_new_.getLike_ids().size() + "");
                                    Glide.with(context).load(ContextCompat.getDrawable(context, R.drawable.ic_like_selected)).into(((ONE_TYPE_VIEWHOLDER) holder).iv_like_article_hr);
                                    // arrayUnion adds the uid to the stored array only if it is
                                    // not already there, so repeated writes don't add duplicates
                                    // on the server.
                                    FirebaseFirestore.getInstance().collection(know_it_class_new_.getCollectionName()).document(know_it_class_new_.getCollectiondocName()).update("Like_ids", FieldValue.arrayUnion(FirebaseAuth.getInstance().getCurrentUser().getUid()));

                                }
                            } catch (Exception e) {
                                // Catches, among others, the NullPointerException thrown when
                                // getCurrentUser() returns null because no user is signed in.
                                Log.d("keto_measurement", "knowit_newAdapter ll_like : Exception :" + e.getMessage());
                            }
                        }
                    });
                    ((ONE_TYPE_VIEWHOLDER) holder).iv_save_article_hr.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Mirrors the like handler on Bookmarks_id, and also keeps a
                                // per-user copy under User_Data/{uid}/Bookmarks.
                                know_it_class_new_ = knowItClassList.get(position);
                                if (isBookMark(know_it_class_new_)) {  // If current user has already bookmarked the article and clicked the button then remove the user id from the array and update it on Firebase.
                                    bookmarkUserIds = new ArrayList<>();
                                    bookmarkUserIds = know_it_class_new_.getBookmarks_id();
                                    // Same last-match search as for likes: the local list loses
                                    // one matching entry.
                                    if (bookmarkUserIds.contains(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                                        int removepos = 0;
                                        for (int i = 0; i < bookmarkUserIds.size(); i++) {
                                            if (bookmarkUserIds.get(i).equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                                                removepos = i;
                                            }
                                        }
                                        bookmarkUserIds.remove(removepos);
                                    }
                                    know_it_class_new_.setBookmarks_id(bookmarkUserIds);
                                    Glide.with(context).load(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_unselected)).into(((ONE_TYPE_VIEWHOLDER) holder).iv_save_article_hr);
                                    // Removes the uid from the item's stored "Bookmarks_id" array
                                    // with arrayRemove, which drops every equal element.
                                    FirebaseFirestore.getInstance().collection(know_it_class_new_.getCollectionName()).document(know_it_class_new_.getCollectiondocName()).update("Bookmarks_id", FieldValue.arrayRemove(FirebaseAuth.getInstance().getCurrentUser().getUid()));
                                    // This uses the current user, the same account as the array
                                    // update above.
                                    FirebaseFirestore.getInstance().collection("User_Data").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                            .collection("Bookmarks").document(know_it_class_new_.getCollectionName() + "_" + know_it_class_new_.getCollectiondocName())
                                            .delete();
                                    // Returning here keeps removals out of the saved-article count
                                    // below; only adds reach it.
                                    return;
                                } else {  //  If current user has not bookmarked the article then add the user id to the array and update it on Firebase.
                                    bookmarkUserIds = new ArrayList<>();
                                    bookmarkUserIds = know_it_class_new_.getBookmarks_id();
                                    // A null bookmark list is replaced so the first bookmark
                                    // becomes a one-element list.
                                    if (bookmarkUserIds == null) {
                                        bookmarkUserIds = new ArrayList<>();
                                    }
                                    bookmarkUserIds.add(FirebaseAuth.getInstance().getCurrentUser().getUid());
                                    know_it_class_new_.setBookmarks_id(bookmarkUserIds);
                                    Glide.with(context).load(ContextCompat.getDrawable(context, R.drawable.ic_bookmark_selected)).into(((ONE_TYPE_VIEWHOLDER) holder).iv_save_article_hr);
                                    // arrayUnion adds the uid to the item's stored array, then the
                                    // user's Bookmarks subcollection gets a document keyed
                                    // collectionName + "_" + docName, for example "Recipes_abc".
                                    FirebaseFirestore.getInstance().collection(know_it_class_new_.getCollectionName()).document(know_it_class_new_.getCollectiondocName()).update("Bookmarks_id", FieldValue.arrayUnion(FirebaseAuth.getInstance().getCurrentUser().getUid()));
                                    FirebaseFirestore.getInstance().collection("User_Data").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                            .collection("Bookmarks").document(know_it_class_new_.getCollectionName() + "_" + know_it_class_new_.getCollectiondocName())
                                            .set(know_it_class_new_);

                                }
                            } catch (Exception e) {
                                // Returning after a failure means a failed bookmark never counts
                                // toward the review prompt.
                                Log.d("keto_measurement", "knowit_newAdapter Bookmark_id image : Exception :" + e.getMessage());
                                return;
                            }
                            // Count saved articles and ask for a review on the second save
                            try {
                                // The count is stored in preferences, so it survives restarts.
                                // Each successful add increases it by one, and the review is
                                // requested only when it equals 2: a stored 1 becomes 2 and
                                // triggers it, while 2 becomes 3 and never does.
                                int checkreveiwcount = Pref.getintkeyvalue("saveArticleCount");
                                checkreveiwcount = checkreveiwcount + 1;
                                Pref.setintkeyvalue("saveArticleCount", checkreveiwcount);
                                if (checkreveiwcount == 2) {
                                    Utils.inAppReview(activity, context);
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    ((ONE_TYPE_VIEWHOLDER) holder).card_single_article.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                know_it_class_new_ = knowItClassList.get(position);
                                // Premium users and free items go to move_article_horizontal; a
                                // premium item tapped by a non-premium user opens the purchase
                                // screen instead.
                                if (Utils.Premium(context)) {
                                    move_article_horizontal(know_it_class_new_, holder, position);
                                } else {
                                    if (know_it_class_new_.getPremium()) {
                                        context.startActivity(new Intent(context, Inapp_latest.class));
                                    } else {
                                        move_article_horizontal(know_it_class_new_, holder, position);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                    ((ONE_TYPE_VIEWHOLDER) holder).share_article.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                know_it_class_new_ = knowItClassList.get(position);
                                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                // The share text always uses the base getTitle(), whatever
                                // language is selected.
                                String shareBody = "I just found this amazing article, " + know_it_class_new_.getTitle() + ". You should check it out too here:\n https://app-links.example/article";
                                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                // createChooser makes the system show the app picker on every
                                // share.
                                context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).card_single_article.setVisibility(View.GONE);
                }

            } else if (CellType.toLowerCase().equals("cell4")) {
                ((SECOND_TYPE_VIEWHOLDER) holder).rl_main_article_single.setVisibility(View.GONE);
                // Only live items are shown. The view_ element is hidden on the last row: with 5
                // items, position 4 gives 4 + 1 == 5.
                if (know_it_class_new_.getLive()) {
                    if (knowItClassList.size() == (position + 1)) {
                        ((SECOND_TYPE_VIEWHOLDER) holder).view_.setVisibility(View.GONE);
                    } else {
                        ((SECOND_TYPE_VIEWHOLDER) holder).view_.setVisibility(View.VISIBLE);
                    }
                    ((SECOND_TYPE_VIEWHOLDER) holder).rl_main_article_single.setVisibility(View.VISIBLE);
                    /*
                     * Lock
                     *
                     */
                    if (Utils.Premium(context)) {
                        ((SECOND_TYPE_VIEWHOLDER) holder).iv_lock_article_vr.setVisibility(View.GONE);
                    } else {
                        // Same lock rule as the horizontal layout: shown only for a premium item
                        // and a non-premium user.
                        if (know_it_class_new_.getPremium()) {
                            ((SECOND_TYPE_VIEWHOLDER) holder).iv_lock_article_vr.setVisibility(View.VISIBLE);
                        } else {
                            ((SECOND_TYPE_VIEWHOLDER) holder).iv_lock_article_vr.setVisibility(View.GONE);
                        }
                    }
                    // Same language choice as the horizontal layout, using the vertical
                    // placeholder and no explicit disk cache strategy.
                    if (Pref.getLanguagekeyvalue("language").equals("fr")) {
                        ((SECOND_TYPE_VIEWHOLDER) holder).tv_article_title.setText(know_it_class_new_.getTitle_f());
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl_f())
                                .placeholder(R.drawable.ic_empty_verticle_article)
                                .into(((SECOND_TYPE_VIEWHOLDER) holder).iv_article);
                    } else if (Pref.getLanguagekeyvalue("language").equals("es")) {
                        ((SECOND_TYPE_VIEWHOLDER) holder).tv_article_title.setText(know_it_class_new_.getTitle_s());
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl_s())
                                .placeholder(R.drawable.ic_empty_verticle_article)
                                .into(((SECOND_TYPE_VIEWHOLDER) holder).iv_article);
                    } else if (Pref.getLanguagekeyvalue("language").equals("de")) {
                        ((SECOND_TYPE_VIEWHOLDER) holder).tv_article_title.setText(know_it_class_new_.getTitle_g());
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl_g())
                                .placeholder(R.drawable.ic_empty_verticle_article)
                                .into(((SECOND_TYPE_VIEWHOLDER) holder).iv_article);
                    } else {
                        ((SECOND_TYPE_VIEWHOLDER) holder).tv_article_title.setText(know_it_class_new_.getTitle());
                        Glide.with(context)
                                .load(know_it_class_new_.getImgUrl())
                                .placeholder(R.drawable.ic_empty_verticle_article)
                                .into(((SECOND_TYPE_VIEWHOLDER) holder).iv_article);
                    }
                    ((ArticleAdapter.SECOND_TYPE_VIEWHOLDER) holder).rl_main_article_single.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Unlike the horizontal cards, this path animates only iv_article
                                // as a shared element, matched by its transition name.
                                know_it_class_new_ = knowItClassList.get(position);
                                if (Utils.Premium(context)) {
                                    Utils.analytics(context, "article_open", "article_open", "");
                                    Intent i = new Intent(context, knowItItemView_newActivity.class);
                                    ActivityOptionsCompat options = ActivityOptionsCompat
                                            .makeSceneTransitionAnimation(activity, ((ArticleAdapter.SECOND_TYPE_VIEWHOLDER) holder).iv_article, ViewCompat.getTransitionName(((ArticleAdapter.SECOND_TYPE_VIEWHOLDER) holder).iv_article));
                                    context.startActivity(i, options.toBundle());
                                    // The item and its position are stored on the App object right
                                    // after startActivity is called.
                                    mApp.setKnow_it_class_new(know_it_class_new_);
                                    mApp.setItemPosition(position);
                                } else {
                                    // A premium item for a non-premium user goes to Inapp_latest,
                                    // and nothing is stored on App in that case.
                                    if (know_it_class_new_.getPremium()) {
                                        context.startActivity(new Intent(context, Inapp_latest.class));
                                    } else {
                                        Utils.analytics(context, "article_open", "article_open", "");
                                        Intent i = new Intent(context, knowItItemView_newActivity.class);
                                        ActivityOptionsCompat options = ActivityOptionsCompat
                                                .makeSceneTransitionAnimation(activity, ((ArticleAdapter.SECOND_TYPE_VIEWHOLDER) holder).iv_article, ViewCompat.getTransitionName(((ArticleAdapter.SECOND_TYPE_VIEWHOLDER) holder).iv_article));
                                        context.startActivity(i, options.toBundle());
                                        mApp.setKnow_it_class_new(know_it_class_new_);
                                        mApp.setItemPosition(position);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    ((SECOND_TYPE_VIEWHOLDER) holder).rl_main_article_single.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // Any failure while binding (a cast mismatch, a null Pref, a missing field) is logged,
            // and the row keeps whatever was set before the exception.
            Log.d("keto_measurement", "ArticleAdapter : onBindViewHolder: Exception : " + e.getMessage());
        }


    }

    /**
     * Logs the open event, starts knowItItemView_newActivity and records the item and position on
     * App. Exceptions are swallowed silently, so a failed launch leaves no trace.
     */
    private void move_article_horizontal(know_it_class_new knowItClassData, RecyclerView.ViewHolder holder, int position) {
        try {
            Utils.analytics(context, "article_open", "article_open", "");
            Intent i = new Intent(context, knowItItemView_newActivity.class);
            // API 21 and later animate three shared elements: the image, the like container and
            // the bookmark icon. Older versions pass only the image through the compat helper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Pair<View, String> p1 = Pair.create((View) ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_article_hr, ViewCompat.getTransitionName(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_article_hr));
                Pair<View, String> p2 = Pair.create((View) ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).ll_like, ViewCompat.getTransitionName(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).ll_like));
                Pair<View, String> p3 = Pair.create((View) ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_save_article_hr, ViewCompat.getTransitionName(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_save_article_hr));
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, p1, p3, p2);
                context.startActivity(i, options.toBundle());
            } else {
                ActivityOptionsCompat options = ActivityOptionsCompat
                        .makeSceneTransitionAnimation(activity, ((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_article_hr, ViewCompat.getTransitionName(((ArticleAdapter.ONE_TYPE_VIEWHOLDER) holder).iv_article_hr));
                context.startActivity(i, options.toBundle());
            }
            mApp.setKnow_it_class_new(knowItClassData);
            mApp.setItemPosition(position);
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (knowItClassList == null) ? 0 : knowItClassList.size();
    }

    /**
     * Returns false when nobody is signed in or Like_ids is null or empty; otherwise it compares
     * every id with the current uid using equals. The user is read at call time, so the result
     * follows sign-in changes.
     */
    public boolean isLiked(know_it_class_new knowItClassData) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getUid() != null && knowItClassData.getLike_ids() != null && knowItClassData.getLike_ids().size() != 0) {
            for (int i = 0; i < knowItClassData.getLike_ids().size(); i++) {
                if (knowItClassData.getLike_ids().get(i).equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check as isLiked, applied to Bookmarks_id.
     */
    public boolean isBookMark(know_it_class_new knowItClassData) {
        if (FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getUid() != null && knowItClassData.getBookmarks_id() != null && knowItClassData.getBookmarks_id().size() != 0) {
            for (int i = 0; i < knowItClassData.getBookmarks_id().size(); i++) {
                if (knowItClassData.getBookmarks_id().get(i).equals(FirebaseAuth.getInstance().getCurrentUser().getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the views of layout_article_horizontal. ll_like is used only as a shared element when
     * opening an article; taps go to iv_like_article_hr.
     */
    public class ONE_TYPE_VIEWHOLDER extends RecyclerView.ViewHolder {
        private ImageView iv_article_hr, iv_like_article_hr, iv_save_article_hr, share_article,iv_lock_article_hr;
        private TextView tv_article_title_hr, tv_like_counter_article_hr;
        private LinearLayout ll_like;
        private CardView card_single_article;

        /**
         * Looks the views up once per holder, so binding doesn't repeat findViewById for each row.
         */
        public ONE_TYPE_VIEWHOLDER(@NonNull View itemView) {
            super(itemView);
            /*
             * place the findview here
             *
             */
            iv_article_hr = (ImageView) itemView.findViewById(R.id.iv_article_hr);
            iv_like_article_hr = (ImageView) itemView.findViewById(R.id.iv_like_article_hr);
            tv_article_title_hr = (TextView) itemView.findViewById(R.id.tv_article_title_hr);
            tv_like_counter_article_hr = (TextView) itemView.findViewById(R.id.tv_like_counter_article_hr);
            iv_save_article_hr = (ImageView) itemView.findViewById(R.id.iv_save_article_hr);
            card_single_article = (CardView) itemView.findViewById(R.id.card_single_article);
            share_article  = (ImageView)itemView.findViewById(R.id.share_article);
            ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
            iv_lock_article_hr=(ImageView)itemView.findViewById(R.id.iv_lock_article_hr);
        }
    }

    /**
     * Holds the views of layout_article_vertical. view_ is hidden on the last row and shown on
     * every other row.
     */
    public class SECOND_TYPE_VIEWHOLDER extends RecyclerView.ViewHolder {
        private ImageView iv_article, iv_lock_article_vr;
        private TextView tv_article_title;
        private RelativeLayout rl_main_article_single;
        private View view_;

        /**
         * Looks the views up once; the outer adapter reads these private fields directly, which
         * Java allows for an inner class.
         */
        public SECOND_TYPE_VIEWHOLDER(@NonNull View itemView) {
            super(itemView);
            /*
             * place the findview here
             */
            iv_article = (ImageView) itemView.findViewById(R.id.iv_article);
            tv_article_title = (TextView) itemView.findViewById(R.id.tv_article_title);
            rl_main_article_single = (RelativeLayout) itemView.findViewById(R.id.rl_main_article_single);
            iv_lock_article_vr=(ImageView)itemView.findViewById(R.id.iv_lock_article_vr);
            view_ = itemView.findViewById(R.id.view_);
        }
    }


}
