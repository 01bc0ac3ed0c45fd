package com.fenlenex.hxt.value;

/** A humidity sensor's reminder settings: its range (start..end %), linked plant and reminder switch (1 = on). */
public class HumEquipDetailValue {
    private PlantValue plant;
    private int start;
    private int end;
    private int remindStatus;

    public PlantValue getPlant() {
        return plant;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getRemindStatus() {
        return remindStatus;
    }
}
