/*
 * Checks that the flags of a login response handed to AccountManager.addAccount show up in
 * MelonAppBase's static getters, with no server or screen involved.
 */
package com.brametro.melon.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brametro.melon.MelonAppBase;
import com.brametro.melon.net.v4x.response.LoginLoginRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    @Test
    public void loginFlagsReachTheApplication() {
        LoginLoginRes.Response response = new LoginLoginRes.Response();
        response.loginType = "1";
        response.memberKey = 1234;
        response.isAdult = "Y";
        response.realName = "Y";
        response.isSetAdultAuthNum = "Y";
        // The asserts follow at once with no waiting, so this test relies on addAccount updating
        // MelonAppBase before it returns; memberKey 1234 is expected back as the string "1234" and
        // each "Y" flag as true.
        AccountManager.getInstance().addAccount("user1", response, false);

        assertEquals("1234", MelonAppBase.getMemberKey());
        assertTrue(MelonAppBase.isAdultUser());
        assertTrue(MelonAppBase.isAdultAuth());
        assertTrue(MelonAppBase.isRealName());
    }
}
