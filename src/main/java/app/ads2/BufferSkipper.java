/*
 * A BufferParser whose skip consumes every remaining byte of a buffer.
 */
package app.ads2;

import java.nio.ByteBuffer;

public final class BufferSkipper extends BufferParser {

    @Override
    public final void skip(ByteBuffer buffer) {
        int limit = buffer.remaining();
        // Position plus remaining equals the limit.
        buffer.position(buffer.position() + limit);
    }

    public BufferSkipper(String name) {
        super(name);
    }
}
