/*
 * Runs the SDK's documented login path end to end in Robolectric. The test's GameActivity
 * initialises the controller and starts regular login in onCreate. The AccountFlowsTest helpers
 * next and submit then drive the login screen that appears, and the test waits for the success
 * callback to store the code. Finally it checks that the login screen finished and that the
 * account and its password were remembered.
 */
package com.jalnoria.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoria.platform.sdk.R;
import com.jalnoria.testsupport.SdkTestBase;
import com.zenlanor.gamecenter.sdk.JalnoRiaAutoLoginUtil;
import com.zenlanor.gamecenter.sdk.JalnoRiaController;
import com.zenlanor.gamecenter.sdk.callback.JalnoRiaLoginCallback;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationErrorCode;
import com.zenlanor.gamecenter.sdk.callback.bean.AuthorizationResult;
import com.zenlanor.gamecenter.sdk.component.JalnoRiaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zenlanor.gamecenter.sdk.AccountFlowsTest.next;
import static com.zenlanor.gamecenter.sdk.AccountFlowsTest.submit;

/** The README's example, run in Robolectric: a player logs in on the SDK's login screen. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest extends SdkTestBase {

    public static class GameActivity extends Activity implements JalnoRiaLoginCallback {
        String code;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // init runs before startRegularLoginProcess. The activity is both the context and the
            // callback that receives the result.
            JalnoRiaController.init(this, "my-client-id", 1);
            JalnoRiaController.startRegularLoginProcess(this, this);
        }

        @Override
        public void onGetAuthorizationCodeSuccess(Activity context, AuthorizationResult data) {
            code = data.getAuthorizationCode(); // hand it to the game's server
        }

        @Override
        public void onGetAuthorizationCodeFailed(Activity context, AuthorizationErrorCode data) {
            // data.getErrorType(), data.getErrorMessage()
        }
    }

    @Test
    public void playerLogsInAndTheGameGetsTheCode() throws Exception {
        // Seeds the account that the form will submit, before any login request is made.
        server.addAccount("player1", "secret1", "Player", "1");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        JalnoRiaLoginActivity login = next(JalnoRiaLoginActivity.class);
        submit(login, R.id.account_item, "player1", R.id.password_item, "secret1");
        // code is set only by the success callback, so this waits out the whole login exchange. A
        // failed login shows up as await's timeout.
        await(() -> game.code != null);
        assertTrue(login.isFinishing());
        assertEquals("player1", JalnoRiaAutoLoginUtil.getLastLoginAccountName(game));
        assertEquals("secret1", JalnoRiaAutoLoginUtil.getPasswordByAccountName(game, "player1"));
    }
}
