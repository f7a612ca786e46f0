/*
 * Static lookup tables that turn numeric identifiers into readable names, plus a fixed, ordered
 * list of eighteen request packets built once when the class loads. The name maps are kept apart
 * because some keys repeat across them with different meanings. Each hand-built packet pairs a
 * command value with an identifier that appears in one of those maps. Entries built by
 * PacketFactory take their contents from it, so only the hand-built ones can be read off here.
 */
package app.iris;

import app.iris.packet.Packet;
import app.iris.packet.PacketFactory;
import app.iris.param.EventField;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import java.util.List;
import java.util.Map;

public final class CommandTables {
    /**
     * Keys 770, 772, 650 and 16385 reappear as the length of the command-10 requests below. Key
     * 522 means Set voice prompt state here but Get LED power in dspCommandNames, so naming a
     * number correctly depends on picking the right map.
     */
    public static final Map<Integer, String> commandNames = MapsKt.mapOf(new Pair<>(265, "Set standby time"), new Pair<>(393, "Get standby time"), new Pair<>(650, "Get voice prompt state"), new Pair<>(522, "Set voice prompt state"), new Pair<>(770, "Get battery level"), new Pair<>(772, "Get QCC firmware"), new Pair<>(16385, "Enable notification"), new Pair<>(558, "Set data endpoint mode"), new Pair<>(1600, "Upgrade connect"), new Pair<>(1601, "Upgrade disconnect"), new Pair<>(1602, "Upgrade control"), new Pair<>(1, "Upgrade start request"), new Pair<>(2, "Upgrade start confirm"), new Pair<>(3, "Upgrade data bytes request"), new Pair<>(4, "Upgrade data"), new Pair<>(7, "Upgrade abort request"), new Pair<>(8, "Upgrade abort confirm"), new Pair<>(11, "Upgrade transfer complete"), new Pair<>(12, "Upgrade transfer complete response"), new Pair<>(14, "Upgrade in progress response"), new Pair<>(15, "Upgrade commit request"), new Pair<>(16, "Upgrade commit confirm"), new Pair<>(17, "Upgrade error"), new Pair<>(18, "Upgrade complete"), new Pair<>(19, "Upgrade sync request"), new Pair<>(20, "Upgrade sync confirm"), new Pair<>(21, "Upgrade start data request"), new Pair<>(22, "Upgrade validation done request"), new Pair<>(23, "Upgrade validation done confirm"), new Pair<>(31, "Upgrade error response"));

    /**
     * Holds the length value of every command-21 request below: 388, 517, 2048, 519, 522 and
     * 16385.
     */
    public static final Map<Integer, String> dspCommandNames = MapsKt.mapOf(new Pair<>(0, "DSP"), new Pair<>(260, "Set device name"), new Pair<>(388, "Get device name"), new Pair<>(513, "Get paired device list"), new Pair<>(514, "Set device state"), new Pair<>(515, "Forget device"), new Pair<>(517, "Get serial number"), new Pair<>(518, "Set serial number"), new Pair<>(519, "Get LED state"), new Pair<>(520, "Set LED state"), new Pair<>(521, "Set LED power"), new Pair<>(522, "Get LED power"), new Pair<>(2048, "Get Iris state"), new Pair<>(16385, "Enable notification"));

    /**
     * A separate key space: key 1 reads Set here but Upgrade start request in commandNames.
     */
    public static final Map<Integer, String> dspOtaCommandNames = MapsKt.mapOf(new Pair<>(0, "Get"), new Pair<>(1, "Set"), new Pair<>(4, "DSP Power down"), new Pair<>(5, "Set Iris Enabled"), new Pair<>(6, "Set Iris Disabled"), new Pair<>(7, "Get DSP firmware"), new Pair<>(10, "Ready for DSP OTA"), new Pair<>(11, "Send DSP OTA"), new Pair<>(12, "DSP OTA done"), new Pair<>(13, "Call started"), new Pair<>(14, "Call ended"));

    /**
     * Keys 0 to 3 are the same values passed to createSimple for requests 10 through 13.
     */
    public static final Map<Integer, String> audioSettingNames = MapsKt.mapOf(new Pair<>(0, "Integration"), new Pair<>(1, "EQ Mode"), new Pair<>(2, "Attenuation"), new Pair<>(3, "Intensity"));

