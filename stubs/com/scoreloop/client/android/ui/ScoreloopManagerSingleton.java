/*
 * Stand-in for the Scoreloop SDK (a game score server and sign-in service, not rebuilt here):
 * submitted scores are kept in memory under their mode, and the observer is answered with
 * status 1 (submitted) from the main thread's queue, as a server's answer would come later.
 */
package com.scoreloop.client.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreloopManagerSingleton {
	public static final int STATUS_SUBMITTED = 1;

	private static ScoreloopManagerSingleton instance;

	private final Map<Integer, List<Double>> scores = new HashMap<Integer, List<Double>>();
	private OnScoreSubmitObserver observer;

	public static void init(Context context, String secret) {
		if (instance == null)
			instance = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		if (instance == null)
			throw new IllegalStateException("ScoreloopManagerSingleton.init was not called");
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void onGamePlayEnded(Double score, Integer mode) {
		List<Double> list = scores.get(mode);
		if (list == null) {
			list = new ArrayList<Double>();
			scores.put(mode, list);
		}
		list.add(score);
		final OnScoreSubmitObserver answerTo = observer;
		if (answerTo != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					answerTo.onScoreSubmit(STATUS_SUBMITTED, null);
				}
			});
		}
	}

	/**
	 * The scores kept for a mode, lowest first.
	 */
	public List<Double> getScores(int mode) {
		List<Double> list = scores.get(mode);
		List<Double> result = list == null ? new ArrayList<Double>() : new ArrayList<Double>(list);
		Collections.sort(result);
		return result;
	}
}
