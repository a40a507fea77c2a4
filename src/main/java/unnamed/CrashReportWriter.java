/*
 * Serializes crash report sections in the protobuf wire format through ProtoWriter. Each public
 * write method emits a field tag, then a length prefix, then the nested fields. Every nested
 * message is therefore first sized by a matching measure method, which must add up exactly the
 * fields the write path emits, under the same conditions. writeEvent is the largest: it sizes the
 * whole event, then writes threads, the exception chain, headers, custom attributes, device state
 * and optional log bytes. Any change to a write path needs the same change in its measure method,
 * or the length prefixes stop matching the bytes.
 */
package unnamed;

import android.app.ActivityManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

final class CrashReportWriter {
  /**
   * zeroValue fills the placeholder header that writeEvent writes and measureEmptyHeader sizes.
   */
  private static final ProtoBytes zeroValue = ProtoBytes.fromUtf8("0");
  private static final ProtoBytes unityPlatform = ProtoBytes.fromUtf8("Unity");

  /**
   * Writes appId, sessionId and timestamp as top-level fields 1 to 3, with no wrapping message or
   * length prefix.
   */
  public static void writeIdentity(ProtoWriter identityWriter, String sessionId, String appId,
      long timestamp) throws IOException {
    identityWriter.writeBytes(1, ProtoBytes.fromUtf8(appId));
    identityWriter.writeBytes(2, ProtoBytes.fromUtf8(sessionId));
    identityWriter.writeUInt64(3, timestamp);
  }

  public static void writeApplication(ProtoWriter appWriter, String identifier,
      String versionCode, String versionName, String installUuid, String developerPlatform,
      int deliveryMechanism, String unityVersion) throws IOException {
    ProtoBytes identifierBytes = ProtoBytes.fromUtf8(identifier);
    ProtoBytes versionCodeBytes = ProtoBytes.fromUtf8(versionCode);
    ProtoBytes versionNameBytes = ProtoBytes.fromUtf8(versionName);
    ProtoBytes installUuidBytes = ProtoBytes.fromUtf8(installUuid);
    ProtoBytes developerPlatformBytes = ProtoBytes.fromUtf8(developerPlatform);
    ProtoBytes unityVersionBytes = (unityVersion != null) ? ProtoBytes.fromUtf8(unityVersion) : null;
    // Field 7 is a length-delimited message (wire type 2), so its size must be known before any of
    // its fields are written.
    appWriter.writeTag(7, 2);
    int size = 0 + ProtoWriter.computeBytesSize(1, identifierBytes) + ProtoWriter
        .computeBytesSize(2, versionNameBytes) + ProtoWriter.computeBytesSize(3, installUuidBytes);

    // ids is the size of the nested field-5 message holding only the version code. It is added
    // along with its own tag and length prefix.
    int ids = ProtoWriter.computeBytesSize(1, versionCodeBytes);

    size += ids + ProtoWriter.computeTagSize(5) + ProtoWriter.computeRawVarint32Size(ids);

    size += ProtoWriter.computeBytesSize(6, developerPlatformBytes);

    // The platform name and version, fields 8 and 9, are sized and written only together, and only
    // when a version is given.
    if (unityVersionBytes != null) {
      size += (ProtoWriter.computeBytesSize(8, unityPlatform) + ProtoWriter.computeBytesSize(9
          , unityVersionBytes));
    }

    size += ProtoWriter.computeEnumSize(10, deliveryMechanism);

    appWriter.writeRawVarint32(size);
    appWriter.writeBytes(1, identifierBytes);
    appWriter.writeBytes(2, versionNameBytes);
    appWriter.writeBytes(3, installUuidBytes);

    // Nested field 5 is written by hand: its tag, its size ids, then its single field.
    appWriter.writeTag(5, 2);
    appWriter.writeRawVarint32(ids);
    appWriter.writeBytes(1, versionCodeBytes);

    appWriter.writeBytes(6, developerPlatformBytes);
    if (unityVersionBytes != null) {
      appWriter.writeBytes(8, unityPlatform);
      appWriter.writeBytes(9, unityVersionBytes);
    }
    appWriter.writeEnum(10, deliveryMechanism);
  }

