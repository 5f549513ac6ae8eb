/*
 * Checked exception type adding nothing beyond a fixed serialVersionUID.
 */
package com.dorvatro.kiplayer.exceptions;

public class IjkMediaException extends Exception {
    private static final long serialVersionUID = 7234796519009099506L;
}
