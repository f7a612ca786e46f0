/*
 * Sends play, pause, reset, file-source and Spotify login commands to a player service by posting
 * numbered Messages through a Messenger the caller supplies. Each helper builds one Message, puts
 * any arguments in a Bundle under fixed upper-case keys, and sends it without waiting for a reply.
 * A RemoteException from a send is printed and swallowed, so callers get no failure signal.
 */
package com.drareria.irisplayer

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.annotation.Keep

@Keep
class Iris {
    companion object {
        // 18: request pause
        fun requestPause(msgService: Messenger) = try {
                msgService.send(Message.obtain(null, 18));
            } catch (e: RemoteException) {
                e.printStackTrace()
        }

        // 16: request play
        fun requestPlay(msgService: Messenger) = try {
                msgService.send(Message.obtain(null, 16));
            } catch (e: RemoteException) {
                e.printStackTrace()
        }

        // 9: reset
        fun reset(msgService: Messenger) = try {
                msgService.send(Message.obtain(null, 9));
            } catch (e: RemoteException) {
                e.printStackTrace()
        }

        // 21: set URI file descriptor
        fun setUriFd(msgService: Messenger, id: Long, fd: Long, offset: Long, length: Long) = try {
            val msg = Message.obtain(null, 21)
            val b = Bundle()
            b.run {
                // The receiver must read these exact key strings, so ID, FD, OFFSET and LENGTH
                // cannot be renamed on one side only.
                putLong ("ID", id)
                putLong("FD", fd)
                putLong("OFFSET", offset)
                putLong("LENGTH", length)
            }

            msg.data = b

            msgService.send(msg)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        // 3: log the native player in to Spotify with an access token
        fun connectSpotify(msgService: Messenger, token: String) = try {
            val msg = Message.obtain(null, 3)
            // The token travels as plain Bundle data under the key TOKEN.
            msg.data = Bundle().apply { putString("TOKEN", token) }
            msgService.send(msg)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

    }
}
