/*
 * Reads a properties file named by the second argument, runs one of two leak models chosen by the
 * first argument, and prints the computed zones. Both models follow the same order: setProperties,
 * then CalcContiLeak, then the getters. A NoEnoughParameter ends the run with exit status 1.
 */
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import com.ay.leaks.ContinueLeak;
import com.ay.leaks.InstantLeak;
import com.ay.leaks.NoEnoughParameter;

/**
 * Runs one model on a properties file:
 * java -cp target/classes examples/LeakExample.java continue|instant FILE
 */
public class LeakExample {
	public static void main(String[] args) throws Exception {
		Properties pro = new Properties();
		// A UTF-8 Reader is used because Properties.load(InputStream) would decode the file as ISO
		// 8859-1.
		try (Reader in = new InputStreamReader(new FileInputStream(args[1]), "UTF-8")) {
			pro.load(in);
		}
		try {
			// Any first argument other than continue selects InstantLeak.
			if (args[0].equals("continue")) {
				ContinueLeak leak = new ContinueLeak();
				leak.setProperties(pro);
				leak.CalcContiLeak();
				System.out.println("LeakSpeed: " + leak.getLeakSpeed());
				System.out.println("PoisonDistance: " + leak.getPoisonDistance() + "  PoisonInterval: " + leak.getPoisonInterval());
				System.out.println("BurnDistance: " + leak.getBurnDistance() + "  BurnInterval: " + leak.getBurnInterval());
				// Only entries 1 to 99 are printed; entry 0 is skipped.
				for (int i = 1; i <= 99; i++) {
					System.out.println(i + "  PValue: " + leak.getPValue()[i] + "  BValue: " + leak.getBValue()[i]);
				}
			} else {
				InstantLeak leak = new InstantLeak();
				leak.setProperties(pro);
				leak.CalcContiLeak();
				System.out.println("PoisonDistance: " + leak.getPoisonDistance() + "  PoisonCount: " + leak.getPoisonCount());
				for (int i = 0; i < leak.getPoisonCount(); i++) {
					System.out.println("x: " + leak.getPXCoordinate()[i] + "  radius: " + leak.getPRadius()[i]);
				}
			}
		} catch (NoEnoughParameter e) {
			// The message is the name of the missing or empty parameter, as the tests check.
			System.out.println(e.getMessage());
			System.exit(1);
		}
	}
}
