// Stand-in for the relay engine `fenretro.Fenretro`, a native (gomobile-style) library that can't
// be had here. It carries no traffic (no tunnel is read); it keeps the engine's state: the relay
// host it is connected to, the proxy address it reports for that host, the DNS filter flag, and
// the metered limit with its in/out byte counts.
package fenretro;

public final class Fenretro {
  private Fenretro() {}

  private static boolean running;
  private static String host = "";
  private static boolean dnsFilter;
  private static boolean metered;
  private static long meteredLimit;
  private static long meteredIn;
  private static long meteredOut;

  /**
   * Starts the relay on the VPN tunnel's file descriptor, connected to the host. The stand-in does
   * not read the tunnel.
   */
  public static synchronized void startRelay(String host, long tunFd) {
    Fenretro.host = host;
    running = true;
  }

  /** Stops the relay; it is then connected to no host. */
  public static synchronized void stopRelay() {
    running = false;
    host = "";
  }

  /** Connects the running relay to another host. */
  public static synchronized void reconnectRelay(String host) {
    if (running) {
      Fenretro.host = host;
    }
  }

  /** The host the running relay is connected to, or "" when it is stopped. */
  public static synchronized String connectedHost() {
    return running ? host : "";
  }

  /**
   * The address of the relay proxy in use, one of 203.0.113.1 to .9 chosen by the host, or "" when
   * the relay is stopped or has no host.
   */
  public static synchronized String currentProxyIP() {
    if (!running || host.isEmpty()) {
      return "";
    }
    int sum = 0;
    for (int i = 0; i < host.length(); i++) {
      sum += host.charAt(i);
    }
    return "203.0.113." + (sum % 9 + 1);
  }

  public static synchronized void enableDNSFilter() {
    dnsFilter = true;
  }

  public static synchronized void disableDNSFilter() {
    dnsFilter = false;
  }

  public static synchronized boolean isDNSFilterEnabled() {
    return dnsFilter;
  }

  /** Turns metering on or off, with its limit in bytes and the byte counts carried so far. */
  public static synchronized void configMetered(boolean enabled, long limit, long inBytes, long outBytes) {
    metered = enabled;
    meteredLimit = limit;
    meteredIn = inBytes;
    meteredOut = outBytes;
  }

  /** The metered limit in bytes, or 0 when metering is off. */
  public static synchronized long meteredLimit() {
    return metered ? meteredLimit : 0L;
  }

  public static synchronized long meteredInBytes() {
    return meteredIn;
  }

  public static synchronized long meteredOutBytes() {
    return meteredOut;
  }
}
