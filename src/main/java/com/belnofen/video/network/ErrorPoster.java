/*
 * Runs on the main looper and passes the dispatcher's stored exception, as a string, to the
 * callback.
 */
package com.belnofen.video.network;

class ErrorPoster implements Runnable {
    final ErrorDispatcher dispatcher;

    ErrorPoster(ErrorDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        dispatcher.callback.onError(dispatcher.error.toString());
    }
}
