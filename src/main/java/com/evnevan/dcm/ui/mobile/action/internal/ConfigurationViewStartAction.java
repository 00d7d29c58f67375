package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.action.command.ICommandFactory;
import com.evnevan.dcm.ui.gre.GuiRenderingEngineException;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.security.internal.AskPasswordPopup;
import com.evnevan.device.interpreter.DeviceInterpreterException;
import com.evnevan.device.interpreter.IDeviceIdentifier;
import com.evnevan.device.interpreter.IDeviceInterpreter;
import com.evnevan.device.module.IGenericDevice;
import com.evnevan.device.module.exception.DeviceException;
import com.evnevan.device.module.exception.DeviceLoginException;
import com.evnevan.device.module.factory.IDeviceFactory;
import com.evnevan.ui.view.PleaseWaitActionWithCancel;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.osgi.service.log.LogService;

/**
 * 
 *         Action class to be executed to start the Services event rendering.
 * 
 */
public class ConfigurationViewStartAction extends PleaseWaitActionWithCancel {

    /**
     * The ID to be shared with Event sender
     */
    public static final String ID    = "com.evnevan.dcm.ui.mobile.action.ConfigurationViewStartAction";

    /**
     * Simply set Action name
     */
    public ConfigurationViewStartAction() {
        setText( Messages.ACTION_START_CONFIGURATIONVIEW );
    }

    /**
     * True as long as reading is successful
     */
    private boolean      readthreadsuccesful  = false;
    /**
     * true as long as GRE works
     */
    private boolean      guithreadsuccesful   = false;

    /**
     * true if the login is wrong
     */
    private boolean      loginfailed          = false;

    /**
     * An Exception that is captured by one of the thread
     */
    private Exception threadexeption = null;

