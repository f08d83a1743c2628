package org.brilador;

import java.util.function.BooleanSupplier;

/** Waits, for at most five seconds, until a condition holds; tells whether it did. */
public class Until {
	public static boolean holds(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		return condition.getAsBoolean();
	}
}
