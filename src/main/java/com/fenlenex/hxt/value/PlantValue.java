package com.fenlenex.hxt.value;

import java.io.Serializable;

/** A catalogue plant as lists show it, with its suggested humidity range (start..end %). */
public class PlantValue implements Serializable {
    private int id;
    private String name;
    private String img;
    private int start;
    private int end;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
