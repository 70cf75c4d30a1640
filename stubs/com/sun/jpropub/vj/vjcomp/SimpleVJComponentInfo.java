/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp;

import java.beans.SimpleBeanInfo;

/**
 * What the builder loads to learn of a component; loadImage finds an image next to the subclass.
 */
public abstract class SimpleVJComponentInfo extends SimpleBeanInfo {

    public abstract VJComponentDescriptor getVJComponentDescriptor();

    public abstract VJPortDescriptor[] getVJPortDescriptors();
}
