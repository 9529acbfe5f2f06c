package com.soldebex;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class barchart2d extends SingleFrameApplication {

    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // Startup builds the main view and shows it as the application's single frame.
        show(new barchart2dView(this));
    }

    /**
     * No additional configuration is applied to the window.
     */
    @Override
    protected void configureWindow(java.awt.Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of barchart2d
     */
    public static barchart2d getApplication() {
        // Returns the instance created by launch; called before launch there is none of this
        // class.
        return Application.getInstance(barchart2d.class);
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch creates the application and calls startup, rather than constructing the class
        // directly.
        launch(barchart2d.class, args);
    }
}
