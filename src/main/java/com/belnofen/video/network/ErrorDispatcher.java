/*
 * Moves a RankApi failure to the main thread by posting an ErrorPoster on RankApi.mainHandler.
 */
package com.belnofen.video.network;

final class ErrorDispatcher implements Runnable {
	final RankApi.RankCallback callback;
	final Exception error;

	ErrorDispatcher(RankApi.RankCallback callback, Exception error) {
		this.callback = callback;
		this.error = error;
	}

	@Override
	public void run() {
		RankApi.mainHandler.post(new ErrorPoster(this));
	}
}
