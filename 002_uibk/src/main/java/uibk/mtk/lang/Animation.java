package uibk.mtk.lang;

/**
 * Base of an animation: a thread calls compute() at least once per start(), then every delay
 * milliseconds until stop(). A later start() resumes the animation.
 */
public abstract class Animation {

	private Thread thread = null;

	private boolean stopRequested = false;

	private int delay = 20;

	private int slowDownTime = 1;

	/**
	 * time of the previous compute in nanoseconds, -1 before the first compute of a run
	 */
	private long lastCompute = -1;

	private double time = 0;

	/**
	 * One animation step.
	 */
	protected abstract void compute();

	public synchronized void start() {
		stopRequested = false;
		if (thread == null) {
			lastCompute = -1;
			thread = new Thread(new Runnable() {
				public void run() {
					loop();
				}
			});
			thread.setDaemon(true);
			thread.start();
		}
	}

	/**
	 * Asks the loop to end after the current step; isStop() tells when it has ended.
	 */
	public synchronized void stop() {
		stopRequested = true;
		if (thread != null && thread != Thread.currentThread())
			thread.interrupt();
	}

	/**
	 * @return true when no loop runs, also before the first start
	 */
	public synchronized boolean isStop() {
		return thread == null;
	}

	/**
	 * @param delay milliseconds between two steps
	 */
	public void setDelay(int delay) {
		this.delay = delay;
	}

	/**
	 * @param n the time passed to compute runs n times slower
	 */
	public void setSlowDownTime(int n) {
		this.slowDownTime = n;
	}

	/**
	 * @return the time since the previous compute in seconds, divided by the slow-down; 0 in the
	 *         first step after start()
	 */
	public double getTime() {
		return time / slowDownTime;
	}

	private void loop() {
		while (true) {
			long now = System.nanoTime();
			time = (lastCompute < 0) ? 0 : (now - lastCompute) / 1e9;
			lastCompute = now;
			compute();
			try {
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				// stop() wakes the thread
			}
			synchronized (this) {
				if (stopRequested) {
					thread = null;
					return;
				}
			}
		}
	}
}
