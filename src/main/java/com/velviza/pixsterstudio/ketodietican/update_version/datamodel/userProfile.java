/*
 * Bean for one stored user profile: the fields are filled through the no-argument constructor and
 * the setters and read through the getters, with no checks or conversions. Each weight is kept
 * twice, once in kilograms and once in pounds, and the height is kept both as heightInM and as
 * heightInFtInch. Setting one value of a pair never updates the other, so a caller that changes a
 * value must set both. Unset numbers read 0, unset text reads null, and activityAllowance reads
 * false.
 */
package com.velviza.pixsterstudio.ketodietican.update_version.datamodel;

/** The stored profile of a user of the older versions. */
public class userProfile {
    private String activity;
    /**
     * Age is stored as a whole number rather than derived from a birth date, so it stays at
     * whatever was last set.
     */
    private int age;
    private double calorieDeficite;
    private String carbTracking;
    /**
     * Example: a caller that sets 70 kg must also set about 154.3 lb in the pound field, because
     * the class converts nothing.
     */
    private double currentWeightInKg;
    private double currentWeightInLb;
    private String gender;
    private String goal;
    private double goalWeightInKg;
    private double goalWeightInLb;
    private double heightInFtInch;
    private double heightInM;
    private String platform;
    /**
     * Under bean naming the property name is "water_unit", unlike waterUnit in userProfileNew. A
     * mapper keyed on property names therefore reads and writes the two under different keys.
     */
    private String water_unit;
    private String weightUnit;
    private boolean activityAllowance;

    public userProfile() {
    }

    public String getActivity() { return activity; }
    public void setActivity(String activity) { this.activity = activity; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public double getCalorieDeficite() { return calorieDeficite; }
    public void setCalorieDeficite(double calorieDeficite) { this.calorieDeficite = calorieDeficite; }
    public String getCarbTracking() { return carbTracking; }
    public void setCarbTracking(String carbTracking) { this.carbTracking = carbTracking; }
    public double getCurrentWeightInKg() { return currentWeightInKg; }
    public void setCurrentWeightInKg(double currentWeightInKg) { this.currentWeightInKg = currentWeightInKg; }
    public double getCurrentWeightInLb() { return currentWeightInLb; }
    public void setCurrentWeightInLb(double currentWeightInLb) { this.currentWeightInLb = currentWeightInLb; }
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
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getWater_unit() { return water_unit; }
    public void setWater_unit(String water_unit) { this.water_unit = water_unit; }
    public String getWeightUnit() { return weightUnit; }
    public void setWeightUnit(String weightUnit) { this.weightUnit = weightUnit; }
    public boolean isActivityAllowance() { return activityAllowance; }
    public void setActivityAllowance(boolean activityAllowance) { this.activityAllowance = activityAllowance; }
}
