/*
 * Runs a command session with one BLE device: packets are queued, framed and written one at a time
 * to the command characteristic, and replies come back through the CommandListener methods.
 * onComplete clears the write acknowledgement and onConfirm clears the awaited reply, each then
 * calling updateTimeout, which releases the next queued packet, so at most one command is
 * outstanding. Received payloads are folded into deviceState and published on deviceStateFlow.
 * Firmware updates go either through a GaiaManager when pendingFile is set, or as checksummed 0x15
 * segments queued from firmwareFile, with progress published on progressState.
 */
package app.device.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import app.bluetooth.bond.BondStateReceiver
import app.iris.upgrade.GaiaManager
import app.common.popup.AppUtils
import app.iris.CommandTables
import app.iris.IrisGattCallback
import app.iris.log.LogListener
import app.iris.log.LogStatus
import app.iris.log.LogType
import app.iris.packet.Packet
import app.iris.param.FieldFactory
import app.iris.param.HexBytesField
import app.iris.param.SequencedFlagsField
import app.iris.param.TwoByteField
import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.MutableStateFlow
import okio.Buffer
import okio.buffer
import okio.source

@SuppressLint("MissingPermission")
class BleDeviceSession(
    val device: BluetoothDevice,
    val callback: DeviceVariant,
    @JvmField val gattCallbacks: LogListener
) : CommandListener {

    val deviceName: String? = device.name
    val deviceAddress: String? = device.address

    /**
     * Set while a sent command still awaits its confirming reply; only unencrypted commands
     * outside an update set it, and only they get a 15-second TimeoutTask.
     */
    @JvmField var writePending = false
    /**
     * Set on every write until onComplete reports the write acknowledged; sendNextCommand sends
     * nothing while either flag is set.
     */
    @JvmField var waitingForAck = false
    /**
     * Number of state requests still unanswered; updateTimeout counts it down and marks the state
     * available when it reaches 0.
     */
    private var retryCount = 0
    private var timeoutTask: TimerTask? = null
    /**
     * ATT MTU stored by onProgress; it is read only when a GaiaManager is created.
     */
    private var mtu = 32

    /**
     * A file here selects the GaiaManager path in startFirmwareUpdate and is consumed by it;
     * firmwareFile is used only when this is null.
     */
    var pendingFile: File? = null
    var firmwareFile: File? = null

    /**
     * totalChunks counts queued data segments and sentChunks counts confirmed SequencedFlagsField
     * replies; their ratio is the upload percentage.
     */
    private var totalChunks = 0
    private var sentChunks = 0

    val progressState = MutableStateFlow(IrisUpgradeState())
    internal var deviceState = IrisState()
    val deviceStateFlow = MutableStateFlow(deviceState)
    val packetHandler: IrisGattCallback = IrisGattCallback(this)

    var transferState: BondStateReceiver? = null

    var fileTransfer: GaiaManager? = null
    private var updating = false

    /**
     * Packets wait here in FIFO order until both flags are clear; reset drops them.
     */
    @JvmField val commandQueue: ArrayDeque<Packet> = ArrayDeque()

    /**
     * Applies a received packet to the device state
     */
    override fun onRequest(packet: Packet) {

        // update state
        deviceState = packet.payload?.apply(deviceState) ?: deviceState
        deviceStateFlow.value = deviceState.copy()

        // A 0x4003 reply carrying a HexBytesField with tag 0x41 triggers a follow-up command 0x15
        // with length 0x201 and no payload; any other reply only updates the state.
        if (packet.length == 0x4003 && packet.payload is HexBytesField) {
            val field = packet.payload as HexBytesField

            if (field.tag.toInt() == 0x41) {

                val command = Packet().apply {
                    this.command = 0x15
                    this.length = 0x201
                    this.payload = null
                }
                enqueueCommand(command)
            }
        }
    }

    /**
     * Applies a confirmed packet and tracks the update progress
     */
    override fun onConfirm(packet: Packet) {
        // The reply ends the outstanding command, so the 15-second timeout is cancelled before the
        // state is applied.
        writePending = false
        timeoutTask?.cancel()
        timeoutTask = null

        deviceState = packet.payload?.apply(deviceState) ?: deviceState

        if (packet.payload is SequencedFlagsField) {
            // Example: with 40 data segments queued, the 10th confirmation gives 10 / 40 * 100 =
            // 25.0 percent.
            sentChunks++
            val progress = sentChunks.toFloat() / totalChunks * 100
            progressState.value = progressState.value.copy(
                uploadProgress = progress.toDouble(), status = "Data transfer"
            )
        }

        // wait before ending the update process
        if (packet.payload is TwoByteField) {
            progressState.value = progressState.value.copy(status = "Please wait")
            // After 15 seconds on a Timer thread the session clears the progress, forgets the
            // device state and deletes the firmware file, then onTransferFinished requests the
            // state again, since available is now false.
            val task = object : TimerTask() {
                override fun run() {
                    progressState.value = IrisUpgradeState(false, 0.0, "")
                    updating = false
                    setDeviceState(IrisState())
                    firmwareFile?.delete()
                    firmwareFile = null
                    onTransferFinished()
                }
            }

            val timer = Timer()
            val oneSecond: Long = 1000
            timer.schedule(task, 15 * oneSecond)
        }

        // Runs on every confirmation, releasing the next queued command once waitingForAck is also
        // clear.
        updateTimeout()
    }

    /**
     * Requests the device state and resumes a running file transfer
     */
    fun onTransferFinished() {
        // Queues all state requests and sets retryCount to their count, so updateTimeout marks the
        // state available once that many exchanges have completed; each sendNextCommand call sends
        // at most one, as the first write sets waitingForAck.
        if (!deviceState.available) {
            val commands = CommandTables.commandRequests
            retryCount = commands.size
            for (command in commands) {
                // enqueue commands
                commandQueue.addLast(command)
                sendNextCommand()
            }
        }
        // During a GAIA update, if the transport still reports an upgrade in progress, the
        // exchange restarts with the same command 18 and 1600 packet that startFirmwareUpdate
        // sends.
        if (updating) {
            val apt = fileTransfer
            if (apt != null) {
                apt.client?.sessionActive = false
            }
            if (apt != null && apt.transport.isUpgrading) {
                if (apt.notifying) {
                    apt.setGaiaEnabled(true)
                }
                apt.sendCommand(18)
                apt.sendPacket(apt.buildPacket(1600, byteArrayOf()))
            }
        }
    }

    /**
     * Connection state changes from BLE gatt operations
     */
    override fun onError(connection: Response) {
        // Done resumes the session; an error resets it only outside an update, so the update state
        // is kept through an error.
        if (connection is Response.Done) {
            onTransferFinished()
        } else if (connection is Response.Error && !updating) {
            reset()
        }
    }

    /**
     * Increase the MTU size after the MTU is negotiated
     */
    override fun onProgress(mtu: Int) {
        this.mtu = mtu
    }

    /**
     * Callback listeners on ACK from the device confirming the write was received
     */
    override fun onComplete() {
        // The write was acknowledged; writePending may still hold the queue until onConfirm.
        waitingForAck = false
        updateTimeout()
    }

    private fun sendNextCommand() {
        if (writePending || waitingForAck) {
            return
        }
        if (commandQueue.isNotEmpty()) {
            val command = commandQueue.removeFirst()
            waitingForAck = true
            // Encrypted commands and commands sent during an update wait only for the write
            // acknowledgement, not for a confirming reply.
            writePending = !updating && !command.encrypted
            AppUtils.logPacket(command)
            // Stores the command's length value as lastPacketId and the BUSY log entry on
            // packetHandler before writing.
            packetHandler.lastPacketId = command.length
            val transfer =
                AppUtils.createLogEntry(command, LogType.SEND, LogStatus.BUSY)
            packetHandler.transferState = transfer
            packetHandler.responseSink?.onLogMessage(transfer)
            packetHandler.commandCharacteristic?.let { characteristic ->
                // two header shorts, optional status byte, then the payload
                val buffer = Buffer()
                buffer.writeShort(command.command)
                // Encryption is flagged in the top bit of the length: length 0x0201 sent encrypted
                // becomes 0x8201.
                buffer.writeShort(if (command.encrypted) command.length or 0x8000 else command.length)
                command.keyIndex?.let { status -> buffer.writeByte(status.toInt()) }
                command.payload?.write(buffer)
                // okio writes shorts big-endian, so command 0x15 becomes the bytes 00 15.
                characteristic.setValue(buffer.readByteArray())
            }
            // WRITE_TYPE_DEFAULT is a write with response.
            packetHandler.commandCharacteristic?.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
            packetHandler.commandCharacteristic?.let { characteristic ->
                packetHandler.gatt?.writeCharacteristic(characteristic)
            }
            // The TimeoutTask is kept in timeoutTask so onConfirm can cancel it.
            if (writePending) {
                val timer =
                    Timer()
                val timeout =
                    TimeoutTask(
                        this
                    )
                timer.schedule(
                    timeout,
                    15000L
                )
                timeoutTask = timeout
            }
        }
    }

    fun startFirmwareUpdate() {
        val ptDSPFile = pendingFile
        if (ptDSPFile != null) {
            pendingFile = null
            fileTransfer = GaiaManager(this).apply {
                packetHandler.gaiaManager = this
                transport.setEnabled(true)
                setGaiaEnabled(true)
                // Leaves room for the 3-byte ATT header and 4 more bytes: the default MTU of 32
                // gives 25, an MTU of 247 gives 240.
                mtuSize = mtu - 3 - 4
            }
            updating = true
            progressState.value = IrisUpgradeState(true, 0.0, "")
            fileTransfer?.let { fileTransfer ->
                if (!fileTransfer.transport.isUpgrading) {
                    fileTransfer.sendCommand(18)
                    fileTransfer.transport.firmwareFile = ptDSPFile
                    fileTransfer.sendPacket(fileTransfer.buildPacket(1600, byteArrayOf()))
                }
            }
        } else {
            val transferFile = firmwareFile
            // The segment path runs only when the last character of the reported DSP firmware is a
            // digit above 3: "1.4" passes, "1.3" does not, and a non-digit makes parseInt throw
            // NumberFormatException.
            if (transferFile != null && (deviceState.dspFirmware.isNotEmpty()) &&
                (Integer.parseInt(deviceState.dspFirmware.takeLast(1)) > 3)
            ) {
                val chunkSize = 128

                // Counters start from zero for each transfer so the percentage in onConfirm covers
                // this file only.
                totalChunks = 0
                sentChunks = 0

                progressState.value = IrisUpgradeState(true, 0.0, "")

                progressState.value = progressState.value.copy(
                    status = "Updating"
                )
                val preDFU = transferFile.source().buffer()

                run {
                    // first segment
                    val segmentRaw = byteArrayOf()
                    var byteBuilder = Buffer()
                    byteBuilder.writeByte(0x0a)
                    byteBuilder.writeByte(0)
                    byteBuilder.writeByte(0)
                    byteBuilder.write(segmentRaw)
                    var segment = byteBuilder.readByteArray()

                    // checksum of the segment goes into byte 1
                    var hash = 0x00.toByte()
                    for (b in segment) {
                        // Subtracting each byte while byte 1 is still zero makes the finished
                        // segment sum to 0 modulo 256: the start segment 0A 00 00 gets F6 in byte
                        // 1, since 0 - 0x0A wraps to 0xF6.
                        hash = (hash - b).toByte()
                    }
                    segment[1] = hash
                    byteBuilder = Buffer()
                    byteBuilder.write(segment)
                    val sDSPFile = FieldFactory.INSTANCE.create(
                        0x15,
                        0,
                        byteBuilder,
                        false
                    )
                    var composite: Packet = Packet()
                    composite.command = 0x15
                    composite.length = 0
                    composite.payload = sDSPFile
                    enqueueCommand(composite)
                    var packetCount = 0
                    while (!preDFU.exhausted()) {
                        // data segments, numbered from 0
                        byteBuilder = Buffer()
                        // writeByte keeps the low 8 bits, so the numbering wraps after 255.
                        byteBuilder.writeByte(packetCount)
                        val segmentSize =
                            if (preDFU.buffer.size > chunkSize) chunkSize.toLong() else preDFU.buffer.size
                        val segmentRaw = preDFU.readByteArray(segmentSize)
                        byteBuilder.write(segmentRaw)
                        val rawData = byteBuilder.readByteArray()
                        byteBuilder = Buffer()
                        byteBuilder.writeByte(0x0b)
                        byteBuilder.writeByte(0)
                        // Byte 2 holds the size of the numbered chunk, one more than its data: 129
                        // for a full chunk, 45 for the 44-byte example.
                        byteBuilder.writeByte(rawData.size)
                        byteBuilder.write(rawData)
                        segment = byteBuilder.readByteArray()

                        // checksum of the segment goes into byte 1
                        hash = 0x00.toByte()
                        for (b in segment) {
                            hash = (hash - b).toByte()
                        }
                        segment[1] = hash
                        byteBuilder = Buffer()
                        byteBuilder.write(segment)
                        val sDSPFile = FieldFactory.INSTANCE.create(
                            0x15,
                            0,
                            byteBuilder,
                            false
                        )
                        composite = Packet()
                        composite.command = 0x15
                        composite.length = 0
                        composite.payload = sDSPFile
                        packetCount++
                        totalChunks++

                        enqueueCommand(
                            composite
                        )
                    }

                    // last segment
                    byteBuilder = Buffer()
                    byteBuilder.writeByte(0x0c)
                    byteBuilder.writeByte(0)
                    byteBuilder.writeByte(0)
                    // segmentRaw is the empty start array here, so the end segment becomes 0C F4
                    // 00.
                    byteBuilder.write(segmentRaw)
                    segment = byteBuilder.readByteArray()

                    // checksum of the segment goes into byte 1
                    hash = 0x00.toByte()
                    for (b in segment) {
                        hash = (hash - b).toByte()
                    }
                    segment[1] = hash
                    byteBuilder = Buffer()
                    byteBuilder.write(segment)
                    val endRequest = FieldFactory.INSTANCE.create(
                        0x15,
                        0,
                        byteBuilder,
                        false
                    )
                    composite = Packet()
                    composite.command = 0x15
                    composite.length = 0
                    composite.payload = endRequest
                    enqueueCommand(
                        composite
                    )
                }

                // The file is deleted once all segments are queued; the packets are sent later
                // from the queue.
                transferFile.delete()
                firmwareFile = null
            }
        }
    }

    /**
     * Adding and trying to send in one step sends the packet at once when nothing is in flight.
     */
    fun enqueueCommand(packet: Packet) {
        commandQueue.addLast(packet)
        sendNextCommand()
    }

    private fun updateTimeout() {
        // Acts only once both flags are clear; retryCount stops at 0, and every call made while it
        // is 0 marks the state available again.
        if (!writePending && !waitingForAck) {
            if (retryCount > 0) {
                retryCount--
            }

            // the state becomes available once the queued requests are answered
            if (retryCount == 0) {
                setDeviceState(deviceState.copy(available = true))
            }
            sendNextCommand()
        }
    }

    fun reset() {
        // Clears the queue and both flags so the next enqueueCommand sends straight away; progress
        // keeps its values but upgrading becomes false.
        deviceState = IrisState()
        commandQueue.clear()
        writePending = false
        waitingForAck = false
        updating = false
        setDeviceState(IrisState())
        progressState.value = progressState.value.copy(upgrading = updating)
    }

    /**
     * Keeps the held state and the published flow in step.
     */
    private fun setDeviceState(state: IrisState) {
        deviceState = state
        deviceStateFlow.value = state
    }
}
