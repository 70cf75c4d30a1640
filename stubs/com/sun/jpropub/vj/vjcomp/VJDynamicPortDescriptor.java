/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp;

/**
 * Describes a port added at design time.
 */
public class VJDynamicPortDescriptor extends VJPortDescriptor {

    public VJDynamicPortDescriptor(VJPort port, String name, String description, int type, int n, Class component) {
        super(name, description, type, n, component);
    }
}
