/*
 * Contract for a packet payload field: serialise, parse, describe, and fold into device state.
 */
package app.iris.param;

import app.device.ble.IrisState;

import okio.Buffer;

public interface Parameter {
    IrisState apply(IrisState irisState);

    void read(Buffer buffer) throws java.io.EOFException;

    String value();

    void write(Buffer buffer);
}
