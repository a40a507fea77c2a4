// Stands in for the crash-report library's device identifier kinds.
package unnamed;

final class DeviceIds {
    enum IdType {
        ANDROID_ID(100), INSTALLATION_UUID(101);

        final int protobufIndex;

        IdType(int protobufIndex) {
            this.protobufIndex = protobufIndex;
        }
    }
}
