// Stands in for the crash-report library's immutable byte string; hands on to protobuf's ByteString.
package unnamed;

import com.google.protobuf.ByteString;

final class ProtoBytes {
    final ByteString bytes;

    private ProtoBytes(ByteString bytes) {
        this.bytes = bytes;
    }

    static ProtoBytes fromUtf8(String text) {
        return new ProtoBytes(ByteString.copyFromUtf8(text));
    }
}
