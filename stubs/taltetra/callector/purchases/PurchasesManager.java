// Stand-in for the billing side (no store here): nobody is a subscriber. Only a test's own
// subclass answers otherwise.
package taltetra.callector.purchases;

public class PurchasesManager {

    public boolean isSubscriber() {
        return false;
    }
}
