/*
 * Closes a socket when an okio AsyncTimeout fires, so a thread blocked reading or writing on it
 * fails instead of waiting on, and supplies the SocketTimeoutException that okio reports for the
 * timed-out operation. Failures while closing are logged, not thrown.
 */
package app.buffer;

import okio.AsyncTimeout;
import okio.Okio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nullable;

public final class SocketTimeout extends AsyncTimeout {
    // okio's own logger, looked up by its name
    public static final Logger logger = Logger.getLogger("okio.Okio");
    public Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(@Nullable IOException cause) {
        // SocketTimeoutException extends InterruptedIOException, so callers catching either type
        // see the timeout; an optional cause is chained with initCause.
        InterruptedIOException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    @Override
    public final void timedOut() {
        try {
            socket.close();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // AssertionErrors other than Android's getsockname failure are rethrown; the rest are
            // logged like ordinary exceptions.
            if (!Okio.isAndroidGetsocknameError(e)) throw e;
            logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }
}
