/* Stand-in for the VK SDK's api.VKError: a failed VK call and its message. */
package com.vk.sdk.api;

public class VKError {
    public final String errorMessage;

    public VKError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
