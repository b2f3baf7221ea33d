/**
 * <p>
 * An exit handler is used to shutdown an application.
 * </p>
 * 
 */
public class ExitHandler {
    /**
     * <b>controller</b> is a reference to the app controller.
     */
    private ProxiedApplication controller = null;

    /**
     * Constructs an exit handler.
     * 
     * @param controller
     *            is a reference to the app controller.
     */
    ExitHandler(ProxiedApplication controller) {
        super();
        // Store parameters.
        this.controller = controller;

    } // ExitHandler()

    /**
     * exit shuts down the app controller.
     */
    void exit() {
        // Shutdown is left entirely to the controller; this handler keeps no state of its own.
        controller.exit();
    } // exit()

}
