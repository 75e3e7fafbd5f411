/*
 * Bean for the stored profile, adding account, premium and app-use data to the body and goal
 * fields. A mapper builds it with the no-argument constructor and fills it through the setters,
 * and the getters read the values back unchanged. Nothing in the class converts, validates or
 * links fields, so the code that sets them must keep each kilogram and pound pair, and the two
 * heights, in step. Unset dates and text read null, unset numbers 0 and unset flags false.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

/** The stored profile of a user (UserProfile/ProfileDetail). */
public class userProfileNew {
    private String activity;
    /**
     * The date fields stay null until set, so any code that compares or formats them must check
     * for null first.
     */
    private java.util.Date appLastOpenedDate;
    private java.util.Date appStartDate;
    /**
     * There is no age field here. An age has to be worked out from birthDate against the current
     * date, counting the latest year only once the birthday has passed.
     */
    private java.util.Date birthDate;
    private double calorieDeficite;
    private String carbTracking;
    private double currentWeightInKg;
    private double currentWeightInLb;
    private String displayName;
    private String distanceUnit;
    private String email;
    private String gender;
    private String goal;
    private double goalWeightInKg;
    private double goalWeightInLb;
    private double heightInFtInch;
    private double heightInM;
    private String heightUnit;
    private String memberShip;
    private String name;
    private String platform;
    /**
     * premiumStatus, premiumStart and premiumEnd are separate values. Nothing here sets the flag
     * from the dates or checks that the start comes before the end, so they can disagree.
     */
    private java.util.Date premiumEnd;
    private java.util.Date premiumStart;
    private String signupMethod;
    /**
     * The start, current and goal weights are three separate pairs. For example, a start of 80 kg
     * and a current weight of 75 kg give 5 kg lost only when a caller subtracts them, since the
     * class stores no difference.
     */
    private double startWeightInKg;
    private double startWeightInLb;
    /**
     * By bean naming the property name is "waterUnit", so it does not pick up a value stored as
     * "water_unit" in the userProfile layout.
     */
    private String waterUnit;
    /**
     * weeklyGoal carries no unit, and nothing here ties it to weightUnit.
     */
    private double weeklyGoal;
    private String weightUnit;
    /**
     * The four flags use is-getters, so under bean naming their properties are activityAllowance,
     * appReviewed, fitnessTracker and premiumStatus, without the is prefix.
     */
    private boolean activityAllowance;
    private boolean appReviewed;
    private boolean fitnessTracker;
    private boolean premiumStatus;

    /**
     * An explicit no-argument constructor. If another constructor is ever added, this one must
     * stay so that a mapper can still create an empty instance.
     */
    public userProfileNew() {
    }

    public String getActivity() { return activity; }
    public void setActivity(String activity) { this.activity = activity; }
    /**
     * The getters return the stored Date object itself, so a caller that changes the returned Date
     * changes the profile too.
     */
    public java.util.Date getAppLastOpenedDate() { return appLastOpenedDate; }
    public void setAppLastOpenedDate(java.util.Date appLastOpenedDate) { this.appLastOpenedDate = appLastOpenedDate; }
    public java.util.Date getAppStartDate() { return appStartDate; }
    public void setAppStartDate(java.util.Date appStartDate) { this.appStartDate = appStartDate; }
    public java.util.Date getBirthDate() { return birthDate; }
    public void setBirthDate(java.util.Date birthDate) { this.birthDate = birthDate; }
    public double getCalorieDeficite() { return calorieDeficite; }
    public void setCalorieDeficite(double calorieDeficite) { this.calorieDeficite = calorieDeficite; }
    public String getCarbTracking() { return carbTracking; }
    public void setCarbTracking(String carbTracking) { this.carbTracking = carbTracking; }
    public double getCurrentWeightInKg() { return currentWeightInKg; }
    public void setCurrentWeightInKg(double currentWeightInKg) { this.currentWeightInKg = currentWeightInKg; }
    public double getCurrentWeightInLb() { return currentWeightInLb; }
    public void setCurrentWeightInLb(double currentWeightInLb) { this.currentWeightInLb = currentWeightInLb; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDistanceUnit() { return distanceUnit; }
    public void setDistanceUnit(String distanceUnit) { this.distanceUnit = distanceUnit; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public String getGoal() { return goal; }
    public void setGoal(String goal) { this.goal = goal; }
    public double getGoalWeightInKg() { return goalWeightInKg; }
    public void setGoalWeightInKg(double goalWeightInKg) { this.goalWeightInKg = goalWeightInKg; }
    public double getGoalWeightInLb() { return goalWeightInLb; }
    public void setGoalWeightInLb(double goalWeightInLb) { this.goalWeightInLb = goalWeightInLb; }
    public double getHeightInFtInch() { return heightInFtInch; }
    public void setHeightInFtInch(double heightInFtInch) { this.heightInFtInch = heightInFtInch; }
    public double getHeightInM() { return heightInM; }
    public void setHeightInM(double heightInM) { this.heightInM = heightInM; }
    public String getHeightUnit() { return heightUnit; }
    public void setHeightUnit(String heightUnit) { this.heightUnit = heightUnit; }
    public String getMemberShip() { return memberShip; }
    public void setMemberShip(String memberShip) { this.memberShip = memberShip; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public java.util.Date getPremiumEnd() { return premiumEnd; }
    public void setPremiumEnd(java.util.Date premiumEnd) { this.premiumEnd = premiumEnd; }
    public java.util.Date getPremiumStart() { return premiumStart; }
    public void setPremiumStart(java.util.Date premiumStart) { this.premiumStart = premiumStart; }
    public String getSignupMethod() { return signupMethod; }
    public void setSignupMethod(String signupMethod) { this.signupMethod = signupMethod; }
    public double getStartWeightInKg() { return startWeightInKg; }
    public void setStartWeightInKg(double startWeightInKg) { this.startWeightInKg = startWeightInKg; }
    public double getStartWeightInLb() { return startWeightInLb; }
    public void setStartWeightInLb(double startWeightInLb) { this.startWeightInLb = startWeightInLb; }
    public String getWaterUnit() { return waterUnit; }
    public void setWaterUnit(String waterUnit) { this.waterUnit = waterUnit; }
    public double getWeeklyGoal() { return weeklyGoal; }
    public void setWeeklyGoal(double weeklyGoal) { this.weeklyGoal = weeklyGoal; }
    public String getWeightUnit() { return weightUnit; }
    public void setWeightUnit(String weightUnit) { this.weightUnit = weightUnit; }
    public boolean isActivityAllowance() { return activityAllowance; }
    public void setActivityAllowance(boolean activityAllowance) { this.activityAllowance = activityAllowance; }
    public boolean isAppReviewed() { return appReviewed; }
    public void setAppReviewed(boolean appReviewed) { this.appReviewed = appReviewed; }
    public boolean isFitnessTracker() { return fitnessTracker; }
    public void setFitnessTracker(boolean fitnessTracker) { this.fitnessTracker = fitnessTracker; }
    public boolean isPremiumStatus() { return premiumStatus; }
    public void setPremiumStatus(boolean premiumStatus) { this.premiumStatus = premiumStatus; }
}
