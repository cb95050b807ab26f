/*
 * String codes for three user roles: manager, ordinary user and doctor.
 */
package com.valranex.dmd.util.auth;

public class UserType {
    public static final String Manager = "0";//管理员
    public static final String User = "1";//用户
    public static final String Doctor = "2";//医生
}
