/*
 * Builds the fixed list of fifteen guide cards for the user guide. The constructor first applies
 * the stored language to the context, so every title and message string resolves in that language.
 * It then fills each card with a drawable, a head title, a person message and a one-comment list,
 * and appends the cards in page order. Callers read the finished list through getDataset.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.UserGuide.Guide;

import android.content.Context;

import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ExampleDataset {

    /**
     * The initial capacity of 15 matches the number of cards the constructor appends. The list is
     * typed to ECCardData, so each CardData added below is accepted as one.
     */
    private List<ECCardData> dataset = new ArrayList<>(15);
    /**
     * In the shown code this is used only for the language lookup in the constructor.
     */
    private CustomSharedPreference Pref;

    public ExampleDataset(Context ctx) {
        Pref = new CustomSharedPreference(ctx);
        // When no "language" entry was stored, this falls back to the device's default language
        // code, as getLanguagekeyvalue shows.
        String languagekeyvalue = Pref.getLanguagekeyvalue("language");
        // This must run before any getString call below; otherwise the titles and messages would
        // resolve in the context's previous locale.
        Utils.setAppLocale(languagekeyvalue, ctx);

        // Each page pairs drawable guideN with one title string and one message string. The order
        // of the add calls fixes the card order, so page1 sits at index 0 and page15 at index 14.
        CardData page1 = new CardData();
        page1.setHeadBackgroundResource(R.drawable.guide1);
        page1.setHeadTitle(ctx.getResources().getString(R.string.parth));
        page1.setPersonMessage(ctx.getResources().getString(R.string.parth1));
        // Every page gets its own freshly built list from prepareCommentsArray, so no comment list
        // is shared between cards.
        page1.setListItems(prepareCommentsArray());
        dataset.add(page1);

        CardData page2 = new CardData();
        page2.setHeadBackgroundResource(R.drawable.guide2);
        page2.setHeadTitle(ctx.getResources().getString(R.string.parth2));
        page2.setPersonMessage(ctx.getResources().getString(R.string.parth3));
        page2.setListItems(prepareCommentsArray());
        dataset.add(page2);

        CardData page3 = new CardData();
        page3.setHeadBackgroundResource(R.drawable.guide3);
        page3.setHeadTitle(ctx.getResources().getString(R.string.parth4));
        page3.setPersonMessage(ctx.getResources().getString(R.string.parth5));
        page3.setListItems(prepareCommentsArray());
        dataset.add(page3);

        CardData page4 = new CardData();
        page4.setHeadBackgroundResource(R.drawable.guide4);
        page4.setHeadTitle(ctx.getResources().getString(R.string.lose_weight));
        page4.setPersonMessage(ctx.getResources().getString(R.string.parth6));
        page4.setListItems(prepareCommentsArray());
        dataset.add(page4);

        CardData page5 = new CardData();
        page5.setHeadBackgroundResource(R.drawable.guide5);
        page5.setHeadTitle(ctx.getResources().getString(R.string.parth7));
        page5.setPersonMessage(ctx.getResources().getString(R.string.parth8));
        page5.setListItems(prepareCommentsArray());
        dataset.add(page5);

        CardData page6 = new CardData();
        page6.setHeadBackgroundResource(R.drawable.guide6);
        page6.setHeadTitle(ctx.getResources().getString(R.string.parth9));
        page6.setPersonMessage(ctx.getResources().getString(R.string.parth10));
        page6.setListItems(prepareCommentsArray());
        dataset.add(page6);

        CardData page7 = new CardData();
        page7.setHeadBackgroundResource(R.drawable.guide7);
        page7.setHeadTitle(ctx.getResources().getString(R.string.parth11));
        page7.setPersonMessage(ctx.getResources().getString(R.string.parth12));
        page7.setListItems(prepareCommentsArray());
        dataset.add(page7);

        CardData page8 = new CardData();
        page8.setHeadBackgroundResource(R.drawable.guide8);
        page8.setHeadTitle(ctx.getResources().getString(R.string.parth13));
        page8.setPersonMessage(ctx.getResources().getString(R.string.parth14));
        page8.setListItems(prepareCommentsArray());
        dataset.add(page8);

        CardData page9 = new CardData();
        page9.setHeadBackgroundResource(R.drawable.guide9);
        page9.setHeadTitle(ctx.getResources().getString(R.string.parth15));
        page9.setPersonMessage(ctx.getResources().getString(R.string.parth16));
        page9.setListItems(prepareCommentsArray());
        dataset.add(page9);

        CardData page10 = new CardData();
        page10.setHeadBackgroundResource(R.drawable.guide10);
        page10.setHeadTitle(ctx.getResources().getString(R.string.parth15));
        page10.setPersonMessage(ctx.getResources().getString(R.string.parth17));
        page10.setListItems(prepareCommentsArray());
        dataset.add(page10);

        CardData page11 = new CardData();
        page11.setHeadBackgroundResource(R.drawable.guide11);
        page11.setHeadTitle(ctx.getResources().getString(R.string.parth18));
        page11.setPersonMessage(ctx.getResources().getString(R.string.parth19));
        page11.setListItems(prepareCommentsArray());
        dataset.add(page11);

        CardData page12 = new CardData();
        page12.setHeadBackgroundResource(R.drawable.guide12);
        page12.setHeadTitle(ctx.getResources().getString(R.string.parth20));
        page12.setPersonMessage(ctx.getResources().getString(R.string.parth21));
        page12.setListItems(prepareCommentsArray());
        dataset.add(page12);

        CardData page13 = new CardData();
        page13.setHeadBackgroundResource(R.drawable.guide13);
        page13.setHeadTitle(ctx.getResources().getString(R.string.parth22));
        page13.setPersonMessage(ctx.getResources().getString(R.string.parth23));
        page13.setListItems(prepareCommentsArray());
        dataset.add(page13);

        CardData page14 = new CardData();
        page14.setHeadBackgroundResource(R.drawable.guide14);
        page14.setHeadTitle(ctx.getResources().getString(R.string.parth24));
        page14.setPersonMessage(ctx.getResources().getString(R.string.parth25));
        page14.setListItems(prepareCommentsArray());
        dataset.add(page14);

        CardData page15 = new CardData();
        page15.setHeadBackgroundResource(R.drawable.guide15);
        page15.setHeadTitle(ctx.getResources().getString(R.string.parth26));
        page15.setPersonMessage(ctx.getResources().getString(R.string.parth27));
        page15.setListItems(prepareCommentsArray());
        dataset.add(page15);
    }

    /**
     * Returns the internal list itself rather than a copy, so any change a caller makes shows up
     * in this object.
     */
    public List<ECCardData> getDataset() {
        return dataset;
    }

    /**
     * Builds a new list holding the single fixed keto description and returns a leading slice of
     * it.
     */
    private List<Comment> prepareCommentsArray() {
        Random r = new Random();

        List<Comment> uList = new ArrayList<>();
        uList.addAll(Arrays.asList(
                new Comment("A keto or ketogenic diet is a very low-carb diet, which can help you burn fat more effectively. " +
                        "Many people have already experienced its many proven benefits for weight loss, health and performance. " +
                        "It’s also used and recommended by many doctors.")
        ));

        // nextInt(1) can only return 0, so the end index is 0 + 1 = 1 and the result is always a
        // one-element subList view backed by uList.
        return uList.subList(0, r.nextInt(1) + 1);
    }

}
