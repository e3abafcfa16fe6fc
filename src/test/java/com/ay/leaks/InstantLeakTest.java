/*
 * Checks InstantLeak on examples/instant.properties. It covers how the toxic circles lie along the
 * wind, where the toxic distance sits against the threshold, whether rerunning one object repeats
 * its circles, and how a weak puff gives no zone. run loads the file through ContinueLeakTest.load
 * and calls setProperties before CalcContiLeak.
 */
package com.ay.leaks;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class InstantLeakTest {

	static InstantLeak run() throws Exception {
		InstantLeak leak = new InstantLeak();
		leak.setProperties(ContinueLeakTest.load("examples/instant.properties"));
		leak.CalcContiLeak();
		return leak;
	}

	@Test
	void toxicCirclesDoNotOverlapAlongTheWind() throws Exception {
		InstantLeak leak = run();
		double[] x = leak.getPXCoordinate();
		double[] r = leak.getPRadius();
		assertTrue(leak.getPoisonDistance() > 0);
		assertTrue(leak.getPoisonCount() > 1);
		for (int i = 0; i < leak.getPoisonCount(); i++) {
			assertTrue(r[i] > 0 && x[i] <= leak.getPoisonDistance());
			// Each circle must start at or after the edge of the previous one, so gaps are allowed
			// but overlaps are not.
			if (i > 0) assertTrue(x[i - 1] + r[i - 1] + r[i] <= x[i]);
		}
	}

	@Test
	void toxicDistanceIsWhereTheCentrelineFallsToTheThreshold() throws Exception {
		InstantLeak leak = run();
		double d = leak.getPoisonDistance();
		// The concentration is at least 0.0001 one unit short of the distance and at most 0.0001
		// at it, so the distance brackets the crossing.
		assertTrue(leak.Cal_InstantaneousConcentration(4, 0, 100, d - 1) >= 0.0001);
		assertTrue(leak.Cal_InstantaneousConcentration(4, 0, 100, d) <= 0.0001);
	}

	@Test
	void secondRunRecordsTheSameCircles() throws Exception {
		InstantLeak leak = run();
		int count = leak.getPoisonCount();
		// Copies are taken because the getters may return the arrays that later runs overwrite;
		// only the first count entries are compared.
		double[] x = Arrays.copyOf(leak.getPXCoordinate(), count);
		double[] r = Arrays.copyOf(leak.getPRadius(), count);
		// The speed-3 run must leave nothing behind once speed 2 is restored; the comparison
		// relies on 2 being the file's AverageSpeed.
		leak.setAverageSpeed(3);
		leak.CalcContiLeak();
		leak.setAverageSpeed(2);
		leak.CalcContiLeak();
		assertEquals(count, leak.getPoisonCount());
		assertArrayEquals(x, Arrays.copyOf(leak.getPXCoordinate(), count));
		assertArrayEquals(r, Arrays.copyOf(leak.getPRadius(), count));
	}

	@Test
	void puffBelowTheThresholdGivesNoZone() throws Exception {
		Properties pro = ContinueLeakTest.load("examples/instant.properties");
		pro.setProperty("Material_Quality", "1");
		pro.setProperty("LeakFountainHeight", "50");
		pro.setProperty("PoisonConcentration", "0.00003");
		InstantLeak leak = new InstantLeak();
		leak.setProperties(pro);
		// A preemptive timeout makes a calculation that never returns fail the test instead of
		// hanging it.
		assertTimeoutPreemptively(Duration.ofSeconds(10), leak::CalcContiLeak);
		assertEquals(0, leak.getPoisonDistance());
		assertEquals(0, leak.getPoisonCount());
	}
}
