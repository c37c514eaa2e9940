/*
 * Checked exception carrying a message and a cause, plus a helper that joins error, service name
 * and URL into one string.
 */
package renrano.driverapplication.shuttle.exception;

/**
 * Excepcion customizada
 */
public class ServicesException extends Exception{

    public ServicesException(String message,Throwable exception)
    {
        super(message,exception);
    }
    public static String builderErrorMessage(String errorMessage,String nameService, String url)
    {
        // For ("timeout","login","u") this gives
        // "ERROR-MESSAGE->timeout--------------SERVICE-NAME->login--------------URL-REQUEST->u";
        // null arguments appear as "null".
        return "ERROR-MESSAGE->"+errorMessage+"--------------SERVICE-NAME->"+nameService+"--------------URL-REQUEST->"+url;
    }
}
