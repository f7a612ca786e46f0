package app.iris.param;

import app.device.ble.IrisState;

import j0.e_2;

/**
 * Packet payload with a wire form, a readable value and an effect on IrisState.
 */
public interface Parameter {
    IrisState apply(IrisState irisState);

    void read(e_2 buffer);

    String value();

    void write(e_2 buffer);
}
