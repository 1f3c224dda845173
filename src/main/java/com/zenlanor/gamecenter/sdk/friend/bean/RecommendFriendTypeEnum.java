/*
 * Two recommendation sources, each carrying a lowercase string that getName returns.
 */
package com.zenlanor.gamecenter.sdk.friend.bean;

public enum RecommendFriendTypeEnum {
    _PLATFORM("platform"), _SNS("sns");
    private String name;
    
    private RecommendFriendTypeEnum(String name) {
        this.name = name;
    }
    
    public String getName(){
        return name;
    }
}
