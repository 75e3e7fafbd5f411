/*
 * Gives typed, final references to the views of the activity_more_analytics layout: a
 * RelativeLayout root, an ImageView for each of 32 nutrient entries, and a RelativeLayout and
 * TextView for each of 37 entries. The extra five are Carb, Fat, Minerals, Other and Vitamins,
 * which have no image. Either inflate overload inflates the layout, optionally attaches it to a
 * parent, and hands the root to bind. bind looks up all 106 child ids one by one and passes every
 * view, in a fixed order, to the private constructor. It stops at the first id it cannot find and
 * throws a NullPointerException carrying that id's resource name, so an instance exists only when
 * every view is present.
 */
package com.velviza.pixsterstudio.ketodietican.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velviza.pixsterstudio.ketodietican.R;

public final class ActivityMoreAnalyticsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Image views, one per nutrient entry, each found by the matching iv_ id. Like every public
   * field here they are final, so callers read them directly and cannot replace them. To change
   * what an entry shows, change the view's contents, not the reference.
   */
  @NonNull
  public final ImageView ivAlcohol;

  @NonNull
  public final ImageView ivCaffeine;

  @NonNull
  public final ImageView ivCalcium;

  @NonNull
  public final ImageView ivCholestrol;

  @NonNull
  public final ImageView ivCopper;

  @NonNull
  public final ImageView ivFiber;

  @NonNull
  public final ImageView ivFolate;

  @NonNull
  public final ImageView ivIron;

  @NonNull
  public final ImageView ivManganese;

  @NonNull
  public final ImageView ivMonofat;

  /**
   * The name is plural here and in layoutNetcarbs but singular in tvNetcarb. Each name follows its
   * own id (iv_netcarbs, layout_netcarbs, tv_netcarb), so renaming one side alone makes bind look
   * up an id that does not exist.
   */
  @NonNull
  public final ImageView ivNetcarbs;

  @NonNull
  public final ImageView ivPantothenicAcid;

  @NonNull
  public final ImageView ivPhosphorus;

  @NonNull
  public final ImageView ivPolyfat;

  @NonNull
  public final ImageView ivPotassium;

  @NonNull
  public final ImageView ivSatfat;

  @NonNull
  public final ImageView ivSelenium;

  @NonNull
  public final ImageView ivSodium;

  @NonNull
  public final ImageView ivSugar;

  @NonNull
  public final ImageView ivTransfat;

  @NonNull
  public final ImageView ivVitaminA;

  @NonNull
  public final ImageView ivVitaminB1;

  @NonNull
  public final ImageView ivVitaminB12;

  @NonNull
  public final ImageView ivVitaminB2;

  @NonNull
  public final ImageView ivVitaminB3;

  @NonNull
  public final ImageView ivVitaminB6;

  @NonNull
  public final ImageView ivVitaminC;

  @NonNull
  public final ImageView ivVitaminD;

  @NonNull
  public final ImageView ivVitaminE;

  @NonNull
  public final ImageView ivVitaminK;

  /**
   * ivWater and ivZinc follow the vitamin images in name order. A new image field belongs at its
   * sorted position in four places: the field list, the constructor parameters, the assignments
   * and bind. Keeping all four lists aligned keeps the positional constructor call correct.
   */
  @NonNull
  public final ImageView ivWater;

  @NonNull
  public final ImageView ivZinc;

  /**
   * Container layouts from the layout_ ids. Each of the 32 entries with an image has one, plus one
   * for each of the five entries that have no image.
   */
  @NonNull
  public final RelativeLayout layoutAlcohol;

  @NonNull
  public final RelativeLayout layoutCaffeine;

  @NonNull
  public final RelativeLayout layoutCalcium;

  /**
   * layoutCarb has no iv_ counterpart. Together with layoutFat, layoutMinerals, layoutOther and
   * layoutVitamins, it is one of the five containers that bind pairs only with a TextView.
   */
  @NonNull
  public final RelativeLayout layoutCarb;

  @NonNull
  public final RelativeLayout layoutCholestrol;

  @NonNull
  public final RelativeLayout layoutCopper;

  /**
   * Because of the image-less entries, code that walks the image fields and the container fields
   * side by side cannot pair them by position. For example, Carb is the fourth container but the
   * fourth image is ivCholestrol, and from Fat onward the lists drift further apart.
   */
  @NonNull
  public final RelativeLayout layoutFat;

  @NonNull
  public final RelativeLayout layoutFiber;

  @NonNull
  public final RelativeLayout layoutFolate;

  @NonNull
  public final RelativeLayout layoutIron;

  @NonNull
  public final RelativeLayout layoutManganese;

  @NonNull
  public final RelativeLayout layoutMinerals;

  @NonNull
  public final RelativeLayout layoutMonofat;

  @NonNull
  public final RelativeLayout layoutNetcarbs;

  @NonNull
  public final RelativeLayout layoutOther;

  @NonNull
  public final RelativeLayout layoutPantothenicAcid;

  @NonNull
  public final RelativeLayout layoutPhosphorus;

  @NonNull
  public final RelativeLayout layoutPolyfat;

  @NonNull
  public final RelativeLayout layoutPotassium;

  @NonNull
  public final RelativeLayout layoutSatfat;

  @NonNull
  public final RelativeLayout layoutSelenium;

  @NonNull
  public final RelativeLayout layoutSodium;

  @NonNull
  public final RelativeLayout layoutSugar;

  @NonNull
  public final RelativeLayout layoutTransfat;

  @NonNull
  public final RelativeLayout layoutVitaminA;

  @NonNull
  public final RelativeLayout layoutVitaminB1;

  @NonNull
  public final RelativeLayout layoutVitaminB12;

  @NonNull
  public final RelativeLayout layoutVitaminB2;

  @NonNull
  public final RelativeLayout layoutVitaminB3;

  @NonNull
  public final RelativeLayout layoutVitaminB6;

  @NonNull
  public final RelativeLayout layoutVitaminC;

  @NonNull
  public final RelativeLayout layoutVitaminD;

  @NonNull
  public final RelativeLayout layoutVitaminE;

  @NonNull
  public final RelativeLayout layoutVitaminK;

  /**
   * Last of the five image-less entries. Like the others it is still required, so a layout without
   * layout_vitamins fails bind just as a missing nutrient entry would.
   */
  @NonNull
  public final RelativeLayout layoutVitamins;

  @NonNull
  public final RelativeLayout layoutWater;

  @NonNull
  public final RelativeLayout layoutZinc;

  /**
   * Text views from the tv_ ids, one per container, 37 in all. Within each view type the fields
   * are sorted by name, and that is also the order bind looks them up and the order the
   * constructor receives them.
   */
  @NonNull
  public final TextView tvAlcohol;

  @NonNull
  public final TextView tvCaffeine;

  @NonNull
  public final TextView tvCalcium;

  /**
   * tvCarb, tvFat, tvMinerals, tvOther and tvVitamins are the text views of the image-less
   * entries; the other 32 share a name with an image field.
   */
  @NonNull
  public final TextView tvCarb;

  @NonNull
  public final TextView tvCholestrol;

  @NonNull
  public final TextView tvCopper;

  @NonNull
  public final TextView tvFat;

  @NonNull
  public final TextView tvFiber;

  @NonNull
  public final TextView tvFolate;

  @NonNull
  public final TextView tvIron;

  @NonNull
  public final TextView tvManganese;

  @NonNull
  public final TextView tvMinerals;

  @NonNull
  public final TextView tvMonofat;

  @NonNull
  public final TextView tvNetcarb;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvPantothenicAcid;

  @NonNull
  public final TextView tvPhosphorus;

  @NonNull
  public final TextView tvPolyfat;

  @NonNull
  public final TextView tvPotassium;

  @NonNull
  public final TextView tvSatfat;

  @NonNull
  public final TextView tvSelenium;

  @NonNull
  public final TextView tvSodium;

  @NonNull
  public final TextView tvSugar;

  @NonNull
  public final TextView tvTransfat;

  @NonNull
  public final TextView tvVitaminA;

  @NonNull
  public final TextView tvVitaminB1;

  @NonNull
  public final TextView tvVitaminB12;

  @NonNull
  public final TextView tvVitaminB2;

  @NonNull
  public final TextView tvVitaminB3;

  @NonNull
  public final TextView tvVitaminB6;

  @NonNull
  public final TextView tvVitaminC;

  @NonNull
  public final TextView tvVitaminD;

  @NonNull
  public final TextView tvVitaminE;

  @NonNull
  public final TextView tvVitaminK;

  @NonNull
  public final TextView tvVitamins;

  @NonNull
  public final TextView tvWater;

  /**
   * Last field. tvZinc also comes last among the constructor arguments and last among the lookups
   * in bind.
   */
  @NonNull
  public final TextView tvZinc;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no binding can be built
   * with missing views. Parameters of the same view type are interchangeable to the compiler.
   * Swapping two arguments, say ivIron and ivZinc, still compiles but points each field at the
   * other entry's view, so the argument list in bind must keep exactly this order.
   */
  private ActivityMoreAnalyticsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAlcohol,
      @NonNull ImageView ivCaffeine, @NonNull ImageView ivCalcium, @NonNull ImageView ivCholestrol,
      @NonNull ImageView ivCopper, @NonNull ImageView ivFiber, @NonNull ImageView ivFolate,
      @NonNull ImageView ivIron, @NonNull ImageView ivManganese, @NonNull ImageView ivMonofat,
      @NonNull ImageView ivNetcarbs, @NonNull ImageView ivPantothenicAcid,
      @NonNull ImageView ivPhosphorus, @NonNull ImageView ivPolyfat, @NonNull ImageView ivPotassium,
      @NonNull ImageView ivSatfat, @NonNull ImageView ivSelenium, @NonNull ImageView ivSodium,
      @NonNull ImageView ivSugar, @NonNull ImageView ivTransfat, @NonNull ImageView ivVitaminA,
      @NonNull ImageView ivVitaminB1, @NonNull ImageView ivVitaminB12,
      @NonNull ImageView ivVitaminB2, @NonNull ImageView ivVitaminB3,
      @NonNull ImageView ivVitaminB6, @NonNull ImageView ivVitaminC, @NonNull ImageView ivVitaminD,
      @NonNull ImageView ivVitaminE, @NonNull ImageView ivVitaminK, @NonNull ImageView ivWater,
      @NonNull ImageView ivZinc, @NonNull RelativeLayout layoutAlcohol,
      @NonNull RelativeLayout layoutCaffeine, @NonNull RelativeLayout layoutCalcium,
      @NonNull RelativeLayout layoutCarb, @NonNull RelativeLayout layoutCholestrol,
      @NonNull RelativeLayout layoutCopper, @NonNull RelativeLayout layoutFat,
      @NonNull RelativeLayout layoutFiber, @NonNull RelativeLayout layoutFolate,
      @NonNull RelativeLayout layoutIron, @NonNull RelativeLayout layoutManganese,
      @NonNull RelativeLayout layoutMinerals, @NonNull RelativeLayout layoutMonofat,
      @NonNull RelativeLayout layoutNetcarbs, @NonNull RelativeLayout layoutOther,
      @NonNull RelativeLayout layoutPantothenicAcid, @NonNull RelativeLayout layoutPhosphorus,
      @NonNull RelativeLayout layoutPolyfat, @NonNull RelativeLayout layoutPotassium,
      @NonNull RelativeLayout layoutSatfat, @NonNull RelativeLayout layoutSelenium,
      @NonNull RelativeLayout layoutSodium, @NonNull RelativeLayout layoutSugar,
      @NonNull RelativeLayout layoutTransfat, @NonNull RelativeLayout layoutVitaminA,
      @NonNull RelativeLayout layoutVitaminB1, @NonNull RelativeLayout layoutVitaminB12,
      @NonNull RelativeLayout layoutVitaminB2, @NonNull RelativeLayout layoutVitaminB3,
      @NonNull RelativeLayout layoutVitaminB6, @NonNull RelativeLayout layoutVitaminC,
      @NonNull RelativeLayout layoutVitaminD, @NonNull RelativeLayout layoutVitaminE,
      @NonNull RelativeLayout layoutVitaminK, @NonNull RelativeLayout layoutVitamins,
      @NonNull RelativeLayout layoutWater, @NonNull RelativeLayout layoutZinc,
      @NonNull TextView tvAlcohol, @NonNull TextView tvCaffeine, @NonNull TextView tvCalcium,
      @NonNull TextView tvCarb, @NonNull TextView tvCholestrol, @NonNull TextView tvCopper,
      @NonNull TextView tvFat, @NonNull TextView tvFiber, @NonNull TextView tvFolate,
      @NonNull TextView tvIron, @NonNull TextView tvManganese, @NonNull TextView tvMinerals,
      @NonNull TextView tvMonofat, @NonNull TextView tvNetcarb, @NonNull TextView tvOther,
      @NonNull TextView tvPantothenicAcid, @NonNull TextView tvPhosphorus,
      @NonNull TextView tvPolyfat, @NonNull TextView tvPotassium, @NonNull TextView tvSatfat,
      @NonNull TextView tvSelenium, @NonNull TextView tvSodium, @NonNull TextView tvSugar,
      @NonNull TextView tvTransfat, @NonNull TextView tvVitaminA, @NonNull TextView tvVitaminB1,
      @NonNull TextView tvVitaminB12, @NonNull TextView tvVitaminB2, @NonNull TextView tvVitaminB3,
      @NonNull TextView tvVitaminB6, @NonNull TextView tvVitaminC, @NonNull TextView tvVitaminD,
      @NonNull TextView tvVitaminE, @NonNull TextView tvVitaminK, @NonNull TextView tvVitamins,
      @NonNull TextView tvWater, @NonNull TextView tvZinc) {
    // Stores the root unchanged; getRoot later hands back this same object.
    this.rootView = rootView;
    // Image assignments in field order; each field takes the argument of its own name.
    this.ivAlcohol = ivAlcohol;
    this.ivCaffeine = ivCaffeine;
    this.ivCalcium = ivCalcium;
    this.ivCholestrol = ivCholestrol;
    this.ivCopper = ivCopper;
    this.ivFiber = ivFiber;
    this.ivFolate = ivFolate;
    this.ivIron = ivIron;
    this.ivManganese = ivManganese;
    this.ivMonofat = ivMonofat;
    this.ivNetcarbs = ivNetcarbs;
    this.ivPantothenicAcid = ivPantothenicAcid;
    this.ivPhosphorus = ivPhosphorus;
    this.ivPolyfat = ivPolyfat;
    this.ivPotassium = ivPotassium;
    this.ivSatfat = ivSatfat;
    this.ivSelenium = ivSelenium;
    this.ivSodium = ivSodium;
    this.ivSugar = ivSugar;
    this.ivTransfat = ivTransfat;
    this.ivVitaminA = ivVitaminA;
    this.ivVitaminB1 = ivVitaminB1;
    this.ivVitaminB12 = ivVitaminB12;
    this.ivVitaminB2 = ivVitaminB2;
    this.ivVitaminB3 = ivVitaminB3;
    this.ivVitaminB6 = ivVitaminB6;
    this.ivVitaminC = ivVitaminC;
    this.ivVitaminD = ivVitaminD;
    this.ivVitaminE = ivVitaminE;
    this.ivVitaminK = ivVitaminK;
    this.ivWater = ivWater;
    this.ivZinc = ivZinc;
    // Container assignments. Each copies one argument into the field of the same name, so the
    // guarantee that nothing here is null comes from bind's checks, not from this body.
    this.layoutAlcohol = layoutAlcohol;
    this.layoutCaffeine = layoutCaffeine;
    this.layoutCalcium = layoutCalcium;
    this.layoutCarb = layoutCarb;
    this.layoutCholestrol = layoutCholestrol;
    this.layoutCopper = layoutCopper;
    this.layoutFat = layoutFat;
    this.layoutFiber = layoutFiber;
    this.layoutFolate = layoutFolate;
    this.layoutIron = layoutIron;
    this.layoutManganese = layoutManganese;
    this.layoutMinerals = layoutMinerals;
    this.layoutMonofat = layoutMonofat;
    this.layoutNetcarbs = layoutNetcarbs;
    this.layoutOther = layoutOther;
    this.layoutPantothenicAcid = layoutPantothenicAcid;
    this.layoutPhosphorus = layoutPhosphorus;
    this.layoutPolyfat = layoutPolyfat;
    this.layoutPotassium = layoutPotassium;
    this.layoutSatfat = layoutSatfat;
    this.layoutSelenium = layoutSelenium;
    this.layoutSodium = layoutSodium;
    this.layoutSugar = layoutSugar;
    this.layoutTransfat = layoutTransfat;
    this.layoutVitaminA = layoutVitaminA;
    this.layoutVitaminB1 = layoutVitaminB1;
    this.layoutVitaminB12 = layoutVitaminB12;
    this.layoutVitaminB2 = layoutVitaminB2;
    this.layoutVitaminB3 = layoutVitaminB3;
    this.layoutVitaminB6 = layoutVitaminB6;
    this.layoutVitaminC = layoutVitaminC;
    this.layoutVitaminD = layoutVitaminD;
    this.layoutVitaminE = layoutVitaminE;
    this.layoutVitaminK = layoutVitaminK;
    this.layoutVitamins = layoutVitamins;
    this.layoutWater = layoutWater;
    this.layoutZinc = layoutZinc;
    // Text view assignments, the last group. After this the object holds no further state and
    // never changes, since every field is final.
    this.tvAlcohol = tvAlcohol;
    this.tvCaffeine = tvCaffeine;
    this.tvCalcium = tvCalcium;
    this.tvCarb = tvCarb;
    this.tvCholestrol = tvCholestrol;
    this.tvCopper = tvCopper;
    this.tvFat = tvFat;
    this.tvFiber = tvFiber;
    this.tvFolate = tvFolate;
    this.tvIron = tvIron;
    this.tvManganese = tvManganese;
    this.tvMinerals = tvMinerals;
    this.tvMonofat = tvMonofat;
    this.tvNetcarb = tvNetcarb;
    this.tvOther = tvOther;
    this.tvPantothenicAcid = tvPantothenicAcid;
    this.tvPhosphorus = tvPhosphorus;
    this.tvPolyfat = tvPolyfat;
    this.tvPotassium = tvPotassium;
    this.tvSatfat = tvSatfat;
    this.tvSelenium = tvSelenium;
    this.tvSodium = tvSodium;
    this.tvSugar = tvSugar;
    this.tvTransfat = tvTransfat;
    this.tvVitaminA = tvVitaminA;
    this.tvVitaminB1 = tvVitaminB1;
    this.tvVitaminB12 = tvVitaminB12;
    this.tvVitaminB2 = tvVitaminB2;
    this.tvVitaminB3 = tvVitaminB3;
    this.tvVitaminB6 = tvVitaminB6;
    this.tvVitaminC = tvVitaminC;
    this.tvVitaminD = tvVitaminD;
    this.tvVitaminE = tvVitaminE;
    this.tvVitaminK = tvVitaminK;
    this.tvVitamins = tvVitamins;
    this.tvWater = tvWater;
    this.tvZinc = tvZinc;
  }

  /**
   * Implements the ViewBinding contract with a narrowed return type, so callers get the
   * RelativeLayout without a cast. Every call returns the same root that was bound.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. With a null parent, LayoutInflater does not turn
    // the XML root's layout_width, layout_height and similar attributes into layout params. Those
    // take effect only once some container adds the root with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false whatever attachToParent says. When asked to attach, LayoutInflater returns the
    // parent instead of the inflated root, but bind needs the root itself, which it casts to
    // RelativeLayout. A non-null parent still lets the inflater build layout params suited to that
    // parent.
    View root = inflater.inflate(R.layout.activity_more_analytics, parent, false);
    // Attachment is done by hand instead. When attachToParent is true, parent must be non-null;
    // otherwise addView is called on null and throws a NullPointerException before any lookup
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing and bind throws, the root has already
    // been added and stays in the parent.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated hierarchy. rootView must itself be a RelativeLayout,
   * but that cast happens only in the final return, so a wrong root type shows up as a
   * ClassCastException after all 106 lookups succeed.
   */
  @NonNull
  public static ActivityMoreAnalyticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out of it, skipping the return, and falls through
    // to the error path below. Because id is assigned before every possible break, Java's
    // definite-assignment rules accept its use after the block, and it holds the id of the lookup
    // that failed.
    missingId: {
      // ViewBindings.findChildViewById searches rootView's descendants for the id and returns null
      // when none matches. The result is cast to the declared type at the assignment, so a view
      // with this id but another class throws ClassCastException instead of breaking out.
      id = R.id.iv_alcohol;
      ImageView ivAlcohol = ViewBindings.findChildViewById(rootView, id);
      // A null ends binding at the first gap and later ids are not checked. Only one missing view
      // is reported per call, even when several are absent.
      if (ivAlcohol == null) {
        break missingId;
      }

      // Every block follows the same three steps: record the id, look it up, break on null. A new
      // view needs all three, with its id set before the lookup. If the id were set afterwards, a
      // failure would be reported under the previous view's name.
      id = R.id.iv_caffeine;
      ImageView ivCaffeine = ViewBindings.findChildViewById(rootView, id);
      if (ivCaffeine == null) {
        break missingId;
      }

      id = R.id.iv_calcium;
      ImageView ivCalcium = ViewBindings.findChildViewById(rootView, id);
      if (ivCalcium == null) {
        break missingId;
      }

      id = R.id.iv_cholestrol;
      ImageView ivCholestrol = ViewBindings.findChildViewById(rootView, id);
      if (ivCholestrol == null) {
        break missingId;
      }

      id = R.id.iv_copper;
      ImageView ivCopper = ViewBindings.findChildViewById(rootView, id);
      if (ivCopper == null) {
        break missingId;
      }

      id = R.id.iv_fiber;
      ImageView ivFiber = ViewBindings.findChildViewById(rootView, id);
      if (ivFiber == null) {
        break missingId;
      }

      id = R.id.iv_folate;
      ImageView ivFolate = ViewBindings.findChildViewById(rootView, id);
      if (ivFolate == null) {
        break missingId;
      }

      id = R.id.iv_iron;
      ImageView ivIron = ViewBindings.findChildViewById(rootView, id);
      if (ivIron == null) {
        break missingId;
      }

      id = R.id.iv_manganese;
      ImageView ivManganese = ViewBindings.findChildViewById(rootView, id);
      if (ivManganese == null) {
        break missingId;
      }

      id = R.id.iv_monofat;
      ImageView ivMonofat = ViewBindings.findChildViewById(rootView, id);
      if (ivMonofat == null) {
        break missingId;
      }

      id = R.id.iv_netcarbs;
      ImageView ivNetcarbs = ViewBindings.findChildViewById(rootView, id);
      if (ivNetcarbs == null) {
        break missingId;
      }

      // Ids use underscores where field names use camel case, so iv_pantothenic_acid fills
      // ivPantothenicAcid.
      id = R.id.iv_pantothenic_acid;
      ImageView ivPantothenicAcid = ViewBindings.findChildViewById(rootView, id);
      if (ivPantothenicAcid == null) {
        break missingId;
      }

      id = R.id.iv_phosphorus;
      ImageView ivPhosphorus = ViewBindings.findChildViewById(rootView, id);
      if (ivPhosphorus == null) {
        break missingId;
      }

      id = R.id.iv_polyfat;
      ImageView ivPolyfat = ViewBindings.findChildViewById(rootView, id);
      if (ivPolyfat == null) {
        break missingId;
      }

      id = R.id.iv_potassium;
      ImageView ivPotassium = ViewBindings.findChildViewById(rootView, id);
      if (ivPotassium == null) {
        break missingId;
      }

      id = R.id.iv_satfat;
      ImageView ivSatfat = ViewBindings.findChildViewById(rootView, id);
      if (ivSatfat == null) {
        break missingId;
      }

      id = R.id.iv_selenium;
      ImageView ivSelenium = ViewBindings.findChildViewById(rootView, id);
      if (ivSelenium == null) {
        break missingId;
      }

      id = R.id.iv_sodium;
      ImageView ivSodium = ViewBindings.findChildViewById(rootView, id);
      if (ivSodium == null) {
        break missingId;
      }

      id = R.id.iv_sugar;
      ImageView ivSugar = ViewBindings.findChildViewById(rootView, id);
      if (ivSugar == null) {
        break missingId;
      }

      id = R.id.iv_transfat;
      ImageView ivTransfat = ViewBindings.findChildViewById(rootView, id);
      if (ivTransfat == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_a;
      ImageView ivVitaminA = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminA == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_b1;
      ImageView ivVitaminB1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminB1 == null) {
        break missingId;
      }

      // Lookups follow the field order, so iv_vitamin_b12 is checked before iv_vitamin_b2. If both
      // are absent, the error names iv_vitamin_b12 and says nothing of iv_vitamin_b2.
      id = R.id.iv_vitamin_b12;
      ImageView ivVitaminB12 = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminB12 == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_b2;
      ImageView ivVitaminB2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminB2 == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_b3;
      ImageView ivVitaminB3 = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminB3 == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_b6;
      ImageView ivVitaminB6 = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminB6 == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_c;
      ImageView ivVitaminC = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminC == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_d;
      ImageView ivVitaminD = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminD == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_e;
      ImageView ivVitaminE = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminE == null) {
        break missingId;
      }

      id = R.id.iv_vitamin_k;
      ImageView ivVitaminK = ViewBindings.findChildViewById(rootView, id);
      if (ivVitaminK == null) {
        break missingId;
      }

      id = R.id.iv_water;
      ImageView ivWater = ViewBindings.findChildViewById(rootView, id);
      if (ivWater == null) {
        break missingId;
      }

      // Last of the 32 image lookups. A layout that gets past this point has every image and moves
      // on to the container ids.
      id = R.id.iv_zinc;
      ImageView ivZinc = ViewBindings.findChildViewById(rootView, id);
      if (ivZinc == null) {
        break missingId;
      }

      // Container lookups begin. The five image-less entries sit among the others by name, so
      // layout_carb is checked between layout_calcium and layout_cholestrol.
      id = R.id.layout_alcohol;
      RelativeLayout layoutAlcohol = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlcohol == null) {
        break missingId;
      }

      id = R.id.layout_caffeine;
      RelativeLayout layoutCaffeine = ViewBindings.findChildViewById(rootView, id);
      if (layoutCaffeine == null) {
        break missingId;
      }

      id = R.id.layout_calcium;
      RelativeLayout layoutCalcium = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalcium == null) {
        break missingId;
      }

      id = R.id.layout_carb;
      RelativeLayout layoutCarb = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarb == null) {
        break missingId;
      }

      id = R.id.layout_cholestrol;
      RelativeLayout layoutCholestrol = ViewBindings.findChildViewById(rootView, id);
      if (layoutCholestrol == null) {
        break missingId;
      }

      id = R.id.layout_copper;
      RelativeLayout layoutCopper = ViewBindings.findChildViewById(rootView, id);
      if (layoutCopper == null) {
        break missingId;
      }

      id = R.id.layout_fat;
      RelativeLayout layoutFat = ViewBindings.findChildViewById(rootView, id);
      if (layoutFat == null) {
        break missingId;
      }

      id = R.id.layout_fiber;
      RelativeLayout layoutFiber = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiber == null) {
        break missingId;
      }

      id = R.id.layout_folate;
      RelativeLayout layoutFolate = ViewBindings.findChildViewById(rootView, id);
      if (layoutFolate == null) {
        break missingId;
      }

      id = R.id.layout_iron;
      RelativeLayout layoutIron = ViewBindings.findChildViewById(rootView, id);
      if (layoutIron == null) {
        break missingId;
      }

      id = R.id.layout_manganese;
      RelativeLayout layoutManganese = ViewBindings.findChildViewById(rootView, id);
      if (layoutManganese == null) {
        break missingId;
      }

      // No image was looked up for minerals, yet layout_minerals is required. If only this view is
      // absent, bind finds 43 views (32 images and 11 containers) and then breaks here.
      id = R.id.layout_minerals;
      RelativeLayout layoutMinerals = ViewBindings.findChildViewById(rootView, id);
      if (layoutMinerals == null) {
        break missingId;
      }

      id = R.id.layout_monofat;
      RelativeLayout layoutMonofat = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonofat == null) {
        break missingId;
      }

      id = R.id.layout_netcarbs;
      RelativeLayout layoutNetcarbs = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetcarbs == null) {
        break missingId;
      }

      id = R.id.layout_other;
      RelativeLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layout_pantothenic_acid;
      RelativeLayout layoutPantothenicAcid = ViewBindings.findChildViewById(rootView, id);
      if (layoutPantothenicAcid == null) {
        break missingId;
      }

      id = R.id.layout_phosphorus;
      RelativeLayout layoutPhosphorus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhosphorus == null) {
        break missingId;
      }

      id = R.id.layout_polyfat;
      RelativeLayout layoutPolyfat = ViewBindings.findChildViewById(rootView, id);
      if (layoutPolyfat == null) {
        break missingId;
      }

      id = R.id.layout_potassium;
      RelativeLayout layoutPotassium = ViewBindings.findChildViewById(rootView, id);
      if (layoutPotassium == null) {
        break missingId;
      }

      id = R.id.layout_satfat;
      RelativeLayout layoutSatfat = ViewBindings.findChildViewById(rootView, id);
      if (layoutSatfat == null) {
        break missingId;
      }

      id = R.id.layout_selenium;
      RelativeLayout layoutSelenium = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelenium == null) {
        break missingId;
      }

      id = R.id.layout_sodium;
      RelativeLayout layoutSodium = ViewBindings.findChildViewById(rootView, id);
      if (layoutSodium == null) {
        break missingId;
      }

      id = R.id.layout_sugar;
      RelativeLayout layoutSugar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSugar == null) {
        break missingId;
      }

      id = R.id.layout_transfat;
      RelativeLayout layoutTransfat = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransfat == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_a;
      RelativeLayout layoutVitaminA = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminA == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_b1;
      RelativeLayout layoutVitaminB1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminB1 == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_b12;
      RelativeLayout layoutVitaminB12 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminB12 == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_b2;
      RelativeLayout layoutVitaminB2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminB2 == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_b3;
      RelativeLayout layoutVitaminB3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminB3 == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_b6;
      RelativeLayout layoutVitaminB6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminB6 == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_c;
      RelativeLayout layoutVitaminC = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminC == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_d;
      RelativeLayout layoutVitaminD = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminD == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_e;
      RelativeLayout layoutVitaminE = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminE == null) {
        break missingId;
      }

      id = R.id.layout_vitamin_k;
      RelativeLayout layoutVitaminK = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitaminK == null) {
        break missingId;
      }

      // layout_vitamins is the 35th container. If only it is missing, 66 lookups succeed first (32
      // images and 34 containers), and the error then names layout_vitamins.
      id = R.id.layout_vitamins;
      RelativeLayout layoutVitamins = ViewBindings.findChildViewById(rootView, id);
      if (layoutVitamins == null) {
        break missingId;
      }

      id = R.id.layout_water;
      RelativeLayout layoutWater = ViewBindings.findChildViewById(rootView, id);
      if (layoutWater == null) {
        break missingId;
      }

      // Last container; at this point 69 views have been found.
      id = R.id.layout_zinc;
      RelativeLayout layoutZinc = ViewBindings.findChildViewById(rootView, id);
      if (layoutZinc == null) {
        break missingId;
      }

      // Text lookups begin, in the same order as the containers. Each tv_ id therefore holds the
      // same position among the text lookups as its layout_ id held among the container lookups.
      id = R.id.tv_alcohol;
      TextView tvAlcohol = ViewBindings.findChildViewById(rootView, id);
      if (tvAlcohol == null) {
        break missingId;
      }

      id = R.id.tv_caffeine;
      TextView tvCaffeine = ViewBindings.findChildViewById(rootView, id);
      if (tvCaffeine == null) {
        break missingId;
      }

      id = R.id.tv_calcium;
      TextView tvCalcium = ViewBindings.findChildViewById(rootView, id);
      if (tvCalcium == null) {
        break missingId;
      }

      id = R.id.tv_carb;
      TextView tvCarb = ViewBindings.findChildViewById(rootView, id);
      if (tvCarb == null) {
        break missingId;
      }

      id = R.id.tv_cholestrol;
      TextView tvCholestrol = ViewBindings.findChildViewById(rootView, id);
      if (tvCholestrol == null) {
        break missingId;
      }

      id = R.id.tv_copper;
      TextView tvCopper = ViewBindings.findChildViewById(rootView, id);
      if (tvCopper == null) {
        break missingId;
      }

      id = R.id.tv_fat;
      TextView tvFat = ViewBindings.findChildViewById(rootView, id);
      if (tvFat == null) {
        break missingId;
      }

      id = R.id.tv_fiber;
      TextView tvFiber = ViewBindings.findChildViewById(rootView, id);
      if (tvFiber == null) {
        break missingId;
      }

      id = R.id.tv_folate;
      TextView tvFolate = ViewBindings.findChildViewById(rootView, id);
      if (tvFolate == null) {
        break missingId;
      }

      id = R.id.tv_iron;
      TextView tvIron = ViewBindings.findChildViewById(rootView, id);
      if (tvIron == null) {
        break missingId;
      }

      id = R.id.tv_manganese;
      TextView tvManganese = ViewBindings.findChildViewById(rootView, id);
      if (tvManganese == null) {
        break missingId;
      }

      id = R.id.tv_minerals;
      TextView tvMinerals = ViewBindings.findChildViewById(rootView, id);
      if (tvMinerals == null) {
        break missingId;
      }

      id = R.id.tv_monofat;
      TextView tvMonofat = ViewBindings.findChildViewById(rootView, id);
      if (tvMonofat == null) {
        break missingId;
      }

      id = R.id.tv_netcarb;
      TextView tvNetcarb = ViewBindings.findChildViewById(rootView, id);
      if (tvNetcarb == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_pantothenic_acid;
      TextView tvPantothenicAcid = ViewBindings.findChildViewById(rootView, id);
      if (tvPantothenicAcid == null) {
        break missingId;
      }

      id = R.id.tv_phosphorus;
      TextView tvPhosphorus = ViewBindings.findChildViewById(rootView, id);
      if (tvPhosphorus == null) {
        break missingId;
      }

      id = R.id.tv_polyfat;
      TextView tvPolyfat = ViewBindings.findChildViewById(rootView, id);
      if (tvPolyfat == null) {
        break missingId;
      }

      id = R.id.tv_potassium;
      TextView tvPotassium = ViewBindings.findChildViewById(rootView, id);
      if (tvPotassium == null) {
        break missingId;
      }

      id = R.id.tv_satfat;
      TextView tvSatfat = ViewBindings.findChildViewById(rootView, id);
      if (tvSatfat == null) {
        break missingId;
      }

      id = R.id.tv_selenium;
      TextView tvSelenium = ViewBindings.findChildViewById(rootView, id);
      if (tvSelenium == null) {
        break missingId;
      }

      id = R.id.tv_sodium;
      TextView tvSodium = ViewBindings.findChildViewById(rootView, id);
      if (tvSodium == null) {
        break missingId;
      }

      id = R.id.tv_sugar;
      TextView tvSugar = ViewBindings.findChildViewById(rootView, id);
      if (tvSugar == null) {
        break missingId;
      }

      id = R.id.tv_transfat;
      TextView tvTransfat = ViewBindings.findChildViewById(rootView, id);
      if (tvTransfat == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_a;
      TextView tvVitaminA = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminA == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_b1;
      TextView tvVitaminB1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminB1 == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_b12;
      TextView tvVitaminB12 = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminB12 == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_b2;
      TextView tvVitaminB2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminB2 == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_b3;
      TextView tvVitaminB3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminB3 == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_b6;
      TextView tvVitaminB6 = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminB6 == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_c;
      TextView tvVitaminC = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminC == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_d;
      TextView tvVitaminD = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminD == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_e;
      TextView tvVitaminE = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminE == null) {
        break missingId;
      }

      id = R.id.tv_vitamin_k;
      TextView tvVitaminK = ViewBindings.findChildViewById(rootView, id);
      if (tvVitaminK == null) {
        break missingId;
      }

      id = R.id.tv_vitamins;
      TextView tvVitamins = ViewBindings.findChildViewById(rootView, id);
      if (tvVitamins == null) {
        break missingId;
      }

      id = R.id.tv_water;
      TextView tvWater = ViewBindings.findChildViewById(rootView, id);
      if (tvWater == null) {
        break missingId;
      }

      // Final lookup, the 106th. If tv_zinc alone is missing, every other lookup succeeds first
      // and the error names tv_zinc.
      id = R.id.tv_zinc;
      TextView tvZinc = ViewBindings.findChildViewById(rootView, id);
      if (tvZinc == null) {
        break missingId;
      }

      // Reached only when all lookups returned views. The cast here is the one check of the root's
      // type, and the arguments must stay in the constructor's parameter order.
      return new ActivityMoreAnalyticsBinding((RelativeLayout) rootView, ivAlcohol, ivCaffeine,
          ivCalcium, ivCholestrol, ivCopper, ivFiber, ivFolate, ivIron, ivManganese, ivMonofat,
          ivNetcarbs, ivPantothenicAcid, ivPhosphorus, ivPolyfat, ivPotassium, ivSatfat,
          ivSelenium, ivSodium, ivSugar, ivTransfat, ivVitaminA, ivVitaminB1, ivVitaminB12,
          ivVitaminB2, ivVitaminB3, ivVitaminB6, ivVitaminC, ivVitaminD, ivVitaminE, ivVitaminK,
          ivWater, ivZinc, layoutAlcohol, layoutCaffeine, layoutCalcium, layoutCarb, layoutCholestrol,
          layoutCopper, layoutFat, layoutFiber, layoutFolate, layoutIron, layoutManganese,
          layoutMinerals, layoutMonofat, layoutNetcarbs, layoutOther, layoutPantothenicAcid,
          layoutPhosphorus, layoutPolyfat, layoutPotassium, layoutSatfat, layoutSelenium, layoutSodium,
          layoutSugar, layoutTransfat, layoutVitaminA, layoutVitaminB1, layoutVitaminB12, layoutVitaminB2,
          layoutVitaminB3, layoutVitaminB6, layoutVitaminC, layoutVitaminD, layoutVitaminE, layoutVitaminK,
          layoutVitamins, layoutWater, layoutZinc, tvAlcohol, tvCaffeine, tvCalcium, tvCarb,
          tvCholestrol, tvCopper, tvFat, tvFiber, tvFolate, tvIron, tvManganese, tvMinerals, tvMonofat,
          tvNetcarb, tvOther, tvPantothenicAcid, tvPhosphorus, tvPolyfat, tvPotassium, tvSatfat,
          tvSelenium, tvSodium, tvSugar, tvTransfat, tvVitaminA, tvVitaminB1, tvVitaminB12,
          tvVitaminB2, tvVitaminB3, tvVitaminB6, tvVitaminC, tvVitaminD, tvVitaminE, tvVitaminK,
          tvVitamins, tvWater, tvZinc);
    }
    // Runs only after a break. getResourceName turns the id into package:type/entry form, so a
    // missing tv_zinc gives a name ending in :id/tv_zinc. An id unknown to the resources would
    // make it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that want to handle
    // binding failures must catch that type. The message is the fixed prefix followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
