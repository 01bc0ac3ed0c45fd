package com.fenlenex.hxt.data.Resp.index;

/** A message tab: id is the list type ("system"/"remind"), name its title. */
public class RespMessageSort {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
