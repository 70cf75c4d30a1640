/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp.util;

/**
 * An output that sends a String on as a basic value.
 */
public class StringToBasicOutputTransfer implements VJTransfer {

    public Object transfer(Object data) {
        return (String) data;
    }
}
