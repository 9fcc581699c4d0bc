/*
 * Calls extendDueDateNoTask directly on the DrmService instance from Host, with 60 files and false
 * as the second argument. It expects one result per file, each NOT_EXTENDED.
 */
package com.brametro.melon.drm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.brametro.melon.Host;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrmServiceTest {

    @Test
    public void noLicenceIsExtendedWithoutTheDrmClient() {
        List<DcfFile> files = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Each file gets its own path, content id and fifth field, so no two entries are the
            // same.
            files.add(new DcfFile("/sdcard/melon/song" + i + ".dcf", "1", "cid" + i, "m", "l" + i, 0));
        }
        List<DcfExtendResult> results = Host.service(DrmService.class).extendDueDateNoTask(files, false);
        assertEquals(60, results.size());
        for (DcfExtendResult result : results) {
            assertSame(DcfError.NOT_EXTENDED, result.getError());
        }
    }
}
