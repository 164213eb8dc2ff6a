/*
 * Chooses which password screen the presenter shows: wallet or login.
 */
package com.e1858.building.pwd_manager;

public enum PasswordType {
    WALLET, LOGIN
}
