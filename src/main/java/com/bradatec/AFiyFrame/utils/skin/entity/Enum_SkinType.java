/*
 * Lists the skin attribute kinds, each constant carrying a string key and its own apply body.
 */
package com.bradatec.AFiyFrame.utils.skin.entity;

/**
 * 换肤类型
 */

public enum Enum_SkinType {
    /*背景色*/
    BackGround("background") {
        @Override
        public void apply() {

        }
    },
    /*图片*/
    Src("src") {
        @Override
        public void apply() {

        }
    },
    /*向左的图片*/
    DrawabLeLeft("drawabLeleft") {
        @Override
        public void apply() {

        }
    };
    protected String mTypeStr;

    Enum_SkinType(String typeStr) {
        this.mTypeStr = typeStr;
    }

    public String getTypeStr() {
        return this.mTypeStr;
    }

    public abstract void apply();

    public Enum_SkinType getType() {
        return getEnum(mTypeStr);
    }

    /**
     * Scans values() in declaration order and returns the first constant whose key equals typeStr;
     * an unknown or null key gives null. Since the keys are distinct, getType on any constant
     * returns that same constant.
     */
    public Enum_SkinType getEnum(String typeStr) {
        Enum_SkinType[] list = Enum_SkinType.values();
        String str;
        for (Enum_SkinType temp : list) {
            str = temp.getTypeStr();
            if (str.equals(typeStr)) {
                return temp;
            }
        }
        return null;
    }

}
