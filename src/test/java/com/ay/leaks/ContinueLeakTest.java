/*
 * Checks ContinueLeak end to end on examples/continue.properties with single keys overridden,
 * together with parameter checks shared with InstantLeak. Each scenario goes through load, then
 * run, which calls setProperties before CalcContiLeak. One test passes the same values through
 * HttpModelService and a proxy request instead, and expects identical results. InstantLeakTest
 * also uses load.
 */
package com.ay.leaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class ContinueLeakTest {

	static Properties load(String file) throws Exception {
		Properties pro = new Properties();
		// Reads through an InputStream, so Properties decodes the file as ISO 8859-1.
		try (InputStream in = new FileInputStream(file)) {
			pro.load(in);
		}
		return pro;
	}

	static ContinueLeak run(Properties pro) throws Exception {
		ContinueLeak leak = new ContinueLeak();
		leak.setProperties(pro);
		leak.CalcContiLeak();
		return leak;
	}

	static HttpServletRequest request(Properties pro) {
		// The JDK dynamic proxy answers only getParameterNames and getParameter from the given
		// Properties, and a missing key gives null. Any other request method throws
		// UnsupportedOperationException, so the test fails if HttpModelService calls one.
		return (HttpServletRequest) Proxy.newProxyInstance(ContinueLeakTest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					if (method.getName().equals("getParameterNames")) return Collections.enumeration(pro.stringPropertyNames());
					if (method.getName().equals("getParameter")) return pro.getProperty((String) args[0]);
					throw new UnsupportedOperationException(method.getName());
				});
	}

	@Test
	void toxicZoneOfEachLeakForm() throws Exception {
		Properties gas = load("examples/continue.properties");
		gas.setProperty("MatterProperty", "1");
		// Cloning lets each variant change a few keys without touching gas; the values are
		// Strings, so a shallow copy is enough.
		Properties liquid = (Properties) gas.clone();
		liquid.setProperty("LeakModel", "2");
		liquid.setProperty("GapShape", "2");
		liquid.setProperty("DepositePressure", "300000");
		Properties both = (Properties) gas.clone();
		both.setProperty("LeakModel", "3");
		for (Properties pro : new Properties[] { gas, liquid, both }) {
			ContinueLeak leak = run(pro);
			assertTrue(leak.getLeakSpeed() > 0);
			// With MatterProperty 1, each variant has a poison zone between 0 and 10000. The zone
			// is sampled every hundredth of its length from index 1, and the burn distance stays
			// 0.
			assertTrue(leak.getPoisonDistance() > 0 && leak.getPoisonDistance() < 10000);
			assertEquals(leak.getPoisonDistance() / 100, leak.getPoisonInterval(), 1e-9);
			assertEquals(1, leak.getPStart());
			assertTrue(leak.getPValue()[50] > 0);
			assertEquals(0, leak.getBurnDistance());
		}
		// Calc_Liquid_Q with Cd 0.65 for a triangular gap, then the 0.1 factor
		double rate = 0.65 * 0.0001 * 790 * Math.sqrt(2 * (300000 - 101325) / 790.0 + 19.6 * 2) * 0.1;
		assertEquals(rate, run(liquid).getLeakSpeed(), 1e-12);
	}

	@Test
	void flammableZone() throws Exception {
		Properties pro = load("examples/continue.properties");
		// MatterProperty 2 reverses the picture: a burn zone with the same 1/100 sampling and no
		// poison zone.
		pro.setProperty("MatterProperty", "2");
		ContinueLeak leak = run(pro);
		assertTrue(leak.getBurnDistance() > 0 && leak.getBurnDistance() < 10000);
		assertEquals(leak.getBurnDistance() / 100, leak.getBurnInterval(), 1e-9);
		assertEquals(1, leak.getBStart());
		assertTrue(leak.getBValue()[50] > 0);
		assertEquals(0, leak.getPoisonDistance());
	}

	@Test
	void webRequestGivesTheSameZonesAsProperties() throws Exception {
		Properties pro = load("examples/continue.properties");
		ContinueLeak fromProperties = run(pro);
		ContinueLeak leak = new ContinueLeak();
		leak.HttpModelService(request(pro));
		leak.CalcContiLeak();
		// The unchanged file yields both zones, so both must match the properties route exactly.
		assertTrue(leak.getPoisonDistance() > 0 && leak.getBurnDistance() > 0);
		assertEquals(fromProperties.getPoisonDistance(), leak.getPoisonDistance());
		assertEquals(fromProperties.getBurnDistance(), leak.getBurnDistance());
		assertEquals(fromProperties.getPValue()[50], leak.getPValue()[50]);
	}

	@Test
	void missingOrEmptyParameterIsNamed() throws Exception {
		Properties missing = load("examples/continue.properties");
		missing.remove("GapArea");
		assertEquals("GapArea", assertThrows(NoEnoughParameter.class, () -> new ContinueLeak().setProperties(missing)).getMessage());
		Properties empty = load("examples/continue.properties");
		// An empty value counts as missing, through the request route as well as setProperties.
		empty.setProperty("AverageSpeed", "");
		assertEquals("AverageSpeed", assertThrows(NoEnoughParameter.class, () -> new ContinueLeak().HttpModelService(request(empty))).getMessage());
		Properties instant = load("examples/instant.properties");
		instant.remove("DiffuseTime");
		assertEquals("DiffuseTime", assertThrows(NoEnoughParameter.class, () -> new InstantLeak().setProperties(instant)).getMessage());
		// DiffuseTime is restored so that the next failure can only come from the emptied
		// leaked_Material.
		instant.setProperty("DiffuseTime", "600");
		instant.setProperty("leaked_Material", "");
		assertEquals("leaked_Material", assertThrows(NoEnoughParameter.class, () -> new InstantLeak().setProperties(instant)).getMessage());
	}

	@Test
	void liquidBelowAtmosphericPressureLeavesEveryDistanceZero() throws Exception {
		Properties pro = load("examples/continue.properties");
		pro.setProperty("LeakModel", "2");
		pro.setProperty("LeakFountainHeight", "0");
		// With the pressure at 90000, below the 101325 in the rate formula, and a
		// LeakFountainHeight of 0, every distance and interval is 0.
		pro.setProperty("DepositePressure", "90000");
		ContinueLeak leak = run(pro);
		assertEquals(0, leak.getPoisonDistance());
		assertEquals(0, leak.getPoisonInterval());
		assertEquals(0, leak.getBurnDistance());
		assertEquals(0, leak.getBurnInterval());
	}

	@Test
	void dispersionCoefficientsOfStabilityClasses() {
		ContinueLeak continueLeak = new ContinueLeak();
		InstantLeak instantLeak = new InstantLeak();
		// Class 4 at 1000 is checked against fixed values within 0.05. The loop then requires both
		// models to return identical doubles for classes 1 to 6, with each class wider than the
		// next.
		assertEquals(76.3, continueLeak.Calc_AtmosphereStability_QY(4, 1000), 0.05);
		assertEquals(37.9, continueLeak.Calc_AtmosphereStability_QZ(4, 1000), 0.05);
		for (int c = 1; c <= 6; c++) {
			double qy = continueLeak.Calc_AtmosphereStability_QY(c, 1000);
			double qz = continueLeak.Calc_AtmosphereStability_QZ(c, 1000);
			assertEquals(qy, instantLeak.Calc_AtmosphereStability_QY(c, 1000));
			assertEquals(qz, instantLeak.Calc_AtmosphereStability_QZ(c, 1000));
			// the more stable the air, the narrower the plume
			assertTrue(qy > continueLeak.Calc_AtmosphereStability_QY(c + 1, 1000));
			assertTrue(qz > continueLeak.Calc_AtmosphereStability_QZ(c + 1, 1000));
		}
	}
}
