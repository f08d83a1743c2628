package org.brilador;

import java.util.concurrent.Callable;

/** Waits, for at most five seconds, until a condition holds; tells whether it did. */
public class Until {
	public static boolean holds(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++)
			Thread.sleep(50);
		return condition.call();
	}
}
