/*
 * Checks that MelonDbHelper shares one MelonDb: two opens return the same instance, and after two
 * closes a further open returns a different one.
 */
package com.brametro.melon.userstore;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.brametro.melon.MelonAppBase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MelonDbHelperTest {

    @Test
    public void oneDatabaseIsSharedUntilTheLastClose() {
        MelonDbHelper helper = MelonDbHelper.getInstance();
        MelonDb db = helper.open(MelonAppBase.getContext());
        assertSame(db, MelonDbHelper.getInstance().open(MelonAppBase.getContext()));
        helper.close();
        helper.close();
        MelonDb reopened = helper.open(MelonAppBase.getContext());
        assertNotSame(db, reopened);
        helper.close();
    }
}
