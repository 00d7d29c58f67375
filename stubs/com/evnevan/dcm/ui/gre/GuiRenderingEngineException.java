/*
 * Stand-in for the rendering engine: its exception, written from its callers.
 */
package com.evnevan.dcm.ui.gre;

/**
 * The view could not be rendered.
 */
public class GuiRenderingEngineException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String userMessage;

    /**
     * @param message the technical message
     * @param userMessage the text shown to the user
     */
    public GuiRenderingEngineException(final String message, final String userMessage) {
        super(message);
        this.userMessage = userMessage;
    }

    /**
     * @return the text shown to the user
     */
    public String getUserMessage() {
        return userMessage;
    }
}
