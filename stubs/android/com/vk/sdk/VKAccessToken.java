/* Stand-in for the VK SDK's VKAccessToken: an access token and its secret. */
package com.vk.sdk;

public class VKAccessToken {
    public final String accessToken;
    public final String secret;

    public VKAccessToken(String accessToken, String secret) {
        this.accessToken = accessToken;
        this.secret = secret;
    }

    @Override
    public String toString() {
        return "{VKAccessToken " + accessToken + "}";
    }
}
