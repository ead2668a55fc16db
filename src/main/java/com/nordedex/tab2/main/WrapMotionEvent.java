/*
 * Wraps a MotionEvent and exposes only its action and x; each wrap call makes a new wrapper.
 */
package com.nordedex.tab2.main;

import android.view.MotionEvent;

/**
 * Reads a MotionEvent for the touch handlers.
 */
public class WrapMotionEvent {
	private final MotionEvent event;

	private WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getAction() {
		return event.getAction();
	}

	public float getX() {
		return event.getX();
	}
}
