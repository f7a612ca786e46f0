/*
 * Maps a message's type and code to a Parameter subclass, then lets that object consume the
 * buffer. create chooses a code table by whether type is 21. For some codes it peeks the first
 * buffer byte to pick by sub-type, and readField does that peek for code 16387. The chosen object
 * then runs its own read on the same buffer, so the peeked byte is still the first byte it sees.
 * The factory keeps no state of its own.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Type-specific field instances
 * This class reads from a message buffer
 */
public final class FieldFactory {

    /**
     * Shared instance; the class holds no other fields, so one object can serve every caller.
     */
    public static final FieldFactory INSTANCE = new FieldFactory();

    /**
     * Creates the field for the given type and code and reads it from the buffer.
     */
    public final Parameter create(int type, int code, okio.Buffer reader, boolean rssiPacket) {
        Intrinsics.checkNotNullParameter(reader, "buffer");
        Parameter param;
        // Type 21 has its own code table, and every other type shares this first one, whose
        // fallback is BytesParam. Code 522 differs between the tables: a BooleanFlagParam here, a
        // PercentField under type 21.
        if (type != 21) {
            switch (code) {
                case 265:
                    // The trailing int is a bit mask of arguments to replace with defaults; 3 sets
                    // bits 1 and 2, so both values passed here are replaced.
                    param = new TimeoutField(0, 0, 3);
                    break;
                case 393:
                    param = new TimeoutField(0, 0, 3);
                    break;
                case 522:
                    param = new BooleanFlagParam(false, 1);
                    break;
                case 650:
                    param = new BooleanFlagParam(false, 1);
                    break;
                case 770:
                    param = new VoltageParam(0, 1);
                    break;
                case 772:
                    param = new VersionField(0, 0, 0, 7);
                    break;
                case 1602:
                    param = new CodeDataField(0, null, 3);
                    break;
                case 16385:
                    param = new EventField(0, 1);
                    break;
                case 16387:
                    // readField only peeks byte 0, so for sub-type 9 the StatusField then reads
                    // that same 9 as its status. Likewise, 65 becomes a HexBytesField tag.
                    param = readField(reader);
                    break;
                default:
                    param = new BytesParam(null, 1);
                    break;
            }
        } else {
            switch (code) {
                case 0:
                    // sub-type byte, read through a source wrapping the buffer
                    switch (reader.getByte(0)) {
                        case 0:
                            param = new ScaledField(0, 0.0f, 3);
                            break;
                        case 1:
                            param = new ScaledField(0, 0.0f, 3);
                            break;
                        case 5:
                            param = new VersionParam(0, (byte) 0, 0, 7);
                            break;
                        case 6:
                            param = new VersionParam(0, (byte) 0, 0, 7);
                            break;
                        case 7:
                            param = new StringField(null, 1);
                            break;
                        case 10:
                            param = new OptionalFlagParam(null, 1);
                            break;
                        case 11:
                            // rssiPacket only matters for sub-types 11 and 12. For 12 without it,
                            // the result is the same class as the default branch.
                            if (rssiPacket) {
                                param = new SequencedFlagsField(0, 0, 3);
                                break;
                            } else {
                                param = new SequencedDataField(0, null, 3);
                                break;
                            }
                        case 12:
                            if (rssiPacket) {
                                param = new TwoByteField(0, 0, 3);
                                break;
                            } else {
                                param = new VersionParam(0, (byte) 0, 0, 7);
                                break;
                            }
                        default:
                            // unknown field type
                            param = new VersionParam(0, (byte) 0, 0, 7);
                            break;
                    }
                    break;
                case 260:
                    param = new BytesParam(null, 1);
                    break;
                case 388:
                    param = new StringParam(null, 1);
                    break;
                case 513:
                    param = new DeviceListParam(null, 1);
                    break;
                case 517:
                    param = new SerialField(null, 1);
                    break;
                case 522:
                    param = new PercentField(0f, 1);
                    break;
                case 2048:
                    param = new AutoFlagField(false, 1);
                    break;
                case 16385:
                    param = new EventField(0, 1);
                    break;
                case 16387:
                    param = readField(reader);
                    break;
                case 519:
                    param = new FlagField(false, 1);
                    break;
                case 520:
                    param = new BytesParam(null, 1);
                    break;
                default:
                    param = new BytesParam(null, 1);
                    break;
            }
        }
        // If read throws partway, fields set before the failure keep their new values and the rest
        // keep their constructor defaults; the object is still returned.
        try {
            // fields do not have to parse successfully
            param.read(reader);
        } catch (Exception ignored) {
        }
        return param;
    }

    /**
     * Creates the field matching the sub-type byte at the start of the buffer.
     */
    public final Parameter readField(okio.Buffer buffer) {
        Objects.requireNonNull(buffer);
        // getByte leaves the buffer position where it was, so the returned field's read starts at
        // this sub-type byte.
        byte subType = buffer.getByte(0);
        // Sub-types 9 and 66 both give a StatusField, whose apply later routes them to different
        // IrisState arguments. Any other value falls back to BytesParam.
        switch (subType) {
            case 9:
                return new StatusField(0, false, 3);
            case 18:
                return new IndexedDataField(0, 0, null, 7);
            case 65:
                return new HexBytesField(0, null, 3);
            case 66:
                return new StatusField(0, false, 3);
            default:
                return new BytesParam(null, 1);
        }
    }
}
