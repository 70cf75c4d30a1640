/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp;

import java.beans.Customizer;

/**
 * The customizer of a component.
 */
public interface VJCustomizer extends Customizer {
    public boolean isCommitNotificatonNeeded();

    public void commitChanges();
}
