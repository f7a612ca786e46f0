package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.iris.CommandTables;
import app.device.ble.IrisState;

/**
 * Carries one event code and never changes the state.
 */
public final class EventField implements Parameter {

    public int event;

    public EventField(int event, int i) {
        if ((i & 1) != 0) {
            event = 0;
        }
        this.event = event;
    }

    /**
     * Takes the event as given, with no default applied.
     */
    public EventField(int event) {
        this.event = event;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.writeByte(this.event);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // The value is not masked, so codes above 127 come back negative and must be keyed that
        // way in deviceTypeNames.
        this.event = buffer.readByte();
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        return currentState;
    }

    @Override
    public String value() {
        int event = this.event;
        // Codes missing from deviceTypeNames show as "Unknown event".
        String value = CommandTables.deviceTypeNames.getOrDefault(event, "Unknown event");
        return value;
    }
}
