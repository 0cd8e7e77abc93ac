/*
 * Holds a record that Gson maps to short JSON keys through SerializedName, and turns it into JSON
 * with a new Gson instance.
 */
package com.cyvinex.s2s.collector;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OldSui {

    public OldSui() { }

    public OldSui(String id) {
        this.id = id;
    }

    @SerializedName("id")
    private String id;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("cd")
    private int creationDate;

    @SerializedName("o")
    private String operatingSystem;

    @SerializedName("dt")
    private String deviceType;

    @SerializedName("ai")
    private String advertisingId;

    @SerializedName("lt")
    private int lifetime;
    public int getLifetime() {
        return lifetime;
    }
    public void setLifetime(int lifetime) { this.lifetime = lifetime; }


    @SerializedName("t")
    private String sensicTechId;

    /**
     * Gson leaves out null fields by default, so unset strings are dropped, while the unset int
     * fields cd and lt are written as 0.
     */
    public String toJSON() { return new Gson().toJson(this); }
}
