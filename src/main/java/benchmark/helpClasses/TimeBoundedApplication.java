package benchmark.helpClasses;

public class TimeBoundedApplication extends Thread {
	public static final double STOP_TIME_VALUE = -1;

	public long beginTime;
	public double endTime;
	protected final int maxNumberMillis;

	public TimeBoundedApplication(int sec) {
		maxNumberMillis = sec * 1000;
	}

	public double getTime() {
		return endTime;
	}

	public boolean isStopped() {
		if (endTime == STOP_TIME_VALUE)
			return true;
		return false;
	}

	public void runAlgorithm() {
		this.beginTime = System.currentTimeMillis();
		this.start();
		int sleep = 10;
		int step = 0;
		while (this.getState().equals(Thread.State.RUNNABLE)) {
			try {
				Thread.sleep(sleep);
				// double the polling interval every five steps until it exceeds two seconds
				if (sleep <= 2000) {
					if (step == 4) {
						step = 0;
						sleep *= 2;
					} else {
						step++;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Checked after every sleep, so a stop can come up to one polling interval late; once
			// the interval passes two seconds it stays fixed at its doubled value. A run that ended
			// during the sleep is left alone.
			if (this.isAlive() && System.currentTimeMillis() - this.beginTime > this.maxNumberMillis) {
				this.stop();
				// Overwrites endTime with the sentinel -1 that isStopped() checks for.
				endTime = STOP_TIME_VALUE;
				break;
			}
		}
	}
}
