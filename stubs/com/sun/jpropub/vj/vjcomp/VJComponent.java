/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp;

import java.awt.Component;
import java.beans.Beans;
import java.util.Vector;

/**
 * A component of the builder: a bean with numbered ports. The builder calls VJComponentInit(String)
 * after creating it, and receiveMessage when a message reaches one of its input ports.
 */
public abstract class VJComponent {
    private Object  bean;
    private Vector  ports = new Vector();       // a port's index is its place here

    public abstract void VJComponentInit(String name);

    public abstract void receiveMessage(Object data, int index);

    /**
     * Records the bean and the ports, numbering them 0, 1, 2... in array order.
     */
    public void VJComponentInit(Object bean, VJPort[] ports) {
        this.bean = bean;
        for (int i = 0; i < ports.length; i++)
            addDynamicPort(ports[i]);
    }

    public Object getEnclosedBean() {
        return bean;
    }

    public Component getUIComponent() {
        return (Component) bean;
    }

    /**
     * The stand-in builder runs every component alike, so it keeps nothing of this.
     */
    public void setTransitional(boolean b) {
    }

    public boolean isRunTime() {
        return !Beans.isDesignTime();
    }

    /**
     * Gives the port the index after the last port.
     */
    public void addDynamicPort(VJPort port) {
        port.iIndex = ports.size();
        ports.addElement(port);
    }

    /**
     * Takes the port out (its index becomes -1) and numbers the ports after it anew.
     */
    public void removeDynamicPort(VJPort port) {
        ports.removeElement(port);
        port.iIndex = -1;
        for (int i = 0; i < ports.size(); i++)
            ((VJPort) ports.elementAt(i)).iIndex = i;
    }

    /**
     * Host side: connects output port outIndex to input port inIndex of the target.
     */
    public void connect(int outIndex, VJComponent target, int inIndex) {
        ((VJPort) ports.elementAt(outIndex)).inputs.addElement(target.ports.elementAt(inIndex));
    }

    /**
     * Host side: puts the data into input port index.
     */
    public void putMessage(Object data, int index) {
        ((VJPort) ports.elementAt(index)).receive(data);
    }
}
