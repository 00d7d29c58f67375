/*
 * Replacement for the maker's FtpConnectionException, written from its callers.
 */
package com.evnevan.utils.ftp.exception;

/**
 * An FTP server could not be reached or refused the transfer.
 */
public class FtpConnectionException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what failed
     * @param cause the cause
     */
    public FtpConnectionException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
