package host;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * A server on loopback that the app's FTP and SMB folders are pointed at through their own fields (host, port), for
 * the tests and the start command (actions `ftp PORT DIR`, `smb PORT DIR`). Both let in USER with PASSWORD:
 * - ftp: Apache FtpServer (test scope) with DIR as the user's home;
 * - smb: Debian's samba (smbd, run as root) with its own small configuration and state in DIR, sharing DIR/share as
 *   "share"; the Samba account of the Unix user root is mapped to USER. smbd runs in a session of its own (setsid): on
 *   its way out it signals its whole process group.
 * PORT 0 takes a free one (see port).
 */
public final class LoopbackServer implements AutoCloseable {
	public static final String USER = "ann";
	public static final String PASSWORD = "secret";

	public final int port;
	private FtpServer ftp;
	private Process smbd;

	private LoopbackServer(int port) {
		this.port = port;
	}

	public static LoopbackServer ftp(File home, int port) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		home.mkdirs();
		user.setHomeDirectory(home.getPath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		LoopbackServer result = new LoopbackServer(factory.getListener("default").getPort());
		result.ftp = server;
		return result;
	}

	public static LoopbackServer smb(File dir, int port) throws Exception {
		if (port == 0) {
			try (ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
				port = free.getLocalPort();
			}
		}
		dir = dir.getAbsoluteFile();
		for (String sub : new String[] { "share", "private", "lock", "state", "cache", "pid", "ncalrpc" })
			new File(dir, sub).mkdirs();
		String d = dir.getPath();
		File conf = new File(dir, "smb.conf");
		Files.write(new File(dir, "users.map").toPath(), ("root = " + USER + "\n").getBytes(StandardCharsets.UTF_8));
		Files.write(conf.toPath(), String.join("\n", "[global]", "smb ports = " + port, "interfaces = 127.0.0.1",
				"bind interfaces only = yes", "disable netbios = yes", "server role = standalone server",
				"private dir = " + d + "/private", "lock directory = " + d + "/lock", "state directory = " + d + "/state",
				"cache directory = " + d + "/cache", "pid directory = " + d + "/pid", "ncalrpc dir = " + d + "/ncalrpc",
				"log file = " + d + "/smbd.log", "passdb backend = tdbsam:" + d + "/private/passdb.tdb",
				"username map = " + d + "/users.map", "load printers = no", "printcap name = /dev/null",
				"disable spoolss = yes", "[share]", "path = " + d + "/share", "read only = no", "")
				.getBytes(StandardCharsets.UTF_8));
		Process passwd = new ProcessBuilder("smbpasswd", "-c", conf.getPath(), "-s", "-a", "root")
				.redirectErrorStream(true).redirectOutput(new File(dir, "smbpasswd.out")).start();
		passwd.getOutputStream().write((PASSWORD + "\n" + PASSWORD + "\n").getBytes(StandardCharsets.UTF_8));
		passwd.getOutputStream().close();
		if (passwd.waitFor() != 0)
			throw new IOException("smbpasswd failed: " + new String(Files.readAllBytes(new File(dir, "smbpasswd.out").toPath())));
		LoopbackServer result = new LoopbackServer(port);
		result.smbd = new ProcessBuilder("setsid", "smbd", "-s", conf.getPath(), "--foreground", "--no-process-group")
				.redirectErrorStream(true).redirectOutput(new File(dir, "smbd.out")).start();
		for (long end = System.currentTimeMillis() + 20_000; ; Thread.sleep(100)) {
			try (Socket s = new Socket()) {
				s.connect(new InetSocketAddress("127.0.0.1", port), 500);
				return result;
			} catch (IOException notYet) {
				if (!result.smbd.isAlive() || System.currentTimeMillis() > end) {
					result.close();
					throw new IOException("smbd did not start: " + new String(Files.readAllBytes(new File(dir, "smbd.out").toPath())));
				}
			}
		}
	}

	@Override
	public void close() {
		if (ftp != null)
			ftp.stop();
		if (smbd != null) {
			smbd.destroy();
			try {
				smbd.waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
