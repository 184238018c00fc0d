/*
 * Opens a socket connection for a network client on a background thread. It stores the socket and
 * both data streams on the client, starts the lock and message-reader threads, records the time
 * and sends an opening packet. A connection-closer thread is started first and runs alongside the
 * attempt. If any step throws, it waits half a second and then closes the client and refreshes the
 * popup, provided a listener exists and verbose is still false.
 */
package dorrara;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

public final class SocketConnector implements Runnable 
{
    public SocketConnector(NetworkClient client, String url) 
    {
        this.client = client;
        this.url = url;
    }

    public final void run() 
    {
        // Cleared before the closer thread starts, so only a change made during this attempt can
        // make the failure path return early.
        NetworkClient.verbose = false;
        new Thread(new ConnectionCloser(this)).start();
        // closing is true for the whole attempt and is cleared only after every step has
        // succeeded, so a failure leaves it true.
        this.client.closing = true;
        this.client.connected = true;

        try 
        {
            NetworkClient target = this.client;
            String address = this.url;
            
            NetworkClient.setSocket(target, (SocketConnection)Connector.open(address));
           
            // Both streams are stored on the client before any of the threads below are started.
            NetworkClient.setOutput(this.client, ((OutputConnection)NetworkClient.getSocket(this.client)).openDataOutputStream());
           
            this.client.inputStream = ((InputConnection)NetworkClient.getSocket(this.client)).openDataInputStream();
          
            (new Thread(NetworkClient.getLock(this.client))).start();
            
            this.client.thread = new Thread(new MessageReader(this.client));
            this.client.thread.start();
            // lastActivity is stamped just before the opening packet is sent.
            this.client.lastActivity = System.currentTimeMillis();
            NetworkClient.sendPacket(this.client, new ByteStreamBuffer((byte)-40));
            
            this.client.closing = false;
            
            PacketDispatcher listener = this.client.listener;
            Camera.resetCamera();
        } 
        catch(Exception e) 
        {
            try 
            {
                // Waits 500 ms before checking verbose. If the sleep is interrupted, the wait
                // simply ends early.
                Thread.sleep(500);
            }
            catch(InterruptedException ignored) 
            {
            }

            if(NetworkClient.verbose) 
            {
                return;
            }

            // Cleanup and the popup refresh run only when a listener is registered, and this path
            // reads Game.popup without a null check.
            if(this.client.listener != null) 
            {
                this.client.close2();
                PacketDispatcher listener = this.client.listener;
                Game.popup.refresh();
            }
        }
    }

    /**
     * Returns codes 1 to 5 unchanged and 0 otherwise.
     */
    private static int lookupCode(int code) 
    {
        switch (code) 
        {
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

    private final String url;
    public final NetworkClient client;
    
}
