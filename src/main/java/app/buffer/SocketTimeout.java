package app.buffer;

import com.valranix.okio.AsyncTimeout;
import com.valranix.okio.Okio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import javax.annotation.Nullable;

public final class SocketTimeout extends AsyncTimeout {
    public Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(@Nullable IOException cause) {
        // This is the exception a caller sees when its operation passes the deadline; a given
        // cause is chained so the underlying failure stays visible.
        InterruptedIOException ioe = new SocketTimeoutException("timeout");
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    @Override
    public final void timedOut() {
        // Closing the socket is what releases a read or write blocked on it; failures here are
        // logged, never thrown.
        try {
            socket.close();
        } catch (Exception e) {
            Okio.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e) {
            // AssertionErrors for which Okio.c returns false are rethrown; the rest are logged
            // like ordinary exceptions.
            if (!Okio.c(e)) throw e;
            Okio.a.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        }
    }
}
