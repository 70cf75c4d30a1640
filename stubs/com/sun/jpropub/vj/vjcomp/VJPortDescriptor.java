/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp;

import java.beans.FeatureDescriptor;

/**
 * Describes a port: its name, its description and whether it is an input or an output.
 */
public class VJPortDescriptor extends FeatureDescriptor {
    public static final int IN_ONLY = 0;
    public static final int OUT_ONLY = 1;

    private int iType;

    public VJPortDescriptor(String name, String description, int type, int n, Class component) {
        setName(name);
        setShortDescription(description);
        iType = type;
    }

    public int getType() {
        return iType;
    }
}
