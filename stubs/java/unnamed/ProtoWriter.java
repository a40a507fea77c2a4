// Stands in for the crash-report library's protobuf writer; hands on to protobuf's CodedOutputStream.
package unnamed;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes each call to protobuf's CodedOutputStream, but where the crash-report library's size
 * methods take a field number and a value, computeFloatSize fixes field 1, computeSInt32Size fixes
 * field 2, and computeBoolSize drops the value.
 */
final class ProtoWriter {
    private final CodedOutputStream out;

    ProtoWriter(OutputStream stream) {
        out = CodedOutputStream.newInstance(stream);
    }

    void writeTag(int field, int wireType) throws IOException {
        out.writeTag(field, wireType);
    }

    void writeRawVarint32(int value) throws IOException {
        out.writeUInt32NoTag(value);
    }

    void writeRawByte(byte value) throws IOException {
        out.writeRawByte(value);
    }

    void writeBytes(int field, ProtoBytes value) throws IOException {
        out.writeBytes(field, value.bytes);
    }

    void writeUInt32(int field, int value) throws IOException {
        out.writeUInt32(field, value);
    }

    void writeUInt64(int field, long value) throws IOException {
        out.writeUInt64(field, value);
    }

    void writeEnum(int field, int value) throws IOException {
        out.writeEnum(field, value);
    }

    void writeBool(int field, boolean value) throws IOException {
        out.writeBool(field, value);
    }

    static int computeTagSize(int field) {
        return CodedOutputStream.computeTagSize(field);
    }

    static int computeRawVarint32Size(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }

    static int computeBytesSize(int field, ProtoBytes value) {
        return CodedOutputStream.computeBytesSize(field, value.bytes);
    }

    static int computeUInt32Size(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    static int computeUInt64Size(int field, long value) {
        return CodedOutputStream.computeUInt64Size(field, value);
    }

    static int computeEnumSize(int field, int value) {
        return CodedOutputStream.computeEnumSize(field, value);
    }

    static int computeBoolSize(int field) {
        return CodedOutputStream.computeBoolSize(field, false);
    }

    /** Field 1, the battery level as a fixed32 float. */
    static int computeFloatSize() {
        return CodedOutputStream.computeFloatSize(1, 0f);
    }

    /** Field 2, zigzag-encoded. */
    static int computeSInt32Size(int value) {
        return CodedOutputStream.computeSInt32Size(2, value);
    }

    static int encodeZigZag32(int value) {
        return CodedOutputStream.encodeZigZag32(value);
    }
}
