/*
 * Checks that Loader.download calls an overriding notifyComplete when a download ends, here one
 * given an input that is not a URL. The latch lets the test thread wait for that call, and the
 * assertion fails if the call has not come within five seconds.
 */
package com.alrelor.api.adp;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A callback that overrides notifyComplete hears when the download thread releases it. */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {

	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void endedDownloadCallsNotifyComplete() throws Exception {
		final CountDownLatch completed = new CountDownLatch(1);
		CallBack cb = new CallBack() {
			protected void notifyComplete() {
				completed.countDown();
			}
		};
		File target = new File(tmp.newFolder("assets"), "file.bin");
		Loader.download("not a url", target.getPath(), cb);
		assertTrue(completed.await(5, TimeUnit.SECONDS));
	}
}
