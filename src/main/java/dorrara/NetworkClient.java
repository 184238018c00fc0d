/*
 * One client is shared by the whole program. connect starts a thread running SocketConnector with
 * this client and a URL. send passes packets to the CommandQueueRunner built with this client.
 * sendPacket is the static route into the synchronized writer, and the static setters install the
 * socket and output stream. Each packet is a kind byte, a two-byte high-first length and the
 * payload. Once encrypted is set, each byte is XORed with cipherKey at a wrapping write position,
 * and decryptByte does the same for incoming bytes with its own read position.
 */
package dorrara;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class NetworkClient {
   private static NetworkClient instance = new NetworkClient();
   private DataOutputStream outputStream;
   public DataInputStream inputStream;
   public PacketDispatcher listener;
   private SocketConnection socket;
   public boolean connected;
   public boolean closing;
   private final CommandQueueRunner lock = new CommandQueueRunner(this);
   private Thread readThread;
   public Thread thread;
   private int bytesSent;
   public int retryCount;
   public boolean encrypted;
   public byte[] cipherKey = null;
   private byte readKeyPos;
   private byte writeKeyPos;
   public long lastActivity;
   public static boolean verbose = false;
   /**
    * 829 ^ 829 is 0.
    */
   public static int connectionCount = 829 ^ 829;

   public static NetworkClient getInstance() {
      return instance;
   }

   public final boolean isConnected() {
      return this.connected;
   }

   public final void setListener(PacketDispatcher listener) {
      this.listener = listener;
   }

   public final void connect(String url) {
      // connect does nothing while connected or closing. It clears encrypted, so the new session
      // starts sending plain bytes.
      if (!this.connected && !this.closing) {
         this.encrypted = false;
         this.socket = null;
         this.readThread = new Thread(new SocketConnector(this, url));
         this.readThread.start();
      }
   }

   public final void send(ByteStreamBuffer packet) {
      this.lock.enqueue(packet);
   }

   /**
    * synchronized so that two callers cannot mix the bytes of their packets on the stream.
    */
   private synchronized void writePacket(ByteStreamBuffer packet) {
      byte[] packetData = packet.toByteArray();

      try {
         byte packetId;
         // When encrypted is true, cipherKey must already be set, because encryptByte reads from
         // it.
         if (this.encrypted) {
            packetId = this.encryptByte(packet.kind);
            this.outputStream.writeByte(packetId);
         } else {
            this.outputStream.writeByte(packet.kind);
         }

         if (packetData != null) {
            int length = packetData.length;
            if (this.encrypted) {
               // 812 - 804 is 8, so the high byte goes first, in the same order as writeShort. A
               // length of 300 is sent as 0x01 then 0x2C.
               packetId = this.encryptByte((byte)(length >> 812 - 804));
               this.outputStream.writeByte(packetId);
               packetId = this.encryptByte((byte)length);
               this.outputStream.writeByte(packetId);
            } else {
               this.outputStream.writeShort(length);
            }

            if (this.encrypted) {
               // The payload is encrypted in place, so the array from toByteArray holds encrypted
               // bytes afterwards.
               for (int index = 361 - 361; index < packetData.length; index++) {
                  packetData[index] = this.encryptByte(packetData[index]);
               }
            }

            this.outputStream.write(packetData);
            // 264 - 74 is 190, and 190 ^ 187 is 5, so a 10-byte payload adds 15 to bytesSent.
            this.bytesSent += (264 - 74 ^ 187) + packetData.length;
         } else {
            // A packet with no data still sends a zero length; 48 ^ 48 is 0.
            this.outputStream.writeShort(48 ^ 48);
            // 548 - 245 is 303, and 303 ^ 0x12a is 5, the same overhead as the data branch.
            this.bytesSent += 548 - 245 ^ 0x12a;
         }

         this.outputStream.flush();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   private byte encryptByte(byte value) {
      // Takes the key byte at writeKeyPos, moves on by 1 and wraps by the key length. With a
      // 4-byte key the positions run 0, 1, 2, 3, 0.
      byte key = this.cipherKey[this.writeKeyPos];
      this.writeKeyPos = (byte)(this.writeKeyPos + (755 - 754));
      byte result = (byte)(key & 0xff ^ value & 0xff);
      if (this.writeKeyPos >= this.cipherKey.length) {
         this.writeKeyPos = (byte)(this.writeKeyPos % this.cipherKey.length);
      }

      return result;
   }

   public final void close2() {
      this.resetConnection();
   }

   private void resetConnection() {
      // Clearing the key and both positions means the next encrypted session starts both
      // directions at key position 0.
      this.cipherKey = null;
      this.readKeyPos = (byte)0;
      this.writeKeyPos = (byte)0;

      try {
         this.connected = false;
         this.closing = false;
         if (this.socket != null) {
            this.socket.close();
            this.socket = null;
         }

         if (this.outputStream != null) {
            this.outputStream.close();
            this.outputStream = null;
         }

         if (this.inputStream != null) {
            this.inputStream.close();
            this.inputStream = null;
         }

         this.thread = null;
         System.gc();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static SocketConnection getSocket(NetworkClient client) {
      return client.socket;
   }

   public static void setSocket(NetworkClient client, SocketConnection socket) {
      client.socket = socket;
   }

   public static void setOutput(NetworkClient client, DataOutputStream output) {
      client.outputStream = output;
   }

   public static CommandQueueRunner getLock(NetworkClient client) {
      return client.lock;
   }

   public static void sendPacket(NetworkClient client, ByteStreamBuffer packet) {
      client.writePacket(packet);
   }

   public static void disconnect(NetworkClient client) {
      client.resetConnection();
   }

   public static byte decryptByte(NetworkClient client, byte value) {
      byte key = client.cipherKey[client.readKeyPos];
      client.readKeyPos = (byte)(client.readKeyPos + (445 - 444));
      // 100 ^ 155 is 255, so the value is masked to 0xff just as in encryptByte.
      byte result = (byte)(key & 0xff ^ value & (100 ^ 155));
      if (client.readKeyPos >= client.cipherKey.length) {
         client.readKeyPos = (byte)(client.readKeyPos % client.cipherKey.length);
      }

      return result;
   }

   private static int mapIndex(int idx) {
      switch (idx) {
         case 1:
            return 1;
         case 2:
            return 2;
         case 3:
            return 3;
         case 4:
            return 4;
         case 5:
            return 5;
         default:
            return 0;
      }
   }
}
