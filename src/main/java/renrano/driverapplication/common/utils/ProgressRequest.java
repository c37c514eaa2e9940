/*
 * Wraps another OkHttp request body, passing its type and length through, and counts the bytes it
 * writes so an upload can report progress.
 */
package renrano.driverapplication.common.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that tells its listener how many bytes of the wrapped body have been written.
 */
public class ProgressRequest extends RequestBody {

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    private final RequestBody delegate;
    private final Listener listener;

    public ProgressRequest(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // This is -1 when the wrapped body doesn't know its size, and the listener then gets -1 as
        // the total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Belongs to a sink built anew on each writeTo call, so a request written again counts
            // from zero.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Runs on the thread that writes the request body, once for each chunk.
                listener.onRequestProgress(written, total);
            }
        });
        delegate.writeTo(counting);
        // The Okio buffer holds bytes until it is flushed; without this the tail would not reach
        // sink and the last progress call would never fire.
        counting.flush();
    }
}