  public static void writeOsData(ProtoWriter osWriter, String osRelease, String osCodeName,
      boolean isRooted) throws IOException {
    ProtoBytes osReleaseBytes = ProtoBytes.fromUtf8(osRelease);
    ProtoBytes osCodeNameBytes = ProtoBytes.fromUtf8(osCodeName);
    // Field 8 message. The enum in field 1 is always written as 3, and the root flag follows in
    // field 4.
    osWriter.writeTag(8, 2);
    osWriter.writeRawVarint32(0 + ProtoWriter.computeEnumSize(1, 3) + ProtoWriter.computeBytesSize(2, osReleaseBytes) + ProtoWriter
        .computeBytesSize(3, osCodeNameBytes) + ProtoWriter.computeBoolSize(4));
    osWriter.writeEnum(1, 3);
    osWriter.writeBytes(2, osReleaseBytes);
    osWriter.writeBytes(3, osCodeNameBytes);
    osWriter.writeBool(4, isRooted);
  }

  public static void writeDeviceData(ProtoWriter deviceExWriter, int arch, String model,
      int availableProcessors, long totalRam, long diskSpace, boolean isEmulator,
      Map<DeviceIds.IdType, String> deviceIdentifiers, int state, String manufacturer, String modelClass)
      throws IOException {
    // Null strings stay null, and their fields are left out of the size.
    ProtoBytes modelBytes = toNullableBytes(model);
    ProtoBytes modelClassBytes = toNullableBytes(modelClass);
    ProtoBytes manufacturerBytes = toNullableBytes(manufacturer);
    deviceExWriter.writeTag(9, 2);
    int size = 0 + ProtoWriter.computeEnumSize(3, arch) + (modelBytes == null ? 0 : ProtoWriter
        .computeBytesSize(4, modelBytes)) + ProtoWriter
        .computeUInt32Size(5, availableProcessors) + ProtoWriter.computeUInt64Size(6, totalRam) + ProtoWriter
        .computeUInt64Size(7, diskSpace) + ProtoWriter.computeBoolSize(10);

    // Each identifier becomes a repeated field-11 message holding its type index in field 1 and
    // its value in field 2. The map is walked twice, once to size and once to write, and both
    // walks use measureMetadataEntry for the entry length.
    if (deviceIdentifiers != null) {
      for (Map.Entry<DeviceIds.IdType, String> id : deviceIdentifiers
          .entrySet()) {
        int entrySize = measureMetadataEntry(id.getKey(), id.getValue());
        size += ProtoWriter.computeTagSize(11) + ProtoWriter.computeRawVarint32Size(entrySize) + entrySize;
      }
    }

    size += ProtoWriter.computeUInt32Size(12, state) + (manufacturerBytes == null ? 0 : ProtoWriter
        .computeBytesSize(13, manufacturerBytes)) + (modelClassBytes == null ? 0 : ProtoWriter
        .computeBytesSize(14, modelClassBytes));

    deviceExWriter.writeRawVarint32(size);
    deviceExWriter.writeEnum(3, arch);
    deviceExWriter.writeBytes(4, modelBytes);
    deviceExWriter.writeUInt32(5, availableProcessors);
    deviceExWriter.writeUInt64(6, totalRam);
    deviceExWriter.writeUInt64(7, diskSpace);
    deviceExWriter.writeBool(10, isEmulator);
    if (deviceIdentifiers != null) {
      for (Map.Entry<DeviceIds.IdType, String> id : deviceIdentifiers
          .entrySet()) {
        deviceExWriter.writeTag(11, 2);
        deviceExWriter.writeRawVarint32(measureMetadataEntry(id.getKey(), id.getValue()));
        deviceExWriter.writeEnum(1, id.getKey().protobufIndex);
        deviceExWriter.writeBytes(2, ProtoBytes.fromUtf8(id.getValue()));
      }
    }
    deviceExWriter.writeUInt32(12, state);
    if (manufacturerBytes != null) {
      deviceExWriter.writeBytes(13, manufacturerBytes);
    }
    if (modelClassBytes != null) {
      deviceExWriter.writeBytes(14, modelClassBytes);
    }
  }

