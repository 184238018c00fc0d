/*
 * Action that forwards execute to whatever LabelPanel.getOwner returns for the panel given at
 * construction, looking the owner up again on every call.
 */
package dorrara;

public final class DelegatingAction implements Action {
    private LabelPanel target;
    
    public DelegatingAction(LabelPanel target) {
        this.target = target;
    }

    public final void execute() {
        LabelPanel.getOwner(this.target).execute();
    }

    private static int indexToCount(int idx) {
        switch (idx) {
        case 1: return 1;
        case 2: return 2;
        case 3: return 3;
        case 4: return 4;
        case 5: return 5;
        default:  return 0;
        } 
    }
}
