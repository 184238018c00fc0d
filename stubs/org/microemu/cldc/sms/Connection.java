// Stand-in for the SMS billing service behind Connector.open("sms://...") in MicroEmulator, which
// looks up org.microemu.cldc.<scheme>.Connection. Every send is refused (the purchase stays unpaid)
// unless a test's own call to allowNextSend() lets exactly one through; what got through is kept in sent,
// and openConnections counts the connections opened and not yet closed.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    /** The messages that were let through, as TextMessage objects. */
    public static final Vector sent = new Vector();
    private static int allowed;
    public static int openConnections;

    private String address;

    public static synchronized void allowNextSend() {
        allowed++;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        address = name;
        openConnections++;
        return this;
    }

    public Message newMessage(String type) {
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    public void send(Message message) throws IOException {
        synchronized (Connection.class) {
            if (allowed == 0) {
                throw new IOException("SMS refused: not paid");
            }
            allowed--;
        }
        sent.addElement(message);
    }

    public void close() {
        openConnections--;
    }

    static final class Text implements TextMessage {
        private String address;
        private String text;

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }

        public String getPayloadText() {
            return text;
        }
    }
}
