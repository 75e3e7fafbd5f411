/*
 * Acts as one Application object holding plain fields that screens set and read in turn, instead
 * of passing them in intents. Nearly every member is a bare getter or setter with no checks. The
 * one exception is addUserProfileUrl, which copies the list before adding. Getters hand out the
 * live objects, so whatever one screen changes through them, every other screen sees. All of this
 * lives only in memory: when Android ends the process, every field starts again from the defaults
 * below.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.Application;

import android.app.Application;

import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.know_it_class;
import com.velviza.pixsterstudio.ketodietican.update_version.KnowIt.newknowit.know_it_class_new;
import com.velviza.pixsterstudio.ketodietican.update_version.Recipy.WebRecipy.recipy_model.recipe_time;
import com.velviza.pixsterstudio.ketodietican.update_version.Measurement.Graph.measurementValuesOnPerticularDateModel;
import com.velviza.pixsterstudio.ketodietican.update_version.Retrofit.Food;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.HashTagModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.PostModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserInfoModel;
import com.velviza.pixsterstudio.ketodietican.update_version.communitymodel.ModelClass.UserProfileUrls;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_Firebase;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Datamodel_firebase_recipe;
import com.velviza.pixsterstudio.ketodietican.update_version.datamodel.Resturant.Datamodel_Firebase_voice_adapter;
import com.velviza.pixsterstudio.ketodietican.update_version.stories.data.Story;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Process-wide state the older screens hand to each other: the selected diary date (dd/MM/yyyy),
 * the meal or recipe being built, the voice and web-recipe food lists and the Know-It selection; for the
 * older community: the signed-in member's profile, the feed's posts, the ids deleted on other screens and the hashtags.
 */
public class App extends Application {

    /**
     * The date is taken once, when the Application object is created, using the device's default
     * locale. It stays at that day until a screen calls setDate_is, even past midnight.
     */
    private String date_is = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    /**
     * These are the defaults a screen sees before anything is set: collection "Meal", no meal or
     * recipe name, and quantity "1" held as a string.
     */
    private String collection_name = "Meal";
    private String meal_name = "";
    private String meal_quantity = "1";
    private String recipy_name = "";
    /**
     * The ints start at 0 and the boolean at false; nothing here checks ranges, so any value a
     * caller sets is kept as is.
     */
    private int direct_insert;
    private int direct_insert_activity;
    private int total_meal_items;
    private int itemPosition;
    private int position;
    private int slide_pos;
    private double netcarbtotal;
    private boolean temp_resume;
    private String recipe_url = "";
    private String recipy_serving = "";
    private String photoURL = "";
    private String knowItTitle = "";
    /**
     * The lists start empty and non-null, but a setter may replace one with any list, null
     * included, and later getters return that.
     */
    private List<Datamodel_Firebase_voice_adapter> web_recipe_list = new ArrayList<>();
    private List<Food> food_list = new ArrayList<>();
    private List<String> integers = new ArrayList<>();
    private List<String> block_Website = new ArrayList<>();
    private List<String> instruction_list = new ArrayList<>();
    private Datamodel_Firebase_voice_adapter datamodel_firebase_webrecipy;
    private Datamodel_firebase_recipe datamodel_firebase_recipe;
    private recipe_time recipeTime;
    private know_it_class knowItClass;
    private know_it_class_new know_it_class_new;
    private List<Map<String, Object>> storyMapList = new ArrayList<>();
    private List<Story> storyMapList_new = new ArrayList<>();
    // Food logged per meal for the analytics screens, the custom range (dd-MM-yyyy) and the days of the scrollable graph.
    private List<Datamodel_Firebase> analyticsBreakFastList = new ArrayList<>(), analyticsLunchList = new ArrayList<>(),
            analyticsSnackList = new ArrayList<>(), analyticsDinnerList = new ArrayList<>();
    /**
     * customDateList has no setter, so callers fill the shared list through its getter, while
     * lastThirtyDaysList can be replaced outright.
     */
    private List<String> customDateList = new ArrayList<>(), lastThirtyDaysList = new ArrayList<>();
    private List<measurementValuesOnPerticularDateModel> upperArmsModelList = new ArrayList<>();
    /**
     * These maps start null and stay null until their setters run, so their getters may return
     * null.
     */
    private Map<String, Object> foodTypeMap, dietTypeMap, allergyTypeMap;

