/*
 * Boots one shared runtime for all UI tests and drives it from the test thread. start creates
 * temporary data and framework-storage folders, launches the first OSGi framework found on the
 * class path, starts the stubs and the bundle in it, and wires ActionRegistrar to the command
 * factory. service, reset and the fixture writers all depend on that having run. device,
 * preferences and ftp write the files and settings the jobs read. The remaining methods pump the
 * SWT event loop from the calling thread, finding shells by title and controls by class, until a
 * job's popups appear or close.
 */
package com.evnevan.dcm.ui.mobile;

import com.evnevan.action.command.ICommandFactory;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationViewCloseAction;
import com.evnevan.dcm.ui.mobile.osgi.internal.ActionRegistrar;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.stubs.DataFolder;
import com.evnevan.stubs.StubsActivator;
import com.evnevan.ui.view.PleaseWaitAction;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.function.BooleanSupplier;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.osgi.service.component.ComponentContext;

/**
 * Starts the bundle once per test run as the platform does: an embedded Equinox framework, the
 * stubs' services registered in it, the bundle's Activator with its context and ActionRegistrar
 * activated with the command factory. Also drives the SWT shells the jobs open.
 */
public final class TestBundle {

    /**
     * Temporary folder set only by start; reset clears its subfolders, so reset needs start to
     * have run first.
     */
    public static File data;
    /**
     * Becomes non-null when start runs, which makes every later start call return at once.
     */
    public static BundleContext context;
    /**
     * The command factory that Activator's getService returns; tests look actions up in it by id.
     */
    public static ICommandFactory commands;

    private TestBundle() {
    }

