/*
 * Constants for the version-check path and its full server address.
 */
package com.bradatec.AFiyFrame.utils.other.appUpdata;

public class AppUpInfo {

    public static final String ShrotUpAppUrl = "Version/versionCheck";
    public static final String UpAppUrl = "https://www.appserver.example/api/" + ShrotUpAppUrl;
}