    /**
     * Getters return the field itself, not a copy, so a caller that adds to a returned list
     * changes it for every screen.
     */
    public String getDate_is() { return date_is; }
    public void setDate_is(String date_is) { this.date_is = date_is; }
    public String getCollection_name() { return collection_name; }
    public void setCollection_name(String collection_name) { this.collection_name = collection_name; }
    public String getMeal_name() { return meal_name; }
    public void setMeal_name(String meal_name) { this.meal_name = meal_name; }
    public String getMeal_quantity() { return meal_quantity; }
    public void setMeal_quantity(String meal_quantity) { this.meal_quantity = meal_quantity; }
    public String getRecipy_name() { return recipy_name; }
    public int getDirect_insert() { return direct_insert; }
    public void setDirect_insert(int direct_insert) { this.direct_insert = direct_insert; }
    public int getDirect_insert_activity() { return direct_insert_activity; }
    public void setDirect_insert_activity(int direct_insert_activity) { this.direct_insert_activity = direct_insert_activity; }
    public void setTotal_meal_items(int total_meal_items) { this.total_meal_items = total_meal_items; }
    public void setItemPosition(int itemPosition) { this.itemPosition = itemPosition; }
    public void setPosition(int position) { this.position = position; }
    public void setSlide_pos(int slide_pos) { this.slide_pos = slide_pos; }
    public double getNetcarbtotal() { return netcarbtotal; }
    public void setTemp_resume(boolean temp_resume) { this.temp_resume = temp_resume; }
    public void setRecipe_url(String recipe_url) { this.recipe_url = recipe_url; }
    public void setRecipy_serving(String recipy_serving) { this.recipy_serving = recipy_serving; }
    public void setPhotoURL(String photoURL) { this.photoURL = photoURL; }
    public void setKnowItTitle(String knowItTitle) { this.knowItTitle = knowItTitle; }
    public String getKnowItTitle() { return knowItTitle; }
    public List<Datamodel_Firebase_voice_adapter> getWeb_recipe_list() { return web_recipe_list; }
    public void setWeb_recipe_list(List<Datamodel_Firebase_voice_adapter> web_recipe_list) { this.web_recipe_list = web_recipe_list; }
    public List<Food> getFood_list() { return food_list; }
    public List<String> getIntegers() { return integers; }
    public List<String> getBlock_Website() { return block_Website; }
    public void setInstruction_list(List<String> instruction_list) { this.instruction_list = instruction_list; }
    public void setDatamodel_firebase_webrecipy(Datamodel_Firebase_voice_adapter datamodel_firebase_webrecipy) { this.datamodel_firebase_webrecipy = datamodel_firebase_webrecipy; }
    public void setDatamodel_firebase_recipe(Datamodel_firebase_recipe datamodel_firebase_recipe) { this.datamodel_firebase_recipe = datamodel_firebase_recipe; }
    public void setRecipeTime(recipe_time recipeTime) { this.recipeTime = recipeTime; }
    public void setKnowItClass(know_it_class knowItClass) { this.knowItClass = knowItClass; }
    public know_it_class getKnowItClass() { return knowItClass; }
    public void setKnow_it_class_new(know_it_class_new know_it_class_new) { this.know_it_class_new = know_it_class_new; }
    public know_it_class_new getKnow_it_class_new() { return know_it_class_new; }
    public void setStoryMapList(List<Map<String, Object>> storyMapList) { this.storyMapList = storyMapList; }
    public void setStoryMapList_new(List<Story> storyMapList_new) { this.storyMapList_new = storyMapList_new; }
    public List<Story> getStoryMapList_new() { return storyMapList_new; }

