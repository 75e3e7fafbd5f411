/*
 * Fetches nine Firestore collections in parallel, stores each result in sections by its index and
 * counts completions in loaded. Only when all nine have finished, successfully or not, does
 * showArticles sort the documents into the stories, horizontal and vertical lists and set their
 * adapters. A failed section stays null and is skipped, so the screen still shows what the others
 * returned, and onRestart later only redraws the two article lists.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.KnowIt;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit.ArticleAdapter;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit.know_it_class_new;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Keto insights: the articles of the Know-It collections Knowit_section1 to Knowit_section9,
 * section by section and newest (highest id) first. Stories (celltype Cell6) show as a row of
 * story cards, carousel articles (Cell2) as horizontal cards and every other article as a list row.
 */
public class knowItActivity extends AppCompatActivity {

    private static final int SECTIONS = 9;

    private RecyclerView rv_stories, rv_article_hr, rv_article_vr;
    private CustomSharedPreference Pref;
    /**
     * Results are stored by section index, so the sorted lists keep section order however the
     * queries finish.
     */
    private final QuerySnapshot[] sections = new QuerySnapshot[SECTIONS];
    /**
     * Counts finished queries, failed ones included; the completion listeners run on the main
     * thread, so the increments do not race.
     */
    private int loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_know_it);
        Pref = new CustomSharedPreference(this);
        rv_stories = findViewById(R.id.rv_stories);
        rv_article_hr = findViewById(R.id.rv_article_hr);
        rv_article_vr = findViewById(R.id.rv_article_vr);
        rv_stories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_article_hr.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_article_vr.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < SECTIONS; i++) {
            // A final copy of i for the listener, so each callback writes its own slot.
            final int section = i;
            FirebaseFirestore.getInstance().collection("Knowit_section" + (i + 1))
                    .orderBy("id", Query.Direction.DESCENDING).get()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) sections[section] = task.getResult();
                        // Counting failures too means one failed collection does not hold back the
                        // rest. For example, 8 successes and 1 failure still reach 9 and show the
                        // 8 sections.
                        if (++loaded == SECTIONS) showArticles();
                    });
        }
    }

    /** Back from an article: its like and bookmark may have changed there. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // showArticles sets both adapters together, the horizontal one first, so a set vertical
        // adapter means the horizontal one is set too; before the queries finish there is nothing
        // to redraw.
        if (rv_article_vr.getAdapter() != null) {
            rv_article_hr.getAdapter().notifyDataSetChanged();
            rv_article_vr.getAdapter().notifyDataSetChanged();
        }
    }

    /** Sorts the documents of all sections, in section order, into the three lists. */
    private void showArticles() {
        List<know_it_class> storiesList = new ArrayList<>();
        List<know_it_class_new> horizontalList = new ArrayList<>(), verticalList = new ArrayList<>();
        for (QuerySnapshot section : sections) {
            if (section == null) continue;
            for (DocumentSnapshot doc : section.getDocuments()) {
                String cellType = doc.getString("celltype");
                // Matching ignores case, so cell6 counts too, and a missing celltype falls to the
                // vertical list.
                if ("Cell6".equalsIgnoreCase(cellType)) {
                    // Stories not marked live are dropped, while articles are kept whatever their
                    // isLive value, which only goes onto the model.
                    if (Boolean.TRUE.equals(doc.getBoolean("isLive"))) storiesList.add(story(doc));
                } else if ("Cell2".equalsIgnoreCase(cellType)) {
                    horizontalList.add(article(doc));
                } else {
                    verticalList.add(article(doc));
                }
            }
        }
        rv_stories.setAdapter(new ListitemAdapter(storiesList, this, 1));
        rv_article_hr.setAdapter(new ArticleAdapter(horizontalList, this, this, "Cell2"));
        rv_article_vr.setAdapter(new ArticleAdapter(verticalList, this, this, "Cell4"));
    }

    /** A story group: its titles, its card image and its pages (image addresses) in the app's language. */
    private know_it_class story(DocumentSnapshot doc) {
        know_it_class story = new know_it_class();
        story.setTitle(doc.getString("title"));
        story.setTitleF(doc.getString("title_f"));
        story.setTitleG(doc.getString("title_g"));
        story.setTitleS(doc.getString("title_s"));
        story.setBigThumb(doc.getString("imgUrl"));
        String language = Pref.getkeyvalue("language");
        // For example, fr reads stories_f, de reads stories_g, es reads stories_s, and any other
        // code reads the plain stories field.
        String field = language.equals("fr") ? "stories_f" : language.equals("de") ? "stories_g" : language.equals("es") ? "stories_s" : "stories";
        List<Map<String, Object>> pages = new ArrayList<>();
        for (String image : ids(doc.get(field))) {
            Map<String, Object> page = new HashMap<>();
            // Each page is a one-entry map under the key image.
            page.put("image", image);
            pages.add(page);
        }
        story.setStories(pages);
        return story;
    }

    private know_it_class_new article(DocumentSnapshot doc) {
        know_it_class_new article = new know_it_class_new();
        // The parent collection id, such as Knowit_section3, together with the document id pins
        // the article to its Firestore document.
        article.setCollectionName(doc.getReference().getParent().getId());
        article.setCollectiondocName(doc.getId());
        article.setTitle(doc.getString("title"));
        article.setTitle_f(doc.getString("title_f"));
        article.setTitle_g(doc.getString("title_g"));
        article.setTitle_s(doc.getString("title_s"));
        article.setSubtitle(doc.getString("subtitle"));
        article.setSubtitle_f(doc.getString("subtitle_f"));
        article.setSubtitle_g(doc.getString("subtitle_g"));
        article.setSubtitle_s(doc.getString("subtitle_s"));
        article.setImgUrl(doc.getString("imgUrl"));
        article.setImgUrl_f(doc.getString("imgUrl_f"));
        article.setImgUrl_g(doc.getString("imgUrl_g"));
        article.setImgUrl_s(doc.getString("imgUrl_s"));
        article.setLike_ids(ids(doc.get("Like_ids")));
        article.setBookmarks_id(ids(doc.get("Bookmarks_id")));
        // A missing or non-true flag counts as false.
        article.setPremium(Boolean.TRUE.equals(doc.getBoolean("isPremium")));
        article.setLive(Boolean.TRUE.equals(doc.getBoolean("isLive")));
        return article;
    }

    /** The strings of a list field (ids or image addresses); none when the field is missing. */
    private static List<String> ids(Object value) {
        List<String> ids = new ArrayList<>();
        // Anything but a List gives an empty list, and each element goes through String.valueOf,
        // so a number 42 becomes 42 as text and a null element becomes the text null.
        if (value instanceof List) for (Object id : (List<?>) value) ids.add(String.valueOf(id));
        return ids;
    }
}
