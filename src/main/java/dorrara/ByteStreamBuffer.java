/*
 * Wraps a byte array for either writing or reading through Data streams, tagged with a kind byte.
 * The one-argument constructor sets up an in-memory output stream, and toByteArray later returns
 * what was written to it. The two-argument constructor reads the given array through getInStream.
 * closeStreams closes whichever side exists.
 */
package dorrara;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteStreamBuffer
{

    /**
     * Leaves both streams null and kind at 0, so both getters return null and toByteArray throws
     * NullPointerException on this form.
     */
    public ByteStreamBuffer()
    {
        outBuffer = null;
        outStream = null;
        inBuffer = null;
        inStream = null;
    }

    public ByteStreamBuffer(byte kind)
    {
        outBuffer = null;
        outStream = null;
        inBuffer = null;
        inStream = null;
        this.kind = kind;
        outBuffer = new ByteArrayOutputStream();
        outStream = new DataOutputStream(outBuffer);
    }

    public ByteStreamBuffer(byte kind, byte data[])
    {
        outBuffer = null;
        outStream = null;
        inBuffer = null;
        inStream = null;
        this.kind = kind;
        inBuffer = new ByteArrayInputStream(data);
        inStream = new DataInputStream(inBuffer);
    }

    /**
     * Only the writing form has outBuffer, so calling this on a reading buffer throws
     * NullPointerException. It returns the bytes written so far.
     */
    public final byte[] toByteArray()
    {
        return outBuffer.toByteArray();
    }

    public final DataInputStream getInStream()
    {
        return inStream;
    }

    public final DataOutputStream getOutStream()
    {
        return outStream;
    }

    /**
     * An IOException ends the method quietly, and if closing inStream throws, outStream is left
     * open.
     */
    public final void closeStreams()
    {
        try
        {
            if(inStream != null)
                inStream.close();
            if(outStream == null)
                return;
            outStream.close();
            return;
        }
        catch(IOException ex)
        {
            return;
        }
    }

    private static int bufferCaseValue(int caseIndex)
    {
        switch(caseIndex)
        {
        case 1:
            return 530 - 529;

        case 2:
            return 589 - 386 ^ 0xc9;

        case 3:
            return 862 - 859;

        case 4:
            return 536 - 212 ^ 0x140;

        case 5:
            return 20 - 15;
        }
        return 0;
    }

    public byte kind;
    private ByteArrayOutputStream outBuffer;
    private DataOutputStream outStream;
    private ByteArrayInputStream inBuffer;
    private DataInputStream inStream;
}
