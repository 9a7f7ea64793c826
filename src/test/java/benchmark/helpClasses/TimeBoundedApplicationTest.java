/*
 * Checks TimeBoundedApplication's limit with three runs. A run that never ends must be stopped no
 * sooner than the limit. Two runs that end on their own must leave isStopped false and getTime
 * equal to the endTime they set.
 */
package benchmark.helpClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeBoundedApplicationTest {

	@Test
	public void stopsARunThatNeverEnds() {
		TimeBoundedApplication app = new TimeBoundedApplication(1) {
			@Override
			public void run() {
				while (true) {
					Math.sqrt(Math.random());
				}
			}
		};
		long begin = System.currentTimeMillis();
		app.runAlgorithm();
		assertTrue(app.isStopped());
		// An argument of 1 means at least 1000 ms.
		assertTrue(System.currentTimeMillis() - begin >= 1000);
	}

	@Test
	public void leavesARunThatEndsInTimeAlone() {
		TimeBoundedApplication app = new TimeBoundedApplication(5) {
			@Override
			public void run() {
				endTime = 42;
			}
		};
		app.runAlgorithm();
		assertFalse(app.isStopped());
		assertEquals(42, app.getTime(), 0);
	}

	@Test
	public void leavesARunThatEndsDuringTheLastPollAlone() {
		TimeBoundedApplication app = new TimeBoundedApplication(1) {
			@Override
			public void run() {
				// ends just past the limit, before the next poll
				while (System.currentTimeMillis() - beginTime <= maxNumberMillis)
					Math.sqrt(Math.random());
				endTime = 42;
			}
		};
		app.runAlgorithm();
		assertFalse(app.isStopped());
		assertEquals(42, app.getTime(), 0);
	}
}