    /**
     * The profile starts as an empty model rather than null.
     */
    private UserInfoModel userProfile = new UserInfoModel();
    private ArrayList<UserProfileUrls> userProfileUrlsArrayList = new ArrayList<>();
    /**
     * These four final lists can never be replaced, only changed through their getters, so one
     * instance of each serves every screen for the life of the process.
     */
    private final ArrayList<PostModel> postModelArrayList = new ArrayList<>();
    private final ArrayList<String> postIdArrayList = new ArrayList<>();
    private final ArrayList<String> deletedPostId = new ArrayList<>();
    private final ArrayList<String> deletedGroupId = new ArrayList<>();
    private List<Map<String, Object>> hashTag = new ArrayList<>();
    private ArrayList<HashTagModel> hashtagString = new ArrayList<>();
    private List<String> hashTagSelected = new ArrayList<>();

    public UserInfoModel getUserProfile() { return userProfile; }
    public void setUserProfile(UserInfoModel userProfile) { this.userProfile = userProfile; }
    public ArrayList<UserProfileUrls> getUserProfileUrlsArrayList() { return userProfileUrlsArrayList; }
    public void setUserProfileUrlsArrayList(ArrayList<UserProfileUrls> list) { this.userProfileUrlsArrayList = list; }
    /** Appends one entry to a copy of the profile-URL cache, so a list already handed out stays as it was. */
    public void addUserProfileUrl(UserProfileUrls urls) {
        // A null cache counts as empty. For example, with two entries cached, a caller holding
        // that list still sees two, while the field now refers to a new list of three; each add
        // copies the whole list.
        ArrayList<UserProfileUrls> cached = userProfileUrlsArrayList == null ? new ArrayList<>() : new ArrayList<>(userProfileUrlsArrayList);
        cached.add(urls);
        userProfileUrlsArrayList = cached;
    }
    public ArrayList<PostModel> getPostModelArrayList() { return postModelArrayList; }
    public ArrayList<String> getPostIdArrayList() { return postIdArrayList; }
    public ArrayList<String> getDeletedPostId() { return deletedPostId; }
    public ArrayList<String> getDeletedGroupId() { return deletedGroupId; }
    public List<Map<String, Object>> getHashTag() { return hashTag; }
    public void setHashTag(List<Map<String, Object>> hashTag) { this.hashTag = hashTag; }
    public ArrayList<HashTagModel> getHashtagString() { return hashtagString; }
    public void setHashtagString(ArrayList<HashTagModel> hashtagString) { this.hashtagString = hashtagString; }
    public List<String> getHashTagSelected() { return hashTagSelected; }
    public void setHashTagSelected(List<String> hashTagSelected) { this.hashTagSelected = hashTagSelected; }
    public List<Datamodel_Firebase> getAnalyticsBreakFastList() { return analyticsBreakFastList; }
    public List<Datamodel_Firebase> getAnalyticsLunchList() { return analyticsLunchList; }
    public List<Datamodel_Firebase> getAnalyticsSnackList() { return analyticsSnackList; }
    public List<Datamodel_Firebase> getAnalyticsDinnerList() { return analyticsDinnerList; }
    public List<String> getCustomDateList() { return customDateList; }
    public List<String> getLastThirtyDaysList() { return lastThirtyDaysList; }
    public void setLastThirtyDaysList(List<String> lastThirtyDaysList) { this.lastThirtyDaysList = lastThirtyDaysList; }
    public List<measurementValuesOnPerticularDateModel> getUpperArmsModelList() { return upperArmsModelList; }
    public int getPosition() { return position; }
    public Map<String, Object> getFoodTypeMap() { return foodTypeMap; }
    public void setFoodTypeMap(Map<String, Object> foodTypeMap) { this.foodTypeMap = foodTypeMap; }
    public Map<String, Object> getDietTypeMap() { return dietTypeMap; }
    public void setDietTypeMap(Map<String, Object> dietTypeMap) { this.dietTypeMap = dietTypeMap; }
    public Map<String, Object> getAllergyTypeMap() { return allergyTypeMap; }
    public void setAllergyTypeMap(Map<String, Object> allergyTypeMap) { this.allergyTypeMap = allergyTypeMap; }
}
