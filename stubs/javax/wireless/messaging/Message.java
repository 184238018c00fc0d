// Stand-in for the JSR-120 (Wireless Messaging API) interface, which no package registry serves:
// only the members that the game calls, and the getters the tests read.
package javax.wireless.messaging;

public interface Message {
    void setAddress(String address);

    String getAddress();
}
