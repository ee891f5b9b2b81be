package com.garlelin.puremic.aidl.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shell the mic driver's checks and gains are read through. */
public class ShellUtilTest {

    /** More output than a pipe holds (64 KiB) is read while the command runs, so the call returns. */
    @Test(timeout = 30_000)
    public void aCommandWithLongOutputReturnsItAll() {
        ShellUtil.ShellResult result = ShellUtil.runCommand("seq 1 100000", false);
        assertEquals(0, result.exitCode);
        assertTrue(result.output.startsWith("1\r2\r"));
        assertTrue(result.output.endsWith("\r100000\r"));
    }
}
