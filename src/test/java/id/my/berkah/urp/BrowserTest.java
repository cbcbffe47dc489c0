package id.my.berkah.urp;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.BeforeClass;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;
import org.zkoss.zk.au.http.DHtmlUpdateServlet;
import org.zkoss.zk.ui.http.DHtmlLayoutServlet;
import org.zkoss.zk.ui.http.HttpSessionListener;

/**
 * Serves src/main/webapp on a loopback port as ZK's web fragment does, and drives Debian's chromium
 * headless through /usr/bin/chromedriver. A ZK id is reached as window/id.
 */
public abstract class BrowserTest {

	private static String base;
	protected static WebDriver driver;
	protected static WebDriverWait wait;

	@BeforeClass
	public static void start() throws Exception {
		// The driver and server are static and started once per JVM, so later test classes reuse
		// them.
		if (driver != null) {
			return;
		}
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		// The path is relative to the working directory, so the tests must run from the project
		// root.
		context.setResourceBase("src/main/webapp");
		context.addEventListener(new HttpSessionListener());
		ServletHolder layout = context.addServlet(DHtmlLayoutServlet.class, "*.zul");
		layout.setInitParameter("update-uri", "/zkau");
		layout.setInitOrder(1);
		context.addServlet(DHtmlUpdateServlet.class, "/zkau/*");
		server.setHandler(context);
		server.start();
		// The real port is known only after the server starts.
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		ChromeOptions options = new ChromeOptions().setBinary("/usr/bin/chromium").addArguments("--headless",
				"--no-sandbox", "--disable-gpu", "--disable-background-networking", "--disable-component-update",
				"--disable-sync", "--no-first-run", "--window-size=1400,1000");
		driver = new ChromeDriver(new ChromeDriverService.Builder()
				.usingDriverExecutable(new File("/usr/bin/chromedriver")).build(), options);
		wait = new WebDriverWait(driver, Duration.ofSeconds(10));
		// No @AfterClass stops them, since later classes reuse them. The hook closes the browser
		// and the server when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			driver.quit();
			try {
				server.stop();
			} catch (Exception e) {
				// the JVM is ending anyway
			}
		}));
	}

	protected static void open(String page) {
		driver.get(base + page);
		settle();
		try {
			Thread.sleep(500); // a page takes a moment after booting before it handles clicks
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Waits until ZK has no request in flight. */
	protected static void settle() {
		// Deferred requests are left out of the check, as they wait for a later event and would
		// keep the condition from ever passing.
		wait.until(d -> (Boolean) ((JavascriptExecutor) d)
				.executeScript("return !!window.zAu && zk.booted && !zk.loading && !zAu.processing() && !zk.processing"
						+ " && !zAu.getAuRequests(zk.Desktop.$()).some(r => !(r.opts && r.opts.defer))"));
	}

	/** The element of window/id, or of its part window/id/part (such as a combobox's btn). */
	protected static WebElement el(String path) {
		// The path is padded so part[1] and part[2] always exist, with "real" meaning none.
		// "win/name" reaches the real input of widget name, and "win/cb/btn" the btn part of cb.
		String[] part = (path + "/real/real").split("/");
		// $f looks the id up in the window's id space. If the part is missing, the widget's main
		// node is used instead.
		return wait.until(d -> (WebElement) ((JavascriptExecutor) d).executeScript("var w = zk.Widget.$('$' + arguments[0]);"
				+ " w = w && arguments[1] != 'real' ? w.$f(arguments[1]) : w; return w ? w.$n(arguments[2]) || w.$n() : null;",
				part[0], part[1], part[2]));
	}

	protected static boolean isOpen(String window) {
		// Checked once, without waiting.
		return (Boolean) ((JavascriptExecutor) driver).executeScript("return !!zk.Widget.$('$' + arguments[0])", window);
	}

	protected static void click(String path) {
		el(path).click();
		settle();
	}

	protected static void type(String path, String text) {
		WebElement input = el(path);
		input.clear();
		// The TAB moves focus away so that ZK sends the change to the server.
		input.sendKeys(text + Keys.TAB);
		settle();
	}

	protected static String value(String path) {
		return el(path).getAttribute("value");
	}

	protected static void choose(String path, String label) {
		click(path + "/btn");
		wait.until(ExpectedConditions.elementToBeClickable(
				By.xpath("//*[@class='z-comboitem'][translate(.,'\u00a0',' ')='" + label + "']"))).click();
		settle();
	}

	private static WebElement find(String listbox, String text) {
		// Picks the first row whose text contains the given text, so the text should be unique
		// within the listbox.
		return el(listbox).findElement(By.xpath(".//tr[contains(@class,'z-listitem')][contains(.,'" + text + "')]"));
	}

	/** The text of a cell in the row of a listbox that shows the given text. */
	protected static String cell(String listbox, String text, int index) {
		// index counts the row's td cells from 0.
		return find(listbox, text).findElements(By.tagName("td")).get(index).getText();
	}

	/** Clicks, or double-clicks, the row of a listbox that shows the given text. */
	protected static void row(String listbox, String text, boolean twice) {
		WebElement row = find(listbox, text);
		if (twice) {
			new Actions(driver).doubleClick(row).perform();
		} else {
			row.click();
		}
		settle();
	}

	/** Reads the message box on top, presses its button, and gives its text. */
	protected static String answer(String button) {
		WebElement box = wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector(".z-messagebox-window")));
		String text = box.findElement(By.cssSelector(".z-messagebox")).getText();
		box.findElement(By.xpath(".//button[normalize-space()='" + button + "']")).click();
		// Waiting for the box to go keeps the next step from finding this box again.
		wait.until(ExpectedConditions.stalenessOf(box));
		settle();
		return text;
	}
}
