/*
 * Checks that the d and e log calls both write to one text file in the collect-log folder, named
 * from CBTool's unique serial number plus .txt. d returns that file. The test reads the file back
 * as UTF-8 and expects the tag and both messages, in call order.
 */
package com.tortavio.tv.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortavio.tv.app.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CBLogUtilTest {

    @Test
    public void logLinesAreAppendedToTheDeviceFileInTheLogFolder() throws Exception {
        File file = CBLogUtil.d("TestTag", "first line");
        CBLogUtil.e("TestTag", "second line");

        assertEquals(new File(GlobalConfig.COLLECT_LOG_DIR, CBTool.getUniqueSerialNumber() + ".txt"), file);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("Tag:TestTag"));
        assertTrue(text.indexOf("first line") < text.indexOf("second line"));
    }
}
