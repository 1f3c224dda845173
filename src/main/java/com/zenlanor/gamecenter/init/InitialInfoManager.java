/*
 * Gives texts from the SDK's resources; getInvitableShowMessage reads one string resource through
 * the caller's context, so the text follows that context's locale.
 */
package com.zenlanor.gamecenter.init;

import android.content.Context;

import com.jalnoria.platform.sdk.R;

/**
 * Texts the SDK shows on the game's behalf.
 */
public class InitialInfoManager {

    /**
     * The text of a Facebook invite. Nothing sets another one, so it is the default string.
     */
    public static String getInvitableShowMessage(Context context) {
        return context.getString(R.string.jalnoria_InitialInfoManager_defaultInviteFriends);
    }
}
