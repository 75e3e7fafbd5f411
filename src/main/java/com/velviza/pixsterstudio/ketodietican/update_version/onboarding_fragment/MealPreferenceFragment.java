/*
 * Collects the user's meal preferences during onboarding: food types they eat, a single diet type,
 * and food allergies. Each tile click flips a 0/1 flag and adds or removes a display-case name in
 * one of three lists. Some clicks are refused with an error dialog when they clash with an
 * existing choice, such as meat under a vegan diet or eggs listed as an allergy. On Continue the
 * lists become lower-case keyed maps, which are handed to the application object. A staggered exit
 * animation then ends by swapping in the registration fragment, and the shared
 * MainActivity.isanimating flag is set while the entry and exit animations run.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.onboarding_fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.velviza.pixsterstudio.ketodietican.MainActivity;
import com.velviza.pixsterstudio.ketodietican.R;
import com.velviza.pixsterstudio.ketodietican.update_version.Application.App;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.CustomSharedPreference;
import com.velviza.pixsterstudio.ketodietican.update_version.Utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MealPreferenceFragment extends Fragment {

    private Typeface unselected_font, selected_font;
    private Button continue_button;
    /**
     * Image tiles in three groups: six food types, three diet types and five allergies. The second
     * eggs tile sits in the allergy group and is kept apart from the food-type eggs tile.
     */
    private ImageView iv_seafood, iv_eggs, iv_chicken, iv_beef, iv_pork, iv_fruits_vegetables;
    private ImageView iv_vegan, iv_vegetarian, iv_normal;
    private ImageView iv_dairy, iv_eggs_2, iv_wheat, iv_fish, iv_peanuts;
    /**
     * Label under each tile, in the same order as the image tiles. Its typeface switches between
     * bold and book to show selection.
     */
    private TextView tv_seafood, tv_eggs, tv_chicken, tv_beef, tv_pork, tv_fruits_vegetables;
    private TextView tv_vegan, tv_vegetarian, tv_normal;
    private TextView tv_dairy, tv_eggs_2, tv_wheat, tv_fish, tv_peanuts;
    /**
     * Selection flags, one per tile, where 0 means unselected and 1 selected: t1–t6 are seafood,
     * eggs, chicken, beef, pork and fruits & vegetables; t7–t9 are vegan, vegetarian and normal;
     * t10–t14 are dairy, eggs (allergy), wheat, fish and peanuts. Each handler changes its flag
     * only in the same branch that adds to or removes from a list, so the flag and list membership
     * stay in step.
     */
    private int t1 = 0, t2 = 0, t3 = 0, t4 = 0, t5 = 0, t6 = 0, t7 = 0, t8 = 0, t9 = 0, t10 = 0, t11 = 0, t12 = 0, t13 = 0, t14 = 0;
    /**
     * Assigned in findViews from the activity's application context. The Continue handler writes
     * the three preference maps into it.
     */
    private App mApp;

    /**
     * Names are added in click order with their display casing, e.g. "Fruits & Vegetables". The
     * conflict checks in other handlers match these exact strings with contains, so a renamed
     * entry would silently turn a check off.
     */
    private List<String> foodTypeList = new ArrayList<>();
    /**
     * Holds at most one entry, because every diet handler refuses to add while the list is
     * non-empty.
     */
    private List<String> dietTypeList = new ArrayList<>();
    /**
     * The egg allergy is stored as "Eggs2", and the food-type eggs handler looks for that exact
     * string.
     */
    private List<String> foodAllergyTypeList = new ArrayList<>();
    /**
     * Each map is replaced by a new HashMap on every Continue press, so a second press never keeps
     * keys from the first.
     */
    private Map<String, Object> foodTypeMap = new HashMap<>();
    private Map<String, Object> dietTypeMap = new HashMap<>();
    private Map<String, Object> allergyTypeMap = new HashMap<>();

    //animation items
    TextView tv_pref_one,tv_pref_two,tv_pref_three;
    /**
     * Root container that slides in first on entry and slides out with the Continue button on
     * exit.
     */
    RelativeLayout layout_main;
    View view1,view2;
    /**
     * Created in onCreateView and read only for the saved "language" key.
     */
    private CustomSharedPreference Pref;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Applies the saved locale before inflating, so the layout's strings resolve in the chosen
     * language. It then wires every tile handler and the Continue handler.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //dark status bar icons on a light background
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // requireNonNull throws at once if the fragment is not attached, before any view work
        // starts.
        Pref = new CustomSharedPreference(Objects.requireNonNull(getActivity()));

        //Set selected language
        Utils.setAppLocale(Pref.getLanguagekeyvalue("language"), getActivity());
        // Inflated before the locale-independent setup that follows. The view is returned even
        // when the activity check below fails, in which case it has no listeners.
        View view = inflater.inflate(R.layout.fragment_meal_preference, container, false);
        if (getActivity() != null) {
            // Must run first because it assigns every view field the listeners use. It also sets
            // mApp and starts the entry animation.
            findViews(view);
            Utils.changeStatusBarColor(getActivity(), R.color.onboard_white);
            selected_font = ResourcesCompat.getFont(getContext(), R.font.gothambold);
            unselected_font = ResourcesCompat.getFont(getContext(), R.font.gothambook);

            // Turns the three lists into maps for the application object, then leaves the screen.
            continue_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each selected name becomes a lower-case key mapped to true, e.g. ["Chicken",
                    // "Fruits & Vegetables"] gives {chicken=true, fruits & vegetables=true}.
                    // Unselected types are left out rather than set to false.
                    if (!foodTypeList.isEmpty()) {
                        foodTypeMap = new HashMap<>();
                        for (int i = 0; i < foodTypeList.size(); i++) {
                            foodTypeMap.put(foodTypeList.get(i).toLowerCase(), true);
                        }

                    }
                    else {
                        // With nothing selected, every food type is written as false, so
                        // downstream code always sees at least these keys.
                        foodTypeMap = new HashMap<>();
                        foodTypeMap.put("seafood", false);
                        foodTypeMap.put("eggs", false);
                        foodTypeMap.put("chicken", false);
                        foodTypeMap.put("beef", false);
                        foodTypeMap.put("pork", false);
                        foodTypeMap.put("fruits & vegetables", false);
                    }
                    // At most one diet can be here, so this map holds one true entry, e.g.
                    // {vegan=true}.
                    if (!dietTypeList.isEmpty()) {
                        dietTypeMap = new HashMap<>();
                        for (int i = 0; i < dietTypeList.size(); i++) {
                            dietTypeMap.put(dietTypeList.get(i).toLowerCase(), true);
                        }
                    }
                    else {
                        // The default keys match the lower-cased names the diet handlers add, so
                        // both branches use one key set.
                        dietTypeMap = new HashMap<>();
                        dietTypeMap.put("vegan", false);
                        dietTypeMap.put("vegetarian", false);
                        dietTypeMap.put("normal", false);

                    }
                    // Allergies follow the same pattern, except for the key remapping below.
                    if (!foodAllergyTypeList.isEmpty()) {
                        allergyTypeMap = new HashMap<>();
                        for (int i = 0; i < foodAllergyTypeList.size(); i++) {
                            // A selected egg allergy is stored in the list as "Eggs2", but its key
                            // here is "eggs", the same key the empty-list default uses.
                            String allergy = foodAllergyTypeList.get(i);
                            allergyTypeMap.put(allergy.equals("Eggs2") ? "eggs" : allergy.toLowerCase(), true);
                        }

                    }
                    else {
                        // The five default keys match the lower-cased allergy names after the
                        // Eggs2 remap, so the selected and empty cases share one key set.
                        allergyTypeMap = new HashMap<>();
                        allergyTypeMap.put("dairy", false);
                        allergyTypeMap.put("eggs", false);
                        allergyTypeMap.put("wheat", false);
                        allergyTypeMap.put("fish", false);
                        allergyTypeMap.put("peanuts", false);
                    }
                    // All three maps are written every time, whether or not the user chose
                    // anything.
                    mApp.setFoodTypeMap(foodTypeMap);
                    mApp.setDietTypeMap(dietTypeMap);
                    mApp.setAllergyTypeMap(allergyTypeMap);


                    // Logs the three maps concatenated, for debugging only.
                    Log.d("keto_measurement", "onClick: " + foodTypeMap.toString()+dietTypeMap.toString()+allergyTypeMap.toString());
                    // Analytics event marking that the user finished the meal preference step.
                    Utils.analytics(getContext(), "NewOb_mealPrefComplete", "NewOb_mealPrefComplete", "");

                    // With a context the animated exit runs and changes the fragment itself once
                    // the Continue button's exit animation ends. Otherwise the fragment is swapped
                    // right away.
                    if (getContext() != null) {
                        animateexit();
                    } else {
                        ((MainActivity) Objects.requireNonNull(getActivity())).change_fragment(new registration_without(), "registration_without");//change the fragment
                    }

                }
            });

            // Seafood tile. When unselected it is refused under a vegan or vegetarian diet; when
            // selected it always toggles off.
            iv_seafood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //checking for food type selection and dietary preference
                    if (t1 == 0) {
                        // Vegan is checked before vegetarian, but since only one diet can be
                        // chosen at most one branch can match. The message joins three resource
                        // strings with single spaces.
                        if (dietTypeList.contains("Vegan")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.seafood__) + " " + getResources().getString(R.string.in_vegan_dietary));
                        }
                        else if (dietTypeList.contains("Vegetarian")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.seafood__) + " " + getResources().getString(R.string.in_vegetarian_dietary));
                        } else {
                            // Flag, image, typeface and list change together only when no diet
                            // conflict exists.
                            t1 = 1;
                            select(iv_seafood, tv_seafood, R.drawable.m_p_1);
                            foodTypeList.add("Seafood");
                        }
                    } else {
                        t1 = 0;
                        // Unselect swaps in the alternate drawable, which follows the pattern of
                        // the selected one with an extra 0 (m_p_1 becomes m_p_01), and restores
                        // the book typeface.
                        unselect(iv_seafood, tv_seafood, R.drawable.m_p_01);
                        removeFromFoodTypeList("Seafood");
                    }
                }
            });

            // Eggs tile, with one check more than the other meats: it is also refused when the egg
            // allergy tile is selected.
            iv_eggs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //checking for food type selection and dietary preference
                    if (t2 == 0) {
                        if (dietTypeList.contains("Vegan")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.eggs) + " " + getResources().getString(R.string.in_vegan_dietary));
                        }
                        else if (dietTypeList.contains("Vegetarian")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.eggs) + " " + getResources().getString(R.string.in_vegetarian_dietary));
                        } else if (foodAllergyTypeList.contains("Eggs2")) {
                            // Reached only when no plant-based diet is set, so a user with both a
                            // vegan diet and an egg allergy sees the diet message.
                            error_message(getString(R.string.you_added_eggs_in_your_allergy_list));
                        } else {
                            t2 = 1;
                            select(iv_eggs, tv_eggs, R.drawable.m_p_2);
                            // Adding "Eggs" later blocks the egg allergy tile and counts as a
                            // conflict when vegan or vegetarian is chosen.
                            foodTypeList.add("Eggs");
                        }
                    } else {
                        t2 = 0;
                        unselect(iv_eggs, tv_eggs, R.drawable.m_p_02);
                        removeFromFoodTypeList("Eggs");
                    }
                }
            });

            // Chicken tile, following the same diet checks as seafood.
            iv_chicken.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //checking for food type selection and dietary preference
                    if (t3 == 0) {
                        if (dietTypeList.contains("Vegan")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.chicken__) + " " + getResources().getString(R.string.in_vegan_dietary));
                        }
                        else if (dietTypeList.contains("Vegetarian")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.chicken__) + " " + getResources().getString(R.string.in_vegetarian_dietary));
                        } else {
                            t3 = 1;
                            select(iv_chicken, tv_chicken, R.drawable.m_p_3);
                            foodTypeList.add("Chicken");
                        }
                    } else {
                        t3 = 0;
                        unselect(iv_chicken, tv_chicken, R.drawable.m_p_03);
                        removeFromFoodTypeList("Chicken");
                    }
                }
            });

            // Beef tile, following the same diet checks as seafood.
            iv_beef.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //checking for food type selection and dietary preference
                    if (t4 == 0) {
                        if (dietTypeList.contains("Vegan")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.beef__) + " " + getResources().getString(R.string.in_vegan_dietary));
                        }
                        else if (dietTypeList.contains("Vegetarian")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.beef__) + " " + getResources().getString(R.string.in_vegetarian_dietary));
                        } else {
                            t4 = 1;
                            select(iv_beef, tv_beef, R.drawable.m_p_4);
                            foodTypeList.add("Beef");
                        }
                    } else {
                        t4 = 0;
                        unselect(iv_beef, tv_beef, R.drawable.m_p_04);
                        removeFromFoodTypeList("Beef");
                    }
                }
            });

            // Pork tile, following the same diet checks as seafood.
            iv_pork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //checking for food type selection and dietary preference
                    if (t5 == 0) {
                        if (dietTypeList.contains("Vegan")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.pork__) + " " + getResources().getString(R.string.in_vegan_dietary));
                        }
                        else if (dietTypeList.contains("Vegetarian")) {
                            error_message(getResources().getString(R.string.inappropriate_food_type_you_can_not) + " " + getResources().getString(R.string.pork__) + " " + getResources().getString(R.string.in_vegetarian_dietary));
                        } else {
                            t5 = 1;
                            select(iv_pork, tv_pork, R.drawable.m_p_5);
                            foodTypeList.add("Pork");
                        }
                    } else {
                        t5 = 0;
                        unselect(iv_pork, tv_pork, R.drawable.m_p_05);
                        removeFromFoodTypeList("Pork");
                    }
                }
            });

            // Fruits & vegetables fit every diet, so this tile toggles with no checks. It is also
            // skipped when the diet handlers build their conflict messages.
            iv_fruits_vegetables.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t6 == 0) {
                        t6 = 1;
                        select(iv_fruits_vegetables, tv_fruits_vegetables, R.drawable.m_p_6);
                        foodTypeList.add("Fruits & Vegetables");
                    } else {
                        t6 = 0;
                        unselect(iv_fruits_vegetables, tv_fruits_vegetables, R.drawable.m_p_06);
                        removeFromFoodTypeList("Fruits & Vegetables");
                    }
                }
            });

            // Vegan tile. The conflict with already chosen foods is checked before the
            // one-diet-only rule, so a user with both problems sees the food message.
            iv_vegan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t7 == 0) {
                        // Any of the five animal-derived food types blocks the vegan choice.
                        if (foodTypeList.contains("Seafood") || foodTypeList.contains("Eggs") || foodTypeList.contains("Chicken") || foodTypeList.contains("Beef") || foodTypeList.contains("Pork")) {
                            StringBuilder food = new StringBuilder("");

                            // Builds the message in the order the foods were picked, each name
                            // with a leading space. Example: list [Beef, Fruits & Vegetables,
                            // Eggs] appends " beef eggs" using the localized names, and skips
                            // fruits & vegetables.
                            for (int i = 0; i < foodTypeList.size(); i++) {
                                if (foodTypeList.get(i).equals("Seafood")) {
                                    food.append(" " + getResources().getString(R.string.seafood__));
                                } else if (foodTypeList.get(i).equals("Eggs")) {
                                    food.append(" " + getResources().getString(R.string.eggs));
                                } else if (foodTypeList.get(i).equals("Chicken")) {
                                    food.append(" " + getResources().getString(R.string.chicken__));
                                } else if (foodTypeList.get(i).equals("Beef")) {
                                    food.append(" " + getResources().getString(R.string.beef__));
                                } else if (foodTypeList.get(i).equals("Pork")) {
                                    food.append(" " + getResources().getString(R.string.pork__));
                                }
                            }
                            // The leading space from the loop separates the prefix from the first
                            // food, so no extra space is added here.
                            String message = getResources().getString(R.string.inappropriate_food_type_you_can_not) + food + " " + getResources().getString(R.string.in_vegan_dietary);
                            error_message(message);
                        }
                        else if (dietTypeList.size() != 0) {
                            // Another diet is already selected, and the user has to unselect it
                            // first because only one diet is allowed.
                            error_message(getResources().getString(R.string.select_only_one_type));
                        } else {
                            t7 = 1;
                            select(iv_vegan, tv_vegan, R.drawable.m_p_7);
                            dietTypeList.add("Vegan");
                        }
                    } else {
                        t7 = 0;
                        unselect(iv_vegan, tv_vegan, R.drawable.m_p_07);
                        // Clearing the vegan choice lifts the block on the five animal-derived
                        // food tiles.
                        removeFromDiaryTypeList("Vegan");
                    }
                }
            });

            // Vegetarian tile, using the same two checks and message building as vegan, with the
            // vegetarian suffix string.
            iv_vegetarian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t8 == 0) {
                        if (foodTypeList.contains("Seafood") || foodTypeList.contains("Eggs") || foodTypeList.contains("Chicken") || foodTypeList.contains("Beef") || foodTypeList.contains("Pork")) {
                            StringBuilder food = new StringBuilder("");
                            for (int i = 0; i < foodTypeList.size(); i++) {

                                if (foodTypeList.get(i).equals("Seafood")) {
                                    food.append(" " + getResources().getString(R.string.seafood__));
                                } else if (foodTypeList.get(i).equals("Eggs")) {
                                    food.append(" " + getResources().getString(R.string.eggs));
                                } else if (foodTypeList.get(i).equals("Chicken")) {
                                    food.append(" " + getResources().getString(R.string.chicken__));
                                } else if (foodTypeList.get(i).equals("Beef")) {
                                    food.append(" " + getResources().getString(R.string.beef__));
                                } else if (foodTypeList.get(i).equals("Pork")) {
                                    food.append(" " + getResources().getString(R.string.pork__));
                                }
                            }
                            String message = getResources().getString(R.string.inappropriate_food_type_you_can_not) + food + " " + getResources().getString(R.string.in_vegetarian_dietary);
                            error_message(message);
                        }
                        else if (dietTypeList.size() != 0) {
                            error_message(getResources().getString(R.string.select_only_one_type));
                        } else {
                            t8 = 1;
                            // Uses the same selected and unselected drawables as the fruits &
                            // vegetables tile.
                            select(iv_vegetarian, tv_vegetarian, R.drawable.m_p_6);
                            dietTypeList.add("Vegetarian");
                        }
                    } else {
                        t8 = 0;
                        unselect(iv_vegetarian, tv_vegetarian, R.drawable.m_p_06);
                        removeFromDiaryTypeList("Vegetarian");
                    }
                }
            });

            // Normal diet tile. It fits every food type, so only the one-diet-only rule applies.
            iv_normal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t9 == 0) {
                        if (dietTypeList.size() != 0) {
                            error_message(getResources().getString(R.string.select_only_one_type));
                        } else {
                            t9 = 1;
                            select(iv_normal, tv_normal, R.drawable.m_p_6);
                            dietTypeList.add("Normal");
                        }
                    } else {
                        t9 = 0;
                        unselect(iv_normal, tv_normal, R.drawable.m_p_06);
                        removeFromDiaryTypeList("Normal");
                    }
                }
            });

            // Dairy allergy tile, which toggles with no checks.
            iv_dairy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t10 == 0) {
                        t10 = 1;
                        select(iv_dairy, tv_dairy, R.drawable.m_p_8);
                        foodAllergyTypeList.add("Dairy");
                    } else {
                        t10 = 0;
                        unselect(iv_dairy, tv_dairy, R.drawable.m_p_08);
                        removeFromFoodAllergyTypeList("Dairy");
                    }
                }
            });

            // Egg allergy tile, the mirror of the eggs food check: it is refused while "Eggs" is a
            // selected food type.
            iv_eggs_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t11 == 0) {
                        if (foodTypeList.contains("Eggs")) {
                            // Uses the prefix and suffix strings for allergy conflicts, not the
                            // diet ones.
                            error_message(getResources().getString(R.string.inappropriate_food_type) + " " + getResources().getString(R.string.eggs) + " " + getResources().getString(R.string.in_your_food_type));
                        } else {
                            t11 = 1;
                            // Shares its drawables with the food-type eggs tile.
                            select(iv_eggs_2, tv_eggs_2, R.drawable.m_p_2);
                            foodAllergyTypeList.add("Eggs2");
                        }
                    } else {
                        t11 = 0;
                        unselect(iv_eggs_2, tv_eggs_2, R.drawable.m_p_02);
                        removeFromFoodAllergyTypeList("Eggs2");
                    }
                }
            });

            // Wheat allergy tile, which toggles with no checks.
            iv_wheat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t12 == 0) {
                        t12 = 1;
                        select(iv_wheat, tv_wheat, R.drawable.m_p_9);
                        foodAllergyTypeList.add("Wheat");
                    } else {
                        t12 = 0;
                        unselect(iv_wheat, tv_wheat, R.drawable.m_p_09);
                        removeFromFoodAllergyTypeList("Wheat");
                    }
                }
            });

            // Fish allergy tile. It toggles with no checks, and nothing links it to the seafood
            // food tile.
            iv_fish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t13 == 0) {
                        t13 = 1;
                        select(iv_fish, tv_fish, R.drawable.m_p_10);
                        foodAllergyTypeList.add("Fish");
                    } else {
                        t13 = 0;
                        unselect(iv_fish, tv_fish, R.drawable.m_p_010);
                        removeFromFoodAllergyTypeList("Fish");
                    }
                }
            });

            // Peanut allergy tile, which toggles with no checks.
            iv_peanuts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (t14 == 0) {
                        t14 = 1;
                        select(iv_peanuts, tv_peanuts, R.drawable.m_p_11);
                        foodAllergyTypeList.add("Peanuts");

                    } else {
                        t14 = 0;
                        unselect(iv_peanuts, tv_peanuts, R.drawable.m_p_011);
                        removeFromFoodAllergyTypeList("Peanuts");

                    }
                }
            });

        }
        // Returned in every case. When the activity was missing, the view has no click handlers.
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        Utils.analytics(getContext(), "mealPrefAppear", "mealPrefAppear", "");
    }
    /**
     * Shows a cancelable, untitled dialog from layout_alert_meal_pref, with a transparent
     * background, full width and content height.
     */
    private void alertDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.layout_alert_meal_pref);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Removes only the first equal entry and stops. The flags allow just one copy of each name, so
     * that one removal is enough.
     */
    private void removeFromFoodTypeList(String foodName) {
        for (int i = 0; i < foodTypeList.size(); i++) {
            if (foodTypeList.get(i).equals(foodName)) {
                foodTypeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-match removal for the diet list. Emptying it lets any diet tile be chosen again.
     */
    private void removeFromDiaryTypeList(String foodName) {
        for (int i = 0; i < dietTypeList.size(); i++) {
            if (dietTypeList.get(i).equals(foodName)) {
                dietTypeList.remove(i);
                break;
            }
        }
    }

    /**
     * Same first-match removal for the allergy list. Callers must pass "Eggs2" for the egg
     * allergy.
     */
    private void removeFromFoodAllergyTypeList(String foodName) {
        for (int i = 0; i < foodAllergyTypeList.size(); i++) {
            if (foodAllergyTypeList.get(i).equals(foodName)) {
                foodAllergyTypeList.remove(i);
                break;
            }
        }
    }

    /**
     * Binds every view field from the inflated layout and then starts the entry animation, so it
     * must run before any handler or animation touches the fields.
     */
    private void findViews(View d_view) {
        // The cast assumes the application class is App, and it throws ClassCastException
        // otherwise.
        mApp = (App) getActivity().getApplicationContext();
        continue_button = d_view.findViewById(R.id.continue_button);
        iv_seafood = d_view.findViewById(R.id.iv_seafood);
        iv_eggs = d_view.findViewById(R.id.iv_eggs);
        iv_chicken = d_view.findViewById(R.id.iv_chicken);
        iv_beef = d_view.findViewById(R.id.iv_beef);
        iv_pork = d_view.findViewById(R.id.iv_pork);
        iv_fruits_vegetables = d_view.findViewById(R.id.iv_fruits_vegetables);
        iv_vegan = d_view.findViewById(R.id.iv_vegan);
        iv_vegetarian = d_view.findViewById(R.id.iv_vegetarian);
        iv_normal = d_view.findViewById(R.id.iv_normal);
        iv_dairy = d_view.findViewById(R.id.iv_dairy);
        iv_eggs_2 = d_view.findViewById(R.id.iv_eggs_2);
        iv_wheat = d_view.findViewById(R.id.iv_wheat);
        iv_fish = d_view.findViewById(R.id.iv_fish);
        iv_peanuts = d_view.findViewById(R.id.iv_peanuts);

        tv_seafood = d_view.findViewById(R.id.tv_seafood);
        tv_eggs = d_view.findViewById(R.id.tv_eggs);
        tv_chicken = d_view.findViewById(R.id.tv_chicken);
        tv_beef = d_view.findViewById(R.id.tv_beef);
        tv_pork = d_view.findViewById(R.id.tv_pork);
        tv_fruits_vegetables = d_view.findViewById(R.id.tv_fruits_vegetables);
        tv_vegan = d_view.findViewById(R.id.tv_vegan);
        tv_vegetarian = d_view.findViewById(R.id.tv_vegetarian);
        tv_normal = d_view.findViewById(R.id.tv_normal);
        tv_dairy = d_view.findViewById(R.id.tv_dairy);
        tv_eggs_2 = d_view.findViewById(R.id.tv_eggs_2);
        tv_wheat = d_view.findViewById(R.id.tv_wheat);
        tv_fish = d_view.findViewById(R.id.tv_fish);
        tv_peanuts = d_view.findViewById(R.id.tv_peanuts);
        tv_pref_one=d_view.findViewById(R.id.tv_pref_one);
        tv_pref_two=d_view.findViewById(R.id.tv_pref_two);
        tv_pref_three=d_view.findViewById(R.id.tv_pref_three);
        view1=d_view.findViewById(R.id.view1);
        view2=d_view.findViewById(R.id.view2);
        layout_main=d_view.findViewById(R.id.layout_main);
        // animate
        if(getContext()!=null){
        // Runs only when attached, because each animation step loads resources through
        // getContext().
        animateentry();}
    }

    /**
     * Loads the selected drawable through Glide and sets the bold typeface, fetching the font
     * again on each call.
     */
    private void select(ImageView iv, TextView tv, int drawable) {
        Glide.with(getActivity()).load(drawable).into(iv);
        tv.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.gothambold));
    }

    /**
     * Loads the alternate drawable and sets the book typeface, the reverse of select.
     */
    private void unselect(ImageView iv, TextView tv, int drawable) {
        Glide.with(getActivity()).load(drawable).into(iv);
        tv.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.gothambook));
    }


    /**
     * Sets the shared isanimating flag, then queues staggered reveals: the container at 0 ms,
     * first header at 100 ms, then image rows and their labels 200 ms apart. animatelay2's last
     * run clears the flag at 1200 ms.
     */
    private void animateentry() {
        MainActivity.isanimating=true;
        // A zero delay still queues the runnable, so it runs on a later turn of the main loop
        // after onCreateView has returned.
        layout_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_main.setVisibility(View.VISIBLE);
                layout_main.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop3));
                continue_button.setVisibility(View.VISIBLE);
                continue_button.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfrombottom3));
            }
        }, 0);

        // First section header and its divider appear 100 ms in.
        tv_pref_one.postDelayed(new Runnable() {
            @Override
            public void run() {
                view1.setVisibility(View.VISIBLE);
                view1.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop3));
                tv_pref_one.setVisibility(View.VISIBLE);
                tv_pref_one.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fadeinslow));
            }
        },100);



        // Food-type rows: images at 200 and 300 ms, labels at 400 and 500 ms passed in, each shown
        // 200 ms later by animatelay2 (600 and 700 ms).
        final ArrayList<View> animatevlist1=new ArrayList<>();
        animatevlist1.add(iv_seafood);
        animatevlist1.add(iv_eggs);
        animatevlist1.add(iv_chicken);
        animatelay(animatevlist1,200);
        final ArrayList<View> animatetl1=new ArrayList<>();
        animatetl1.add(tv_seafood);
        animatetl1.add(tv_eggs);
        animatetl1.add(tv_chicken);
        animatelay2(animatetl1,400);

        final ArrayList<View> animatevlist2=new ArrayList<>();
        animatevlist2.add(iv_beef);
        animatevlist2.add(iv_pork);
        animatevlist2.add(iv_fruits_vegetables);
        animatelay(animatevlist2,300);
        final ArrayList<View> animatetl2=new ArrayList<>();
        animatetl2.add(tv_beef);
        animatetl2.add(tv_pork);
        animatetl2.add(tv_fruits_vegetables);
        animatelay2(animatetl2,500);


        // Second section header and view2 at 400 ms.
        tv_pref_two.postDelayed(new Runnable() {
            @Override
            public void run() {
                view2.setVisibility(View.VISIBLE);
                view2.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop3));
                tv_pref_two.setVisibility(View.VISIBLE);
                tv_pref_two.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fadeinslow));
            }
        },400);

        // Diet row images at 500 ms and labels at 700 + 200 = 900 ms.
        final ArrayList<View> animatevlist4=new ArrayList<>();
        animatevlist4.add(iv_vegan);
        animatevlist4.add(iv_normal);
        animatevlist4.add(iv_vegetarian);
        animatelay(animatevlist4,500);
        final ArrayList<View> animatetl4=new ArrayList<>();
        animatetl4.add(tv_vegan);
        animatetl4.add(tv_normal);
        animatetl4.add(tv_vegetarian);
        animatelay2(animatetl4,700);



        // Third header at 600 ms. It shows view2 and loads its enter animation again, as the 400
        // ms step already did.
        tv_pref_three.postDelayed(new Runnable() {
            @Override
            public void run() {
                view2.setVisibility(View.VISIBLE);
                view2.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.enterfromtop3));
                tv_pref_three.setVisibility(View.VISIBLE);
                tv_pref_three.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fadeinslow));
            }
        },600);

        // First allergy row: images at 700 ms, labels at 900 + 200 = 1100 ms.
        final ArrayList<View> animatevlist5=new ArrayList<>();
        animatevlist5.add(iv_dairy);
        animatevlist5.add(iv_eggs_2);
        animatevlist5.add(iv_wheat);
        animatelay(animatevlist5,700);
        final ArrayList<View> animatetl5=new ArrayList<>();
        animatetl5.add(tv_dairy);
        animatetl5.add(tv_eggs_2);
        animatetl5.add(tv_wheat);
        animatelay2(animatetl5,900);


        // Last allergy row: images at 800 ms, labels at 1000 + 200 = 1200 ms. That is the only
        // animatelay2 call whose total equals 1200, so this run clears isanimating.
        final ArrayList<View> animatevlist6=new ArrayList<>();
        animatevlist6.add(iv_fish);
        animatevlist6.add(iv_peanuts);
        animatelay(animatevlist6,800);
        final ArrayList<View> animatetl6=new ArrayList<>();
        animatetl6.add(tv_fish);
        animatetl6.add(tv_peanuts);
        animatelay2(animatetl6,1000);

    }

    /**
     * Hides everything in roughly the reverse order of entry over 0–550 ms. The Continue button's
     * exit animation then triggers the fragment change, and the 550 ms image step clears
     * isanimating.
     */
    private void animateexit() {
        MainActivity.isanimating=true;

        // Text labels fade before their images: bottom allergy labels at 0 ms, upper allergy
        // labels at 50 ms.
        final ArrayList<View> animatetl6=new ArrayList<>();
        animatetl6.add(tv_fish);
        animatetl6.add(tv_peanuts);
        exitanimfortext(animatetl6,0);

        final ArrayList<View> animatetl5=new ArrayList<>();
        animatetl5.add(tv_dairy);
        animatetl5.add(tv_eggs_2);
        animatetl5.add(tv_wheat);
        exitanimfortext(animatetl5,50);

        final ArrayList<View> animatevlist6=new ArrayList<>();
        animatevlist6.add(iv_fish);
        animatevlist6.add(iv_peanuts);
        exitanimforimage(animatevlist6,150);

        final ArrayList<View> animatetl4=new ArrayList<>();
        animatetl4.add(tv_vegan);
        animatetl4.add(tv_normal);
        animatetl4.add(tv_vegetarian);
        exitanimfortext(animatetl4,150);

        final ArrayList<View> animatetl2=new ArrayList<>();
        animatetl2.add(tv_beef);
        animatetl2.add(tv_pork);
        animatetl2.add(tv_fruits_vegetables);
        exitanimfortext(animatetl2,250);

        // Third header and view2 slide out at 250 ms.
        tv_pref_three.postDelayed(new Runnable() {
            @Override
            public void run() {
                view2.setVisibility(View.INVISIBLE);
                view2.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittotop3));
                tv_pref_three.setVisibility(View.INVISIBLE);
                tv_pref_three.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fadeoutslow));
            }
        },250);

        // At 250 ms the container and Continue button start leaving. The button's animation
        // listener is what moves to the next screen, so removing it would leave the user stuck
        // here.
        layout_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_main.setVisibility(View.INVISIBLE);
                layout_main.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittotop3));
                continue_button.setVisibility(View.INVISIBLE);
                final Animation animation=AnimationUtils.loadAnimation(getContext(),R.anim.exittobottom3);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                            // Waits a further 450 ms after the button animation ends before
                            // swapping to registration_without. requireNonNull throws if the
                            // fragment has been detached by then.
                            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((MainActivity) Objects.requireNonNull(getActivity())).change_fragment(new registration_without(), "registration_without");//change the fragment

                                }
                            }, 450);

                        // Detaches the listener so a second end callback cannot queue a second
                        // fragment change.
                        animation.setAnimationListener(null);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                continue_button.setAnimation(animation);

            }
        },250);

        // Second header fades out at 350 ms, and its divider stays as it is.
        tv_pref_two.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_pref_two.setVisibility(View.INVISIBLE);
                tv_pref_two.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fadeoutslow));
            }
        },350);

        // Upper allergy images leave at 250 ms, food-type labels at 350 ms, and diet images at 350
        // ms.
        final ArrayList<View> animatevlist5=new ArrayList<>();
        animatevlist5.add(iv_dairy);
        animatevlist5.add(iv_eggs_2);
        animatevlist5.add(iv_wheat);
        exitanimforimage(animatevlist5,250);

        final ArrayList<View> animatetl1=new ArrayList<>();
        animatetl1.add(tv_seafood);
        animatetl1.add(tv_eggs);
        animatetl1.add(tv_chicken);
        exitanimfortext(animatetl1,350);

        final ArrayList<View> animatevlist4=new ArrayList<>();
        animatevlist4.add(iv_vegan);
        animatevlist4.add(iv_normal);
        animatevlist4.add(iv_vegetarian);
        exitanimforimage(animatevlist4,350);

        // First header and view1 slide out at 450 ms.
        tv_pref_one.postDelayed(new Runnable() {
            @Override
            public void run() {
                view1.setVisibility(View.INVISIBLE);
                view1.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.exittotop3));
                tv_pref_one.setVisibility(View.INVISIBLE);
                tv_pref_one.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.fadeoutslow));
            }
        },450);

        // Second food row images at 450 ms.
        final ArrayList<View> animatevlist2=new ArrayList<>();
        animatevlist2.add(iv_beef);
        animatevlist2.add(iv_pork);
        animatevlist2.add(iv_fruits_vegetables);
        exitanimforimage(animatevlist2,450);


        // First food row images at 550 ms. This delay value is the one exitanimforimage checks to
        // clear isanimating.
        final ArrayList<View> animatevlist1=new ArrayList<>();
        animatevlist1.add(iv_seafood);
        animatevlist1.add(iv_eggs);
        animatevlist1.add(iv_chicken);
        exitanimforimage(animatevlist1,550);



    }

    /**
     * Hides each view and plays the image exit animation after the given delay, on the current
     * thread's Looper.
     */
    private void exitanimforimage(final ArrayList<View> viewlist, int delay) {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(viewlist!=null) {
                    for (int i = 0; i < viewlist.size(); i++) {
                        View   view = viewlist.get(i);
                        view.setVisibility(View.INVISIBLE);
                        view.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.step2opsexit));
                    }
                }

                // The flag is cleared by matching on the delay value, so only the 550 ms call ends
                // the exit animation state. Changing that timing needs this constant changed with
                // it.
                if(delay==550){
                 MainActivity.isanimating=false;
                }


            }
        }, delay);
    }

    /**
     * Same as the image version, but uses the plain fade-out animation and never touches
     * isanimating.
     */
    private void exitanimfortext(final ArrayList<View> tvlist, int delay) {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tvlist!=null) {
                    for (int i = 0; i < tvlist.size(); i++) {
                        View   view = tvlist.get(i);
                        view.setVisibility(View.INVISIBLE);
                        view.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fadeout));
                    }
                }
            }
        }, delay);
    }

    /**
     * Shows labels with a fade-in 200 ms after the delay passed in, e.g. 400 becomes 600 ms.
     */
    private void animatelay2(final ArrayList<View> tvlist, int delay) {
        final int delay2=delay+200;
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(tvlist!=null) {
                    for (int i = 0; i < tvlist.size(); i++) {
                        View   view = tvlist.get(i);
                        view.setVisibility(View.VISIBLE);
                        view.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fadein));
                    }
                }
                // Only the call passing 1000 reaches 1200, so the last label row ends the entry
                // animation state. Changing that delay means changing this constant.
                if(delay2==1200){ MainActivity.isanimating=false; }
            }
        }, delay2);
    }

    /**
     * Reveals the image tiles with the step enter animation after the exact delay passed in. It
     * never touches isanimating.
     */
    private void animatelay(final ArrayList<View> viewlist, int delay) {
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if(viewlist!=null) {
                for (int i = 0; i < viewlist.size(); i++) {
                    View   view = viewlist.get(i);
                    view.setVisibility(View.VISIBLE);
                    view.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.step2opsenter));
                }}


            }
        }, delay);
    }


    /**
     * Shows a full-width, cancelable dialog with the given text and a close button. It is used for
     * every refused selection.
     */
    public void error_message(final String message) {
        try {
            final Dialog err_dialog = new Dialog(Objects.requireNonNull(getActivity()));
            err_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            err_dialog.setCancelable(true);
            err_dialog.setContentView(R.layout.error_message_meal);
            err_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            err_dialog.setCanceledOnTouchOutside(true);

            // Copies the current window attributes first, so only the width and animation style
            // change here.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(err_dialog.getWindow().getAttributes());
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

            layoutParams.windowAnimations = R.style.DialogAnimation;
            err_dialog.getWindow().setAttributes(layoutParams);
            final TextView errorText = err_dialog.findViewById(R.id.tv_error_message);
            final Button dialogButton = err_dialog.findViewById(R.id.btn_close);
            errorText.setText(message);
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    err_dialog.dismiss();
                }
            });
            err_dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog is swallowed and logged without its details,
            // so the click just does nothing visible.
            Log.d("keto_measurement", "error_message: Exception :" );
        }
    }

}
