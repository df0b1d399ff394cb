/*
 * Checks the connection pool against a temporary catalina.home whose conf/hsm.conf the test
 * writes. Two connections can be held at once, and a third request blocks until one is released,
 * then receives that same object. After reopen and after clear, a released connection reports that
 * it is disconnected, while the next request returns a connected one.
 */
package com.ralvalor.hsm.api.utils;

import com.ralvalor.hsm.api.utils.pool.HsmConnection;
import com.ralvalor.hsm.api.utils.pool.HsmConnectionProviderImpl;
import org.junit.Test;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class HsmConnectionPoolTest {

    @Test
    public void hsmConfSizesThePoolAndReopenAndClearRenewTheDevice() throws Exception {
        File home = Files.createTempDirectory("catalina").toFile();
        new File(home, "conf").mkdirs();
        FileWriter writer = new FileWriter(new File(home, "conf/hsm.conf"));
        writer.write("2-2-1\n");
        writer.close();
        // Set before the pool is first requested, so the written config is already in place when
        // the pool starts.
        System.setProperty("catalina.home", home.getAbsolutePath());

        final HsmConnectionProviderImpl pool = HsmConnectionProviderImpl.getInstance();
        HsmConnection first = pool.getConnection();
        HsmConnection second = pool.getConnection();
        // The third request runs on its own thread because it is expected to block, not fail.
        FutureTask<HsmConnection> third = new FutureTask<HsmConnection>(pool::getConnection);
        new Thread(third).start();
        try {
            third.get(300, TimeUnit.MILLISECONDS);
            fail("a third connection is past maxTotal");
        } catch (TimeoutException expected) {
        }
        pool.releaseConnection(first);
        // Releasing first wakes the waiting thread, which receives that exact object.
        assertSame(first, third.get(5, TimeUnit.SECONDS));

        pool.releaseConnection(first);
        pool.releaseConnection(second);
        // Both connections are idle at this point; after reopen an idle one reports that it is
        // disconnected, while a fresh request is connected.
        pool.reopen();
        assertFalse(second.isConnection());
        HsmConnection reopened = pool.getConnection();
        assertTrue(reopened.isConnection());

        pool.releaseConnection(reopened);
        pool.clear();
        assertFalse(reopened.isConnection());
        assertTrue(pool.getConnection().isConnection());
    }
}
