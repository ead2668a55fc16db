package com.nordedex.tab2.util;

/**
 * A worker thread the UI can stop: requestCancelAndWait interrupts it and waits until it ends.
 */
public class CancelableThread extends Thread {

	public void requestCancelAndWait() {
		interrupt();
		try {
			join();
		} catch (InterruptedException e) {
			// Restores the interrupt flag and stops waiting, though the worker may still be
			// running.
			Thread.currentThread().interrupt();
		}
	}
}
