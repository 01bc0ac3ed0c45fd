package com.fenlenex.hxt.value;

import java.io.Serializable;

/**
 * An aroma diffuser's state: light (0 off, 1-7 a colour, 100 colour cycle), the aroma and
 * negative-ion switches (1 = on) and the spray level.
 */
public class AromaValue implements Serializable {
    private int light;
    private int negativeStatus;
    private int sprayGrade;
    private int aromStatus;

    public int getLight() {
        return light;
    }

    public int getNegativeStatus() {
        return negativeStatus;
    }

    public int getSprayGrade() {
        return sprayGrade;
    }

    public int getAromStatus() {
        return aromStatus;
    }
}
