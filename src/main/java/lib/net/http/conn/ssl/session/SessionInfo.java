package lib.net.http.conn.ssl.session;

/** A pooled connection's session, as a SessionPrioritizer weighs it: the host and port it goes to. */
public final class SessionInfo {
   public final String host;
   public final int port;

   public SessionInfo(String host, int port) {
      this.host = host;
      this.port = port;
   }
}
