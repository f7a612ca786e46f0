package app.iris.param;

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
    public void write(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        buffer.C0(this.event);
    }

    @Override
    public void read(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        // The value is not masked, so codes above 127 come back negative and must be keyed that
        // way in eventNames.
        this.event = buffer.readByte();
    }

    @Override
    public IrisState apply(IrisState currentState) {
        j.z.c.j_2.e(currentState, "currentState");
        return currentState;
    }

    @Override
    public String value() {
        int event = this.event;
        // Codes missing from eventNames show as "Unknown event".
        String value = CommandTables.eventNames.getOrDefault(event, "Unknown event");
        return value;
    }
}
