package com.fenlenex.hxt.value;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One of the user's devices; type 1 humidity sensor, 2 gateway, 3 aroma diffuser (also its list row type). */
public class EquipValue implements MultiItemEntity {
    private String deviceId;
    private String name;
    private int type;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