    /**
     * Keys 9, 65 and 66 are the device types carried by the three notification requests at the end
     * of the list.
     */
    public static final Map<Integer, String> deviceTypeNames = MapsKt.mapOf(new Pair<>(9, "Charger"), new Pair<>(65, "Iris pairing"), new Pair<>(66, "Iris"), new Pair<>(18, "Upgrade"));

    /**
     * Fixed-size list backed by the request array; its Packet objects are shared, so assigning one
     * of their fields changes it for every reader.
     */
    public static final List<Packet> commandRequests;

    static {
        // The size must equal the number of slots filled below; an unfilled slot would stay null
        // in the list.
        Packet[] requests = new Packet[18];
        PacketFactory factory = PacketFactory.INSTANCE;
        // Hand-built get requests set payload to null and put the request identifier in length,
        // for example 388, which dspCommandNames names Get device name.
        Packet nameRequest = new Packet();
        nameRequest.command = 21;
        nameRequest.length = 388;
        nameRequest.payload = null;
        requests[0] = nameRequest;
        Packet serialRequest = new Packet();
        serialRequest.command = 21;
        serialRequest.length = 517;
        serialRequest.payload = null;
        requests[1] = serialRequest;
        Packet qccFirmwareRequest = new Packet();
        qccFirmwareRequest.command = 10;
        qccFirmwareRequest.length = 772;
        qccFirmwareRequest.payload = null;
        requests[2] = qccFirmwareRequest;
        // Factory-built entry with an empty byte payload; its command and length come from
        // PacketFactory.
        requests[3] = factory.createChecksummed(7, new byte[0]);
        Packet batteryRequest = new Packet();
        batteryRequest.command = 10;
        batteryRequest.length = 770;
        batteryRequest.payload = null;
        requests[4] = batteryRequest;
        Packet irisStateRequest = new Packet();
        irisStateRequest.command = 21;
        irisStateRequest.length = 2048;
        irisStateRequest.payload = null;
        requests[5] = irisStateRequest;
        Packet ledStateRequest = new Packet();
        ledStateRequest.command = 21;
        ledStateRequest.length = 519;
        ledStateRequest.payload = null;
        requests[6] = ledStateRequest;
        Packet ledPowerRequest = new Packet();
        ledPowerRequest.command = 21;
        ledPowerRequest.length = 522;
        ledPowerRequest.payload = null;
        requests[7] = ledPowerRequest;
        Packet voicePromptRequest = new Packet();
        voicePromptRequest.command = 10;
        voicePromptRequest.length = 650;
        voicePromptRequest.payload = null;
        requests[8] = voicePromptRequest;
        // Slots 9 to 14 come wholly from PacketFactory; slots 10 to 13 differ only in the
        // argument, 0 to 3.
        requests[9] = factory.createFlagged();
        requests[10] = factory.createSimple(0);
        requests[11] = factory.createSimple(1);
        requests[12] = factory.createSimple(2);
        requests[13] = factory.createSimple(3);
        requests[14] = factory.createDefault();
        // Each notification packet uses length 16385, which is Enable notification in both name
        // maps, and an EventField naming the device type: 66 for Iris, 65 for Iris pairing, 9 for
        // Charger.
        EventField irisEvent = new EventField(66);
        Packet irisNotification = new Packet();
        irisNotification.command = 21;
        irisNotification.length = 16385;
        irisNotification.payload = irisEvent;
        requests[15] = irisNotification;
        EventField irisPairingEvent = new EventField(65);
        Packet irisPairingNotification = new Packet();
        irisPairingNotification.command = 21;
        irisPairingNotification.length = 16385;
        irisPairingNotification.payload = irisPairingEvent;
        requests[16] = irisPairingNotification;
        EventField chargerEvent = new EventField(9);
        Packet chargerNotification = new Packet();
        // Unlike the two Iris notifications, the charger one uses command 10, the command shared
        // by the requests whose identifiers are keyed in commandNames.
        chargerNotification.command = 10;
        chargerNotification.length = 16385;
        chargerNotification.payload = chargerEvent;
        requests[17] = chargerNotification;
        // Wraps the array without copying; list order is slot order, 0 to 17.
        commandRequests = ArraysKt.asList(requests);
    }
}
