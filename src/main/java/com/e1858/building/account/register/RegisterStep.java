/*
 * The four registration steps in order; showStep maps each to a screen.
 */
package com.e1858.building.account.register;

public enum RegisterStep {
    STEP_FIRST,STEP_SECOND,STEP_THIRD,STEP_FOURTH
}