  public static void writeUserInfo(ProtoWriter userWriter, String id, String name, String email)
      throws IOException {
    // A null id becomes an empty string, so field 1 is always present. Name and email are sized
    // and written only when non-null.
    ProtoBytes idBytes = id == null ? ProtoBytes.fromUtf8("") : ProtoBytes.fromUtf8(id);
    ProtoBytes nameBytes = toNullableBytes(name);
    ProtoBytes userEmail = toNullableBytes(email);
    int size = 0 + ProtoWriter.computeBytesSize(1, idBytes);
    if (name != null) {
      size += ProtoWriter.computeBytesSize(2, nameBytes);
    }
    if (email != null) {
      size += ProtoWriter.computeBytesSize(3, userEmail);
    }
    userWriter.writeTag(6, 2);
    userWriter.writeRawVarint32(size);
    userWriter.writeBytes(1, idBytes);
    if (name != null) {
      userWriter.writeBytes(2, nameBytes);
    }
    if (email != null) {
      userWriter.writeBytes(3, userEmail);
    }
  }

  /**
   * Writes the field-10 event message. exception, thread, allThreads, allStackTraces and
   * fileSource are dereferenced without a null check, so all must be non-null.
   */
  public static void writeEvent(ProtoWriter writer, long timestamp, String sessionId,
      ExceptionInfo exception, Thread thread, StackTraceElement[] stackTrace,
      Thread[] allThreads, List<StackTraceElement[]> allStackTraces,
      Map<String, String> customAttributes, LogFileManager fileSource,
      ActivityManager.RunningAppProcessInfo appProcessInfo,
      int orientation, String packageName, String buildId, Float batteryVelocity, int batteryLevel,
      boolean proximityEnabled, long usedRamBytes, long diskUsedBytes) throws IOException {
    ProtoBytes packageNameBytes = ProtoBytes.fromUtf8(packageName);
    // Hyphens are stripped from the build id, so "ab-cd" becomes "abcd". A null build id leaves
    // field 4 out of the header.
    ProtoBytes buildIdBytes = (buildId == null) ? null : ProtoBytes.fromUtf8(buildId.replace("-", ""));
    // The log is read and then cleared before any event bytes are written, so it is cleared even
    // if a later write throws.
    ProtoBytes externalLogData = fileSource.logStore.getLogAsBytes();
    if (externalLogData == null) {
      Logging.getLogger().debug("CrashlyticsCore", "No log data to include with this event.");
    }
    fileSource.clearLog();
    writer.writeTag(10, 2);
    // Top-level size: timestamp and session id, then the application message (field 3), the device
    // message (field 5) and, when log bytes exist, a field-6 message wrapping them.
    int size = 0 + ProtoWriter.computeUInt64Size(1, timestamp) + ProtoWriter.computeBytesSize(2, ProtoBytes.fromUtf8(sessionId));

    // Computed once and reused below as the field-3 length prefix.
    int eventBytes = measureEvent(exception, thread, stackTrace, allThreads, allStackTraces, packageNameBytes, buildIdBytes, customAttributes, appProcessInfo, orientation);

    size += ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(eventBytes) + eventBytes;

    int deviceBytes = measureDevice(batteryVelocity, batteryLevel, orientation, usedRamBytes, diskUsedBytes);

    size += ProtoWriter.computeTagSize(5) + ProtoWriter.computeRawVarint32Size(deviceBytes) + deviceBytes;

    if (externalLogData != null) {
      int appLogsBytes = ProtoWriter.computeBytesSize(1, externalLogData);
      size += ProtoWriter.computeTagSize(6) + ProtoWriter.computeRawVarint32Size(appLogsBytes) + appLogsBytes;
    }

    writer.writeRawVarint32(size);
    writer.writeUInt64(1, timestamp);
    writer.writeBytes(2, ProtoBytes.fromUtf8(sessionId));

    writer.writeTag(3, 2);

    writer.writeRawVarint32(eventBytes);

    // Inside field 3, field 1 holds the execution message sized by measureStacks. It starts with
    // the crashing thread at importance 4, followed by every other thread at importance 0.
    writer.writeTag(1, 2);

    writer.writeRawVarint32(measureStacks(exception, thread, stackTrace, allThreads, allStackTraces, packageNameBytes, buildIdBytes));

    writeThread(writer, thread, stackTrace, 4, true);

    // allThreads[i] is paired with allStackTraces.get(i), so the list needs at least as many
    // entries as the array.
    for (int i = 0, len = allThreads.length; i < len; i++) {
      writeThread(writer, allThreads[i], allStackTraces.get(i), 0, false);
    }

    int value = 2;
    int count = 1;
    ExceptionInfo ex = exception;
    // Each cause is nested into the previous one; causes past the eighth are only counted.
    while (true) {
      // value is the field number: 2 for the top exception inside the execution message, and 6 for
      // each cause nested in the one before. Each length from measureException already includes
      // the causes below it, so writing them one after another yields valid nesting.
      writer.writeTag(value, 2);
      writer.writeRawVarint32(measureException(ex, count, 8));
      writer.writeBytes(1, ProtoBytes.fromUtf8(ex.className));
      String message = ex.localizedMessage;
      if (message != null) {
        writer.writeBytes(3, ProtoBytes.fromUtf8(message));
      }
      for (StackTraceElement frame : ex.frames) {
        writeFrame(writer, 4, frame, true);
      }
      ex = ex.cause;
      if (ex == null) {
        break;
      }
      if (count < 8) {
        count++;
        value = 6;
        continue;
      }
      // uniqueCount counts ex and every cause after it. With a chain of ten, the eighth is the
      // last nested and the ninth and tenth are counted, so field 7 gets 2, matching what
      // measureException adds at depth 8.
      int uniqueCount = 0;
      while (ex != null) {
        ex = ex.cause;
        uniqueCount++;
      }
      writer.writeUInt32(7, uniqueCount);
      break;
    }

    // Placeholder header in field 3 with two "0" strings and a zero number. Its size comes from
    // measureEmptyHeader.
    writer.writeTag(3, 2);

    writer.writeRawVarint32(measureEmptyHeader());

    writer.writeBytes(1, zeroValue);
    writer.writeBytes(2, zeroValue);
    writer.writeUInt64(3, 0L);

    // Field-4 header: two zero numbers, the package name and the optional build id, sized by
    // measureHeader.
    writer.writeTag(4, 2);

    writer.writeRawVarint32(measureHeader(packageNameBytes, buildIdBytes));

    writer.writeUInt64(1, 0L);
    writer.writeUInt64(2, 0L);

    writer.writeBytes(3, packageNameBytes);
    if (buildIdBytes != null) {
      writer.writeBytes(4, buildIdBytes);
    }

    // Each custom attribute is a field-2 message with key and value. A null value is written as an
    // empty string, as measureKeyValue assumes.
    if ((customAttributes != null) && (!customAttributes.isEmpty())) {
      for (Map.Entry<String, String> entry : customAttributes.entrySet()) {
        writer.writeTag(2, 2);

        writer.writeRawVarint32(measureKeyValue(entry.getKey(), entry.getValue()));

        writer.writeBytes(1, ProtoBytes.fromUtf8(entry.getKey()));

        String str = entry.getValue();
        if (str == null) {
          str = "";
        }
        writer.writeBytes(2, ProtoBytes.fromUtf8(str));
      }
    }

    if (appProcessInfo != null) {
      // True when the process was not in the foreground.
      writer.writeBool(3, appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    }

    // Orientation closes the application message. It is written again in the device message below.
    writer.writeUInt32(4, orientation);

    writer.writeTag(5, 2);

    writer.writeRawVarint32(measureDevice(batteryVelocity, batteryLevel, orientation, usedRamBytes, diskUsedBytes));

    // Battery velocity is a fixed32 float (wire type 5) written byte by byte, low byte first, as
    // protobuf requires for fixed-width fields.
    if (batteryVelocity != null) {
      float f = batteryVelocity.floatValue();
      writer.writeTag(1, 5);
      int m = Float.floatToRawIntBits(f);
      writer.writeRawByte((byte) (m & 0xFF));
      writer.writeRawByte((byte) (m >> 8 & 0xFF));
      writer.writeRawByte((byte) (m >> 16 & 0xFF));
      writer.writeRawByte((byte) (m >> 24 & 0xFF));
    }
    // Battery level uses zigzag encoding so negative values stay short: -1 is sent as 1 and 50 as
    // 100.
    writer.writeTag(2, 0);
    writer.writeRawVarint32(ProtoWriter.encodeZigZag32(batteryLevel));
    writer.writeBool(3, proximityEnabled);
    writer.writeUInt32(4, orientation);
    writer.writeUInt64(5, usedRamBytes);
    writer.writeUInt64(6, diskUsedBytes);
    // The same log bytes read earlier are wrapped as field 1 of a field-6 message.
    if (externalLogData != null) {
      writer.writeTag(6, 2);

      writer.writeRawVarint32(ProtoWriter.computeBytesSize(1, externalLogData));

      writer.writeBytes(1, externalLogData);
    }
  }

  /**
   * Writes one field-1 thread message: name, importance, and each frame as a repeated field 3
   * carrying the first flag.
   */
  private static void writeThread(ProtoWriter writer, Thread thread, StackTraceElement[] stackTrace,
      int importance, boolean first) throws IOException {
    writer.writeTag(1, 2);

    int i = measureThread(thread, stackTrace, importance, first);
    writer.writeRawVarint32(i);
    writer.writeBytes(1, ProtoBytes.fromUtf8(thread.getName()));
    writer.writeUInt32(2, importance);
    for (StackTraceElement s : stackTrace) {
      writeFrame(writer, 3, s, first);
    }
  }

  private static void writeFrame(ProtoWriter out, int i, StackTraceElement stack, boolean signal)
      throws IOException {
    out.writeTag(i, 2);

    int size = measureFrame(stack, signal);
    out.writeRawVarint32(size);
    if (stack.isNativeMethod()) {
      out.writeUInt64(1,
          (long) Math.max(stack.getLineNumber(), 0));
    } else {
      out.writeUInt64(1, 0L);
    }
    out.writeBytes(2, ProtoBytes.fromUtf8(stack.getClassName() + "." + stack
        .getMethodName()));
    if (stack.getFileName() != null) {
      out.writeBytes(3, ProtoBytes.fromUtf8(stack.getFileName()));
    }
    if ((!stack.isNativeMethod()) && (stack.getLineNumber() > 0)) {
      out.writeUInt64(4, (long) stack.getLineNumber());
    }
    out.writeUInt32(5, signal ? 4 : 0);
  }

  /**
   * Sizes the application message in writeEvent's order: execution message, custom attributes, the
   * optional background flag, then orientation.
   */
  private static int measureEvent(ExceptionInfo exception, Thread thread, StackTraceElement[] stackTrace, Thread[] threads, List<StackTraceElement[]> list, ProtoBytes packageName, ProtoBytes buildId, Map<String, String> map, ActivityManager.RunningAppProcessInfo appProcessInfo, int orientation) {
    int i = measureStacks(exception, thread, stackTrace, threads, list, packageName, buildId);
    int value = ProtoWriter.computeTagSize(1) + ProtoWriter.computeRawVarint32Size(i) + i;

    int trueSize = 0 + value;
    if (map != null) {
      i = 0;
      for (Map.Entry<String, String> keyValue : map.entrySet()) {
        value = measureKeyValue(keyValue.getKey(), keyValue.getValue());
        i += ProtoWriter.computeTagSize(2) + ProtoWriter.computeRawVarint32Size(value) + value;
      }
      trueSize += i;
    }
    if (appProcessInfo != null) {
      trueSize += ProtoWriter.computeBoolSize(3);
    }
    trueSize += ProtoWriter.computeUInt32Size(4, orientation);

    return trueSize;
  }

  /**
   * Sizes the execution message: each thread, the exception chain from depth 1 capped at 8, then
   * the two header messages.
   */
  private static int measureStacks(ExceptionInfo exception, Thread thread, StackTraceElement[] stack, Thread[] threads, List<StackTraceElement[]> list, ProtoBytes packageName, ProtoBytes buildId) {
    int i = measureThread(thread, stack, 4, true);
    int size = ProtoWriter.computeTagSize(1) + ProtoWriter.computeRawVarint32Size(i) + i;
    for (int j = 0, len = threads.length; j < len; j++) {
      i = measureThread(threads[j], list.get(j), 0, false);
      size += ProtoWriter.computeTagSize(1) + ProtoWriter.computeRawVarint32Size(i) + i;
    }
    int ex = measureException(exception, 1, 8);
    size += (ProtoWriter.computeTagSize(2) + ProtoWriter.computeRawVarint32Size(ex) + ex);

    int header = measureEmptyHeader();
    size += (ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(header) + header);

    int extra = measureHeader(packageName, buildId);
    size += (ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(extra) + extra);
    return size;
  }

  private static int measureKeyValue(String key, String value) {
    ProtoBytes keyBytes = ProtoBytes.fromUtf8(key);
    ProtoBytes valueBytes = ProtoBytes.fromUtf8(value == null ? "" : value);
    return ProtoWriter.computeBytesSize(1, keyBytes) + ProtoWriter.computeBytesSize(2, valueBytes);
  }

  /**
   * Sizes the device message. The float is counted only when batteryVelocity is non-null,
   * mirroring writeEvent.
   */
  private static int measureDevice(Float batteryVelocity, int batteryLevel, int orientation, long usedRam, long diskUsed) {
    int size = 0;
    if (batteryVelocity != null) {
      size += ProtoWriter.computeFloatSize();
    }
    size += ProtoWriter.computeSInt32Size(batteryLevel);
    size += ProtoWriter.computeBoolSize(3) + ProtoWriter.computeUInt32Size(4, orientation) + ProtoWriter
        .computeUInt64Size(5, usedRam) + ProtoWriter.computeUInt64Size(6, diskUsed);

    return size;
  }

  /**
   * depth is the current nesting depth, starting at 1. Causes are nested until the depth
   * reaches maxDepth. Past that, the remaining causes are only counted into field 7.
   */
  private static int measureException(ExceptionInfo exceptionInfo, int depth, int maxDepth) {
    int size = 0;
    size += ProtoWriter.computeBytesSize(1, ProtoBytes.fromUtf8(exceptionInfo.className));
    if (exceptionInfo.localizedMessage != null) {
      size += ProtoWriter.computeBytesSize(3, ProtoBytes.fromUtf8(exceptionInfo.localizedMessage));
    }
    StackTraceElement[] frames = exceptionInfo.frames;
    for (StackTraceElement frame : frames) {
      int frameSize = measureFrame(frame, true);
      size += ProtoWriter.computeTagSize(4) + ProtoWriter.computeRawVarint32Size(frameSize) + frameSize;
    }
    if (exceptionInfo.cause != null) {
      if (depth >= maxDepth) {
        int causeCount = 0;
        ExceptionInfo cause = exceptionInfo.cause;
        while (cause != null) {
          causeCount++;
          cause = cause.cause;
        }
        size += ProtoWriter.computeUInt32Size(7, causeCount);
      } else {
        // Each nesting level adds a field-6 tag and length prefix around the cause's own size.
        int causeSize = measureException(exceptionInfo.cause, depth + 1, maxDepth);
        size += (ProtoWriter.computeTagSize(6) + ProtoWriter.computeRawVarint32Size(causeSize) + causeSize);
      }
    }
    return size;
  }

  /**
   * Must match the three fields writeEvent writes for the field-3 placeholder header.
   */
  private static int measureEmptyHeader() {
    int size = 0;
    size += ProtoWriter.computeBytesSize(1, zeroValue);
    size += ProtoWriter.computeBytesSize(2, zeroValue);
    return size + ProtoWriter.computeUInt64Size(3, 0L);
  }

  /**
   * Fields 1 and 2 are zero varints of 2 bytes each. Field 4 is omitted when buildId is null.
   */
  private static int measureHeader(ProtoBytes packageName, ProtoBytes buildId) {
    int size = 0;
    size += ProtoWriter.computeUInt64Size(1, 0L);
    size += ProtoWriter.computeUInt64Size(2, 0L);
    size += ProtoWriter.computeBytesSize(3, packageName);
    if (buildId != null) {
      size += ProtoWriter.computeBytesSize(4, buildId);
    }
    return size;
  }

  /**
   * Mirrors writeFrame's conditions for fields 1, 3 and 4.
   */
  private static int measureFrame(StackTraceElement frame, boolean signal) {
    int size = 0;
    if (frame.isNativeMethod()) {
      size += ProtoWriter.computeUInt64Size(1, (long) Math
          .max(frame.getLineNumber(), 0));
    } else {
      size += ProtoWriter.computeUInt64Size(1, 0L);
    }
    size += ProtoWriter.computeBytesSize(2, ProtoBytes.fromUtf8(frame.getClassName() + "." + frame.getMethodName()));
    if (frame.getFileName() != null) {
      size += ProtoWriter.computeBytesSize(3, ProtoBytes.fromUtf8(frame.getFileName()));
    }
    if ((!frame.isNativeMethod()) && (frame.getLineNumber() > 0)) {
      size += ProtoWriter.computeUInt64Size(4, (long) frame.getLineNumber());
    }
    return size + ProtoWriter.computeUInt32Size(5, signal ? 2 : 0);
  }

  /**
   * Size of one field-11 entry: the type index plus the UTF-8 value.
   */
  private static int measureMetadataEntry(DeviceIds.IdType idType, String value) {
    return ProtoWriter.computeEnumSize(1, idType.protobufIndex) + ProtoWriter.computeBytesSize(2, ProtoBytes.fromUtf8(value));
  }

  /**
   * Mirrors writeThread, passing signal into each frame's size.
   */
  private static int measureThread(Thread thread, StackTraceElement[] stack, int importance, boolean signal) {
    int size = 0;
    size += ProtoWriter.computeBytesSize(1, ProtoBytes.fromUtf8(thread.getName()));
    size += ProtoWriter.computeUInt32Size(2, importance);
    for (StackTraceElement s : stack) {
      int frameSize = measureFrame(s, signal);
      size += ProtoWriter.computeTagSize(3) + ProtoWriter.computeRawVarint32Size(frameSize) + frameSize;
    }
    return size;
  }

  /**
   * Keeps null as null so callers can leave optional fields out.
   */
  private static ProtoBytes toNullableBytes(String s) {
    return s == null ? null : ProtoBytes.fromUtf8(s);
  }
}
