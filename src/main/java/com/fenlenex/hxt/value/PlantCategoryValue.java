package com.fenlenex.hxt.value;

/** One entry of the plant category list: its label, the server type it asks for (null = all) and its icon. */
public class PlantCategoryValue {
    private final String name;
    private final String type;
    private final int resourceId;
    private boolean selected;

    public PlantCategoryValue(String name, String type, int resourceId) {
        this.name = name;
        this.type = type;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