    /**
     * Synchronized and idempotent, so any test class can call it, directly or through service, and
     * the framework is built once per JVM.
     */
    public static synchronized void start() throws Exception {
        if (context != null) {
            return;
        }
        // The data folder is created and published as the system property dcm.data before the
        // framework or any activator starts.
        data = Files.createTempDirectory("dcm-data").toFile();
        System.setProperty("dcm.data", data.getPath());
        final Map<String, String> config = new HashMap<>();
        // Each run gets a new, empty framework storage folder.
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString());
        config.put("osgi.framework.useSystemProperties", "true");
        // Takes the first FrameworkFactory the ServiceLoader finds; with none on the class path,
        // next() throws NoSuchElementException.
        final Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
        framework.start();
        context = framework.getBundleContext();
        // StubsActivator starts before Activator, so whatever the stubs register is already in the
        // context when Activator starts.
        new StubsActivator().start(context);
        new Activator().start(context);
        // Can only be fetched after Activator.start, since it comes from Activator.getInstance().
        commands = (ICommandFactory) Activator.getInstance().getService(ICommandFactory.class);
        // ActionRegistrar gets a dynamic proxy as its component context:
        // locateService("commandFactory") returns commands, and every other call returns null.
        // args[0] is read only after the method name matched, so calls without arguments never
        // touch it.
        new ActionRegistrar().activate((ComponentContext) Proxy.newProxyInstance(TestBundle.class.getClassLoader(),
                new Class[] { ComponentContext.class },
                (proxy, method, args) -> "locateService".equals(method.getName()) && "commandFactory".equals(args[0])
                        ? commands : null));
    }

    /** @return the registered service of that type, once the bundle is started */
    public static <T> T service(final Class<T> type) throws Exception {
        // Starting here lets any test's first service call boot the bundle; type.cast throws
        // ClassCastException for an object of another type and passes null through.
        start();
        return type.cast(Activator.getInstance().getService(type));
    }

    /** Closes every shell, resets the configuration services and empties the data folder. */
    public static void reset() throws IOException {
        // Shells go first, then the configuration view is closed through its action, then the
        // files are deleted.
        closeShells();
        new ConfigurationViewCloseAction().execute();
        // Clears one level deep: every file inside each subfolder of data is deleted while the
        // subfolders stay, so data must hold only folders of plain files.
        for (final File dir : data.listFiles()) {
            for (final File file : dir.listFiles()) {
                Files.delete(file.toPath());
            }
        }
    }

    /** Writes the device file devices/meter.properties: name Meter, type WM, number 42. */
    public static File device(final String password, final String... values) throws IOException {
        // Always the same path, so a second call replaces the first device file; tests use that to
        // change a device's values between reads.
        final Properties device = new Properties();
        device.setProperty("name", "Meter");
        device.setProperty("type", "WM");
        device.setProperty("number", "42");
        device.setProperty("password", password);
        for (final String value : values) {
            // Each value is "key=value" and is stored as value.key, so "volume=120" becomes
            // value.volume=120. A value with no '=' throws ArrayIndexOutOfBoundsException, and for
            // "a=b=c" only b is stored.
            device.setProperty("value." + value.split("=")[0], value.split("=")[1]);
        }
        final File file = new File(DataFolder.dir("devices"), "meter.properties");
        DataFolder.write(file, device);
        return file;
    }

    /** Stores preferences of the context of that name, scope 0: key, value, key, value... */
    public static void preferences(final String name, final String... keysAndValues) throws Exception {
        final S4PreferenceContext context = new S4PreferenceContext();
        context.setName(name);
        // The store is loaded first, so keys already saved for that context stay unless they are
        // overwritten here.
        final IS4PreferenceStore preferences = service(IS4PreferenceStore.class);
        final IPreferenceStore store = preferences.load(context);
        // Reads pairs two at a time, so keysAndValues must have even length; ("a","1","b","2")
        // sets a=1 and b=2.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            store.setValue(keysAndValues[i], keysAndValues[i + 1]);
        }
        preferences.save(store, context);
    }

    /**
     * Starts an embedded FTP server on localhost holding the files in /data, and stores it as "ftp"
     * configuration 4 named Main, with an unreachable configuration 9.
     */
    public static FakeFtpServer ftp(final FileEntry... files) throws Exception {
        final FakeFtpServer server = new FakeFtpServer();
        // Port 0 lets the server take a free port, which is read back after start with
        // getServerControlPort.
        server.setServerControlPort(0);
        // Login and password match user.4 and password.4 stored below.
        server.addUserAccount(new UserAccount("dcm", "secret", "/"));
        final UnixFakeFileSystem fileSystem = new UnixFakeFileSystem();
        fileSystem.add(new DirectoryEntry("/data"));
        for (final FileEntry file : files) {
            fileSystem.add(file);
        }
        server.setFileSystem(fileSystem);
        server.start();
        // Configuration 4 points at this server and 9 at localhost port 1. Configuration 11 has
        // only a server value, and the tests' selection combos list no entry for it.
        preferences("ftp", "server.4", "localhost:" + server.getServerControlPort(), "dataPath.4", "/data",
                "user.4", "dcm", "password.4", "secret", "name.4", "Main",
                "server.9", "localhost:1", "dataPath.9", "/", "server.11", "incomplete");
        return server;
    }

    /** Runs a please-wait action and the UI until its please-wait shell is gone. */
    public static void runAndWait(final PleaseWaitAction action) {
        // The please-wait shell is found by the action's text as its title, so the wait ends once
        // no shell with that title remains.
        action.run();
        spinUntil(() -> !isOpen(action.getText()));
    }

    /** Runs the UI until the condition holds; fails after ten seconds. */
    public static void spinUntil(final BooleanSupplier condition) {
        final Display display = Display.getDefault();
        // The deadline is checked before each dispatch, so a condition that never holds fails
        // after about 10000 ms instead of hanging the run.
        final long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // readAndDispatch returns false when no event is waiting; the 5 ms sleep then keeps
            // the loop from spinning at full speed.
            if (!display.readAndDispatch()) {
                try {
                    Thread.sleep(5);
                } catch (final InterruptedException e) {
                    // An interruption is turned into a test failure.
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Runs the UI until a shell of that title is open, and returns it. */
    public static Shell shell(final String title) {
        // A one-element array, since the lambda cannot assign a local variable; the evaluation
        // that ends the wait leaves the match in it.
        final Shell[] found = new Shell[1];
        // Only a visible, undisposed shell with exactly that title counts.
        spinUntil(() -> (found[0] = Arrays.stream(Display.getDefault().getShells())
                .filter(s -> !s.isDisposed() && title.equals(s.getText()) && s.isVisible()).findFirst().orElse(null)) != null);
        return found[0];
    }

    /** Runs the UI until a message of that text is shown; closes it. */
    public static void awaitMessage(final String text) {
        // Looks in every shell, at any depth, for a Label whose text equals the message;
        // closeShells then disposes all shells, not only the message.
        spinUntil(() -> Arrays.stream(Display.getDefault().getShells())
                .anyMatch(s -> controls(s, Label.class).stream().anyMatch(l -> text.equals(l.getText()))));
        closeShells();
    }

    /** @return whether a shell of that title is open */
    public static boolean isOpen(final String title) {
        // Checks the title only; unlike shell, it does not check visibility.
        return Arrays.stream(Display.getDefault().getShells()).anyMatch(s -> title.equals(s.getText()));
    }

    /** Presses the button of that text in the shell. */
    public static void press(final Shell shell, final String text) {
        // Fires the Selection listeners of the first button with that text directly, without real
        // input; if there is no such button, the test fails.
        controls(shell, Button.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + text)).notifyListeners(SWT.Selection, null);
    }

    /** @return the controls of that class below the composite, in order */
    public static <T extends Control> List<T> controls(final Composite parent, final Class<T> type) {
        // Depth-first in child order, with a matching composite listed before its own descendants.
        final List<T> found = new ArrayList<>();
        for (final Control child : parent.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                found.addAll(controls((Composite) child, type));
            }
        }
        return found;
    }

    /** Disposes every shell. */
    public static void closeShells() {
        // Disposing every shell leaves nothing behind for the next test's title lookups.
        for (final Shell shell : Display.getDefault().getShells()) {
            shell.dispose();
        }
    }
}
