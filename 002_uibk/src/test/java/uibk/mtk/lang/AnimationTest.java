/*
 * Checks the Animation run loop through a subclass that counts compute calls and records getTime.
 * A start followed at once by stop still runs exactly one step; with a delay of 5 ms steps keep
 * coming until stop, then cease.
 */
package uibk.mtk.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimationTest {

	static class Counter extends Animation {
		volatile int n;
		volatile double time = -1;

		protected void compute() {
			n++;
			time = getTime();
		}

		/**
		 * Polls until the animation thread reports it has stopped.
		 */
		void await() throws InterruptedException {
			while (!isStop())
				Thread.sleep(1);
		}
	}

	@Test
	public void computesAtLeastOncePerStartAndUntilStop() throws Exception {
		Counter a = new Counter();
		assertTrue(a.isStop());
		a.start();
		a.stop();
		a.await();
		assertEquals(1, a.n);
		assertEquals(0, a.time, 0); // the first step of a run gets no time
		a.setDelay(5);
		a.start();
		Thread.sleep(200);
		assertFalse(a.isStop());
		assertTrue(a.n > 5);
		a.stop();
		a.await();
		int n = a.n;
		Thread.sleep(50);
		// No step may run after isStop turns true.
		assertEquals(n, a.n);
	}

}
