/*
 * Stand-in for the visual builder's component API (com.sun.jpropub.vj.vjcomp), which can't be had
 * here: only what VJCalendar, VJCalendarCustomizer and VJCalendarVJComponentInfo call, and the
 * host-side calls of the visual builder example.
 */
package com.sun.jpropub.vj.vjcomp;

import java.beans.BeanDescriptor;

/**
 * Describes a component: its class, its bean's class, its customizer's class and its maker.
 */
public class VJComponentDescriptor extends BeanDescriptor {
    private Class   componentClass;
    private String  sManufacturer;

    public VJComponentDescriptor(Class component, Class bean, Class customizer) {
        super(bean, customizer);
        componentClass = component;
    }

    public Class getComponentClass() {
        return componentClass;
    }

    public String getManufacturerName() {
        return sManufacturer;
    }

    public void setManufacturerName(String name) {
        sManufacturer = name;
    }
}
