/*
 * Loads an archive of named entries into memory, from a classpath resource or a byte array, then
 * serves entries by exact name as byte arrays, images or streams. The constructor reads a one-byte
 * entry count, then for each entry a length byte, that many name bytes and an unsigned 16-bit
 * size, then every entry body in one block. Names and bodies are XOR-decrypted with a repeating
 * key. The static instance, set by open or openBytes, is what loadImage reads and dispose clears.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class ResourcePack {
   /**
    * This is null after dispose or before any open, and loadImage then throws
    * NullPointerException.
    */
   public static ResourcePack instance;
   /**
    * Filled in the static block with the first five stringTable entries.
    */
   public static final String[] strings;
   private String path;
   private int count;
   private String[] names;
   /**
    * Bodies sit back to back in data, so each offset is the previous offset plus the previous
    * size; for example, sizes 10 and 20 put the second entry 10 bytes after the first.
    */
   private int[] offsets;
   private int[] sizes;
   private byte[] key;
   private int keyLength;
   private byte[] data;
   /**
    * Counts header bytes: one for the entry count, plus the name length and 3 more for each entry.
    */
   private int headerSize;
   private DataInputStream input;
   private static final String[] stringTable = new String[1090 - 651 - (297 - 101 ^ 362)];

   public static void dispose() {
      if(instance != null) {
         instance.close();
      }

      instance = null;
      System.gc();
   }

   public static Image loadImage(String name) {
      // A fixed suffix from the string table is appended to the name before the lookup, so callers
      // pass the bare name; an absent entry gives null.
      return instance.getImage(new StringBuffer(String.valueOf(name)).append(stringTable[(0xf3 ^ 734) - (580 - 417 ^ 32) ^ (317 - 22 ^ 139)]).toString());
   }

   public static void open(String path) {
      instance = new ResourcePack(path, (byte[])null);
   }

   public static void openBytes(byte[] bytes) {
      instance = new ResourcePack("", bytes);
   }

   public ResourcePack() {
      // This constructor reads nothing, so count stays zero and every lookup finds no entry.
      this.key = new byte[] {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
      this.keyLength = this.key.length;
   }

   public ResourcePack(String path, byte[] bytes) {
      this.key = new byte[] {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
      this.keyLength = this.key.length;
      int offset = 478 - 390 ^ 88;
      int total = 536 - 536;
      this.path = path;
      this.headerSize = 0x184 ^ 388;
      // A null array means reading the resource at path, which getResourceAsStream resolves
      // against this class's package unless it begins with a slash.
      if(bytes == null) {
         this.input = new DataInputStream(this.getClass().getResourceAsStream(this.path));
      } else {
         this.input = new DataInputStream(new ByteArrayInputStream(bytes));
      }

      if(this.input == null) {
         instance = null;
      } else {
         try {
            this.count = this.input.readUnsignedByte();
            ++this.headerSize;
            this.names = new String[this.count];
            this.offsets = new int[this.count];
            this.sizes = new int[this.count];

            for(int i = 0; i < this.count; ++i) {
               byte nameLength;
               // The length is read as a signed byte, so a value above 127 becomes negative; new
               // byte[] then throws, and the catch below ends loading.
               byte[] name = new byte[nameLength = this.input.readByte()];
               this.input.read(name);
               this.decrypt(name);
               this.names[i] = new String(name);
               this.offsets[i] = offset;
               // Each entry body is at most 65535 bytes, since its size is an unsigned 16-bit
               // value.
               this.sizes[i] = this.input.readUnsignedShort();
               offset += this.sizes[i];
               total += this.sizes[i];
               // The 3 covers the single length byte and the two size bytes.
               this.headerSize += nameLength + 3;
            }

            this.data = new byte[total];
            // readFully throws if the stream ends before the summed sizes are read, and the
            // exception then skips decryption.
            this.input.readFully(this.data);
            this.decrypt(this.data);
         } catch (Exception e) {
            // the error text is built but not reported
            new StringBuffer(String.valueOf(path)).append(stringTable[5]).append(e.toString()).toString();
         }

         // Runs after success or failure alike, so no stream stays open after construction; all
         // later lookups read only data.
         this.close();
      }
   }

   private void decrypt(byte[] bytes) {
      int length = bytes.length;

      for(int i = 808 - 399 ^ 409; i < length; ++i) {
         // The key cycles from index 0 for each array passed in, so it restarts for every name and
         // for the body block; with a 15-byte key, byte 16 uses key[1].
         bytes[i] = (byte)(bytes[i] ^ this.key[i % this.keyLength]);
      }

   }

   public final void close() {
      try {
         if(this.input == null) {
            return;
         }

         this.input.close();
      } catch (IOException e) {
         // A failed close is ignored, so the constructor never throws from here.
         ;
      }

   }

   public final byte[] readBytes(String name) throws Exception {
      int i = 670 - 670;

      while(i < this.count) {
         // The search is linear and case-sensitive, and with duplicate names the first entry in
         // header order wins.
         if(this.names[i].compareTo(name) == 0) {
            byte[] bytes = new byte[this.sizes[i]];
            // The caller gets a copy, so changing it leaves the pack's data intact.
            System.arraycopy(this.data, this.offsets[i], bytes, 0, this.sizes[i]);
            return bytes;
         }

         ++i;
      }

      // Unlike getImage and openStream, which return null, a missing name here throws.
      throw new Exception(new StringBuffer(stringTable[7]).append(name).append(stringTable[8]).toString());
   }

   public final Image getImage(String name) {
      int i = 612 - 612 ^ 660 - 660;

      while(i < this.count) {
         if(this.names[i].compareTo(name) == 0) {
            // The image is decoded straight from the shared data array, with no copy made.
            return Image.createImage(this.data, this.offsets[i], this.sizes[i]);
         }

         ++i;
      }

      return null;
   }

   public final InputStream openStream(String name) {
      int i = 721 - 415 ^ 306;

      while(i < this.count) {
         if(this.names[i].compareTo(name) == 0) {
            byte[] bytes = new byte[this.sizes[i]];
            System.arraycopy(this.data, this.offsets[i], bytes, 0, this.sizes[i]);
            // The stream wraps its own copy, so reading it does not move any shared position.
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            return stream;
         }

         ++i;
      }

      return null;
   }

   /**
    * Maps codes 1 through 5 to fixed results and any other code to 0.
    */
   private static int mapCode(int code) {
      switch(code) {
      case 1:
         return 847 ^ 846;
      case 2:
         return 2;
      case 3:
         return 3;
      case 4:
         return 105 ^ 109;
      case 5:
         return 5;
      default:
         return 0;
      }
   }

   private static void decodeStrings(String encoded, int seed, String[] target, int start) {
      char[] chars = encoded.toCharArray();

      for(int i = 564 - 97 ^ 467; i < chars.length; ++i) {
         int mask;
         switch(i % 7) {
         case 0:
            mask = 64682;
            break;
         case 1:
            mask = 45561;
            break;
         case 2:
            mask = 48207;
            break;
         case 3:
            mask = 21594;
            break;
         case 4:
            mask = 46677;
            break;
         case 5:
            mask = 58860;
            break;
         default:
            mask = 34032;
         }

         chars[i] ^= seed ^ mask;
      }

      // each entry is a length character followed by that many characters
      int pos = 0;
      int index = start;
      while(pos < chars.length) {
         char length = chars[pos];
         pos++;
         target[index] = new String(chars, pos, length).intern();
         pos += length;
         index++;
      }

   }

   static {
      // The table is decoded first, then the first five entries are copied into a separate array,
      // so replacing an element of strings does not change stringTable.
      decodeStrings("", 2234, stringTable, 0);
      int mask = 0x657C4A18;
      String[] exported = new String[5];
      exported[0] = stringTable[1147 - 221 - (464 ^ 590)];
      exported[421 - 420] = stringTable[1];
      exported[152 - 150] = stringTable[2];
      exported[944 - 941] = stringTable[3];
      exported[4] = stringTable[4];
      strings = exported;
   }
}
