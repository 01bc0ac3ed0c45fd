package com.fenlenex.hxt.value;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One of the user's devices; type 1 humidity sensor, 2 gateway, 3 aroma diffuser (also its list
 * row type; 100 is the gateway list's add tile). status 0 = offline; batStatus 1 full, 2 medium,
 * else low; gatewayId is null while a sensor is bound to no gateway.
 */
public class EquipValue implements MultiItemEntity {
    private String id;
    private String deviceId;
    private String name;
    private int type;
    private float hum;
    private int status;
    private int batStatus;
    private String gatewayId;
    private String aromaStatusStr;

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getHum() {
        return hum;
    }

    public int getStatus() {
        return status;
    }

    public int getBatStatus() {
        return batStatus;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public String getAromaStatusStr() {
        return aromaStatusStr;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
