// Stand-in for OpenSwing's ErrorResponse: a failed answer carrying the message the grid or form shows.
package org.openswing.swing.message.receive.java;

public class ErrorResponse extends Response {

    private final String errorMessage;

    public ErrorResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean isError() {
        return true;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }
}
