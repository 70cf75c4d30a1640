/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp;

import com.sun.jpropub.vj.vjcomp.util.VJTransfer;

import java.util.Vector;

/**
 * A port of a component. Data sent out of an output port goes through its transfer, then through
 * the transfer of each input port connected to it, to that input's component.
 */
public class VJPort {
    private VJComponent owner;
    private VJTransfer  transfer;
    Vector              inputs = new Vector();  // input ports connected to this output
    int                 iIndex = -1;            // set by the owner

    public VJPort(VJComponent owner, VJTransfer transfer) {
        this.owner = owner;
        this.transfer = transfer;
    }

    public int getIndex() {
        return iIndex;
    }

    public void sendMessage(Object data) {
        Object value = transfer.transfer(data);

        for (int i = 0; i < inputs.size(); i++)
            ((VJPort) inputs.elementAt(i)).receive(value);
    }

    void receive(Object data) {
        owner.receiveMessage(transfer.transfer(data), iIndex);
    }
}
