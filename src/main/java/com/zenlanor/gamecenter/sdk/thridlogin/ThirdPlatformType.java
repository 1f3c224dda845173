/*
 * Login platform types. getName returns the fixed lowercase text, such as "facebook" for FaceBook,
 * while name() keeps the constant's spelling.
 */
package com.zenlanor.gamecenter.sdk.thridlogin;

/**
 * 第三方平台类型，getName为与服务器和界面tag约定的名称
 */
public enum ThirdPlatformType {
    FaceBook("facebook"), VK("vk"), Unknow("unknow");

    private String name;

    private ThirdPlatformType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
