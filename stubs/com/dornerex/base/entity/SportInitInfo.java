package com.dornerex.base.entity;

/**
 * Replacement for the watch SDK's SportInitInfo (not served): the wearer's profile and goals, as
 * the server's relation attributes hold them (birthday yyyyMMdd; height cm; weight kg; gender 1
 * male, 0 female; heat goal kcal, step goal, distance goal km).
 */
public class SportInitInfo {
    private String birthday;
    private int height;
    private int weight;
    private Integer gender;
    private String heat_goal;
    private String step_goal;
    private String dis_goal;

    public boolean isHealthInit() {
        return birthday != null && !birthday.isEmpty() && height > 0 && weight > 0 && gender != null;
    }

    public boolean isSportInit() {
        return getHeat_goal_int() > 0 && getStep_goal_int() > 0 && getDis_goal_int() > 0;
    }

    public boolean isAllInit() {
        return isHealthInit() && isSportInit();
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender == null ? 0 : gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setDis_goal(int disGoal) {
        this.dis_goal = String.valueOf(disGoal);
    }

    public void setHeat_goal(int heatGoal) {
        this.heat_goal = String.valueOf(heatGoal);
    }

    public void setStep_goal(int stepGoal) {
        this.step_goal = String.valueOf(stepGoal);
    }

    public int getHeat_goal_int() {
        return toInt(heat_goal);
    }

    public int getStep_goal_int() {
        return toInt(step_goal);
    }

    public int getDis_goal_int() {
        return toInt(dis_goal);
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