    /**
     * Every early exit calls abort() and then goes back to the view saved in returnviewid, except
     * a failed login, which opens the password popup instead. The success path leaves the view
     * change to the GUI rendering engine.
     */
    @Override
    protected final void asyncRun( final IProgressMonitor progressMonitor ) {
        // Save the ID of the view that should be restored on close
        final String returnviewid = getReturnViewID();
        // Catching Exception and Throwable below means any failure, including a null service,
        // still cleans up the UI and returns to the previous view.
        try {

            /*
             * gather required services
             */
            final IDeviceInterpreter deviceInterpreter = (IDeviceInterpreter) Activator.getInstance()
                    .getService(
                            IDeviceInterpreter.class );

            // Services left from an earlier run are disposed before any check for cancellation, so
            // even a cancelled run clears them.
            final IDeviceFactory devicefactory = (IDeviceFactory) Activator.getInstance()
                    .getService( IDeviceFactory.class );

            /*
             * free all services from previous run and compute
             */
            devicefactory.disposeAllDeviceServices();

            /*
             * Exit condition
             */
            if ( progressMonitor.isCanceled() ) {
                // Return to the previous view
                abort();
                showView( returnviewid );
                return;
            }

            // get scan result if already computed
            List devices = deviceInterpreter.getLastScanResult();

            /*
             * Try a scan if none already computed
             */
            if ( devices.isEmpty() ) {
                try {
                    // A scan happens only when no earlier scan result exists. It uses 5 ticks of
                    // the parent monitor.
                    Activator.getInstance().logMessage( LogService.LOG_INFO, this, Messages.SCANNING_FOR_DEVICES );
                    progressMonitor.subTask( Messages.SCANNING_FOR_DEVICES );
                    devices = deviceInterpreter
                            .scanForDevices( new SubProgressMonitor( progressMonitor, 5 ) );
                } catch ( final DeviceInterpreterException e ) {
                    // This may happen and should also be handled correcly
                    abort();
                    showMessageAndReturn( Messages.ERROR_MESSAGE, e.getUserMessage(),
                            returnviewid );
                    return;
                }
            }
            /*
             * Exit condition
             */
            if ( progressMonitor.isCanceled() ) {
                // Return to the previous view
                abort();
                showView( returnviewid );
                return;
            }

            /*
             * Scanning for device
             */

            if ( devices == null || devices.isEmpty() ) {
                // Reached when the scan returned null or an empty list.
                Activator.getInstance()
                        .logMessage( LogService.LOG_INFO, this, "Found no device service" );
                // Return to the previous view
                abort();
                showMessageAndReturn( Messages.ERROR_MESSAGE, Messages.NO_DEVICE_SERVICE,
                        returnviewid );
                return;
            }

            /*
             * Exit condition
             */
            if ( progressMonitor.isCanceled() ) {
                // Return to the previous view
                abort();
                showView( returnviewid );
                return;
            }

            // Only the first entry of the list is used; any further devices are ignored.
            Activator.getInstance().logMessage( LogService.LOG_INFO, this, "Found one device service" );

            // Update display
            final IDeviceIdentifier deviceidentifier = (IDeviceIdentifier) devices.get( 0 );
            // get the discovered device name
            final String devicename = deviceidentifier.getDeviceName();
            progressMonitor.subTask( Messages.FOUND_DEVICE + "\n" + devicename );

            // create device service
            final IGenericDevice deviceService = devicefactory.createDeviceService( deviceidentifier, "Mobile" );

            Activator.getInstance().logMessage( LogService.LOG_INFO, this, "Device service is " + deviceService );
            // createDeviceService may return null. That case gets the generic unexpected-error
            // message.
            if ( deviceService == null ) {
                abort();
                showMessageAndReturn( Messages.ERROR_MESSAGE, Messages.UNEXPECTED_EXCEPTION,
                        returnviewid );
                return;
            }

            /*********************************************
             * Client-Server interaction starts here
             */
            // Reset Execution variables
            readthreadsuccesful = false;
            // These fields live on the action instance and survive between runs, so stale results
            // must be cleared before the threads run.
            loginfailed = false;
            guithreadsuccesful = false;
            threadexeption = null;

            // Create thread that reads all value
            final Thread readthread = new Thread() {

                // A login failure sets both readthreadsuccesful and loginfailed. This lets the
                // caller tell it apart from other device errors, which store the exception and
                // leave the read marked as failed.
                @Override
                public void run() {
                    try {
                        // Initialize device
                        deviceService.execInitialize( new SubProgressMonitor( progressMonitor, 1 ) );

                        // everything was fine, we can build the GUI and tell the thread
                        // executing simply this run method that everyhting was fine
                        readthreadsuccesful = true;
                    } catch ( final DeviceLoginException e1 ) {
                        // Special catch if login failed
                        readthreadsuccesful = true;
                        loginfailed = true;
                        return;
                    } catch ( final DeviceException e ) {
                        // The device error is the cause, so it replaces an error of the GUI thread
                        synchronized ( ConfigurationViewStartAction.this ) {
                            threadexeption = e;
                        }
                        readthreadsuccesful = false;
                        loginfailed = false;
                        return;
                    }
                    readthreadsuccesful = true;
                    loginfailed = false;
                }

            };

            final Thread guithread = new Thread() {

                // A null GRE or a rendering error stores the exception and leaves
                // guithreadsuccesful false. Success is set only after showGui returns normally.
                @Override
                public void run() {

                    Activator.getInstance().logMessage( LogService.LOG_INFO, this, "Searching for GRE service" );

                    final IGuiRenderingEngine gre = (IGuiRenderingEngine) Activator.getInstance()
                            .getService(
                                    IGuiRenderingEngine.class );

                    Activator.getInstance().logMessage( LogService.LOG_INFO, this, "GRE service is " + gre );

                    if ( gre == null ) {
                        // This should never happen
                        threadexeption = new GuiRenderingEngineException( "GRE is null",
                                Messages.UNEXPECTED_EXCEPTION );
                        return;
                    }

                    // Configure GRE
                    // Setup if operations get executed by this Gre
                    gre.setForceOperationExecution( false );
                    // Revert read order
                    gre.setOperationOrderReverted( true );
                    // Set return action ID
                    gre.setReturnActionID( "com.evnevan.dcm.ui.mobile.action.ConfigurationViewCloseAction" );

                    // The return action ID set above is the same ID looked up after a successful
                    // run, so closing goes through ConfigurationViewCloseAction.
                    progressMonitor.subTask( Messages.PREPARING_UI );
                    try {
                        gre.showGui( deviceService );
                    } catch ( final GuiRenderingEngineException e ) {
                        // On ARM a device error of the read thread is kept
                        synchronized ( ConfigurationViewStartAction.this ) {
                            if ( threadexeption == null ) {
                                threadexeption = e;
                            }
                        }
                        return;
                    }

                    guithreadsuccesful = true;

                }

            };

            /*
             * If canceled do clean UI and return to start view
             */
            if ( progressMonitor.isCanceled() ) {
                // Return to the previous view
                abort();
                showView( returnviewid );
                return;
            }

            // On ARM read and build the GUI in parallel, elsewhere sequentially
            if ( Platform.getOSArch().equals( "arm" ) ) {
                // Start both threads
                readthread.start();
                // On ARM showGui runs at the same time as execInitialize. The GUI thread does not
                // wait for the read to finish or succeed.
                guithread.start();

                // now wait for all threads
                readthread.join();
                // An InterruptedException from join reaches the outer catch and ends in the
                // generic error message.
                guithread.join();

            } else {
                // Run threads sequentially
                readthread.run();

                /*
                 * If canceled do clean UI and return to start view
                 */
                if ( progressMonitor.isCanceled() ) {
                    // Here run() executes on the current thread. A cancel during initialization
                    // counts as a failed read, so the GUI is skipped and the abort path follows,
                    // without a message unless an exception was stored.
                    readthreadsuccesful = false;
                }

                // do not continue if reading failed
                if ( readthreadsuccesful && ! loginfailed ) {
                    // This is skipped on login failure or read failure, which leaves
                    // guithreadsuccesful false.
                    guithread.run();
                }
            }

            // Check login
            if ( loginfailed ) {
                // No abort() and no return to the previous view here. On ARM the GUI thread may
                // already have run.
                showLoginView();

                // Dont go any further
                return;
            }

            // if one fails abort
            if ( !readthreadsuccesful || !guithreadsuccesful ) {
                // With no stored exception, as after a cancel, the user goes back without a
                // message.
                abort();

                // Show an error message
                if ( threadexeption != null ) {
                    String message;
                    // Only the two checked types carry a user message; anything else gets the
                    // generic text.
                    if ( threadexeption instanceof DeviceException ) {
                        message = ( (DeviceException) threadexeption ).getUserMessage();
                    } else if ( threadexeption instanceof GuiRenderingEngineException ) {
                        message = ( (GuiRenderingEngineException) threadexeption ).getUserMessage();
                    } else {
                        message = Messages.UNEXPECTED_EXCEPTION;
                    }
                    showMessageAndReturn( Messages.ERROR_MESSAGE, message, returnviewid );
                    return;
                }
                // Return to the previous view
                showView( returnviewid );
                return;
            }

            // everything is fine, fire all changed events
            deviceService.execFireAllChanged();

            // find the End action to initialize him properly
            final ICommandFactory actionFactory = (ICommandFactory) Activator.getInstance()
                    .getService(
                            ICommandFactory.class );
            // Initialize return event
            if ( actionFactory != null ) {
                // This gives the registered close action the view to return to. If the factory or
                // the action is missing, the return view is left unset and no error is shown.
                final AbstractS4Action endevent = actionFactory
                        .findAction( "com.evnevan.dcm.ui.mobile.action.ConfigurationViewCloseAction" );
                if ( endevent != null ) {
                    endevent.setReturnViewID( returnviewid );
                }
            }

        } catch ( final Exception e ) {
            e.printStackTrace();
            abort();
            String message;
            if ( e.getMessage() != null ) {
                // When there is no message, the class name is logged instead, e.g. "class
                // java.lang.NullPointerException". The user always sees the generic message.
                message = e.getMessage();
            } else {
                message = e.getClass().toString();
            }
            Activator.getInstance().log( LogService.LOG_ERROR, this, message );
            showMessageAndReturn( Messages.ERROR_MESSAGE, Messages.UNEXPECTED_EXCEPTION, returnviewid );

        } catch ( final Throwable e ) {
            // Last safety net to prevent lockup
            e.printStackTrace();
            // This also catches Errors, so the please-wait UI is still closed.
            abort();
            String message;
            if ( e.getMessage() != null ) {
                message = e.getMessage();
            } else {
                message = e.getClass().toString();
            }
            Activator.getInstance().log( LogService.LOG_ERROR, this, message );
            showMessageAndReturn( Messages.ERROR_MESSAGE, Messages.UNEXPECTED_EXCEPTION,
                    returnviewid );
        }

    }

    /**
     * Shows the login view to get the security token
     */
    private void showLoginView() {
        // SWT widgets must be created on the UI thread. syncExec blocks this worker until the
        // runnable has finished.
        Display.getDefault().syncExec( new Runnable() {

            public void run() {
                new AskPasswordPopup().open();
            }

        } );
    }

    /**
     * Clean up the UI
     */
    private void abort() {
        // A new close action instance is created rather than the registered one looked up after a
        // successful run.
        final ConfigurationViewCloseAction close = new ConfigurationViewCloseAction();
        // Simply start the close action
        close.execute();
    }

    @Override
    public final boolean needsAuthorization() {
        return true;
    }

}
