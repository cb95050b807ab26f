package com.valranex.dmd.entity.other;

/**
 * One region (province) of the region list: its id and display name.
 */
public class Entity_CityList {
    private String region_id;
    private String region_name;

    public String getRegion_id() {
        return region_id;
    }

    public String getRegion_name() {
        return region_name;
    }
}
