package app.iris;

import app.iris.packet.Packet;
import app.iris.packet.PacketFactory;
import app.iris.param.EventField;

import j.k;
import j.u.i;

import java.util.List;
import java.util.Map;

/**
 * Lookup tables that turn numeric ids into display names, plus the fixed list of requests built
 * once when the class loads.
 */
public final class CommandTables {
    /**
     * Ids 522 and 16385 also appear in dspCommandNames, and 522 means something different there,
     * so the table must be picked by vendor. In commandRequests, vendor 10 ids are found here and
     * vendor 21 ids in dspCommandNames.
     */
    public static final Map<Integer, String> commandNames = i.L(new k(265, "Set standby time"), new k(393, "Get standby time"), new k(650, "Get voice prompt state"), new k(522, "Set voice prompt state"), new k(770, "Get battery level"), new k(772, "Get QCC firmware"), new k(16385, "Enable notification"), new k(558, "Set data endpoint mode"), new k(1600, "Upgrade connect"), new k(1601, "Upgrade disconnect"), new k(1602, "Upgrade control"), new k(1, "Upgrade start request"), new k(2, "Upgrade start confirm"), new k(3, "Upgrade data bytes request"), new k(4, "Upgrade data"), new k(7, "Upgrade abort request"), new k(8, "Upgrade abort confirm"), new k(11, "Upgrade transfer complete"), new k(12, "Upgrade transfer complete response"), new k(14, "Upgrade in progress response"), new k(15, "Upgrade commit request"), new k(16, "Upgrade commit confirm"), new k(17, "Upgrade error"), new k(18, "Upgrade complete"), new k(19, "Upgrade sync request"), new k(20, "Upgrade sync confirm"), new k(21, "Upgrade start data request"), new k(22, "Upgrade validation done request"), new k(23, "Upgrade validation done confirm"), new k(31, "Upgrade error response"));

    public static final Map<Integer, String> dspCommandNames = i.L(new k(0, "DSP"), new k(260, "Set device name"), new k(388, "Get device name"), new k(513, "Get paired device list"), new k(514, "Set device state"), new k(515, "Forget device"), new k(517, "Get serial number"), new k(518, "Set serial number"), new k(519, "Get LED state"), new k(520, "Set LED state"), new k(521, "Set LED power"), new k(522, "Get LED power"), new k(2048, "Get Iris state"), new k(16385, "Enable notification"));

    /**
     * Several ids here (1, 4, 7, 11, 12) also name upgrade steps in commandNames, so the two
     * tables cannot be merged into one map.
     */
    public static final Map<Integer, String> dspOtaCommandNames = i.L(new k(0, "Get"), new k(1, "Set"), new k(4, "DSP Power down"), new k(5, "Set Iris Enabled"), new k(6, "Set Iris Disabled"), new k(7, "Get DSP firmware"), new k(10, "Ready for DSP OTA"), new k(11, "Send DSP OTA"), new k(12, "DSP OTA done"), new k(13, "Call started"), new k(14, "Call ended"));

    public static final Map<Integer, String> audioSettingNames = i.L(new k(0, "Integration"), new k(1, "EQ Mode"), new k(2, "Attenuation"), new k(3, "Intensity"));

    /**
     * Keys 9, 65 and 66 are the same values passed to EventField for the notification requests
     * below.
     */
    public static final Map<Integer, String> deviceTypeNames = i.L(new k(9, "Charger"), new k(65, "Iris pairing"), new k(66, "Iris"), new k(18, "Upgrade"));

    public static final List<Packet> commandRequests;

    static {
        // The size must equal the number of slots filled below, or the list ends up with null
        // entries.
        Packet[] requests = new Packet[18];
        PacketFactory factory = PacketFactory.INSTANCE;
        Packet nameRequest = new Packet();
        nameRequest.vendorId = 21;
        nameRequest.commandId = 388;
        nameRequest.payload = null;
        requests[0] = nameRequest;
        Packet serialRequest = new Packet();
        serialRequest.vendorId = 21;
        serialRequest.commandId = 517;
        serialRequest.payload = null;
        requests[1] = serialRequest;
        Packet qccFirmwareRequest = new Packet();
        qccFirmwareRequest.vendorId = 10;
        qccFirmwareRequest.commandId = 772;
        qccFirmwareRequest.payload = null;
        requests[2] = qccFirmwareRequest;
        // The DSP firmware query goes through dspCommand with id 7, the "Get DSP firmware" entry
        // in dspOtaCommandNames, not through a vendor packet.
        requests[3] = factory.dspCommand(7, new byte[0]);
        Packet batteryRequest = new Packet();
        batteryRequest.vendorId = 10;
        batteryRequest.commandId = 770;
        batteryRequest.payload = null;
        requests[4] = batteryRequest;
        Packet irisStateRequest = new Packet();
        irisStateRequest.vendorId = 21;
        irisStateRequest.commandId = 2048;
        irisStateRequest.payload = null;
        requests[5] = irisStateRequest;
        Packet ledStateRequest = new Packet();
        ledStateRequest.vendorId = 21;
        ledStateRequest.commandId = 519;
        ledStateRequest.payload = null;
        requests[6] = ledStateRequest;
        Packet ledPowerRequest = new Packet();
        ledPowerRequest.vendorId = 21;
        ledPowerRequest.commandId = 522;
        ledPowerRequest.payload = null;
        requests[7] = ledPowerRequest;
        Packet voicePromptRequest = new Packet();
        voicePromptRequest.vendorId = 10;
        voicePromptRequest.commandId = 650;
        voicePromptRequest.payload = null;
        requests[8] = voicePromptRequest;
        requests[9] = factory.standbyTimeRequest();
        // Arguments 0 to 3 are the keys of audioSettingNames, one request per setting.
        requests[10] = factory.audioSettingRequest(0);
        requests[11] = factory.audioSettingRequest(1);
        requests[12] = factory.audioSettingRequest(2);
        requests[13] = factory.audioSettingRequest(3);
        requests[14] = factory.pairedDevicesRequest();
        // Id 16385 enables notifications. The Iris and pairing events go to vendor 21, but the
        // charger event goes to vendor 10.
        EventField irisEvent = new EventField(66);
        Packet irisNotification = new Packet();
        irisNotification.vendorId = 21;
        irisNotification.commandId = 16385;
        irisNotification.payload = irisEvent;
        requests[15] = irisNotification;
        EventField irisPairingEvent = new EventField(65);
        Packet irisPairingNotification = new Packet();
        irisPairingNotification.vendorId = 21;
        irisPairingNotification.commandId = 16385;
        irisPairingNotification.payload = irisPairingEvent;
        requests[16] = irisPairingNotification;
        EventField chargerEvent = new EventField(9);
        Packet chargerNotification = new Packet();
        chargerNotification.vendorId = 10;
        chargerNotification.commandId = 16385;
        chargerNotification.payload = chargerEvent;
        requests[17] = chargerNotification;
        // The list keeps the array order, so the requests run in the order of the slots above.
        commandRequests = i.I(requests);
    }
}
