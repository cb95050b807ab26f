/*
 * Fetches regions under a parent id for a given region type. Unlike the other requests here,
 * getUrl returns a fixed absolute address instead of calling packageUrl.
 */
package com.valranex.dmd.request.other;

import com.bradatec.AFiyFrame.utils.annotationUtil.Annotation.RequestColumn;
import com.bradatec.AFiyFrame.utils.other.appUpdata.upRequest.Request_Base;

public class Request_CityList extends Request_Base {

    @Override
    public int getRequestTypeId() {
        return 20007;
    }

    @Override
    public String getUrl() {
        return "http://www.app-host.example/api/Region/getCityList";
    }

    @RequestColumn("parent_id")
    public String parent_id;

    @RequestColumn("region_type")
    public String region_type;

    /**
     * Both values are passed through as strings, and the constructor neither validates nor
     * defaults them.
     */
    public Request_CityList(String parent_id,String region_type){
        this.parent_id = parent_id;
        this.region_type = region_type;
    }
}
