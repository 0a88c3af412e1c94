/*
 * Runs on the given Looper and passes codec input buffers to MediaCodec for a BufferEnqueuer,
 * choosing by message code: 0 queues a plain buffer, 1 queues a secure one and 2 signals the
 * owner's condition. Failures go into the owner's pendingException instead of escaping the
 * handler, and each handled request is returned to the shared requestPool.
 */
package app.ads2;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;

public final class CodecBufferHandler extends Handler {

    public final BufferEnqueuer owner;

    public CodecBufferHandler(BufferEnqueuer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        BufferEnqueuer owner = this.owner;
        InputRequest context = null;
        int what = msg.what;
        if (what != 0) {
            if (what != 1) {
                if (what != 2) {
                    // An unknown code such as 7 records an IllegalStateException whose message is
                    // "7".
                    ErrorRecorder.record(owner.pendingException, new IllegalStateException(String.valueOf(msg.what)));
                } else {
                    owner.condition.signal();
                }
            } else {
                InputRequest request = (InputRequest) msg.obj;
                int index = request.index;
                MediaCodec.CryptoInfo cryptoInfo = request.cryptoInfo;
                long presentationTimeUs = request.presentationTimeUs;
                int flags = request.flags;
                try {
                    // The static cryptoLock serializes secure queuing across every owner.
                    synchronized (BufferEnqueuer.cryptoLock) {
                        // The offset is always 0, and the sizes come from cryptoInfo, since this
                        // call takes no size argument.
                        owner.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                    }
                } catch (RuntimeException e) {
                    ErrorRecorder.record(owner.pendingException, e);
                }
                context = request;
            }
        } else {
            InputRequest request = (InputRequest) msg.obj;
            int index = request.index;
            int size = request.size;
            long presentationTimeUs = request.presentationTimeUs;
            int flags = request.flags;
            try {
                owner.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
            } catch (RuntimeException e) {
                ErrorRecorder.record(owner.pendingException, e);
            }
            context = request;
        }
        // Only codes 0 and 1 set context, so code 2 and unknown codes put nothing back into the
        // pool.
        if (context != null) {
            ArrayDeque arrayDeque = BufferEnqueuer.requestPool;
            synchronized (arrayDeque) {
                arrayDeque.add(context);
            }
        }
    }
}
