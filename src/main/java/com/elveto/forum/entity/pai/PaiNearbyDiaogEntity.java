package com.elveto.forum.entity.pai;

/**
 * The filter of the nearby people: sex, last active time and age group (0 each for any).
 */
public class PaiNearbyDiaogEntity {
    /**
     * Final and set once in the constructor. 0 in a field means any, so new
     * PaiNearbyDiaogEntity(0, 0, 0) filters nothing.
     */
    private final int sex_target;
    private final int time_target;
    private final int age_target;

    public PaiNearbyDiaogEntity(int sex_target, int time_target, int age_target) {
        this.sex_target = sex_target;
        this.time_target = time_target;
        this.age_target = age_target;
    }

    public int getSex_target() {
        return sex_target;
    }

    public int getTime_target() {
        return time_target;
    }

    public int getAge_target() {
        return age_target;
    }
}
